/*
 * Runs the side drawer that lists the loaded characters, and builds in code the dialogs that the
 * options menu, the import flow and the first-run guide show. The hosting activity calls setUp
 * once the fragment is attached. After that, drawer taps go through selectItem to the activity's
 * IndexCallback, and menu items go through onOptionsItemSelected. Imports start at openFilePicker
 * and come back in onActivityResult, which either passes the picked URI to an import task or
 * unpacks a zip through importStatBlocks into three static collections. Views are built with
 * createLayout, createTextView and createImageButton, sized as fractions of MainActivity's screen
 * width.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnotia.apps.herolabcharactersheetlite.R;
import com.jalnotia.apps.pcgencharactersheet.Menu.CharacterStats;
import com.jalnotia.apps.pcgencharactersheet.Menu.Spell;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Most of its state is static, so it is shared by every instance in the process and survives the
 * fragment being recreated. The listener, task and thread classes are constructed with this
 * fragment so that they can reach it.
 */
public class NavigationDrawerFragment extends Fragment {
	  	/**
	  	 * Loaded in onCreate from the default shared preference "navigation_drawer_learned", which
	  	 * defaults to false. While it is false, setUp opens the drawer, locks the orientation and
	  	 * shows the welcome dialog.
	  	 */
	  	public static boolean drawerLearned;
	           
	  	int lastHeight;
	  	int lastWidth;
	  	int lastOrientation;
	  	String lastVersion = "+";
	  	
	  	String importedFileName;
	  	
	    /**
	     * Display names added by importStatBlocks, one per matching zip entry. Because this is a
	     * list, two entries that give the same name both appear here. onActivityResult clears it
	     * before each zip import.
	     */
	    public static List<String> characterNames = new ArrayList<String>();
		/**
		 * Keyed by the full path of the entry inside the zip, with the entry's bytes as the value.
		 * Its size decides whether importStatBlocks shows the selection dialog or imports at once.
		 */
		public static Map<String, ByteArrayOutputStream> statBlockStreams = new HashMap<String, ByteArrayOutputStream>();
	    /**
	     * Maps a display name to the entry path, so a chosen name leads to the path and then to
	     * the bytes in statBlockStreams. If two entries give the same display name, the later
	     * entry's path replaces the earlier one, and the selection dialog shows that name once.
	     */
	    public static Map<String, String> characterFileNames = new HashMap<String, String>();
	    
	    // values shown in Box A and Box B of the basics guide
	    static int boxAValue = 0;
	    static int boxBValue = 0;
	    
	    static boolean tutorialActive = true;
	        
	    /**
	     * Set in onAttach and set back to null in onDetach. selectItem skips the notification
	     * while it is null.
	     */
	    private IndexCallback callbacks;

	    /**
	     * Created only in setUp. onConfigurationChanged and onOptionsItemSelected call it without
	     * a null check, so setUp must have run before either of them.
	     */
	    ActionBarDrawerToggle drawerToggle;
	    
	    /**
	     * Stays null until setUp runs. isDrawerOpen and selectItem check for that before using it.
	     */
	    DrawerLayout drawerLayout;
	    /**
	     * The view found in the activity by the id passed to setUp. This is the drawer that
	     * openDrawer, closeDrawer and isDrawerOpen act on.
	     */
	    private View drawerView;
	    /**
	     * Inflated in onCreateView. selectItem can run from onCreate before that, while this field
	     * is still null.
	     */
	    private ListView drawerList;   

	    /**
	     * Bundle key under which onSaveInstanceState writes selectedPosition and onCreate reads it
	     * back.
	     */
	    static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";
	    /**
	     * Set to true only when onCreate receives saved state. Its only read is the drawer-opening
	     * condition in setUp.
	     */
	    private boolean restored;

	    /**
	     * Raw lists of file names collected by the Download-folder scan in onOptionsItemSelected.
	     * Both are cleared at the start of each scan.
	     */
	    private List xmlFileNames = new ArrayList();
	    private List porFileNames = new ArrayList();
	    /**
	     * Static count. Before a direct portfolio import, importStatBlocks sets it to the number
	     * of characters already loaded.
	     */
	    private static int characterCount = 0;
	    
	    public static void setCharacterCount(int count)
	    {
	    	characterCount = count;
	    }
	    
	    public static int getCharacterCount()
	    {
	    	return characterCount;
	    }
	        
	    public static int defaultPosition = 0;
	    /**
	     * Index of the checked drawer row. It is static, so it carries over to a new instance in
	     * the same process, and it is also saved to and restored from the bundle.
	     */
	    public static int selectedPosition = 0;
	    static boolean enabled;
	    
	    boolean shownWelcome = false;
	    boolean shownTutorial = false;
	    boolean shownTips = false;
	    
	    /**
	     * Backing list of the drawer's ArrayAdapter. onCreateView appends one character name per
	     * entry of listOfCharacters, in order, so row index and character index match.
	     */
	    public List drawerItems = new ArrayList();
	    
	    /**
	     * The framework recreates fragments through a public no-argument constructor, so one is
	     * kept even though it does nothing.
	     */
	    public NavigationDrawerFragment() {
	    		
	    }
	    
	
	// reads the stat block entries of a Hero Lab portfolio (zip) and offers them for import
	private void importStatBlocks(Uri uri) {		
		// Holds the byte count of each read. A value of -1 means the current zip entry has been
		// fully read.
		int size;
		try {
			// Opens the stream through the content resolver, so content URIs returned by the
			// picker work as well as file URIs. If the URI cannot be opened, FileNotFoundException
			// is caught at the end of this method and printed, and the method goes on with the
			// collections still empty.
			BufferedInputStream bis = new BufferedInputStream(getActivity().getContentResolver().openInputStream(uri));
		
			// getNextEntry moves the stream to the data of the next entry. read then returns -1 at
			// the end of that entry, not at the end of the whole zip.
			ZipInputStream zis = new ZipInputStream(new BufferedInputStream(bis));
			try {
				ZipEntry ze;
				// Visits every entry, folders included. Only the path test further down decides
				// what is kept.
				while((ze = zis.getNextEntry()) != null) {
					// A fresh buffer per entry keeps each entry's bytes separate. Every entry is
					// read in full before its name is tested, so skipped entries are still read.
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					
					byte[] buffer = new byte[1024];	
				    
					// Copies in blocks of up to 1024 bytes until read returns -1 for this entry.
					while((size = zis.read(buffer)) != -1) {
						baos.write(buffer, 0, size);
					}
					
					// The full path inside the zip, for example "statblocks_xml/1_Half_Orc.xml".
					String name = ze.getName();
					
					// The match is on the entry path, and the name after the first "/" must hold
					// ".xml", so the folder's own entry and other files in it are skipped.
					if(name.toLowerCase().contains("statblocks_xml/") && name.lastIndexOf(".xml") > name.indexOf("/")) {
					
				  		// Cuts from the first "/". For "statblocks_xml/1_Half_Orc.xml",
				  		// indexOf("/") is 14, giving "/1_Half_Orc.xml", so the underscore in the
				  		// folder name can no longer be found.
				  		String stripped = name.substring(name.indexOf("/"));
				  		// Drops the extension from the last ".xml" onward: "/1_Half_Orc.xml"
				  		// becomes "/1_Half_Orc".
				  		stripped = stripped.substring(0, stripped.lastIndexOf(".xml"));
					
				  		// Keeps what follows the first underscore: "/1_Half_Orc" becomes
				  		// "Half_Orc". With no underscore, indexOf returns -1, so +1 gives 0 and
				  		// the whole string is kept, leading "/" included.
				  		String properName = stripped.substring(stripped.indexOf("_") + 1);
					   
				  		// Turns the remaining underscores into spaces: "Half_Orc" becomes "Half
				  		// Orc".
				  		properName = properName.replace("_", " ");
				  						
				  		// All three collections are written together, so the map sizes, keys and
				  		// list stay in step for the listeners and tasks that read them.
				  		statBlockStreams.put(name, baos);
				  		characterFileNames.put(properName, name);
				  		characterNames.add(properName);
				  		}
				}
			}
			catch(IOException ex) {
				ex.printStackTrace();
				// The IOException is wrapped unchecked so that it leaves this method.
				// onActivityResult catches it and shows the import-failed dialog. The finally
				// block still closes the zip stream first.
				throw new RuntimeException(ex);
			}
			finally {
				try {
					// Closing the zip stream also closes the buffered streams it wraps, so no
					// separate close is needed for bis.
					zis.close();
				}
				catch(IOException ex) {
					ex.printStackTrace();
				}
			}
				
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		
		   // With more than one stat block, the user picks through a dialog. With one or none, the
		   // import task runs at once with the all-characters choice.
		   in2Select:
		    if(statBlockStreams.size() > 1)
		    {
			   // Built fresh each time, with a title, a radio group and a button, all placed in a
			   // ScrollView because the list of names can be longer than the screen.
			   final Dialog statBlockDialog = new Dialog(getActivity());
			       
			   LinearLayout mainLayout = createLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.VERTICAL, 0, 0, false);
			   
			   statBlockDialog.setTitle("Select character to import");
			   			   
			   final RadioGroup charSelect = new RadioGroup(getActivity());
			   
			   // Added first, so it becomes child 0 of the group and is the option checked by
			   // default below.
			   final RadioButton allButton = new RadioButton(getActivity());
				 
			   allButton.setText("Import all characters");
				 
			   try {
					charSelect.addView(allButton);
			   }
			   catch(Exception ex) {
					
			   }
			   
			  // One radio button per distinct display name. HashMap iteration order is not
			  // defined, so the order of the buttons can differ from the order of the entries in
			  // the zip.
			  for(Map.Entry entry : characterFileNames.entrySet()) {	
				  RadioButton charButton = new RadioButton(getActivity());
				  charButton.setText((CharSequence)entry.getKey());
		   		
				  try {
			  			charSelect.addView(charButton);
				  }
				  catch(Exception ex) {
			  		
				  }
			  }
			  // Checks child 0, which is the "Import all characters" button, so the dialog never
			  // opens with nothing selected.
			  charSelect.check(((RadioButton)charSelect.getChildAt(0)).getId());
			  
			  mainLayout.addView(charSelect);
			 			                        
			  final Button importSelectedButton = new Button(getActivity());
	        
			  importSelectedButton.setText("Import character");
			  importSelectedButton.setTextColor(Color.WHITE);
			  importSelectedButton.setTextSize(scaleTextSize(20f));
				
			  importSelectedButton.setBackgroundColor(MainActivity.getAccentColor());
								  
			  // The listener receives the group and the dialog, so it can read the checked button
			  // and close this dialog.
			  importSelectedButton.setOnClickListener(new ImportSelectListener(this, charSelect, statBlockDialog));
							
			  mainLayout.addView(importSelectedButton);
			  mainLayout.setPadding(10, 10, 10, 10);
			  
			  ScrollView sv = new ScrollView(getActivity());
			  
			  sv.addView(mainLayout);
			  
			  // A touch outside closes the dialog without importing anything.
			  statBlockDialog.setCanceledOnTouchOutside(true);
			  
			  statBlockDialog.addContentView(sv,  new LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
			  
			  statBlockDialog.show();
			  
			  break in2Select;
		  }
		    else
		    {
		    	try {
		    	    // Records how many characters were loaded before the import starts.
		    	    setCharacterCount(MainActivity.currentState.listOfCharacters.size());
		    	    
		    		// Passes the same text as the all-characters radio button, so this path is
		    		// handled the same way as choosing that option in the dialog.
		    		new ImportPortfolioTask(this).execute(new String[] { "Import all characters" });
		    	}
		    	catch(Exception ex) {
		    		
		    	}
		    }
	}
	           
	    	    	    	      
	    /**
	     * Stores the position, checks that row, closes the drawer and tells the activity. onCreate
	     * calls it before any view exists, so each step checks for null, and only the callback
	     * runs in that case. The position is not range-checked here.
	     */
	    final void selectItem(int position) {
	        selectedPosition = position;
	        if (drawerList != null) {
	            drawerList.setItemChecked(position, true);
	        }
	        if (drawerLayout != null) {
	        		drawerLayout.closeDrawer(drawerView);
	        }
	        if (callbacks != null) {
	            callbacks.onSelected(selectedPosition);
	        }
	    }
	    		
	    
	    /**
	     * Each checkbox listener writes its setting to MainActivity.currentState as soon as it is
	     * toggled. The cancel listener receives the values from before the dialog opened, and the
	     * footer tells the user that closing the dialog applies the changes.
	     */
	    private Dialog showSettingsDialog()
	    {
	    	Dialog dialog = new Dialog(getActivity());
	    	
	    	// The settings are captured before any checkbox listener can change currentState, so
	    	// SettingsCancelListener receives the values as they were when the dialog opened.
	    	final boolean savedStatLinks = MainActivity.currentState.linkStatAdjs;
	    		
    		final boolean savedShowPopups = MainActivity.currentState.showPopups;
    				    	
	    	final boolean savedKeepDisplayOn = MainActivity.currentState.keepDisplayOn;
	    	    	
	    	final boolean savedPinchEnabled = MainActivity.currentState.pinchEnabled;
	    	
	    	final boolean savedCriticalFocus = MainActivity.currentState.criticalFocus;
	    	
	    	// The dialog is cancelled by the back key or, because of the next lines, by a touch
	    	// outside it. Either way this listener runs with the five earlier values.
	    	dialog.setOnCancelListener(new SettingsCancelListener(this, savedStatLinks, savedShowPopups, savedKeepDisplayOn, savedPinchEnabled, savedCriticalFocus));
	    	    	     	    
	    	dialog.setTitle("Settings");
	    	
	    	dialog.setCanceledOnTouchOutside(true);
	    	
	    	LinearLayout layout = createLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.VERTICAL, 0, 0, false);
	    	
	    	LinearLayout statLinkRow = createLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.HORIZONTAL, 0, 0, false);
	    	
	    	CheckBox statLinkBox = new CheckBox(getActivity());
	    	
	    	statLinkBox.setText("Stat linking");
	    	
	    	// Sets the initial state before the listener is attached, so building the dialog does
	    	// not fire the listener. Each checkbox below follows the same order.
	    	statLinkBox.setChecked(MainActivity.currentState.linkStatAdjs); 
	    	
	    	statLinkBox.setOnCheckedChangeListener(new LinkStatAdjsListener(this));
	    	
	    	statLinkBox.setGravity(Gravity.CENTER_VERTICAL);
	    	
	    	// This width is replaced in every case by the if/else below. Only that later call
	    	// decides the final size.
	    	statLinkBox.setLayoutParams(new LinearLayout.LayoutParams((int)(MainActivity.getScreenWidth() * 0.1), android.view.ViewGroup.LayoutParams.MATCH_PARENT));
	    	
	    	// The && binds tighter than ||, so this reads (!adsEnabled2 && compactCombatText) ||
	    	// diceRollerOpen. On a 1000 px wide screen the box gets 150 px when this holds and 100
	    	// px otherwise. The same test sizes each checkbox below.
	    	if (!MainActivity.adsEnabled2 && MainActivity.compactCombatText || MainActivity.diceRollerOpen) {
	    		statLinkBox.setLayoutParams(new LinearLayout.LayoutParams((int)(MainActivity.getScreenWidth() * 0.15), android.view.ViewGroup.LayoutParams.MATCH_PARENT));
	    	}
	    	else {
	    		statLinkBox.setLayoutParams(new LinearLayout.LayoutParams((int)(MainActivity.getScreenWidth() * 0.1), android.view.ViewGroup.LayoutParams.MATCH_PARENT));
	    	}  
	    	
	    	// Passes a text size of 0, so the text keeps its default size unless dice-roller or
	    	// compact-combat mode makes createTextView scale it.
	    	TextView statLinkExpl = createTextView("Stat linking allows adjustments to stats (STR/DEX/CON/INT/WIS/CHA) to filter through to other character aspects (i.e. DEX adjustments will affect Initiative), if you don't like the method used to adjust these aspects (i.e. you think it's annoying or incorrect), you can turn it off here.", 
	    											android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT, 0, Color.BLACK, 0, false);
	    				    	    	    	    	    	
	    	statLinkExpl.setPadding(25, 10, 20, 10);
	    	
	    	// Failures while adding views are swallowed. A row that fails to build is left empty,
	    	// and the dialog still opens.
	    	try {
	            statLinkRow.addView(statLinkBox);
	            statLinkRow.addView(statLinkExpl);
	    	}
	    	catch(Exception ex) {
	    		
	    	}
	    	    	    	    
	    	LinearLayout criticalFocusRow = createLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.HORIZONTAL, 0, 0, false);
	    	
	    	final CheckBox criticalFocusBox = new CheckBox(getActivity());
	    		    	
	    	if (!MainActivity.adsEnabled2 && MainActivity.compactCombatText || MainActivity.diceRollerOpen) {
	    		criticalFocusBox.setLayoutParams(new LinearLayout.LayoutParams((int)(MainActivity.getScreenWidth() * 0.15), android.view.ViewGroup.LayoutParams.MATCH_PARENT));
	    	}
	    	else {
	    		criticalFocusBox.setLayoutParams(new LinearLayout.LayoutParams((int)(MainActivity.getScreenWidth() * 0.1), android.view.ViewGroup.LayoutParams.MATCH_PARENT));
	    	} 
	    	
	    	criticalFocusBox.setText("Critical Focus");
	    	criticalFocusBox.setChecked(MainActivity.currentState.criticalFocus);
	    	// The listener is attached after setChecked for the same reason as the stat-link box:
	    	// the initial value must not count as a change.
	    	criticalFocusBox.setOnCheckedChangeListener(new CriticalFocusListener(this));
	    	criticalFocusBox.setGravity(Gravity.CENTER_VERTICAL);
	    	    	    	    	
	    	// Critical Focus changes the crit-confirm roll in showAttackDialog, which adds 4 when
	    	// this setting and the character's own flag are both set.
	    	TextView criticalFocusExpl = createTextView("Enable disable automatic Critical Focus for crit confirm rolls.", 
	    												android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL, Color.BLACK, 0, false);
	    	
	    	criticalFocusExpl.setPadding(25, 10, 20, 20);
	    	    	    	    	
	    	try {
	    		criticalFocusRow.addView(criticalFocusBox);
	    		criticalFocusRow.addView(criticalFocusExpl);
	    	}
	    	catch(Exception ex) {
	    		
	    	}
	    	
	    	LinearLayout keepDisplayOnRow = createLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.HORIZONTAL, 0, 0, false);
	    	
	    	final CheckBox keepDisplayOnBox = new CheckBox(getActivity());
	    	
	    	if (!MainActivity.adsEnabled2 && MainActivity.compactCombatText || MainActivity.diceRollerOpen) {
	    		keepDisplayOnBox.setLayoutParams(new LinearLayout.LayoutParams((int)(MainActivity.getScreenWidth() * 0.15), android.view.ViewGroup.LayoutParams.MATCH_PARENT));
	    	}
	    	else {
	    		keepDisplayOnBox.setLayoutParams(new LinearLayout.LayoutParams((int)(MainActivity.getScreenWidth() * 0.1), android.view.ViewGroup.LayoutParams.MATCH_PARENT));
	    	} 
	    	
	    	keepDisplayOnBox.setText("Keep screen awake");
	    	keepDisplayOnBox.setChecked(MainActivity.currentState.keepDisplayOn);
	    	keepDisplayOnBox.setOnCheckedChangeListener(new KeepDisplayOnListener(this));
	    	keepDisplayOnBox.setGravity(Gravity.CENTER_VERTICAL);
	    	
	    	TextView keepDisplayOnExpl = createTextView("Enable/disable keeping the screen awake, this means you don't need to keep unlocking your device, but it may have an impact on battery life.", 
	    												android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL, Color.BLACK, 0, false);
	    	
	    	keepDisplayOnExpl.setPadding(25, 10, 20, 20);
	    	    	    	    	    	
	    	try {
	    		keepDisplayOnRow.addView(keepDisplayOnBox);
	    		keepDisplayOnRow.addView(keepDisplayOnExpl);
	    	}
	    	catch(Exception ex) {
	    		
	    	}
	    	
	    	LinearLayout pinchZoomRow = createLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.HORIZONTAL, 0, 0, false);
	    	
	    	final CheckBox pinchZoomBox = new CheckBox(getActivity());
	    	
	    	if (!MainActivity.adsEnabled2 && MainActivity.compactCombatText || MainActivity.diceRollerOpen) {
	    		pinchZoomBox.setLayoutParams(new LinearLayout.LayoutParams((int)(MainActivity.getScreenWidth() * 0.15), android.view.ViewGroup.LayoutParams.MATCH_PARENT));
	    	}
	    	else {
	    		pinchZoomBox.setLayoutParams(new LinearLayout.LayoutParams((int)(MainActivity.getScreenWidth() * 0.1), android.view.ViewGroup.LayoutParams.MATCH_PARENT));
	    	} 
	    	
	    	pinchZoomBox.setText("Pinch Zoom");
	    	pinchZoomBox.setChecked(MainActivity.currentState.pinchEnabled);
	    	pinchZoomBox.setOnCheckedChangeListener(new PinchEnabledListener(this));
	    	pinchZoomBox.setGravity(Gravity.CENTER_VERTICAL);
	    	
	    	TextView pinchZoomExpl = createTextView("Enable/disable pinch zoom, this doesn't alway like the scrollable page setup, and is therefore disabled by default.  Even pinch zoom is disabled you can still double tap to zoom in/out.", 
	    											android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL, Color.BLACK, 0, false);
	    	
	    	pinchZoomExpl.setPadding(25, 10, 20, 20);
	    	
	    	try {
	    		pinchZoomRow.addView(pinchZoomBox);
	    		pinchZoomRow.addView(pinchZoomExpl);
	    	}
	    	catch(Exception ex) {
	    		
	    	}
	    	    	
	    	LinearLayout popupRow = createLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.HORIZONTAL, 0, 0, false);
	    	
	    	final CheckBox popupBox = new CheckBox(getActivity());
	    	
	    	if (!MainActivity.adsEnabled2 && MainActivity.compactCombatText || MainActivity.diceRollerOpen) {
	    		popupBox.setLayoutParams(new LinearLayout.LayoutParams((int)(MainActivity.getScreenWidth() * 0.15), android.view.ViewGroup.LayoutParams.MATCH_PARENT));
	    	}
	    	else {
	    		popupBox.setLayoutParams(new LinearLayout.LayoutParams((int)(MainActivity.getScreenWidth() * 0.1), android.view.ViewGroup.LayoutParams.MATCH_PARENT));
	    	} 
	    	
	    	popupBox.setText("Show Popups");
	    	popupBox.setChecked(MainActivity.currentState.showPopups);
	    	popupBox.setOnCheckedChangeListener(new ShowPopupsListener(this));
	    	popupBox.setGravity(Gravity.CENTER_VERTICAL);
	    	
	    	TextView popupExpl = createTextView("If this is enabled popups will be shown instead of the banner across the top of the screen, this can be useful on smaller devices where the banner might take up too much screen space.  The popups will appear every 5 switches between characters/tabs, on the switch before you, will be warned that a popup will be loading on the next switch, and then on that switch a warning will let you know a popup is about to load.", 
	    											android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL, Color.BLACK, 0, false);
	    	
	    	popupExpl.setPadding(25, 10, 20, 20);
	    	
	    	try {
	    		popupRow.addView(popupBox);
	    		popupRow.addView(popupExpl);
	    	}
	    	catch(Exception ex) {
	    		
	    	}
	    	
	    	// The reset button only hands this fragment to ResetConfirmListener. Nothing is reset
	    	// until that listener acts.
	    	Button resetEverything = new Button(getActivity());
	    	
	    	resetEverything.setText("Reset everything");
	    	
	    	resetEverything.setLayoutParams(new LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
	    	
			resetEverything.setTextSize(scaleTextSize(20f));
			
			resetEverything.setBackgroundColor(MainActivity.getAccentColor());
							  
			resetEverything.setTextColor(Color.WHITE);
	    	
	    	resetEverything.setOnClickListener(new ResetConfirmListener(this));
	    	
	    	LinearLayout resetRow = createLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.HORIZONTAL, Gravity.CENTER_HORIZONTAL, 0, false);
	    		    	
	    	resetRow.addView(resetEverything);
	    	
	    	// Thin spacer rows between settings, 0.0075 of the screen width tall, so a 1000 px
	    	// screen gives 7 px. MATCH_PARENT is non-zero, so createTextView applies the size.
	    	TextView tv2 = createTextView(null, android.view.ViewGroup.LayoutParams.MATCH_PARENT, (int)(MainActivity.getScreenWidth() * 0.0075), 0, 0, 0, false);
	    		    	
	    	TextView tv3 = createTextView(null, android.view.ViewGroup.LayoutParams.MATCH_PARENT, (int)(MainActivity.getScreenWidth() * 0.0075), 0, 0, 0, false);
	    		    	
	    	TextView tv4 = createTextView(null, android.view.ViewGroup.LayoutParams.MATCH_PARENT, (int)(MainActivity.getScreenWidth() * 0.0075), 0, 0, 0, false);
	    	
	    	TextView tv5 = createTextView(null, android.view.ViewGroup.LayoutParams.MATCH_PARENT, (int)(MainActivity.getScreenWidth() * 0.0075), 0, 0, 0, false);
	   
	    	TextView tv6 = createTextView(null, android.view.ViewGroup.LayoutParams.MATCH_PARENT, (int)(MainActivity.getScreenWidth() * 0.0075), 0, 0, 0, false);
	   
	    	TextView tv7 = createTextView(null, android.view.ViewGroup.LayoutParams.MATCH_PARENT, (int)(MainActivity.getScreenWidth() * 0.0075), 0, 0, 0, false);
	    	
	    	// Size 10 always goes through scaleTextSize, because a non-zero size forces scaling in
	    	// createTextView.
	    	TextView footernote = createTextView("Click outside of this dialog box or press back on your device to apply your changes", android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL, Color.BLACK, 10, false);
	    	
	    	footernote.setPadding(5, 5, 5, 5);
	    	
			try {
		    	layout.addView(statLinkRow);			
		    	layout.addView(tv2);
		    	
		    	layout.addView(criticalFocusRow);
		    	
		    	layout.addView(tv3);
		    	
		    	layout.addView(keepDisplayOnRow);
		    	
		    	layout.addView(tv4);
		    	
		    	layout.addView(pinchZoomRow);
		    	
		    	layout.addView(tv5);
		    	
		    	// The popup setting and its spacer are added only when adsEnabled is set.
		    	// Otherwise the reset row follows the pinch-zoom spacer directly.
		    	if(MainActivity.adsEnabled)
		    	{
		    		layout.addView(popupRow);
		    		
		    		layout.addView(tv6);
		    	}
		    			    					
    			layout.addView(resetRow);
    			
    			layout.addView(tv7);
    			
    			layout.addView(footernote);
			}
	    	catch(Exception ex) {
	    		
	    	}
			
			// The rows are wrapped in a ScrollView, so on short screens the user can still scroll
			// down to the reset button and footer.
			final ScrollView sv = new ScrollView(getActivity());
			
			sv.addView(layout);
			
			// addContentView places the content under the title. The caller shows the dialog.
			dialog.addContentView(sv, new LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
			
	    	return dialog;
	    }
	    
	    /**
	     * Builds the about text from the app name resource and the installed version. In
	     * compactMode it adds a trademark notice and a logo image.
	     */
	    private Dialog showAboutDialog()
	    {
	    	Dialog dialog = new Dialog(getActivity());	    		    	 	    	    	    	
	    		    	    	    	        	
	    	dialog.setTitle("About");
	    	
	    	dialog.setCanceledOnTouchOutside(true);
	    	         		
    		LinearLayout layout = createLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.VERTICAL, 0, 0, false);
	    		    	
    		layout.setPadding(10,10,10,10);
	    	
    		String versionName = "";
    		try {
    			// If the package cannot be found, versionName stays empty, and the heading reads
    			// "(v)".
    			versionName = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
    		} catch (PackageManager.NameNotFoundException e) {
    			e.printStackTrace();
    		}
    		
			// The first %s is the app_name string and the second is the version. \r\n line breaks
			// are used throughout.
			String baseString = String.format(
							"%s (v%s)\r\n" +
							"\u00A9 Jordan Smith (Sample Studio)\r\n" +
							"\r\n" +
							"Pathfinder\u00AE and associated marks and logos are trademarks of Paizo Publishing, LLC\u00AE.\r\n" +
							"\r\n", getResources().getString(R.string.app_name), versionName);
			
			String testers = String.format(
							"A big thank you to the testers who made sure that the major bugs were fixed and provided invaluable feedback, so thanks to:\r\n\r\n"
							+ "Pat R\r\n"
							+ "Sam Carter\r\n"
							+ "NIGHTOWL\r\n"
							+ "J Bonhomme\r\n"
							+ "Captain Robin\r\n"
							+ "\r\n"
							+ "...there were others, but they have chosen to remain unnamed.\r\n\r\n");
			
			String extra = baseString + testers;
					
			// The trademark notice is appended only in compactMode, just as the logo below is
			// added only then.
			if(MainActivity.compactMode)
			{
				String hlInfo = "Hero Lab\u00AE and the Hero Lab logo are Registered Trademarks of LWD Technology, Inc.\r\n"
								+ "Free download at http://www.wolflair.com";
				
				extra+=hlInfo;
			}
					
    		// Size 20 goes through scaleTextSize, so in the standard mode it becomes 24.
    		TextView tv = createTextView(extra, android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL, Color.BLACK, 20, false);
    			    	
    		  try {
    				layout.addView(tv);
    			}
    			catch(Exception ex) {
    				 				 
    			}
    		  
    		  // The logo goes between the main text and the closing notice, because views are
    		  // added in that order.
    		  if(MainActivity.compactMode)
    		  {
    			  ImageView hlLogo = new ImageView(getActivity());
    			  
    			  hlLogo.setImageDrawable(getResources().getDrawable(R.drawable.herolab));
    			  
    			  layout.addView(hlLogo);
    		  }
    		  
    		  String moreInfo = "\r\n\r\nIf these notices are incorrect, or any breaches of licence or copyright have been made it is purely unintentional, so please feel free to contact me at support@samplestudio.example so that it can be resolved.";
    				    		
    		  TextView tv2 = createTextView(moreInfo, android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER, Color.BLACK, 0, false);
    			
    		  try {
    				layout.addView(tv2);
    			}
    			catch(Exception ex) {
    				 
    			}
    			
    			ScrollView sv = new ScrollView(getActivity());
    			
    			sv.addView(layout);
    			
		    	dialog.addContentView(sv,  new LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
	    	
	    	return dialog;
	    }
	    
	    /**
	     * Must run after the fragment is attached to its activity and after the drawer layout
	     * exists, because it looks up views and the action bar through getActivity. It also
	     * creates drawerToggle, which later callbacks use.
	     */
	    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
	    			    	
	    		// The drawer's own view is looked up in the activity by id, not taken from
	    		// onCreateView. Opening, closing and isDrawerOpen all act on this view.
	    		drawerView = getActivity().findViewById(fragmentId);
	    		    		    	   
	    		this.drawerLayout = drawerLayout;
	    		
	    		// Draws the drawer shadow along the start edge, which matches the side the drawer
	    		// slides in from.
	    		this.drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);

	    		ActionBar actionBar = getActivityActionBar();
	                     	
	    		// Shows the up affordance on the action bar. ActionBarDrawerToggle draws its
	    		// drawer icon there and reacts to presses of the home button.
	    		actionBar.setDisplayHomeAsUpEnabled(true);
	                     	
	    		actionBar.setHomeButtonEnabled(true);
	                        
	    		// NavigationDrawerToggle receives this fragment, the drawer icon and the
	    		// open/close description strings. It is registered as the drawer listener at the
	    		// end of setUp.
	    		drawerToggle = new NavigationDrawerToggle(this, getActivity(), this.drawerLayout, R.drawable.ic_drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
	  		 		    		    		   
	    		// Taken as a whole, this condition is true whenever drawerLearned is false,
	    		// whatever restored holds.
	    		if(!drawerLearned && !restored || !drawerLearned)
	    		{
	    			this.drawerLayout.openDrawer(drawerView);
	    			
	    			// The orientation is fixed before the welcome dialog, so a rotation cannot
	    			// change it while the non-cancelable guide dialogs are up.
	    			lockOrientationToRotation();
	    			  	    			
	    			Dialog welcomeDialog = showWelcomeDialog();
	    			
	    			welcomeDialog.show();
	    		}     
	    		
	    		// Posting runs the runnable from the drawer layout's message queue after the
	    		// current setup finishes, rather than in the middle of it.
	    		this.drawerLayout.post(new DrawerUpdateRunnable(NavigationDrawerFragment.this));
	    		     		    	
	    		// Registered last, so open and close events from now on reach the toggle.
	    		this.drawerLayout.setDrawerListener(drawerToggle);    		
	    	}
	    
	    /**
	     * The "Yes" button hands the deletion to DeleteCharacterListener. The "No" button only
	     * cancels this dialog.
	     */
	    private Dialog showRemoveConfirmDialog()
	    {
	    	Dialog dialog = new Dialog(getActivity());
	    	
	    	dialog.setTitle("Are you sure?");
	    	
	    	dialog.setCanceledOnTouchOutside(true);
	    	
	    	// This reads MainActivity.characterStats, so a current character must be set before
	    	// the dialog is built.
	    	TextView confirmText = createTextView(String.format("Do you really want to remove %s?", MainActivity.characterStats.name), android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER, Color.BLACK, 0, false);
	    	
	    	confirmText.setPadding(5, 10, 5, 10);
	    	
	    	Button yesButton = new Button(getActivity());
	    		    	
	    	yesButton.setTextSize(scaleTextSize(20f));
			
	    	yesButton.setText("Yes");
	    			    	
	    	yesButton.setTextColor(Color.WHITE);
			yesButton.setBackgroundColor(MainActivity.getAccentColor());
	    	
	    	// DeleteCharacterListener gets only the fragment, not this dialog.
	    	yesButton.setOnClickListener(new DeleteCharacterListener(this));
	    	
	    	Button noButton = new Button(getActivity());
	    	
	    	noButton.setText("No");
	    	
	    	noButton.setTextSize(scaleTextSize(20f));
			
	    	noButton.setTextColor(Color.WHITE);
			noButton.setBackgroundColor(MainActivity.getAccentColor());
			
	    	// CancelDialogListener gets this dialog so that it can close it without removing
	    	// anything.
	    	noButton.setOnClickListener(new CancelDialogListener(this, dialog));
	    	
	    	// A gap between the two buttons, 0.005 of the screen width wide: 5 px on a 1000 px
	    	// screen.
	    	TextView tv = createTextView(null, (int)(MainActivity.getScreenWidth() * 0.005), android.view.ViewGroup.LayoutParams.MATCH_PARENT, 0, 0, 0, false);
	    	
	    	LinearLayout mainLayout = createLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.VERTICAL, 0, 0, false);
	    	
	    	LinearLayout buttonLayout = createLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.HORIZONTAL, Gravity.CENTER_HORIZONTAL, 0, false);
	    		    	
	    	try {
		    	buttonLayout.addView(yesButton);
		    	buttonLayout.addView(tv);
		    	buttonLayout.addView(noButton);
		    	
		    	mainLayout.addView(confirmText);
		    	mainLayout.addView(buttonLayout);
		    	
		    	// If adding views fails here, the exception is swallowed and the returned dialog
		    	// shows only its title.
		    	dialog.addContentView(mainLayout,  new LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
	    	}catch(Exception ex) {
	    		
	    	}
	    	
	    	return dialog;
	    }

	    public boolean isDrawerOpen() {
	        // Returns false before setUp has run, because drawerLayout is still null then.
	        return drawerLayout != null && drawerLayout.isDrawerOpen(drawerView);
	    }

	    /**
	     * Called when the menu is built while the drawer is open. It switches the action bar to
	     * standard navigation and shows a fixed prompt as the title.
	     */
	    private void setSelectTitle() {
	    	ActionBar ab = getActivityActionBar();
	    	
	    	ab.setDisplayShowTitleEnabled(true);
	    	ab.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
	    	ab.setTitle("Select character to view");
	    }
	    
	    /**
	     * Returns the framework ActionBar of the hosting activity. onCreateView, setUp and
	     * setSelectTitle all dereference the result.
	     */
	    private ActionBar getActivityActionBar() {
	    	return getActivity().getActionBar();
	    }
	    

	    /**
	     * Starts the system picker for any file type. The result returns to this fragment's
	     * onActivityResult under request code 0.
	     */
	    public void openFilePicker() {
		    Intent intent;
		    // Below API 19 it uses ACTION_PICK. From 19 onward it uses ACTION_GET_CONTENT, which
		    // together with CATEGORY_OPENABLE limits the choice to files that can be opened as a
		    // stream.
		    if(Build.VERSION.SDK_INT < 19){
		        intent = new Intent(Intent.ACTION_PICK);
		    }else{
		        intent = new Intent(Intent.ACTION_GET_CONTENT);
		    }
		    intent.addCategory(Intent.CATEGORY_OPENABLE);
		    intent.setType("*/*");
		    startActivityForResult(intent, 0);
	    }
	    
	    @Override
	    public void onActivityCreated(Bundle savedInstanceState) {
	        super.onActivityCreated(savedInstanceState);
	        // Without this call, the framework would never call this fragment's
	        // onCreateOptionsMenu or onOptionsItemSelected.
	        setHasOptionsMenu(true);
	    }

	    @Override
	    public void onActivityResult(int requestCode, int resultCode, Intent data) {
	      super.onActivityResult(requestCode, resultCode, data);
	      switch (requestCode) {
	        // Request code 0 is the code used by openFilePicker.
	        case 0:
	          // only handle the result when a file was actually picked
	          if (resultCode == -1) {
	        	// The returned type is not used.
	        	data.getType();
	        	  	         
	            Uri uri = data.getData();
	            
	            // The path is used only in the failure messages below.
	            String str = uri.getPath();
	    		    	           	      
	            // The column width is reset to 0 before either import path runs.
	            MainActivity.setColumnWidth(0);
	            
	            // compactMode picks the import path. Without it, the URI goes to XmlUriImportTask;
	            // with it, the file is read as a zip portfolio here.
	            if(!MainActivity.compactMode)
	            {
	            	try {
	            		XmlUriImportTask xmlImportTask = new XmlUriImportTask(this);
	            		xmlImportTask.execute(uri);
	            	}
	            	catch(Exception ex) {
	            		// Catches only exceptions thrown while the task is created or started. It
	            		// then shows a dialog that names the file's path.
	            		Dialog badPCGenDialog = new Dialog(getActivity());
	            		
	            		badPCGenDialog.setTitle("Import failed");
	            		
	            		badPCGenDialog.setCanceledOnTouchOutside(true);
	            		
	            		TextView failedImportTv = createTextView(String.format("Failed to import %s, please check that the file was generated by PCGen using the 'csheet_fantasy_generic_export.xml template' and that the filename contains the word PCGen (case insensitive) and the extension is still .xml", str), 
	            												android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL, Color.BLACK, 0, false);
	            		
	            		failedImportTv.setPadding(5, 5, 5, 5);
	            		
	            		badPCGenDialog.addContentView(failedImportTv, new LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
	            		
	            		badPCGenDialog.show();
	            	}
	            }
	            else
	            {
	            	try {
	            		// The three static collections are emptied first, so entries from an
	            		// earlier portfolio do not mix with this one.
	            		characterNames.clear();
	            		statBlockStreams.clear();
	            		characterFileNames.clear();
	            		
	            		importStatBlocks(uri);
	            	}
	            	catch(Exception ex) {
	            		// This also catches the RuntimeException that importStatBlocks throws when
	            		// reading the zip fails.
	            		Dialog badHeroLabDialog = new Dialog(getActivity());
	            		
	            		badHeroLabDialog.setTitle("Import failed");
	            		
	            		badHeroLabDialog.setCanceledOnTouchOutside(true);
	            		
	            		TextView failedImportTv = createTextView(String.format("Failed to import %s, please check that the file was generated by Hero Lab using the Pathfinder data set and that the file extension is still .por", str), 
	            												android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL, Color.BLACK, 0, false);
	            		
	            		failedImportTv.setPadding(5, 5, 5, 5);
	            		
	            		badHeroLabDialog.addContentView(failedImportTv, new LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
	            		
	            		badHeroLabDialog.show();
	            	}
	            }
	          }
	          break;
	        default:
	          // Codes other than 0 are passed to the superclass a second time.
	          super.onActivityResult(requestCode, resultCode, data);
	      }
	    }

	    @Override
	    public void onAttach(Activity activity) {
	        // onAttach runs before onCreate, so callbacks is already set when onCreate calls
	        // selectItem.
	        super.onAttach(activity);
	        try {
	            callbacks = (IndexCallback) activity;
	        } catch (ClassCastException e) {
	            // The hosting activity must implement IndexCallback. Otherwise attaching fails
	            // with this exception.
	            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
	        }
	    }

	    @Override
	    public void onConfigurationChanged(Configuration newConfig) {
	        super.onConfigurationChanged(newConfig);
	        // Passes the configuration change to the toggle. This assumes setUp has already
	        // created drawerToggle.
	        drawerToggle.onConfigurationChanged(newConfig);
	    }

	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        
	        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
	        // The flag defaults to false, so on a first run setUp shows the welcome flow.
	        drawerLearned = sp.getBoolean("navigation_drawer_learned", false);
	        
	        // With saved state, the position comes from the bundle and restored is set, without
	        // notifying the activity. Without saved state, selectItem runs with the static
	        // selectedPosition. No views exist yet, so it only notifies the callback.
	        if (savedInstanceState != null) {
	            // Falls back to 0 when the bundle has no stored position.
	            selectedPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION, 0);
	            
	            restored = true;
	        }
	        else
	        {
	        	selectItem(selectedPosition);
	        }	         
	    }

	    @Override
	    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {    	
	        // Retitles the action bar only while the drawer is open. The toggle's drawer callbacks
	        // are expected to rebuild the menu when the drawer opens or closes.
	        if (drawerLayout != null && isDrawerOpen()) {
	            setSelectTitle();
	        }
	        super.onCreateOptionsMenu(menu, inflater);
	    }

	    @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	        // The layout's root is a ListView, so it is cast directly and becomes the fragment's
	        // whole view.
	        drawerList = (ListView)inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
	        drawerList.setOnItemClickListener(new CharacterSwitchListener(this));
	               	    	    	    
	        // Adds names in list order, so drawer row i is listOfCharacters entry i, and
	        // selectItem's position can be used as an index into that list.
	        for(int i = 0; i< MainActivity.currentState.listOfCharacters.size(); i++)
	    	{	    		
	    		CharacterStats ch1 = (CharacterStats) MainActivity.currentState.listOfCharacters.get(i);
	    				
	    		drawerItems.add(ch1.name);
	    	}	    
	        	        	        	        	       
	        // Uses the action bar's themed context, so the list items are styled to match the
	        // action bar theme. Each row checks through simple_list_item_activated_1.
	        drawerList.setAdapter(new ArrayAdapter(getActivityActionBar().getThemedContext(),
	                android.R.layout.simple_list_item_activated_1, android.R.id.text1, drawerItems));
	        
	        // Marks the saved or static position as checked, so the current character is
	        // highlighted after the view is recreated.
	        drawerList.setItemChecked(selectedPosition, true);

	        return drawerList;
	    }
	    
	    @Override
	    public void onDetach() {
	        super.onDetach();
	        callbacks = null;
	    }

	    @Override
	    public boolean onOptionsItemSelected(MenuItem item) {
	        
	    	// Import, remove-character and a toggle press return true directly. The other branches
	    	// end up returning the superclass result.
	    	boolean toReturn = true;
	    	
	    	// The toggle gets the first chance at the item. It handles the home/drawer button, and
	    	// the method stops there.
	    	if(drawerToggle.onOptionsItemSelected(item))
	    	{
	    		return toReturn;
	    	}
	    	    	    	       
	        if (item.getItemId() == R.id.action_about) {
	        		 	        		 
	        		Dialog aboutDialog = showAboutDialog();
	        		        		
	                aboutDialog.show();
	        }
	        else if (item.getItemId() == R.id.action_settings) {
	        	Dialog settingsDialog = showSettingsDialog();
	        	
	        	settingsDialog.show();
            }
	        else if(item.getItemId() == R.id.action_help) {
	            // Locks the orientation before the help sequence, as setUp does before the welcome
	            // dialog.
	            lockOrientationToRotation();
	            
	            Dialog switchingDialog = showSwitchingDialog();
	            
	            switchingDialog.show();
	        }
	        else if(item.getItemId() == R.id.import_character)
	        {
	        	xmlFileNames.clear();
	        	porFileNames.clear();
	        	
	        	try {
	        		// Looks in the "Download" folder at the root of external storage.
	        		String str = String.format("%s/Download", Environment.getExternalStorageDirectory().toString());
	        		
	        		File storage = new File(str);
	        		
	        		if(storage != null)
	        		{
	        		// listFiles returns null when the folder is missing or cannot be read. The
	        		// for-each then throws, the outer catch swallows the exception, and the picker
	        		// still opens.
	        		File[] files = storage.listFiles();
	        		for(File f : files)
	        		{
	        			String fileString = null;
	        			
	        			try {
	        				// A name goes into xmlFileNames when it contains the required word in
	        				// any case and ends in ".xml". Otherwise it is tested for ".por". Only
	        				// the part from the last dot onward is compared, so "a.b.XML" counts
	        				// as ".xml".
	        				if(f.getName().toLowerCase().contains("pcgen") && (f.getName().substring(f.getName().lastIndexOf(".")).equalsIgnoreCase(".xml"))) {
	        					fileString = f.getName();
	        					xmlFileNames.add(fileString);
	        				}
	        				else if((f.getName().substring(f.getName().lastIndexOf(".")).equalsIgnoreCase(".por")))
	        				{
	        					fileString = f.getName();
		        				porFileNames.add(fileString);
	        				}
	        			}catch(Exception ex) {
	        				
	        				// no file extension, not a file to import anyway, so ignore it                            				
	        			}
	        		}
	        	}
	        	}
	        	catch(Exception ex) {
	        		
	        	}
	        	
	        	// The picker opens whether or not the scan succeeded. Its result is handled in
	        	// onActivityResult.
	        	openFilePicker();
	        	
	        	return toReturn;
	        }
	        else if(item.getItemId() == R.id.remove_character) {
	        	
	         	// A lone character cannot be removed, so a short toast is shown and no
	         	// confirmation dialog opens.
	         	boolean onlyOne = MainActivity.currentState.listOfCharacters.size() == 1;
	        	
	        	if(onlyOne)
	        	{
	        		int duration = Toast.LENGTH_SHORT;

	        		Toast oneOnly = Toast.makeText(getActivity(), "Cannot remove the only character!", duration);
	        					        		
	        		oneOnly.show();
	        		return toReturn;
	        	}
	        	
	        	
	        	Dialog deleteDialog = showRemoveConfirmDialog();
	        	
	        	deleteDialog.show();
	        	
	        	return toReturn;
	        }
	        else if(item.getItemId() == R.id.notes) {
	        	// After showing the notes dialog, this branch falls through to the superclass call
	        	// below, as the about, settings and help branches do.
	        	Dialog notesDialog = showNotesDialog();
	        	
	        	notesDialog.show();
	        }
	        
	        // The result for about, settings, help, notes and unknown items is whatever
	        // Fragment.onOptionsItemSelected returns.
	        toReturn = super.onOptionsItemSelected(item);
	         
	        return toReturn;
	    }

	    @Override
	    public void onSaveInstanceState(Bundle outState) {
	        super.onSaveInstanceState(outState);	       	        
	        // Written under STATE_SELECTED_POSITION, which onCreate reads back.
	        outState.putInt(STATE_SELECTED_POSITION, selectedPosition);
	    }
	    
	    /**
	     * A non-cancelable dialog holding one hint. It can be closed only through its Finish
	     * button, which hands this dialog to AdChoiceDismissListener.
	     */
	    final Dialog showZoomDialog()
	    {
	    	Dialog dialog = new Dialog(getActivity());
	    	
	    	dialog.setTitle("Zoom");
	    		    	
	    	dialog.setCancelable(false);
	    	
	     	LinearLayout layout = createLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.VERTICAL, 0, 0, false);
	     	    	     	
	    	TextView statInfo = createTextView("Hint:  Double tap to zoom in and out!", android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL, Color.BLACK, 0, false);
	    	
	    	statInfo.setPadding(10, 10, 10, 20);
	    	
	    	// A thin divider, 0.0025 of the screen width tall: 2 px on a 1000 px screen after the
	    	// int cast.
	    	TextView tv = createTextView(null, android.view.ViewGroup.LayoutParams.MATCH_PARENT, (int)(MainActivity.getScreenWidth() * 0.0025), 0, 0, 0, false);
	    	
	    	LinearLayout nextButtonLayout = createLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.HORIZONTAL, Gravity.CENTER_HORIZONTAL, 0, false);
	    	
	    	Button nextButton = new Button(getActivity());
	    	
	    	nextButton.setText("Finish");
			
	    	nextButton.setTextSize(scaleTextSize(20f));
			
	    	nextButton.setBackgroundColor(MainActivity.getAccentColor());
			
	    	nextButton.setTextColor(Color.WHITE);
	    		    	    	    	
	    	nextButtonLayout.addView(nextButton);

	    	nextButton.setOnClickListener(new AdChoiceDismissListener(this, dialog));
	    	
	    	ScrollView sv = new ScrollView(getActivity());
	    	
	    	try {
		    	layout.addView(statInfo);
		    	
		    	layout.addView(tv);
		    	
		    	layout.addView(nextButtonLayout);
		    	
		    	sv.addView(layout);
	    	}
	    	catch(Exception ex) {
	    		
	    	}
	    	
	    	dialog.addContentView(sv, new LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
	    	
	    	return dialog;
	    }
	    
	    /**
	     * Each call creates and starts a new SaveCharacterThread2, so the work runs off the
	     * calling thread. Nothing here waits for it or keeps a reference to it.
	     */
	    final void startWorker()
	    {	    	
	    	final SaveCharacterThread2 thread = new SaveCharacterThread2(this);
	    	
	    	thread.start();
	    }
	    
	    final void restartActivity()
	    {
	    	try {
		    	// Relaunches the activity with its own starting intent. FLAG_ACTIVITY_CLEAR_TOP
		    	// brings that activity to the top by clearing the activities above it.
		    	Intent i = getActivity().getIntent();
		        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    	startActivity(i);
		    	// Passing 0 for both animations, right after startActivity, makes the relaunch
		    	// happen without a transition. Any exception, for example when the fragment is
		    	// detached, is swallowed.
		    	getActivity().overridePendingTransition(0,0);
	    	}
	    	catch(Exception ex) {
	    		
	    	}
	    }
	    
	    /**
	     * A non-cancelable dialog with file-naming advice. Its Next button hands the dialog to
	     * DismissAndShowZoomListener.
	     */
	    final Dialog showImportTipsDialog()
	    {
	    	Dialog dialog = new Dialog(getActivity());
	    	
	    	dialog.setTitle("Tips for importing");
	    	
	    	dialog.setCancelable(false);
	    	
	    	String versionName = "";
	    	try {
				// If the package cannot be found, versionName stays empty, and the last line of
				// the text reads "(v)".
				versionName = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
	    	
	    	LinearLayout layout = createLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.VERTICAL, 0, 0, false);
	    	 	    	
	    	// Two %s placeholders at the end take the app_name string and the version. This text
	    	// is used when compactMode is off.
	    	TextView importTipsTv = createTextView(String.format("If you are having any trouble importing your character please ensure that:\r\n\r\n"
	    														+"- The file has been exported from PCGen using the \"csheet_fantasy_generic_export.xml\" template.\r\n\r\n"
	    														+ "- The word PCGen appears somewhere in the filename " + "(case insensitive) and that the extension is still .xml\r\n\r\n"
	    														+ "An example of a valid file name is: " + "  \"Half-Orc (pcgen).xml\"\r\n\r\n"
	    														+ "The app will try to read the files from default Downloads directory of your " + "device, which is where email applications such as GMail should save files to by default.\r\n"
	    														+ "You can also import them through Dropbox.  Google Drive support and the ability to select different folder locations is coming soon.\r\n\r\n"
	    														+ "If you are still having issues importing your file please send it to:\r\n\r\n"
	    														+ "support@samplestudio.example\r\n\r\n please also include that you are using:\r\n\r\n"
	    														+ "%s (v%s)", getActivity().getString(R.string.app_name),
	    														 versionName), 
	    														android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL, Color.BLACK, 0, false);
	    	
	    	if(MainActivity.compactMode)
	    	{
	    		// In compactMode the whole text is replaced with the portfolio-file variant, which
	    		// keeps the same two placeholders and arguments.
	    		importTipsTv.setText(String.format("If you are having any trouble importing your character please ensure that:\r\n\r\n"
	    														+"- The file has been exported from Hero Lab using the Pathfinder data set.\r\n\r\n"
	    														+ "- The extension is still .por\r\n\r\n"
	    														+ "An example of a valid file name is: " + "  \"Half-Orc.por\"\r\n\r\n"
	    														+ "The app will try to read the files from default Downloads directory of your " + "device, which is where email applications such as GMail should save files to by default.\r\n"
	    														+ "You can also import them through Dropbox.  Google Drive support and the ability to select different folder locations is coming soon.\r\n\r\n"
	    														+ "If you are still having issues importing your file please send it to:\r\n\r\n"
	    														+ "support@samplestudio.example\r\n\r\n please also include that you are using:\r\n\r\n"
	    														+ "%s (v%s)", getActivity().getString(R.string.app_name),
	    														 versionName));
	    	}
	    	
	    	importTipsTv.setPadding(10, 10, 10, 20);
	    	
	    	TextView tv = createTextView(null, android.view.ViewGroup.LayoutParams.MATCH_PARENT, (int)(MainActivity.getScreenWidth() * 0.0025), 0, 0, 0, false);
	    	
	    	LinearLayout nextButtonLayout = createLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.HORIZONTAL, Gravity.CENTER_HORIZONTAL, 0, false);
	    	
	    	Button nextButton = new Button(getActivity());
	    	
	    	nextButton.setText("Next");
			
	    	nextButton.setTextSize(scaleTextSize(20f));
			
	    	nextButton.setBackgroundColor(MainActivity.getAccentColor());
			
	    	nextButton.setTextColor(Color.WHITE);
	    		    	    	    	
	    	nextButtonLayout.addView(nextButton);

	    	// The Next button is the only way forward, because setCancelable(false) blocks both
	    	// the back key and outside touches.
	    	nextButton.setOnClickListener(new DismissAndShowZoomListener(this, dialog));
	    	
	    	ScrollView sv = new ScrollView(getActivity());
	    	
	    	try {
	    		layout.addView(importTipsTv);
	    	
	    		layout.addView(tv);
		    	
	    		layout.addView(nextButtonLayout);
		    	
	    		sv.addView(layout);
	    	}
	    	catch(Exception ex) {
	    		
	    	}
	    	
	    	dialog.addContentView(sv, new LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
	    	
	    	return dialog;
	    }
	    
	    /**
	     * The first dialog of the guide that setUp shows. The Yes and No buttons hand this dialog
	     * to different listeners, and the dialog cannot be dismissed in any other way.
	     */
	    private Dialog showWelcomeDialog() {
	        Dialog dialog = new Dialog(getActivity());
	          
	        dialog.setTitle("Welcome");     
	        

	        dialog.setCancelable(false);
	        
	        LinearLayout layout = createLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.VERTICAL, 0, 0, false);  
	        
	        // The extra closing paragraph is added only in compactMode. Otherwise it is empty and
	        // adds nothing to the text.
	        String reason = "";
	        
	        if(MainActivity.compactMode)
	        {
	        	reason = "\r\n\r\nFinally this app has not been created by Lone Wolf Development "
	         		   + "(creators of Hero Lab), they have however permitted the use of the \"Powered by Hero Lab\" logo on the app icon.";
	        }
	        
	        // Arguments in order: the app name, a source label chosen by compactMode, and the
	        // optional reason paragraph. The reason goes in at the final %s before the closing
	        // question.
	        String description = String.format("Welcome to %s\r\n\r\n"
	        									 + "IMPORTANT NOTE:  As stated on the Google Play Store listing, this app is not for creating characters, it was created to import Pathfinder characters created in %s, however over time tweaks have been made to better support D&D 3.0/3.5 as it mostly just works.\r\n\r\n"
	        									 + "D&D 5e imports are known not to work, but check out D&D Beyond, which has been created with Wizards of the Coast and offers free and paid for options (more info is available at https://www.dndbeyond.com/).\r\n\r\n"
	        									 + "If you feel there are issues with the app, then please leave a review on the Play Store reflecting this - but as the information regarding the app not supporting character creation and not officially supporting non-Pathfinder characters was in the Play Store listing, I would appreciate if you could avoid leaving a negative review just for those reasons.%s\r\n\r\n"
		    									 + "Would you like to see a quick guide of how things work?", 
		    									 getResources().getString(R.string.app_name), 
		    									 MainActivity.compactMode ? "Hero Lab" : "PCGen", reason);
	        
	        TextView tv = createTextView(description, android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER_HORIZONTAL, Color.BLACK, 0, false);
	        
	        tv.setPadding(5, 10, 5, 10);
	        
	        ScrollView sv = new ScrollView(getActivity());
	        
	        // The ScrollView is given WRAP_CONTENT height, so a long welcome text scrolls while
	        // the buttons below stay in the layout.
	        sv.setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
	        
	        try {
	        	sv.addView(tv);
	        	layout.addView(sv);
	        }catch(Exception ex) {
	        	
	        }
    		
	        LinearLayout buttonLayout = createLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.HORIZONTAL, Gravity.CENTER_HORIZONTAL, 0, false);
	        
	        Button yesButton = new Button(getActivity());
	            	           	        	        		        	        	        
	        yesButton.setText("Yes");
	        
	       	yesButton.setTextColor(Color.WHITE);
			yesButton.setBackgroundColor(MainActivity.getAccentColor());
			yesButton.setPadding(5, 5, 5, 5);
	        
	        // Yes goes to DrawerTipOkListener and No to DrawerTipSecondListener. Each gets this
	        // dialog so that it can close it.
	        yesButton.setOnClickListener(new DrawerTipOkListener(this, dialog));
	        
	        // A spacer 0.0025 of the screen width wide sits between the two buttons.
	        TextView tv2 = createTextView(null, (int)(MainActivity.getScreenWidth() * 0.0025), android.view.ViewGroup.LayoutParams.MATCH_PARENT, 0, 0, 0, false);
	        
	        Button noButton = new Button(getActivity());
	        
	        noButton.setText("No");
	        
	        noButton.setTextColor(Color.WHITE);
			noButton.setBackgroundColor(MainActivity.getAccentColor());
			noButton.setPadding(5, 5, 5, 5);
	        
	        noButton.setOnClickListener(new DrawerTipSecondListener(this, dialog));
	        
	        try {
	        	buttonLayout.addView(yesButton);
	        	buttonLayout.addView(tv2);
	        	buttonLayout.addView(noButton);
	        }catch(Exception ex) {
	        	
	        }
	        
	        try {
	        	layout.addView(buttonLayout);
	        }catch(Exception ex) {
	        	
	        }
	        
	        dialog.addContentView(layout, new LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
	        	    	    	    	
	        return dialog;
	      }
	    
	    /**
	     * A non-cancelable dialog that tells the user where the guide can be found later. Its
	     * Close button hands it to AdChoiceDialogListener.
	     */
	    final Dialog showLearnMoreDialog() {
	    	Dialog dialog = new Dialog(getActivity());

	    	dialog.setTitle("Just in case");

	    	dialog.setCancelable(false);
	    	
	    	LinearLayout layout = createLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.VERTICAL, 0, 0, false);
	    	
	    	TextView stuff = createTextView("If you change your mind and would like to see the guide, you can access it through the menu in the top right of the screen.", android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL, Color.BLACK, 0, false);
	    	
	    	stuff.setPadding(10, 10, 10, 20);
	    	    	    	    	
	    	 LinearLayout imagesLayout = createLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.HORIZONTAL, Gravity.CENTER_HORIZONTAL, 0, false);		    	
	    	ImageView tips = new ImageView(getActivity());
	    	tips.setImageDrawable(getResources().getDrawable(R.drawable.expandedtut));

	    	// Sizes the image to 0.2 by 0.147 of the screen width: 200 by 147 px on a 1000 px
	    	// screen. CENTER_INSIDE scales it down to fit without cropping.
	    	tips.setLayoutParams(new LinearLayout.LayoutParams((int)(MainActivity.getScreenWidth() * 0.2), (int)(MainActivity.getScreenWidth() * 0.147)));
	    	tips.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

	    	imagesLayout.addView(tips);

	    	TextView tv = createTextView(null, android.view.ViewGroup.LayoutParams.MATCH_PARENT, (int)(MainActivity.getScreenWidth() * 0.0025), 0, 0, 0, false);
	    	
	    	LinearLayout buttonsLayout = createLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.HORIZONTAL, Gravity.CENTER_HORIZONTAL, 0, false);
	    	
	    	Button closeButton = new Button(getActivity());
	    	
	    	closeButton.setText("Close");
	    	
	    	closeButton.setTextSize(scaleTextSize(20f));
			
			closeButton.setBackgroundColor(MainActivity.getAccentColor());
			
			closeButton.setTextColor(Color.WHITE);
	    	
	    	buttonsLayout.addView(closeButton);
	    	
	    	closeButton.setOnClickListener(new AdChoiceDialogListener(this, dialog));
	    	
	    	ScrollView sv = new ScrollView(getActivity());
	    	
	    	try {
		    	layout.addView(stuff);
		    	
		    	layout.addView(imagesLayout);
		    	
		    	layout.addView(tv);
		    	
		    	layout.addView(buttonsLayout);
	    		
	    		sv.addView(layout);
	    	}
	    	catch(Exception ex) {
	    		
	    	}
	    	
	    	dialog.addContentView(sv, new LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
	    	
	    	return dialog;
	    } 
	    
	    /**
	     * A non-cancelable dialog that explains the adverts and holds a popup checkbox. Its Close
	     * button hands it to AdChoiceAcceptListener.
	     */
	    final Dialog showAdvertsDialog()
	    {
	    	Dialog dialog = new Dialog(getActivity());
	    	
	    	dialog.setTitle("Adverts");
	    	
	    	dialog.setCancelable(false);
	    	
	    	LinearLayout layout = createLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.VERTICAL, 0, 0, false);
	    	
	    	TextView advertText = createTextView(String.format("Thanks for trying out %s.\r\n\r\n"
	    		 									 		 + "To support the development of the free version of this app, adverts are displayed along the top of the screen in a banner.\r\n\r\n"
	    		 									 		 + "This may not be ideal on smaller screens where space is a bit more important.  You can enable popup adverts instead, which removes the banner.\r\n\r\n"
	    		 									 		 + "The popup adverts appear every 5 character/tab changes, you will get a warning on the change before that next change will load a popup, "
	    		 									 		 + "and then again when one is about to load, this is to avoid accidental presses.\r\n\r\n"
	    		 									 		 + "If you decide you'd like to change back to the banner at the top of the screen or vice versa, if you don't enable popups now and would like to switch "
	    		 									 		 + "to them at a later point you can do so in the Settings menu.", getActivity().getString(R.string.app_name)), android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL, Color.BLACK, 0, false);
	    	
	    	advertText.setPadding(10, 10, 10, 20);
	    	
	    	 TextView tv = createTextView(null, android.view.ViewGroup.LayoutParams.MATCH_PARENT, (int)(MainActivity.getScreenWidth() * 0.0025), 0, 0, 0, false);
	    	
	        LinearLayout imagesLayout = createLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.HORIZONTAL, Gravity.CENTER_HORIZONTAL, 0, false);
		    	
		    CheckBox showPopupsCheck = new CheckBox(getActivity());
		    		    	
		    showPopupsCheck.setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
		    
		    showPopupsCheck.setText("Show Popups?");
		    // The initial state is set before the listener is attached, so the starting value does
		    // not fire ShowPopupsCheckListener.
		    showPopupsCheck.setChecked(MainActivity.currentState.showPopups);
		    
		    showPopupsCheck.setOnCheckedChangeListener(new ShowPopupsCheckListener(this));
		    	
		    try {
		    	imagesLayout.addView(showPopupsCheck);
		    }
		    catch(Exception ex) {
		    	
		    }
		    
	    	 TextView tv2 = createTextView(null, android.view.ViewGroup.LayoutParams.MATCH_PARENT, (int)(MainActivity.getScreenWidth() * 0.0025), 0, 0, 0, false);
	    	
	    	LinearLayout BottomLayout = createLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.HORIZONTAL, Gravity.CENTER_HORIZONTAL, 0, false);
	    	
	    	Button okButton = new Button(getActivity());
	    	
	    	okButton.setText("Close");
			
	    	okButton.setTextSize(scaleTextSize(20f));
			
	    	okButton.setBackgroundColor(MainActivity.getAccentColor());
			
	    	okButton.setTextColor(Color.WHITE);
	    		    	    	    	
	    	BottomLayout.addView(okButton);

	    	okButton.setOnClickListener(new AdChoiceAcceptListener(this, dialog));
	    	
	    	ScrollView sv = new ScrollView(getActivity());
	    	
	    	try {
		    	layout.addView(advertText);
		    	
		    	layout.addView(tv);
		    	
		    	layout.addView(imagesLayout);
		    	
		    	layout.addView(tv2);
		    	
		    	layout.addView(BottomLayout);
		    	
		    	sv.addView(layout);
	    	}
	    	catch(Exception ex) {
	    		
	    	}
	    	
	    	dialog.addContentView(sv, new LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
	    	
	    	return dialog;
	    }
	    
	    /**
	     * The first page of the help sequence. Its Next button hands this dialog to
	     * DismissAndShowActionBarListener.
	     */
	    final Dialog showSwitchingDialog()
	    {
	     	Dialog dialog = new Dialog(getActivity());
	    	
	    	dialog.setTitle("Switching characters");
	    	
	    	dialog.setCancelable(false);
	     	
	    	LinearLayout layout = createLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.VERTICAL, 0, 0, false);
	     	    	     	
	    	TextView stuff = createTextView("On the left hand side you should see the Navigation Drawer, this is how you switch between all the characters that you have imported.",
	    											android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL, Color.BLACK, 0, false);
	    	
	    	stuff.setPadding(10, 10, 10, 20);
	    	    	    	    	
	    	 LinearLayout imagesLayout = createLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.HORIZONTAL, Gravity.CENTER_HORIZONTAL, 0, false);
		    	
	    	ImageView tips = new ImageView(getActivity());
	    	 tips.setImageDrawable(getResources().getDrawable(R.drawable.navdrawertut));
	    	
	    	// Sizes the image to 0.2 by 0.126 of the screen width: 200 by 126 px on a 1000 px
	    	// screen.
	    	tips.setLayoutParams(new LinearLayout.LayoutParams((int)(MainActivity.getScreenWidth() * 0.2), (int)(MainActivity.getScreenWidth() * 0.126)));
	    	tips.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
	    	
	    	imagesLayout.addView(tips);
	    	
	    	
	    	TextView stuff2 = createTextView("You can open this by either swiping in from the left hand edge of the screen or pressing "
	    										+ "the App Icon/Current character's name at the top.",
	    											android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL, Color.BLACK, 0, false);
	    	
	    	stuff2.setPadding(10, 20, 10, 20);
	    	    	    	    	
	    	 TextView tv = createTextView(null, android.view.ViewGroup.LayoutParams.MATCH_PARENT, (int)(MainActivity.getScreenWidth() * 0.0025), 0, 0, 0, false);
	    	
	    	LinearLayout buttonsLayout = createLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.HORIZONTAL, Gravity.CENTER_HORIZONTAL, 0, false);
	    	
	    	Button nextButton = new Button(getActivity());
	    	
	    	nextButton.setText("Next");
	    	
	    	nextButton.setTextSize(scaleTextSize(20f));
			
	    	nextButton.setBackgroundColor(MainActivity.getAccentColor());
			
	    	nextButton.setTextColor(Color.WHITE);
	    		    	    	    	
	    	buttonsLayout.addView(nextButton);

	    	nextButton.setOnClickListener(new DismissAndShowActionBarListener(this, dialog));
	    	
	    	ScrollView sv = new ScrollView(getActivity());
	    	
	    	try {
		    	layout.addView(stuff);
		    	
		    	layout.addView(imagesLayout);
		    	
		    	layout.addView(stuff2);
		    	
		    	layout.addView(tv);
		    	
		    	layout.addView(buttonsLayout);
	    		
	    		sv.addView(layout);
	    	}
	    	catch(Exception ex) {
	    		
	    	}
	    	
	    	dialog.addContentView(sv, new LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
	    	
	    	return dialog;
	    }
	    
	    /**
	     * A guide page about the action bar. Its Next button hands the dialog to
	     * DismissAndShowBasicsListener.
	     */
	    final Dialog showActionBarDialog()
	    {
	     	Dialog dialog = new Dialog(getActivity());
	    	
	    	dialog.setTitle("Action bar");
	    	
	    	dialog.setCancelable(false);
	     	
	    	LinearLayout layout = createLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.VERTICAL, 0, 0, false);
	     	    	     	
	    	TextView stuff = createTextView("In the top right hand side of the screen you can see several options for importing & removing characters, notes, settings etc...",
	    											android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL, Color.BLACK, 0, false);
	    	
	    	stuff.setPadding(10, 10, 10, 20);
	    	    	    	    	
	    	 LinearLayout imagesLayout = createLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.HORIZONTAL, Gravity.CENTER_HORIZONTAL, 0, false);
		    	
	    	ImageView tips = new ImageView(getActivity());
	    	 tips.setImageDrawable(getResources().getDrawable(R.drawable.expandedtut));
	    	
	    	tips.setLayoutParams(new LinearLayout.LayoutParams((int)(MainActivity.getScreenWidth() * 0.2), (int)(MainActivity.getScreenWidth() * 0.147)));
	    	tips.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
	    	
	    	imagesLayout.addView(tips);
	    	
	    	
	    	TextView stuff2 = createTextView("On smaller devices, some options may move into the menu due to lack of space.",
	    											android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL, Color.BLACK, 0, false);
	    	
	    	stuff2.setPadding(10, 20, 10, 20);
	    	    	    	    	
	    	 TextView tv = createTextView(null, android.view.ViewGroup.LayoutParams.MATCH_PARENT, (int)(MainActivity.getScreenWidth() * 0.0025), 0, 0, 0, false);
	    	
	    	LinearLayout buttonsLayout = createLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.HORIZONTAL, Gravity.CENTER_HORIZONTAL, 0, false);
	    	
	    	Button nextButton = new Button(getActivity());
	    	
	    	nextButton.setText("Next");
	    	
	    	nextButton.setTextSize(scaleTextSize(20f));
			
	    	nextButton.setBackgroundColor(MainActivity.getAccentColor());
			
	    	nextButton.setTextColor(Color.WHITE);
	    		    	    	    	
	    	buttonsLayout.addView(nextButton);

	    	nextButton.setOnClickListener(new DismissAndShowBasicsListener(this, dialog));
	    	
	    	ScrollView sv = new ScrollView(getActivity());
	    	
	    	try {
		    	layout.addView(stuff);
		    	
		    	layout.addView(imagesLayout);
		    	
		    	layout.addView(stuff2);
		    	
		    	layout.addView(tv);
		    	
		    	layout.addView(buttonsLayout);
	    		
	    		sv.addView(layout);
	    	}
	    	catch(Exception ex) {
	    		
	    	}
	    	
	    	dialog.addContentView(sv, new LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
	    	
	    	return dialog;
	    }
	    
	    /**
	     * Builds an interactive sample page: a tappable text, a collapsible section with a sample
	     * spell, two linked counter boxes, a stat row with a die button and an attack box. Its
	     * Next button hands the dialog to DismissAndShowImportTipsListener.
	     */
	    final Dialog showBasicsDialog()
	    {
	    	Dialog dialog = new Dialog(getActivity());
	    	
	    	dialog.setTitle("Basics");
	    	
	    	dialog.setCancelable(false);
	    	
	    	LinearLayout layout = createLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.VERTICAL, 0, 0, false);
	    	
	    	// Accent-coloured text marks a tappable item. ExampleDialogClickListener is attached
	    	// to show what tapping does.
	    	TextView blueText = createTextView("1. Anything blue should do stuff, if you see something blue just touch it to find out, try touching this sentence...",
	    											android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 0, MainActivity.getAccentColor(), 0, false);
	    	
	    	blueText.setPadding(15, 10, 15, 15);
	    	
	    	blueText.setOnClickListener(new ExampleDialogClickListener(this));
	    	
	    	try {
	    		layout.addView(blueText);
	    	}
	    	catch(Exception ex) {
	    		
	    	}
	    	
	    	// The header is 0.05 of the screen width tall: 50 px on a 1000 px screen.
	    	// Accent-coloured text on a black background marks it as expandable.
	    	TextView expandHeader = createTextView("2. If you touch these they expand/collapse information", android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
	    											(int)(MainActivity.getScreenWidth() * 0.05), Gravity.CENTER_VERTICAL, MainActivity.getAccentColor(), 0, false);
	    	
	    	expandHeader.setBackgroundColor(Color.BLACK);
	    	
	    	expandHeader.setPadding(15, 0, 15, 0);
	    	
	    	LinearLayout expandLayout = createLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.VERTICAL, 0, 0, false);
	    	
	    	TextView expandText = createTextView("This is used to hide Spells and Feats etc...\r\n\r\nTo cast a spell either touch it's name (blue text) or hold down on the spell layout for a couple of seconds.\r\n",
	    											android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 0, Color.BLACK, 0, false);
	    	
	    	TextView spellNote = createTextView("Note that the above spell layout was simplified to make it fit in the dialog.", android.view.ViewGroup.LayoutParams.MATCH_PARENT,
	    											android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 0, Color.BLACK, 10, false);
	    	
	    	// The section starts collapsed, and ToggleVisibilityListener shows or hides it when the
	    	// header is touched.
	    	expandLayout.setVisibility(View.GONE);
	    	
	    	// The padding is set while the section is hidden, so it applies as soon as
	    	// ToggleVisibilityListener shows the section.
	    	expandLayout.setPadding(35, 0, 35, 10);
	    	
	    	expandHeader.setOnClickListener(new ToggleVisibilityListener(this, expandLayout));
	    	
	    	// example spell shown in the guide
	    	Spell spell = new Spell();
	    	spell.name = "Flare";
	    	spell.dc = 15;
	    	spell.save = "Fortitude negates";
	    	spell.time = "1 standard action";
	    	spell.duration = "Instantaneous";
	    	spell.rng = "Close (55 ft.)";
	    	spell.comp = "V,S";
	    	spell.sr = "Yes";
	    	spell.school = "Diviniation";
	    	spell.effect = "This cantrip creates a burst of light. If you cause the light to burst in front of a single creature, that creature is dazzled for 1 minute unless it makes a successful Fortitude save. Sightless creatures, as well as creatures already dazzled, are not affected by flare.";
	    	spell.targetArea = "Creature Touched";
	    	spell.casterLevel = 12;
	    	
	    	// the spell layout is sized for half the screen when in dual pane mode
	    	int screenWidth = MainActivity.getScreenWidth();
	    	
	    	// The shared screen width is halved here and restored after the spell rows are built.
	    	// Every width computed between the two points uses the smaller value: on a 1200 px
	    	// screen the spell name gets 60 px instead of 120 px.
	    	if(MainActivity.compactLayout)
	    	{
	    		MainActivity.setScreenWidth(MainActivity.getScreenWidth() / 2);
	    	}
	    	
	    	LinearLayout spellLayout = createLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.VERTICAL, 0, 0, false);
	    	
	    	LinearLayout spellTopRow = createLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.HORIZONTAL, 0, 0, false);
	    	
	    	// The name is accent-coloured and tappable, and SpellCastClickListener4 receives the
	    	// sample spell.
	    	TextView spellName = createTextView(spell.name, (int)(MainActivity.getScreenWidth() * 0.1), android.view.ViewGroup.LayoutParams.MATCH_PARENT, 0, MainActivity.getAccentColor(), 0, false);
	    	
	    	spellName.setPadding(5, 0, 5, 0);
	    	
	    	spellName.setOnClickListener(new SpellCastClickListener4(this, spell));
	    	
	    	TextView spellDc = createTextView(String.format("DC: %d", spell.dc), (int)(MainActivity.getScreenWidth() * 0.15), android.view.ViewGroup.LayoutParams.MATCH_PARENT, 0, Color.BLACK, 10, false);
	    	
	    	// A DC of 0 would mean there is no save DC, so the label is cleared. The sample spell
	    	// has a DC of 15, so the label is shown.
	    	if(spell.dc == 0)
	    	{
	    		spellDc.setText(null);
	    	}
	    	
	    	TextView spellTime = createTextView(String.format("Time: %s", spell.time), (int)(MainActivity.getScreenWidth() * 0.2), android.view.ViewGroup.LayoutParams.MATCH_PARENT, 0, Color.BLACK, 10, false);
	    	
	    	// MATCH_PARENT with right gravity lets the range fill what is left of the row and sit
	    	// against its right edge.
	    	TextView spellRange = createTextView(String.format("Rng: %s", spell.rng), android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT, Gravity.RIGHT, Color.BLACK, 10, false);
	    	
	    	spellRange.setPadding(0, 0, 5, 0);
	    	
	    	try {
	    		spellTopRow.addView(spellName);
	    		spellTopRow.addView(spellDc);
	    		spellTopRow.addView(spellTime);
	    		spellTopRow.addView(spellRange);
	    	}
	    	catch(Exception ex) {
	    		
	    	}
	    	
	    	LinearLayout effectRow = createLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.HORIZONTAL, 0, 0, false);
	    	
	    	TextView effectText = createTextView(String.format("Effect: %s", spell.effect), android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 0, Color.BLACK, 11, false);
	    	
	    	effectText.setPadding(5, 5, 5, 0);
	    	
	    	try {
	    		effectRow.addView(effectText);
	    	}
	    	catch(Exception ex) {
	    		
	    	}
	    	
	    	LinearLayout targetRow = createLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.HORIZONTAL, 0, 0, false);
	    	
	    	TextView targetText = createTextView(String.format("Target Area: %s", spell.targetArea), android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 0, Color.BLACK, 11, false);
	    	
	    	targetText.setPadding(5, 5, 5, 0);
	    	
	    	createTextView(String.format("Caster Level: %d", spell.casterLevel), (int)(MainActivity.getScreenWidth() * 0.1), android.view.ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT, Color.BLACK, 10, false).setPadding(0, 5, 5, 0);
	    	
	    	try {
	    		targetRow.addView(targetText);
	    		
	    		spellLayout.addView(spellTopRow);
	    		spellLayout.addView(effectRow);
	    		spellLayout.addView(targetRow);
	    	}
	    	catch(Exception ex) {
	    		
	    	}
	    	
	    	// Puts back the width saved before the halving, so the rest of the dialog and the app
	    	// use the full value again.
	    	if(MainActivity.compactLayout)
	    	{
	    		MainActivity.setScreenWidth(screenWidth);
	    	}
	    	
	    	// A long press anywhere on the spell layout also casts, through
	    	// SpellCastLongClickListener3, matching the guide text about holding the layout down.
	    	spellLayout.setOnLongClickListener(new SpellCastLongClickListener3(this, spell));
	    	
	    	spellLayout.setBackgroundColor(Color.LTGRAY);
	    	
	    	try {
	    		layout.addView(expandHeader);
	    		
	    		expandLayout.addView(expandText);
	    		expandLayout.addView(spellLayout);
	    		expandLayout.addView(spellNote);
	    		
	    		layout.addView(expandLayout);
	    	}
	    	catch(Exception ex) {
	    		
	    	}
	    	
	    	// The labels row has spacers of the same widths as the box row below: 0.015 of the
	    	// width, then a box, then 0.0025, then a box. This keeps the labels over their boxes.
	    	LinearLayout boxLabels = createLayout(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.HORIZONTAL, 0, 0, false);
	    	
	    	TextView labelSpacer = createTextView(null, (int)(MainActivity.getScreenWidth() * 0.015), android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0, 0, false);
	    	
	    	try {
	    		boxLabels.addView(labelSpacer);
	    	}
	    	catch(Exception ex) {
	    		
	    	}
	    	
	    	TextView boxALabel = createTextView("Box A", (int)(MainActivity.getScreenWidth() * 0.05), android.view.ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER, Color.BLACK, 12, false);
	    	
	    	TextView boxBLabel = createTextView("Box B", (int)(MainActivity.getScreenWidth() * 0.05), android.view.ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER, Color.BLACK, 12, false);
	    	
	    	boxALabel.setPadding(0, 10, 0, 5);
	    	
	    	boxBLabel.setPadding(0, 10, 0, 5);
	    	
	    	TextView labelGap = createTextView(null, (int)(MainActivity.getScreenWidth() * 0.0025), android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0, 0, false);
	    	
	    	try {
	    		boxLabels.addView(boxALabel);
	    		boxLabels.addView(labelGap);
	    		boxLabels.addView(boxBLabel);
	    	}
	    	catch(Exception ex) {
	    		
	    	}
	    	
	    	LinearLayout boxRow = createLayout(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.HORIZONTAL, 0, 0, false);
	    	
	    	TextView boxInstructions = createTextView("3. Touch Box A to add 1 to the value in Box A and 2 to the value in Box B.", android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
	    											android.view.ViewGroup.LayoutParams.MATCH_PARENT, 0, Color.BLACK, 0, false);
	    	
	    	boxInstructions.setPadding(15, 15, 15, 5);
	    	
	    	TextView borderExplanation = createTextView("Notice the thick grey border that appears around Box B, this is to let you know that it has been modified by something (in this case Box A).  A good example would be if you update your DEX score, this would affect your Initiative and would highlight accordingly.",
	    											android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL, Color.BLACK, 0, false);
	    	
	    	borderExplanation.setPadding(25, 0, 15, 0);
	    	
	    	// INVISIBLE keeps the text's space in the layout, so the box section does not change
	    	// size when AddBonusCounterClickListener later shows it.
	    	borderExplanation.setVisibility(View.INVISIBLE);
	    	
	    	// Box contents come from the static counters, so counts from an earlier opening of
	    	// this guide show again when it is rebuilt.
	    	TextView boxA = createTextView(String.valueOf(boxAValue), (int)(MainActivity.getScreenWidth() * 0.05), (int)(MainActivity.getScreenWidth() * 0.05), Gravity.CENTER, Color.BLACK, 12, false);
	    	
	    	boxA.setBackgroundDrawable(getResources().getDrawable(R.drawable.blueborder));
	    	
	    	// Box B uses the background drawable, passed as true, while box A gets the blueborder
	    	// drawable that marks it as tappable.
	    	TextView boxB = createTextView(String.valueOf(boxBValue), (int)(MainActivity.getScreenWidth() * 0.05), (int)(MainActivity.getScreenWidth() * 0.05), Gravity.CENTER, Color.BLACK, 12, true);
	    	
	    	// The listener gets both boxes and the hidden explanation, so it can update the
	    	// counters, redraw both boxes and reveal the text.
	    	boxA.setOnClickListener(new AddBonusCounterClickListener(this, boxA, boxB, borderExplanation));
	    	
	    	TextView boxGap = createTextView(null, (int)(MainActivity.getScreenWidth() * 0.0025), android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0, 0, false);
	    	
	    	try {
	    		layout.addView(boxInstructions);
	    	}
	    	catch(Exception ex) {
	    		
	    	}
	    	
	    	TextView boxSpacer = createTextView(null, (int)(MainActivity.getScreenWidth() * 0.015), android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0, 0, false);
	    	
	    	LinearLayout boxColumn = createLayout(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.VERTICAL, 0, 0, false);
	    	
	    	try {
	    		boxColumn.addView(boxLabels);
	    		
	    		boxRow.addView(boxSpacer);
	    		boxRow.addView(boxA);
	    		boxRow.addView(boxGap);
	    		boxRow.addView(boxB);
	    		
	    		boxColumn.addView(boxRow);
	    	}
	    	catch(Exception ex) {
	    		
	    	}
	    	
	    	LinearLayout boxSection = createLayout(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.HORIZONTAL, 0, 0, false);
	    	
	    	try {
	    		boxSection.addView(boxColumn);
	    		boxSection.addView(borderExplanation);
	    		
	    		layout.addView(boxSection);
	    	}
	    	catch(Exception ex) {
	    		
	    	}
	    	
	    	TextView diceText = createTextView("4. Wherever you see an image of a d20, touch it to roll the stat/skill check that it is next to.",
	    											android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 0, Color.BLACK, 0, false);
	    	
	    	diceText.setPadding(15, 15, 15, 10);
	    	
	    	try {
	    		layout.addView(diceText);
	    	}
	    	catch(Exception ex) {
	    		
	    	}
	    	
	    	LinearLayout statRow = createLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.HORIZONTAL, 0, 0, false);
	    	
	    	TextView statSpacer = createTextView(null, (int)(MainActivity.getScreenWidth() * 0.015), android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0, 0, false);
	    	
	    	TextView statGap = createTextView(null, (int)(MainActivity.getScreenWidth() * 0.0025), android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0, 0, false);
	    	
	    	// A sample +2 bonus. The die button below rolls with the same bonus of 2.
	    	TextView statBonus = createTextView("+2", (int)(MainActivity.getScreenWidth() * 0.04), (int)(MainActivity.getScreenWidth() * 0.05), Gravity.CENTER, Color.BLACK, 0, true);
	    	
	    	TextView rollGap = createTextView(null, (int)(MainActivity.getScreenWidth() * 0.005), android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0, 0, false);
	    	
	    	ImageButton rollButton = createImageButton((int)(MainActivity.getScreenWidth() * 0.05), (int)(MainActivity.getScreenWidth() * 0.05), getResources().getDrawable(R.drawable.die));
	    	
	    	// LabelInfoClickListener gets the check's label and the bonus 2, matching the "+2"
	    	// shown next to it.
	    	rollButton.setOnClickListener(new LabelInfoClickListener(this, "Example Strength check", 2));
	    	
	    	try {
	    		statRow.addView(statSpacer);
	    	}
	    	catch(Exception ex) {
	    		
	    	}
	    	
	    	// Passing Color.BLACK as the colour gives the stat box a black background behind the
	    	// white STR and Strength text.
	    	LinearLayout statBox = createLayout((int)(MainActivity.getScreenWidth() * 0.075), (int)(MainActivity.getScreenWidth() * 0.05), LinearLayout.VERTICAL, 0, Color.BLACK, false);
	    	
	    	TextView statShort = createTextView("STR", (int)(MainActivity.getScreenWidth() * 0.075), (int)(MainActivity.getScreenWidth() * 0.025), Gravity.CENTER, Color.WHITE, 20, false);
	    	
	    	TextView statLong = createTextView("Strength", (int)(MainActivity.getScreenWidth() * 0.075), (int)(MainActivity.getScreenWidth() * 0.025), Gravity.CENTER, Color.WHITE, 10, false);
	    	
	    	try {
	    		statBox.addView(statShort);
	    		statBox.addView(statLong);
	    		
	    		statRow.addView(statBox);
	    		statRow.addView(statGap);
	    		statRow.addView(statBonus);
	    		statRow.addView(rollGap);
	    		statRow.addView(rollButton);
	    		
	    		layout.addView(statRow);
	    	}
	    	catch(Exception ex) {
	    		
	    	}
	    	
	    	TextView divider = createTextView(null, android.view.ViewGroup.LayoutParams.MATCH_PARENT, (int)(MainActivity.getScreenWidth() * 0.0025), 0, 0, 0, false);
	    	
	    	try {
	    		layout.addView(divider);
	    	}
	    	catch(Exception ex) {
	    		
	    	}
	    	
	    	TextView attackText = createTextView("5. From time to time you might want to hit something, on the Weapons screen click on the to-hit boxes with blue backgrounds to roll your attacks.",
	    											android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 0, Color.BLACK, 0, false);
	    	
	    	attackText.setPadding(15, 5, 15, 10);
	    	
	    	try {
	    		layout.addView(attackText);
	    	}
	    	catch(Exception ex) {
	    		
	    	}
	    	
	    	LinearLayout attackRow = createLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.HORIZONTAL, 0, 0, false);
	    	
	    	TextView attackSpacer = createTextView(null, (int)(MainActivity.getScreenWidth() * 0.015), android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0, 0, false);
	    	
	    	TextView attackBox = createTextView("+18/+13/+8", (int)(MainActivity.getScreenWidth() * 0.1), (int)(MainActivity.getScreenWidth() * 0.03), Gravity.CENTER, Color.WHITE, 0, true);
	    	
	    	attackBox.setBackgroundColor(MainActivity.getAccentColor());
	    	
	    	// The sample attack passes the three iterative bonuses and "1d8+1" damage to
	    	// RollDialogClickListener, along with a null argument, 19 and 2.
	    	attackBox.setOnClickListener(new RollDialogClickListener(this, String.format("%s", "Example Weapon"), "+18/+13/+8", "1d8+1", null, 19, 2));
	    	
	    	try {
	    		attackRow.addView(attackSpacer);
	    		attackRow.addView(attackBox);
	    		
	    		layout.addView(attackRow);
	    	}
	    	catch(Exception ex) {
	    		
	    	}
	    	
	    	TextView bottomSpacer = createTextView(null, android.view.ViewGroup.LayoutParams.MATCH_PARENT, (int)(MainActivity.getScreenWidth() * 0.005), 0, 0, 0, false);
	    	
	    	try {
	    		layout.addView(bottomSpacer);
	    	}
	    	catch(Exception ex) {
	    		
	    	}
	    	
	    	LinearLayout buttonsLayout = createLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.HORIZONTAL, Gravity.CENTER_HORIZONTAL, 0, false);
	    	
	    	Button nextButton = new Button(getActivity());
	    	
	    	nextButton.setText("Next");
	    	
	    	nextButton.setTextSize(scaleTextSize(20f));
			
	    	nextButton.setBackgroundColor(MainActivity.getAccentColor());
			
	    	nextButton.setTextColor(Color.WHITE);
	    	
	    	buttonsLayout.addView(nextButton);
	    	
	    	nextButton.setOnClickListener(new DismissAndShowImportTipsListener(this, dialog));
	    	
	    	ScrollView sv = new ScrollView(getActivity());
	    	
	    	try {
	    		layout.addView(buttonsLayout);
	    		
	    		sv.addView(layout);
	    	}
	    	catch(Exception ex) {
	    		
	    	}
	    	
	    	dialog.addContentView(sv, new LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
	    	
	    	return dialog;
	    }
	    
	    /**
	     * Lists the campaign notes with a remove button on each, under a fixed "Add new note"
	     * button. The notes sit in a ScrollView, and the add button stays above it.
	     */
	    final Dialog showNotesDialog()
	    {	    	
	    	Dialog dialog = new Dialog(getActivity());
	    		    	
	    	dialog.setTitle("Campaign Notes");
	        
	    	dialog.setCanceledOnTouchOutside(true);
	    	         		
    		LinearLayout layout = createLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.VERTICAL, 0, 0, false);
	    			    	    
	    	// With no notes, the loop is skipped and the dialog shows only the add button and an
	    	// empty scroll area.
	    	if(MainActivity.currentState.gameNotes.size() > 0)
	    	{	    	
	    		int noteCount = 0;
		    	// gameNotes is cast to a list of strings. Each note becomes one row built from a
		    	// remove button, a gap and the note text.
		    	for(final String note : (List<String>) MainActivity.currentState.gameNotes)
		    	{		    			    		
		    		LinearLayout noteToAdd = createLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.HORIZONTAL, 0, 0, false);
		    		
		    		LinearLayout holderLayout = createLayout(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.VERTICAL, Gravity.CENTER_VERTICAL, 0, false);
		    		
		    		Button removeButton = new Button(getActivity());
		    	 		
		    		removeButton.setGravity(Gravity.CENTER);

		    		removeButton.setText("X");
		    		
		    		removeButton.setTextSize(scaleTextSize(15f));
		    		
		    		removeButton.setTextColor(Color.WHITE);
		    		removeButton.setBackgroundColor(MainActivity.getAccentColor());
		    		
		    		// The remove button is 0.035 of the screen width square when adsEnabled2 is
		    		// set, otherwise 0.05: 35 or 50 px on a 1000 px screen.
		    		if(MainActivity.adsEnabled2)
			    	{
			    		removeButton.setLayoutParams(new LinearLayout.LayoutParams((int)(MainActivity.getScreenWidth() * 0.035), (int)(MainActivity.getScreenWidth() * 0.035)));
			    	}
			    	else
			    	{
			    		removeButton.setLayoutParams(new LinearLayout.LayoutParams((int)(MainActivity.getScreenWidth() * 0.05), (int)(MainActivity.getScreenWidth() * 0.05)));
			    	}
		    		
		    		noteCount++;
		    		
		    		final LinearLayout temp = layout;
		    		final LinearLayout toRemoveFrom = noteToAdd;
		    		final NavigationDrawerFragment fragment = this;
		    		
		    		// RemoveNoteListener gets the note, the list layout, the row to remove and the
		    		// dialog, so it can drop that one row.
		    		removeButton.setOnClickListener(new RemoveNoteListener(fragment, note, temp, toRemoveFrom, dialog));
		    		
		    		TextView emptyTv = createTextView(null, (int)(MainActivity.getScreenWidth() * 0.01), android.view.ViewGroup.LayoutParams.MATCH_PARENT, 0, 0, 0, false);
		    			    		
		    		TextView tv = createTextView(note, android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL, Color.BLACK, 0, false);
		    		    
		    		TextView tv2 = createTextView(null, android.view.ViewGroup.LayoutParams.MATCH_PARENT, (int)(MainActivity.getScreenWidth() * 0.0025), 0, 0, 0, false);
		    		
		    		tv2.setBackgroundColor(Color.LTGRAY);
		    		
		    		noteToAdd.setPadding(5, 5, 5, 5);
		    		
		    		try {
		    			// noteCount has already been incremented, so the grey divider goes before
		    			// every row except the first. With three notes there are two dividers.
		    			if(noteCount != 1)
		    			{
		    				layout.addView(tv2);
		    			}
		    			holderLayout.addView(removeButton);		    			
		    			noteToAdd.addView(holderLayout);
		    			noteToAdd.addView(emptyTv);
			    		noteToAdd.addView(tv);		    		    			            				
	            		layout.addView(noteToAdd);
		    		}catch(Exception ex) {
		
		            }
		    	}
	    	}
	    	        		
	    	layout.setPadding(5,5,5,10);
	    	
	    	ScrollView sv = new ScrollView(getActivity());
	    	
	    	sv.setLayoutParams(new LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
			
			sv.addView(layout);
			
			LinearLayout mainLayout = createLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.VERTICAL, 0, 0, false);
			
	    	Button addNoteButton = new Button(getActivity());
	    	addNoteButton.setText("+ Add new note");
	    	addNoteButton.setTextColor(Color.WHITE);
	    	addNoteButton.setBackgroundColor(MainActivity.getAccentColor());
	    	addNoteButton.setTextSize(scaleTextSize(20f));
	    	addNoteButton.setLayoutParams(new LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
	    	
	    	// AddNoteListener gets this dialog as well as the fragment.
	    	addNoteButton.setOnClickListener(new AddNoteListener(this, dialog));
	    	
	    	mainLayout.addView(addNoteButton);
			
	    	mainLayout.addView(sv);
	    	
	    	dialog.addContentView(mainLayout,  new LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
	    				
	    	return dialog;
	    }
	    
	    	
	    // locks the activity to the orientation it is currently shown in
	    final void lockOrientationToRotation()
	    {	    	
	    	// getRotation returns 0 to 3 for 0, 90, 180 and 270 degrees from the device's natural
	    	// orientation.
	    	Display display = getActivity().getWindowManager().getDefaultDisplay();

	    	final int rotation = display.getRotation();
	    	    	    	    	    
	    	DisplayMetrics metrics = new DisplayMetrics();	    	
			// Reads the current pixel size. Comparing it with the rotation tells whether the
			// device is naturally portrait or landscape.
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
	    	
	    	final int width = metrics.widthPixels;
	    	final int height = metrics.heightPixels;
	    	
	    	// natural orientation is portrait
	    	if(((rotation == 0 || rotation == 2) && (height > width))||((rotation == 1 || rotation == 3) && (width > height)))
	    	{
	        	// On a naturally portrait device, each rotation maps to the matching orientation:
	        	// 0 to portrait, 1 to landscape, 2 to reverse portrait and 3 to reverse landscape.
	        	if(rotation == 0)
	        	{
	        		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	        	}
	        	else if(rotation == 1)
	        	{
	        		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	        	}
	        	else if(rotation == 2)
	        	{
	        		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
	        	}
	        	else if(rotation == 3)
	        	{
	        		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
	        	}
	    	}	    	
	    	// natural orientation is landscape
	    	else
	    	{
	    	    // On a naturally landscape device, such as a tablet at rotation 0 showing 1280 by
	    	    // 800, the mapping shifts by one: 0 to landscape, 1 to reverse portrait, 2 to
	    	    // reverse landscape and 3 to portrait.
	    	    if(rotation == 0)
	         	{
	         		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	         	}
	        	else if(rotation == 1)
	        	{
	        		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
	        	}
	        	else if(rotation == 2)
	        	{
	        		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
	        	}
	        	else if(rotation == 3)
	        	{
	        		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	        	}	    	
	    	}
	    }
	    
	    
	    
	    /**
	     * A width or height of 0 means the layout params are not set. MATCH_PARENT and
	     * WRAP_CONTENT are negative, so they still apply. Any exception is swallowed, and the
	     * button is returned anyway.
	     */
	    private ImageButton createImageButton(int width, int height, Drawable background){
	    	ImageButton ib = new ImageButton(getActivity());		

	    	try{
	    		if(width != 0 && height != 0){ib.setLayoutParams(new LinearLayout.LayoutParams(width, height));}
	    		ib.setBackgroundDrawable(background);
	    	}catch(Exception ex){

	    	}
	    	return ib;
		}
	    
	    /**
	     * A value of 0 in any argument skips that setting. LinearLayout.HORIZONTAL is 0, so
	     * passing it skips setOrientation, and the layout keeps its default horizontal
	     * orientation. A transparent colour, whose value is 0, cannot be set. When useBackground
	     * is set, the drawable is applied after the colour and replaces it.
	     */
	    final LinearLayout createLayout(int width, int height, int orientation, int gravity, int color, boolean useBackground){
	    	LinearLayout temp = new LinearLayout(getActivity());

	    	try{
	    		if(width != 0 && height != 0){temp.setLayoutParams(new LinearLayout.LayoutParams(width, height));}
			
	    		if(orientation != 0){temp.setOrientation(orientation);}
			
	    		if(gravity != 0){temp.setGravity(gravity);}
			
	    		if(color != 0){temp.setBackgroundColor(color);}
	    		if(useBackground){temp.setBackgroundDrawable(getResources().getDrawable(R.drawable.back));}
		}catch(Exception ex){

	    	}
		return temp;
	}

	/**
	 * The same 0-means-skip rule holds for width/height, gravity and colour. The text size is
	 * scaled whenever dice-roller mode or compact-combat text is on, or when the size is non-zero.
	 * A size of 0 in those modes takes the mode's default from scaleTextSize: 11, 10 or 12.
	 */
	TextView createTextView(String text, int textWidth, int textHeight, int gravity, int color, int textSize, boolean useBackground){
		TextView temp = new TextView(getActivity());

		try{
	    		if(text != null){temp.setText(text);}
		
	    		if(textWidth != 0 && textHeight != 0){temp.setLayoutParams(new LinearLayout.LayoutParams(textWidth, textHeight));}

	    		if(gravity != 0){temp.setGravity(gravity);}
	    		if(color != 0){temp.setTextColor(color);}
	    		if(MainActivity.diceRollerOpen || MainActivity.compactCombatText || textSize != 0)
	    		{
	    			temp.setTextSize(scaleTextSize(textSize));
	    		}
			
	    		if(useBackground){temp.setBackgroundDrawable(getResources().getDrawable(R.drawable.back));}
		}catch(Exception ex){

	    	}

		return temp;
	}
	    
	    // scales a text size to the current display mode, 0 picks the mode's default size
	    float scaleTextSize(float size)
	    {	    	    	    			  
	    	// The default of 15 stays only when size is 0 and neither compact-combat text nor
	    	// dice-roller mode is on.
	    	float scaledSize = 15f;
    		    	
	    	// Without the dice roller, compact-combat text shrinks sizes (0.9 with adsEnabled2,
	    	// 0.8 without), and otherwise sizes are enlarged by 1.2. With the dice roller, sizes
	    	// shrink to 0.75, or stay unchanged in compact-combat mode.
	    	if(!MainActivity.diceRollerOpen)
	    	{
	    		if(MainActivity.adsEnabled2)
	    		{
	    			if(!MainActivity.compactCombatText)
	    			{
	    				if(size != 0f)
	    				{
	    					// Standard mode: 20 becomes floor(24.0) = 24, and 11 becomes
	    					// floor(13.2) = 13.
	    					scaledSize = (float)Math.floor(size * 1.2);
	    				}
	    			}
	    			else
	    			{
	    				if(size != 0f)
	    				{
	    					// With adsEnabled2 and compact-combat text, 20 becomes 18 and 11
	    					// becomes floor(9.9) = 9.
	    					scaledSize = (float)Math.floor(size * 0.9);
	    				}
	    				else
	    				{
	    					scaledSize = 11f;
	    				}
	    			}
	    		}
	    		else {
	    			if(!MainActivity.compactCombatText)
	    			{
	    				if(size != 0f)
	    				{
	    					scaledSize = (float)Math.floor(size * 1.2);
	    				}
	    			}
	    			else
	    			{
	    				if(size != 0f)
	    				{
	    					// Without adsEnabled2 but with compact-combat text, 20 becomes 16 and
	    					// 11 becomes floor(8.8) = 8.
	    					scaledSize = (float)Math.floor(size * 0.8);
	    				}
	    				else
	    				{
	    					scaledSize = 11f;
	    				}
	    			}
	    		}
	    	}
	    	else
	    	{
	    		if(MainActivity.compactCombatText == false)
				{
	    			if(size != 0f)
    				{
    					// Dice-roller mode without compact-combat text: 20 becomes 15 and 50
    					// becomes floor(37.5) = 37.
    					scaledSize = (float)Math.floor(size * 0.75);
    				}
					else
					{
						scaledSize = 10f;
					}
	    		}
				else
				{
					if(size != 0f)
    				{
    					// Dice-roller mode with compact-combat text leaves the size as it was: 20
    					// stays 20.
    					scaledSize = (float)Math.floor(size * 1);
    				}
					else
					{
						scaledSize = 12f;
					}
				}
	    	}
	    	
	    	return scaledSize;
	    }
	    	    
	    /**
	     * Builds a roller for an arbitrary dice expression: count, die size, sign and modifier on
	     * the top row, and three attack-type tabs plus a die button below. Each picker and the
	     * spinner is handed the three tabs through its listener.
	     */
	    @SuppressLint("DefaultLocale")
	    final Dialog showExtraDiceDialog()
	    {
	    	final Dialog dialog = new Dialog(getActivity());
	    	LinearLayout main = createLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.HORIZONTAL, Gravity.CENTER_HORIZONTAL, 0, false);    
	    	
	      	NumberPicker dieNumPickerValue =new  NumberPicker(getActivity());
	         dieNumPickerValue.setLayoutParams(new LinearLayout.LayoutParams((int)(MainActivity.getScreenWidth() * 0.04), (int)(MainActivity.getScreenWidth() * 0.1)));
	      	 // The die count ranges from 1 to 99, and the wheel wraps from 99 back to 1.
	      	 dieNumPickerValue.setMinValue(1);      
	      	 dieNumPickerValue.setMaxValue(99);
	         dieNumPickerValue.setValue(1);
	         dieNumPickerValue.setWrapSelectorWheel(true);
	         dieNumPickerValue.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
	    	
	    	TextView dLabelTv = createTextView("d", (int)(MainActivity.getScreenWidth() * 0.025), android.view.ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER, Color.BLACK, 20, false);
	    	
	    	NumberPicker dieNumPicker =new  NumberPicker(getActivity());
	    	dieNumPicker.setLayoutParams(new LinearLayout.LayoutParams((int)(MainActivity.getScreenWidth() * 0.04), (int)(MainActivity.getScreenWidth() * 0.1)));
	         dieNumPicker.setMinValue(1);      
	         dieNumPicker.setMaxValue(9);     
	         // The picker holds indices 1 to 9, and the face shown is values[index - 1]. Index 1
	         // shows "2", and index 8 shows "20". ValuePickerListener receives the same array, so
	         // it can map an index back to a die size.
	         final String[] values = {"2", "3" , "4", "6", "8", "10", "12", "20", "100"}; 
	         dieNumPicker.setDisplayedValues(values);
	         dieNumPicker.setValue(1);
	         dieNumPicker.setWrapSelectorWheel(true);
	         // stops the NumberPicker from popping the keyboard up
	         dieNumPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
	         
	         // The sign spinner supplies + or - for the modifier that the rank picker sets.
	         final String[] signs = {"+", "-"};
	         final Spinner lowHighSpinner = new Spinner(getActivity());
	         lowHighSpinner.setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
	         ArrayAdapter<String> dataAdapter1 = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, signs);
	         dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	         lowHighSpinner.setAdapter(dataAdapter1);

	         NumberPicker rankNumberPicker =new  NumberPicker(getActivity());
	         rankNumberPicker.setLayoutParams(new LinearLayout.LayoutParams((int)(MainActivity.getScreenWidth() * 0.04), (int)(MainActivity.getScreenWidth() * 0.1))); 
	               
	         // The modifier ranges from 0 to 99 and starts at 0, so a new dialog rolls with no
	         // modifier.
	         rankNumberPicker.setMinValue(0);      
	         rankNumberPicker.setMaxValue(99);    
	         rankNumberPicker.setValue(0);
	         rankNumberPicker.setWrapSelectorWheel(true);
	         rankNumberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
	    	
	         TextView spaceTv1 = createTextView(null, (int)(MainActivity.getScreenWidth() * 0.011), (int)(MainActivity.getScreenWidth() * 0.011), 0, 0, 0, false);
	         
	    	final TextView normalButton = createTextView("Standard", (int)(MainActivity.getScreenWidth() * 0.05), (int)(MainActivity.getScreenWidth() * 0.05), Gravity.CENTER, Color.WHITE, 11, false);
	         
	         final TextView touchButton = createTextView("Touch Attack", (int)(MainActivity.getScreenWidth() * 0.05), (int)(MainActivity.getScreenWidth() * 0.05), Gravity.CENTER, Color.WHITE, 11, false);
	         
	         final TextView rangedTouchButton = createTextView("Ranged Touch Attack", (int)(MainActivity.getScreenWidth() * 0.05), (int)(MainActivity.getScreenWidth() * 0.05), Gravity.CENTER, Color.WHITE, 11, false);
	         
	         final ImageButton rollButton = createImageButton((int)(MainActivity.getScreenWidth() * 0.05), (int)(MainActivity.getScreenWidth() * 0.05), getResources().getDrawable(R.drawable.die));
				
	    	// Each tab's listener gets all three tabs and the roll button, so selecting one tab
	    	// can update the look of the others and the roll.
	    	normalButton.setOnClickListener(new RollTabListener(this, normalButton, touchButton, rangedTouchButton, rollButton));
	    	touchButton.setOnClickListener(new TouchAttackClickListener2(this, normalButton, touchButton, rangedTouchButton, rollButton));
	    	rangedTouchButton.setOnClickListener(new RangedTouchAttackClickListener(this, normalButton, touchButton, rangedTouchButton, rollButton));
	    		    	
	    	TextView spaceTv2 = createTextView(null, (int)(MainActivity.getScreenWidth() * 0.0025), android.view.ViewGroup.LayoutParams.MATCH_PARENT, 0, 0, 0, false);
	    	
	    	TextView spaceTv3 = createTextView(null, (int)(MainActivity.getScreenWidth() * 0.0025), android.view.ViewGroup.LayoutParams.MATCH_PARENT, 0, 0, 0, false);
	    	
	    	TextView spaceTv4 = createTextView(null, (int)(MainActivity.getScreenWidth() * 0.011), android.view.ViewGroup.LayoutParams.MATCH_PARENT, 0, 0, 0, false);
	    	
	        dieNumPickerValue.setOnValueChangedListener(new PointPickerListener(this, normalButton, touchButton, rangedTouchButton));	        	         
	        dieNumPicker.setOnValueChangedListener(new ValuePickerListener(this, values, normalButton, touchButton, rangedTouchButton));		        
	        rankNumberPicker.setOnValueChangedListener(new RankPickerListener(this, normalButton, touchButton, rangedTouchButton));	        
	        lowHighSpinner.setOnItemSelectedListener(new SignSpinnerListener(this, normalButton, touchButton, rangedTouchButton));
	     
	        // start with the standard attack type selected
	        try
	        {
	        	// The tab listeners were attached above, so this click runs RollTabListener and
	        	// sets up the standard tab before the dialog is shown.
	        	normalButton.performClick();
	        }catch(Exception ex){

	    	}
	        
	        final LinearLayout rollButtonTable = createLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.VERTICAL, 0, 0, false);
	        
			try {
				main.addView(dieNumPickerValue);
				main.addView(dLabelTv);
				main.addView(dieNumPicker);
				main.addView(lowHighSpinner);
				main.addView(rankNumberPicker);
				
				rollButtonTable.addView(main);
				
				rollButtonTable.addView(spaceTv1);
				
			    final LinearLayout rowFour= createLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.HORIZONTAL, Gravity.CENTER, 0, false);
						
				rowFour.addView(normalButton);	
				rowFour.addView(spaceTv2);
				rowFour.addView(touchButton);
				rowFour.addView(spaceTv3);
				rowFour.addView(rangedTouchButton);
				rowFour.addView(spaceTv4);
				rowFour.addView(rollButton);	
										                    
				rollButtonTable.addView(rowFour);	 
			}
			catch(Exception ex) {
				// issue adding views
			}
	                  	             
	    	dialog.setTitle("Extra dice");
	    	
	    	dialog.setCanceledOnTouchOutside(true);
	    	     	
	    	try {
			// The content height is fixed at 0.175 of the screen width: 175 px on a 1000 px
			// screen.
			dialog.addContentView(rollButtonTable, new LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, (int)(MainActivity.getScreenWidth() * 0.175)));
		}
		catch(Exception ex) {
			// issue adding view 
		}
	    	
	    	return dialog;
	    }	
	    
	    /**
	     * Rolls one d20 as the dialog is built and shows the total, the breakdown and the time of
	     * the roll. Each call gives a new roll.
	     */
	    Dialog showD20RollDialog(String description, int bonus)
	    { 	    	
	    	Dialog dialog = new Dialog(getActivity());
	    	
	    	Random rng = new Random();
	    	
	    	// nextInt(20) returns 0 to 19, so adding 1 gives 1 to 20.
	    	int roll = rng.nextInt(20) + 1;
	    	
	    	// HH gives 24-hour time, for example 14:05:09.
	    	SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
	    	Date currentDate = new Date();
	    	
	    	String timeStamp = dateFormat.format(currentDate);
	    	
	    	dialog.setTitle(String.format("%s", description));
	    	
        	LinearLayout rollLayout = createLayout(0, 0, LinearLayout.VERTICAL, 0, 0, false);
	        	      
        	// The big number is the d20 roll plus the bonus: a roll of 12 with bonus -3 shows 9.
        	TextView rollResult = createTextView(String.format("\r\n%d\r\n", roll + bonus), android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER_HORIZONTAL, Color.BLACK, 50, false);
        	
        	
        	// The colour follows the natural roll, not the total: a natural 1 is red and a natural
        	// 20 is green, whatever the bonus.
        	if(roll == 1) {rollResult.setTextColor(Color.RED);}
            if(roll == 20) {rollResult.setTextColor(Color.GREEN);}

            TextView explainResult = createTextView(String.format("d20 roll: %d\r\nModifier: %d", roll, bonus), android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL, Color.BLACK, 20, false);

	      // %d already prints a minus sign for negative values, so only zero or positive bonuses
	      // get an added "+". A bonus of 3 shows "+3", and a bonus of -2 shows "-2".
	      if(bonus >= 0)
		      {
		    	  explainResult.setText(String.format("d20 roll: %d\r\nModifier: +%d", roll, bonus));
		      }

	      TextView timeOfRoll = createTextView(String.format("\r\nRolled at %s", timeStamp), android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL, 0, 0, false);
	    	
	    	try {
		    	rollLayout.addView(rollResult);
		    	rollLayout.addView(explainResult);
		    	rollLayout.addView(timeOfRoll);
	    	}
	    	catch(Exception ex){
	    		
	    	}
        	               
	        dialog.setCanceledOnTouchOutside(true);
	        
	        try {
	  	      dialog.addContentView(rollLayout,  new LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
	        }
	        catch(Exception ex)
	        {
	        	
	        }
	        	        
	        return dialog;
	    }
	    
	    /**
	     * Rolls every iterative attack in bonusString, plus damage when damString is given, into
	     * one text block, and marks fumbles, natural 20s and crit-range hits. Any parsing failure
	     * jumps to the catch, and the dialog shows the text built up to that point.
	     */
	    Dialog showAttackDialog(String description,
	    								 String bonusString, String damString,
	    								 String critRangeString, 
	    								 int criticalRange, int criticalMultiplier,
	    								 boolean doCritPossible)
	    {
	    	Dialog dialog = new Dialog(getActivity());
	    	
	    	// A critical range of 0 turns crits off entirely. Then even a natural 20 falls through
	    	// to the plain attack branch.
	    	if(criticalRange == 0) {doCritPossible = false;}
	    	
	    	String rollResults = "";
				
	    	try { 
	    		// Splitting "+18/+13/+8" on "/" gives three attacks, rolled in that order.
	    		String[] toHitBonusStrings = bonusString.split("/");	    	
	    	
	    		int damageDice = 0;
	    		int damageSide = 0;
	    		int damageBonus = 0;
	    		
	    		if(!(damString == null) && !damString.equalsIgnoreCase(""))
	    		{
	    			// The dice count is the text before the "d". "2d6-1" gives 2. A damage string
	    			// with no "d" throws here, and no attack is rolled.
	    			damageDice = Integer.valueOf(damString.substring(0, damString.indexOf("d")));
	    					
	    			if(damString.contains("+"))
	    			{
	    			 // For "1d8+1": the sides are the text between "d" and "+" (8), and the bonus
	    			 // is the text after "+" (1).
	    			 damageSide = Integer.valueOf(damString.substring(damString.indexOf("d") + 1, damString.indexOf("+")));
	    		
	    			 damageBonus = Integer.valueOf(damString.substring(damString.indexOf("+") + 1));
	    			}
	    			else if(damString.contains("-"))
	    			{
	    				damageSide = Integer.valueOf(damString.substring(damString.indexOf("d") + 1, damString.indexOf("-")));
	    		        
	    				// For "2d6-1": the sides are 6, and the bonus is read as 1 and negated to
	    				// -1.
	    				damageBonus = Integer.valueOf(damString.substring(damString.indexOf("-") + 1)) * -1;
	    			}
	    			else
	    			{
	    				// For "1d4": the sides are 4, and the bonus stays 0.
	    				damageSide = Integer.valueOf(damString.substring(damString.indexOf("d") + 1));
	    			}
	    		}
	    		        	
	    	  for(int i = 0; i < toHitBonusStrings.length; i++)
	    	   {		    		
	    		Random rng = new Random();
	    		// Each attack gets its own d20 from 1 to 20. The natural value picks the branch
	    		// below.
	    		int toHitRoll1 = rng.nextInt(20) + 1;
	    		
	    		// A natural 1 is reported as fumbled and gets no confirm roll, but damage is still
	    		// rolled and shown.
	    		if(toHitRoll1 == 1)
	    		{
	    			int toHitResult = 0;
	    			
	    			// The first character is taken as the sign and dropped. "+" anywhere in the
	    			// string adds the rest and anything else subtracts it. "+13" with a roll of 7
	    			// gives 20, and "-2" with a roll of 7 gives 5.
	    			if(toHitBonusStrings[i].toString().contains("+"))
	    			{
	    				toHitResult = toHitRoll1 + Integer.valueOf(toHitBonusStrings[i].toString().substring(1));
	    			}
	    			else
	    			{
	    				toHitResult = toHitRoll1 - Integer.valueOf(toHitBonusStrings[i].toString().substring(1));
	    			}
	    			
	    			// The line shows the total, then the natural roll in brackets and the bonus
	    			// text: "To hit: 20 (7)+13".
	    			rollResults += String.format("Attack %d (FUMBLED):\r\n---------------\r\nTo hit:\t%d\t\t(%d)%s", i  + 1, toHitResult, toHitRoll1, toHitBonusStrings[i].toString());
	    			    			
	    			if(!(damString == null) && !damString.equalsIgnoreCase(""))
		    		{
	    				rollResults+= String.format("\r\nDamage:\t");
	    		    	
	    		    	String damageRolls = "";
	    		    	int damageRollResult = 0;	    		    		
	    		    	
	    		    	// Rolls damageDice dice. With a count of 0 the loop is skipped, and only
	    		    	// the bonus is shown.
	    		    	for(int diceRoll = 1; diceRoll <= damageDice; diceRoll++)
	    		    	{
	    		    		rng = new Random();
	    		    		// nextInt(damageSide) gives 0 to sides minus 1, and adding 1 gives 1
	    		    		// to sides. With 0 sides nextInt throws, and the outer catch stops all
	    		    		// further rolls.
	    		    		int damRoll = rng.nextInt((damageSide - 1) + 1) + 1;
	    		    		
	    		    		damageRollResult += damRoll;
	    		    		
	    		    		damageRolls += String.valueOf(damRoll);
	    		    		
	    		    		// Comma-separates the individual rolls without a trailing comma, for
	    		    		// example "3, 5".
	    		    		if(diceRoll != damageDice)
	    		    		{
	    		    			damageRolls+= ", ";
	    		    		}
	    		    	}  		
	    		    	
	    		    	damageRollResult += damageBonus;
	    		    		    		    				    	
		    	    	// A positive bonus gets an explicit "+", and a negative one prints its own
		    	    	// minus. Rolls 3 and 5 with +2 show "10 (3, 5)+2".
		    	    	if(damageBonus > 0)
		    	    	{
		    	    		rollResults += String.format("%d\t\t(%s)+%d", damageRollResult, damageRolls, damageBonus);
		    	    	}
		    	    	else if(damageBonus < 0)
		    	    	{
		    	    		rollResults += String.format("%d\t\t(%s)%d", damageRollResult, damageRolls, damageBonus);
		    	    	}
		    	    	else
		    	    	{
		    	    		rollResults += String.format("%d\t\t(%s)", damageRollResult, damageRolls);
		    	    	} 		
		    		}	   
	    			
		    		// The dashed separator goes only between attacks, never after the last one.
		    		if(i + 1 != toHitBonusStrings.length)
	    			{
	    				rollResults+= "\r\n\r\n--------------------------------------------------------------------------------\r\n\r\n";
	    			}
	    		}
	    		else if(toHitRoll1 == 20 && doCritPossible)
	    		{
	    			// A natural 20 with crits on is reported as a crit and gets a confirm roll.
	    			// This branch comes before the range check, so a natural 20 is always labelled
	    			// this way.
	    			int toHitResult = 0;
	    			
	    			if(toHitBonusStrings[i].toString().contains("+"))
	    			{
	    				toHitResult = toHitRoll1 + Integer.valueOf(toHitBonusStrings[i].toString().substring(1));
	    			}
	    			else
	    			{
	    				toHitResult = toHitRoll1 - Integer.valueOf(toHitBonusStrings[i].toString().substring(1));
	    			}
	    			
	    			rollResults+= String.format("Attack %d (NATURAL 20/CRIT):\r\n---------------\r\nTo hit:\t%d\t\t(%d)%s", i  + 1, toHitResult, toHitRoll1, toHitBonusStrings[i].toString());		    				    		
	    			
	    	    	// The confirm roll is a separate d20 with the same bonus as this attack.
	    	    	int toCheckRoll = rng.nextInt(20) + 1;
	    	    
		    	    int toCheckResult = 0;
		    	    
		    	    if(toHitBonusStrings[i].toString().contains("+"))
	    			{
		    	    	toCheckResult = toCheckRoll + Integer.valueOf(toHitBonusStrings[i].toString().substring(1));
	    			}
		    	    else
		    	    {
		    	    	toCheckResult = toCheckRoll - Integer.valueOf(toHitBonusStrings[i].toString().substring(1));
		    	    }
		    
		    		// The +4 applies only when the character has the feat and the Critical Focus
		    		// setting is on. It is added to the confirm total, and the text says so.
		    		if(MainActivity.characterStats.hasCriticalFocus && MainActivity.currentState.criticalFocus)
	    			{
	    				toCheckResult+=4;
	    				
	    				rollResults+= String.format("\r\nConfirm CRIT roll:\t%d\t\t(%d)%s+4 (Critical Focus)", toCheckResult, toCheckRoll, toHitBonusStrings[i].toString());
	    			}
		    	    else
		    	    {
		    	    	rollResults+= String.format("\r\nConfirm CRIT roll:\t%d\t\t(%d)%s", toCheckResult, toCheckRoll, toHitBonusStrings[i].toString());
		    	    }
		    	    if(!(damString == null) && !damString.equalsIgnoreCase(""))
		    		{
	    				rollResults+= String.format("\r\nDamage:\t");
	    		    	
	    		    	String damageRolls = "";
	    		    	int damageRollResult = 0;	    		    		
	    		    	
	    		    	for(int diceRoll = 1; diceRoll <= damageDice; diceRoll++)
	    		    	{		    		    		
	    		    		rng = new Random();
	    		    		int damRoll = rng.nextInt((damageSide - 1) + 1) + 1;
	    		    		
	    		    		damageRollResult += damRoll;
	    		    		
	    		    		damageRolls += String.valueOf(damRoll);
	    		    		
	    		    		if(diceRoll != damageDice)
	    		    		{
	    		    			damageRolls+= ", ";
	    		    		}
	    		    	}  		
	    		    	
	    		    	damageRollResult += damageBonus;
	    		    	
		    	    	if(damageBonus > 0)
		    	    	{
		    	    		rollResults+= String.format("%d\t\t(%s)+%d", damageRollResult, damageRolls, damageBonus);
		    	    	}
		    	    	else if(damageBonus < 0)
		    	    	{
		    	    		rollResults+= String.format("%d\t\t(%s)%d", damageRollResult, damageRolls, damageBonus);
		    	    	}
		    	    	else
		    	    	{
		    	    		rollResults+= String.format("%d\t\t(%s)", damageRollResult, damageRolls);
		    	    	} 	
		    	    		    	    	
		    	    
		    	    	// The crit line multiplies the full damage, bonus included: 1d8+1 rolling
		    	    	// 5 gives 6, and ×2 gives 12.
		    	    	rollResults+= String.format("\r\nDamage (x%d) - if CRIT confirmed: %d", criticalMultiplier, (damageRollResult  * criticalMultiplier));
		    		}	   
	    			
		    		if(i + 1 != toHitBonusStrings.length)
	    			{
	    				rollResults+= "\r\n\r\n--------------------------------------------------------------------------------\r\n\r\n";
	    			}
	    		}
	    	    else if(toHitRoll1 >= criticalRange && doCritPossible)
	    		{
	    		   	// A natural roll from criticalRange to 19 counts as a threatened crit. With a
	    		   	// range of 19, a roll of 19 lands here, while 20 was taken by the branch
	    		   	// above.
	    		   	int toHitResult = 0;
		    			
					if(toHitBonusStrings[i].toString().contains("+"))
					{
						toHitResult = toHitRoll1 + Integer.valueOf(toHitBonusStrings[i].toString().substring(1));
					}
					else
					{
						toHitResult = toHitRoll1 - Integer.valueOf(toHitBonusStrings[i].toString().substring(1));
					}
		    			
		    		rollResults+= String.format("Attack %d (CRIT):\r\n---------------\r\nTo hit:\t%d\t\t(%d)%s", i  + 1, toHitResult, toHitRoll1, toHitBonusStrings[i].toString());		    	    	    		    		    	    	
		    		
		    		int toCheckRoll = rng.nextInt(20) + 1;
		    	    
		    	    int toCheckResult = 0;
		    	    
		    	    if(toHitBonusStrings[i].toString().contains("+"))
	    			{
		    	    	toCheckResult = toCheckRoll + Integer.valueOf(toHitBonusStrings[i].toString().substring(1));
	    			}
		    	    else
		    	    {
		    	    	toCheckResult = toCheckRoll - Integer.valueOf(toHitBonusStrings[i].toString().substring(1));
		    	    }
		    	    
		    		if(MainActivity.characterStats.hasCriticalFocus && MainActivity.currentState.criticalFocus)
	    			{
	    				toCheckResult+=4;
	    				
	    				rollResults+= String.format("\r\nConfirm CRIT roll:\t%d\t\t(%d)%s+4 (Critical Focus)", toCheckResult, toCheckRoll, toHitBonusStrings[i].toString());
	    			}
		    	    else
		    	    {
		    	    	rollResults+= String.format("\r\nConfirm CRIT roll:\t%d\t\t(%d)%s",toCheckResult, toCheckRoll, toHitBonusStrings[i].toString());		    	    	    		    	    	    	
		    	    }		    
		    	    
		    	    if(!(damString == null) && !damString.equalsIgnoreCase(""))
		    		{
	    				rollResults+= String.format("\r\nDamage:\t");
	    		    	
	    		    	String damageRolls = "";
	    		    	int damageRollResult = 0;	    		    		
	    		    	
	    		    	for(int diceRoll = 1; diceRoll <= damageDice; diceRoll++)
	    		    	{
	    		    		rng = new Random();
	    		    		int damRoll = rng.nextInt((damageSide - 1) + 1) + 1;
	    		    		
	    		    		damageRollResult += damRoll;
	    		    		
	    		    		damageRolls += String.valueOf(damRoll);
	    		    		
	    		    		if(diceRoll != damageDice)
	    		    		{
	    		    			damageRolls+= ", ";
	    		    		}
	    		    	}  		
	    		    	
	    		    	damageRollResult += damageBonus;
	    		    	
		    	    	if(damageBonus > 0)
		    	    	{
		    	    		rollResults+= String.format("%d\t\t(%s)+%d", damageRollResult, damageRolls, damageBonus);
		    	    	}
		    	    	else if(damageBonus < 0)
		    	    	{
		    	    		rollResults+= String.format("%d\t\t(%s)%d", damageRollResult, damageRolls, damageBonus);
		    	    	}
		    	    	else
		    	    	{
		    	    		rollResults+= String.format("%d\t\t(%s)", damageRollResult, damageRolls);
		    	    	} 	
		    	    		    	    	
		    	    
		    	    	rollResults+= String.format("\r\nDamage (x%d) - if CRIT confirmed: %d", criticalMultiplier, (damageRollResult  * criticalMultiplier));
		    		}	    		    		    	    	
		    				    		    						    	    					    		    	    	    	    				    		    	    		    	    
		    		if(i + 1 != toHitBonusStrings.length)
	    			{
	    				rollResults+= "\r\n\r\n--------------------------------------------------------------------------------\r\n\r\n";
	    			}
	    		}
	    		else
	    		{  			
	    			// Any other roll is a plain attack with no confirm roll. This includes a
	    			// natural 20 when crits are off.
	    			int toHitResult = 0;
	    			
	    			if(toHitBonusStrings[i].toString().contains("+"))
	    			{
	    				toHitResult = toHitRoll1 + Integer.valueOf(toHitBonusStrings[i].toString().substring(1));
	    			}
	    			else
	    			{
	    				toHitResult = toHitRoll1 - Integer.valueOf(toHitBonusStrings[i].toString().substring(1));
	    			}    			
	    			    			
	    			rollResults+= String.format("Attack %d:\r\n---------------\r\nTo hit:\t%d\t\t(%d)%s", i  + 1, toHitResult, toHitRoll1, toHitBonusStrings[i].toString());
	    			
                	if(!(damString == null) && !damString.equalsIgnoreCase(""))
                	{
                		rollResults += String.format("\r\nDamage:\t");
	    		    	
                		String damageRolls = "";
	    		    	int damageRollResult = 0;	    		    		
	    		    	
	    		    	for(int diceRoll = 1; diceRoll <= damageDice; diceRoll++)
	    		    	{
	    		    		rng = new Random();
	    		    		int damRoll = rng.nextInt((damageSide - 1) + 1) + 1;
	    		    		
	    		    		damageRollResult += damRoll;
	    		    		
	    		    		damageRolls += String.valueOf(damRoll);
	    		    		
	    		    		if(diceRoll != damageDice)
	    		    		{
	    		    			damageRolls+= ", ";
	    		    		}
	    		    	}  		
	    		    	
	    		    	damageRollResult += damageBonus;
	    		    	
	    		    	if(damageBonus > 0)
		    	    	{
	    		    		rollResults+= String.format("%d\t\t(%s)+%d", damageRollResult, damageRolls, damageBonus);
		    	    	}
		    	    	else if(damageBonus < 0)
		    	    	{
		    	    		rollResults+= String.format("%d\t\t(%s)%d", damageRollResult, damageRolls, damageBonus);
		    	    	}
		    	    	else
		    	    	{
		    	    		rollResults+= String.format("%d\t\t(%s)", damageRollResult, damageRolls);
		    	    	} 	    				    			    				    	
    				}
                	
                	if(i + 1 != toHitBonusStrings.length)
	    			{
	    				rollResults+= "\r\n\r\n--------------------------------------------------------------------------------\r\n\r\n";
	    			}
	    		}
	    	  }
	    	}catch(Exception ex) {
	    		
	    	}
	    	
	    	SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
	    	Date currentDate = new Date();
	    	
	    	String timeStamp = dateFormat.format(currentDate);
	    	
	    	dialog.setTitle(String.format("%s", description));
	    	
	    	// Sizes of 0 leave the layout without params of its own. Its parent sizes it.
	    	LinearLayout rollLayout = createLayout(0, 0, LinearLayout.VERTICAL, 0, 0, false); 
	    	
	    	rollLayout.setPadding(10, 10, 10, 10);
	    	
	    	TextView rollResultTv = createTextView(String.format("%s", rollResults), android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL, Color.BLACK, 0, false);
	        	    	
	    	TextView timeOfRoll = createTextView(String.format("\r\nRolled at %s", timeStamp), android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL, 0, 0, false);
	    	
	    	// The results sit in a ScrollView, so a long block of several attacks with crit lines
	    	// can be scrolled.
	    	ScrollView sv = new ScrollView(getActivity());
	    	
	    	sv.setLayoutParams(new LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
	    	    
	        try {
	        	rollLayout.addView(rollResultTv);
	        	rollLayout.addView(timeOfRoll);	
	        }catch(Exception ex){
	    		
	    	}
	        
	        dialog.setCanceledOnTouchOutside(true);
	        
	        LinearLayout mainLayout = createLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.VERTICAL, 0, 0, false);
	        
	        try {
	    		mainLayout.addView(rollLayout);
	    	}
	    	catch(Exception ex) {
	    		
	    	}
	        
	        try {
	        	sv.addView(mainLayout); 	        
	  	      dialog.addContentView(sv,  new LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
	        }
	        catch(Exception ex)
	        {
	        	
	        }
	    	
	        return dialog;
	    }
	    
}

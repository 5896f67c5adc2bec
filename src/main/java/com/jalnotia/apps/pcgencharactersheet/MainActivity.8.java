package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Surface;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.dropbox.chooser.android.a;
import com.jalnotia.apps.herolabcharactersheetlite.R;
import com.jalnotia.apps.pcgencharactersheet.Menu.CharacterStats;
import com.jalnotia.apps.pcgencharactersheet.Menu.CurrentState;
import java.io.File;

/**
 * Main screen. It hosts the navigation drawer and the section fragments, and it handles file
 * imports. The static fields hold app-wide state that other classes read and write directly.
 */
public class MainActivity extends Activity implements IndexCallback {
	/**
	 * Fragment managing the behaviors, interactions and presentation of the navigation drawer.
	 */
	private NavigationDrawerFragment navigationDrawer;

	private com.google.android.gms.ads.f adView;
	private com.google.android.gms.ads.g interstitialAd;

	public static boolean heroLabMode = false;
	public static boolean adsEnabled = false;
	
	public static int selectedIndex = 0;
	
	public static CharacterStats characterStats = new CharacterStats();
	
	public static boolean characterLoading = false;
	
	public static boolean firstRun = false;
	
	public static boolean diceRollerOpen = false;
	public static boolean compactCombatText = false;
	
	public static boolean importInProgress = false;
	
	public static boolean adsEnabled2 = false;
	
	public static CurrentState currentState = new CurrentState();
						
	public static String pendingMessage = "";
		
	// Locks the screen to the orientation it currently has
	final void lockOrientation() {
		int rotation = getWindowManager().getDefaultDisplay().getRotation();
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int width = metrics.widthPixels, height = metrics.heightPixels;
		// Works out the device's natural orientation. At rotation 0 or 180 a taller-than-wide
		// screen means the device is naturally portrait. At 90 or 270 a wider-than-tall screen
		// means the same.
		if (((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) && height > width)
				|| ((rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) && width > height)) {
			// Naturally portrait device, so each rotation maps straight to its matching
			// orientation. For example, ROTATION_90 becomes LANDSCAPE.
			if (rotation == Surface.ROTATION_0)
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			else if (rotation == Surface.ROTATION_90)
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			else if (rotation == Surface.ROTATION_180)
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT); 
			else if (rotation == Surface.ROTATION_270)
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE); 
		}
		else {             
			// Naturally landscape device, such as many tablets. Each rotation maps one step
			// further on, so ROTATION_0 becomes LANDSCAPE and ROTATION_270 becomes PORTRAIT.
			if (rotation == Surface.ROTATION_0)
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			else if (rotation == Surface.ROTATION_90)   
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);   
			else if (rotation == Surface.ROTATION_180)
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
			else if (rotation == Surface.ROTATION_270)
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}
	
	final void startBackgroundTask() {
		// Saving runs on its own thread so the UI thread is not blocked.
		new SaveCharacterThread(this).start();
	}
	
	final void restartActivity() {
		try {
			Intent mIntent = new Intent(this, MainActivity.class);
			// CLEAR_TOP with NEW_TASK brings up a fresh MainActivity over the existing stack. Any
			// failure to start it is silently ignored.
			mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			mIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
			mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        startActivity(mIntent);
			} catch (Exception ex) { }
		}
	
	final AlertDialog createHelpDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Help shape v2.0").setCancelable(true).setMessage("For the last couple of years I have been promising to bring a lot of features to v2.x of the app.\r\n" + 
				"\r\n" + 
				"Development of v2.0 began quite a while ago, but due to a lack of free time, I have not been able to make as much progress as I would like.  Therefore I have made what has been done of v2.0 so far Open Source, please help get it finished at:\r\n" + 
				"\r\n" + 
				"https://source.example/character-sheet-importer")
				.setPositiveButton(android.R.string.ok, new DialogDismissListener(this)).setIcon(android.R.drawable.ic_dialog_info);
		return builder.create();
	}
	
	@SuppressLint("DefaultLocale")
	final Dialog createExtraDiceDialog() {
		
		Dialog d = new Dialog(this);
		LinearLayout dicePicker = createLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0, Gravity.CENTER_HORIZONTAL, 0, false);
		NumberPicker numDice = new NumberPicker(this);
		// Picker sizes scale with screen width. On a 1080 px wide screen this picker is 43 px wide
		// and 108 px tall.
		numDice.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.04), (int)(getScreenWidth() * 0.1)));
		numDice.setMinValue(1);
		numDice.setMaxValue(99);
		numDice.setValue(1);
		numDice.setWrapSelectorWheel(true);
		// Keeps the picker's inner text field from taking focus, so no soft keyboard opens.
		numDice.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		
		TextView dLabel = createTextView("d", (int) (getScreenWidth() * 0.025), LayoutParams.FILL_PARENT, Gravity.CENTER, Color.BLACK, 20, false);
		

		
		NumberPicker diceSize = new NumberPicker(this);
		diceSize.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.04), (int)(getScreenWidth() * 0.1)));
		// The picker values 1..9 are indices into diceRedim. Value N shows diceRedim[N-1], so
		// value 1 is a d2 and value 9 is a d100. Max must stay equal to the array length, and the
		// listener gets the same array to map the index back.
		diceSize.setMinValue(1);
		diceSize.setMaxValue(9);
		final String [] diceRedim = new String [] { "2", "3", "4", "6", "8", "10", "12", "20", "100" };
		diceSize.setDisplayedValues(diceRedim);
		diceSize.setValue(1);
		diceSize.setWrapSelectorWheel(true);
		diceSize.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		
		String [] signs = new String [] { "+", "-"};
		
		Spinner diceSigns = new Spinner(this);
		diceSigns.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT));
		ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, signs);
		spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		diceSigns.setAdapter(spinnerAdapter);
		
		NumberPicker diceModifier = new NumberPicker(this);
		diceModifier.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.04), (int)(getScreenWidth() * 0.1)));
		diceModifier.setMinValue(0);
		diceModifier.setMaxValue(99);
		diceModifier.setValue(0);
		diceModifier.setWrapSelectorWheel(true);
		diceModifier.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		
		// The views made with null text and a transparent colour are only spacers. Here this one
		// is a 1.1% screen-width gap between the picker row and the button row.
		TextView tempText = createTextView(null, (int)(getScreenWidth() * 0.011), (int)(getScreenWidth() * 0.011), Gravity.NO_GRAVITY, Color.TRANSPARENT, 0, false);

		TextView challenge = createTextView("Standard", (int) (getScreenWidth() * 0.05), (int)(getScreenWidth() * 0.05), Gravity.CENTER, Color.WHITE, 11, false);
		final TextView challengeTouch = createTextView("Touch Attack", (int) (getScreenWidth() * 0.05), (int)(getScreenWidth() * 0.05), Gravity.CENTER, Color.WHITE, 11, false);
		final TextView challengeTouchRanged = createTextView("Ranged Touch Attack", (int) (getScreenWidth() * 0.05), (int)(getScreenWidth() * 0.05), Gravity.CENTER, Color.WHITE, 11, false);

		final ImageButton diceButtons = createImageButton((int)(getScreenWidth() * 0.05), (int)(getScreenWidth() * 0.05), getResources().getDrawable(R.drawable.die));
		
		// The three attack-mode labels and the dice button are passed to each listener, so one
		// choice can update all of them.
		challenge.setOnClickListener(new ModeSwitchClickListener(this, challenge, challengeTouch, challengeTouchRanged, diceButtons));
		
		challengeTouch.setOnClickListener(new TouchAttackClickListener(this, challenge, challengeTouch, challengeTouchRanged, diceButtons));
		
		challengeTouchRanged.setOnClickListener(new RangedAttackSelectListener(this, challenge, challengeTouch, challengeTouchRanged, diceButtons));
		
		
		TextView tempText2 = createTextView(null, (int)(getScreenWidth() * 0.0025), LayoutParams.FILL_PARENT, Gravity.NO_GRAVITY, Color.TRANSPARENT, 0, false);
		TextView tempText3 = createTextView(null, (int)(getScreenWidth() * 0.0025), LayoutParams.FILL_PARENT, Gravity.NO_GRAVITY, Color.TRANSPARENT, 0, false);
		TextView tempText4 = createTextView(null, (int)(getScreenWidth() * 0.011), LayoutParams.FILL_PARENT, Gravity.NO_GRAVITY, Color.TRANSPARENT, 0, false);

		// Every picker and the sign spinner get the same three labels, so any change can refresh
		// them.
		numDice.setOnValueChangedListener(new NumberPickerValueListener(this, challenge, challengeTouch, challengeTouchRanged));
		
		diceSize.setOnValueChangedListener(new PickerValueChangeListener(this, diceRedim, challenge, challengeTouch, challengeTouchRanged));
		
		diceModifier.setOnValueChangedListener(new PickerValueListener(this, challenge, challengeTouch, challengeTouchRanged));
		
		SignSelectionListener listener = new SignSelectionListener(this, challenge, challengeTouch, challengeTouchRanged);
		
		diceSigns.setOnItemSelectedListener(listener);
		
		// Fires the Standard listener once so the dialog opens in Standard mode. It must run after
		// the listeners are attached. Any exception is ignored.
		try { challenge.performClick(); } catch (Exception e) { }
		
		LinearLayout children = createLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1, Gravity.NO_GRAVITY, 0, false);
		
		try {
			dicePicker.addView(numDice);
			dicePicker.addView(dLabel);
			dicePicker.addView(diceSize);
			dicePicker.addView(diceSigns);
			dicePicker.addView(diceModifier);
			children.addView(dicePicker);
			children.addView(tempText);
			LinearLayout buttons = createLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 0, Gravity.CENTER, 0, false);
			buttons.addView(challenge);
			buttons.addView(tempText2);
			buttons.addView(challengeTouch);
			buttons.addView(tempText3);
			buttons.addView(challengeTouchRanged);
			buttons.addView(tempText4);
			buttons.addView(diceButtons);
			children.addView(buttons);
		} catch (Exception e) {
			
		}
		
		d.setTitle("Extra dice");
		
		d.setCanceledOnTouchOutside(true);
		
		// The dialog height is 17.5% of screen width. On a 1080 px wide screen that is 189 px.
		try { d.addContentView(children, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, (int) (getScreenWidth() * 0.175))); 
		} catch (Exception e) { }
		
		return d;
	}
	
	public void showAdIfLoaded() {
		// The interstitial is shown only when this check passes; otherwise nothing happens.
		if (interstitialAd.a()) {
			interstitialAd.b();
		}
	}
	
		
	@Override
	public void onSelected(int index) {
			// Replaces whatever section is in the container with the section for the chosen drawer
			// index.
			getFragmentManager().beginTransaction()
            .replace(R.id.container, SectionFragment.newInstance(index))
            .commit();
	}

	public void updateActionBarTitle() {
		ActionBar actionBar = getActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setDisplayShowTitleEnabled(true);

		// With no loaded character, the title falls back to the app name.
		if(characterStats!=null){
			actionBar.setTitle(characterStats.name);
		}else{
			actionBar.setTitle(R.string.app_name);
		}
	}
	
	public void selectCharacter(int cCharacterIndex) {
		// With an empty list, the index is left unchanged and the app name is shown. Otherwise
		// cCharacterIndex must be within 0..size-1, or get() throws IndexOutOfBoundsException.
		if(currentState.listOfCharacters.size() > 0) {
			characterStats = currentState.listOfCharacters.get(cCharacterIndex);
			currentState.cCharacterIndex = cCharacterIndex;
			if(characterStats != null) {
				getActionBar().setTitle(characterStats.name);
			} else {
				getActionBar().setTitle(R.string.app_name);
			}
		} else {
			getActionBar().setTitle(R.string.app_name);
		}
	}
	
	@Override 
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 0 is handled here. Any other code is passed to super, and nothing else
		// happens.
		if (requestCode == 0) {
			if (resultCode == RESULT_OK) {
				//We should have a valid result
	            a chooser = new a(data);
	        	Log.d("main", "Link to selected file: " + chooser.a());
	        	
	        	
	        	setColumnWidth(0);
	        	
	        	if(!heroLabMode) {
	        		// PCGen mode requires "pcgen" anywhere in the path, ignoring case, and ".xml"
	        		// after the last dot. For example, "/sdcard/MyPCGen.XML" is accepted, while
	        		// "/sdcard/hero.xml" and a path with no dot are rejected.
	        		if((chooser.a().getPath().toLowerCase().contains("pcgen")) && chooser.a().getPath().lastIndexOf(".") >= 0 && (chooser.a().getPath().substring(chooser.a().getPath().lastIndexOf(".")).equalsIgnoreCase(".xml"))) {
	        			
	        			new XmlImportTask(this).execute(new String[]{chooser.a().getPath()});
	        		} else {
	        			
	        			Dialog error = new Dialog(this);
	        			error.setTitle("Import failed");
	        	    	
	        	    	error.setCanceledOnTouchOutside(true);
	        	    	
	        	    	TextView title = createTextView(String.format("Failed to import %s, please check that the file was generated by PCGen using the 'csheet_fantasy_generic_export.xml template' and that the filename contains the word PCGen (case insensitive) and the extension is still .xml", chooser.a().getPath()), LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL, Color.BLACK, 0, false);
	        	    	title.setPadding(5, 5, 5, 5);
	        	        
	        	    	error.addContentView(title, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
	        	    	
	        	    	error.show();
	        		}
	        	} else {
	        		// Hero Lab mode requires ".por" after the last dot, ignoring case.
	        		if(chooser.a().getPath().lastIndexOf(".") >= 0 && (chooser.a().getPath().substring(chooser.a().getPath().lastIndexOf(".")).equalsIgnoreCase(".por"))) {
	        			// The drawer's three lists are cleared together before the import. This
	        			// keeps them index-aligned and holding only characters from the new file.
	        			NavigationDrawerFragment.characterNames.clear();
	        			NavigationDrawerFragment.statBlockStreams.clear();
	        			NavigationDrawerFragment.characterFileNames.clear();
	        			//Import the characters from this zip file
	        			importCharactersFromZip(new File(chooser.a().getPath()));
	        		} else {
	        			Dialog error = new Dialog(this);
	        			error.setTitle("Import failed");
	        	    	
	        	    	error.setCanceledOnTouchOutside(true);
	        	    	
	        	    	TextView title = createTextView(String.format("Failed to import %s, please check that the file was generated by Hero Lab using the Pathfinder data set and that the file extension is still .por", chooser.a().getPath()), LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL, Color.BLACK, 0, false);
	        	    	title.setPadding(5, 5, 5, 5);
	        	        
	        	    	error.addContentView(title, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
	        	    	
	        	    	error.show();
	        		}
	        	}
		    }
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_main);
		// Passing 0, 0 turns off the transition animation for this activity.
		overridePendingTransition(0, 0);
		navigationDrawer = (NavigationDrawerFragment) getFragmentManager().findFragmentById(R.id.navigation_drawer);
        getTitle();

        // Set up the drawer.
        navigationDrawer.setUp(R.id.navigation_drawer,(DrawerLayout) findViewById(R.id.drawer_layout));
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The main menu is added only while the drawer is closed. When it is open, the drawer's
		// own actions are left in place.
		if (!navigationDrawer.isDrawerOpen()) {
			getMenuInflater().inflate(R.menu.main, menu);
			updateActionBarTitle();
			return true;
		}
		return super.onCreateOptionsMenu(menu);
	}

	
	@Override
	public void onDestroy() {
		// The ad view may be null, so each lifecycle forward checks for it first.
		if(adView != null) {
			adView.a();
		}
		super.onDestroy();
	}
		
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {		
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onPause() {
		if (adView != null)
			adView.b();
		// The ad view is paused before super.onPause(), and it is resumed only after
		// super.onResume().
		super.onPause();
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		if (adView != null)
			adView.c();
	}
}

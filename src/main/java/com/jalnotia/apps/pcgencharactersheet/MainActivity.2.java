package com.jalnotia.apps.pcgencharactersheet;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalnotia.apps.herolabcharactersheetlite.R;
import com.jalnotia.apps.pcgencharactersheet.Menu.ArmorTable;
import com.jalnotia.apps.pcgencharactersheet.Menu.CharacterStats;
import com.jalnotia.apps.pcgencharactersheet.Menu.CurrentState;
import com.jalnotia.apps.pcgencharactersheet.Menu.StopNotifyScrollView;
import com.jalnotia.apps.pcgencharactersheet.parser.CharacterXmlParser;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/*
 * Main Activity
 */
public class MainActivity extends Activity implements IndexCallback
{	
    /**
     * These statics are shared by every instance and survive the activity being recreated.
     * selectedIndex stays in 0..5.
     */
    public static int activeSheetId;
	public static boolean compactMode = false;
	public static boolean adsEnabled = false;
	public static int selectedIndex = 0;
	private AdView adView;
	private InterstitialAd interstitialAd;
	private LinearLayout rootLayout;
	private LinearLayout armourList;
	public static boolean diceRollerOpen = false;
	private ArmorTable armourTable;
	public static boolean compactCombatText = false;
	public static boolean adsEnabled2 = false;
	public static boolean compactLayout = false;
	public static boolean isDiceSoundOn = false;
	public static boolean isRollHistoryShown = false;
	public static CurrentState currentState = new CurrentState();
	static boolean isEditing = false;
	ScrollView scrollView;
	
	private View createContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		//get layout
		View rootView = inflater.inflate(R.layout.fragment_main, container, false);
		
		//create pinch zoom table
		armourTable = new ArmorTable(this);
		armourTable.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
		// Pinch zoom follows the saved state each time the content view is built.
		if (currentState.pinchEnabled) {
			//can pinch zoom
			armourTable.setPinchEnabled(true);
		} else {
			armourTable.setPinchEnabled(false);
		}
		
		//get root layout
		rootLayout = (LinearLayout) rootView.findViewById(R.id.detailLayout);
		
		//keep display on if option selected
		if (currentState.keepDisplayOn) {
			// The keep-screen-on flag is only ever added here, never cleared.
			this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		
		//count the number of times opened
		if (adsEnabled) {
			// The open counter only moves while ads are enabled. A set isRollHistoryShown flag
			// skips one increment and is cleared, so only the next opening is left uncounted.
			if (isRollHistoryShown == false) {
				selectedIndex++;
			} else {
				isRollHistoryShown = false;
			}
			// Wraps the counter to keep it in 0..5. From 0, the fifth counted opening reaches 5
			// and meets the popup test below. The sixth goes to 6 and resets to 0, so the popup
			// fires on at most one opening in six.
			if (selectedIndex > 5) {
				selectedIndex = 0;
			}
		}
		
		if (adsEnabled) {
			if (!currentState.showPopups) {
			    if(isEditing) {
			        try {
                        // Initialize and load the banner ad
                        adView = new AdView(this);
                        if (diceRollerOpen == true) {
                            adView.setAdSize(AdSize.BANNER);
                        } else {
                            if (adsEnabled2 && !compactCombatText) {
                                adView.setAdSize(AdSize.LEADERBOARD);
                            } else {
                                adView.setAdSize(AdSize.FULL_BANNER);
                            }
                        }

                        if (!compactMode) {
                            adView.setAdUnitId("ca-app-pub-0000000000000000/0000000001");
                        } else {
                            adView.setAdUnitId("ca-app-pub-0000000000000000/0000000002");
                        }

                        adView.setBackgroundColor(Color.BLACK);
                        // The ad view is added before loadAd. It sits above the tabs whether or
                        // not an ad ever arrives.
                        rootLayout.addView(adView);
                        AdRequest adRequest = new AdRequest.Builder()
                                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                                .addTestDevice("E02FA4DAE5C654BD451A1C2CD4838D4A")
                                .addTestDevice("BB977C3A219FDDFE8367F1A452C1E8A9")
                                .addTestDevice("9F217FA70D7315078B1BBE2877B5BD00")
                                .addTestDevice("1622D088C4CF39A2DEDED7AE4CCBD7A7")
                                .addTestDevice("8529405974AF716EA79C103165D23363")
                                .build();
                        adView.loadAd(adRequest);
                    } catch (Exception ex) {
                        // Show the upgrade banner instead
                        final LinearLayout crossPromotionLayout;
                        final ImageView crossPromotionImage;
                        // The fallback banner height matches the ad slot it replaces: 50dp with
                        // the dice roller open (BANNER), 90dp only for LEADERBOARD, otherwise 60dp
                        // (FULL_BANNER). Keep this choice in step with the AdSize choice above.
                        int displayHeight = diceRollerOpen ? 50 : !adsEnabled2
                                || compactCombatText ? 60 : 90;
                        // Converts dp to pixels for this screen. For example, 60dp at density 2.0
                        // gives 120px.
                        displayHeight = (int) TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, displayHeight, getResources()
                                        .getDisplayMetrics());
                        crossPromotionLayout = createLayout(LayoutParams.MATCH_PARENT,
                                displayHeight, 0, Gravity.CENTER, Color.BLACK,
                                false);
                        crossPromotionImage = new ImageView(this);
                        if (!MainActivity.compactMode) {
                            crossPromotionImage.setImageDrawable(getResources().getDrawable(
                                    R.drawable.pcupgradebanner));
                        } else {
                            crossPromotionImage.setImageDrawable(getResources().getDrawable(
                                    R.drawable.hlupgradebanner));
                        }
                        crossPromotionImage.setLayoutParams(new LayoutParams(
                                LayoutParams.MATCH_PARENT, displayHeight));
                        crossPromotionImage.setScaleType(ScaleType.CENTER_INSIDE);
                        crossPromotionLayout.addView(crossPromotionImage);
                        rootLayout.addView(crossPromotionLayout);
                    }
				} 
				else {
			        try {
	                    // Show the upgrade banner
                        final LinearLayout crossPromotionLayout;
                        final ImageView crossPromotionImage;
                        int displayHeight = diceRollerOpen ? 50 : !adsEnabled2
                                || compactCombatText ? 60 : 90;
                        displayHeight = (int) TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, displayHeight, getResources()
                                        .getDisplayMetrics());
                        crossPromotionLayout = createLayout(LayoutParams.MATCH_PARENT,
                                displayHeight, 0, Gravity.CENTER, Color.BLACK,
                                false);
                        crossPromotionImage = new ImageView(this);
                        if (!MainActivity.compactMode) {
                            crossPromotionImage.setImageDrawable(getResources().getDrawable(
                                    R.drawable.pcupgradebanner));
                        } else {
                            crossPromotionImage.setImageDrawable(getResources().getDrawable(
                                    R.drawable.hlupgradebanner));
                        }
                        crossPromotionImage.setLayoutParams(new LayoutParams(
                                LayoutParams.MATCH_PARENT, displayHeight));
                        crossPromotionImage.setScaleType(ScaleType.CENTER_INSIDE);
                        crossPromotionLayout.addView(crossPromotionImage);
                        rootLayout.addView(crossPromotionLayout);
                    } catch (Exception ex) {

                    }
				}
			}
			//show a popup once the open counter has reached 5
			else if (selectedIndex >= 5 && currentState.showPopups) {
			    if(isEditing) {
    				//initialise the interstitial ad
    				interstitialAd = new InterstitialAd(this);
    				if (!MainActivity.compactMode) {
    					interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000003");
    				} else {
                        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000004");
    				}
    				interstitialAd.setAdListener(new PopupAdListener(this));
    				
    				AdRequest adRequest = new AdRequest.Builder()
    				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
    				.addTestDevice("E02FA4DAE5C654BD451A1C2CD4838D4A")
    				.addTestDevice("BB977C3A219FDDFE8367F1A452C1E8A9")
    				.addTestDevice("9F217FA70D7315078B1BBE2877B5BD00")
    				.addTestDevice("1622D088C4CF39A2DEDED7AE4CCBD7A7")
    				.addTestDevice("8529405974AF716EA79C103165D23363")
    				.build();
    				
    				interstitialAd.loadAd(adRequest);
			    } else {
			        new UpgradePromptTask(MainActivity.this).execute();
			    }
			}
		}
		
		//create the tabs
		LinearLayout tabLayout = createLayout(LayoutParams.MATCH_PARENT, (int) (getScreenWidth() * 0.035), 0, 0, Color.BLACK, false);
		if (diceRollerOpen) {
			tabLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, (int) (getScreenWidth() * 0.05)));
		} else {
			if (adsEnabled2) {
				//keep the smaller height
			} else {
				if (compactCombatText) {
					tabLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, (int) (getScreenWidth() * 0.05)));
				}
			}
		}
		// Tabs are added in page-index order, 0 to 6, matching the getPageIndex checks. Each tab
		// is 12% of screen width. In compact layout the selected tab is 9.3% and the others are 5%
		// with a shortened label.
		TextView charactersTextView = createTextView("Character", (int) (getScreenWidth() * 0.12), LayoutParams.MATCH_PARENT, Gravity.CENTER, Color.WHITE, 0, true); 
		//check if the tab is selected
		if (getPageIndex() == 0) {
			// The accent colour replaces the R.drawable.back background set by createTextView,
			// marking the selected tab.
			charactersTextView.setBackgroundColor(getAccentColor());
		if (compactLayout) {
				charactersTextView.setLayoutParams(new LayoutParams((int) (getScreenWidth() * 0.093), LayoutParams.MATCH_PARENT));
			}
		} else {
			if (compactLayout) {
				charactersTextView.setText("Ch..");
				charactersTextView.setLayoutParams(new LayoutParams((int) (getScreenWidth() * 0.05), LayoutParams.MATCH_PARENT));
			}
		}
		charactersTextView.setOnClickListener(new CharacterTabListener(this));
		try {
            tabLayout.addView(charactersTextView);
        } catch (Exception e) {
            
        }
		//add a seperator
		TextView divider = createTextView(null, (int) (getScreenWidth() * 0.0015), (int) (getScreenWidth() * 0.025), Gravity.CENTER, 0, 0, false);
		divider.setBackgroundColor(Color.DKGRAY);
		try {
            tabLayout.addView(divider);
        } catch (Exception e) {
            
        }
		//add skills tab
		TextView skillsTextView = createTextView("Skills", (int) (getScreenWidth() * 0.12), LayoutParams.MATCH_PARENT, Gravity.CENTER, Color.WHITE, 0, true);
		if (getPageIndex() == 1) {
			skillsTextView.setBackgroundColor(getAccentColor());
			if (compactLayout) {
				skillsTextView.setLayoutParams(new LayoutParams((int) (getScreenWidth() * 0.093), LayoutParams.MATCH_PARENT));
			}
		} else {
			if (compactLayout) {
				skillsTextView.setText("Sk..");
				skillsTextView.setLayoutParams(new LayoutParams((int) (getScreenWidth() * 0.05), LayoutParams.MATCH_PARENT));
			}
		}
		skillsTextView.setOnClickListener(new SkillsTabListener(this));
		try {
            tabLayout.addView(skillsTextView);
        } catch (Exception e) {
            
        }
		//add a seperator
		divider = createTextView(null, (int) (getScreenWidth() * 0.0015), (int) (getScreenWidth() * 0.025), Gravity.CENTER, 0, 0, false);
		divider.setBackgroundColor(Color.DKGRAY);
		try {
            tabLayout.addView(divider);
        } catch (Exception e) {
            
        }
		//add attacks tab
		TextView attacksTextView = createTextView("Attacks", (int) (getScreenWidth() * 0.12), LayoutParams.MATCH_PARENT, Gravity.CENTER, Color.WHITE, 0, true);
		if (getPageIndex() == 2) {
			attacksTextView.setBackgroundColor(getAccentColor());
			if (compactLayout) {
				attacksTextView.setLayoutParams(new LayoutParams((int) (getScreenWidth() * 0.093), LayoutParams.MATCH_PARENT));
			}
		} else {
			if (compactLayout) {
				attacksTextView.setText("At..");
				attacksTextView.setLayoutParams(new LayoutParams((int) (getScreenWidth() * 0.05), LayoutParams.MATCH_PARENT));
			}
		}
		attacksTextView.setOnClickListener(new AttacksTabListener(this));
		try {
            tabLayout.addView(attacksTextView);
        } catch (Exception e) {
            
        }
		//add a seperator
		divider = createTextView(null, (int) (getScreenWidth() * 0.0015), (int) (getScreenWidth() * 0.025), Gravity.CENTER, 0, 0, false);
		divider.setBackgroundColor(Color.DKGRAY);
		try {
            tabLayout.addView(divider);
        } catch (Exception e) {
            
        }
		//add armour tab
		TextView armourTextView = createTextView("Armour", (int) (getScreenWidth() * 0.12), LayoutParams.MATCH_PARENT, Gravity.CENTER, Color.WHITE, 0, true);
		if (getPageIndex() == 3) {
			armourTextView.setBackgroundColor(getAccentColor());
			if (compactLayout) {
				armourTextView.setLayoutParams(new LayoutParams((int) (getScreenWidth() * 0.093), LayoutParams.MATCH_PARENT));
			}
		} else {
			if (compactLayout) {
				armourTextView.setText("Ar..");
				armourTextView.setLayoutParams(new LayoutParams((int) (getScreenWidth() * 0.05), LayoutParams.MATCH_PARENT));
			}
		}
		armourTextView.setOnClickListener(new ArmourTabListener(this));
		try {
            tabLayout.addView(armourTextView);
        } catch (Exception e) {
            
        }
		//add a seperator
		divider = createTextView(null, (int) (getScreenWidth() * 0.0015), (int) (getScreenWidth() * 0.025), Gravity.CENTER, 0, 0, false);
		divider.setBackgroundColor(Color.DKGRAY);
		try {
            tabLayout.addView(divider);
        } catch (Exception e) {
            
        }
		//add spells tab
		TextView spellsTextView = createTextView("Spells", (int) (getScreenWidth() * 0.12), LayoutParams.MATCH_PARENT, Gravity.CENTER, Color.WHITE, 0, true);
		if (getPageIndex() == 4) {
			spellsTextView.setBackgroundColor(getAccentColor());
			if (compactLayout) {
				spellsTextView.setLayoutParams(new LayoutParams((int) (getScreenWidth() * 0.093), LayoutParams.MATCH_PARENT));
			}
		} else {
			if (compactLayout) {
				spellsTextView.setText("Sp..");
				spellsTextView.setLayoutParams(new LayoutParams((int) (getScreenWidth() * 0.05), LayoutParams.MATCH_PARENT));
			}
		}
		spellsTextView.setOnClickListener(new SpellsTabListener(this));
		try {
            tabLayout.addView(spellsTextView);
        } catch (Exception e) {
            
        }
		//add a seperator
		divider = createTextView(null, (int) (getScreenWidth() * 0.0015), (int) (getScreenWidth() * 0.025), Gravity.CENTER, 0, 0, false);
		divider.setBackgroundColor(Color.DKGRAY);
		try {
            tabLayout.addView(divider);
        } catch (Exception e) {
            
        }
		//add feats tab
		TextView featsTextView = createTextView("Feats etc...", (int) (getScreenWidth() * 0.12), LayoutParams.MATCH_PARENT, Gravity.CENTER, Color.WHITE, 0, true);
		if (getPageIndex() == 5) {
			featsTextView.setBackgroundColor(getAccentColor());
			if (compactLayout) {
				featsTextView.setLayoutParams(new LayoutParams((int) (getScreenWidth() * 0.093), LayoutParams.MATCH_PARENT));
			}
		} else {
			if (compactLayout) {
				featsTextView.setText("Fe..");
				featsTextView.setLayoutParams(new LayoutParams((int) (getScreenWidth() * 0.05), LayoutParams.MATCH_PARENT));
			}
		}
		featsTextView.setOnClickListener(new FeatsTabListener(this));
		try {
            tabLayout.addView(featsTextView);
        } catch (Exception e) {
            
        }
		//add a seperator
		divider = createTextView(null, (int) (getScreenWidth() * 0.0015), (int) (getScreenWidth() * 0.025), Gravity.CENTER, 0, 0, false);
		divider.setBackgroundColor(Color.DKGRAY);
		try {
            tabLayout.addView(divider);
        } catch (Exception e) {
            
        }
		//add items tab
		TextView equipmentTextView = createTextView("Items", LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER, Color.WHITE, 0, true);
		if (getPageIndex() == 6) {
			equipmentTextView.setBackgroundColor(getAccentColor());
			if (compactLayout) {
				equipmentTextView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			}
		} else {
			if (compactLayout) {
				equipmentTextView.setText("It..");
				equipmentTextView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			}
		}
		equipmentTextView.setOnClickListener(new ItemsTabListener(this));
		try {
            tabLayout.addView(equipmentTextView);
        } catch (Exception e) {
            
        }
		try {
		rootLayout.addView(tabLayout);
		} catch (Exception el) {
			
		}
		//create a seperator
		TextView bottomDivider = createTextView(null, LayoutParams.MATCH_PARENT, (int) (getScreenWidth() * 0.005), 0, 0, 0, false);
		bottomDivider.setBackgroundColor(getAccentColor());
		try {
			rootLayout.addView(bottomDivider);
		} catch (Exception el) {
			
		}
		//create a new vertical linear layout
		armourList = new LinearLayout(this);
		armourList.setOrientation(LinearLayout.VERTICAL);

		//create new scrollview
		scrollView = new StopNotifyScrollView(this, null);
		//set up the scroll view
		scrollView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		scrollView.setOnTouchListener(new MenuTouchListener(this));
		((StopNotifyScrollView) scrollView).setOnScrollStoppedListener(new TabChangeCallback(this));
        // Posting queues the restore on the UI thread, so it runs after this method returns and
        // not during view construction.
        scrollView.post(new RestoreScrollPositionTask(this));
		
		return rootView;
	}
	
	/**
	 * The size is set only when both width and height are non-zero. Any failure still returns the
	 * button.
	 */
	private ImageButton createImageButton(int width, int height, Drawable buttonImage) {
		ImageButton pcButton = new ImageButton(this);
		try {
		if (width != 0 && height != 0) {
			pcButton.setLayoutParams(new LinearLayout.LayoutParams(width, height));
		}
		pcButton.setBackgroundDrawable(buttonImage);
		} catch (Exception e){
			
		}
		return pcButton;
	}
	
	/**
	 * Zero or null for any argument means "leave the default". A colour of 0 therefore cannot be
	 * set through here. textSize is always scaled, even when it is 0. Exceptions are swallowed,
	 * and the view is returned in whatever state it reached.
	 */
	private TextView createTextView(String text, int width, int height, int gravity, int textColor, int textSize, boolean clipPadding) {
		TextView textView = new TextView(this); //textbox setup
		try {
		if (text != null) {
			textView.setText(text);
		}
		if (width != 0 && height != 0) {
			textView.setLayoutParams(new LayoutParams(width, height));
		}
		if (gravity != 0) {
			textView.setGravity(gravity);
		}
		if (textColor != 0) {
			textView.setTextColor(textColor);
		}
		textView.setTextSize(scaleTextSize((float) textSize));
		if (clipPadding) {
			textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.back));
		}
		} catch (Exception e) {
			
		}
		return textView;
	}
	
	/**
	 * Uses the same zero-means-default rule as createTextView. An orientation of 0 leaves the
	 * LinearLayout default of horizontal. When backMargin is true, the drawable is set after the
	 * background colour and replaces it.
	 */
	final LinearLayout createLayout(int width, int height, int orientation, int gravity, int backgroundColor, boolean backMargin) {
		LinearLayout newLayout = new LinearLayout(this);
		try {
		if (width != 0 && height != 0) {
			newLayout.setLayoutParams(new LinearLayout.LayoutParams(width, height));
		}
		if (orientation != 0) {
			newLayout.setOrientation(orientation);
		}
		if (gravity != 0) {
			newLayout.setGravity(gravity);
		}
		if (backgroundColor != 0) {
			newLayout.setBackgroundColor(backgroundColor);
		}
		if (backMargin) {
			newLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.back));
		}
		} catch (Exception e) {
			
		}
		return newLayout;
	}

	/*
	 * Returns a parsed stats block for loading. Returns partially parsed object if failure exists.
	 */
	private CharacterStats loadCharacter(String characterFileName, boolean demo) {
		// Loading a character always switches dice sound off first.
		isDiceSoundOn = false;
		CharacterStats finalStats = new CharacterStats();
		
		
		// Only "Demo.xml", in any letter case, is read, and it is read from assets. Any other name
		// returns an empty CharacterStats. On an IOException the message is kept in debugNotes,
		// and whatever was built so far is returned.
		if (characterFileName.toLowerCase().equalsIgnoreCase("Demo.xml")) {
			try {
				InputStream testStream = this.getAssets().open("Demo.xml");
				finalStats = CharacterXmlParser.parse(testStream);
			} catch (IOException e) {
				finalStats.debugNotes = e.toString();
			}
		} 

		return finalStats;
	}
	

	private void importCharactersFromZip(File zip) {
		FileInputStream fis;
		try {
			//open zip stream
			fis = new FileInputStream(zip);
			BufferedInputStream bis = new BufferedInputStream(fis);
			ZipInputStream inStream = new ZipInputStream(new BufferedInputStream(bis));
			
			try {
				ZipEntry ze;
				while ((ze = inStream.getNextEntry()) != null) {
				     // Each entry is read to its end into memory before its name is checked. Only
				     // entries under statblocks_xml/ are kept; the rest are read and discarded.
				     ByteArrayOutputStream os = new ByteArrayOutputStream();
				     int n;
				     byte buffer[] = new byte[1024];
				     while ((n = inStream.read(buffer)) != -1) {
				    	 os.write(buffer, 0, n);
				     }
				     //only keep entries from the stat block folder
					String test = ze.getName();
				     if (test.toLowerCase().contains("statblocks_xml/")) {
				    	 //parse character name
				    	 String characterName = test.substring(test.indexOf("/"), test.lastIndexOf(".xml"));
				    	 characterName = characterName.substring(characterName.indexOf("_")+1);
				    	 characterName = characterName.replace("_", " ");
					     // The stream is keyed by full entry path, and the file name is keyed by
					     // display name. Two entries with the same display name leave one map
					     // entry, the later one, while the name list gets both. Nothing is cleared
					     // here, so entries from earlier imports stay.
					     NavigationDrawerFragment.statBlockStreams.put(test, os);
					     NavigationDrawerFragment.characterFileNames.put(characterName, test);
					     NavigationDrawerFragment.characterNames.add(characterName);
				     }
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					// Closing the zip stream also closes the buffered and file streams beneath it.
					inStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}           
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		
		// The chooser is shown only when more than one stat block is stored, counting any left
		// from earlier imports. With one or none, everything is imported straight away.
		if (NavigationDrawerFragment.statBlockStreams.size() > 1) {
			final Dialog selectPopup = new Dialog(this);
			selectPopup.setTitle("Select character to import");
			//create layout to show
			LinearLayout rootLayout = createLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, LinearLayout.VERTICAL, 0, 0, false);
			

			//show radio buttons for character titles.
			final RadioGroup characterRadios = new RadioGroup(this);
			RadioButton allRadio = new RadioButton(this);
			allRadio.setText("Import all characters");
			try {
				characterRadios.addView(allRadio);
			} catch (Exception e) {
				
			}

			//add character names to the character list
			Set<Map.Entry<String, String>> entries = NavigationDrawerFragment.characterFileNames.entrySet();
			
			for(Map.Entry<String,String> obj: entries){
			   RadioButton rb = new RadioButton(this);
			   rb.setText(obj.getKey());
				try {
					characterRadios.addView(rb);
				} catch (Exception e) {
					
				}
			}
			
			//default the first selection
			characterRadios.check(((RadioButton) characterRadios.getChildAt(0)).getId());
			//add this radio group to layout.
			rootLayout.addView(characterRadios);

			//create a confirm button
			Button confirmSelection = new Button(this);
			confirmSelection.setText("Import character");
			confirmSelection.setTextColor(Color.WHITE);
			confirmSelection.setTextSize(scaleTextSize(20f));
			confirmSelection.setBackgroundColor(getAccentColor());	
			confirmSelection.setOnClickListener(new ImportSelectionListener(this, characterRadios, selectPopup));
			rootLayout.addView(confirmSelection); //add the button
			rootLayout.setPadding(10, 10, 10, 10);

			//show the selection dialog
			ScrollView sv = new ScrollView(this);
			sv.addView(rootLayout);
			selectPopup.setCanceledOnTouchOutside(true);
			selectPopup.addContentView(sv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			selectPopup.show();
		} else {
			NavigationDrawerFragment.setCharacterCount(currentState.listOfCharacters.size());
			// Passes the same text as the chooser's first option, so a direct import requests all
			// characters.
			String[] characterNames = new String[1];
			characterNames[0] = "Import all characters";
			try {
				new PortfolioImportTask(MainActivity.this).execute(characterNames);
			} catch (Exception e) {
				
			}
		}
	}
}

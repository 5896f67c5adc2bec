/*
 * Builds the character-sheet page chosen by MainActivity.getPageIndex(), after first refreshing
 * static MainActivity flags from screen size, orientation, app name and network state. On the
 * first build (characterLoading false), it restores the saved CurrentState or falls back to a demo
 * character, marks loading done and asks the activity to restart. Later builds reuse the loaded
 * state. Each page comes from a MainActivity builder method, usually preceded by
 * startBackgroundTask with its exceptions ignored.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalnotia.apps.herolabcharactersheetlite.R;
import com.jalnotia.apps.pcgencharactersheet.Menu.CharacterStats;
import com.jalnotia.apps.pcgencharactersheet.Menu.CurrentState;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

/**
 * A fragment representing a section of the App.
 */
public class SectionFragment extends Fragment {

    /**
     * Returns a new instance of this fragment for the given section number.
     */
    public static SectionFragment newInstance(int sectionNumber) {
	// onAttach reads the section number back from this bundle, so a fragment created without
	// newInstance has no arguments to read.
	SectionFragment fragment = new SectionFragment();
	Bundle args = new Bundle();
	args.putInt("section_number", sectionNumber);
	fragment.setArguments(args);
	return fragment;
    }
    
    /**
     * True when any network from getAllNetworkInfo has type name "WIFI" or "MOBILE" (case ignored)
     * and is connected.
     */
    private boolean hasNetworkConnection() {
		// Check whether wifi or mobile data is connected
		ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] nis = cm.getAllNetworkInfo();
		boolean wifiConnected = false; 
		boolean mobileConnected = false;
		for (NetworkInfo ni : nis) {
			final String connectionType = ni.getTypeName();
			if (connectionType.equalsIgnoreCase("WIFI"))
				if (ni.isConnected()) wifiConnected = true;
			if (connectionType.equalsIgnoreCase("MOBILE"))
				if (ni.isConnected()) mobileConnected = true;
		}
		final boolean hasNetworkConnection = wifiConnected || mobileConnected;
		return hasNetworkConnection;
	}

    /**
     * The host must be a MainActivity, or the cast throws ClassCastException.
     */
    @Override
    public void onAttach(Activity activity) {
	super.onAttach(activity);
	((MainActivity) activity).selectCharacter(getArguments().getInt(
		"section_number"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	    Bundle savedInstanceState) {

		// Ensure that the correct character is shown
		if (MainActivity.characterStats != null
			&& NavigationDrawerFragment.selectedPosition != MainActivity.currentState.cCharacterIndex) {
			// Once a character is loaded, the drawer highlight follows the saved character index.
			NavigationDrawerFragment.selectedPosition = MainActivity.currentState.cCharacterIndex;
		}

		
		// These checks only switch the flags on; nothing here resets adsEnabled or compactMode.
		if (getString(R.string.app_name).toLowerCase().contains("lite"))
			MainActivity.adsEnabled = true;
		
		if (getString(R.string.app_name).toLowerCase().contains("hero"))
			MainActivity.compactMode = true;
		
		// Masking and testing ">= LARGE" matches large and extra-large screens, which start with
		// the dice roller closed; smaller screens open it and clear firstRun.
		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
			MainActivity.diceRollerOpen = false;
		} else {
			MainActivity.diceRollerOpen = true;
			MainActivity.firstRun = false;
		}
		
		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			MainActivity.adsEnabled2 = true;
		} else {
			MainActivity.adsEnabled2 = false;
		}

		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			MainActivity.compactCombatText = true;
		} else {
			MainActivity.compactCombatText = false;
		}
		
		// Before loading, importInProgress mirrors the portrait flag, so the mismatch test below
		// can only fire afterwards. Example: load in portrait (importInProgress true), then rotate
		// to landscape: compactCombatText becomes false, the test fires, isRollHistoryShown is set
		// and importInProgress follows to false.
		if (!MainActivity.characterLoading)
			MainActivity.importInProgress = MainActivity.compactCombatText;
		
		if ((MainActivity.compactCombatText != MainActivity.importInProgress)) {
			MainActivity.importInProgress = MainActivity.compactCombatText; 
			
			MainActivity.isRollHistoryShown = true;
		}

		// compactLayout holds only for a below-large screen in portrait.
		if ((MainActivity.diceRollerOpen && MainActivity.compactCombatText)) {
			MainActivity.compactLayout = true;
		} else {
			MainActivity.compactLayout = false;
		}
		
		MainActivity.isEditing = hasNetworkConnection();

		Display display = getActivity().getWindowManager().getDefaultDisplay();
		// The int cast truncates; a 720-pixel display gives 849 (from 849.6), or 1800 in compact
		// layout.
		MainActivity.setScreenWidth(((int) (display.getWidth() * 1.18)));
		if (MainActivity.compactLayout)
			MainActivity.setScreenWidth(((int) (display.getWidth() * 2.5)));
		
		MainActivity.activeSheetId = MainActivity.getScreenWidth();
		
		if (MainActivity.characterLoading) {
			// On every loaded build, linkStatAdjs seeds all fourteen temporary adjustments from
			// their permanent counterparts; otherwise it sets them to zero.
			if (MainActivity.currentState.linkStatAdjs) {
				MainActivity.characterStats.tempStrengthAdj = MainActivity.characterStats.strengthAdj;
				MainActivity.characterStats.tempDexterityAdj = MainActivity.characterStats.dexterityAdj;
				MainActivity.characterStats.tempConstitutionAdj = MainActivity.characterStats.constitutionAdj;
				MainActivity.characterStats.tempIntelligenceAdj = MainActivity.characterStats.intelligenceAdj;
				MainActivity.characterStats.tempWisdomAdj = MainActivity.characterStats.wisdomAdj;
				MainActivity.characterStats.tempCharismaAdj = MainActivity.characterStats.charismaAdj;
				
				MainActivity.characterStats.linkedTempStrengthScoreAdj = MainActivity.characterStats.tempStrengthScoreAdj;
				MainActivity.characterStats.linkedTempDexterityScoreAdj = MainActivity.characterStats.tempDexterityScoreAdj;
				MainActivity.characterStats.linkedTempConstitutionScoreAdj = MainActivity.characterStats.tempConstitutionScoreAdj;
				MainActivity.characterStats.linkedTempIntelligenceScoreAdj = MainActivity.characterStats.tempIntelligenceScoreAdj;
				MainActivity.characterStats.linkedTempWisdomScoreAdj = MainActivity.characterStats.tempWisdomScoreAdj;
				MainActivity.characterStats.linkedTempCharismaScoreAdj = MainActivity.characterStats.tempCharismaScoreAdj;
				
				MainActivity.characterStats.tempMeleeAdj = MainActivity.characterStats.meleeAdj;
				MainActivity.characterStats.tempRangedAdj = MainActivity.characterStats.rangedAdj;
			} else {
				MainActivity.characterStats.tempStrengthAdj = 0;
				MainActivity.characterStats.tempDexterityAdj = 0;
				MainActivity.characterStats.tempConstitutionAdj = 0;
				MainActivity.characterStats.tempIntelligenceAdj = 0;
				MainActivity.characterStats.tempWisdomAdj = 0;
				MainActivity.characterStats.tempCharismaAdj = 0;
				
				MainActivity.characterStats.linkedTempStrengthScoreAdj = 0;
				MainActivity.characterStats.linkedTempDexterityScoreAdj = 0;
				MainActivity.characterStats.linkedTempConstitutionScoreAdj = 0;
				MainActivity.characterStats.linkedTempIntelligenceScoreAdj = 0;
				MainActivity.characterStats.linkedTempWisdomScoreAdj = 0;
				MainActivity.characterStats.linkedTempCharismaScoreAdj = 0;
				
				MainActivity.characterStats.tempMeleeAdj = 0;
				MainActivity.characterStats.tempRangedAdj = 0;
			}
		}

		// Check whether we need to show the open source attribution
		if (MainActivity.characterLoading) {

			// The flag is set before the dialog shows, so later builds skip it.
			if (!MainActivity.currentState.hasSeenOpenSourceNotice) {
				MainActivity.currentState.hasSeenOpenSourceNotice = true;
				
				Dialog d = ((MainActivity) getActivity()).createHelpDialog();
				d.show();
			}

			MainActivity.lastRollResult = MainActivity.characterStats.currentFragment;

		}

		// Build the view for the current page
		final View result;

		// Once loaded, index 1 builds skills, 2 attacks, 3 armour, 4 spells, 5 feats and 6 items.
		// Any other nonzero index, such as the demo's 9, builds the stats view without starting
		// the background task.
		if (MainActivity.getPageIndex() != 0 && MainActivity.characterLoading) {

			if (MainActivity.getPageIndex() == 5) {
				MainActivity.setPageIndex(5);
				try {
					((MainActivity) getActivity()).startBackgroundTask();
				} catch (Exception e) {
					// Oh well
				}
				result = ((MainActivity) getActivity()).buildFeatsView(inflater, container,
						savedInstanceState);
			} else if (MainActivity.getPageIndex() == 6) {
				MainActivity.setPageIndex(6);
				try {
					((MainActivity) getActivity()).startBackgroundTask();
				} catch (Exception e) {
					// Oh well
				}
				result = ((MainActivity) getActivity()).buildItemsView(inflater, container,
						savedInstanceState);
			} else if (MainActivity.getPageIndex() == 1) {
				MainActivity.setPageIndex(1);
				try {
					((MainActivity) getActivity()).startBackgroundTask();
				} catch (Exception e) {
					// Oh well
				}
				result = ((MainActivity) getActivity()).buildSkillsView(inflater, container,
						savedInstanceState);
			} else if (MainActivity.getPageIndex() == 3) {
				MainActivity.setPageIndex(3);
				try {
					((MainActivity) getActivity()).startBackgroundTask();
				} catch (Exception e) {
					// Oh well
				}
				result = ((MainActivity) getActivity()).buildArmourView(inflater, container,
						savedInstanceState);
			} else if (MainActivity.getPageIndex() == 2) {
				MainActivity.setPageIndex(2);
				try {
					((MainActivity) getActivity()).startBackgroundTask();
				} catch (Exception e) {
					// Oh well
				}
				result = ((MainActivity) getActivity()).createAttacksView(inflater, container,
							savedInstanceState);
			} else if (MainActivity.getPageIndex() == 4) {
				MainActivity.setPageIndex(4);
				try {
					((MainActivity) getActivity()).startBackgroundTask();
				} catch (Exception e) {
					// Oh well
				}
				result = ((MainActivity) getActivity()).buildSpellsView(inflater, container,
						savedInstanceState);
			} else {
				result = ((MainActivity) getActivity()).buildStatsView(inflater, container,
						savedInstanceState);
			}

		} else {

			// Index 0 and a first-time load both end on the stats page.
			MainActivity.setPageIndex(0);

			if (!MainActivity.characterLoading) {
				
				// First check if we already have a saved state
				boolean initRequired = false;
				try {
					// The state is a serialized CurrentState in a private file named by
					// getLogTag(); the file is closed in finally even if readObject throws.
					final FileInputStream fis = ((MainActivity) getActivity()).openFileInput(MainActivity.getLogTag());
					try {
						final ObjectInputStream ois = new ObjectInputStream(fis);

						MainActivity.currentState = (CurrentState) ois.readObject();
					} finally {
						fis.close();
					}

					// A null entry at the saved cCharacterIndex counts as a corrupt state, and the character
					// list is cleared.
					initRequired = (MainActivity.currentState.listOfCharacters.get(MainActivity.currentState.cCharacterIndex) == null);
					
					if (initRequired) {
						MainActivity.currentState.listOfCharacters.clear();
					}
					
					MainActivity.setPageIndex(MainActivity.currentState.cFragment);
					NavigationDrawerFragment.selectedPosition = MainActivity.currentState.cCharacterIndex;
					
				} catch (Exception e) {
					// A missing file, an unreadable object or a saved index outside the list all
					// lead to the demo path.
					initRequired = true;
				}

				if (initRequired) {
					NavigationDrawerFragment.selectedPosition = 0;
					
					// Load a demo character
					CharacterStats demoCharacter = new CharacterStats();
					try {
						// If loading Demo.xml throws, the blank CharacterStats created above is
						// added instead.
						demoCharacter = ((MainActivity) getActivity()).loadCharacter("Demo.xml", false);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					MainActivity.currentState.listOfCharacters.add(demoCharacter);
					MainActivity.characterStats = demoCharacter;
					MainActivity.setPageIndex(9);	
					
					if (MainActivity.diceRollerOpen) {
						MainActivity.isCompactLayout = true;
					}
				} else {
					MainActivity.characterStats = MainActivity.currentState.listOfCharacters.get(MainActivity.currentState.cCharacterIndex);
				}

				// Later builds take the loaded branch; if startBackgroundTask throws,
				// restartActivity in the same try is skipped.
				MainActivity.characterLoading = true;
				MainActivity.selectedIndex = -2;
				
				try {
					((MainActivity) getActivity()).startBackgroundTask();
					((MainActivity) getActivity()).restartActivity();
				} catch (Exception e) {
					// Oh well
				}

			}

			// Also runs after a first load, so that path calls startBackgroundTask twice.
			try {
				((MainActivity) getActivity()).startBackgroundTask();
			} catch (Exception e) {
				// Oh well
			}
			result = ((MainActivity) getActivity()).buildStatsView(inflater, container, savedInstanceState);
		}

		return result;

    }

}

package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView.ScaleType;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dropbox.chooser.android.DbxChooser;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.jalnotia.apps.herolabcharactersheetlite.R;
import com.jalnotia.apps.pcgencharactersheet.Menu.Armor;
import com.jalnotia.apps.pcgencharactersheet.Menu.ArmorTable;
import com.jalnotia.apps.pcgencharactersheet.Menu.CharacterStats;
import com.jalnotia.apps.pcgencharactersheet.Menu.ClassSpells;
import com.jalnotia.apps.pcgencharactersheet.Menu.CurrentState;
import com.jalnotia.apps.pcgencharactersheet.Menu.Feat;
import com.jalnotia.apps.pcgencharactersheet.Menu.Item;
import com.jalnotia.apps.pcgencharactersheet.Menu.Skill;
import com.jalnotia.apps.pcgencharactersheet.Menu.Spell;
import com.jalnotia.apps.pcgencharactersheet.Menu.StopNotifyScrollView;
import com.jalnotia.apps.pcgencharactersheet.Menu.Weapon;
import com.jalnotia.apps.pcgencharactersheet.parser.CharacterXmlParser;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Main screen. It hosts the navigation drawer and the section fragments, and it handles file
 * imports. The static fields hold app-wide state that other classes read and write directly.
 */
public class MainActivity extends Activity implements IndexCallback {

	private static int selectedPageIndex;
	static int selectedTab;
	/**
	 * These statics are shared by every instance and survive the activity being recreated.
	 * selectedIndex stays in 0..5.
	 */
	public static int activeSheetId;
	/**
	 * Drops most breakdown columns, switches separators to ":", and moves initiative onto its own
	 * row.
	 */
	public static boolean compactMode = false;
	public static boolean adsEnabled = false;
	/**
	 * Set by buildStatsView to tempDexterityAdj when cmbUseDex is true, otherwise to
	 * tempStrengthAdj. Every CMB value on the sheet adds it.
	 */
	static int cmbStatBonus = 0;
	public static int selectedIndex = 0;
	/**
	 * buildStatsView reads this character and also writes derived fields into it: maxHealthAdj,
	 * the split attack arrays and the rebuilt attack strings.
	 * Shared static state that every page builder reads. Changes made here show on the next build
	 * of any page.
	 * The single character record read by the page builders. Its debugNotes field is written
	 * by the attacks page.
	 */
	public static CharacterStats characterStats = new CharacterStats();
	public static boolean characterLoading = false;
	public static boolean isSheetLoaded = false;
	public static boolean isCompactLayout = false;
	public static boolean firstRun = false, diceRollerOpen = false;
	public static boolean compactCombatText = false;
	public static boolean importInProgress = false;
	public static boolean adsEnabled2 = false;
	public static boolean compactLayout = false;
	public static boolean parseSucceeded = false;
	public static boolean isRollHistoryShown = false;
	private static int accentColor = Color.parseColor("#33b5e5");
	/**
	 * Tag string returned by getLogTag.
	 */
	private static String logTag = "PcGen_CharReader";
	private static int rollModeTick = 0;
	private static int selectedSubPage = 0;
	public static CurrentState currentState = new CurrentState();
	public static String pendingMessage = "";
	static boolean isEditing = false;
	int sheetColumnCount;
	int sheetRowCount;
	int sheetSectionCount;
	String sheetTitle;
	/**
	 * Fragment managing the behaviors, interactions and presentation of the navigation drawer.
	 */
	private NavigationDrawerFragment navigationDrawer;
	private AdView adPrimary;
	private InterstitialAd adSecondary;
	private LinearLayout contentLayout;
	private LinearLayout footerLayout;
	ScrollView scroller;
	boolean flag = false, isAttackPending = false, isDamagePending = false;
	private AdView adView;
	private InterstitialAd interstitialAd;
	//Private for this activity only
	private LinearLayout rootLayout;
	private LinearLayout armourList;
	private ArmorTable armourTable;
	ScrollView scrollView;
	/**
	 * When true, money is shown as separate coins and the weapon proficiencies section is left
	 * out.
	 */
	public static boolean coinageMode = false;
	public static boolean stillTesting = false;
	/**
	 * Read together with wideScreen. Maneuver headers shrink only when this is true and wideScreen
	 * is false.
	 */
	public static boolean narrowScreen = false;
	public static boolean wideScreen = false;
	static int lastRollResult = 0;
	public static boolean optionEnabled = false;
	private static int columnWidth = 0;
	public static int scrollPosition = 0;

	// Scales a text size for the current layout flags; a size of 0 picks a default.
	float scaleTextSize(float textSize) {

		float result;

		if (!diceRollerOpen) {

			if (MainActivity.adsEnabled2) {
				if (!MainActivity.compactCombatText) {
					if (textSize != 0) {
						result = (float) Math.floor(textSize * 1.2);
					} else {
						result = 15;
					}
				} else {
					if (textSize != 0) {
						result = (float) Math.floor(textSize * 0.9);
					} else {
						result = 11;
					}
				}
			} else {
				if (!MainActivity.compactCombatText) {
					if (textSize != 0) {
						result = (float) Math.floor(textSize * 1.2);
					} else {
						result = 15;
					}
				} else {
					if (textSize != 0) {
						result = (float) Math.floor(textSize * 0.8);
					} else {
						result = 11;
					}
				}
			}
		} else {
			if (!MainActivity.compactCombatText) {
				if (textSize != 0) {
					result = (float) Math.floor(textSize * 0.75);
				} else {
					result = 10;
				}
			} else {
				if (textSize != 0) {
					result = (float) Math.floor(textSize * 1);
				} else {
					result = 12;
				}
			}
		}

		return result;
	}

	/**
	 * Shows a single d20 roll with the given modifier added. The total, for example 14 + 3 = 17,
	 * is printed large, and the raw roll and modifier are printed below it.
	 */
	Dialog createRollDialog(String title, int modifier) {

		Dialog result = new Dialog(MainActivity.this);
		Random rnd = new Random();
		int roll = rnd.nextInt(20) + 1;
		String rollDate = new SimpleDateFormat("HH:mm:ss").format(new Date());
		result.setTitle(String.format("%s", title));
		LinearLayout l = createLayout(0, 0, 1, 0, 0, false);
		TextView rollResult = createTextView(
				String.format("\r\n%d\r\n", roll + modifier), ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, 1, Color.BLACK,
				50, false);

		// A natural 1 is coloured red and a natural 20 green, based on the raw die and not the
		// total.
		if (roll == 1) {
			rollResult.setTextColor(Color.RED);
		}

		if (roll == 20) {
			rollResult.setTextColor(Color.GREEN);
		}

		TextView rollDetails = createTextView(
				String.format("d20 roll: %d\r\nModifier: %d", roll, modifier), ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1, Color.BLACK, 20, false);

		// %d prints no sign for non-negative numbers, so a plus is added here. Negative modifiers
		// already print with a minus.
		if (modifier >= 0) {
			rollDetails.setText(String.format("d20 roll: %d\r\nModifier: +%d",
					roll, modifier));
		}

		TextView time = createTextView(String.format("\r\nRolled at %s", rollDate),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1, 0, 0, false);

		try {

			l.addView(rollResult);
			l.addView(rollDetails);
			l.addView(time);

		} catch (Exception ex) {

		}

		// Touching outside the dialog dismisses it, so there is no explicit close button.
		result.setCanceledOnTouchOutside(true);

		try {
			result.addContentView(l, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		} catch (Exception ex) {

		}

		return result;
	}

	/**
	 * Builds one text block covering every attack in attackMods, then wraps it in a scrollable
	 * dialog. fromNumber is the lowest d20 result that threatens a crit, and xNumber is the crit
	 * damage multiplier.
	 */
	Dialog createAttackDialog(String title, String attackMods,
			String damage, String damageNotes, int fromNumber, int xNumber,
			boolean isCrit) {

		String result = "";

		// A threat range starting at 0 means the weapon cannot crit, so both crit branches below
		// are disabled.
		if (fromNumber == 0) {
			isCrit = false;
		}

		int diceFaces = 0, diceCount = 0, damageModifier = 0;

		Dialog dialog = new Dialog(MainActivity.this);

		// Any parse or format failure jumps to the catch. The dialog still opens with whatever
		// text was built before the failure.
		try {

			// Each "/"-separated entry is one attack. The first character is read as the sign and
			// the rest as the number, so "+11/+6" gives two attacks at +11 and +6. Any entry
			// without "+" is subtracted.
			String[] attackMods2 = attackMods.split("/");

			// Damage is read as count "d" faces with an optional "+" or "-" modifier. For example,
			// "2d6+3" gives 2, 6 and 3, and "1d8-1" gives 1, 8 and -1. A "+" is looked for before
			// a "-". A string with no "d" throws and lands in the catch.
			if (damage != null && !damage.equalsIgnoreCase("")) {
				diceCount = Integer.valueOf(damage.substring(0, damage.indexOf("d")));

				if (damage.contains("+")) {
					diceFaces = Integer.valueOf(damage.substring(damage.indexOf("d") + 1, damage.indexOf("+")));
					damageModifier = Integer.valueOf(damage.substring(damage.indexOf("+") + 1));
				} else if (damage.contains("-")) {
					diceFaces = Integer.valueOf(damage.substring(damage.indexOf("d") + 1, damage.indexOf("-")));
					damageModifier = Integer.valueOf(damage.substring(damage.indexOf("-") + 1)) * (-1);
				} else {
					diceFaces = Integer.valueOf(damage.substring(damage.indexOf("d") + 1));
				}
			}

			for (int i = 0; i < attackMods2.length; i++) {
				int totalToHit;

				Random rnd = new Random();
				// The branch order matters. A natural 1 is always a fumble, even when it falls
				// inside the threat range. A natural 20 is checked next, then the normal and crit
				// ranges.
				int roll = rnd.nextInt(20) + 1;

				if (roll == 1) {
					totalToHit = !attackMods2[i].toString().contains("+") ? roll
							- Integer.valueOf(attackMods2[i].toString().substring(1)) : roll
							+ Integer.valueOf(attackMods2[i].toString().substring(1));

					result = String
							.format("%sAttack %d (FUMBLED):\r\n---------------\r\nTo hit:\t%d\t\t(%d)%s",
									result, i + 1, totalToHit, roll,
									attackMods2[i].toString());

					if (damage != null && !damage.equalsIgnoreCase("")) {

						result = String.format("%s\r\nDamage:\t", result);

						String rlls = "";

						int totalDmg = 0;

						for (int n = 1; n <= diceCount; n++) {
							Random rnda = new Random();
							// This yields 1 to diceFaces inclusive. A face count of 0 makes
							// nextInt throw, which the catch records.
							int dmgRol = rnda.nextInt(diceFaces - 1 + 1) + 1;
							totalDmg = totalDmg + dmgRol;
							rlls = String.format("%s%s", rlls, String.valueOf(dmgRol));
							if (n != diceCount)
								rlls = String.format("%s, ", rlls);
						}

						// The modifier is added once per damage roll, after all the dice are
						// summed. For example, 4 and 5 on 2d6+3 give 12.
						totalDmg = totalDmg + damageModifier;

						if (damageModifier > 0) {
							result = String
									.format("%s%d\t\t(%s)+%d", result,
											totalDmg, rlls, damageModifier);
						} else if (damageModifier < 0) {
							result = String
									.format("%s%d\t\t(%s)%d", result,
											totalDmg, rlls, damageModifier);
						} else {
							result = String.format("%s%d\t\t(%s)", result,
									totalDmg, rlls);
						}
					}

					// The separator goes only between attacks, never after the last one.
					if (i + 1 != attackMods2.length) {
						result = String
								.format("%s\r\n\r\n--------------------------------------------------------------------------------\r\n\r\n",
										result);
					}
				} else if (roll == 20 && isCrit) {
					totalToHit = !attackMods2[i].toString().contains("+") ? roll
							- Integer.valueOf(attackMods2[i].toString().substring(1)) : roll
							+ Integer.valueOf(attackMods2[i].toString().substring(1));

					result = String
							.format("%sAttack %d (NATURAL 20/CRIT):\r\n---------------\r\nTo hit:\t%d\t\t(%d)%s",
									result, i + 1, totalToHit, roll,
									attackMods2[i].toString());

					// Crit confirmation is a second d20 using the same attack modifier. For
					// example, a 9 with "+11" gives 20.
					int critroll = rnd.nextInt(20) + 1;
					int critToHit = 0;

					if (!attackMods2[i].toString().contains("+")) {
						critToHit = critroll
								- Integer.valueOf(attackMods2[i].toString().substring(1));
					} else {
						critToHit = critroll
								+ Integer.valueOf(attackMods2[i].toString().substring(1));
					}

					// The +4 applies only when the character has Critical Focus and the current
					// state has it switched on.
					if (MainActivity.characterStats.hasCriticalFocus
							&& MainActivity.currentState.criticalFocus) {
						critToHit = critToHit + 4;
						result = String
								.format("%s\r\nConfirm CRIT roll:\t%d\t\t(%d)%s+4 (Critical Focus)",
										result, critToHit, critroll,
										attackMods2[i].toString());
					} else {
						result = String.format(
								"%s\r\nConfirm CRIT roll:\t%d\t\t(%d)%s",
								result, critToHit, critroll,
								attackMods2[i].toString());
					}

					if (damage != null && !damage.equalsIgnoreCase("")) {

						result = String.format("%s\r\nDamage:\t", result);

						String rlls = "";

						int totalDmg = 0;

						for (int n = 1; n <= diceCount; n++) {
							Random rnda = new Random();
							int dmgRoll = rnda.nextInt(diceFaces - 1 + 1) + 1;
							totalDmg = totalDmg + dmgRoll;
							rlls = String.format("%s%s", rlls,
									String.valueOf(dmgRoll));
							if (n != diceCount)
								rlls = String.format("%s, ", rlls);
						}

						totalDmg = totalDmg + damageModifier;

						if (damageModifier > 0) {
							result = String
									.format("%s%d\t\t(%s)+%d", result,
											totalDmg, rlls, damageModifier);
						} else if (damageModifier < 0) {
							result = String
									.format("%s%d\t\t(%s)%d", result,
											totalDmg, rlls, damageModifier);
						} else {
							result = String.format("%s%d\t\t(%s)", result,
									totalDmg, rlls);
						}

						// The multiplier applies to the full damage, modifier included. For
						// example, 12 at x2 shows 24. This line is only a hint, and the plain
						// damage line above it stays unchanged.
						int critDamage = (totalDmg * xNumber);

						result = String
								.format("%s\r\nDamage (x%d) - if CRIT confirmed: %d",
										result, xNumber, critDamage);
					}

					if (i + 1 != attackMods2.length) {
						result = String
								.format("%s\r\n\r\n--------------------------------------------------------------------------------\r\n\r\n",
										result);
					}
				} else if (roll < fromNumber) {
					totalToHit = !attackMods2[i].toString().contains("+") ? roll
							- Integer.valueOf(attackMods2[i].toString().substring(1)) : roll
							+ Integer.valueOf(attackMods2[i].toString().substring(1));

					result = String
							.format("%sAttack %d:\r\n---------------\r\nTo hit:\t%d\t\t(%d)%s",
									result, i + 1, totalToHit, roll,
									attackMods2[i].toString());

					if (damage != null && !damage.equalsIgnoreCase("")) {

						result = String.format("%s\r\nDamage:\t", result);

						String rlls = "";

						int totalDmg = 0;

						for (int n = 1; n <= diceCount; n++) {
							Random rnda = new Random();
							int dmgRol = rnda.nextInt(diceFaces - 1 + 1) + 1;
							totalDmg = totalDmg + dmgRol;
							rlls = String.format("%s%s", rlls,
									String.valueOf(dmgRol));
							if (n != diceCount)
								rlls = String.format("%s, ", rlls);
						}

						totalDmg = totalDmg + damageModifier;

						if (damageModifier > 0) {
							result = String
									.format("%s%d\t\t(%s)+%d", result,
											totalDmg, rlls, damageModifier);
						} else if (damageModifier < 0) {
							result = String
									.format("%s%d\t\t(%s)%d", result,
											totalDmg, rlls, damageModifier);
						} else {
							result = String.format("%s%d\t\t(%s)", result,
									totalDmg, rlls);
						}
					}

					if (i + 1 != attackMods2.length) {
						result = String
								.format("%s\r\n\r\n--------------------------------------------------------------------------------\r\n\r\n",
										result);
					}
				} else if (roll >= fromNumber && isCrit == true) {
					totalToHit = !attackMods2[i].toString().contains("+") ? roll
							- Integer.valueOf(attackMods2[i].toString().substring(1)) : roll
							+ Integer.valueOf(attackMods2[i].toString().substring(1));

					result = String
							.format("%sAttack %d (CRIT):\r\n---------------\r\nTo hit:\t%d\t\t(%d)%s",
									result, i + 1, totalToHit, roll,
									attackMods2[i].toString());

					int critroll = rnd.nextInt(20) + 1;
					int critToHit = 0;

					if (!attackMods2[i].toString().contains("+")) {
						critToHit = critroll
								- Integer.valueOf(attackMods2[i].toString().substring(1));
					} else {
						critToHit = critroll
								+ Integer.valueOf(attackMods2[i].toString().substring(1));
					}

					if (MainActivity.characterStats.hasCriticalFocus
							&& MainActivity.currentState.criticalFocus) {
						critToHit = critToHit + 4;
						result = String
								.format("%s\r\nConfirm CRIT roll:\t%d\t\t(%d)%s+4 (Critical Focus)",
										result, critToHit, critroll,
										attackMods2[i].toString());
					} else {
						result = String.format(
								"%s\r\nConfirm CRIT roll:\t%d\t\t(%d)%s",
								result, critToHit, critroll,
								attackMods2[i].toString());
					}

					if (damage != null && !damage.equalsIgnoreCase("")) {

						result = String.format("%s\r\nDamage:\t", result);

						String rlls = "";

						int totalDmg = 0;

						for (int n = 1; n <= diceCount; n++) {
							Random rnda = new Random();
							int dmgRol = rnda.nextInt(diceFaces - 1 + 1) + 1;
							totalDmg = totalDmg + dmgRol;
							rlls = String.format("%s%s", rlls,
									String.valueOf(dmgRol));
							if (n != diceCount)
								rlls = String.format("%s, ", rlls);
						}

						totalDmg = totalDmg + damageModifier;

						if (damageModifier > 0) {
							result = String
									.format("%s%d\t\t(%s)+%d", result,
											totalDmg, rlls, damageModifier);
						} else if (damageModifier < 0) {
							result = String
									.format("%s%d\t\t(%s)%d", result,
											totalDmg, rlls, damageModifier);
						} else {
							result = String.format("%s%d\t\t(%s)", result,
									totalDmg, rlls);
						}

						int critDamage = (totalDmg * xNumber);

						result = String
								.format("%s\r\nDamage (x%d) - if CRIT confirmed: %d",
										result, xNumber, critDamage);
					}

					if (i + 1 != attackMods2.length) {
						result = String
								.format("%s\r\n\r\n--------------------------------------------------------------------------------\r\n\r\n",
										result);
					}

				} else {
					totalToHit = !attackMods2[i].toString().contains("+") ? roll
							- Integer.valueOf(attackMods2[i].toString().substring(1)) : roll
							+ Integer.valueOf(attackMods2[i].toString().substring(1));

					result = String
							.format("%sAttack %d:\r\n---------------\r\nTo hit:\t%d\t\t(%d)%s",
									result, i + 1, totalToHit, roll,
									attackMods2[i].toString());

					if (damage != null && !damage.equalsIgnoreCase("")) {

						result = String.format("%s\r\nDamage:\t", result);

						String rlls = "";

						int totalDmg = 0;

						for (int n = 1; n <= diceCount; n++) {
							Random rnda = new Random();
							int dmgRol = rnda.nextInt(diceFaces - 1 + 1) + 1;
							totalDmg = totalDmg + dmgRol;
							rlls = String.format("%s%s", rlls,
									String.valueOf(dmgRol));
							if (n != diceCount)
								rlls = String.format("%s, ", rlls);
						}

						totalDmg = totalDmg + damageModifier;

						if (damageModifier > 0) {
							result = String
									.format("%s%d\t\t(%s)+%d", result,
											totalDmg, rlls, damageModifier);
						} else if (damageModifier < 0) {
							result = String
									.format("%s%d\t\t(%s)%d", result,
											totalDmg, rlls, damageModifier);
						} else {
							result = String.format("%s%d\t\t(%s)", result,
									totalDmg, rlls);
						}
					}

					if (i + 1 != attackMods2.length) {
						result = String
								.format("%s\r\n\r\n--------------------------------------------------------------------------------\r\n\r\n",
										result);
					}

				}
			}
		} catch (Exception ex) {
			// Failures are appended to the character's debugNotes instead of being shown to the
			// user. Earlier notes are kept.
			MainActivity.characterStats.debugNotes = String.format("%s\r\n\r\n%s", MainActivity.characterStats.debugNotes, ex.toString());
		}

		String rollDate = new SimpleDateFormat("HH:mm:ss").format(new Date());
		dialog.setTitle(String.format("%s", title));
		LinearLayout l = createLayout(0, 0, 1, 0, 0, false);
		l.setPadding(10, 10, 10, 10);
		TextView rollDetails = createTextView(String.format("%s", result),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1, Color.BLACK, 0, false);

		TextView time = createTextView(String.format("\r\nRolled at %s", rollDate),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1, 0, 0, false);
		// This local ScrollView shadows the field of the same name. It lets long multi-attack text
		// scroll inside the dialog.
		ScrollView scroller = new ScrollView(this);
		scroller.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		try {
			l.addView(rollDetails);
			l.addView(time);
		} catch (Exception ex) {

		}

		dialog.setCanceledOnTouchOutside(true);

		LinearLayout mainLayout = createLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1, 0, 0, false);

		try {
			mainLayout.addView(l);
		} catch (Exception ex) {

		}

		// Touching this prompt is handled by ResetSpellSettingsListener. The prompt is added only
		// when there are damage notes to show.
		if (damageNotes != null && !damageNotes.equals("")) {
			TextView damageExtraInfo = createTextView(
					String.format(
							"Do you need to roll extra damage?  Check your attacks description, it may mean that you can roll extra damage, you can check below, and if so touch here to get extra dice:\r\n\r\n\"%s\"",
							damageNotes),
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, Color.WHITE, 0, true);
			damageExtraInfo.setBackgroundColor(getAccentColor());
			damageExtraInfo
					.setOnClickListener(new ResetSpellSettingsListener(this));
			damageExtraInfo.setPadding(10, 10, 10, 10);
			try {
				mainLayout.addView(damageExtraInfo);
			} catch (Exception ex) {

			}
		}

		try {
			scroller.addView(mainLayout);
			dialog.addContentView(scroller,
					new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
		} catch (Exception ex) {

		}

		return dialog;
	}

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
	TextView createTextView(String text, int width, int height, int gravity, int textColor, int textSize, boolean clipPadding) {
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
	CharacterStats loadCharacter(String characterFileName, boolean demo) {
		// Loading a character always clears the parse flag first.
		parseSucceeded = false;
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
				     //only keep the .xml entries of the stat block folder
					String test = ze.getName();
				     if (test.toLowerCase().contains("statblocks_xml/") && test.lastIndexOf(".xml") > test.indexOf("/")) {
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
			confirmSelection.setOnClickListener(new CharacterSelectListener(this, characterRadios, selectPopup));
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

    /**
     * Hosts the character sheet. The static fields hold the loaded character and the display flags
     * that buildStatsView reads while laying out every section.
     * Builds the main stats sheet: hit points, armour class, initiative, abilities,
     * character details, saving throws, attacks, combat maneuvers, languages and
     * weapon proficiencies. In compact mode most breakdown columns are left out.
     */
    final View buildStatsView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // The returned view comes from createContentView. The sheet itself is built into the
        // armourList, armourTable, scrollView and rootLayout fields.
        View view = createContentView(inflater, group, bundle);

        // Hit points
        LinearLayout hpSection = createLayout(0, 0, 1, 0, 0, false);
        hpSection.setPadding(5, 0, 0, 0);
        LinearLayout hpHeaderRow = createLayout(-1, -2, 0, 0, 0, false);
        // Widths are fractions of getScreenSize(), truncated by the int cast. With 800 this gap is
        // 2, and below 400 it becomes 0.
        TextView hpHeaderGap1 = createTextView(null, (int) (getScreenSize() * 0.0025), -1, 0, 0, 0, false);
        TextView hpHeaderGap2 = createTextView(null, (int) (getScreenSize() * 0.0025), -1, 0, 0, 0, false);
        TextView hpHeaderGap3 = createTextView(null, (int) (getScreenSize() * 0.0025), -1, 0, 0, 0, false);
        TextView hpHeaderGap4 = createTextView(null, (int) (getScreenSize() * 0.0025), -1, 0, 0, 0, false);
        TextView hpHeaderGap5 = createTextView(null, (int) (getScreenSize() * 0.0025), -1, 0, 0, 0, false);
        TextView hpHeaderBadgeSpacer = createTextView(null, (int) (getScreenSize() * 0.075), -1, 0, 0, 0, false);
        TextView hpHeaderMaxSpacer = createTextView(null, (int) (getScreenSize() * 0.04), -1, 0, 0, 0, false);
        TextView woundsHeader = createTextView("Wounds/\r\nCurrent HP", (int) (getScreenSize() * 0.1), -1, 81, -16777216, 12, false);
        TextView subdualHeader = createTextView("Subdual Damage", (int) (getScreenSize() * 0.1), -1, 81, -16777216, 12, false);
        TextView damageReductionHeader = createTextView("Damage Reduction", (int) (getScreenSize() * 0.1), -1, 81, -16777216, 12, false);
        TextView speedHeader = createTextView("Speed", (int) (getScreenSize() * 0.1), -1, 81, -16777216, 12, false);
        TextView extraDiceLink = createTextView("Need extra dice?  Touch here...", -1, -1, 21, getAccentColor(), 12, false);
        // Each block of addView calls sits in its own try, so a throw only drops the rest of that
        // block. For example, adding a view that already has a parent throws. The sections that
        // follow are still built.
        try {
            if (compactMode) {
                // The link may have only one parent. In compact mode it goes at the top of the
                // sheet here, otherwise at the end of the HP header row below. Adding it in both
                // places would make the second addView throw.
                armourList.addView(extraDiceLink);
            }
            hpHeaderRow.addView(hpHeaderBadgeSpacer);
            hpHeaderRow.addView(hpHeaderGap1);
            hpHeaderRow.addView(hpHeaderMaxSpacer);
            hpHeaderRow.addView(hpHeaderGap2);
            hpHeaderRow.addView(woundsHeader);
            hpHeaderRow.addView(hpHeaderGap3);
            hpHeaderRow.addView(subdualHeader);
            if (!compactMode) {
                hpHeaderRow.addView(hpHeaderGap4);
                hpHeaderRow.addView(damageReductionHeader);
                hpHeaderRow.addView(hpHeaderGap5);
                hpHeaderRow.addView(speedHeader);
            }
        } catch (Exception e) {}
        extraDiceLink.setPadding(0, 0, 10, 0);
        extraDiceLink.setOnClickListener(new OpenHealthDialogListener(this));
        try {
            if (!compactMode) {
                // This is the non-compact counterpart of the compact-mode placement above. Exactly
                // one of the two branches runs.
                hpHeaderRow.addView(extraDiceLink);
            }
            hpSection.addView(hpHeaderRow);
        } catch (Exception e) {}
        TextView hpHeaderSpacer = createTextView(null, -2, (int) (getScreenSize() * 0.0025), 0, 0, 0, false);
        try {
            hpSection.addView(hpHeaderSpacer);
        } catch (Exception e) {}
        LinearLayout hpRow = createLayout(-2, -2, 0, 0, 0, false);
        TextView hpRowGap1 = createTextView(null, (int) (getScreenSize() * 0.0025), -2, 0, 0, 0, false);
        // The field is overwritten on every build, so the bonus never accumulates across rebuilds.
        // Example: tempConstitutionAdj 2 at level 5 adds 10 hit points.
        characterStats.maxHealthAdj = characterStats.tempConstitutionAdj * characterStats.level;
        // Maximum HP is currentHitPoints plus maxHealthAdj. The current-HP cell below adds
        // currentHpAdj on top. Example: 40 base, +10 from Constitution and -12 current adjustment
        // show 50 and 38.
        TextView maxHpView = createTextView(String.valueOf(characterStats.currentHitPoints + characterStats.maxHealthAdj),
                (int) (getScreenSize() * 0.04), -1, 17, -16777216, 0, true);
        if (characterStats.tempConstitutionAdj != 0) {
            // The grey background marks a value shifted by a temporary adjustment. It is applied
            // only when the adjustment is non-zero.
            maxHpView.setBackgroundDrawable(getResources().getDrawable(R.drawable.greyback));
        }
        TextView hpRowGap2 = createTextView(null, (int) (getScreenSize() * 0.0025), -2, 0, 0, 0, false);
        TextView currentHpView = createTextView(String.valueOf(characterStats.currentHitPoints + characterStats.maxHealthAdj
                + characterStats.currentHpAdj), (int) (getScreenSize() * 0.1), -1, 17, -16777216, 0, false);
        // The blue border marks cells the user can tap to edit. Every blue-bordered view gets a
        // click listener.
        currentHpView.setBackgroundDrawable(getResources().getDrawable(R.drawable.blueborder));
        currentHpView.setOnClickListener(new HealthDialogListener(this, currentHpView));
        TextView hpRowGap3 = createTextView(null, (int) (getScreenSize() * 0.0025), -2, 0, 0, 0, false);
        TextView subdualView = createTextView(String.valueOf(characterStats.subdualDamage + characterStats.subdualAdj),
                (int) (getScreenSize() * 0.1), -1, 17, -16777216, 0, false);
        subdualView.setBackgroundDrawable(getResources().getDrawable(R.drawable.blueborder));
        subdualView.setOnClickListener(new SubdualDamageDialogListener(this, subdualView));
        TextView hpRowGap4 = createTextView(null, (int) (getScreenSize() * 0.0025), -2, 0, 0, 0, false);
        TextView damageReductionView = createTextView(String.valueOf(characterStats.damageReduction),
                (int) (getScreenSize() * 0.1), -1, 17, -16777216, 0, true);
        TextView hpRowGap5 = createTextView(null, (int) (getScreenSize() * 0.0025), -2, 0, 0, 0, false);
        TextView speedView = createTextView(characterStats.speed, (int) (getScreenSize() * 0.1), -1, 17, -16777216, 0, true);
        LinearLayout hpBadge = createLayout((int) (getScreenSize() * 0.075), (int) (getScreenSize() * 0.05), 1, 0,
                -16777216, false);
        TextView hpBadgeTitle = createTextView("HP", (int) (getScreenSize() * 0.075), (int) (getScreenSize() * 0.025), 17, -1,
                20, false);
        TextView hpBadgeSubtitle = createTextView("Hit Points", (int) (getScreenSize() * 0.075),
                (int) (getScreenSize() * 0.025), 17, -1, 10, false);
        try {
            hpBadge.addView(hpBadgeTitle);
            hpBadge.addView(hpBadgeSubtitle);
            hpRow.addView(hpBadge);
            hpRow.addView(hpRowGap1);
            hpRow.addView(maxHpView);
            hpRow.addView(hpRowGap2);
            hpRow.addView(currentHpView);
            hpRow.addView(hpRowGap3);
            hpRow.addView(subdualView);
            if (!compactMode) {
                hpRow.addView(hpRowGap4);
                hpRow.addView(damageReductionView);
                hpRow.addView(hpRowGap5);
                hpRow.addView(speedView);
            }
            hpSection.addView(hpRow);
            armourList.addView(hpSection);
        } catch (Exception e) {}
        TextView hpSectionSpacer = createTextView(null, -2, (int) (getScreenSize() * 0.005), 0, 0, 0, false);
        try {
            armourList.addView(hpSectionSpacer);
        } catch (Exception e) {}

        // Armour class
        LinearLayout acSection = createLayout(-2, -2, 1, 0, 0, false);
        acSection.setPadding(5, 0, 0, 0);
        LinearLayout acRow = createLayout(-2, -2, 0, 0, 0, false);
        TextView acRowSpacer = createTextView(null, (int) (getScreenSize() * 0.0025), -2, 0, 0, 0, false);
        TextView acColon1 = createTextView(":", (int) (getScreenSize() * 0.01), -1, 17, -16777216, 0, false);
        TextView acColon2 = createTextView(":", (int) (getScreenSize() * 0.01), -1, 17, -16777216, 0, false);
        TextView acEquals = createTextView("=", (int) (getScreenSize() * 0.01), -1, 17, -16777216, 0, false);
        TextView acPlus1 = createTextView("+", (int) (getScreenSize() * 0.01), -1, 17, -16777216, 0, false);
        TextView acPlus2 = createTextView("+", (int) (getScreenSize() * 0.01), -1, 17, -16777216, 0, false);
        TextView acPlus3 = createTextView("+", (int) (getScreenSize() * 0.01), -1, 17, -16777216, 0, false);
        TextView acPlus4 = createTextView("+", (int) (getScreenSize() * 0.01), -1, 17, -16777216, 0, false);
        TextView acPlus5 = createTextView("+", (int) (getScreenSize() * 0.01), -1, 17, -16777216, 0, false);
        TextView acPlus6 = createTextView("+", (int) (getScreenSize() * 0.01), -1, 17, -16777216, 0, false);
        TextView acPlus7 = createTextView("+", (int) (getScreenSize() * 0.01), -1, 17, -16777216, 0, false);
        TextView acPlus8 = createTextView("+", (int) (getScreenSize() * 0.01), -1, 17, -16777216, 0, false);
        TextView acGap1 = createTextView(null, (int) (getScreenSize() * 0.003), -1, 0, 0, 0, false);
        TextView acGap2 = createTextView(null, (int) (getScreenSize() * 0.003), -1, 0, 0, 0, false);
        TextView acGap3 = createTextView(null, (int) (getScreenSize() * 0.003), -1, 0, 0, 0, false);
        TextView acGap4 = createTextView(null, (int) (getScreenSize() * 0.003), -1, 0, 0, 0, false);
        TextView acGap5 = createTextView(null, (int) (getScreenSize() * 0.003), -1, 0, 0, 0, false);
        TextView acGap6 = createTextView(null, (int) (getScreenSize() * 0.003), -1, 0, 0, 0, false);
        LinearLayout acBadge = createLayout((int) (getScreenSize() * 0.075), (int) (getScreenSize() * 0.05), 1, 0,
                -16777216, false);
        TextView acBadgeTitle = createTextView("AC", (int) (getScreenSize() * 0.075), (int) (getScreenSize() * 0.025), 17, -1,
                20, false);
        TextView acBadgeSubtitle = createTextView("Armour Class", (int) (getScreenSize() * 0.075),
                (int) (getScreenSize() * 0.025), 17, -1, 10, false);
        try {
            acBadge.addView(acBadgeTitle);
            acBadge.addView(acBadgeSubtitle);
            acRow.addView(acBadge);
        } catch (Exception e) {}
        TextView acTotalView = createTextView(String.valueOf(characterStats.acTotal + characterStats.acAdj
                + characterStats.tempDexterityAdj), (int) (getScreenSize() * 0.035), -1, 17, -16777216, 0, true);
        if (characterStats.acAdj != 0 || characterStats.tempDexterityAdj != 0) {
            acTotalView.setBackgroundDrawable(getResources().getDrawable(R.drawable.greyback));
        }
        TextView acTouchView = createTextView(String.valueOf(characterStats.acTouch), (int) (getScreenSize() * 0.035), -1, 17,
                -16777216, 0, true);
        TextView acFlatView = createTextView(String.valueOf(characterStats.acFlat), (int) (getScreenSize() * 0.035), -1, 17,
                -16777216, 0, true);
        TextView acBaseView = createTextView(String.valueOf(characterStats.acBase), (int) (getScreenSize() * 0.035), -1, 17,
                -16777216, 0, true);
        TextView acArmorView = createTextView(String.valueOf(characterStats.acArmorBonus), (int) (getScreenSize() * 0.035), -1,
                17, -16777216, 0, true);
        TextView acShieldView = createTextView(String.valueOf(characterStats.acShieldBonus), (int) (getScreenSize() * 0.035),
                -1, 17, -16777216, 0, true);
        TextView acStatView = createTextView(String.valueOf(characterStats.acStatBonus + characterStats.tempDexterityAdj),
                (int) (getScreenSize() * 0.035), -1, 17, -16777216, 0, true);
        if (characterStats.tempDexterityAdj != 0) {
            acStatView.setBackgroundDrawable(getResources().getDrawable(R.drawable.greyback));
        }
        TextView acSizeView = createTextView(String.valueOf(characterStats.acSizeBonus), (int) (getScreenSize() * 0.035), -1,
                17, -16777216, 0, true);
        TextView acNaturalView = createTextView(String.valueOf(characterStats.acNaturalArmor),
                (int) (getScreenSize() * 0.035), -1, 17, -16777216, 0, true);
        TextView acDodgeView = createTextView(String.valueOf(characterStats.acDodgeBonus), (int) (getScreenSize() * 0.035), -1,
                17, -16777216, 0, true);
        TextView acDeflectionView = createTextView(String.valueOf(characterStats.acDeflectionBonus),
                (int) (getScreenSize() * 0.05), -1, 17, -16777216, 0, true);
        TextView acMiscView = createTextView(String.valueOf(characterStats.acMiscBonus), (int) (getScreenSize() * 0.035), -1,
                17, -16777216, 0, true);
        TextView acMissChanceView = createTextView(characterStats.acMissChance, (int) (getScreenSize() * 0.035), -1, 17,
                -16777216, 0, true);
        TextView acArcaneFailureView = createTextView(String.valueOf(characterStats.acArcaneFailure),
                (int) (getScreenSize() * 0.035), -1, 17, -16777216, 0, true);
        TextView acArmorCheckView = createTextView(characterStats.acArmorCheck, (int) (getScreenSize() * 0.035), -1, 17,
                -16777216, 0, true);
        TextView acMaxDexView = createTextView(characterStats.acMaxDex, (int) (getScreenSize() * 0.035), -1, 17, -16777216, 0,
                true);
        TextView acSpellResistView = createTextView(String.valueOf(characterStats.acSpellResist),
                (int) (getScreenSize() * 0.035), -1, 17, -16777216, 0, true);
        TextView acTempView = createTextView(String.valueOf(characterStats.acTemp + characterStats.acAdj),
                (int) (getScreenSize() * 0.035), -1, 17, -16777216, 0, false);
        if (characterStats.acTemp + characterStats.acAdj > -1) {
            acTempView.setText(String.format("+%d", characterStats.acTemp + characterStats.acAdj));
        }
        acTempView.setBackgroundDrawable(getResources().getDrawable(R.drawable.blueborder));
        acTempView.setOnClickListener(new AcTempDialogListener(this, acTotalView, acTempView));
        try {
            acRow.addView(acRowSpacer);
            acRow.addView(acTotalView);
            acRow.addView(acColon1);
            acRow.addView(acTouchView);
            acRow.addView(acColon2);
            acRow.addView(acFlatView);
            if (compactMode) {
                // In compact mode the columns between the visible values are dropped, so the
                // separators become ":" because the values shown no longer sum to the total.
                acEquals.setText(":");
            }
            acRow.addView(acEquals);
            if (!compactMode) {
                acRow.addView(acBaseView);
                acRow.addView(acPlus1);
                acRow.addView(acArmorView);
                acRow.addView(acPlus2);
            }
            acRow.addView(acShieldView);
            if (compactMode) {
                acPlus3.setText(":");
            }
            acRow.addView(acPlus3);
            if (!compactMode) {
                acRow.addView(acStatView);
                acRow.addView(acPlus4);
                acRow.addView(acSizeView);
                acRow.addView(acPlus5);
                acRow.addView(acNaturalView);
                acRow.addView(acPlus6);
            }
            acRow.addView(acDodgeView);
            if (compactMode) {
                acPlus7.setText(":");
            }
            acRow.addView(acPlus7);
            acRow.addView(acDeflectionView);
            acRow.addView(acPlus8);
            if (!compactMode) {
                acRow.addView(acMiscView);
                acRow.addView(acGap1);
                acRow.addView(acMissChanceView);
                acRow.addView(acGap2);
                acRow.addView(acArcaneFailureView);
                acRow.addView(acGap3);
                acRow.addView(acArmorCheckView);
                acRow.addView(acGap4);
                acRow.addView(acMaxDexView);
                acRow.addView(acGap5);
                acRow.addView(acSpellResistView);
                acRow.addView(acGap6);
            }
            acRow.addView(acTempView);
            acSection.addView(acRow);
        } catch (Exception e) {}
        // This header row is added to acSection after the value row, so the labels sit under the
        // numbers. The same happens for initiative.
        LinearLayout acHeaderRow = createLayout(-2, -2, 0, 0, 0, false);
        TextView acHeaderSpacer = createTextView(null, (int) (getScreenSize() * 0.0025), -1, 0, 0, 0, false);
        TextView acHeaderGap1 = createTextView(null, (int) (getScreenSize() * 0.01), -1, 0, 0, 0, false);
        TextView acHeaderGap2 = createTextView(null, (int) (getScreenSize() * 0.01), -1, 0, 0, 0, false);
        TextView acHeaderGap3 = createTextView(null, (int) (getScreenSize() * 0.01), -1, 0, 0, 0, false);
        TextView acHeaderGap4 = createTextView(null, (int) (getScreenSize() * 0.01), -1, 0, 0, 0, false);
        TextView acHeaderGap5 = createTextView(null, (int) (getScreenSize() * 0.01), -1, 0, 0, 0, false);
        TextView acHeaderGap6 = createTextView(null, (int) (getScreenSize() * 0.01), -1, 0, 0, 0, false);
        TextView acHeaderGap7 = createTextView(null, (int) (getScreenSize() * 0.01), -1, 0, 0, 0, false);
        TextView acHeaderGap8 = createTextView(null, (int) (getScreenSize() * 0.01), -1, 0, 0, 0, false);
        TextView acHeaderGap9 = createTextView(null, (int) (getScreenSize() * 0.01), -1, 0, 0, 0, false);
        TextView acHeaderGap10 = createTextView(null, (int) (getScreenSize() * 0.01), -1, 0, 0, 0, false);
        TextView acHeaderGap11 = createTextView(null, (int) (getScreenSize() * 0.01), -1, 0, 0, 0, false);
        TextView acHeaderSmallGap1 = createTextView(null, (int) (getScreenSize() * 0.003), -1, 0, 0, 0, false);
        TextView acHeaderSmallGap2 = createTextView(null, (int) (getScreenSize() * 0.003), -1, 0, 0, 0, false);
        TextView acHeaderSmallGap3 = createTextView(null, (int) (getScreenSize() * 0.003), -1, 0, 0, 0, false);
        TextView acHeaderSmallGap4 = createTextView(null, (int) (getScreenSize() * 0.003), -1, 0, 0, 0, false);
        TextView acHeaderSmallGap5 = createTextView(null, (int) (getScreenSize() * 0.003), -1, 0, 0, 0, false);
        TextView acHeaderSmallGap6 = createTextView(null, (int) (getScreenSize() * 0.003), -1, 0, 0, 0, false);
        TextView acHeaderBadgeSpacer = createTextView(null, (int) (getScreenSize() * 0.075), -1, 0, 0, 0, false);
        TextView acTotalHeader = createTextView("Total", (int) (getScreenSize() * 0.035), -1, 49, -16777216, 9, false);
        TextView acTouchHeader = createTextView("Touch", (int) (getScreenSize() * 0.035), -1, 49, -16777216, 9, false);
        TextView acFlatHeader = createTextView("Flat", (int) (getScreenSize() * 0.035), -1, 49, -16777216, 9, false);
        TextView acBaseHeader = createTextView("Base", (int) (getScreenSize() * 0.035), -1, 49, -16777216, 9, false);
        TextView acArmorHeader = createTextView("Armor Bonus", (int) (getScreenSize() * 0.035), -1, 49, -16777216, 9, false);
        TextView acShieldHeader = createTextView("Shield Bonus", (int) (getScreenSize() * 0.035), -1, 49, -16777216, 9, false);
        TextView acStatHeader = createTextView("Stat Bonus", (int) (getScreenSize() * 0.035), -1, 49, -16777216, 9, false);
        TextView acSizeHeader = createTextView("Size Bonus", (int) (getScreenSize() * 0.035), -1, 49, -16777216, 9, false);
        TextView acNaturalHeader = createTextView("Natural Bonus", (int) (getScreenSize() * 0.035), -1, 49, -16777216, 9,
                false);
        TextView acDodgeHeader = createTextView("Dodge Bonus", (int) (getScreenSize() * 0.035), -1, 49, -16777216, 9, false);
        TextView acDeflectionHeader = createTextView("Deflection Bonus", (int) (getScreenSize() * 0.05), -1, 49, -16777216, 9,
                false);
        TextView acMiscHeader = createTextView("Misc Bonus", (int) (getScreenSize() * 0.035), -1, 49, -16777216, 9, false);
        TextView acMissChanceHeader = createTextView("Miss Chance", (int) (getScreenSize() * 0.035), -1, 49, -16777216, 9,
                false);
        TextView acArcaneFailureHeader = createTextView("Arcane Failure", (int) (getScreenSize() * 0.035), -1, 49, -16777216,
                9, false);
        TextView acArmorCheckHeader = createTextView("Armor Check", (int) (getScreenSize() * 0.035), -1, 49, -16777216, 9,
                false);
        TextView acMaxDexHeader = createTextView("Max Dex", (int) (getScreenSize() * 0.035), -1, 49, -16777216, 9, false);
        TextView acSpellResistHeader = createTextView("Spell Resist", (int) (getScreenSize() * 0.035), -1, 49, -16777216, 9,
                false);
        TextView acTempHeader = createTextView("Temp", (int) (getScreenSize() * 0.035), -1, 49, -16777216, 9, false);
        try {
            acHeaderRow.addView(acHeaderBadgeSpacer);
            acHeaderRow.addView(acHeaderSpacer);
            acHeaderRow.addView(acTotalHeader);
            acHeaderRow.addView(acHeaderGap1);
            acHeaderRow.addView(acTouchHeader);
            acHeaderRow.addView(acHeaderGap2);
            acHeaderRow.addView(acFlatHeader);
            acHeaderRow.addView(acHeaderGap3);
            // The compactMode tests here must mirror those on the AC value row so that each label
            // stays over its column. Add or remove a column in both rows together.
            if (!compactMode) {
                acHeaderRow.addView(acBaseHeader);
                acHeaderRow.addView(acHeaderGap4);
                acHeaderRow.addView(acArmorHeader);
                acHeaderRow.addView(acHeaderGap5);
            }
            acHeaderRow.addView(acShieldHeader);
            acHeaderRow.addView(acHeaderGap6);
            if (!compactMode) {
                acHeaderRow.addView(acStatHeader);
                acHeaderRow.addView(acHeaderGap7);
                acHeaderRow.addView(acSizeHeader);
                acHeaderRow.addView(acHeaderGap8);
                acHeaderRow.addView(acNaturalHeader);
                acHeaderRow.addView(acHeaderGap9);
            }
            acHeaderRow.addView(acDodgeHeader);
            acHeaderRow.addView(acHeaderGap10);
            acHeaderRow.addView(acDeflectionHeader);
            acHeaderRow.addView(acHeaderGap11);
            if (!compactMode) {
                acHeaderRow.addView(acMiscHeader);
                acHeaderRow.addView(acHeaderSmallGap1);
                acHeaderRow.addView(acMissChanceHeader);
                acHeaderRow.addView(acHeaderSmallGap2);
                acHeaderRow.addView(acArcaneFailureHeader);
                acHeaderRow.addView(acHeaderSmallGap3);
                acHeaderRow.addView(acArmorCheckHeader);
                acHeaderRow.addView(acHeaderSmallGap4);
                acHeaderRow.addView(acMaxDexHeader);
                acHeaderRow.addView(acHeaderSmallGap5);
                acHeaderRow.addView(acSpellResistHeader);
                acHeaderRow.addView(acHeaderSmallGap6);
            }
            acHeaderRow.addView(acTempHeader);
            acSection.addView(acHeaderRow);
            armourList.addView(acSection);
        } catch (Exception e) {}
        TextView acSectionSpacer = createTextView(null, -2, (int) (getScreenSize() * 0.01), 0, 0, 0, false);
        try {
            armourList.addView(acSectionSpacer);
        } catch (Exception e) {}

        // Initiative
        TextView initiativeTotalView = createTextView(String.valueOf(characterStats.initiativeTotal
                + characterStats.tempDexterityAdj), (int) (getScreenSize() * 0.04), -1, 17, -16777216, 0, true);
        TextView initiativeDexView = createTextView(String.valueOf(characterStats.initiativeDex
                + characterStats.tempDexterityAdj), (int) (getScreenSize() * 0.04), -1, 17, -16777216, 0, true);
        ImageButton initiativeRollButton = createImageButton((int) (getScreenSize() * 0.05), (int) (getScreenSize() * 0.05),
                getResources().getDrawable(R.drawable.die));
        LinearLayout initiativeSection = createLayout(-1, -2, 1, 0, 0, false);
        TextView initiativeIndent = createTextView(null, (int) (getScreenSize() * 0.0025), -2, 0, 0, 0, false);
        LinearLayout initiativeRow = createLayout(-1, -2, 0, 1, 0, false);
        LinearLayout initiativeBadge = createLayout((int) (getScreenSize() * 0.125), (int) (getScreenSize() * 0.05), 1,
                0, -16777216, false);
        TextView initiativeBadgeTitle = createTextView("INITIATIVE", (int) (getScreenSize() * 0.125),
                (int) (getScreenSize() * 0.025), 17, -1, 20, false);
        TextView initiativeBadgeSubtitle = createTextView("Modifier", (int) (getScreenSize() * 0.125),
                (int) (getScreenSize() * 0.025), 17, -1, 10, false);
        try {
            if (compactMode) {
                initiativeRow.addView(initiativeIndent);
            }
            initiativeBadge.addView(initiativeBadgeTitle);
            initiativeBadge.addView(initiativeBadgeSubtitle);
            initiativeRow.addView(initiativeBadge);
        } catch (Exception e) {}
        TextView initiativeRowSpacer = createTextView(null, (int) (getScreenSize() * 0.0025), -2, 0, 0, 0, false);
        if (characterStats.initiativeTotal + characterStats.tempDexterityAdj > -1) {
            initiativeTotalView.setText(String.format("+%d", characterStats.initiativeTotal + characterStats.tempDexterityAdj));
        }
        if (characterStats.tempDexterityAdj != 0) {
            initiativeTotalView.setBackgroundDrawable(getResources().getDrawable(R.drawable.greyback));
        }
        TextView initiativeEquals = createTextView("=", (int) (getScreenSize() * 0.011), -1, 17, -16777216, 0, false);
        if (characterStats.initiativeDex + characterStats.tempDexterityAdj > -1) {
            initiativeDexView.setText(String.format("+%d", characterStats.initiativeDex + characterStats.tempDexterityAdj));
        }
        if (characterStats.tempDexterityAdj != 0) {
            initiativeDexView.setBackgroundDrawable(getResources().getDrawable(R.drawable.greyback));
        }
        TextView initiativePlus = createTextView("+", (int) (getScreenSize() * 0.011), -1, 17, -16777216, 0, false);
        TextView initiativeMiscView = createTextView(String.valueOf(characterStats.initiativeMisc),
                (int) (getScreenSize() * 0.035), -1, 17, -16777216, 0, true);
        if (characterStats.initiativeMisc > -1) {
            initiativeMiscView.setText(String.format("+%d", characterStats.initiativeMisc));
        }
        TextView initiativeButtonSpacer = createTextView(null, (int) (getScreenSize() * 0.005), -2, 0, 0, 0, false);
        // The roll uses the same total as the initiative total cell, including tempDexterityAdj.
        initiativeRollButton.setOnClickListener(new ActivityRollItem(this, "Roll initiative",
                characterStats.initiativeTotal + characterStats.tempDexterityAdj));
        try {
            initiativeRow.addView(initiativeRowSpacer);
            initiativeRow.addView(initiativeTotalView);
            initiativeRow.addView(initiativeEquals);
            initiativeRow.addView(initiativeDexView);
            initiativeRow.addView(initiativePlus);
            initiativeRow.addView(initiativeMiscView);
            initiativeRow.addView(initiativeButtonSpacer);
            initiativeRow.addView(initiativeRollButton);
            initiativeSection.addView(initiativeRow);
        } catch (Exception e) {}
        LinearLayout initiativeHeaderRow = createLayout(-1, -2, 0, 0, 0, false);
        TextView initiativeHeaderIndent = createTextView(null, (int) (getScreenSize() * 0.0025), -2, 0, 0, 0, false);
        TextView initiativeHeaderSpacer = createTextView(null, (int) (getScreenSize() * 0.198), -2, 0, 0, 0, false);
        TextView initiativeTotalHeader = createTextView("Total", (int) (getScreenSize() * 0.035), -1, 1, -16777216, 10, false);
        TextView initiativeHeaderGap1 = createTextView(null, (int) (getScreenSize() * 0.015), -2, 0, 0, 0, false);
        TextView initiativeDexHeader = createTextView("Dex", (int) (getScreenSize() * 0.035), -1, 1, -16777216, 10, false);
        TextView initiativeHeaderGap2 = createTextView(null, (int) (getScreenSize() * 0.014), -2, 0, 0, 0, false);
        TextView initiativeMiscHeader = createTextView("Misc", (int) (getScreenSize() * 0.035), -1, 1, -16777216, 10, false);
        try {
            if (compactMode) {
                initiativeHeaderRow.addView(initiativeHeaderIndent);
            }
            initiativeHeaderRow.addView(initiativeHeaderSpacer);
            initiativeHeaderRow.addView(initiativeTotalHeader);
            initiativeHeaderRow.addView(initiativeHeaderGap1);
            initiativeHeaderRow.addView(initiativeDexHeader);
            initiativeHeaderRow.addView(initiativeHeaderGap2);
            initiativeHeaderRow.addView(initiativeMiscHeader);
            initiativeSection.addView(initiativeHeaderRow);
        } catch (Exception e) {}
        // In compact mode initiative gets its own row; otherwise it goes under the character details.
        if (compactMode) {
            // Gravity 3 is Gravity.LEFT. In compact mode the row is left-aligned on its own line.
            initiativeRow.setGravity(3);
            // The compact header spacer is narrower (0.13 instead of 0.198) because the row has
            // the extra indent added above.
            initiativeHeaderSpacer.setLayoutParams(new LinearLayout.LayoutParams((int) (getScreenSize() * 0.13), -2));
            initiativeHeaderGap1.setLayoutParams(new LinearLayout.LayoutParams((int) (getScreenSize() * 0.015), -2));
            initiativeHeaderGap2.setLayoutParams(new LinearLayout.LayoutParams((int) (getScreenSize() * 0.014), -2));
            armourList.addView(initiativeSection);
        }

        // Abilities
        LinearLayout abilitiesAndInfoRow = createLayout(-1, -2, 0, 0, 0, false);
        LinearLayout abilitiesSection = createLayout(0, 0, 1, 0, 0, false);
        LinearLayout abilityHeaderRow = createLayout(-2, -2, 0, 0, 0, false);
        TextView abilityHeaderGap1 = createTextView(null, (int) (getScreenSize() * 0.0025), -1, 0, 0, 0, false);
        TextView abilityHeaderGap2 = createTextView(null, (int) (getScreenSize() * 0.0025), -1, 0, 0, 0, false);
        TextView abilityHeaderGap3 = createTextView(null, (int) (getScreenSize() * 0.0025), -1, 0, 0, 0, false);
        TextView abilityHeaderGap4 = createTextView(null, (int) (getScreenSize() * 0.0025), -1, 0, 0, 0, false);
        TextView abilityNameHeader = createTextView("Ability Name", (int) (getScreenSize() * 0.075), -1, 81, -16777216, 12,
                false);
        TextView abilityScoreHeader = createTextView("Ability Score", (int) (getScreenSize() * 0.05), -1, 81, -16777216, 12,
                false);
        TextView abilityModifierHeader = createTextView("Ability Modifier", (int) (getScreenSize() * 0.05), -1, 81, -16777216,
                12, false);
        TextView tempScoreHeader = createTextView("Temporary Score", (int) (getScreenSize() * 0.075), -1, 81, -16777216, 12,
                false);
        TextView tempModifierHeader = createTextView("Temporary Modifier", (int) (getScreenSize() * 0.075), -1, 81, -16777216,
                12, false);
        try {
            abilityHeaderRow.addView(abilityNameHeader);
            abilityHeaderRow.addView(abilityHeaderGap1);
            abilityHeaderRow.addView(abilityScoreHeader);
            abilityHeaderRow.addView(abilityHeaderGap2);
            abilityHeaderRow.addView(abilityModifierHeader);
            abilityHeaderRow.addView(abilityHeaderGap3);
            abilityHeaderRow.addView(tempScoreHeader);
            abilityHeaderRow.addView(abilityHeaderGap4);
            abilityHeaderRow.addView(tempModifierHeader);
            abilitiesSection.addView(abilityHeaderRow);
        } catch (Exception e) {}
        TextView abilityHeaderSpacer = createTextView(null, -2, (int) (getScreenSize() * 0.005), 0, 0, 0, false);
        try {
            abilitiesSection.addView(abilityHeaderSpacer);
        } catch (Exception e) {}

        // Strength
        LinearLayout strengthRow = createLayout(-2, -2, 0, 0, 0, false);
        LinearLayout strengthBadge = createLayout((int) (getScreenSize() * 0.075), (int) (getScreenSize() * 0.05), 1, 0,
                -16777216, false);
        TextView strengthBadgeTitle = createTextView("STR", (int) (getScreenSize() * 0.075), (int) (getScreenSize() * 0.025),
                17, -1, 20, false);
        TextView strengthBadgeSubtitle = createTextView("Strength", (int) (getScreenSize() * 0.075),
                (int) (getScreenSize() * 0.025), 17, -1, 10, false);
        try {
            strengthBadge.addView(strengthBadgeTitle);
            strengthBadge.addView(strengthBadgeSubtitle);
            strengthRow.addView(strengthBadge);
        } catch (Exception e) {}
        TextView strengthGap1 = createTextView(null, (int) (getScreenSize() * 0.0025), -2, 0, 0, 0, false);
        TextView strengthGap2 = createTextView(null, (int) (getScreenSize() * 0.0025), -2, 0, 0, 0, false);
        TextView strengthGap3 = createTextView(null, (int) (getScreenSize() * 0.0025), -2, 0, 0, 0, false);
        TextView strengthGap4 = createTextView(null, (int) (getScreenSize() * 0.0025), -2, 0, 0, 0, false);
        TextView strengthButtonSpacer = createTextView(null, (int) (getScreenSize() * 0.005), -2, 0, 0, 0, false);
        TextView strengthScoreView = createTextView(String.valueOf(characterStats.strength), (int) (getScreenSize() * 0.05),
                -1, 17, -16777216, 0, true);
        TextView strengthModView = createTextView(String.valueOf(characterStats.strengthMod), (int) (getScreenSize() * 0.05),
                -1, 17, -16777216, 0, true);
        // A value of zero or more gets an explicit "+", so 3 shows "+3" and 0 shows "+0". Negative
        // values keep the "-" from String.valueOf. The same "> -1" rule is used for every signed
        // cell on the sheet.
        if (characterStats.strengthMod > -1) {
            strengthModView.setText(String.format("+%d", characterStats.strengthMod));
        }
        ImageButton strengthCheckButton = createImageButton((int) (getScreenSize() * 0.05), (int) (getScreenSize() * 0.05),
                getResources().getDrawable(R.drawable.die));
        // Splits the iterative attack string and adds meleeAdj and tempStrengthAdj to every entry,
        // restoring the sign. Example: "+6/+1" with meleeAdj 1 and tempStrengthAdj -2 gives
        // "+5/+0", and "-3" with the same adjustments gives "-4". This must run before
        // meleeTotalView is created, which reads totalMelee.
        characterStats.totalMeleeArray = characterStats.meleeAttackTotal.split("/");
        characterStats.totalMelee = "";
        try {
            // An entry that does not parse ends the loop through the catch, and totalMelee then
            // falls back to the unadjusted meleeAttackTotal. An empty meleeAttackTotal gives a
            // single empty entry and leaves totalMelee as "".
            for (int i = 0; i < characterStats.totalMeleeArray.length; i++) {
                // contains rather than startsWith is used, and substring(1) drops the first
                // character whatever it is. The "+" is therefore only stripped correctly when it
                // leads the entry.
                if (characterStats.totalMeleeArray[i].contains("+")) {
                    if (Integer.parseInt(characterStats.totalMeleeArray[i].substring(1)) + characterStats.meleeAdj
                            + characterStats.tempStrengthAdj >= 0) {
                        characterStats.totalMeleeArray[i] = String.format("+%d",
                                Integer.parseInt(characterStats.totalMeleeArray[i].substring(1))
                                + characterStats.meleeAdj + characterStats.tempStrengthAdj);
                    } else {
                        characterStats.totalMeleeArray[i] = String.format("%d",
                                Integer.parseInt(characterStats.totalMeleeArray[i].substring(1))
                                + characterStats.meleeAdj + characterStats.tempStrengthAdj);
                    }
                } else if (Integer.parseInt(characterStats.totalMeleeArray[i]) + characterStats.meleeAdj
                        + characterStats.tempStrengthAdj >= 0) {
                    characterStats.totalMeleeArray[i] = String.format("+%d",
                            Integer.parseInt(characterStats.totalMeleeArray[i]) + characterStats.meleeAdj
                            + characterStats.tempStrengthAdj);
                } else {
                    characterStats.totalMeleeArray[i] = String.format("%d",
                            Integer.parseInt(characterStats.totalMeleeArray[i]) + characterStats.meleeAdj
                            + characterStats.tempStrengthAdj);
                }
                characterStats.totalMelee += characterStats.totalMeleeArray[i];
                if (i != characterStats.totalMeleeArray.length - 1) {
                    characterStats.totalMelee += "/";
                }
            }
        } catch (Exception e) { characterStats.totalMelee = characterStats.meleeAttackTotal; }
        TextView meleeTotalView = createTextView(characterStats.totalMelee, (int) (getScreenSize() * 0.175), -1, 17,
                -16777216, 0, true);
        TextView meleeStatView = createTextView(String.valueOf(characterStats.meleeAttackStat
                + characterStats.tempStrengthAdj), (int) (getScreenSize() * 0.04), -1, 17, -16777216, 0, true);
        ImageButton meleeRollButton = createImageButton((int) (getScreenSize() * 0.05), (int) (getScreenSize() * 0.05),
                getResources().getDrawable(R.drawable.die));
        // Combat maneuvers use Strength unless the character uses Dexterity for them.
        cmbStatBonus = characterStats.tempStrengthAdj;
        if (characterStats.cmbUseDex) {
            cmbStatBonus = characterStats.tempDexterityAdj;
        }
        // CMB total is cmbAttackTotal + cmbStatBonus + cmbAdj. Example: 7, with cmbUseDex and
        // tempDexterityAdj 2, and cmbAdj -1, shows 8. cmbStatBonus must be set above before any
        // CMB view is built.
        TextView cmbTotalView = createTextView(String.valueOf(characterStats.cmbAttackTotal + cmbStatBonus
                + characterStats.cmbAdj), (int) (getScreenSize() * 0.175), -1, 17, -16777216, 0, true);
        TextView cmbStatView = createTextView(String.valueOf(characterStats.cmbAttackStat + cmbStatBonus),
                (int) (getScreenSize() * 0.04), -1, 17, -16777216, 0, true);
        ImageButton cmbRollButton = createImageButton((int) (getScreenSize() * 0.05), (int) (getScreenSize() * 0.05),
                getResources().getDrawable(R.drawable.die));
        // Each maneuver bonus adds the same cmbStatBonus and cmbAdj as the CMB total.
        TextView cmbGrappleView = createTextView(String.valueOf(characterStats.cmbGrapple + cmbStatBonus
                + characterStats.cmbAdj), (int) (getScreenSize() * 0.04), -1, 17, -1, 0, true);
        if (characterStats.cmbGrapple + cmbStatBonus + characterStats.cmbAdj > -1) {
            cmbGrappleView.setText(String.format("+%d", characterStats.cmbGrapple + cmbStatBonus + characterStats.cmbAdj));
        }
        TextView cmbTripView = createTextView(String.valueOf(characterStats.cmbTrip + cmbStatBonus + characterStats.cmbAdj),
                (int) (getScreenSize() * 0.04), -1, 17, -1, 0, true);
        if (characterStats.cmbTrip + cmbStatBonus + characterStats.cmbAdj > -1) {
            cmbTripView.setText(String.format("+%d", characterStats.cmbTrip + cmbStatBonus + characterStats.cmbAdj));
        }
        TextView cmbDisarmView = createTextView(String.valueOf(characterStats.cmbDisarm + cmbStatBonus
                + characterStats.cmbAdj), (int) (getScreenSize() * 0.04), -1, 17, -1, 0, true);
        if (characterStats.cmbDisarm + cmbStatBonus + characterStats.cmbAdj > -1) {
            cmbDisarmView.setText(String.format("+%d", characterStats.cmbDisarm + cmbStatBonus + characterStats.cmbAdj));
        }
        TextView cmbSunderView = createTextView(String.valueOf(characterStats.cmbSunder + cmbStatBonus
                + characterStats.cmbAdj), (int) (getScreenSize() * 0.04), -1, 17, -1, 0, true);
        if (characterStats.cmbSunder + cmbStatBonus + characterStats.cmbAdj > -1) {
            cmbSunderView.setText(String.format("+%d", characterStats.cmbSunder + cmbStatBonus + characterStats.cmbAdj));
        }
        TextView cmbBullRushView = createTextView(String.valueOf(characterStats.cmbBullRush + cmbStatBonus
                + characterStats.cmbAdj), (int) (getScreenSize() * 0.04), -1, 17, -1, 0, true);
        if (characterStats.cmbBullRush + cmbStatBonus + characterStats.cmbAdj > -1) {
            cmbBullRushView.setText(String.format("+%d", characterStats.cmbBullRush + cmbStatBonus + characterStats.cmbAdj));
        }
        TextView cmbOverrunView = createTextView(String.valueOf(characterStats.cmbOverrun + cmbStatBonus
                + characterStats.cmbAdj), (int) (getScreenSize() * 0.04), -1, 17, -1, 0, true);
        if (characterStats.cmbOverrun + cmbStatBonus + characterStats.cmbAdj > -1) {
            cmbOverrunView.setText(String.format("+%d", characterStats.cmbOverrun + cmbStatBonus + characterStats.cmbAdj));
        }
        TextView cmbDirtyTrickView = createTextView(String.valueOf(characterStats.cmbDirtyTrick + cmbStatBonus
                + characterStats.cmbAdj), (int) (getScreenSize() * 0.04), -1, 17, -1, 0, true);
        if (characterStats.cmbDirtyTrick + cmbStatBonus + characterStats.cmbAdj > -1) {
            cmbDirtyTrickView.setText(String.format("+%d", characterStats.cmbDirtyTrick + cmbStatBonus
                    + characterStats.cmbAdj));
        }
        TextView cmbDragView = createTextView(String.valueOf(characterStats.cmbDrag + cmbStatBonus + characterStats.cmbAdj),
                (int) (getScreenSize() * 0.04), -1, 17, -1, 0, true);
        if (characterStats.cmbDrag + cmbStatBonus + characterStats.cmbAdj > -1) {
            cmbDragView.setText(String.format("+%d", characterStats.cmbDrag + cmbStatBonus + characterStats.cmbAdj));
        }
        TextView cmbFeintView = createTextView(String.valueOf(characterStats.cmbFeint + cmbStatBonus + characterStats.cmbAdj),
                (int) (getScreenSize() * 0.04), -1, 17, -1, 0, true);
        if (characterStats.cmbFeint + cmbStatBonus + characterStats.cmbAdj > -1) {
            cmbFeintView.setText(String.format("+%d", characterStats.cmbFeint + cmbStatBonus + characterStats.cmbAdj));
        }
        TextView cmbPullView = createTextView(String.valueOf(characterStats.cmbPull + cmbStatBonus + characterStats.cmbAdj),
                (int) (getScreenSize() * 0.04), -1, 17, -1, 0, true);
        if (characterStats.cmbPull + cmbStatBonus + characterStats.cmbAdj > -1) {
            cmbPullView.setText(String.format("+%d", characterStats.cmbPull + cmbStatBonus + characterStats.cmbAdj));
        }
        TextView cmbPushView = createTextView(String.valueOf(characterStats.cmbPush + cmbStatBonus + characterStats.cmbAdj),
                (int) (getScreenSize() * 0.04), -1, 17, -1, 0, true);
        if (characterStats.cmbPush + cmbStatBonus + characterStats.cmbAdj > -1) {
            cmbPushView.setText(String.format("+%d", characterStats.cmbPush + cmbStatBonus + characterStats.cmbAdj));
        }
        TextView cmbRepositionView = createTextView(String.valueOf(characterStats.cmbReposition + cmbStatBonus
                + characterStats.cmbAdj), (int) (getScreenSize() * 0.04), -1, 17, -1, 0, true);
        if (characterStats.cmbReposition + cmbStatBonus + characterStats.cmbAdj > -1) {
            cmbRepositionView.setText(String.format("+%d", characterStats.cmbReposition + cmbStatBonus
                    + characterStats.cmbAdj));
        }
        TextView cmbStealView = createTextView(String.valueOf(characterStats.cmbSteal + cmbStatBonus + characterStats.cmbAdj),
                (int) (getScreenSize() * 0.04), -1, 17, -1, 0, true);
        if (characterStats.cmbSteal + cmbStatBonus + characterStats.cmbAdj > -1) {
            cmbStealView.setText(String.format("+%d", characterStats.cmbSteal + cmbStatBonus + characterStats.cmbAdj));
        }
        // CMD adds both tempStrengthAdj and tempDexterityAdj plus cmbAdj, whatever cmbUseDex says.
        // Example: cmdGrapple 18 with +2 Strength, -1 Dexterity and 0 cmbAdj shows 20.
        TextView cmdGrappleView = createTextView(String.valueOf(characterStats.cmdGrapple + characterStats.tempStrengthAdj
                + characterStats.tempDexterityAdj + characterStats.cmbAdj), (int) (getScreenSize() * 0.04), -1, 17, -16777216,
                0, true);
        // Grey whenever any of the three terms added into the CMD is non-zero.
        if (characterStats.cmbAdj != 0 || characterStats.tempStrengthAdj != 0 || characterStats.tempDexterityAdj != 0) {
            cmdGrappleView.setBackgroundDrawable(getResources().getDrawable(R.drawable.greyback));
        }
        TextView cmdTripView = createTextView(String.valueOf(characterStats.cmdTrip + characterStats.tempStrengthAdj
                + characterStats.tempDexterityAdj + characterStats.cmbAdj), (int) (getScreenSize() * 0.04), -1, 17, -16777216,
                0, true);
        if (characterStats.cmbAdj != 0 || characterStats.tempStrengthAdj != 0 || characterStats.tempDexterityAdj != 0) {
            cmdTripView.setBackgroundDrawable(getResources().getDrawable(R.drawable.greyback));
        }
        TextView cmdDisarmView = createTextView(String.valueOf(characterStats.cmdDisarm + characterStats.tempStrengthAdj
                + characterStats.tempDexterityAdj + characterStats.cmbAdj), (int) (getScreenSize() * 0.04), -1, 17, -16777216,
                0, true);
        if (characterStats.cmbAdj != 0 || characterStats.tempStrengthAdj != 0 || characterStats.tempDexterityAdj != 0) {
            cmdDisarmView.setBackgroundDrawable(getResources().getDrawable(R.drawable.greyback));
        }
        TextView cmdSunderView = createTextView(String.valueOf(characterStats.cmdSunder + characterStats.tempStrengthAdj
                + characterStats.tempDexterityAdj + characterStats.cmbAdj), (int) (getScreenSize() * 0.04), -1, 17, -16777216,
                0, true);
        if (characterStats.cmbAdj != 0 || characterStats.tempStrengthAdj != 0 || characterStats.tempDexterityAdj != 0) {
            cmdSunderView.setBackgroundDrawable(getResources().getDrawable(R.drawable.greyback));
        }
        TextView cmdBullRushView = createTextView(String.valueOf(characterStats.cmdBullRush + characterStats.tempStrengthAdj
                + characterStats.tempDexterityAdj + characterStats.cmbAdj), (int) (getScreenSize() * 0.04), -1, 17, -16777216,
                0, true);
        if (characterStats.cmbAdj != 0 || characterStats.tempStrengthAdj != 0 || characterStats.tempDexterityAdj != 0) {
            cmdBullRushView.setBackgroundDrawable(getResources().getDrawable(R.drawable.greyback));
        }
        TextView cmdOverrunView = createTextView(String.valueOf(characterStats.cmdOverrun + characterStats.tempStrengthAdj
                + characterStats.tempDexterityAdj + characterStats.cmbAdj), (int) (getScreenSize() * 0.04), -1, 17, -16777216,
                0, true);
        if (characterStats.cmbAdj != 0 || characterStats.tempStrengthAdj != 0 || characterStats.tempDexterityAdj != 0) {
            cmdOverrunView.setBackgroundDrawable(getResources().getDrawable(R.drawable.greyback));
        }
        TextView cmdDirtyTrickView = createTextView(String.valueOf(characterStats.cmdDirtyTrick + characterStats.tempStrengthAdj
                + characterStats.tempDexterityAdj + characterStats.cmbAdj), (int) (getScreenSize() * 0.04), -1, 17, -16777216,
                0, true);
        if (characterStats.cmbAdj != 0 || characterStats.tempStrengthAdj != 0 || characterStats.tempDexterityAdj != 0) {
            cmdDirtyTrickView.setBackgroundDrawable(getResources().getDrawable(R.drawable.greyback));
        }
        TextView cmdDragView = createTextView(String.valueOf(characterStats.cmdDrag + characterStats.tempStrengthAdj
                + characterStats.tempDexterityAdj + characterStats.cmbAdj), (int) (getScreenSize() * 0.04), -1, 17, -16777216,
                0, true);
        if (characterStats.cmbAdj != 0 || characterStats.tempStrengthAdj != 0 || characterStats.tempDexterityAdj != 0) {
            cmdDragView.setBackgroundDrawable(getResources().getDrawable(R.drawable.greyback));
        }
        TextView cmdFeintView = createTextView(String.valueOf(characterStats.cmdFeint + characterStats.tempStrengthAdj
                + characterStats.tempDexterityAdj + characterStats.cmbAdj), (int) (getScreenSize() * 0.04), -1, 17, -16777216,
                0, true);
        if (characterStats.cmbAdj != 0 || characterStats.tempStrengthAdj != 0 || characterStats.tempDexterityAdj != 0) {
            cmdFeintView.setBackgroundDrawable(getResources().getDrawable(R.drawable.greyback));
        }
        TextView cmdPullView = createTextView(String.valueOf(characterStats.cmdPull + characterStats.tempStrengthAdj
                + characterStats.tempDexterityAdj + characterStats.cmbAdj), (int) (getScreenSize() * 0.04), -1, 17, -16777216,
                0, true);
        if (characterStats.cmbAdj != 0 || characterStats.tempStrengthAdj != 0 || characterStats.tempDexterityAdj != 0) {
            cmdPullView.setBackgroundDrawable(getResources().getDrawable(R.drawable.greyback));
        }
        TextView cmdPushView = createTextView(String.valueOf(characterStats.cmdPush + characterStats.tempStrengthAdj
                + characterStats.tempDexterityAdj + characterStats.cmbAdj), (int) (getScreenSize() * 0.04), -1, 17, -16777216,
                0, true);
        if (characterStats.cmbAdj != 0 || characterStats.tempStrengthAdj != 0 || characterStats.tempDexterityAdj != 0) {
            cmdPushView.setBackgroundDrawable(getResources().getDrawable(R.drawable.greyback));
        }
        TextView cmdRepositionView = createTextView(String.valueOf(characterStats.cmdReposition + characterStats.tempStrengthAdj
                + characterStats.tempDexterityAdj + characterStats.cmbAdj), (int) (getScreenSize() * 0.04), -1, 17, -16777216,
                0, true);
        if (characterStats.cmbAdj != 0 || characterStats.tempStrengthAdj != 0 || characterStats.tempDexterityAdj != 0) {
            cmdRepositionView.setBackgroundDrawable(getResources().getDrawable(R.drawable.greyback));
        }
        TextView cmdStealView = createTextView(String.valueOf(characterStats.cmdSteal + characterStats.tempStrengthAdj
                + characterStats.tempDexterityAdj + characterStats.cmbAdj), (int) (getScreenSize() * 0.04), -1, 17, -16777216,
                0, true);
        if (characterStats.cmbAdj != 0 || characterStats.tempStrengthAdj != 0 || characterStats.tempDexterityAdj != 0) {
            cmdStealView.setBackgroundDrawable(getResources().getDrawable(R.drawable.greyback));
        }
        // A defence of 0 with a known base attack means the character cannot be targeted by that maneuver.
        if (characterStats.cmdGrapple == 0 && !characterStats.cmbAttackBase.equalsIgnoreCase("")) {
            // Only these six maneuvers get the "Immune" check. An empty cmbAttackBase keeps a 0
            // CMD showing as the number 0.
            cmdGrappleView.setText("Immune");
            cmdGrappleView.setTextSize(scaleTextSize(9.0F));
        }
        if (characterStats.cmdTrip == 0 && !characterStats.cmbAttackBase.equalsIgnoreCase("")) {
            cmdTripView.setText("Immune");
            cmdTripView.setTextSize(scaleTextSize(9.0F));
        }
        if (characterStats.cmdDisarm == 0 && !characterStats.cmbAttackBase.equalsIgnoreCase("")) {
            cmdDisarmView.setText("Immune");
            cmdDisarmView.setTextSize(scaleTextSize(9.0F));
        }
        if (characterStats.cmdSunder == 0 && !characterStats.cmbAttackBase.equalsIgnoreCase("")) {
            cmdSunderView.setText("Immune");
            cmdSunderView.setTextSize(scaleTextSize(9.0F));
        }
        if (characterStats.cmdBullRush == 0 && !characterStats.cmbAttackBase.equalsIgnoreCase("")) {
            cmdBullRushView.setText("Immune");
            cmdBullRushView.setTextSize(scaleTextSize(9.0F));
        }
        if (characterStats.cmdOverrun == 0 && !characterStats.cmbAttackBase.equalsIgnoreCase("")) {
            cmdOverrunView.setText("Immune");
            cmdOverrunView.setTextSize(scaleTextSize(9.0F));
        }
        // Created before any ability listener because the Strength and Dexterity temp listeners
        // and CmbTempClickListener all receive this button. The maneuver row adds it only near the
        // end.
        ImageButton cmbManeuverRollButton = createImageButton((int) (getScreenSize() * 0.05), (int) (getScreenSize() * 0.05),
                getResources().getDrawable(R.drawable.die));
        TextView strengthTempScoreView = createTextView(String.valueOf(characterStats.strengthTemp
                + characterStats.tempStrengthScoreAdj), (int) (getScreenSize() * 0.075), -1, 17, -16777216, 0, false);
        strengthTempScoreView.setBackgroundDrawable(getResources().getDrawable(R.drawable.blueborder));
        TextView strengthTempModView = createTextView(String.valueOf(characterStats.strengthModTemp
                + characterStats.strengthAdj), (int) (getScreenSize() * 0.075), -1, 17, -16777216, 0, true);
        if (characterStats.strengthModTemp + characterStats.strengthAdj > -1) {
            strengthTempModView.setText(String.format("+%d", characterStats.strengthModTemp + characterStats.strengthAdj));
        }
        if (characterStats.strengthAdj != 0) {
            strengthTempModView.setBackgroundDrawable(getResources().getDrawable(R.drawable.greyback));
        }
        // The Strength temp listener takes the melee views, every CMB and CMD view and
        // cmbManeuverRollButton, so all of them are created above this line even though most are
        // laid out much further down.
        strengthTempScoreView.setOnClickListener(new StrengthAdjustDialogButtons(this, strengthTempScoreView,
                strengthTempModView, strengthCheckButton, meleeTotalView, meleeStatView, meleeRollButton, cmbTotalView,
                cmbStatView, cmbRollButton, cmbGrappleView, cmbTripView, cmbDisarmView, cmbSunderView, cmbBullRushView,
                cmbOverrunView, cmbDirtyTrickView, cmbFeintView, cmbPushView, cmbPullView, cmbRepositionView, cmbStealView,
                cmbDragView, cmdGrappleView, cmdTripView, cmdDisarmView, cmdSunderView, cmdBullRushView, cmdOverrunView,
                cmbManeuverRollButton));
        // The check bonus is computed now and passed by value. The button is also handed to the
        // temp-score listener above.
        strengthCheckButton.setOnClickListener(new SheetRollItem(this, "Strength check",
                characterStats.strengthModTemp + characterStats.strengthAdj));
        try {
            strengthRow.addView(strengthGap1);
            strengthRow.addView(strengthScoreView);
            strengthRow.addView(strengthGap2);
            strengthRow.addView(strengthModView);
            strengthRow.addView(strengthGap3);
            strengthRow.addView(strengthTempScoreView);
            strengthRow.addView(strengthGap4);
            strengthRow.addView(strengthTempModView);
            strengthRow.addView(strengthButtonSpacer);
            strengthRow.addView(strengthCheckButton);
            abilitiesSection.addView(strengthRow);
        } catch (Exception e) {}
        TextView strengthRowSpacer = createTextView(null, -2, (int) (getScreenSize() * 0.005), 0, 0, 0, false);
        try {
            abilitiesSection.addView(strengthRowSpacer);
        } catch (Exception e) {}

        // Dexterity
        LinearLayout dexterityRow = createLayout(-2, -2, 0, 0, 0, false);
        LinearLayout dexterityBadge = createLayout((int) (getScreenSize() * 0.075), (int) (getScreenSize() * 0.05), 1, 0,
                -16777216, false);
        TextView dexterityBadgeTitle = createTextView("DEX", (int) (getScreenSize() * 0.075), (int) (getScreenSize() * 0.025),
                17, -1, 20, false);
        TextView dexterityBadgeSubtitle = createTextView("Dexterity", (int) (getScreenSize() * 0.075),
                (int) (getScreenSize() * 0.025), 17, -1, 10, false);
        try {
            dexterityBadge.addView(dexterityBadgeTitle);
            dexterityBadge.addView(dexterityBadgeSubtitle);
            dexterityRow.addView(dexterityBadge);
        } catch (Exception e) {}
        TextView dexterityGap1 = createTextView(null, (int) (getScreenSize() * 0.0025), -2, 0, 0, 0, false);
        TextView dexterityGap2 = createTextView(null, (int) (getScreenSize() * 0.0025), -2, 0, 0, 0, false);
        TextView dexterityGap3 = createTextView(null, (int) (getScreenSize() * 0.0025), -2, 0, 0, 0, false);
        TextView dexterityGap4 = createTextView(null, (int) (getScreenSize() * 0.0025), -2, 0, 0, 0, false);
        TextView dexterityButtonSpacer = createTextView(null, (int) (getScreenSize() * 0.005), -2, 0, 0, 0, false);
        TextView dexterityScoreView = createTextView(String.valueOf(characterStats.dexterity), (int) (getScreenSize() * 0.05),
                -1, 17, -16777216, 0, true);
        TextView dexterityModView = createTextView(String.valueOf(characterStats.dexterityMod), (int) (getScreenSize() * 0.05),
                -1, 17, -16777216, 0, true);
        if (characterStats.dexterityMod > -1) {
            dexterityModView.setText(String.format("+%d", characterStats.dexterityMod));
        }
        ImageButton dexterityCheckButton = createImageButton((int) (getScreenSize() * 0.05), (int) (getScreenSize() * 0.05),
                getResources().getDrawable(R.drawable.die));
        TextView dexterityTempScoreView = createTextView(String.valueOf(characterStats.dexterityTemp
                + characterStats.tempDexterityScoreAdj), (int) (getScreenSize() * 0.075), -1, 17, -16777216, 0, false);
        dexterityTempScoreView.setBackgroundDrawable(getResources().getDrawable(R.drawable.blueborder));
        TextView reflexTotalView = createTextView(String.valueOf(characterStats.reflexSaveTotal + characterStats.reflexAdj
                + characterStats.tempDexterityAdj), (int) (getScreenSize() * 0.04), -1, 17, -16777216, 0, true);
        TextView reflexAbilityView = createTextView(String.valueOf(characterStats.reflexSaveAbility
                + characterStats.tempDexterityAdj), (int) (getScreenSize() * 0.04), -1, 17, -16777216, 0, true);
        ImageButton reflexRollButton = createImageButton((int) (getScreenSize() * 0.05), (int) (getScreenSize() * 0.05),
                getResources().getDrawable(R.drawable.die));
        // Same rewrite as for melee, using rangedAdj and tempDexterityAdj. Example: "+4" with
        // rangedAdj 0 and tempDexterityAdj -6 gives "-2". It must run before rangedTotalView reads
        // totalRanged.
        characterStats.totalRangedArray = characterStats.rangedAttackTotal.split("/");
        characterStats.totalRanged = "";
        try {
            for (int i = 0; i < characterStats.totalRangedArray.length; i++) {
                if (characterStats.totalRangedArray[i].contains("+")) {
                    if (Integer.parseInt(characterStats.totalRangedArray[i].substring(1)) + characterStats.rangedAdj
                            + characterStats.tempDexterityAdj >= 0) {
                        characterStats.totalRangedArray[i] = String.format("+%d",
                                Integer.parseInt(characterStats.totalRangedArray[i].substring(1))
                                + characterStats.rangedAdj + characterStats.tempDexterityAdj);
                    } else {
                        characterStats.totalRangedArray[i] = String.format("%d",
                                Integer.parseInt(characterStats.totalRangedArray[i].substring(1))
                                + characterStats.rangedAdj + characterStats.tempDexterityAdj);
                    }
                } else if (Integer.parseInt(characterStats.totalRangedArray[i]) + characterStats.rangedAdj
                        + characterStats.tempDexterityAdj >= 0) {
                    characterStats.totalRangedArray[i] = String.format("+%d",
                            Integer.parseInt(characterStats.totalRangedArray[i]) + characterStats.rangedAdj
                            + characterStats.tempDexterityAdj);
                } else {
                    characterStats.totalRangedArray[i] = String.format("%d",
                            Integer.parseInt(characterStats.totalRangedArray[i]) + characterStats.rangedAdj
                            + characterStats.tempDexterityAdj);
                }
                characterStats.totalRanged += characterStats.totalRangedArray[i];
                if (i != characterStats.totalRangedArray.length - 1) {
                    characterStats.totalRanged += "/";
                }
            }
        } catch (Exception e) {}
        TextView rangedTotalView = createTextView(characterStats.totalRanged, (int) (getScreenSize() * 0.175), -1, 17,
                -16777216, 0, true);
        TextView rangedStatView = createTextView(String.valueOf(characterStats.rangedAttackStat
                + characterStats.tempDexterityAdj), (int) (getScreenSize() * 0.04), -1, 17, -16777216, 0, true);
        ImageButton rangedRollButton = createImageButton((int) (getScreenSize() * 0.05), (int) (getScreenSize() * 0.05),
                getResources().getDrawable(R.drawable.die));
        TextView dexterityTempModView = createTextView(String.valueOf(characterStats.dexterityModTemp
                + characterStats.dexterityAdj), (int) (getScreenSize() * 0.075), -1, 17, -16777216, 0, true);
        if (characterStats.dexterityModTemp + characterStats.dexterityAdj > -1) {
            dexterityTempModView.setText(String.format("+%d", characterStats.dexterityModTemp + characterStats.dexterityAdj));
        }
        if (characterStats.dexterityAdj != 0) {
            dexterityTempModView.setBackgroundDrawable(getResources().getDrawable(R.drawable.greyback));
        }
        // This listener is handed views from the initiative, AC, reflex, ranged, CMB and CMD
        // sections. Every one of them must already exist at this point. That is why the reflex and
        // ranged views are built inside the Dexterity block, and the initiative, AC and CMB/CMD
        // views earlier. Moving any of their constructors below this line would fail to compile.
        dexterityTempScoreView.setOnClickListener(new DexTempScoreListener(this, dexterityTempScoreView,
                dexterityTempModView, dexterityCheckButton, initiativeTotalView, initiativeDexView, initiativeRollButton,
                acTotalView, acStatView, reflexTotalView, reflexAbilityView, reflexRollButton, rangedTotalView,
                rangedStatView, rangedRollButton, cmbTotalView, cmbStatView, cmbRollButton, cmbGrappleView, cmbTripView,
                cmbDisarmView, cmbSunderView, cmbBullRushView, cmbOverrunView, cmdGrappleView, cmdTripView, cmdDisarmView,
                cmdSunderView, cmdBullRushView, cmdOverrunView, cmbManeuverRollButton));
        dexterityCheckButton.setOnClickListener(new MainRollMenuItem(this, "Dexterity check",
                characterStats.dexterityModTemp + characterStats.dexterityAdj));
        try {
            dexterityRow.addView(dexterityGap1);
            dexterityRow.addView(dexterityScoreView);
            dexterityRow.addView(dexterityGap2);
            dexterityRow.addView(dexterityModView);
            dexterityRow.addView(dexterityGap3);
            dexterityRow.addView(dexterityTempScoreView);
            dexterityRow.addView(dexterityGap4);
            dexterityRow.addView(dexterityTempModView);
            dexterityRow.addView(dexterityButtonSpacer);
            dexterityRow.addView(dexterityCheckButton);
            abilitiesSection.addView(dexterityRow);
        } catch (Exception e) {}
        // The Fortitude views are created here, ahead of the Constitution block, because
        // ConstitutionTempClickListener needs them. They are only placed into the saves section
        // later.
        TextView fortitudeTotalView = createTextView(String.valueOf(characterStats.fortitudeSaveTotal
                + characterStats.fortitudeAdj + characterStats.tempConstitutionAdj), (int) (getScreenSize() * 0.04), -1, 17,
                -16777216, 0, true);
        TextView fortitudeAbilityView = createTextView(String.valueOf(characterStats.fortitudeSaveAbility
                + characterStats.tempConstitutionAdj), (int) (getScreenSize() * 0.04), -1, 17, -16777216, 0, true);
        ImageButton fortitudeRollButton = createImageButton((int) (getScreenSize() * 0.05), (int) (getScreenSize() * 0.05),
                getResources().getDrawable(R.drawable.die));
        TextView dexterityRowSpacer = createTextView(null, -2, (int) (getScreenSize() * 0.005), 0, 0, 0, false);
        try {
            abilitiesSection.addView(dexterityRowSpacer);
        } catch (Exception e) {}

        // Constitution
        LinearLayout constitutionRow = createLayout(-2, -2, 0, 0, 0, false);
        LinearLayout constitutionBadge = createLayout((int) (getScreenSize() * 0.075), (int) (getScreenSize() * 0.05), 1,
                0, -16777216, false);
        TextView constitutionBadgeTitle = createTextView("CON", (int) (getScreenSize() * 0.075),
                (int) (getScreenSize() * 0.025), 17, -1, 20, false);
        TextView constitutionBadgeSubtitle = createTextView("Constitution", (int) (getScreenSize() * 0.075),
                (int) (getScreenSize() * 0.025), 17, -1, 10, false);
        constitutionBadge.addView(constitutionBadgeTitle);
        constitutionBadge.addView(constitutionBadgeSubtitle);
        constitutionRow.addView(constitutionBadge);
        TextView constitutionGap1 = createTextView(null, (int) (getScreenSize() * 0.0025), -2, 0, 0, 0, false);
        TextView constitutionGap2 = createTextView(null, (int) (getScreenSize() * 0.0025), -2, 0, 0, 0, false);
        TextView constitutionGap3 = createTextView(null, (int) (getScreenSize() * 0.0025), -2, 0, 0, 0, false);
        TextView constitutionGap4 = createTextView(null, (int) (getScreenSize() * 0.0025), -2, 0, 0, 0, false);
        TextView constitutionButtonSpacer = createTextView(null, (int) (getScreenSize() * 0.005), -2, 0, 0, 0, false);
        TextView constitutionScoreView = createTextView(String.valueOf(characterStats.constitution),
                (int) (getScreenSize() * 0.05), -1, 17, -16777216, 0, true);
        TextView constitutionModView = createTextView(String.valueOf(characterStats.constitutionMod),
                (int) (getScreenSize() * 0.05), -1, 17, -16777216, 0, true);
        if (characterStats.constitutionMod > -1) {
            constitutionModView.setText(String.format("+%d", characterStats.constitutionMod));
        }
        ImageButton constitutionCheckButton = createImageButton((int) (getScreenSize() * 0.05), (int) (getScreenSize() * 0.05),
                getResources().getDrawable(R.drawable.die));
        TextView constitutionTempScoreView = createTextView(String.valueOf(characterStats.constitutionTemp
                + characterStats.tempConstitutionScoreAdj), (int) (getScreenSize() * 0.075), -1, 17, -16777216, 0, false);
        constitutionTempScoreView.setBackgroundDrawable(getResources().getDrawable(R.drawable.blueborder));
        TextView constitutionTempModView = createTextView(String.valueOf(characterStats.constitutionModTemp
                + characterStats.constitutionAdj), (int) (getScreenSize() * 0.075), -1, 17, -16777216, 0, true);
        if (characterStats.constitutionModTemp + characterStats.constitutionAdj > -1) {
            constitutionTempModView.setText(String.format("+%d", characterStats.constitutionModTemp
                    + characterStats.constitutionAdj));
        }
        if (characterStats.constitutionAdj != 0) {
            constitutionTempModView.setBackgroundDrawable(getResources().getDrawable(R.drawable.greyback));
        }
        constitutionTempScoreView.setOnClickListener(new ConstitutionAdjustListener(this, constitutionTempScoreView,
                constitutionTempModView, constitutionCheckButton, maxHpView, currentHpView, fortitudeTotalView,
                fortitudeAbilityView, fortitudeRollButton));
        constitutionCheckButton.setOnClickListener(new ActivityCheckListener(this, "Constitution check",
                characterStats.constitutionModTemp + characterStats.constitutionAdj));
        try {
            constitutionRow.addView(constitutionGap1);
            constitutionRow.addView(constitutionScoreView);
            constitutionRow.addView(constitutionGap2);
            constitutionRow.addView(constitutionModView);
            constitutionRow.addView(constitutionGap3);
            constitutionRow.addView(constitutionTempScoreView);
            constitutionRow.addView(constitutionGap4);
            constitutionRow.addView(constitutionTempModView);
            constitutionRow.addView(constitutionButtonSpacer);
            constitutionRow.addView(constitutionCheckButton);
            abilitiesSection.addView(constitutionRow);
        } catch (Exception e) {}
        TextView constitutionRowSpacer = createTextView(null, -2, (int) (getScreenSize() * 0.005), 0, 0, 0, false);
        try {
            abilitiesSection.addView(constitutionRowSpacer);
        } catch (Exception e) {}

        // Intelligence
        LinearLayout intelligenceRow = createLayout(-2, -2, 0, 0, 0, false);
        LinearLayout intelligenceBadge = createLayout((int) (getScreenSize() * 0.075), (int) (getScreenSize() * 0.05), 1,
                0, -16777216, false);
        TextView intelligenceBadgeTitle = createTextView("INT", (int) (getScreenSize() * 0.075),
                (int) (getScreenSize() * 0.025), 17, -1, 20, false);
        TextView intelligenceBadgeSubtitle = createTextView("Intelligence", (int) (getScreenSize() * 0.075),
                (int) (getScreenSize() * 0.025), 17, -1, 10, false);
        try {
            intelligenceBadge.addView(intelligenceBadgeTitle);
            intelligenceBadge.addView(intelligenceBadgeSubtitle);
            intelligenceRow.addView(intelligenceBadge);
        } catch (Exception e) {}
        TextView intelligenceGap1 = createTextView(null, (int) (getScreenSize() * 0.0025), -2, 0, 0, 0, false);
        TextView intelligenceGap2 = createTextView(null, (int) (getScreenSize() * 0.0025), -2, 0, 0, 0, false);
        TextView intelligenceGap3 = createTextView(null, (int) (getScreenSize() * 0.0025), -2, 0, 0, 0, false);
        TextView intelligenceGap4 = createTextView(null, (int) (getScreenSize() * 0.0025), -2, 0, 0, 0, false);
        TextView intelligenceButtonSpacer = createTextView(null, (int) (getScreenSize() * 0.005), -2, 0, 0, 0, false);
        TextView intelligenceScoreView = createTextView(String.valueOf(characterStats.intelligence),
                (int) (getScreenSize() * 0.05), -1, 17, -16777216, 0, true);
        TextView intelligenceModView = createTextView(String.valueOf(characterStats.intelligenceMod),
                (int) (getScreenSize() * 0.05), -1, 17, -16777216, 0, true);
        if (characterStats.intelligenceMod > -1) {
            intelligenceModView.setText(String.format("+%d", characterStats.intelligenceMod));
        }
        ImageButton intelligenceCheckButton = createImageButton((int) (getScreenSize() * 0.05), (int) (getScreenSize() * 0.05),
                getResources().getDrawable(R.drawable.die));
        TextView intelligenceTempScoreView = createTextView(String.valueOf(characterStats.intelligenceTemp
                + characterStats.tempIntelligenceScoreAdj), (int) (getScreenSize() * 0.075), -1, 17, -16777216, 0, false);
        intelligenceTempScoreView.setBackgroundDrawable(getResources().getDrawable(R.drawable.blueborder));
        TextView intelligenceTempModView = createTextView(String.valueOf(characterStats.intelligenceModTemp
                + characterStats.intelligenceAdj), (int) (getScreenSize() * 0.075), -1, 17, -16777216, 0, true);
        if (characterStats.intelligenceModTemp + characterStats.intelligenceAdj > -1) {
            intelligenceTempModView.setText(String.format("+%d", characterStats.intelligenceModTemp
                    + characterStats.intelligenceAdj));
        }
        if (characterStats.intelligenceAdj != 0) {
            intelligenceTempModView.setBackgroundDrawable(getResources().getDrawable(R.drawable.greyback));
        }
        intelligenceTempScoreView.setOnClickListener(new IntAdjustClickListener(this, intelligenceTempScoreView,
                intelligenceTempModView, intelligenceCheckButton));
        intelligenceCheckButton.setOnClickListener(new MainCheckListener(this, "Intelligence check",
                characterStats.intelligenceModTemp + characterStats.intelligenceAdj));
        try {
            intelligenceRow.addView(intelligenceGap1);
            intelligenceRow.addView(intelligenceScoreView);
            intelligenceRow.addView(intelligenceGap2);
            intelligenceRow.addView(intelligenceModView);
            intelligenceRow.addView(intelligenceGap3);
            intelligenceRow.addView(intelligenceTempScoreView);
            intelligenceRow.addView(intelligenceGap4);
            intelligenceRow.addView(intelligenceTempModView);
            intelligenceRow.addView(intelligenceButtonSpacer);
            intelligenceRow.addView(intelligenceCheckButton);
            abilitiesSection.addView(intelligenceRow);
        } catch (Exception e) {}
        TextView intelligenceRowSpacer = createTextView(null, -2, (int) (getScreenSize() * 0.005), 0, 0, 0, false);
        try {
            abilitiesSection.addView(intelligenceRowSpacer);
        } catch (Exception e) {}

        // Wisdom
        LinearLayout wisdomRow = createLayout(-2, -2, 0, 0, 0, false);
        LinearLayout wisdomBadge = createLayout((int) (getScreenSize() * 0.075), (int) (getScreenSize() * 0.05), 1, 0,
                -16777216, false);
        TextView wisdomBadgeTitle = createTextView("WIS", (int) (getScreenSize() * 0.075), (int) (getScreenSize() * 0.025), 17,
                -1, 20, false);
        TextView wisdomBadgeSubtitle = createTextView("Wisdom", (int) (getScreenSize() * 0.075),
                (int) (getScreenSize() * 0.025), 17, -1, 10, false);
        try {
            wisdomBadge.addView(wisdomBadgeTitle);
            wisdomBadge.addView(wisdomBadgeSubtitle);
            wisdomRow.addView(wisdomBadge);
        } catch (Exception e) {}
        TextView wisdomGap1 = createTextView(null, (int) (getScreenSize() * 0.0025), -2, 0, 0, 0, false);
        TextView wisdomGap2 = createTextView(null, (int) (getScreenSize() * 0.0025), -2, 0, 0, 0, false);
        TextView wisdomGap3 = createTextView(null, (int) (getScreenSize() * 0.0025), -2, 0, 0, 0, false);
        TextView wisdomGap4 = createTextView(null, (int) (getScreenSize() * 0.0025), -2, 0, 0, 0, false);
        TextView wisdomButtonSpacer = createTextView(null, (int) (getScreenSize() * 0.005), -2, 0, 0, 0, false);
        TextView wisdomScoreView = createTextView(String.valueOf(characterStats.wisdom), (int) (getScreenSize() * 0.05), -1,
                17, -16777216, 0, true);
        TextView wisdomModView = createTextView(String.valueOf(characterStats.wisdomMod), (int) (getScreenSize() * 0.05), -1,
                17, -16777216, 0, true);
        if (characterStats.wisdomMod > -1) {
            wisdomModView.setText(String.format("+%d", characterStats.wisdomMod));
        }
        ImageButton wisdomCheckButton = createImageButton((int) (getScreenSize() * 0.05), (int) (getScreenSize() * 0.05),
                getResources().getDrawable(R.drawable.die));
        TextView wisdomTempScoreView = createTextView(String.valueOf(characterStats.wisdomTemp
                + characterStats.tempWisdomScoreAdj), (int) (getScreenSize() * 0.075), -1, 17, -16777216, 0, false);
        wisdomTempScoreView.setBackgroundDrawable(getResources().getDrawable(R.drawable.blueborder));
        // The Will views are built inside the Wisdom block so that WisdomTempClickListener can
        // receive them. The saves section adds them to its row afterwards.
        TextView willTotalView = createTextView(String.valueOf(characterStats.willSaveTotal + characterStats.willAdj
                + characterStats.wisdomAdj), (int) (getScreenSize() * 0.04), -1, 17, -16777216, 0, true);
        TextView willAbilityView = createTextView(String.valueOf(characterStats.willSaveAbility + characterStats.wisdomAdj),
                (int) (getScreenSize() * 0.04), -1, 17, -16777216, 0, true);
        ImageButton willRollButton = createImageButton((int) (getScreenSize() * 0.05), (int) (getScreenSize() * 0.05),
                getResources().getDrawable(R.drawable.die));
        TextView wisdomTempModView = createTextView(String.valueOf(characterStats.wisdomModTemp + characterStats.wisdomAdj),
                (int) (getScreenSize() * 0.075), -1, 17, -16777216, 0, true);
        if (characterStats.wisdomModTemp + characterStats.wisdomAdj > -1) {
            wisdomTempModView.setText(String.format("+%d", characterStats.wisdomModTemp + characterStats.wisdomAdj));
        }
        if (characterStats.wisdomAdj != 0) {
            wisdomTempModView.setBackgroundDrawable(getResources().getDrawable(R.drawable.greyback));
        }
        wisdomTempScoreView.setOnClickListener(new WisAdjustClickListener(this, wisdomTempScoreView, wisdomTempModView,
                wisdomCheckButton, willTotalView, willAbilityView, willRollButton));
        wisdomCheckButton.setOnClickListener(new MenuItemClickListener(this, "Wisdom check",
                characterStats.wisdomModTemp + characterStats.wisdomAdj));
        try {
            wisdomRow.addView(wisdomGap1);
            wisdomRow.addView(wisdomScoreView);
            wisdomRow.addView(wisdomGap2);
            wisdomRow.addView(wisdomModView);
            wisdomRow.addView(wisdomGap3);
            wisdomRow.addView(wisdomTempScoreView);
            wisdomRow.addView(wisdomGap4);
            wisdomRow.addView(wisdomTempModView);
            wisdomRow.addView(wisdomButtonSpacer);
            wisdomRow.addView(wisdomCheckButton);
            abilitiesSection.addView(wisdomRow);
        } catch (Exception e) {}
        TextView wisdomRowSpacer = createTextView(null, -2, (int) (getScreenSize() * 0.005), 0, 0, 0, false);
        try {
            abilitiesSection.addView(wisdomRowSpacer);
        } catch (Exception e) {}

        // Charisma
        LinearLayout charismaRow = createLayout(-2, -2, 0, 0, 0, false);
        LinearLayout charismaBadge = createLayout((int) (getScreenSize() * 0.075), (int) (getScreenSize() * 0.05), 1, 0,
                -16777216, false);
        TextView charismaBadgeTitle = createTextView("CHA", (int) (getScreenSize() * 0.075), (int) (getScreenSize() * 0.025),
                17, -1, 20, false);
        TextView charismaBadgeSubtitle = createTextView("Charisma", (int) (getScreenSize() * 0.075),
                (int) (getScreenSize() * 0.025), 17, -1, 10, false);
        try {
            charismaBadge.addView(charismaBadgeTitle);
            charismaBadge.addView(charismaBadgeSubtitle);
            charismaRow.addView(charismaBadge);
        } catch (Exception e) {}
        TextView charismaGap1 = createTextView(null, (int) (getScreenSize() * 0.0025), -2, 0, 0, 0, false);
        TextView charismaGap2 = createTextView(null, (int) (getScreenSize() * 0.0025), -2, 0, 0, 0, false);
        TextView charismaGap3 = createTextView(null, (int) (getScreenSize() * 0.0025), -2, 0, 0, 0, false);
        TextView charismaGap4 = createTextView(null, (int) (getScreenSize() * 0.0025), -2, 0, 0, 0, false);
        TextView charismaButtonSpacer = createTextView(null, (int) (getScreenSize() * 0.005), -2, 0, 0, 0, false);
        TextView charismaScoreView = createTextView(String.valueOf(characterStats.charisma), (int) (getScreenSize() * 0.05),
                -1, 17, -16777216, 0, true);
        TextView charismaModView = createTextView(String.valueOf(characterStats.charismaMod), (int) (getScreenSize() * 0.05),
                -1, 17, -16777216, 0, true);
        if (characterStats.charismaMod > -1) {
            charismaModView.setText(String.format("+%d", characterStats.charismaMod));
        }
        ImageButton charismaCheckButton = createImageButton((int) (getScreenSize() * 0.05), (int) (getScreenSize() * 0.05),
                getResources().getDrawable(R.drawable.die));
        TextView charismaTempScoreView = createTextView(String.valueOf(characterStats.charismaTemp
                + characterStats.tempCharismaScoreAdj), (int) (getScreenSize() * 0.075), -1, 17, -16777216, 0, false);
        charismaTempScoreView.setBackgroundDrawable(getResources().getDrawable(R.drawable.blueborder));
        TextView charismaTempModView = createTextView(String.valueOf(characterStats.charismaModTemp
                + characterStats.charismaAdj), (int) (getScreenSize() * 0.075), -1, 17, -16777216, 0, true);
        if (characterStats.charismaModTemp + characterStats.charismaAdj > -1) {
            charismaTempModView.setText(String.format("+%d", characterStats.charismaModTemp + characterStats.charismaAdj));
        }
        if (characterStats.charismaAdj != 0) {
            charismaTempModView.setBackgroundDrawable(getResources().getDrawable(R.drawable.greyback));
        }
        charismaTempScoreView.setOnClickListener(new CharismaDialogListener(this, charismaTempScoreView,
                charismaTempModView, charismaCheckButton));
        charismaCheckButton.setOnClickListener(new TempDialogClickListener(this, "Charisma check",
                characterStats.charismaModTemp + characterStats.charismaAdj));
        try {
            charismaRow.addView(charismaGap1);
            charismaRow.addView(charismaScoreView);
            charismaRow.addView(charismaGap2);
            charismaRow.addView(charismaModView);
            charismaRow.addView(charismaGap3);
            charismaRow.addView(charismaTempScoreView);
            charismaRow.addView(charismaGap4);
            charismaRow.addView(charismaTempModView);
            charismaRow.addView(charismaButtonSpacer);
            charismaRow.addView(charismaCheckButton);
            abilitiesSection.addView(charismaRow);
            // abilitiesSection is added inside the Charisma try, so a failure in the Charisma row
            // also leaves it out of the row.
            abilitiesAndInfoRow.addView(abilitiesSection);
        } catch (Exception e) {}
        LinearLayout abilitiesDivider = createLayout((int) (getScreenSize() * 0.0025), -1, 0, 0, 0, false);
        try {
            abilitiesAndInfoRow.addView(abilitiesDivider);
        } catch (Exception e) {}

        // Character details
        LinearLayout infoSection = createLayout(-1, -1, 1, 80, 0, false);
        LinearLayout nameRow = createLayout(-1, -2, 0, 0, 0, false);
        TextView nameLabel = createTextView("Name:", (int) (getScreenSize() * 0.2), -2, 5, -16777216, 0, false);
        TextView nameGap = createTextView(null, (int) (getScreenSize() * 0.005), -1, 0, 0, 0, false);
        TextView nameValue = createTextView(characterStats.name, 0, 0, 0, -16777216, 0, false);
        // Style 2 is Typeface.ITALIC. Every value in the details section is italic.
        nameValue.setTypeface(null, 2);
        try {
            nameRow.addView(nameLabel);
            nameRow.addView(nameGap);
            nameRow.addView(nameValue);
        } catch (Exception e) {}
        LinearLayout classRow = createLayout(-1, -2, 0, 0, 0, false);
        TextView classLabel = createTextView("Class:", (int) (getScreenSize() * 0.2), -2, 5, -16777216, 0, false);
        TextView classGap = createTextView(null, (int) (getScreenSize() * 0.005), -1, 0, 0, 0, false);
        TextView classValue = createTextView(characterStats.playerClass, 0, 0, 0, -16777216, 0, false);
        classValue.setTypeface(null, 2);
        try {
            classRow.addView(classLabel);
            classRow.addView(classGap);
            classRow.addView(classValue);
        } catch (Exception e) {}
        LinearLayout levelRow = createLayout(-1, -2, 0, 0, 0, false);
        TextView levelLabel = createTextView("Level:", (int) (getScreenSize() * 0.2), -2, 5, -16777216, 0, false);
        TextView levelGap = createTextView(null, (int) (getScreenSize() * 0.005), -1, 0, 0, 0, false);
        TextView levelValue = createTextView(String.valueOf(characterStats.level), 0, 0, 0, -16777216, 0, false);
        levelValue.setTypeface(null, 2);
        try {
            levelRow.addView(levelLabel);
            levelRow.addView(levelGap);
            levelRow.addView(levelValue);
        } catch (Exception e) {}
        LinearLayout experienceRow = createLayout(-1, -2, 0, 0, 0, false);
        TextView experienceLabel = createTextView("Experience:", (int) (getScreenSize() * 0.2), -2, 5, -16777216, 0, false);
        TextView experienceGap = createTextView(null, (int) (getScreenSize() * 0.005), -1, 0, 0, 0, false);
        TextView experienceValue = createTextView(String.format("%dxp (%dxp needed for next level)",
                characterStats.experience, characterStats.experienceNeeded), 0, 0, 0, -16777216, 0, false);
        // An experienceNeeded of 0 drops the "needed for next level" clause, showing only the
        // current xp.
        if (characterStats.experienceNeeded == 0) {
            experienceValue.setText(String.format("%dxp", characterStats.experience));
        }
        experienceValue.setTypeface(null, 2);
        try {
            experienceRow.addView(experienceLabel);
            experienceRow.addView(experienceGap);
            experienceRow.addView(experienceValue);
        } catch (Exception e) {}
        LinearLayout visionRow = createLayout(-1, -2, 0, 0, 0, false);
        TextView visionLabel = createTextView("Vision:", (int) (getScreenSize() * 0.2), -2, 5, -16777216, 0, false);
        TextView visionGap = createTextView(null, (int) (getScreenSize() * 0.005), -1, 0, 0, 0, false);
        TextView visionValue = createTextView(characterStats.vision, 0, 0, 0, -16777216, 0, false);
        visionValue.setTypeface(null, 2);
        try {
            visionRow.addView(visionLabel);
            visionRow.addView(visionGap);
            visionRow.addView(visionValue);
        } catch (Exception e) {}
        LinearLayout alignmentRow = createLayout(-1, -2, 0, 0, 0, false);
        TextView alignmentLabel = createTextView("Alignment/Deity:", (int) (getScreenSize() * 0.2), -2, 5, -16777216, 0,
                false);
        TextView alignmentGap = createTextView(null, (int) (getScreenSize() * 0.005), -1, 0, 0, 0, false);
        TextView alignmentValue = createTextView(String.format("%s/%s", characterStats.alignment, characterStats.deity), 0, 0,
                0, -16777216, 0, false);
        alignmentValue.setTypeface(null, 2);
        try {
            alignmentRow.addView(alignmentLabel);
            alignmentRow.addView(alignmentGap);
            alignmentRow.addView(alignmentValue);
        } catch (Exception e) {}
        LinearLayout raceRow = createLayout(-1, -2, 0, 0, 0, false);
        TextView raceLabel = createTextView("Race/Age/Gender:", (int) (getScreenSize() * 0.2), -2, 5, -16777216, 0, false);
        TextView raceGap = createTextView(null, (int) (getScreenSize() * 0.005), -1, 0, 0, 0, false);
        // Example: "Human/25 yrs/Male".
        TextView raceValue = createTextView(String.format("%s/%d yrs/%s", characterStats.race, characterStats.age,
                characterStats.gender), 0, 0, 0, -16777216, 0, false);
        raceValue.setTypeface(null, 2);
        try {
            raceRow.addView(raceLabel);
            raceRow.addView(raceGap);
            raceRow.addView(raceValue);
        } catch (Exception e) {}
        LinearLayout sizeRow = createLayout(-1, -2, 0, 0, 0, false);
        TextView sizeLabel = createTextView("Size (face)/Height/Weight:", (int) (getScreenSize() * 0.2), -2, 5, -16777216, 0,
                false);
        TextView sizeGap = createTextView(null, (int) (getScreenSize() * 0.005), -1, 0, 0, 0, false);
        // Example: "Medium (5 ft)/6'/180 lbs". The parts are joined exactly as stored.
        TextView sizeValue = createTextView(String.format("%s (%s)/%s/%s", characterStats.size, characterStats.face,
                characterStats.height, characterStats.weight), 0, 0, 0, -16777216, 0, false);
        sizeValue.setTypeface(null, 2);
        try {
            sizeRow.addView(sizeLabel);
            sizeRow.addView(sizeGap);
            sizeRow.addView(sizeValue);
        } catch (Exception e) {}
        LinearLayout eyesRow = createLayout(-1, -2, 0, 0, 0, false);
        TextView eyesLabel = createTextView("Eyes/Hair:", (int) (getScreenSize() * 0.2), -2, 5, -16777216, 0, false);
        TextView eyesGap = createTextView(null, (int) (getScreenSize() * 0.005), -1, 0, 0, 0, false);
        TextView eyesValue = createTextView(String.format("%s/%s", characterStats.eyes, characterStats.hair), 0, 0, 0,
                -16777216, 0, false);
        eyesValue.setTypeface(null, 2);
        try {
            eyesRow.addView(eyesLabel);
            eyesRow.addView(eyesGap);
            eyesRow.addView(eyesValue);
        } catch (Exception e) {}
        LinearLayout moneyRow = createLayout(-1, -2, 0, 0, 0, false);
        TextView moneyLabel = createTextView("Gold:", (int) (getScreenSize() * 0.2), -2, 5, -16777216, 0, false);
        // coinageMode switches the label from "Gold:" to "Money:" and, below, shows separate coin
        // counts.
        if (coinageMode) {
            moneyLabel.setText("Money:");
        }
        TextView moneyGap = createTextView(null, (int) (getScreenSize() * 0.005), -1, 0, 0, 0, false);
        // Example: gold 12.5 shows "12.50 gp".
        TextView moneyValue = createTextView(String.format("%.2f gp", characterStats.gold), 0, 0, 0, -16777216, 0, false);
        if (coinageMode) {
            moneyValue.setText(String.format("%dpp, %dgp, %dsp, %dcp", characterStats.platinumPieces,
                    characterStats.goldPieces, characterStats.silverPieces, characterStats.copperPieces));
        }
        moneyValue.setTypeface(null, 2);
        try {
            moneyRow.addView(moneyLabel);
            moneyRow.addView(moneyGap);
            moneyRow.addView(moneyValue);
        } catch (Exception e) {}
        try {
            infoSection.addView(nameRow);
            infoSection.addView(classRow);
            infoSection.addView(levelRow);
            infoSection.addView(experienceRow);
            infoSection.addView(visionRow);
            infoSection.addView(alignmentRow);
            infoSection.addView(raceRow);
            infoSection.addView(sizeRow);
            infoSection.addView(eyesRow);
            infoSection.addView(moneyRow);
        } catch (Exception e) {}
        TextView infoBottomSpacer = createTextView(null, -1, (int) (getScreenSize() * 0.04), 0, 0, 0, false);
        try {
            infoSection.addView(infoBottomSpacer);
        } catch (Exception e) {}
        try {
            // In compact mode the whole character details section is left out. Initiative was
            // already added to the sheet on its own row.
            if (!compactMode) {
                // Outside compact mode, initiativeSection is placed under the character details.
                // It must not also be added to armourList, or the second addView would throw.
                infoSection.addView(initiativeSection);
                abilitiesAndInfoRow.addView(infoSection);
            }
            abilitiesAndInfoRow.setPadding(5, 15, 5, 15);
            armourList.addView(abilitiesAndInfoRow);
        } catch (Exception e) {}

        // Saving throws
        LinearLayout savesRow = createLayout(-1, -2, 0, 0, 0, false);
        savesRow.setPadding(5, 5, 5, 5);
        // Example: with getScreenSize() 1000, the saves block is 570 wide and the modifiers text
        // fills what is left of the row.
        LinearLayout savesSection = createLayout((int) (getScreenSize() * 0.57), -2, 1, 0, 0, false);
        LinearLayout savesHeaderRow = createLayout(-1, (int) (getScreenSize() * 0.03), 0, 0, 0, false);
        TextView savingThrowsHeader = createTextView("Saving Throws", (int) (getScreenSize() * 0.135), -1, 81, -16777216, 10,
                false);
        TextView savesHeaderGap = createTextView(null, (int) (getScreenSize() * 0.0025), -1, 0, 0, 0, false);
        TextView saveTotalHeader = createTextView("Total", (int) (getScreenSize() * 0.04), -1, 81, -16777216, 10, false);
        TextView saveHeaderGap1 = createTextView(null, (int) (getScreenSize() * 0.015), -1, 0, 0, 0, false);
        TextView saveBaseHeader = createTextView("Base", (int) (getScreenSize() * 0.04), -1, 81, -16777216, 10, false);
        TextView saveHeaderGap2 = createTextView(null, (int) (getScreenSize() * 0.015), -1, 0, 0, 0, false);
        TextView saveAbilityHeader = createTextView("Ability", (int) (getScreenSize() * 0.04), -1, 81, -16777216, 10, false);
        TextView saveHeaderGap3 = createTextView(null, (int) (getScreenSize() * 0.015), -1, 0, 0, 0, false);
        TextView saveMagicHeader = createTextView("Magic", (int) (getScreenSize() * 0.04), -1, 81, -16777216, 10, false);
        TextView saveHeaderGap4 = createTextView(null, (int) (getScreenSize() * 0.015), -1, 0, 0, 0, false);
        TextView saveEpicHeader = createTextView("Epic", (int) (getScreenSize() * 0.04), -1, 81, -16777216, 10, false);
        TextView saveHeaderGap5 = createTextView(null, (int) (getScreenSize() * 0.015), -1, 0, 0, 0, false);
        TextView saveMiscHeader = createTextView("Misc", (int) (getScreenSize() * 0.04), -1, 81, -16777216, 10, false);
        TextView saveHeaderGap6 = createTextView(null, (int) (getScreenSize() * 0.015), -1, 0, 0, 0, false);
        TextView saveTempHeader = createTextView("Temp", (int) (getScreenSize() * 0.04), -1, 81, -16777216, 10, false);
        try {
            savesHeaderRow.addView(savingThrowsHeader);
            savesHeaderRow.addView(savesHeaderGap);
            savesHeaderRow.addView(saveTotalHeader);
            savesHeaderRow.addView(saveHeaderGap1);
            savesHeaderRow.addView(saveBaseHeader);
            savesHeaderRow.addView(saveHeaderGap2);
            // These header conditions match the compactMode tests on the Fortitude, Reflex and
            // Will value rows.
            if (!compactMode) {
                savesHeaderRow.addView(saveAbilityHeader);
                savesHeaderRow.addView(saveHeaderGap3);
                savesHeaderRow.addView(saveMagicHeader);
                savesHeaderRow.addView(saveHeaderGap4);
                savesHeaderRow.addView(saveEpicHeader);
                savesHeaderRow.addView(saveHeaderGap5);
                savesHeaderRow.addView(saveMiscHeader);
                savesHeaderRow.addView(saveHeaderGap6);
            }
            savesHeaderRow.addView(saveTempHeader);
            savesSection.addView(savesHeaderRow);
        } catch (Exception e) {}
        TextView savesHeaderSpacer = createTextView(null, -2, (int) (getScreenSize() * 0.005), 0, 0, 0, false);
        try {
            savesSection.addView(savesHeaderSpacer);
        } catch (Exception e) {}

        // Fortitude
        LinearLayout fortitudeRow = createLayout(-2, -2, 0, 0, 0, false);
        LinearLayout fortitudeBadge = createLayout((int) (getScreenSize() * 0.135), (int) (getScreenSize() * 0.05), 1, 0,
                -16777216, false);
        TextView fortitudeBadgeTitle = createTextView("FORTITUDE", (int) (getScreenSize() * 0.135),
                (int) (getScreenSize() * 0.025), 17, -1, 20, false);
        TextView fortitudeBadgeSubtitle = createTextView("Constitution", (int) (getScreenSize() * 0.135),
                (int) (getScreenSize() * 0.025), 17, -1, 10, false);
        try {
            fortitudeBadge.addView(fortitudeBadgeTitle);
            fortitudeBadge.addView(fortitudeBadgeSubtitle);
            fortitudeRow.addView(fortitudeBadge);
        } catch (Exception e) {}
        TextView fortitudeRowSpacer = createTextView(null, (int) (getScreenSize() * 0.0025), -1, 0, 0, 0, false);
        TextView fortitudeEquals = createTextView("=", (int) (getScreenSize() * 0.015), -1, 17, 0, 0, false);
        TextView fortitudePlus1 = createTextView("+", (int) (getScreenSize() * 0.015), -1, 17, 0, 0, false);
        TextView fortitudePlus2 = createTextView("+", (int) (getScreenSize() * 0.015), -1, 17, 0, 0, false);
        TextView fortitudePlus3 = createTextView("+", (int) (getScreenSize() * 0.015), -1, 17, 0, 0, false);
        TextView fortitudePlus4 = createTextView("+", (int) (getScreenSize() * 0.015), -1, 17, 0, 0, false);
        TextView fortitudePlus5 = createTextView("+", (int) (getScreenSize() * 0.015), -1, 17, 0, 0, false);
        TextView fortitudeButtonSpacer = createTextView(null, (int) (getScreenSize() * 0.005), -2, 0, 0, 0, false);
        // Matches the roll listener below, which uses the same three terms.
        if (characterStats.fortitudeSaveTotal + characterStats.fortitudeAdj + characterStats.tempConstitutionAdj > -1) {
            fortitudeTotalView.setText(String.format("+%d",
                    characterStats.fortitudeSaveTotal + characterStats.fortitudeAdj + characterStats.tempConstitutionAdj));
        }
        if (characterStats.fortitudeAdj != 0 || characterStats.tempConstitutionAdj != 0) {
            fortitudeTotalView.setBackgroundDrawable(getResources().getDrawable(R.drawable.greyback));
        }
        TextView fortitudeBaseView = createTextView(String.valueOf(characterStats.fortitudeSaveBase),
                (int) (getScreenSize() * 0.04), -1, 17, -16777216, 0, true);
        if (characterStats.fortitudeSaveBase > -1) {
            fortitudeBaseView.setText(String.format("+%d", characterStats.fortitudeSaveBase));
        }
        if (characterStats.fortitudeSaveAbility + characterStats.tempConstitutionAdj > -1) {
            fortitudeAbilityView.setText(String.format("+%d",
                    characterStats.fortitudeSaveAbility + characterStats.tempConstitutionAdj));
        }
        if (characterStats.tempConstitutionAdj != 0) {
            fortitudeAbilityView.setBackgroundDrawable(getResources().getDrawable(R.drawable.greyback));
        }
        TextView fortitudeMagicView = createTextView(String.valueOf(characterStats.fortitudeSaveMagic),
                (int) (getScreenSize() * 0.04), -1, 17, -16777216, 0, true);
        if (characterStats.fortitudeSaveMagic > -1) {
            fortitudeMagicView.setText(String.format("+%d", characterStats.fortitudeSaveMagic));
        }
        TextView fortitudeEpicView = createTextView(String.valueOf(characterStats.fortitudeSaveEpic),
                (int) (getScreenSize() * 0.04), -1, 17, -16777216, 0, true);
        if (characterStats.fortitudeSaveEpic > -1) {
            fortitudeEpicView.setText(String.format("+%d", characterStats.fortitudeSaveEpic));
        }
        TextView fortitudeMiscView = createTextView(String.valueOf(characterStats.fortitudeSaveMisc),
                (int) (getScreenSize() * 0.04), -1, 17, -16777216, 0, true);
        if (characterStats.fortitudeSaveMisc > -1) {
            fortitudeMiscView.setText(String.format("+%d", characterStats.fortitudeSaveMisc));
        }
        TextView fortitudeTempView = createTextView(String.valueOf(characterStats.fortitudeSaveTemp
                + characterStats.fortitudeAdj), (int) (getScreenSize() * 0.04), -1, 17, -16777216, 0, false);
        if (characterStats.fortitudeSaveTemp + characterStats.fortitudeAdj > -1) {
            fortitudeTempView.setText(String.format("+%d", characterStats.fortitudeSaveTemp + characterStats.fortitudeAdj));
        }
        fortitudeTempView.setBackgroundDrawable(getResources().getDrawable(R.drawable.blueborder));
        fortitudeTempView.setOnClickListener(new FortitudeTempDialogListener(this, fortitudeTotalView, fortitudeTempView,
                fortitudeRollButton));
        fortitudeRollButton.setOnClickListener(new ValueDialogClickListener(this, "Fortitude save",
                characterStats.fortitudeSaveTotal + characterStats.fortitudeAdj + characterStats.tempConstitutionAdj));
        try {
            if (compactMode) {
                // As with AC, the "=" and first "+" become ":" once the middle terms are hidden.
                fortitudeEquals.setText(":");
                fortitudePlus1.setText(":");
            }
            fortitudeRow.addView(fortitudeRowSpacer);
            fortitudeRow.addView(fortitudeTotalView);
            fortitudeRow.addView(fortitudeEquals);
            fortitudeRow.addView(fortitudeBaseView);
            fortitudeRow.addView(fortitudePlus1);
            if (!compactMode) {
                fortitudeRow.addView(fortitudeAbilityView);
                fortitudeRow.addView(fortitudePlus2);
                fortitudeRow.addView(fortitudeMagicView);
                fortitudeRow.addView(fortitudePlus3);
                fortitudeRow.addView(fortitudeEpicView);
                fortitudeRow.addView(fortitudePlus4);
                fortitudeRow.addView(fortitudeMiscView);
                fortitudeRow.addView(fortitudePlus5);
            }
            fortitudeRow.addView(fortitudeTempView);
            fortitudeRow.addView(fortitudeButtonSpacer);
            fortitudeRow.addView(fortitudeRollButton);
            savesSection.addView(fortitudeRow);
        } catch (Exception e) {}
        TextView fortitudeSectionSpacer = createTextView(null, -2, (int) (getScreenSize() * 0.005), 0, 0, 0, false);
        try {
            savesSection.addView(fortitudeSectionSpacer);
        } catch (Exception e) {}

        // Reflex
        LinearLayout reflexRow = createLayout(-2, -2, 0, 0, 0, false);
        LinearLayout reflexBadge = createLayout((int) (getScreenSize() * 0.135), (int) (getScreenSize() * 0.05), 1, 0,
                -16777216, false);
        TextView reflexBadgeTitle = createTextView("REFLEX", (int) (getScreenSize() * 0.135), (int) (getScreenSize() * 0.025),
                17, -1, 20, false);
        TextView reflexBadgeSubtitle = createTextView("Dexterity", (int) (getScreenSize() * 0.135),
                (int) (getScreenSize() * 0.025), 17, -1, 10, false);
        try {
            reflexBadge.addView(reflexBadgeTitle);
            reflexBadge.addView(reflexBadgeSubtitle);
            reflexRow.addView(reflexBadge);
        } catch (Exception e) {}
        TextView reflexRowSpacer = createTextView(null, (int) (getScreenSize() * 0.0025), -1, 0, 0, 0, false);
        TextView reflexEquals = createTextView("=", (int) (getScreenSize() * 0.015), -1, 17, 0, 0, false);
        TextView reflexPlus1 = createTextView("+", (int) (getScreenSize() * 0.015), -1, 17, 0, 0, false);
        TextView reflexPlus2 = createTextView("+", (int) (getScreenSize() * 0.015), -1, 17, 0, 0, false);
        TextView reflexPlus3 = createTextView("+", (int) (getScreenSize() * 0.015), -1, 17, 0, 0, false);
        TextView reflexPlus4 = createTextView("+", (int) (getScreenSize() * 0.015), -1, 17, 0, 0, false);
        TextView reflexPlus5 = createTextView("+", (int) (getScreenSize() * 0.015), -1, 17, 0, 0, false);
        TextView reflexButtonSpacer = createTextView(null, (int) (getScreenSize() * 0.005), -2, 0, 0, 0, false);
        if (characterStats.reflexSaveTotal + characterStats.reflexAdj + characterStats.tempDexterityAdj > -1) {
            reflexTotalView.setText(String.format("+%d",
                    characterStats.reflexSaveTotal + characterStats.reflexAdj + characterStats.tempDexterityAdj));
        }
        if (characterStats.reflexAdj != 0 || characterStats.tempDexterityAdj != 0) {
            reflexTotalView.setBackgroundDrawable(getResources().getDrawable(R.drawable.greyback));
        }
        TextView reflexBaseView = createTextView(String.valueOf(characterStats.reflexSaveBase), (int) (getScreenSize() * 0.04),
                -1, 17, -16777216, 0, true);
        if (characterStats.reflexSaveBase > -1) {
            reflexBaseView.setText(String.format("+%d", characterStats.reflexSaveBase));
        }
        if (characterStats.reflexSaveAbility + characterStats.tempDexterityAdj > -1) {
            reflexAbilityView.setText(String.format("+%d", characterStats.reflexSaveAbility + characterStats.tempDexterityAdj));
        }
        if (characterStats.tempDexterityAdj != 0) {
            reflexAbilityView.setBackgroundDrawable(getResources().getDrawable(R.drawable.greyback));
        }
        TextView reflexMagicView = createTextView(String.valueOf(characterStats.reflexSaveMagic),
                (int) (getScreenSize() * 0.04), -1, 17, -16777216, 0, true);
        if (characterStats.reflexSaveMagic > -1) {
            reflexMagicView.setText(String.format("+%d", characterStats.reflexSaveMagic));
        }
        TextView reflexEpicView = createTextView(String.valueOf(characterStats.reflexSaveEpic), (int) (getScreenSize() * 0.04),
                -1, 17, -16777216, 0, true);
        if (characterStats.reflexSaveEpic > -1) {
            reflexEpicView.setText(String.format("+%d", characterStats.reflexSaveEpic));
        }
        TextView reflexMiscView = createTextView(String.valueOf(characterStats.reflexSaveMisc), (int) (getScreenSize() * 0.04),
                -1, 17, -16777216, 0, true);
        if (characterStats.reflexSaveMisc > -1) {
            reflexMiscView.setText(String.format("+%d", characterStats.reflexSaveMisc));
        }
        TextView reflexTempView = createTextView(String.valueOf(characterStats.reflexSaveTemp + characterStats.reflexAdj),
                (int) (getScreenSize() * 0.04), -1, 17, -16777216, 0, false);
        if (characterStats.reflexSaveTemp + characterStats.reflexAdj > -1) {
            reflexTempView.setText(String.format("+%d", characterStats.reflexSaveTemp + characterStats.reflexAdj));
        }
        reflexTempView.setBackgroundDrawable(getResources().getDrawable(R.drawable.blueborder));
        reflexTempView.setOnClickListener(new ReflexTempDialogListener(this, reflexTotalView, reflexTempView,
                reflexRollButton));
        reflexRollButton.setOnClickListener(new ActivityMenuItem(this, "Reflex save",
                characterStats.reflexSaveTotal + characterStats.reflexAdj + characterStats.tempDexterityAdj));
        try {
            if (compactMode) {
                reflexEquals.setText(":");
                reflexPlus1.setText(":");
            }
            reflexRow.addView(reflexRowSpacer);
            reflexRow.addView(reflexTotalView);
            reflexRow.addView(reflexEquals);
            reflexRow.addView(reflexBaseView);
            reflexRow.addView(reflexPlus1);
            if (!compactMode) {
                reflexRow.addView(reflexAbilityView);
                reflexRow.addView(reflexPlus2);
                reflexRow.addView(reflexMagicView);
                reflexRow.addView(reflexPlus3);
                reflexRow.addView(reflexEpicView);
                reflexRow.addView(reflexPlus4);
                reflexRow.addView(reflexMiscView);
                reflexRow.addView(reflexPlus5);
            }
            reflexRow.addView(reflexTempView);
            reflexRow.addView(reflexButtonSpacer);
            reflexRow.addView(reflexRollButton);
            savesSection.addView(reflexRow);
        } catch (Exception e) {}
        TextView reflexSectionSpacer = createTextView(null, -2, (int) (getScreenSize() * 0.005), 0, 0, 0, false);
        try {
            savesSection.addView(reflexSectionSpacer);
        } catch (Exception e) {}

        // Will
        LinearLayout willRow = createLayout(-2, -2, 0, 0, 0, false);
        LinearLayout willBadge = createLayout((int) (getScreenSize() * 0.135), (int) (getScreenSize() * 0.05), 1, 0,
                -16777216, false);
        TextView willBadgeTitle = createTextView("WILL", (int) (getScreenSize() * 0.135), (int) (getScreenSize() * 0.025), 17,
                -1, 20, false);
        TextView willBadgeSubtitle = createTextView("Wisdom", (int) (getScreenSize() * 0.135), (int) (getScreenSize() * 0.025),
                17, -1, 10, false);
        try {
            willBadge.addView(willBadgeTitle);
            willBadge.addView(willBadgeSubtitle);
            willRow.addView(willBadge);
        } catch (Exception e) {}
        TextView willRowSpacer = createTextView(null, (int) (getScreenSize() * 0.0025), -1, 0, 0, 0, false);
        TextView willEquals = createTextView("=", (int) (getScreenSize() * 0.015), -1, 17, 0, 0, false);
        TextView willPlus1 = createTextView("+", (int) (getScreenSize() * 0.015), -1, 17, 0, 0, false);
        TextView willPlus2 = createTextView("+", (int) (getScreenSize() * 0.015), -1, 17, 0, 0, false);
        TextView willPlus3 = createTextView("+", (int) (getScreenSize() * 0.015), -1, 17, 0, 0, false);
        TextView willPlus4 = createTextView("+", (int) (getScreenSize() * 0.015), -1, 17, 0, 0, false);
        TextView willPlus5 = createTextView("+", (int) (getScreenSize() * 0.015), -1, 17, 0, 0, false);
        TextView willButtonSpacer = createTextView(null, (int) (getScreenSize() * 0.005), -2, 0, 0, 0, false);
        if (characterStats.willSaveTotal + characterStats.willAdj + characterStats.tempWisdomAdj > -1) {
            willTotalView.setText(String.format("+%d",
                    characterStats.willSaveTotal + characterStats.willAdj + characterStats.tempWisdomAdj));
        }
        if (characterStats.willAdj != 0 || characterStats.tempWisdomAdj != 0) {
            willTotalView.setBackgroundDrawable(getResources().getDrawable(R.drawable.greyback));
        }
        TextView willBaseView = createTextView(String.valueOf(characterStats.willSaveBase), (int) (getScreenSize() * 0.04), -1,
                17, -16777216, 0, true);
        if (characterStats.willSaveBase > -1) {
            willBaseView.setText(String.format("+%d", characterStats.willSaveBase));
        }
        if (characterStats.willSaveAbility + characterStats.tempWisdomAdj > -1) {
            willAbilityView.setText(String.format("+%d", characterStats.willSaveAbility + characterStats.tempWisdomAdj));
        }
        if (characterStats.tempWisdomAdj != 0) {
            willAbilityView.setBackgroundDrawable(getResources().getDrawable(R.drawable.greyback));
        }
        TextView willMagicView = createTextView(String.valueOf(characterStats.willSaveMagic), (int) (getScreenSize() * 0.04),
                -1, 17, -16777216, 0, true);
        if (characterStats.willSaveMagic > -1) {
            willMagicView.setText(String.format("+%d", characterStats.willSaveMagic));
        }
        TextView willEpicView = createTextView(String.valueOf(characterStats.willSaveEpic), (int) (getScreenSize() * 0.04), -1,
                17, -16777216, 0, true);
        if (characterStats.willSaveEpic > -1) {
            willEpicView.setText(String.format("+%d", characterStats.willSaveEpic));
        }
        TextView willMiscView = createTextView(String.valueOf(characterStats.willSaveMisc), (int) (getScreenSize() * 0.04), -1,
                17, -16777216, 0, true);
        if (characterStats.willSaveMisc > -1) {
            willMiscView.setText(String.format("+%d", characterStats.willSaveMisc));
        }
        TextView willTempView = createTextView(String.valueOf(characterStats.willSaveTemp + characterStats.willAdj),
                (int) (getScreenSize() * 0.04), -1, 17, -16777216, 0, false);
        if (characterStats.willSaveTemp + characterStats.willAdj > -1) {
            willTempView.setText(String.format("+%d", characterStats.willSaveTemp + characterStats.willAdj));
        }
        willTempView.setBackgroundDrawable(getResources().getDrawable(R.drawable.blueborder));
        willTempView.setOnClickListener(new WillAdjustListener(this, willTotalView, willTempView, willRollButton));
        willRollButton.setOnClickListener(new ActivityMenuItemAlt(this, "Will save",
                characterStats.willSaveTotal + characterStats.willAdj + characterStats.tempWisdomAdj));
        try {
            if (compactMode) {
                willEquals.setText(":");
                willPlus1.setText(":");
            }
            willRow.addView(willRowSpacer);
            willRow.addView(willTotalView);
            willRow.addView(willEquals);
            willRow.addView(willBaseView);
            willRow.addView(willPlus1);
            if (!compactMode) {
                willRow.addView(willAbilityView);
                willRow.addView(willPlus2);
                willRow.addView(willMagicView);
                willRow.addView(willPlus3);
                willRow.addView(willEpicView);
                willRow.addView(willPlus4);
                willRow.addView(willMiscView);
                willRow.addView(willPlus5);
            }
            willRow.addView(willTempView);
            willRow.addView(willButtonSpacer);
            willRow.addView(willRollButton);
            savesSection.addView(willRow);
        } catch (Exception e) {}
        LinearLayout saveModifiersSection = createLayout(-1, -1, 1, 0, 0, false);
        TextView saveModifiersSpacer = createTextView(null, -1, (int) (getScreenSize() * 0.035), 0, 0, 0, false);
        TextView saveModifiersView = createTextView(String.format("Conditional Save Modifiers: %s",
                characterStats.conditionalSaveModifiers), -1, -1, 0, -16777216, 12, true);
        saveModifiersView.setPadding(5, 5, 5, 5);
        try {
            saveModifiersSection.addView(saveModifiersSpacer);
            saveModifiersSection.addView(saveModifiersView);
            savesRow.addView(savesSection);
            // Conditional save modifiers appear only outside compact mode.
            if (!compactMode) {
                savesRow.addView(saveModifiersSection);
            }
            armourList.addView(savesRow);
        } catch (Exception e) {}

        // Attacks
        LinearLayout attacksSection = createLayout(-1, -2, 1, 0, 0, false);
        attacksSection.setPadding(5, 15, 5, 5);
        LinearLayout attacksHeaderRow = createLayout(-1, (int) (getScreenSize() * 0.03), 0, 0, 0, false);
        TextView attackHeaderBlank = createTextView(null, (int) (getScreenSize() * 0.135), -1, 81, -16777216, 10, false);
        TextView attackHeaderGap = createTextView(null, (int) (getScreenSize() * 0.0025), -1, 0, 0, 0, false);
        TextView attackTotalHeader = createTextView("Total", (int) (getScreenSize() * 0.175), -1, 81, -16777216, 10, false);
        TextView attackHeaderGap1 = createTextView(null, (int) (getScreenSize() * 0.015), -1, 0, 0, 0, false);
        TextView attackBaseHeader = createTextView("Base Attack", (int) (getScreenSize() * 0.175), -1, 81, -16777216, 10,
                false);
        TextView attackHeaderGap2 = createTextView(null, (int) (getScreenSize() * 0.015), -1, 0, 0, 0, false);
        TextView attackStatHeader = createTextView("Stat", (int) (getScreenSize() * 0.04), -1, 81, -16777216, 10, false);
        TextView attackHeaderGap3 = createTextView(null, (int) (getScreenSize() * 0.015), -1, 0, 0, 0, false);
        TextView attackSizeHeader = createTextView("Size", (int) (getScreenSize() * 0.04), -1, 81, -16777216, 10, false);
        TextView attackHeaderGap4 = createTextView(null, (int) (getScreenSize() * 0.015), -1, 0, 0, 0, false);
        TextView attackEpicHeader = createTextView("Epic", (int) (getScreenSize() * 0.04), -1, 81, -16777216, 10, false);
        TextView attackHeaderGap5 = createTextView(null, (int) (getScreenSize() * 0.015), -1, 0, 0, 0, false);
        TextView attackMiscHeader = createTextView("Misc", (int) (getScreenSize() * 0.04), -1, 81, -16777216, 10, false);
        TextView attackHeaderGap6 = createTextView(null, (int) (getScreenSize() * 0.015), -1, 0, 0, 0, false);
        TextView attackTempHeader = createTextView("Temp", (int) (getScreenSize() * 0.04), -1, 81, -16777216, 10, false);
        try {
            if (compactMode) {
                // The compact width of 0.14 matches the width given to the melee, ranged and CMB
                // total cells in compact mode, so the header stays aligned.
                attackTotalHeader.setLayoutParams(new LinearLayout.LayoutParams((int) (getScreenSize() * 0.14), -1));
            }
            attacksHeaderRow.addView(attackHeaderBlank);
            attacksHeaderRow.addView(attackHeaderGap);
            attacksHeaderRow.addView(attackTotalHeader);
            attacksHeaderRow.addView(attackHeaderGap1);
            // These header conditions match the compactMode tests on the melee, ranged and CMB
            // rows.
            if (!compactMode) {
                attacksHeaderRow.addView(attackBaseHeader);
                attacksHeaderRow.addView(attackHeaderGap2);
                attacksHeaderRow.addView(attackStatHeader);
                attacksHeaderRow.addView(attackHeaderGap3);
                attacksHeaderRow.addView(attackSizeHeader);
                attacksHeaderRow.addView(attackHeaderGap4);
                attacksHeaderRow.addView(attackEpicHeader);
                attacksHeaderRow.addView(attackHeaderGap5);
                attacksHeaderRow.addView(attackMiscHeader);
                attacksHeaderRow.addView(attackHeaderGap6);
            }
            attacksHeaderRow.addView(attackTempHeader);
            attacksSection.addView(attacksHeaderRow);
        } catch (Exception e) {}
        TextView attacksHeaderSpacer = createTextView(null, -2, (int) (getScreenSize() * 0.005), 0, 0, 0, false);
        try {
            attacksSection.addView(attacksHeaderSpacer);
        } catch (Exception e) {}

        // Melee
        LinearLayout meleeRow = createLayout(-2, -2, 0, 0, 0, false);
        LinearLayout meleeBadge = createLayout((int) (getScreenSize() * 0.135), (int) (getScreenSize() * 0.05), 1, 0,
                -16777216, false);
        TextView meleeBadgeTitle = createTextView("MELEE", (int) (getScreenSize() * 0.135), (int) (getScreenSize() * 0.025),
                17, -1, 20, false);
        TextView meleeBadgeSubtitle = createTextView("Attack Bonus", (int) (getScreenSize() * 0.135),
                (int) (getScreenSize() * 0.025), 17, -1, 10, false);
        try {
            meleeBadge.addView(meleeBadgeTitle);
            meleeBadge.addView(meleeBadgeSubtitle);
            meleeRow.addView(meleeBadge);
        } catch (Exception e) {}
        TextView meleeRowSpacer = createTextView(null, (int) (getScreenSize() * 0.0025), -1, 0, 0, 0, false);
        TextView meleeEquals = createTextView("=", (int) (getScreenSize() * 0.015), -1, 17, 0, 0, false);
        TextView meleePlus1 = createTextView("+", (int) (getScreenSize() * 0.015), -1, 17, 0, 0, false);
        TextView meleePlus2 = createTextView("+", (int) (getScreenSize() * 0.015), -1, 17, 0, 0, false);
        TextView meleePlus3 = createTextView("+", (int) (getScreenSize() * 0.015), -1, 17, 0, 0, false);
        TextView meleePlus4 = createTextView("+", (int) (getScreenSize() * 0.015), -1, 17, 0, 0, false);
        TextView meleePlus5 = createTextView("+", (int) (getScreenSize() * 0.015), -1, 17, 0, 0, false);
        TextView meleeButtonSpacer = createTextView(null, (int) (getScreenSize() * 0.005), -2, 0, 0, 0, false);
        // This rebuilds totalMelee from meleeAttackTotal, not from its own earlier result, so
        // running it again does not stack the adjustments. The melee roll listener below reads the
        // string produced here.
        characterStats.totalMeleeArray = characterStats.meleeAttackTotal.split("/");
        characterStats.totalMelee = "";
        try {
            for (int i = 0; i < characterStats.totalMeleeArray.length; i++) {
                if (characterStats.totalMeleeArray[i].contains("+")) {
                    if (Integer.parseInt(characterStats.totalMeleeArray[i].substring(1)) + characterStats.meleeAdj
                            + characterStats.tempStrengthAdj >= 0) {
                        characterStats.totalMeleeArray[i] = String.format("+%d",
                                Integer.parseInt(characterStats.totalMeleeArray[i].substring(1))
                                + characterStats.meleeAdj + characterStats.tempStrengthAdj);
                    } else {
                        characterStats.totalMeleeArray[i] = String.format("%d",
                                Integer.parseInt(characterStats.totalMeleeArray[i].substring(1))
                                + characterStats.meleeAdj + characterStats.tempStrengthAdj);
                    }
                } else if (Integer.parseInt(characterStats.totalMeleeArray[i]) + characterStats.meleeAdj
                        + characterStats.tempStrengthAdj >= 0) {
                    characterStats.totalMeleeArray[i] = String.format("+%d",
                            Integer.parseInt(characterStats.totalMeleeArray[i]) + characterStats.meleeAdj
                            + characterStats.tempStrengthAdj);
                } else {
                    characterStats.totalMeleeArray[i] = String.format("%d",
                            Integer.parseInt(characterStats.totalMeleeArray[i]) + characterStats.meleeAdj
                            + characterStats.tempStrengthAdj);
                }
                characterStats.totalMelee += characterStats.totalMeleeArray[i];
                if (i != characterStats.totalMeleeArray.length - 1) {
                    characterStats.totalMelee += "/";
                }
            }
        } catch (Exception e) { characterStats.totalMelee = characterStats.meleeAttackTotal; }
        // meleeTotalView was created in the Strength block. Its grey marking is only decided here.
        if (characterStats.meleeAdj != 0 || characterStats.tempStrengthAdj != 0) {
            meleeTotalView.setBackgroundDrawable(getResources().getDrawable(R.drawable.greyback));
        }
        TextView meleeBaseView = createTextView(characterStats.meleeAttackBase, (int) (getScreenSize() * 0.175), -1, 17,
                -16777216, 0, true);
        if (characterStats.meleeAttackStat + characterStats.tempStrengthAdj > -1) {
            meleeStatView.setText(String.format("+%d", characterStats.meleeAttackStat + characterStats.tempStrengthAdj));
        }
        if (characterStats.tempStrengthAdj != 0) {
            meleeStatView.setBackgroundDrawable(getResources().getDrawable(R.drawable.greyback));
        }
        TextView meleeSizeView = createTextView(String.valueOf(characterStats.meleeAttackSize), (int) (getScreenSize() * 0.04),
                -1, 17, -16777216, 0, true);
        if (characterStats.meleeAttackSize > -1) {
            meleeSizeView.setText(String.format("+%d", characterStats.meleeAttackSize));
        }
        TextView meleeEpicView = createTextView(String.valueOf(characterStats.meleeAttackEpic), (int) (getScreenSize() * 0.04),
                -1, 17, -16777216, 0, true);
        if (characterStats.meleeAttackEpic > -1) {
            meleeEpicView.setText(String.format("+%d", characterStats.meleeAttackEpic));
        }
        TextView meleeMiscView = createTextView(String.valueOf(characterStats.meleeAttackMisc), (int) (getScreenSize() * 0.04),
                -1, 17, -16777216, 0, true);
        if (characterStats.meleeAttackMisc > -1) {
            meleeMiscView.setText(String.format("+%d", characterStats.meleeAttackMisc));
        }
        TextView meleeTempView = createTextView(String.valueOf(characterStats.meleeAttackTemp + characterStats.meleeAdj),
                (int) (getScreenSize() * 0.04), -1, 17, -16777216, 0, false);
        if (characterStats.meleeAttackTemp + characterStats.meleeAdj > -1) {
            meleeTempView.setText(String.format("+%d", characterStats.meleeAttackTemp + characterStats.meleeAdj));
        }
        meleeTempView.setBackgroundDrawable(getResources().getDrawable(R.drawable.blueborder));
        meleeTempView.setOnClickListener(new MeleeTempDialogOpener(this, meleeTotalView, meleeStatView, meleeTempView,
                meleeRollButton));
        // This takes totalMelee as built just above, so the melee rewrite must stay before it.
        meleeRollButton.setOnClickListener(new ActivityRollListener(this, "Melee attack roll",
                characterStats.totalMelee, null, null, 99, 0));
        try {
            if (compactMode) {
                meleeEquals.setText(":");
                // This 0.14 width must stay equal to the compact attack total header width.
                meleeTotalView.setLayoutParams(new LinearLayout.LayoutParams((int) (getScreenSize() * 0.14), -1));
            }
            meleeRow.addView(meleeRowSpacer);
            meleeRow.addView(meleeTotalView);
            meleeRow.addView(meleeEquals);
            if (!compactMode) {
                meleeRow.addView(meleeBaseView);
                meleeRow.addView(meleePlus1);
                meleeRow.addView(meleeStatView);
                meleeRow.addView(meleePlus2);
                meleeRow.addView(meleeSizeView);
                meleeRow.addView(meleePlus3);
                meleeRow.addView(meleeEpicView);
                meleeRow.addView(meleePlus4);
                meleeRow.addView(meleeMiscView);
                meleeRow.addView(meleePlus5);
            }
            meleeRow.addView(meleeTempView);
            meleeRow.addView(meleeButtonSpacer);
            meleeRow.addView(meleeRollButton);
            attacksSection.addView(meleeRow);
        } catch (Exception e) {}
        TextView meleeSectionSpacer = createTextView(null, -2, (int) (getScreenSize() * 0.005), 0, 0, 0, false);
        try {
            attacksSection.addView(meleeSectionSpacer);
        } catch (Exception e) {}

        // Ranged
        LinearLayout rangedRow = createLayout(-2, -2, 0, 0, 0, false);
        LinearLayout rangedBadge = createLayout((int) (getScreenSize() * 0.135), (int) (getScreenSize() * 0.05), 1, 0,
                -16777216, false);
        TextView rangedBadgeTitle = createTextView("RANGED", (int) (getScreenSize() * 0.135), (int) (getScreenSize() * 0.025),
                17, -1, 20, false);
        TextView rangedBadgeSubtitle = createTextView("Attack Bonus", (int) (getScreenSize() * 0.135),
                (int) (getScreenSize() * 0.025), 17, -1, 10, false);
        try {
            rangedBadge.addView(rangedBadgeTitle);
            rangedBadge.addView(rangedBadgeSubtitle);
            rangedRow.addView(rangedBadge);
        } catch (Exception e) {}
        TextView rangedRowSpacer = createTextView(null, (int) (getScreenSize() * 0.0025), -1, 0, 0, 0, false);
        TextView rangedEquals = createTextView("=", (int) (getScreenSize() * 0.015), -1, 17, 0, 0, false);
        TextView rangedPlus1 = createTextView("+", (int) (getScreenSize() * 0.015), -1, 17, 0, 0, false);
        TextView rangedPlus2 = createTextView("+", (int) (getScreenSize() * 0.015), -1, 17, 0, 0, false);
        TextView rangedPlus3 = createTextView("+", (int) (getScreenSize() * 0.015), -1, 17, 0, 0, false);
        TextView rangedPlus4 = createTextView("+", (int) (getScreenSize() * 0.015), -1, 17, 0, 0, false);
        TextView rangedPlus5 = createTextView("+", (int) (getScreenSize() * 0.015), -1, 17, 0, 0, false);
        TextView rangedButtonSpacer = createTextView(null, (int) (getScreenSize() * 0.005), -2, 0, 0, 0, false);
        // The string is again built from rangedAttackTotal, so repeating this gives the same
        // result. RangedAttackRollClickListener below takes the string built here.
        characterStats.totalRangedArray = characterStats.rangedAttackTotal.split("/");
        characterStats.totalRanged = "";
        try {
            for (int i = 0; i < characterStats.totalRangedArray.length; i++) {
                if (characterStats.totalRangedArray[i].contains("+")) {
                    if (Integer.parseInt(characterStats.totalRangedArray[i].substring(1)) + characterStats.rangedAdj
                            + characterStats.tempDexterityAdj >= 0) {
                        characterStats.totalRangedArray[i] = String.format("+%d",
                                Integer.parseInt(characterStats.totalRangedArray[i].substring(1))
                                + characterStats.rangedAdj + characterStats.tempDexterityAdj);
                    } else {
                        characterStats.totalRangedArray[i] = String.format("%d",
                                Integer.parseInt(characterStats.totalRangedArray[i].substring(1))
                                + characterStats.rangedAdj + characterStats.tempDexterityAdj);
                    }
                } else if (Integer.parseInt(characterStats.totalRangedArray[i]) + characterStats.rangedAdj
                        + characterStats.tempDexterityAdj >= 0) {
                    characterStats.totalRangedArray[i] = String.format("+%d",
                            Integer.parseInt(characterStats.totalRangedArray[i]) + characterStats.rangedAdj
                            + characterStats.tempDexterityAdj);
                } else {
                    characterStats.totalRangedArray[i] = String.format("%d",
                            Integer.parseInt(characterStats.totalRangedArray[i]) + characterStats.rangedAdj
                            + characterStats.tempDexterityAdj);
                }
                characterStats.totalRanged += characterStats.totalRangedArray[i];
                if (i != characterStats.totalRangedArray.length - 1) {
                    characterStats.totalRanged += "/";
                }
            }
        } catch (Exception e) {}
        if (characterStats.rangedAdj != 0 || characterStats.tempDexterityAdj != 0) {
            rangedTotalView.setBackgroundDrawable(getResources().getDrawable(R.drawable.greyback));
        }
        TextView rangedBaseView = createTextView(characterStats.rangedAttackBase, (int) (getScreenSize() * 0.175), -1, 17,
                -16777216, 0, true);
        if (characterStats.rangedAttackStat + characterStats.tempDexterityAdj > -1) {
            rangedStatView.setText(String.format("+%d", characterStats.rangedAttackStat + characterStats.tempDexterityAdj));
        }
        if (characterStats.tempDexterityAdj != 0) {
            rangedStatView.setBackgroundDrawable(getResources().getDrawable(R.drawable.greyback));
        }
        TextView rangedSizeView = createTextView(String.valueOf(characterStats.rangedAttackSize),
                (int) (getScreenSize() * 0.04), -1, 17, -16777216, 0, true);
        if (characterStats.rangedAttackSize > -1) {
            rangedSizeView.setText(String.format("+%d", characterStats.rangedAttackSize));
        }
        TextView rangedEpicView = createTextView(String.valueOf(characterStats.rangedAttackEpic),
                (int) (getScreenSize() * 0.04), -1, 17, -16777216, 0, true);
        if (characterStats.rangedAttackEpic > -1) {
            rangedEpicView.setText(String.format("+%d", characterStats.rangedAttackEpic));
        }
        TextView rangedMiscView = createTextView(String.valueOf(characterStats.rangedAttackMisc),
                (int) (getScreenSize() * 0.04), -1, 17, -16777216, 0, true);
        if (characterStats.rangedAttackMisc > -1) {
            rangedMiscView.setText(String.format("+%d", characterStats.rangedAttackMisc));
        }
        TextView rangedTempView = createTextView(String.valueOf(characterStats.rangedAttackTemp + characterStats.rangedAdj),
                (int) (getScreenSize() * 0.04), -1, 17, -16777216, 0, false);
        if (characterStats.rangedAttackTemp + characterStats.rangedAdj > -1) {
            rangedTempView.setText(String.format("+%d", characterStats.rangedAttackTemp + characterStats.rangedAdj));
        }
        rangedTempView.setBackgroundDrawable(getResources().getDrawable(R.drawable.blueborder));
        rangedTempView.setOnClickListener(new RangedTempAdjuster(this, rangedTotalView, rangedStatView, rangedTempView,
                rangedRollButton));
        // This takes totalRanged as built just above.
        rangedRollButton.setOnClickListener(new RangedAttackRollListener(this, "Ranged attack roll",
                characterStats.totalRanged, null, null, 99, 0));
        try {
            if (compactMode) {
                rangedEquals.setText(":");
                rangedTotalView.setLayoutParams(new LinearLayout.LayoutParams((int) (getScreenSize() * 0.14), -1));
            }
            rangedRow.addView(rangedRowSpacer);
            rangedRow.addView(rangedTotalView);
            rangedRow.addView(rangedEquals);
            if (!compactMode) {
                rangedRow.addView(rangedBaseView);
                rangedRow.addView(rangedPlus1);
                rangedRow.addView(rangedStatView);
                rangedRow.addView(rangedPlus2);
                rangedRow.addView(rangedSizeView);
                rangedRow.addView(rangedPlus3);
                rangedRow.addView(rangedEpicView);
                rangedRow.addView(rangedPlus4);
                rangedRow.addView(rangedMiscView);
                rangedRow.addView(rangedPlus5);
            }
            rangedRow.addView(rangedTempView);
            rangedRow.addView(rangedButtonSpacer);
            rangedRow.addView(rangedRollButton);
            attacksSection.addView(rangedRow);
        } catch (Exception e) {}
        TextView rangedSectionSpacer = createTextView(null, -2, (int) (getScreenSize() * 0.005), 0, 0, 0, false);
        try {
            attacksSection.addView(rangedSectionSpacer);
        } catch (Exception e) {}

        // Combat maneuver bonus
        LinearLayout cmbRow = createLayout(-2, -2, 0, 0, 0, false);
        LinearLayout cmbBadge = createLayout((int) (getScreenSize() * 0.135), (int) (getScreenSize() * 0.05), 1, 0,
                -16777216, false);
        TextView cmbBadgeTitle = createTextView("CMB", (int) (getScreenSize() * 0.135), (int) (getScreenSize() * 0.025), 17,
                -1, 20, false);
        TextView cmbBadgeSubtitle = createTextView("Attack Bonus", (int) (getScreenSize() * 0.135),
                (int) (getScreenSize() * 0.025), 17, -1, 10, false);
        try {
            cmbBadge.addView(cmbBadgeTitle);
            cmbBadge.addView(cmbBadgeSubtitle);
            cmbRow.addView(cmbBadge);
        } catch (Exception e) {}
        TextView cmbRowSpacer = createTextView(null, (int) (getScreenSize() * 0.0025), -1, 0, 0, 0, false);
        TextView cmbEquals = createTextView("=", (int) (getScreenSize() * 0.015), -1, 17, 0, 0, false);
        TextView cmbPlus1 = createTextView("+", (int) (getScreenSize() * 0.015), -1, 17, 0, 0, false);
        TextView cmbPlus2 = createTextView("+", (int) (getScreenSize() * 0.015), -1, 17, 0, 0, false);
        TextView cmbPlus3 = createTextView("+", (int) (getScreenSize() * 0.015), -1, 17, 0, 0, false);
        TextView cmbPlus4 = createTextView("+", (int) (getScreenSize() * 0.015), -1, 17, 0, 0, false);
        TextView cmbPlus5 = createTextView("+", (int) (getScreenSize() * 0.015), -1, 17, 0, 0, false);
        TextView cmbButtonSpacer = createTextView(null, (int) (getScreenSize() * 0.005), -2, 0, 0, 0, false);
        // ">= 0" here is the same test as the "> -1" used elsewhere.
        if (characterStats.cmbAttackTotal + cmbStatBonus + characterStats.cmbAdj >= 0) {
            cmbTotalView.setText(String.format("+%d", characterStats.cmbAttackTotal + cmbStatBonus + characterStats.cmbAdj));
        }
        if (characterStats.cmbAdj != 0 || cmbStatBonus != 0) {
            cmbTotalView.setBackgroundDrawable(getResources().getDrawable(R.drawable.greyback));
        }
        TextView cmbBaseView = createTextView(characterStats.cmbAttackBase, (int) (getScreenSize() * 0.175), -1, 17,
                -16777216, 0, true);
        if (characterStats.cmbAttackStat + cmbStatBonus > -1) {
            cmbStatView.setText(String.format("+%d", characterStats.cmbAttackStat + cmbStatBonus));
        }
        if (cmbStatBonus != 0) {
            cmbStatView.setBackgroundDrawable(getResources().getDrawable(R.drawable.greyback));
        }
        TextView cmbSizeView = createTextView(String.valueOf(characterStats.cmbAttackSize), (int) (getScreenSize() * 0.04), -1,
                17, -16777216, 0, true);
        if (characterStats.cmbAttackSize > -1) {
            cmbSizeView.setText(String.format("+%d", characterStats.cmbAttackSize));
        }
        TextView cmbEpicView = createTextView(String.valueOf(characterStats.cmbAttackEpic), (int) (getScreenSize() * 0.04), -1,
                17, -16777216, 0, true);
        if (characterStats.cmbAttackEpic > -1) {
            cmbEpicView.setText(String.format("+%d", characterStats.cmbAttackEpic));
        }
        TextView cmbMiscView = createTextView(String.valueOf(characterStats.cmbAttackMisc), (int) (getScreenSize() * 0.04), -1,
                17, -16777216, 0, true);
        if (characterStats.cmbAttackMisc > -1) {
            cmbMiscView.setText(String.format("+%d", characterStats.cmbAttackMisc));
        }
        TextView cmbTempView = createTextView(String.valueOf(characterStats.cmbAttackTemp + characterStats.cmbAdj),
                (int) (getScreenSize() * 0.04), -1, 17, -16777216, 0, false);
        if (characterStats.cmbAttackTemp + characterStats.cmbAdj > -1) {
            cmbTempView.setText(String.format("+%d", characterStats.cmbAttackTemp + characterStats.cmbAdj));
        }
        cmbTempView.setBackgroundDrawable(getResources().getDrawable(R.drawable.blueborder));
        try {
            if (compactMode) {
                cmbEquals.setText(":");
                cmbTotalView.setLayoutParams(new LinearLayout.LayoutParams((int) (getScreenSize() * 0.14), -1));
            }
            cmbRow.addView(cmbRowSpacer);
            cmbRow.addView(cmbTotalView);
            cmbRow.addView(cmbEquals);
            if (!compactMode) {
                cmbRow.addView(cmbBaseView);
                cmbRow.addView(cmbPlus1);
                cmbRow.addView(cmbStatView);
                cmbRow.addView(cmbPlus2);
                cmbRow.addView(cmbSizeView);
                cmbRow.addView(cmbPlus3);
                cmbRow.addView(cmbEpicView);
                cmbRow.addView(cmbPlus4);
                cmbRow.addView(cmbMiscView);
                cmbRow.addView(cmbPlus5);
            }
            cmbRow.addView(cmbTempView);
            cmbRow.addView(cmbButtonSpacer);
            cmbRow.addView(cmbRollButton);
            attacksSection.addView(cmbRow);
            armourList.addView(attacksSection);
        } catch (Exception e) {}

        // Base attack bonus
        LinearLayout babSection = createLayout(-1, -1, 1, 17, 0, false);
        LinearLayout babRow = createLayout(-2, -2, 0, 0, 0, false);
        LinearLayout babBadge = createLayout((int) (getScreenSize() * 0.4), (int) (getScreenSize() * 0.05), 1, 0,
                -16777216, false);
        TextView babBadgeTitle = createTextView("BASE ATTACK BONUS", (int) (getScreenSize() * 0.4),
                (int) (getScreenSize() * 0.05), 17, -1, 20, false);
        try {
            if (compactMode) {
                babRow.addView(createTextView(null, (int) (getScreenSize() * 0.0025), -2, 0, 0, 0, false));
                // In compact mode the BAB badge shrinks to 0.155 width and text size 15, and the
                // section is left-aligned to match the initiative row.
                babBadgeTitle.setTextSize(scaleTextSize(15.0F));
                babBadgeTitle.setLayoutParams(new LinearLayout.LayoutParams((int) (getScreenSize() * 0.155), -1));
                babBadge.setLayoutParams(new LinearLayout.LayoutParams((int) (getScreenSize() * 0.155), -1));
                babSection.setGravity(3);
            }
            babBadge.addView(babBadgeTitle);
            babRow.addView(babBadge);
        } catch (Exception e) {}
        TextView babRowSpacer = createTextView(null, (int) (getScreenSize() * 0.0025), -1, 0, 0, 0, false);
        TextView babButtonSpacer = createTextView(null, (int) (getScreenSize() * 0.005), -2, 0, 0, 0, false);
        TextView babView = createTextView(characterStats.baseAttackBonus, (int) (getScreenSize() * 0.175), -1, 17, -16777216,
                0, true);
        if (compactMode) {
            babView.setLayoutParams(new LinearLayout.LayoutParams((int) (getScreenSize() * 0.175), -1));
        }
        ImageButton babRollButton = createImageButton((int) (getScreenSize() * 0.05), (int) (getScreenSize() * 0.05),
                getResources().getDrawable(R.drawable.die));
        babRollButton.setOnClickListener(new DialogMenuItemListener(this, "Base Attack Bonus roll",
                characterStats.baseAttackBonus, null, null, 99, 0));
        try {
            babRow.addView(babRowSpacer);
            babRow.addView(babView);
            babRow.addView(babButtonSpacer);
            babRow.addView(babRollButton);
            babSection.addView(babRow);
            armourList.addView(babSection);
        } catch (Exception e) {}

        // Combat maneuvers
        LinearLayout maneuversRow = createLayout(-1, -2, 0, 0, 0, false);
        maneuversRow.setPadding(5, 15, 5, 15);
        LinearLayout maneuversSection = createLayout((int) (getScreenSize() * 0.45), -2, 1, 0, 0, false);
        LinearLayout maneuversHeaderRow = createLayout(-1, (int) (getScreenSize() * 0.03), 0, 0, 0, false);
        TextView maneuversHeaderBlank = createTextView(null, (int) (getScreenSize() * 0.135), -1, 81, -16777216, 10, false);
        TextView maneuversHeaderGap1 = createTextView(null, (int) (getScreenSize() * 0.0025), -1, 0, 0, 0, false);
        TextView grappleHeader = createTextView("Grapple", (int) (getScreenSize() * 0.04), -1, 81, -16777216, 10, false);
        TextView maneuversHeaderGap2 = createTextView(null, (int) (getScreenSize() * 0.0025), -1, 0, 0, 0, false);
        TextView tripHeader = createTextView("Trip", (int) (getScreenSize() * 0.04), -1, 81, -16777216, 10, false);
        TextView maneuversHeaderGap3 = createTextView(null, (int) (getScreenSize() * 0.0025), -1, 0, 0, 0, false);
        TextView disarmHeader = createTextView("Disarm", (int) (getScreenSize() * 0.04), -1, 81, -16777216, 10, false);
        TextView maneuversHeaderGap4 = createTextView(null, (int) (getScreenSize() * 0.0025), -1, 0, 0, 0, false);
        TextView sunderHeader = createTextView("Sunder", (int) (getScreenSize() * 0.04), -1, 81, -16777216, 10, false);
        TextView maneuversHeaderGap5 = createTextView(null, (int) (getScreenSize() * 0.0025), -1, 0, 0, 0, false);
        TextView bullRushHeader = createTextView("Bull Rush", (int) (getScreenSize() * 0.04), -1, 81, -16777216, 10, false);
        TextView maneuversHeaderGap6 = createTextView(null, (int) (getScreenSize() * 0.0025), -1, 0, 0, 0, false);
        TextView overrunHeader = createTextView("Overrun", (int) (getScreenSize() * 0.04), -1, 81, -16777216, 10, false);
        // The maneuver headers shrink to 9 only when the screen is narrow and not wide.
        if (!wideScreen && narrowScreen) {
            grappleHeader.setTextSize(scaleTextSize(9.0F));
            tripHeader.setTextSize(scaleTextSize(9.0F));
            disarmHeader.setTextSize(scaleTextSize(9.0F));
            sunderHeader.setTextSize(scaleTextSize(9.0F));
            bullRushHeader.setTextSize(scaleTextSize(9.0F));
            overrunHeader.setTextSize(scaleTextSize(9.0F));
        }
        try {
            if (compactMode) {
                // In compact mode the blank header cell, the CMB badge and the CMD badge all
                // shrink to 0.0775, keeping the maneuver columns aligned. Change them together.
                maneuversHeaderBlank.setLayoutParams(new LinearLayout.LayoutParams((int) (getScreenSize() * 0.0775), -1));
            }
            maneuversHeaderRow.addView(maneuversHeaderBlank);
            maneuversHeaderRow.addView(maneuversHeaderGap1);
            maneuversHeaderRow.addView(grappleHeader);
            maneuversHeaderRow.addView(maneuversHeaderGap2);
            maneuversHeaderRow.addView(tripHeader);
            maneuversHeaderRow.addView(maneuversHeaderGap3);
            maneuversHeaderRow.addView(disarmHeader);
            maneuversHeaderRow.addView(maneuversHeaderGap4);
            maneuversHeaderRow.addView(sunderHeader);
            maneuversHeaderRow.addView(maneuversHeaderGap5);
            maneuversHeaderRow.addView(bullRushHeader);
            maneuversHeaderRow.addView(maneuversHeaderGap6);
            maneuversHeaderRow.addView(overrunHeader);
            maneuversSection.addView(maneuversHeaderRow);
        } catch (Exception e) {}
        TextView maneuversHeaderSpacer = createTextView(null, -2, (int) (getScreenSize() * 0.005), 0, 0, 0, false);
        try {
            maneuversSection.addView(maneuversHeaderSpacer);
        } catch (Exception e) {}
        LinearLayout cmbManeuverRow = createLayout(-2, -2, 0, 0, 0, false);
        LinearLayout cmbManeuverBadge = createLayout((int) (getScreenSize() * 0.135), (int) (getScreenSize() * 0.05), 1,
                0, -16777216, false);
        TextView cmbManeuverBadgeTitle = createTextView("CMB", (int) (getScreenSize() * 0.135), -1, 17, -1, 20, false);
        try {
            if (compactMode) {
                cmbManeuverBadge.setLayoutParams(new LinearLayout.LayoutParams((int) (getScreenSize() * 0.0775),
                        (int) (getScreenSize() * 0.05)));
                cmbManeuverBadgeTitle.setLayoutParams(new LinearLayout.LayoutParams((int) (getScreenSize() * 0.0775), -1));
            }
            cmbManeuverBadge.addView(cmbManeuverBadgeTitle);
            cmbManeuverRow.addView(cmbManeuverBadge);
        } catch (Exception e) {}
        TextView cmbManeuverRowSpacer = createTextView(null, (int) (getScreenSize() * 0.0025), -1, 0, 0, 0, false);
        TextView cmbManeuverGap1 = createTextView(null, (int) (getScreenSize() * 0.0025), -1, 17, 0, 0, false);
        TextView cmbManeuverGap2 = createTextView(null, (int) (getScreenSize() * 0.0025), -1, 17, 0, 0, false);
        TextView cmbManeuverGap3 = createTextView(null, (int) (getScreenSize() * 0.0025), -1, 17, 0, 0, false);
        TextView cmbManeuverGap4 = createTextView(null, (int) (getScreenSize() * 0.0025), -1, 17, 0, 0, false);
        TextView cmbManeuverGap5 = createTextView(null, (int) (getScreenSize() * 0.0025), -1, 17, 0, 0, false);
        TextView cmbManeuverButtonSpacer = createTextView(null, (int) (getScreenSize() * 0.005), -2, 0, 0, 0, false);
        // Attached here rather than in the CMB row block because it needs cmbManeuverRollButton
        // and all maneuver views.
        cmbTempView.setOnClickListener(new AdjustCmbListener(this, cmbTotalView, cmbTempView, cmbRollButton,
                cmbGrappleView, cmbTripView, cmbDisarmView, cmbSunderView, cmbBullRushView, cmbOverrunView, cmdGrappleView,
                cmdTripView, cmdDisarmView, cmdSunderView, cmdBullRushView, cmdOverrunView, cmbManeuverRollButton));
        // The bonus is captured at build time, using the cmbStatBonus and cmbAdj set above.
        cmbRollButton.setOnClickListener(new MainRollDialogClick(this, "Cmb check",
                characterStats.cmbAttackTotal + cmbStatBonus + characterStats.cmbAdj));
        cmbGrappleView.setOnClickListener(new MainGrapplePressListener(this, cmbManeuverRollButton, cmbGrappleView,
                cmbTripView, cmbDisarmView, cmbSunderView, cmbBullRushView, cmbOverrunView));
        cmbTripView.setOnClickListener(new MainTripPressListener(this, cmbManeuverRollButton, cmbGrappleView, cmbTripView,
                cmbDisarmView, cmbSunderView, cmbBullRushView, cmbOverrunView));
        cmbDisarmView.setOnClickListener(new MainDisarmPressListener(this, cmbManeuverRollButton, cmbGrappleView,
                cmbTripView, cmbDisarmView, cmbSunderView, cmbBullRushView, cmbOverrunView));
        cmbSunderView.setOnClickListener(new CmbSunderClickListener3(this, cmbManeuverRollButton, cmbGrappleView,
                cmbTripView, cmbDisarmView, cmbSunderView, cmbBullRushView, cmbOverrunView));
        cmbBullRushView.setOnClickListener(new CmbBullRushClickListener3(this, cmbManeuverRollButton, cmbGrappleView,
                cmbTripView, cmbDisarmView, cmbSunderView, cmbBullRushView, cmbOverrunView));
        cmbOverrunView.setOnClickListener(new CmbOverrunClickListener3(this, cmbManeuverRollButton, cmbGrappleView,
                cmbTripView, cmbDisarmView, cmbSunderView, cmbBullRushView, cmbOverrunView));
        // Reselect the maneuver that was active last time.
        try {
            // 1 to 6 map to grapple, trip, disarm, sunder, bull rush and overrun, in that order.
            switch (characterStats.currentCmb) {
                case 1:
                    {
                        cmbGrappleView.performClick();
                        break;
                    }
                case 2:
                    {
                        cmbTripView.performClick();
                        break;
                    }
                case 3:
                    {
                        cmbDisarmView.performClick();
                        break;
                    }
                case 4:
                    {
                        cmbSunderView.performClick();
                        break;
                    }
                case 5:
                    {
                        cmbBullRushView.performClick();
                        break;
                    }
                case 6:
                    {
                        cmbOverrunView.performClick();
                        break;
                    }
                default:
                    break;
            }
        } catch (Exception e) {}
        try {
            cmbManeuverRow.addView(cmbManeuverRowSpacer);
            cmbManeuverRow.addView(cmbGrappleView);
            cmbManeuverRow.addView(cmbManeuverGap1);
            cmbManeuverRow.addView(cmbTripView);
            cmbManeuverRow.addView(cmbManeuverGap2);
            cmbManeuverRow.addView(cmbDisarmView);
            cmbManeuverRow.addView(cmbManeuverGap3);
            cmbManeuverRow.addView(cmbSunderView);
            cmbManeuverRow.addView(cmbManeuverGap4);
            cmbManeuverRow.addView(cmbBullRushView);
            cmbManeuverRow.addView(cmbManeuverGap5);
            cmbManeuverRow.addView(cmbOverrunView);
            cmbManeuverRow.addView(cmbManeuverButtonSpacer);
            cmbManeuverRow.addView(cmbManeuverRollButton);
            maneuversSection.addView(cmbManeuverRow);
        } catch (Exception e) {}
        TextView cmbManeuverSectionSpacer = createTextView(null, -2, (int) (getScreenSize() * 0.005), 0, 0, 0, false);
        try {
            maneuversSection.addView(cmbManeuverSectionSpacer);
        } catch (Exception e) {}
        LinearLayout cmdRow = createLayout(-2, -2, 0, 0, 0, false);
        LinearLayout cmdBadge = createLayout((int) (getScreenSize() * 0.135), (int) (getScreenSize() * 0.05), 1, 0,
                -16777216, false);
        TextView cmdBadgeTitle = createTextView("CMD", (int) (getScreenSize() * 0.135), -1, 17, -1, 20, false);
        try {
            if (compactMode) {
                cmdBadge.setLayoutParams(new LinearLayout.LayoutParams((int) (getScreenSize() * 0.0775),
                        (int) (getScreenSize() * 0.05)));
                cmdBadgeTitle.setLayoutParams(new LinearLayout.LayoutParams((int) (getScreenSize() * 0.0775), -1));
            }
            cmdBadge.addView(cmdBadgeTitle);
            cmdRow.addView(cmdBadge);
        } catch (Exception e) {}
        TextView cmdRowSpacer = createTextView(null, (int) (getScreenSize() * 0.0025), -1, 0, 0, 0, false);
        TextView cmdGap1 = createTextView(null, (int) (getScreenSize() * 0.0025), -1, 17, 0, 0, false);
        TextView cmdGap2 = createTextView(null, (int) (getScreenSize() * 0.0025), -1, 17, 0, 0, false);
        TextView cmdGap3 = createTextView(null, (int) (getScreenSize() * 0.0025), -1, 17, 0, 0, false);
        TextView cmdGap4 = createTextView(null, (int) (getScreenSize() * 0.0025), -1, 17, 0, 0, false);
        TextView cmdGap5 = createTextView(null, (int) (getScreenSize() * 0.0025), -1, 17, 0, 0, false);
        try {
            cmdRow.addView(cmdRowSpacer);
            cmdRow.addView(cmdGrappleView);
            cmdRow.addView(cmdGap1);
            cmdRow.addView(cmdTripView);
            cmdRow.addView(cmdGap2);
            cmdRow.addView(cmdDisarmView);
            cmdRow.addView(cmdGap3);
            cmdRow.addView(cmdSunderView);
            cmdRow.addView(cmdGap4);
            cmdRow.addView(cmdBullRushView);
            cmdRow.addView(cmdGap5);
            cmdRow.addView(cmdOverrunView);
            maneuversSection.addView(cmdRow);
            maneuversRow.addView(maneuversSection);
            armourList.addView(maneuversRow);
        } catch (Exception e) {}
        LinearLayout combatModifiersSection = createLayout(-1, -1, 1, 0, 0, false);
        TextView combatModifiersSpacer = createTextView(null, -1, (int) (getScreenSize() * 0.035), 0, 0, 0, false);
        TextView combatModifiersView = createTextView(String.format("Conditional Combat Modifiers: %s",
                characterStats.conditionalCombatModifiers), -1, -1, 0, -16777216, 12, true);
        combatModifiersView.setPadding(5, 5, 5, 5);
        try {
            combatModifiersSection.addView(combatModifiersSpacer);
            combatModifiersSection.addView(combatModifiersView);
            // Unlike the save modifiers, conditional combat modifiers are shown in compact mode
            // too.
            maneuversRow.addView(combatModifiersSection);
        } catch (Exception e) {}

        // Languages
        LinearLayout languagesSection = createLayout(-1, -1, 1, 0, 0, false);
        languagesSection.setPadding(5, 15, 5, 0);
        TextView languagesHeader = createTextView("Languages", -1, -2, 1, -1, 0, false);
        // -16777216 is 0xFF000000, opaque black.
        languagesHeader.setBackgroundColor(-16777216);
        TextView languagesView = createTextView(characterStats.languages, -1, -2, 0, -16777216, 0, true);
        languagesView.setPadding(5, 0, 5, 0);
        try {
            languagesSection.addView(languagesHeader);
            languagesSection.addView(languagesView);
            armourList.addView(languagesSection);
        } catch (Exception e) {}

        // Weapon proficiencies
        LinearLayout weaponProficienciesSection = createLayout(-1, -1, 1, 0, 0, false);
        weaponProficienciesSection.setPadding(5, 15, 5, 0);
        TextView weaponProficienciesHeader = createTextView("Weapon Proficiencies", -1, -2, 1, -1, 0, false);
        weaponProficienciesHeader.setBackgroundColor(-16777216);
        TextView weaponProficienciesView = createTextView(characterStats.weaponProficiencies, -1, -2, 0, -16777216, 0, true);
        weaponProficienciesView.setPadding(5, 0, 5, 0);
        try {
            weaponProficienciesSection.addView(weaponProficienciesHeader);
            weaponProficienciesSection.addView(weaponProficienciesView);
            // The weapon proficiencies section is built either way, but it is only added when
            // coinageMode is off.
            if (!coinageMode) {
                armourList.addView(weaponProficienciesSection);
            }
        } catch (Exception e) {}
        try {
            // The finished sheet is attached only after every section is filled: armourList into
            // armourTable, then the scroll view, then the root layout. Each of these can have
            // only one parent.
            armourTable.addView(armourList);
            scrollView.addView(armourTable);
            rootLayout.addView(scrollView);
        } catch (Exception e) {}
        return view;
    }

    /**
     * Builds the feats, items and skills pages into rootLayout. Each builder puts armourList into
     * armourTable, armourTable into scrollView and scrollView into rootLayout. A view can have only
     * one parent, so these containers must be unattached for each build.
     */
    /****************
     * NESTED FEAT VIEW
    ****************/    
    final View buildFeatsView(LayoutInflater inflater, ViewGroup container,
			final Bundle savedInstanceState)
	{		
		//Print out the main content of the page
    	View view = this.createContentView(inflater, container, savedInstanceState);
		
		// Create the header row and one list per section
		LinearLayout contentHeader = this.createLayout(0, 0, LinearLayout.HORIZONTAL, Gravity.NO_GRAVITY, Color.BLACK, false);
		LinearLayout featList = this.createLayout(0, 0, LinearLayout.VERTICAL, Gravity.NO_GRAVITY, Color.TRANSPARENT, false);
		LinearLayout traitList = this.createLayout(0, 0, LinearLayout.VERTICAL, Gravity.NO_GRAVITY, Color.TRANSPARENT, false);
		LinearLayout abilityList = this.createLayout(0, 0, LinearLayout.VERTICAL, Gravity.NO_GRAVITY, Color.TRANSPARENT, false);
		LinearLayout attackList = this.createLayout(0, 0, LinearLayout.VERTICAL, Gravity.NO_GRAVITY, Color.TRANSPARENT, false);
		LinearLayout trickList = this.createLayout(0, 0, LinearLayout.VERTICAL, Gravity.NO_GRAVITY, Color.TRANSPARENT, false);
		
		//Create the clickable headers
		final TextView featHeader = this.createTextView("Feats", LayoutParams.MATCH_PARENT, (int)(0.05 * getScreenWidth()), Gravity.CENTER, getAccentColor(), Color.TRANSPARENT, false);
		featHeader.setBackgroundColor(Color.BLACK);
		// The listener holds the list itself, not the header. The header stays visible when the
		// list is collapsed, so a tap can expand it again.
		featHeader.setOnClickListener(new FeatsToggleListener(this, featList));
		
		final TextView traitHeader = this.createTextView("Traits", LayoutParams.MATCH_PARENT, (int)(0.05 * getScreenWidth()), Gravity.CENTER, getAccentColor(), Color.TRANSPARENT, false);
		traitHeader.setBackgroundColor(Color.BLACK);
		traitHeader.setOnClickListener(new TraitsToggleListener(this, traitList));
		
		final TextView abilityHeader = this.createTextView("Special Abilities", LayoutParams.MATCH_PARENT, (int)(0.05 * getScreenWidth()), Gravity.CENTER, getAccentColor(), Color.TRANSPARENT, false);
		abilityHeader.setBackgroundColor(Color.BLACK);
		abilityHeader.setOnClickListener(new SpecialAbilitiesToggleListener(this, abilityList));
		
		final TextView attackHeader = this.createTextView("Special Attacks", LayoutParams.MATCH_PARENT, (int)(0.05 * getScreenWidth()), Gravity.CENTER, getAccentColor(), Color.TRANSPARENT, false);
		attackHeader.setBackgroundColor(Color.BLACK);
		attackHeader.setOnClickListener(new SpecialAttacksToggleListener(this, attackList));
		
		final TextView trickHeader = this.createTextView("Animal Tricks", LayoutParams.MATCH_PARENT, (int)(0.05 * getScreenWidth()), Gravity.CENTER, getAccentColor(), Color.TRANSPARENT, false);
		trickHeader.setBackgroundColor(Color.BLACK);
		trickHeader.setOnClickListener(new AnimalTricksToggleListener(this, trickList));
				
		//Add the two fields to the title row
		TextView headerName = this.createTextView("Name", (int)(getScreenWidth() * 0.15), LayoutParams.WRAP_CONTENT, Gravity.NO_GRAVITY, Color.WHITE, Color.TRANSPARENT, false);
		headerName.setPadding(5, 0, 5, 0);
		// The title column must use the same width as the name cells below, 0.15 or 0.1 in compact
		// mode, so the columns align.
		if(compactLayout)
			headerName.setLayoutParams(new android.widget.LinearLayout.LayoutParams((int)(getScreenWidth() * 0.1), LayoutParams.WRAP_CONTENT));
		
		TextView headerRequirement = this.createTextView("Description", LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.NO_GRAVITY, Color.WHITE, Color.TRANSPARENT, false);
		
		try
		{
			// Any exception from addView, such as a child that already has a parent, is swallowed
			// here. The header row is then silently left out.
			contentHeader.addView(headerName);
			contentHeader.addView(headerRequirement);
			this.rootLayout.addView(contentHeader);
		}catch(Exception exc){}
		
		// If we have any feats at all...
		if(characterStats.feats.size() > 0)
		{
			//Config the data rows
			int featCount = 0;
			int abilityCount = 0;
			int traitCount = 0;
			int attackCount = 0;
			int trickCount = 0;
			// Add a new row for each feat
			for(Feat item : characterStats.feats)
			{
				// Only the types feat, ability, trait, specialAttack and animalTrick are shown,
				// matched in any case. Any other type is skipped, and item.type must not be null.
				if(item.type.equalsIgnoreCase("feat"))
				{
					LinearLayout featRow = this.createLayout(0, 0, LinearLayout.HORIZONTAL, Gravity.NO_GRAVITY, Color.TRANSPARENT, false);
					final TextView name = this.createTextView(item.name, (int)(getScreenWidth() * 0.15), LayoutParams.WRAP_CONTENT, Gravity.NO_GRAVITY, Color.BLACK, Color.TRANSPARENT, false);
					name.setPadding(5, 0, 5, 0);
					
					if(compactLayout)
						name.setLayoutParams(new android.widget.LinearLayout.LayoutParams((int)(getScreenWidth() * 0.1), LayoutParams.WRAP_CONTENT));
					
					final TextView description = this.createTextView(item.description, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.NO_GRAVITY, Color.BLACK, Color.TRANSPARENT, false);
					description.setPadding(0, 0, 10, 0);
					
					//Set a background on every second row to make reading easier
					if(featCount % 2 == 0)
					{
						featRow.setBackgroundColor(Color.LTGRAY);	
					}
					
					featCount++;
					
					try
					{
						featRow.addView(name);
						featRow.addView(description);
						featList.addView(featRow);
					}catch(Exception exc){}
				}
				else if(item.type.equalsIgnoreCase("ability"))
				{
					LinearLayout featRow = this.createLayout(0, 0, LinearLayout.HORIZONTAL, Gravity.NO_GRAVITY, Color.TRANSPARENT, false);
					final TextView name = this.createTextView(item.name, (int)(getScreenWidth() * 0.15), LayoutParams.WRAP_CONTENT, Gravity.NO_GRAVITY, Color.BLACK, Color.TRANSPARENT, false);
					name.setPadding(5, 0, 10, 0);
					
					if(compactLayout)
						name.setLayoutParams(new android.widget.LinearLayout.LayoutParams((int)(getScreenWidth() * 0.1), LayoutParams.WRAP_CONTENT));
					
					final TextView description = this.createTextView(item.description, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.NO_GRAVITY, Color.BLACK, Color.TRANSPARENT, false);
					description.setPadding(0, 0, 10, 0);
					
					//Set a background on every second row to make reading easier
					if(abilityCount % 2 == 0)
					{
						featRow.setBackgroundColor(Color.LTGRAY);	
					}
					
					abilityCount++;
					
					try
					{
						featRow.addView(name);
						featRow.addView(description);
						abilityList.addView(featRow);
					}catch(Exception exc){}
				}
				else if(item.type.equalsIgnoreCase("trait"))
				{
					LinearLayout featRow = this.createLayout(0, 0, LinearLayout.HORIZONTAL, Gravity.NO_GRAVITY, Color.TRANSPARENT, false);
					final TextView name = this.createTextView(item.name, (int)(getScreenWidth() * 0.15), LayoutParams.WRAP_CONTENT, Gravity.NO_GRAVITY, Color.BLACK, Color.TRANSPARENT, false);
					name.setPadding(5, 0, 10, 0);
					
					if(compactLayout)
						name.setLayoutParams(new android.widget.LinearLayout.LayoutParams((int)(getScreenWidth() * 0.1), LayoutParams.WRAP_CONTENT));
					
					final TextView description = this.createTextView(item.description, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.NO_GRAVITY, Color.BLACK, Color.TRANSPARENT, false);
					description.setPadding(0, 0, 10, 0);
					
					//Set a background on every second row to make reading easier
					if(traitCount % 2 == 0)
					{
						featRow.setBackgroundColor(Color.LTGRAY);	
					}
					
					traitCount++;
					
					try
					{
						featRow.addView(name);
						featRow.addView(description);
						traitList.addView(featRow);
					}catch(Exception exc){}
				}
				else if(item.type.equalsIgnoreCase("specialAttack"))
				{
					LinearLayout featRow = this.createLayout(0, 0, LinearLayout.HORIZONTAL, Gravity.NO_GRAVITY, Color.TRANSPARENT, false);
					final TextView name = this.createTextView(item.name, (int)(getScreenWidth() * 0.15), LayoutParams.WRAP_CONTENT, Gravity.NO_GRAVITY, Color.BLACK, Color.TRANSPARENT, false);
					name.setPadding(5, 0, 10, 0);
					
					if(compactLayout)
						name.setLayoutParams(new android.widget.LinearLayout.LayoutParams((int)(getScreenWidth() * 0.1), LayoutParams.WRAP_CONTENT));
					
					final TextView description = this.createTextView(item.description, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.NO_GRAVITY, Color.BLACK, Color.TRANSPARENT, false);
					description.setPadding(0, 0, 10, 0);
					
					//Set a background on every second row to make reading easier
					if(attackCount % 2 == 0)
					{
						featRow.setBackgroundColor(Color.LTGRAY);	
					}
					
					attackCount++;
					
					try
					{
						featRow.addView(name);
						featRow.addView(description);
						attackList.addView(featRow);
					}catch(Exception exc){}
				}
				else if(item.type.equalsIgnoreCase("animalTrick"))
				{
					LinearLayout featRow = this.createLayout(0, 0, LinearLayout.HORIZONTAL, Gravity.NO_GRAVITY, Color.TRANSPARENT, false);
					final TextView name = this.createTextView(item.name, (int)(getScreenWidth() * 0.15), LayoutParams.WRAP_CONTENT, Gravity.NO_GRAVITY, Color.BLACK, Color.TRANSPARENT, false);
					name.setPadding(5, 0, 10, 0);
					
					if(compactLayout)
						name.setLayoutParams(new android.widget.LinearLayout.LayoutParams((int)(getScreenWidth() * 0.1), LayoutParams.WRAP_CONTENT));
					
					final TextView description = this.createTextView(item.description, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.NO_GRAVITY, Color.BLACK, Color.TRANSPARENT, false);
					description.setPadding(0, 0, 10, 0);
					
					//Set a background on every second row to make reading easier
					if(trickCount % 2 == 0)
					{
						featRow.setBackgroundColor(Color.LTGRAY);	
					}
					
					trickCount++;
					
					try
					{
						featRow.addView(name);
						featRow.addView(description);
						trickList.addView(featRow);
					}catch(Exception exc){}
				}
			}
			
			// Sections are added in the order feats, attacks, tricks, abilities, traits, not the
			// order the lists were built. A section with no entries gets neither header nor list.
			if(featCount > 0)
			{
				try
				{
					armourList.addView(featHeader);
					armourList.addView(featList);		
				}catch(Exception exc){}
			}
			if(attackCount > 0)
			{
				try
				{
					armourList.addView(attackHeader);
					armourList.addView(attackList);		
				}catch(Exception exc){}
			}
			if(trickCount > 0)
			{
				try
				{
					armourList.addView(trickHeader);
					armourList.addView(trickList);		
				}catch(Exception exc){}
			}
			if(abilityCount > 0)
			{
				try
				{
					armourList.addView(abilityHeader);
					armourList.addView(abilityList);		
				}catch(Exception exc){}
			}
			if(traitCount > 0)
			{
				try
				{
					armourList.addView(traitHeader);
					armourList.addView(traitList);		
				}catch(Exception exc){}
			}
			
			//If any of the lists was set to be hidden hide it.
			if(!characterStats.featsExpanded)
				featList.setVisibility(LinearLayout.GONE);
			if(!characterStats.traitsExpanded)
				traitList.setVisibility(LinearLayout.GONE);
			if(!characterStats.specialAbilitiesExpanded)
				abilityList.setVisibility(LinearLayout.GONE);
			if(!characterStats.animalTricksExpanded)
				trickList.setVisibility(LinearLayout.GONE);
			if(!characterStats.specialAttacksExpanded)
				attackList.setVisibility(LinearLayout.GONE);
			
			// If the feat list holds no entry of a known type, this still adds an empty table to
			// the screen.
			try
			{
				//Add the stuff to the screen
				armourTable.addView(armourList);
				this.scrollView.addView(armourTable);
				this.rootLayout.addView(scrollView);
			}catch(Exception exc){}
		}
		//No feats
		else
		{
			// A null name is formatted as the text "null".
			TextView noHoldings = this.createTextView(String.format("%s has no feats, traits or special abilities", characterStats.name), 
					0, 0, Gravity.NO_GRAVITY, Color.BLACK, Color.TRANSPARENT, false);
			noHoldings.setPadding(5, 5, 5, 5);
			
			try
			{
				armourList.addView(noHoldings);
				
				//Add the stuff to the screen
				armourTable.addView(armourList);
				this.scrollView.addView(armourTable);
				this.rootLayout.addView(scrollView);
			}catch(Exception exc){}
		}
		
		return view;
	}

	/**
	 * The index is stored in lastRollResult, the same field getPageIndex reads back.
	 */
	public static void setPageIndex(int index)
    {
		lastRollResult = index;
    }

    public static int getPageIndex()
    {
    	return lastRollResult;
    }

	/*******************************
	 * PAGE CONTENT VIEW BUILDERS
	*******************************/
	/********************************
	 * NESTED ITEMS VIEW
	********************************/
	// The view builder for the items view
	final View buildItemsView(LayoutInflater inflater, ViewGroup container,
			final Bundle savedInstanceState)
	{		
     	// Initialise the content layout for this page
		View view = this.createContentView(inflater, container, savedInstanceState);
     		
		// Add the title row
		LinearLayout titleRow = this.createLayout(0, 0, LinearLayout.HORIZONTAL, Gravity.NO_GRAVITY, Color.BLACK, false);
		
		//Add the six fields to the title row
				TextView headerName = this.createTextView("Name", (int)(getScreenWidth() * 0.15), LayoutParams.WRAP_CONTENT, Gravity.NO_GRAVITY, Color.WHITE, Color.TRANSPARENT, false);
				headerName.setPadding(5, 0, 10, 0);
				
				TextView headerDescription = this.createTextView("Description", (int)(getScreenWidth() * 0.475), LayoutParams.WRAP_CONTENT, Gravity.NO_GRAVITY, Color.WHITE, Color.TRANSPARENT, false);
				TextView headerLocation = this.createTextView("Location", (int)(getScreenWidth() * 0.075), LayoutParams.WRAP_CONTENT, Gravity.NO_GRAVITY, Color.WHITE, Color.TRANSPARENT, false);
				TextView headerQuantity = this.createTextView("Qty", (int)(getScreenWidth() * 0.03), LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL, Color.WHITE, Color.TRANSPARENT, false);
				
				// Compact mode narrows name, description and quantity, and leaves out location,
				// weight and cost. The row loop below applies the same rules so cells stay under
				// their headers.
				if(compactLayout)
				{
					headerName.setLayoutParams(new android.widget.LinearLayout.LayoutParams((int)(getScreenWidth() * 0.1), LayoutParams.WRAP_CONTENT));
					headerDescription.setLayoutParams(new android.widget.LinearLayout.LayoutParams((int)(getScreenWidth() * 0.25), LayoutParams.WRAP_CONTENT));
					headerQuantity.setLayoutParams(new android.widget.LinearLayout.LayoutParams((int)(getScreenWidth() * 0.05), LayoutParams.WRAP_CONTENT));
				}
				
				TextView headerWeight = this.createTextView("Wt", (int)(getScreenWidth() * 0.05), LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL, Color.WHITE, Color.TRANSPARENT, false);
				// Cost takes the remaining width. In full mode the fixed columns use 0.15 + 0.475
				// + 0.075 + 0.03 + 0.05 = 0.78 of the screen width.
				TextView headerValue = this.createTextView("Cost", LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL, Color.WHITE, Color.TRANSPARENT, false);
				
				try
				{
					titleRow.addView(headerName);
					titleRow.addView(headerDescription);
					if(!compactLayout)
						titleRow.addView(headerLocation);
					titleRow.addView(headerQuantity);
					if(!compactLayout)
						titleRow.addView(headerWeight);
					if(!compactLayout)
						titleRow.addView(headerValue);
					this.rootLayout.addView(titleRow);
				}catch(Exception exc){}
				
				// If we have any items at all...
				if(characterStats.items.size() > 0)
				{							
					//Config the data rows
					int addedItems = 0;
					// Add a new row for each item
					for(Item item : characterStats.items)
					{				
						LinearLayout itemRow = this.createLayout(0, 0, LinearLayout.HORIZONTAL, Gravity.NO_GRAVITY,
								Color.TRANSPARENT, false);
						
						TextView name = this.createTextView(item.name, (int)(getScreenWidth() * 0.15), LayoutParams.WRAP_CONTENT, Gravity.NO_GRAVITY, Color.BLACK, Color.TRANSPARENT, false);
						name.setPadding(5, 0, 10, 0);
						
						// The 0.475 and 0.075 widths match headerDescription and headerLocation.
						// Compact mode below resets name, description and quantity to the same
						// widths as the header.
						TextView description = this.createTextView(item.description, (int)(getScreenWidth() * 0.475), LayoutParams.WRAP_CONTENT, Gravity.NO_GRAVITY, Color.BLACK, Color.TRANSPARENT, false);
						description.setPadding(0, 0, 10, 0);
						
						TextView location = this.createTextView(item.location, (int)(getScreenWidth() * 0.075), LayoutParams.WRAP_CONTENT, Gravity.NO_GRAVITY, Color.BLACK, Color.TRANSPARENT, false);
						TextView quantity = this.createTextView(item.quantity+"", (int)(getScreenWidth() * 0.03), LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL, Color.BLACK, Color.TRANSPARENT, false);
						
						if(compactLayout)
						{
							name.setLayoutParams(new android.widget.LinearLayout.LayoutParams((int)(getScreenWidth() * 0.1), LayoutParams.WRAP_CONTENT));
							description.setLayoutParams(new android.widget.LinearLayout.LayoutParams((int)(getScreenWidth() * 0.25), LayoutParams.WRAP_CONTENT));
							quantity.setLayoutParams(new android.widget.LinearLayout.LayoutParams((int)(getScreenWidth() * 0.05), LayoutParams.WRAP_CONTENT));
						}
						
						// With no explicit Locale, "%.2f" uses the default locale, so the decimal
						// separator can be a comma. For example, 1.5 shows as 1.50 or 1,50.
						TextView weight = this.createTextView(String.format("%.2f", item.weight), (int)(getScreenWidth() * 0.05), LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL, Color.BLACK, Color.TRANSPARENT, false);
						TextView value = this.createTextView(String.format("%.2f", item.cost), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL, Color.BLACK, Color.TRANSPARENT, false);
						
						//Set a background on every second row to make reading easier
						if(addedItems % 2 == 0)
						{
							itemRow.setBackgroundColor(Color.LTGRAY);	
						}
						
						addedItems++;
						
						try
						{
							itemRow.addView(name);
							itemRow.addView(description);
							if(!compactLayout)
								itemRow.addView(location);
							itemRow.addView(quantity);
							if(!compactLayout)
								itemRow.addView(weight);
							if(!compactLayout)
								itemRow.addView(value);
							
							//Add to layout
							this.armourList.addView(itemRow);
						}catch(Exception exc){}
					}
					
					// The table is attached only after every row has been added to armourList.
					try
					{
						//Add the stuff to the screen
						this.armourTable.addView(this.armourList);
						this.scrollView.addView(armourTable);
						this.rootLayout.addView(scrollView);
					}catch(Exception exc){}
				}
				//No Items
				else
				{
					TextView noHoldings = this.createTextView(String.format("%s has no items", characterStats.name), 
							0, 0, Gravity.NO_GRAVITY, Color.BLACK, Color.TRANSPARENT, false);
					noHoldings.setPadding(5, 5, 5, 5);
					
					try
					{
						armourList.addView(noHoldings);
						
						//Add the stuff to the screen
						armourTable.addView(armourList);
						this.scrollView.addView(armourTable);
						this.rootLayout.addView(scrollView);
					}catch(Exception exc){}
				}
				
				return view;
			}

	/****************
     * NESTED SKILL VIEW
    ****************/
    final View buildSkillsView(LayoutInflater inflater, ViewGroup container,
			final Bundle savedInstanceState)
	{
		//Print out the main content of the page
    	View view = this.createContentView(inflater, container, savedInstanceState);
		
		// Add the title row
		LinearLayout titleRow = this.createLayout(0, 0, LinearLayout.HORIZONTAL, Gravity.NO_GRAVITY, Color.BLACK, false);
		
		//Add the header fields to the title row
		TextView headerSkill = this.createTextView("Name", (int)(getScreenWidth() * 0.3), LayoutParams.MATCH_PARENT, 
				Gravity.BOTTOM, Color.WHITE, Color.TRANSPARENT, false);
		headerSkill.setPadding(5, 0, 5, 0);
		
		if(compactLayout)
			headerSkill.setLayoutParams(new android.widget.LinearLayout.LayoutParams((int)(getScreenWidth() * 0.175), LayoutParams.MATCH_PARENT));
		
		TextView headerAbility = this.createTextView("Ability", (int)(getScreenWidth() * 0.1), LayoutParams.MATCH_PARENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, Color.WHITE, Color.TRANSPARENT, false);
		
		// Header spacers have no text. Their widths (0.035, 0.01) match the roll button and the
		// "=" and "+" cells in the data rows.
		TextView headerDivider0 = this.createTextView(null, (int)(getScreenWidth() * 0.035), LayoutParams.WRAP_CONTENT, Gravity.NO_GRAVITY, Color.TRANSPARENT, Color.TRANSPARENT, false);
		TextView headerSkillModifier = this.createTextView("Skill\r\nModifier", (int)(getScreenWidth() * 0.1), LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL, Color.WHITE, Color.TRANSPARENT, false);
		TextView headerDivider1 = this.createTextView(null, (int)(getScreenWidth() * 0.01), LayoutParams.WRAP_CONTENT, Gravity.NO_GRAVITY, Color.TRANSPARENT, Color.TRANSPARENT, false);
		TextView headerAbilityModifier = this.createTextView("Ability\r\nModifier", (int)(getScreenWidth() * 0.1), LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL, Color.WHITE, Color.TRANSPARENT, false);
		TextView headerDivider2 = this.createTextView(null, (int)(getScreenWidth() * 0.01), LayoutParams.WRAP_CONTENT, Gravity.NO_GRAVITY, Color.TRANSPARENT, Color.TRANSPARENT, false);
		TextView headerRanks = this.createTextView("Ranks", (int)(getScreenWidth() * 0.1), LayoutParams.MATCH_PARENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, Color.WHITE, Color.TRANSPARENT, false);
		TextView headerDivider3 = this.createTextView(null, (int)(getScreenWidth() * 0.01), LayoutParams.WRAP_CONTENT, Gravity.NO_GRAVITY, Color.TRANSPARENT, Color.TRANSPARENT, false);
		TextView headerMiscModifier = this.createTextView("Misc\r\nModifier", (int)(getScreenWidth() * 0.1), LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL, Color.WHITE, Color.TRANSPARENT, false);
		
		try
		{
			titleRow.addView(headerSkill);
			titleRow.addView(headerAbility);
			titleRow.addView(headerDivider0);	
			titleRow.addView(headerSkillModifier);
			titleRow.addView(headerDivider1);
			// In compact mode only name, ability and skill modifier are shown. The row loop must
			// leave out the same cells or the columns stop lining up.
			if(!compactLayout)
			{
				titleRow.addView(headerAbilityModifier);
				titleRow.addView(headerDivider2);
				titleRow.addView(headerRanks);
				titleRow.addView(headerDivider3);
				titleRow.addView(headerMiscModifier);
			}
			this.rootLayout.addView(titleRow);
		}catch(Exception exc){}
		
		// If we have any skills at all...
		if(characterStats.skills.size() > 0)
		{							
			//Config the data rows
			int addedSkills = 0;
			// Add a new row for each skill
			for(Skill skill : characterStats.skills)
			{
				LinearLayout skillRow = this.createLayout(0, 0, LinearLayout.HORIZONTAL,
						Gravity.NO_GRAVITY, Color.TRANSPARENT, false);
				//Mark skills that can be used untrained
				TextView useUntrained = this.createTextView(null, (int)(getScreenWidth() * 0.015), LayoutParams.MATCH_PARENT, Gravity.CENTER, Color.BLACK, Color.TRANSPARENT, false);
				if(skill.useUntrained)
				{
					useUntrained.setText(" \u2022");
				}
				
				// Row widths match the header columns: 0.015 untrained mark + 0.285 name = 0.3
				// header name, and in compact mode 0.015 + 0.16 = 0.175.
				TextView skillName = this.createTextView(skill.name, (int)(getScreenWidth() * 0.285), LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL, Color.BLACK, Color.TRANSPARENT, false);
				
				if(compactLayout)
					skillName.setLayoutParams(new android.widget.LinearLayout.LayoutParams((int)(getScreenWidth() * 0.16), LayoutParams.MATCH_PARENT));
				
				TextView skillAbility = this.createTextView(skill.ability, (int)(getScreenWidth() * 0.10), LayoutParams.MATCH_PARENT, Gravity.CENTER, Color.BLACK, Color.TRANSPARENT, false);
				
				//Get ability modifier adjustment
				int adjust = 0;
				// Only the six three-letter abbreviations, in any case, pick up a temporary
				// adjustment; any other ability leaves adjust at 0. skill.ability must not be
				// null, because this comparison is outside any try.
				if(skill.ability.equalsIgnoreCase("str"))
				{
					adjust = characterStats.tempStrengthAdj;
				}
				else if(skill.ability.equalsIgnoreCase("dex"))
				{
					adjust = characterStats.tempDexterityAdj;
				}
				else if(skill.ability.equalsIgnoreCase("con"))
				{
					adjust = characterStats.tempConstitutionAdj;
				}
				else if(skill.ability.equalsIgnoreCase("int"))
				{
					adjust = characterStats.tempIntelligenceAdj;
				}
				else if(skill.ability.equalsIgnoreCase("wis"))
				{
					adjust = characterStats.tempWisdomAdj;
				}
				else if(skill.ability.equalsIgnoreCase("cha"))
				{
					adjust = characterStats.tempCharismaAdj;
				}
				
				
				//Add button for rolling
				ImageButton rollSkill = this.createImageButton((int)(getScreenWidth() * 0.035), (int)(getScreenWidth() * 0.035), this.getResources().getDrawable(R.drawable.die));				
				// The roll label is the skill name followed by " check".
				rollSkill.setOnClickListener(new MainActivityRollItem(this, String.format("%s  check", skill.name), skill.skillModifier + adjust));
				
				// Divider, value and divider add up to 0.0325 + 0.035 + 0.0325 = 0.1 of the width,
				// the same as the "Skill Modifier" header. The "=" cell (0.01) lines up under
				// headerDivider1.
				TextView divider0 = this.createTextView(null, (int)(getScreenWidth() * 0.0325), LayoutParams.MATCH_PARENT, Gravity.CENTER, Color.BLACK, Color.TRANSPARENT, false);
				// The displayed modifier is the stored value plus the temporary adjustment:
				// skillModifier 5 with adjust 2 shows 7, and abilityModifier 1 shows 3.
				TextView skillModifier = this.createTextView((skill.skillModifier + adjust)+"", (int)(getScreenWidth() * 0.035), LayoutParams.MATCH_PARENT, Gravity.CENTER, Color.BLACK, Color.TRANSPARENT, false);
				TextView divider1 = this.createTextView(null, (int)(getScreenWidth() * 0.0325), LayoutParams.MATCH_PARENT, Gravity.CENTER, Color.BLACK, Color.TRANSPARENT, false);
				TextView equals = this.createTextView("=", (int)(getScreenWidth() * 0.01), LayoutParams.MATCH_PARENT, Gravity.CENTER, Color.BLACK, Color.TRANSPARENT, false);
				TextView divider2 = this.createTextView(null, (int)(getScreenWidth() * 0.0325), LayoutParams.MATCH_PARENT, Gravity.CENTER, Color.BLACK, Color.TRANSPARENT, false);
				TextView abilityModifier = this.createTextView((skill.abilityModifier + adjust)+"", (int)(getScreenWidth() * 0.035), LayoutParams.MATCH_PARENT, Gravity.CENTER, Color.BLACK, Color.TRANSPARENT, false);
				
				// This closes the second 0.1 block, so abilityModifier sits under "Ability
				// Modifier". The plus, ranks and misc cells then match headerDivider2,
				// headerRanks, headerDivider3 and headerMiscModifier.
				TextView divider3 = this.createTextView(null, (int)(getScreenWidth() * 0.0325), LayoutParams.MATCH_PARENT, Gravity.CENTER, Color.BLACK, Color.TRANSPARENT, false);
				
				//Grey modified stats
				if(adjust != 0)
				{
					skillModifier.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.greyback));
					abilityModifier.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.greyback));
				}			
				
				TextView plus1 = this.createTextView("+", (int)(getScreenWidth() * 0.01), LayoutParams.MATCH_PARENT, Gravity.CENTER, Color.BLACK, Color.TRANSPARENT, false);
				TextView ranks = this.createTextView(skill.ranks+"", (int)(getScreenWidth() * 0.10), LayoutParams.MATCH_PARENT, Gravity.CENTER, Color.BLACK, Color.TRANSPARENT, false);
				TextView plus2 = this.createTextView("+", (int)(getScreenWidth() * 0.01), LayoutParams.MATCH_PARENT, Gravity.CENTER, Color.BLACK, Color.TRANSPARENT, false);
				TextView miscModifier = this.createTextView(skill.miscModifier+"", (int)(getScreenWidth() * 0.10), LayoutParams.MATCH_PARENT, Gravity.CENTER, Color.BLACK, Color.TRANSPARENT, false);
				
				//Set a background on every second row to make reading easier
				if(addedSkills % 2 == 0)
				{
					skillRow.setBackgroundColor(Color.LTGRAY);	
				}
				
				addedSkills++;
				
				try
				{
					skillRow.addView(useUntrained);
					skillRow.addView(skillName);
					skillRow.addView(skillAbility);
					skillRow.addView(rollSkill);
					skillRow.addView(divider0);
					skillRow.addView(skillModifier);
					if(!compactLayout)
					{
						skillRow.addView(divider1);
						skillRow.addView(equals);
						skillRow.addView(divider2);
						skillRow.addView(abilityModifier);
						skillRow.addView(divider3);
						skillRow.addView(plus1);
						skillRow.addView(ranks);
						skillRow.addView(plus2);
						skillRow.addView(miscModifier);
					}
					
					//Add to layout
					this.armourList.addView(skillRow);
				}catch(Exception exc){}
			}
			
			// The legend goes inside the scrolling list after the last skill row, so it scrolls
			// with the rows.
			TextView legend = this.createTextView(" \u2022 = Useable Untrained", LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.NO_GRAVITY, Color.WHITE, Color.TRANSPARENT, false);
			legend.setBackgroundColor(Color.BLACK);
			
			try
			{
				armourList.addView(legend);
				
				//Add the stuff to the screen
				this.armourTable.addView(this.armourList);
				this.scrollView.addView(armourTable);
				this.rootLayout.addView(scrollView);
			}catch(Exception exc){}
		}
		//No skills
		else
		{
			// This page is shown when the skill list is empty; the title row is still added above
			// it.
			TextView noHoldings = this.createTextView(String.format("%s has no skills", characterStats.name), 
					0, 0, Gravity.NO_GRAVITY, Color.BLACK, Color.TRANSPARENT, false);
			noHoldings.setPadding(5, 5, 5, 5);
			
			try
			{
				armourList.addView(noHoldings);
				
				//Add the stuff to the screen
				armourTable.addView(armourList);
				this.scrollView.addView(armourTable);
				this.rootLayout.addView(scrollView);
			}catch(Exception exc){}
		}
		
		return view;
	}

	/**
	 * The order is stored in selectedPageIndex, the field getSortOrder returns.
	 */
	public static void setSortOrder(int order)
	{
		selectedPageIndex = order;
	}

	public static int getSortOrder()
	{
		return selectedPageIndex;
	}

	public static String getLogTag()
	{
		return logTag;
	}

	/**
	 * Every column width in this class is a fraction of this value. It is 0 until setScreenWidth
	 * is called, and then every computed width is 0. At 1000 the name column is 150 and the
	 * compact one is 100.
	 */
	public static int getScreenWidth()
	{
		return rollModeTick;
	}
	// buildStatsView sizes its columns through this name; it is the same width.
	static int getScreenSize()
	{
		return getScreenWidth();
	}

	public static void setScreenWidth(int width)
	{
		rollModeTick = width;
	}

    /**
     * Builds one block per armour entry: a header row, a value row, and the special-properties
     * rows when the entry has a description. An empty armour list shows a single label instead.
     * Failures while adding views are ignored, so whatever was added before a failure stays on
     * screen.
     */
    final View buildArmourView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = createContentView(inflater, container, savedInstanceState);

        // Compact layout works with a narrower width while the table is built
        if (compactLayout) {
            // This has to happen before any column width is read, because every width below calls
            // getScreenWidth() again. For example, 1080 / 2.25 gives 480, so the name column
            // becomes 249 (0.52 × 480 = 249.6, truncated).
            setScreenWidth((int) (getScreenWidth() / 2.25));
        }

        if (characterStats.armour.size() > 0) {
            int n = 0;
            for (Armor armor : characterStats.armour) {
                LinearLayout armorContainer = createLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1, 0, 0, true);

                // Create the header row
                LinearLayout armorHeaderRow = createLayout(0, 0, 0, 0, Color.BLACK, false);

                // Header and value rows use the same width fractions, so their columns line up.
                // Change both together. At a width of 1080 the columns are 561, 81, 64, 81, 64 and
                // 64, which together take 85% of the width.
                TextView headerName = createTextView("Name", (int) (getScreenWidth() * 0.520), LinearLayout.LayoutParams.WRAP_CONTENT, 0, Color.WHITE, 0, false);
                headerName.setPadding(5, 0, 5, 0);
                // This header is built on every pass but only added when the armour has a
                // description.
                TextView headerDescription = createTextView("Special Properties", LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0, Color.WHITE, 0, false);
                headerDescription.setPadding(5, 0, 5, 0);
                headerDescription.setBackgroundColor(Color.BLACK);
                TextView headerType = createTextView("Type", (int) (getScreenWidth() * 0.075), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.WHITE, 0, false);
                TextView headerArmourBonus = createTextView("Armor Bonus", (int) (getScreenWidth() * 0.060), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.WHITE, 0, false);
                TextView headerMaxDexBonus = createTextView("Max Dex Bonus", (int) (getScreenWidth() * 0.075), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.WHITE, 0, false);
                TextView headerCheckPenalty = createTextView("Check Penalty", (int) (getScreenWidth() * 0.060), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.WHITE, 0, false);
                TextView headerSpellFailure = createTextView("Spell Failure", (int) (getScreenWidth() * 0.060), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.WHITE, 0, false);

                try {
                    armorHeaderRow.addView(headerName);
                    // Compact mode shows only the name and armour bonus columns. The value row
                    // below must add its views in the same order as this header.
                    if (!compactLayout) {
                        armorHeaderRow.addView(headerType);
                    }
                    if (compactLayout) {
                        // In compact mode the bonus fills the rest of the row, right-aligned,
                        // instead of using its computed width.
                        headerArmourBonus.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                        headerArmourBonus.setGravity(Gravity.RIGHT);
                        headerArmourBonus.setPadding(0, 0, 5, 0);
                    }
                    armorHeaderRow.addView(headerArmourBonus);
                    if (!compactLayout) {
                        armorHeaderRow.addView(headerMaxDexBonus);
                        armorHeaderRow.addView(headerCheckPenalty);
                        armorHeaderRow.addView(headerSpellFailure);
                    }
                    armorContainer.addView(armorHeaderRow);
                } catch (Exception ignored) {

                }

                // Create the text row
                LinearLayout armorRow = createLayout(0, 0, 0, 0, Color.TRANSPARENT, false);

                TextView name = createTextView(armor.name, (int) (getScreenWidth() * 0.520), LinearLayout.LayoutParams.WRAP_CONTENT, 0, Color.BLACK, 0, false);
                name.setPadding(5, 0, 5, 0);
                TextView description = createTextView(armor.description, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0, Color.BLACK, 0, false);
                description.setPadding(5, 0, 5, 0);
                TextView type = createTextView(armor.type, (int) (getScreenWidth() * 0.075), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.BLACK, 0, false);
                TextView armourBonus = createTextView(armor.armorBonus, (int) (getScreenWidth() * 0.060), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.BLACK, 0, false);
                TextView maxDexBonus = createTextView(armor.maxDexBonus, (int) (getScreenWidth() * 0.075), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.BLACK, 0, false);
                TextView checkPenalty = createTextView(armor.checkPenalty, (int) (getScreenWidth() * 0.060), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.BLACK, 0, false);
                TextView spellFailure = createTextView(armor.spellFailure, (int) (getScreenWidth() * 0.060), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.BLACK, 0, false);

                // n counts armour blocks, so the first, third and later odd-numbered blocks are
                // shaded. The description is shaded separately because it is not inside armorRow.
                if (n % 2 == 0) {
                    armorRow.setBackgroundColor(Color.LTGRAY);
                    description.setBackgroundColor(Color.LTGRAY);
                }
                n++;
                try {
                    armorRow.addView(name);
                    if (!compactLayout) {
                        armorRow.addView(type);
                    }
                    if (compactLayout) {
                        armourBonus.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                        armourBonus.setGravity(Gravity.RIGHT);
                        armourBonus.setPadding(0, 0, 60, 0);
                    }
                    armorRow.addView(armourBonus);
                    if (!compactLayout) {
                        armorRow.addView(maxDexBonus);
                        armorRow.addView(checkPenalty);
                        armorRow.addView(spellFailure);
                    }
                    armorContainer.addView(armorRow);
                } catch (Exception ignored) {

                }

                // If the armour has a special property description, create the row
                if (armor.description != null && !armor.description.equalsIgnoreCase("")) {
                    try {
                        armorContainer.addView(headerDescription);
                        armorContainer.addView(description);
                    } catch (Exception ignored) {

                    }
                }

                // Set the layout parameters for the container
                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Leaves a 20-pixel gap below each armour block.
                lp1.setMargins(0, 0, 0, 20);
                armorContainer.setLayoutParams(lp1);

                // Add the container to the layout
                try {
                    armourList.addView(armorContainer);
                } catch (Exception ignored) {

                }
            }
            // The table is attached only after every block is built. These views are fields, so
            // each can hold only one parent.
            try {
                armourTable.addView(armourList);
                scrollView.addView(armourTable);
                rootLayout.addView(scrollView);
            } catch (Exception ignored) {

            }
        }
        else {
            // When characterStats.name is null, String.format writes "null" into the label.
            TextView armourLabel = createTextView(String.format("%s has no armour", characterStats.name), 0, 0, 0, Color.BLACK, 0, false);
            armourLabel.setPadding(5, 5, 5, 5);
            try {
                armourList.addView(armourLabel);
                armourTable.addView(armourList);
                scrollView.addView(armourTable);
                rootLayout.addView(scrollView);
            } catch (Exception ignored) {

            }
        }

        if (compactLayout) {
            setScreenWidth(activeSheetId);
        }

        return rootView;
    }

    public static void setColumnWidth(int width) {
        columnWidth = width;
    }

    public static int getAccentColor() {
        return MainActivity.accentColor;
    }

    // -------------------------------------------------------------- //
    // -------------------------------------------------- GUI FUNCTIONS
    // -------------------------------------------------------------- //

        // --------- ATTACKS PAGE --------- //
        /**
         * Builds the attacks page: one table per weapon, with bonuses and damage rewritten from the stored
         * strings plus the temporary adjustments in characterStats.
         * These fields are static, so they are shared by every instance of this activity. This
         * method reads compactLayout and activeSheetId but not compactMode.
         */
        final View createAttacksView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The returned view is the one createContentView built. The hint bar and tables go
            // into rootLayout through the field views, not into rollView itself.
            final View rollView = createContentView(inflater, container, savedInstanceState);

            TextView descriptionView = createTextView("Touch here for Melee Attack definitions (1H-P etc...)", LinearLayout.LayoutParams.MATCH_PARENT, (int)(getScreenWidth() * 0.03), Gravity.CENTER_VERTICAL + Gravity.RIGHT, getAccentColor(), 10, false);
            descriptionView.setPadding(10, 5, 10, 10);
            descriptionView.setBackgroundColor(Color.BLACK);
            descriptionView.setOnClickListener(new MeleeAttacksKeyListener(this));
            try {
                // A failure to attach the hint bar is swallowed, so the tables are still built
                // below it.
                rootLayout.addView(descriptionView);
            } catch (Exception ignored) {}

            // characterStats is static and outlives this call, so debugNotes is cleared before any
            // weapon is processed. Without this, notes from every earlier build of the page would
            // pile up.
            characterStats.debugNotes = "";

            // An empty list shows a single "has no attacks" line instead of tables. A null weapons
            // list throws here, outside any try.
            if (characterStats.weapons.size() > 0 ) {
                int tableNo = 0;

                // The cast is unchecked. An element that is not a Weapon throws ClassCastException
                // inside the loop, which no catch covers.
                for (Weapon weapon : (List<Weapon>) characterStats.weapons) {
                    // Unarmed is tested first, so an unarmed weapon gets the short table even if
                    // its melee or ranged flags are also set.
                    if (weapon.unarmed) {
                        LinearLayout table = createLayout(0, 0, 1, 0, 0, true);
                        // --------- top row headers
                        LinearLayout headersRow = createLayout(0, 0, 0, 0, Color.BLACK, false);
                        /*Top row columns:
                        *
                        * Name        Total Attack Bonus      Damage      Critical        Reach
                        *
                        * */
                        TextView headerView1 = createTextView("Name", (int)(getScreenWidth() * 0.415), LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM, Color.WHITE, 0, false);
                        headerView1.setPadding(5,0,5,0);

                        TextView headerView2 = createTextView("Total Attack Bonus", (int)(getScreenWidth() * 0.135), LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM + Gravity.CENTER_HORIZONTAL, Color.WHITE, 0, false);
                        TextView headerView3 = createTextView("Damage", (int)(getScreenWidth() * 0.1), LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM + Gravity.CENTER_HORIZONTAL, Color.WHITE, 0, false);
                        TextView headerView4 = createTextView("Critical", (int)(getScreenWidth() * 0.1), LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM + Gravity.CENTER_HORIZONTAL, Color.WHITE, 0, false);
                        TextView headerView5 = createTextView("Reach", (int)(getScreenWidth() * 0.1), LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM + Gravity.CENTER_HORIZONTAL, Color.WHITE, 0, false);

                        // Widths are fractions of getScreenWidth(). In the wide layout they add up
                        // to 0.415 + 0.135 + 3 × 0.1 = 0.85. Compact narrows the first four to
                        // 0.12 + 0.1 + 0.09 + 0.09 = 0.40 and leaves Reach out.
                        try {
                            if (compactLayout) {
                                headerView1.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.12), LinearLayout.LayoutParams.MATCH_PARENT));
                                headerView2.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.1), LinearLayout.LayoutParams.MATCH_PARENT));
                                headerView3.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.09), LinearLayout.LayoutParams.MATCH_PARENT));
                                headerView4.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.09), LinearLayout.LayoutParams.MATCH_PARENT));
                            }
                            headersRow.addView(headerView1);
                            headersRow.addView(headerView2);
                            headersRow.addView(headerView3);
                            headersRow.addView(headerView4);
                            // Reach is attached only in the wide layout. Row 1 below makes the
                            // same choice, so headers and cells stay paired column for column.
                            if (!compactLayout) {
                                headersRow.addView(headerView5);
                            }
                            table.addView(headersRow);
                        }
                        catch(Exception ignored){}

                        // ----- row 1
                        LinearLayout row1 = createLayout(0, 0, 0, 0, 0, false);

                        TextView cell1Row1 = createTextView(weapon.name, (int)(getScreenWidth() * 0.415), LinearLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL, Color.WHITE, 0, false);
                        cell1Row1.setPadding(5,0,5,0);
                        cell1Row1.setBackgroundColor(Color.BLACK);

                        String newBonus1 = "";
                        try {
                            // "N/A" and "" pass through unchanged. A null bonus1HP throws inside
                            // this try, and the bonus text stays empty.
                            if (weapon.bonus1HP.equalsIgnoreCase("N/A") || weapon.bonus1HP.equalsIgnoreCase("")) {
                                newBonus1 = weapon.bonus1HP;
                            } else {
                                String[] tempBonus = weapon.bonus1HP.split("/");
                                for (int i = 0; i < tempBonus.length; i++) {
                                    if (tempBonus[i].contains("+")) {
                                        // A part that contains '+' is taken to start with it:
                                        // substring(1) drops that first character before parsing.
                                        // A part without '+', such as "-2", is parsed whole with
                                        // its sign.
                                        if (Integer.valueOf(tempBonus[i].substring(1)) + characterStats.tempMeleeAdj + characterStats.tempStrengthAdj >= 0) {
                                            // A sum that is zero or more gets an explicit "+", so
                                            // zero prints as "+0". A negative sum gets its "-"
                                            // from %d. Example: "+6/+1" with tempMeleeAdj 1 and
                                            // tempStrengthAdj 2 gives "+9/+4". "+1" with a total
                                            // adjustment of −3 gives "-2".
                                            tempBonus[i] = String.format("+%d", Integer.valueOf(tempBonus[i].substring(1)) + characterStats.tempMeleeAdj + characterStats.tempStrengthAdj);
                                        }
                                        else {
                                            tempBonus[i] = String.format("%d", Integer.valueOf(tempBonus[i].substring(1)) + characterStats.tempMeleeAdj + characterStats.tempStrengthAdj);
                                        }
                                    }
                                    else {
                                        if (Integer.valueOf(tempBonus[i]) + characterStats.tempMeleeAdj + characterStats.tempStrengthAdj >= 0) {
                                            tempBonus[i] = String.format("+%d", Integer.valueOf(tempBonus[i]) + characterStats.tempMeleeAdj + characterStats.tempStrengthAdj);
                                        }
                                        else {
                                            tempBonus[i] = String.format("%d", Integer.valueOf(tempBonus[i]) + characterStats.tempMeleeAdj + characterStats.tempStrengthAdj);
                                        }
                                    }

                                    // Parts are joined again with "/" between them and none after
                                    // the last. If a part fails to parse, the loop ends there and
                                    // the text keeps the parts joined so far, trailing "/"
                                    // included. For example, "+6/x" with no adjustment leaves
                                    // "+6/".
                                    newBonus1 = newBonus1 + tempBonus[i];

                                    if (i != tempBonus.length - 1) {
                                        newBonus1 = newBonus1 + "/";
                                    }
                                }
                            }
                        } catch (Exception ignored) {}

                        String newDamage = "";
                        try {
                            // The damage string is split at its first '+' into dice and modifier.
                            // Only tempStrengthAdj is applied here, never tempMeleeAdj. Example:
                            // "1d6+3" with tempStrengthAdj 2 gives "1d6+5".
                            if (weapon.damage1HP.contains("+")) {
                                String tempDice = weapon.damage1HP.substring(0, weapon.damage1HP.indexOf("+"));
                                int tempBonus = Integer.valueOf(weapon.damage1HP.substring(weapon.damage1HP.indexOf("+") + 1));
                                // Unlike the attack bonus, a zero total drops the modifier instead
                                // of printing "+0". "1d6+2" with tempStrengthAdj −2 gives "1d6".
                                if (characterStats.tempStrengthAdj + tempBonus > 0) {
                                    newDamage = String.format("%s+%d", tempDice, tempBonus + characterStats.tempStrengthAdj);
                                } else if (characterStats.tempStrengthAdj + tempBonus < 0) {
                                    newDamage = String.format("%s%d", tempDice, tempBonus + characterStats.tempStrengthAdj);
                                } else {
                                    newDamage = String.format("%s", tempDice);
                                }
                            } else if (weapon.damage1HP.contains("-")) {
                                String tempDice = weapon.damage1HP.substring(0, weapon.damage1HP.indexOf("-"));
                                // The substring starts at the '-', so Integer.valueOf reads a
                                // negative number. "1d4-1" is −1, and with tempStrengthAdj 3 it
                                // becomes "1d4+2".
                                int tempBonus = Integer.valueOf(weapon.damage1HP.substring(weapon.damage1HP.indexOf("-")));
                                if (characterStats.tempStrengthAdj + tempBonus > 0) {
                                    newDamage = String.format("%s+%d", tempDice, tempBonus + characterStats.tempStrengthAdj);
                                } else if (characterStats.tempStrengthAdj + tempBonus < 0) {
                                    newDamage = String.format("%s%d", tempDice, tempBonus + characterStats.tempStrengthAdj);
                                } else {
                                    newDamage = String.format("%s", tempDice);
                                }
                            } else {
                                // A string with neither sign counts as modifier 0. "1d3" with
                                // tempStrengthAdj −1 becomes "1d3-1".
                                String tempDice = weapon.damage1HP;
                                int tempBonus = 0;
                                if (characterStats.tempStrengthAdj + tempBonus > 0) {
                                    newDamage = String.format("%s+%d", tempDice, tempBonus + characterStats.tempStrengthAdj);
                                } else if (characterStats.tempStrengthAdj + tempBonus < 0) {
                                    newDamage = String.format("%s%d", tempDice, tempBonus + characterStats.tempStrengthAdj);
                                } else {
                                    newDamage = String.format("%s", tempDice);
                                }
                            }
                        } catch (Exception e) {
                            // A parse failure records the weapon name, raw damage1HP and the
                            // exception in debugNotes. newDamage is then empty, so both the cell
                            // and its listener get "".
                            characterStats.debugNotes = characterStats.debugNotes + weapon.name + String.format("Weapon schnizz (%s - %s):\r\n%s\r\n%s", weapon.name, weapon.damage1HP, "", e.toString());
                            newDamage = "";
                        }

                        TextView cell2Row1 = createTextView(newBonus1, (int)(getScreenWidth() * 0.135), (int)(getScreenWidth() * 0.03), Gravity.CENTER_VERTICAL + Gravity.CENTER_HORIZONTAL, Color.WHITE, 0, true);
                        // The plain blue background goes on first and is replaced below by the
                        // grey-bordered one when either adjustment added into the bonus is
                        // non-zero. The grey border marks a bonus that differs from the stored
                        // one.
                        cell2Row1.setBackgroundDrawable(getResources().getDrawable(R.drawable.bluebackwithborder));
                        if (characterStats.tempStrengthAdj != 0 || characterStats.tempMeleeAdj != 0) {
                            cell2Row1.setBackgroundDrawable(getResources().getDrawable(R.drawable.bluebackwithgreyborder));
                        }
                        // The listener gets the adjusted bonus and damage and criticalRangeLower,
                        // not the criticalRange text shown in the Critical column.
                        cell2Row1.setOnClickListener(new RollDetailItemOne(this, String.format("%s", weapon.name), newBonus1, newDamage, weapon.description, weapon.criticalRangeLower, weapon.criticalMultiplier));

                        TextView cell3Row1 = createTextView(newDamage, (int)(getScreenWidth() * 0.1), LinearLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL + Gravity.CENTER_HORIZONTAL, Color.BLACK, 0, true);
                        // The damage text only takes tempStrengthAdj, so only that adjustment
                        // shades this cell.
                        if (characterStats.tempStrengthAdj != 0) {
                            cell3Row1.setBackgroundDrawable(getResources().getDrawable(R.drawable.greybackthin));
                        }
                        TextView cell4Row1 = createTextView(String.valueOf(weapon.criticalRange) + "/*" + String.valueOf(weapon.criticalMultiplier), (int)(getScreenWidth() * 0.1), LinearLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL + Gravity.CENTER_HORIZONTAL, Color.BLACK, 0, true);
                        TextView cell5Row1 = createTextView(weapon.reach, (int)(getScreenWidth() * 0.1), LinearLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL + Gravity.CENTER_HORIZONTAL, Color.BLACK, 0, true);

                        // tableNo counts every weapon in all three branches, so shading alternates
                        // table by table whatever the weapon kind. Tables 0, 2, 4 and so on are
                        // light grey, and the first one always is.
                        if (tableNo % 2 == 0) {
                            row1.setBackgroundColor(Color.LTGRAY);
                        }

                        try {
                            if (compactLayout) {
                                // Compact widths here match the header row above: 0.12, 0.1, 0.09,
                                // 0.09. The bonus cell keeps its fixed height of 3% of the screen
                                // width.
                                cell1Row1.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.12), LinearLayout.LayoutParams.MATCH_PARENT));
                                cell2Row1.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.1), (int)(getScreenWidth() * 0.03)));
                                cell3Row1.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.09), LinearLayout.LayoutParams.MATCH_PARENT));
                                cell4Row1.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.09), LinearLayout.LayoutParams.MATCH_PARENT));
                            }

                            row1.addView(cell1Row1);
                            row1.addView(cell2Row1);
                            row1.addView(cell3Row1);
                            row1.addView(cell4Row1);
                            // Reach cell joins the row only in the wide layout, matching the
                            // header.
                            if (!compactLayout) {
                                row1.addView(cell5Row1);
                            }
                            table.addView(row1);
                        }
                        catch(Exception ignored){}

                        // ------ row 2 special description
                        if (weapon.description != null && !weapon.description.equalsIgnoreCase("")) {
                            TextView descriptionRow1 = createTextView("Special Properties", LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0, Color.WHITE, 0, false);
                            descriptionRow1.setPadding(5, 0, 5, 0);
                            descriptionRow1.setBackgroundColor(Color.BLACK);
                            TextView descriptionRow2 = createTextView(weapon.description, 0, 0, 0, Color.BLACK, 0, false);
                            descriptionRow2.setPadding(5,0,5,0);
                            if (tableNo % 2 == 0) {
                                descriptionRow2.setBackgroundColor(Color.LTGRAY);
                            }

                            try{
                                table.addView(descriptionRow1);
                                table.addView(descriptionRow2);
                            }
                            catch(Exception ignored){}
                        }

                        // The counter moves on only after every shading test for this weapon has
                        // used it.
                        tableNo = tableNo+1;

                        LinearLayout.LayoutParams design = new LinearLayout.LayoutParams(ScrollView.LayoutParams.MATCH_PARENT, ScrollView.LayoutParams.WRAP_CONTENT);
                        // A 20-pixel bottom margin separates one weapon table from the next.
                        design.setMargins(0, 0, 0, 20);
                        table.setLayoutParams(design);

                        try {
                            // armourList is a field. Tables for all weapons pile up in it in list
                            // order until it is attached at the end.
                            armourList.addView(table);
                        }
                        catch(Exception ignored){}
                    } else if (!weapon.melee && !weapon.ranged) {
                        // A weapon that is neither unarmed, melee nor ranged gets this four-column
                        // table, plus a Hand/Range/Type/Size block in the wide layout.
                        LinearLayout table = createLayout(0, 0, 1, 0, 0, true);
                        // --------- top row headers
                        LinearLayout headersRow = createLayout(0, 0, 0, 0, 0, false);
                        headersRow.setBackgroundColor(Color.BLACK);
                        /*Top row columns:
                        *
                        * Name        Total Attack Bonus      Damage      Critical
                        *
                        * */
                        TextView headerView1 = createTextView("Name", (int)(getScreenWidth() * 0.45), LinearLayout.LayoutParams.WRAP_CONTENT, 0, Color.WHITE, 0, false);
                        headerView1.setPadding(5,0,5,0);
                        // Wide widths: 0.45 + 3 × 0.134 = 0.852 of the screen width.
                        TextView headerView2 = createTextView("Total Attack Bonus", (int)(getScreenWidth() * 0.134), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.WHITE, 0, false);
                        TextView headerView3 = createTextView("Damage", (int)(getScreenWidth() * 0.134), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.WHITE, 0, false);
                        TextView headerView4 = createTextView("Critical", (int)(getScreenWidth() * 0.134), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.WHITE, 0, false);

                        try {
                            // Both layouts attach the same four headers. Compact only resizes them
                            // to 0.12, 0.1, 0.09 and 0.09 and changes their gravity first.
                            if (!compactLayout) {
                                headersRow.addView(headerView1);
                                headersRow.addView(headerView2);
                                headersRow.addView(headerView3);
                                headersRow.addView(headerView4);
                                table.addView(headersRow);
                            }
                            else {
                                headerView1.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.12), LinearLayout.LayoutParams.MATCH_PARENT));
                                headerView2.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.1), LinearLayout.LayoutParams.MATCH_PARENT));
                                headerView3.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.09), LinearLayout.LayoutParams.MATCH_PARENT));
                                headerView4.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.09), LinearLayout.LayoutParams.MATCH_PARENT));
                                headerView1.setGravity(Gravity.BOTTOM);
                                headerView3.setGravity(81);
                                headerView4.setGravity(81);
                                headersRow.addView(headerView1);
                                headersRow.addView(headerView2);
                                headersRow.addView(headerView3);
                                headersRow.addView(headerView4);
                                table.addView(headersRow);
                            }
                        }
                        catch(Exception ignored){}

                        // ----- row 1
                        LinearLayout row1 = createLayout(0, 0, 0, 0, 0, false);

                        TextView cell1Row1 = createTextView(weapon.name, (int)(getScreenWidth() * 0.45), (int)(getScreenWidth() * 0.03), Gravity.CENTER_VERTICAL, Color.WHITE, 0, false);
                        cell1Row1.setPadding(5,0,5,0);
                        cell1Row1.setBackgroundColor(Color.BLACK);

                        String newBonus1 = "";
                        // The split runs before the try, so bonus1HP must be non-null here. There
                        // is no "N/A" test in this branch. "N/A" splits into "N" and "A", the
                        // first parse throws and the bonus text stays empty.
                        String[] tempBonus = weapon.bonus1HP.split("/");
                        try {
                            for (int i=0;i<tempBonus.length;i++) {
                                if (tempBonus[i].contains("+")) {
                                    if (Integer.valueOf(tempBonus[i].substring(1)) + characterStats.tempMeleeAdj + characterStats.tempStrengthAdj >= 0) {
                                        tempBonus[i] = String.format("+%d", Integer.valueOf(tempBonus[i].substring(1)) + characterStats.tempMeleeAdj + characterStats.tempStrengthAdj);
                                    }
                                    else {
                                        tempBonus[i] = String.format("%d", Integer.valueOf(tempBonus[i].substring(1)) + characterStats.tempMeleeAdj + characterStats.tempStrengthAdj);
                                    }
                                }
                                else {
                                    if (Integer.valueOf(tempBonus[i]) + characterStats.tempMeleeAdj + characterStats.tempStrengthAdj >= 0) {
                                        tempBonus[i] = String.format("+%d", Integer.valueOf(tempBonus[i]) + characterStats.tempMeleeAdj + characterStats.tempStrengthAdj);
                                    }
                                    else {
                                        tempBonus[i] = String.format("%d", Integer.valueOf(tempBonus[i]) + characterStats.tempMeleeAdj + characterStats.tempStrengthAdj);
                                    }
                                }

                                newBonus1 = newBonus1 + tempBonus[i];

                                if (i != tempBonus.length-1) {
                                    newBonus1 = newBonus1 + "/";
                                }
                            }
                        } catch (Exception ignored) {}

                        // Same three-way damage rule as the unarmed table: split at the first
                        // sign, add tempStrengthAdj, and drop a zero modifier.
                        String newDamage = "";
                        try {
                            if (weapon.damage1HP.contains("+")) {
                                String tempDice = weapon.damage1HP.substring(0, weapon.damage1HP.indexOf("+"));
                                int tempDamageBonus = Integer.valueOf(weapon.damage1HP.substring(weapon.damage1HP.indexOf("+") + 1));
                                if (characterStats.tempStrengthAdj + tempDamageBonus > 0) {
                                    newDamage = String.format("%s+%d", tempDice, tempDamageBonus + characterStats.tempStrengthAdj);
                                }
                                else if (characterStats.tempStrengthAdj + tempDamageBonus < 0) {
                                    newDamage = String.format("%s%d", tempDice, tempDamageBonus + characterStats.tempStrengthAdj);
                                }
                                else {
                                    newDamage = String.format("%s", tempDice);
                                }
                            }
                            else if (weapon.damage1HP.contains("-")){
                                String tempDice = weapon.damage1HP.substring(0, weapon.damage1HP.indexOf("-"));
                                int tempDamageBonus = Integer.valueOf(weapon.damage1HP.substring(weapon.damage1HP.indexOf("-")));
                                if (characterStats.tempStrengthAdj + tempDamageBonus > 0) {
                                    newDamage = String.format("%s+%d", tempDice, tempDamageBonus + characterStats.tempStrengthAdj);
                                }
                                else if (characterStats.tempStrengthAdj + tempDamageBonus < 0) {
                                    newDamage = String.format("%s%d", tempDice, tempDamageBonus + characterStats.tempStrengthAdj);
                                }
                                else {
                                    newDamage = String.format("%s", tempDice);
                                }
                            }
                            else {
                                String tempDice = weapon.damage1HP;
                                int tempDamageBonus = 0;
                                if (characterStats.tempStrengthAdj + tempDamageBonus > 0) {
                                    newDamage = String.format("%s+%d", tempDice, tempDamageBonus + characterStats.tempStrengthAdj);
                                }
                                else if (characterStats.tempStrengthAdj + tempDamageBonus < 0) {
                                    newDamage = String.format("%s%d", tempDice, tempDamageBonus + characterStats.tempStrengthAdj);
                                }
                                else {
                                    newDamage = String.format("%s", tempDice);
                                }
                            }
                        } catch (Exception e) {
                            characterStats.debugNotes = characterStats.debugNotes + weapon.name + String.format("Weapon schnizz (%s - %s):\r\n%s\r\n%s", weapon.name, weapon.damage1HP, "", e.toString());
                            newDamage = "";
                        }

                        TextView cell2Row1 = createTextView(newBonus1, (int)(getScreenWidth() * 0.134), LinearLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL + Gravity.CENTER_HORIZONTAL, Color.WHITE, 0, false);
                        cell2Row1.setBackgroundDrawable(getResources().getDrawable(R.drawable.bluebackwithborder));
                        if (characterStats.tempStrengthAdj != 0 || characterStats.tempMeleeAdj != 0) {
                            cell2Row1.setBackgroundDrawable(getResources().getDrawable(R.drawable.bluebackwithgreyborder));
                        }
                        // The listener gets the adjusted bonus and damage, paired with
                        // criticalRangeLower and criticalMultiplier.
                        cell2Row1.setOnClickListener(new WeaponMenuItemListener(this, String.format("%s", weapon.name), newBonus1, newDamage, weapon.description, weapon.criticalRangeLower, weapon.criticalMultiplier));
                        TextView cell3Row1 = createTextView(weapon.damage1HP, (int)(getScreenWidth() * 0.134), LinearLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL + Gravity.CENTER_HORIZONTAL, Color.BLACK, 0, true);
                        if (characterStats.tempStrengthAdj != 0) {
                            cell3Row1.setBackgroundDrawable(getResources().getDrawable(R.drawable.greybackthin));
                        }
                        TextView cell4Row1 = createTextView(String.valueOf(weapon.criticalRange) + "/*" + String.valueOf(weapon.criticalMultiplier), (int)(getScreenWidth() * 0.134), LinearLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL + Gravity.CENTER_HORIZONTAL, Color.BLACK, 0, true);

                        // Shading follows the same even-tableNo rule as every other table.
                        if (tableNo % 2 == 0) {
                            row1.setBackgroundColor(Color.LTGRAY);
                        }

                        try {
                            if (!compactLayout) {
                                row1.addView(cell1Row1);
                                row1.addView(cell2Row1);
                                row1.addView(cell3Row1);
                                row1.addView(cell4Row1);
                                table.addView(row1);
                            }
                            else {
                                cell1Row1.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.12), LinearLayout.LayoutParams.MATCH_PARENT));
                                cell2Row1.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.1), LinearLayout.LayoutParams.MATCH_PARENT));
                                cell3Row1.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.09), LinearLayout.LayoutParams.MATCH_PARENT));
                                cell4Row1.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.09), LinearLayout.LayoutParams.MATCH_PARENT));
                                row1.addView(cell1Row1);
                                row1.addView(cell2Row1);
                                row1.addView(cell3Row1);
                                row1.addView(cell4Row1);
                                table.addView(row1);
                            }
                        }
                        catch(Exception ignored){}

                        // ----- row 2 headers
                        LinearLayout row2 = createLayout(0, 0, 0, 0, 0, false);
                        row2.setBackgroundColor(Color.BLACK);

                        // This blank leading cell pushes Hand, Range, Type and Size under the
                        // right-hand columns. Widths are 0.317 + 4 × 0.134 = 0.853, level with row
                        // 1's 0.852.
                        TextView cell1Row2 = createTextView(null, (int)(getScreenWidth() * 0.317), LinearLayout.LayoutParams.WRAP_CONTENT, 0, 0, 0, false);
                        TextView cell2Row2 = createTextView("Hand", (int)(getScreenWidth() * 0.134), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.WHITE, 0, false);
                        TextView cell3Row2 = createTextView("Range", (int)(getScreenWidth() * 0.134), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.WHITE, 0, false);
                        TextView cell4Row2 = createTextView("Type", (int)(getScreenWidth() * 0.134), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.WHITE, 0, false);
                        TextView cell5Row2 = createTextView("Size", (int)(getScreenWidth() * 0.134), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.WHITE, 0, false);

                        try {
                            // Compact layout leaves out this header row and row 3 entirely. Only
                            // Name through Critical are shown there.
                            if (!compactLayout) {
                                row2.addView(cell1Row2);
                                row2.addView(cell2Row2);
                                row2.addView(cell3Row2);
                                row2.addView(cell4Row2);
                                row2.addView(cell5Row2);
                                table.addView(row2);
                            }
                        }
                        catch(Exception ignored){}

                        // ----- row 3
                        LinearLayout row3 = createLayout(0, 0, 0, 0, 0, false);

                        TextView cell1Row3 = createTextView(null, (int)(getScreenWidth() * 0.317), LinearLayout.LayoutParams.WRAP_CONTENT, 0, 0, 0, false);
                        cell1Row3.setBackgroundColor(Color.BLACK);
                        TextView cell2Row3 = createTextView(weapon.hand, (int)(getScreenWidth() * 0.134), LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL + Gravity.CENTER_HORIZONTAL, Color.BLACK, 0, true);
                        // The Range column shows weapon.reach.
                        TextView cell3Row3 = createTextView(weapon.reach, (int)(getScreenWidth() * 0.134), LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL + Gravity.CENTER_HORIZONTAL, Color.BLACK, 0, true);
                        TextView cell4Row3 = createTextView(weapon.type, (int)(getScreenWidth() * 0.134), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.BLACK, 0, true);
                        TextView cell5Row3 = createTextView(weapon.size, (int)(getScreenWidth() * 0.134), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.BLACK, 0, true);

                        if (tableNo % 2 == 0) {
                            row3.setBackgroundColor(Color.LTGRAY);
                        }

                        try {
                            if (!compactLayout) {
                                row3.addView(cell1Row3);
                                row3.addView(cell2Row3);
                                row3.addView(cell3Row3);
                                row3.addView(cell4Row3);
                                row3.addView(cell5Row3);
                                table.addView(row3);
                            }
                        }
                        catch(Exception ignored){}

                        // ------ row 4 special description
                        if (weapon.description != null && !weapon.description.equalsIgnoreCase("")) {
                            TextView descriptionRow1 = createTextView("Special Properties", LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0, Color.WHITE, 0, false);
                            descriptionRow1.setPadding(5,0,5,0);
                            descriptionRow1.setBackgroundColor(Color.BLACK);
                            TextView descriptionRow2 = createTextView(weapon.description, 0, 0, 0, Color.BLACK, 0, false);
                            descriptionRow2.setPadding(5,0,5,0);
                            if (tableNo % 2 == 0) {
                                descriptionRow2.setBackgroundColor(Color.LTGRAY);
                            }

                            try{
                                table.addView(descriptionRow1);
                                table.addView(descriptionRow2);
                            }
                            catch(Exception ignored){}
                        }

                        tableNo = tableNo+1;

                        LinearLayout.LayoutParams design = new LinearLayout.LayoutParams(ScrollView.LayoutParams.MATCH_PARENT, ScrollView.LayoutParams.WRAP_CONTENT);
                        design.setMargins(0, 0, 0, 20);
                        table.setLayoutParams(design);

                        try {
                            armourList.addView(table);
                        }
                        catch(Exception ignored){}
                    } else {
                        // Melee and/or ranged weapons. A summary row (Name, Hand, Type, Size,
                        // Critical, Reach) comes first, then a melee section if melee, then a
                        // ranged section if ranged.
                        LinearLayout table = createLayout(0, 0, 1, 0, 0, true);
                        // --------- top row headers
                        LinearLayout headersRow = createLayout(0, 0, 0, 0, Color.BLACK, false);
                        /*Top row columns:
                        *
                        * Name        Hand      Type      Size      Critical        Reach
                        *
                        * */
                        TextView headerView1 = createTextView("Name", (int)(getScreenWidth() * 0.45), LinearLayout.LayoutParams.WRAP_CONTENT, 0, Color.WHITE, 0, false);
                        headerView1.setPadding(5,0,5,0);
                        // Wide widths: 0.45 + 0.1 + 4 × 0.075 = 0.85.
                        TextView headerView2 = createTextView("Hand", (int)(getScreenWidth() * 0.1), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.WHITE, 0, false);
                        TextView headerView3 = createTextView("Type", (int)(getScreenWidth() * 0.075), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.WHITE, 0, false);
                        TextView headerView4 = createTextView("Size", (int)(getScreenWidth() * 0.075), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.WHITE, 0, false);
                        TextView headerView5 = createTextView("Critical", (int)(getScreenWidth() * 0.075), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.WHITE, 0, false);
                        TextView headerView6 = createTextView("Reach", (int)(getScreenWidth() * 0.075), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.WHITE, 0, false);

                        try {
                            if (!compactLayout) {
                                headersRow.addView(headerView1);
                                headersRow.addView(headerView2);
                                headersRow.addView(headerView3);
                                headersRow.addView(headerView4);
                                headersRow.addView(headerView5);
                                headersRow.addView(headerView6);
                            }
                            else {
                                // Compact keeps only Name, widened to 0.325, and Critical. The
                                // other four headers are built but never attached.
                                headerView1.setLayoutParams(new LinearLayout.LayoutParams((int) (getScreenWidth() * .325), LinearLayout.LayoutParams.WRAP_CONTENT));
                                headersRow.addView(headerView1);
                                headersRow.addView(headerView5);
                            }
                            table.addView(headersRow);
                        }
                        catch(Exception ignored){}

                        // ----- row 1
                        LinearLayout row1 = createLayout(0, 0, 0, 0, 0, false);

                        TextView cell1Row1 = createTextView(weapon.name, (int)(getScreenWidth() * 0.45), LinearLayout.LayoutParams.WRAP_CONTENT, 0, Color.BLACK, 0, false);
                        cell1Row1.setPadding(5,0,5,0);
                        TextView cell2Row1 = createTextView(weapon.hand, (int)(getScreenWidth() * 0.1), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.BLACK, 0, false);
                        TextView cell3Row1 = createTextView(weapon.type, (int)(getScreenWidth() * 0.075), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.BLACK, 0, false);
                        TextView cell4Row1 = createTextView(weapon.size, (int)(getScreenWidth() * 0.075), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.BLACK, 0, false);
                        TextView cell5Row1 = createTextView(String.valueOf(weapon.criticalRange) + "/*" + String.valueOf(weapon.criticalMultiplier), (int)(getScreenWidth() * 0.075), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.BLACK, 0, false);
                        TextView cell6Row1 = createTextView(weapon.reach, (int)(getScreenWidth() * 0.075), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.BLACK, 0, false);

                        if (tableNo % 2 == 0) {
                            row1.setBackgroundColor(Color.LTGRAY);
                        }

                        try {
                            if (!compactLayout) {
                                row1.addView(cell1Row1);
                                row1.addView(cell2Row1);
                                row1.addView(cell3Row1);
                                row1.addView(cell4Row1);
                                row1.addView(cell5Row1);
                                row1.addView(cell6Row1);
                                table.addView(row1);
                            }
                            else {
                                // Compact row mirrors the header: only the name at 0.325 and the
                                // critical cell.
                                cell1Row1.setLayoutParams(new LinearLayout.LayoutParams((int) (getScreenWidth() * .325), LinearLayout.LayoutParams.WRAP_CONTENT));
                                row1.addView(cell1Row1);
                                row1.addView(cell5Row1);
                                table.addView(row1);
                            }
                        }
                        catch(Exception ignored){}

                        if (weapon.melee) {
                            // ----- row 2 headers
                            LinearLayout row2 = createLayout(0, 0, 0, 0, Color.BLACK, false);

                            // row3 is the compact container. It is a horizontal strip holding the
                            // "Melee" label, then row2, row4 and row5, each turned vertical so
                            // that it becomes a column. In the wide layout it is never attached.
                            LinearLayout row3 = createLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0, 0, 0, false);

                            // Label width 0.25 matches the "Bonus  " and "Damage  " caption cells
                            // below. With six 0.1 columns each wide row spans 0.25 + 6 × 0.1 =
                            // 0.85.
                            TextView cell1Row2 = createTextView("Melee", (int)(getScreenWidth() * 0.25), LinearLayout.LayoutParams.WRAP_CONTENT, 0, Color.WHITE, 0, false);
                            cell1Row2.setPadding(5,0,5,0);
                            TextView cell2Row2 = createTextView("1H-P", (int)(getScreenWidth() * 0.1), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.WHITE, 0, false);
                            TextView cell3Row2 = createTextView("1H-O", (int)(getScreenWidth() * 0.1), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.WHITE, 0, false);
                            TextView cell4Row2 = createTextView("2H", (int)(getScreenWidth() * 0.1), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.WHITE, 0, false);
                            TextView cell5Row2 = createTextView("2W-P-(OH)", (int)(getScreenWidth() * 0.1), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.WHITE, 0, false);
                            TextView cell6Row2 = createTextView("2W-P-(OL)", (int)(getScreenWidth() * 0.1), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.WHITE, 0, false);
                            TextView cell7Row2 = createTextView("2W-OH", (int)(getScreenWidth() * 0.1), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.WHITE, 0, false);

                            try {
                                if (!compactLayout) {
                                    // A view can have only one parent. The label goes into row2 in
                                    // the wide layout and into row3 in the compact one, never
                                    // both. A second addView would throw IllegalStateException,
                                    // and the catch would drop the rest of this block.
                                    row2.addView(cell1Row2);
                                }
                                if (compactLayout) {
                                    // A blank cell takes the first slot of the compact header
                                    // column. In the row4 and row5 columns that slot holds the
                                    // "Bonus" and "Damage" captions.
                                    row2.addView(createTextView(null, (int) (getScreenWidth() * .075), LinearLayout.LayoutParams.MATCH_PARENT, 0, 0, 0, false));
                                }
                                row2.addView(cell2Row2);
                                row2.addView(cell3Row2);
                                row2.addView(cell4Row2);
                                row2.addView(cell5Row2);
                                row2.addView(cell6Row2);
                                row2.addView(cell7Row2);
                                if (compactLayout) {
                                    cell1Row2.setBackgroundColor(Color.BLACK);
                                    row3.addView(cell1Row2);
                                    cell1Row2.setLayoutParams(new LinearLayout.LayoutParams((int) (getScreenWidth() * 0.125), LinearLayout.LayoutParams.MATCH_PARENT));
                                    cell2Row2.setLayoutParams(new LinearLayout.LayoutParams((int) (getScreenWidth() * 0.075), (int) (getScreenWidth() * 0.03)));
                                    cell3Row2.setLayoutParams(new LinearLayout.LayoutParams((int) (getScreenWidth() * 0.075), (int) (getScreenWidth() * 0.03)));
                                    cell4Row2.setLayoutParams(new LinearLayout.LayoutParams((int) (getScreenWidth() * 0.075), (int) (getScreenWidth() * 0.03)));
                                    cell5Row2.setLayoutParams(new LinearLayout.LayoutParams((int) (getScreenWidth() * 0.075), (int) (getScreenWidth() * 0.03)));
                                    cell6Row2.setLayoutParams(new LinearLayout.LayoutParams((int) (getScreenWidth() * 0.075), (int) (getScreenWidth() * 0.03)));
                                    cell7Row2.setLayoutParams(new LinearLayout.LayoutParams((int) (getScreenWidth() * 0.075), (int) (getScreenWidth() * 0.03)));
                                    cell2Row2.setGravity(Gravity.CENTER_VERTICAL + Gravity.RIGHT);
                                    cell3Row2.setGravity(Gravity.CENTER_VERTICAL + Gravity.RIGHT);
                                    cell4Row2.setGravity(Gravity.CENTER_VERTICAL + Gravity.RIGHT);
                                    cell5Row2.setGravity(Gravity.CENTER_VERTICAL + Gravity.RIGHT);
                                    cell6Row2.setGravity(Gravity.CENTER_VERTICAL + Gravity.RIGHT);
                                    cell7Row2.setGravity(Gravity.CENTER_VERTICAL + Gravity.RIGHT);
                                    cell1Row2.setPadding(5, 0, 0, 0);
                                    cell2Row2.setPadding(0, 0, 5, 0);
                                    cell3Row2.setPadding(0, 0, 5, 0);
                                    cell4Row2.setPadding(0, 0, 5, 0);
                                    cell5Row2.setPadding(0, 0, 5, 0);
                                    cell6Row2.setPadding(0, 0, 5, 0);
                                    cell7Row2.setPadding(0, 0, 5, 0);
                                    // Turning row2 vertical stacks the six stance headers into one
                                    // column. In compact it then sits inside row3 beside the value
                                    // columns, not directly in the table.
                                    row2.setOrientation(LinearLayout.VERTICAL);
                                    row3.addView(row2);
                                } else {
                                    table.addView(row2);
                                }
                            }
                            catch(Exception ignored){}

                            // ----- row 4
                            LinearLayout row4 = createLayout(0, 0, 0, 0, 0, false);

                            // "N/A" and "" both become "N/A" here, so the later
                            // equalsIgnoreCase("N/A") tests also cover empty input.
                            String newBonus1 = "";
                            try {
                                if (weapon.bonus1HP.equalsIgnoreCase("N/A") || weapon.bonus1HP.equalsIgnoreCase("")) {
                                    newBonus1 = "N/A";
                                } else {
                                    String[] tempBonus = weapon.bonus1HP.split("/");
                                    for (int i = 0; i < tempBonus.length; i++) {
                                        if (tempBonus[i].contains("+")) {
                                            if (Integer.valueOf(tempBonus[i].substring(1)) + characterStats.tempMeleeAdj + characterStats.tempStrengthAdj >= 0) {
                                                tempBonus[i] = String.format("+%d", Integer.valueOf(tempBonus[i].substring(1)) + characterStats.tempMeleeAdj + characterStats.tempStrengthAdj);
                                            } else {
                                                tempBonus[i] = String.format("%d", Integer.valueOf(tempBonus[i].substring(1)) + characterStats.tempMeleeAdj + characterStats.tempStrengthAdj);
                                            }
                                        } else {
                                            if (Integer.valueOf(tempBonus[i]) + characterStats.tempMeleeAdj + characterStats.tempStrengthAdj >= 0) {
                                                tempBonus[i] = String.format("+%d", Integer.valueOf(tempBonus[i]) + characterStats.tempMeleeAdj + characterStats.tempStrengthAdj);
                                            } else {
                                                tempBonus[i] = String.format("%d", Integer.valueOf(tempBonus[i]) + characterStats.tempMeleeAdj + characterStats.tempStrengthAdj);
                                            }
                                        }

                                        newBonus1 = newBonus1 + tempBonus[i];

                                        if (i != tempBonus.length - 1) {
                                            newBonus1 = newBonus1 + "/";
                                        }
                                    }
                                }
                            } catch (Exception ignored) {}

                            String newDamage1HP = "";
                            String newDamage1HO = "";
                            String newDamage2H = "";
                            String newDamage2WPOH = "";
                            String newDamage2WPOL = "";
                            String newDamage2WOH = "";

                            try {
                                // Without one-handed damage only the 2H text is derived. The other
                                // five stay empty until the "N/A" pass after the branch.
                                if (weapon.damage1HP.equalsIgnoreCase("N/A") || weapon.damage1HP.equalsIgnoreCase("")) {
                                    // no one-handed damage: only the two-handed value is worked out
                                    String tempDice;
                                    int tempBonus2h;
                                    if (weapon.damage2H.contains("+")) {
                                        tempDice = weapon.damage2H.substring(0, weapon.damage2H.indexOf("+"));
                                        // With no one-handed damage, the stored 2H modifier
                                        // already holds floor(strengthModTemp × 1.5). That part is
                                        // taken out and floor((strengthModTemp + tempStrengthAdj)
                                        // × 1.5) is put back in. Example: "2d6+4" with
                                        // strengthModTemp 3 and tempStrengthAdj 2 gives 4 −
                                        // floor(4.5) + floor(7.5) = 4 − 4 + 7 = 7, so "2d6+7".
                                        // With tempStrengthAdj 0 the two floors cancel and the
                                        // stored modifier comes back unchanged.
                                        tempBonus2h = (int) ((Integer.valueOf(weapon.damage2H.substring(weapon.damage2H.indexOf("+") + 1)) - Math.floor(characterStats.strengthModTemp * 1.5)) + Math.floor((characterStats.strengthModTemp + characterStats.tempStrengthAdj) * 1.5));
                                    } else if (weapon.damage2H.contains("-")) {
                                        tempDice = weapon.damage2H.substring(0, weapon.damage2H.indexOf("-"));
                                        // This is the same rebasing for a stored negative
                                        // modifier. The substring starts at the '-', so
                                        // Integer.valueOf reads it as negative. Math.floor rounds
                                        // toward negative infinity, so with strengthModTemp −1 the
                                        // strength part is floor(−1.5) = −2, not −1. "1d10-1" with
                                        // no adjustment stays at −1 − (−2) + (−2) = −1.
                                        tempBonus2h = (int) ((Integer.valueOf(weapon.damage2H.substring(weapon.damage2H.indexOf("-"))) - Math.floor(characterStats.strengthModTemp * 1.5)) + Math.floor((characterStats.strengthModTemp + characterStats.tempStrengthAdj) * 1.5));
                                    } else {
                                        tempDice = weapon.damage2H;
                                        // With no sign in the stored string the modifier starts at
                                        // 0, so only the change in the 1.5× strength part shows.
                                        // Example: strengthModTemp 2 and tempStrengthAdj 2 give 0
                                        // − floor(3) + floor(6) = 3, so "<dice>+3".
                                        tempBonus2h = (int) ((0 - Math.floor(characterStats.strengthModTemp * 1.5)) + Math.floor((characterStats.strengthModTemp + characterStats.tempStrengthAdj) * 1.5));
                                    }

                                    if (tempBonus2h > 0) {
                                        newDamage2H = String.format("%s+%d", tempDice, tempBonus2h);
                                    } else if (tempBonus2h < 0) {
                                        newDamage2H = String.format("%s%d", tempDice, tempBonus2h);
                                    } else {
                                        newDamage2H = String.format("%s", tempDice);
                                    }
                                } else {
                                    String tempDice;
                                    int tempBonus1h;
                                    int tempBonusBase;
                                    int tempBonus2h;
                                    int tempBonusOffHand;

                                    if (weapon.damage1HP.contains("+")) {
                                        tempDice = weapon.damage1HP.substring(0, weapon.damage1HP.indexOf("+"));
                                        tempBonus1h = Integer.valueOf(weapon.damage1HP.substring(weapon.damage1HP.indexOf("+") + 1));
                                        // tempBonusBase takes the whole strength modifier back out
                                        // of the one-handed modifier. What is left is the
                                        // non-strength part, and the two-handed and off-hand
                                        // values are rebuilt from it.
                                        tempBonusBase = tempBonus1h - characterStats.strengthModTemp;
                                        // Worked numbers for "1d8+4" with strengthModTemp 3 and
                                        // tempStrengthAdj 2 (combined strength 5): base = 4 − 3 =
                                        // 1, two-handed = 1 + floor(7.5) = 8 and off hand = 1 +
                                        // floor(2.5) = 3. The one-handed primary is 4 + 2 = 6.
                                        // Texts: 1H-P "1d8+6", 1H-O "1d8+3", 2H "1d8+8".
                                        tempBonus2h = (int) (tempBonusBase + Math.floor((characterStats.strengthModTemp + characterStats.tempStrengthAdj) * 1.5));
                                        // Off hand uses half the combined strength, floored toward
                                        // negative infinity. A combined strength of −3 gives
                                        // floor(−1.5) = −2.
                                        tempBonusOffHand = (int) (tempBonusBase + Math.floor((characterStats.strengthModTemp + characterStats.tempStrengthAdj) * 0.5));
                                        // The one-handed primary adds the temporary adjustment
                                        // straight to the stored modifier, because full strength
                                        // is already in it. Both two-weapon primary columns,
                                        // 2W-P-(OH) and 2W-P-(OL), get exactly the same text as
                                        // 1H-P.
                                        if (characterStats.tempStrengthAdj + tempBonus1h > 0) {
                                            newDamage1HP = String.format("%s+%d", tempDice, tempBonus1h + characterStats.tempStrengthAdj);
                                            newDamage2WPOH = String.format("%s+%d", tempDice, tempBonus1h + characterStats.tempStrengthAdj);
                                            newDamage2WPOL = String.format("%s+%d", tempDice, tempBonus1h + characterStats.tempStrengthAdj);
                                        } else if (characterStats.tempStrengthAdj + tempBonus1h < 0) {
                                            newDamage1HP = String.format("%s%d", tempDice, tempBonus1h + characterStats.tempStrengthAdj);
                                            newDamage2WPOH = String.format("%s%d", tempDice, tempBonus1h + characterStats.tempStrengthAdj);
                                            newDamage2WPOL = String.format("%s%d", tempDice, tempBonus1h + characterStats.tempStrengthAdj);
                                        } else {
                                            newDamage1HP = String.format("%s", tempDice);
                                            newDamage2WPOH = String.format("%s", tempDice);
                                            newDamage2WPOL = String.format("%s", tempDice);
                                        }
                                        // The off-hand text goes into both 1H-O and 2W-OH. Zero
                                        // drops the modifier and leaves only the dice.
                                        if (tempBonusOffHand > 0) {
                                            newDamage1HO = String.format("%s+%d", tempDice, tempBonusOffHand);
                                            newDamage2WOH = String.format("%s+%d", tempDice, tempBonusOffHand);
                                        } else if (tempBonusOffHand < 0) {
                                            newDamage1HO = String.format("%s%d", tempDice, tempBonusOffHand);
                                            newDamage2WOH = String.format("%s%d", tempDice, tempBonusOffHand);
                                        } else {
                                            newDamage1HO = String.format("%s", tempDice);
                                            newDamage2WOH = String.format("%s", tempDice);
                                        }
                                        // For a light melee weapon the 2H column repeats the
                                        // one-handed primary value instead of the 1.5× strength
                                        // figure.
                                        if (weapon.lightMelee) {
                                            if (characterStats.tempStrengthAdj + tempBonus1h > 0) {
                                                newDamage2H = String.format("%s+%d", tempDice, tempBonus1h + characterStats.tempStrengthAdj);
                                            } else if (characterStats.tempStrengthAdj + tempBonus1h < 0) {
                                                newDamage2H = String.format("%s%d", tempDice, tempBonus1h + characterStats.tempStrengthAdj);
                                            } else {
                                                newDamage2H = String.format("%s", tempDice);
                                            }
                                        } else {
                                            if (tempBonus2h > 0) {
                                                newDamage2H = String.format("%s+%d", tempDice, tempBonus2h);
                                            } else if (tempBonus2h < 0) {
                                                newDamage2H = String.format("%s%d", tempDice, tempBonus2h);
                                            } else {
                                                newDamage2H = String.format("%s", tempDice);
                                            }
                                        }
                                    } else if (weapon.damage1HP.contains("-")) {
                                        tempDice = weapon.damage1HP.substring(0, weapon.damage1HP.indexOf("-"));
                                        // The substring starts at the '-', so tempBonus1h is
                                        // negative. Example: "1d6-1" with strengthModTemp −1 gives
                                        // base 0, two-handed floor(−1.5) = −2 and off hand
                                        // floor(−0.5) = −1.
                                        tempBonus1h = Integer.valueOf(weapon.damage1HP.substring(weapon.damage1HP.indexOf("-")));
                                        tempBonusBase = tempBonus1h - characterStats.strengthModTemp;
                                        tempBonus2h = (int) (tempBonusBase + Math.floor((characterStats.strengthModTemp + characterStats.tempStrengthAdj) * 1.5));
                                        tempBonusOffHand = (int) (tempBonusBase + Math.floor((characterStats.strengthModTemp + characterStats.tempStrengthAdj) * 0.5));
                                        if (characterStats.tempStrengthAdj + tempBonus1h > 0) {
                                            newDamage1HP = String.format("%s+%d", tempDice, tempBonus1h + characterStats.tempStrengthAdj);
                                            newDamage2WPOH = String.format("%s+%d", tempDice, tempBonus1h + characterStats.tempStrengthAdj);
                                            newDamage2WPOL = String.format("%s+%d", tempDice, tempBonus1h + characterStats.tempStrengthAdj);
                                        } else if (characterStats.tempStrengthAdj + tempBonus1h < 0) {
                                            newDamage1HP = String.format("%s%d", tempDice, tempBonus1h + characterStats.tempStrengthAdj);
                                            newDamage2WPOH = String.format("%s%d", tempDice, tempBonus1h + characterStats.tempStrengthAdj);
                                            newDamage2WPOL = String.format("%s%d", tempDice, tempBonus1h + characterStats.tempStrengthAdj);
                                        } else {
                                            newDamage1HP = String.format("%s", tempDice);
                                            newDamage2WPOH = String.format("%s", tempDice);
                                            newDamage2WPOL = String.format("%s", tempDice);
                                        }
                                        if (tempBonusOffHand > 0) {
                                            newDamage1HO = String.format("%s+%d", tempDice, tempBonusOffHand);
                                            newDamage2WOH = String.format("%s+%d", tempDice, tempBonusOffHand);
                                        } else if (tempBonusOffHand < 0) {
                                            newDamage1HO = String.format("%s%d", tempDice, tempBonusOffHand);
                                            newDamage2WOH = String.format("%s%d", tempDice, tempBonusOffHand);
                                        } else {
                                            newDamage1HO = String.format("%s", tempDice);
                                            newDamage2WOH = String.format("%s", tempDice);
                                        }
                                        if (weapon.lightMelee) {
                                            if (characterStats.tempStrengthAdj + tempBonus1h > 0) {
                                                newDamage2H = String.format("%s+%d", tempDice, tempBonus1h + characterStats.tempStrengthAdj);
                                            } else if (characterStats.tempStrengthAdj + tempBonus1h < 0) {
                                                newDamage2H = String.format("%s%d", tempDice, tempBonus1h + characterStats.tempStrengthAdj);
                                            } else {
                                                newDamage2H = String.format("%s", tempDice);
                                            }
                                        } else {
                                            if (tempBonus2h > 0) {
                                                newDamage2H = String.format("%s+%d", tempDice, tempBonus2h);
                                            } else if (tempBonus2h < 0) {
                                                newDamage2H = String.format("%s%d", tempDice, tempBonus2h);
                                            } else {
                                                newDamage2H = String.format("%s", tempDice);
                                            }
                                        }
                                    } else {
                                        tempDice = weapon.damage1HP;
                                        // No modifier counts as 0, so the base becomes
                                        // −strengthModTemp. Example: "1d4" with strengthModTemp 2
                                        // and no adjustment gives base −2, two-handed −2 + 3 = 1
                                        // ("1d4+1"), off hand −2 + 1 = −1 ("1d4-1"), and the
                                        // primary stays "1d4".
                                        tempBonus1h = 0;
                                        tempBonusBase = tempBonus1h - characterStats.strengthModTemp;
                                        tempBonus2h = (int) (tempBonusBase + Math.floor((characterStats.strengthModTemp + characterStats.tempStrengthAdj) * 1.5));
                                        tempBonusOffHand = (int) (tempBonusBase + Math.floor((characterStats.strengthModTemp + characterStats.tempStrengthAdj) * 0.5));
                                        if (characterStats.tempStrengthAdj + tempBonus1h > 0) {
                                            newDamage1HP = String.format("%s+%d", tempDice, tempBonus1h + characterStats.tempStrengthAdj);
                                            newDamage2WPOH = String.format("%s+%d", tempDice, tempBonus1h + characterStats.tempStrengthAdj);
                                            newDamage2WPOL = String.format("%s+%d", tempDice, tempBonus1h + characterStats.tempStrengthAdj);
                                        } else if (characterStats.tempStrengthAdj + tempBonus1h < 0) {
                                            newDamage1HP = String.format("%s%d", tempDice, tempBonus1h + characterStats.tempStrengthAdj);
                                            newDamage2WPOH = String.format("%s%d", tempDice, tempBonus1h + characterStats.tempStrengthAdj);
                                            newDamage2WPOL = String.format("%s%d", tempDice, tempBonus1h + characterStats.tempStrengthAdj);
                                        } else {
                                            newDamage1HP = String.format("%s", tempDice);
                                            newDamage2WPOH = String.format("%s", tempDice);
                                            newDamage2WPOL = String.format("%s", tempDice);
                                        }
                                        if (tempBonusOffHand > 0) {
                                            newDamage1HO = String.format("%s+%d", tempDice, tempBonusOffHand);
                                            newDamage2WOH = String.format("%s+%d", tempDice, tempBonusOffHand);
                                        } else if (tempBonusOffHand < 0) {
                                            newDamage1HO = String.format("%s%d", tempDice, tempBonusOffHand);
                                            newDamage2WOH = String.format("%s%d", tempDice, tempBonusOffHand);
                                        } else {
                                            newDamage1HO = String.format("%s", tempDice);
                                            newDamage2WOH = String.format("%s", tempDice);
                                        }
                                        if (weapon.lightMelee) {
                                            if (characterStats.tempStrengthAdj + tempBonus1h > 0) {
                                                newDamage2H = String.format("%s+%d", tempDice, tempBonus1h + characterStats.tempStrengthAdj);
                                            } else if (characterStats.tempStrengthAdj + tempBonus1h < 0) {
                                                newDamage2H = String.format("%s%d", tempDice, tempBonus1h + characterStats.tempStrengthAdj);
                                            } else {
                                                newDamage2H = String.format("%s", tempDice);
                                            }
                                        } else {
                                            if (tempBonus2h > 0) {
                                                newDamage2H = String.format("%s+%d", tempDice, tempBonus2h);
                                            } else if (tempBonus2h < 0) {
                                                newDamage2H = String.format("%s%d", tempDice, tempBonus2h);
                                            } else {
                                                newDamage2H = String.format("%s", tempDice);
                                            }
                                        }
                                    }
                                }
                                // These overrides must come after all the derivation above, or the
                                // derived text would overwrite them. They test each column's own
                                // stored string, not the derived one. A column shows "N/A"
                                // whenever its stored string is "N/A" or empty, even though its
                                // text was built from damage1HP. An exception earlier in this try
                                // skips every override.
                                if (weapon.damage1HP.equalsIgnoreCase("N/A") || weapon.damage1HP.equalsIgnoreCase("")) {
                                    newDamage1HP = "N/A";
                                }
                                if (weapon.damage1HO.equalsIgnoreCase("N/A") || weapon.damage1HO.equalsIgnoreCase("")) {
                                    newDamage1HO = "N/A";
                                }
                                if (weapon.damage2H.equalsIgnoreCase("N/A") || weapon.damage2H.equalsIgnoreCase("")) {
                                    newDamage2H = "N/A";
                                }
                                if (weapon.damage2WPOH.equalsIgnoreCase("N/A") || weapon.damage2WPOH.equalsIgnoreCase("")) {
                                    newDamage2WPOH = "N/A";
                                }
                                if (weapon.damage2WPOL.equalsIgnoreCase("N/A") || weapon.damage2WPOL.equalsIgnoreCase("")) {
                                    newDamage2WPOL = "N/A";
                                }
                                if (weapon.damage2WOH.equalsIgnoreCase("N/A") || weapon.damage2WOH.equalsIgnoreCase("")) {
                                    newDamage2WOH = "N/A";
                                }
                                // Each weapon that gets through appends its name followed by "all
                                // ok", with no separator between weapons.
                                characterStats.debugNotes = characterStats.debugNotes + weapon.name + "all ok";
                            } catch (Exception e) {
                                // On failure the note holds the weapon name, its raw damage1HP,
                                // every derived damage text reached so far and the exception.
                                // Texts not reached stay empty, and the "N/A" pass above does not
                                // run for this weapon.
                                characterStats.debugNotes = characterStats.debugNotes + weapon.name + String.format("Weapon schnizz (%s - %s):\r\n%s\r\n%s\r\n%s\r\n%s\r\n%s\r\n%s\r\n%s", weapon.name, weapon.damage1HP, newDamage1HP, newDamage1HO, newDamage2H, newDamage2WPOH, newDamage2WPOL, newDamage2WOH, e.toString());
                            }

                            // The two trailing spaces keep the right-aligned caption off the first
                            // value cell. Compact swaps in "Bonus" without them and centres it.
                            TextView cell1Row4 = createTextView("Bonus  ", (int)(getScreenWidth() * 0.25), LinearLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL + Gravity.RIGHT, Color.BLACK, 0, false);
                            TextView cell2Row4 = createTextView(newBonus1, (int)(getScreenWidth() * 0.1), (int)(getScreenWidth() * 0.03), Gravity.CENTER_VERTICAL + Gravity.CENTER_HORIZONTAL, Color.BLACK, 0, true);
                            // A bonus longer than 11 characters gets a smaller font.
                            // "+16/+11/+6/+1" is 13 characters and is shrunk; "+11/+6/+1" is 9 and
                            // keeps the default.
                            if (newBonus1.length() > 11)  {
                                float fontsize = 11;
                                fontsize = scaleTextSize(fontsize);
                                fontsize = scaleTextSize(fontsize);
                                cell2Row4.setTextSize(fontsize);
                            }
                            // "N/A" cells keep the plain background and black text. Only real
                            // values get blue with white text, and the grey border when an
                            // adjustment applies.
                            if (!newBonus1.equalsIgnoreCase("N/A")) {
                                cell2Row4.setBackgroundDrawable(getResources().getDrawable(R.drawable.bluebackwithborder));
                                cell2Row4.setTextColor(Color.WHITE);
                            }
                            if (!newBonus1.equalsIgnoreCase("N/A") && (characterStats.tempStrengthAdj != 0 || characterStats.tempMeleeAdj != 0)) {
                                cell2Row4.setBackgroundDrawable(getResources().getDrawable(R.drawable.bluebackwithgreyborder));
                            }
                            // Each bonus cell's listener gets the bonus and damage of the same
                            // column. Here 1H-P is paired with newDamage1HP.
                            cell2Row4.setOnClickListener(new RollDetailItemTwo(this, String.format("%s", weapon.name), newBonus1, newDamage1HP, weapon.description, weapon.criticalRangeLower, weapon.criticalMultiplier));

                            String newBonus1O = "";
                            // This test sits outside any try, so bonus1HO must be non-null. "N/A"
                            // and "" both give "N/A", while a parse failure inside the try leaves
                            // the parts joined so far.
                            if (!weapon.bonus1HO.equalsIgnoreCase("N/A") && !weapon.bonus1HO.equalsIgnoreCase("")) {
                                String[] tempBonus = weapon.bonus1HO.split("/");
                                try {
                                    for (int i = 0; i < tempBonus.length; i++) {
                                        if (tempBonus[i].contains("+")) {
                                            if (Integer.valueOf(tempBonus[i].substring(1)) + characterStats.tempMeleeAdj + characterStats.tempStrengthAdj >= 0) {
                                                tempBonus[i] = String.format("+%d", Integer.valueOf(tempBonus[i].substring(1)) + characterStats.tempMeleeAdj + characterStats.tempStrengthAdj);
                                            } else {
                                                tempBonus[i] = String.format("%d", Integer.valueOf(tempBonus[i].substring(1)) + characterStats.tempMeleeAdj + characterStats.tempStrengthAdj);
                                            }
                                        } else {
                                            if (Integer.valueOf(tempBonus[i]) + characterStats.tempMeleeAdj + characterStats.tempStrengthAdj >= 0) {
                                                tempBonus[i] = String.format("+%d", Integer.valueOf(tempBonus[i]) + characterStats.tempMeleeAdj + characterStats.tempStrengthAdj);
                                            } else {
                                                tempBonus[i] = String.format("%d", Integer.valueOf(tempBonus[i]) + characterStats.tempMeleeAdj + characterStats.tempStrengthAdj);
                                            }
                                        }

                                        newBonus1O = newBonus1O + tempBonus[i];

                                        if (i != tempBonus.length - 1) {
                                            newBonus1O = newBonus1O + "/";
                                        }
                                    }
                                } catch (Exception ignored) {}
                            } else {
                                newBonus1O = "N/A";
                            }

                            TextView cell3Row4 = createTextView(newBonus1O, (int)(getScreenWidth() * 0.1), (int)(getScreenWidth() * 0.03), Gravity.CENTER_VERTICAL + Gravity.CENTER_HORIZONTAL, Color.BLACK, 0, true);
                            if (newBonus1O.length() > 11)  {
                                float fontsize = 11;
                                fontsize = scaleTextSize(fontsize);
                                cell3Row4.setTextSize(fontsize);
                            }
                            if (!newBonus1O.equalsIgnoreCase("N/A")) {
                                cell3Row4.setBackgroundDrawable(getResources().getDrawable(R.drawable.bluebackwithborder));
                                cell3Row4.setTextColor(Color.WHITE);
                            }
                            if (!newBonus1O.equalsIgnoreCase("N/A") && (characterStats.tempStrengthAdj != 0 || characterStats.tempMeleeAdj != 0)) {
                                cell3Row4.setBackgroundDrawable(getResources().getDrawable(R.drawable.bluebackwithgreyborder));
                            }
                            // 1H-O bonus paired with newDamage1HO.
                            cell3Row4.setOnClickListener(new RollDetailItemThree(this, String.format("%s", weapon.name), newBonus1O, newDamage1HO, weapon.description, weapon.criticalRangeLower, weapon.criticalMultiplier));

                            String newBonus2 = "";
                            try {
                                if (weapon.bonus2H.equalsIgnoreCase("N/A") || weapon.bonus2H.equalsIgnoreCase("")) {
                                    newBonus2 = "N/A";
                                } else {
                                    String[] tempBonus = weapon.bonus2H.split("/");
                                    for (int i = 0; i < tempBonus.length; i++) {
                                        if (tempBonus[i].contains("+")) {
                                            if (Integer.valueOf(tempBonus[i].substring(1)) + characterStats.tempMeleeAdj + characterStats.tempStrengthAdj >= 0) {
                                                tempBonus[i] = String.format("+%d", Integer.valueOf(tempBonus[i].substring(1)) + characterStats.tempMeleeAdj + characterStats.tempStrengthAdj);
                                            } else {
                                                tempBonus[i] = String.format("%d", Integer.valueOf(tempBonus[i].substring(1)) + characterStats.tempMeleeAdj + characterStats.tempStrengthAdj);
                                            }
                                        } else {
                                            if (Integer.valueOf(tempBonus[i]) + characterStats.tempMeleeAdj + characterStats.tempStrengthAdj >= 0) {
                                                tempBonus[i] = String.format("+%d", Integer.valueOf(tempBonus[i]) + characterStats.tempMeleeAdj + characterStats.tempStrengthAdj);
                                            } else {
                                                tempBonus[i] = String.format("%d", Integer.valueOf(tempBonus[i]) + characterStats.tempMeleeAdj + characterStats.tempStrengthAdj);
                                            }
                                        }

                                        newBonus2 = newBonus2 + tempBonus[i];

                                        if (i != tempBonus.length - 1) {
                                            newBonus2 = newBonus2 + "/";
                                        }
                                    }
                                }
                            } catch (Exception ignored) {}

                            TextView cell4Row4 = createTextView(newBonus2, (int)(getScreenWidth() * 0.1), (int)(getScreenWidth() * 0.03), Gravity.CENTER_VERTICAL + Gravity.CENTER_HORIZONTAL, Color.BLACK, 0, true);
                            if (newBonus2.length() > 11)  {
                                float fontsize = 11;
                                fontsize = scaleTextSize(fontsize);
                                cell4Row4.setTextSize(fontsize);
                            }
                            if (!newBonus2.equalsIgnoreCase("N/A")) {
                                cell4Row4.setBackgroundDrawable(getResources().getDrawable(R.drawable.bluebackwithborder));
                                cell4Row4.setTextColor(Color.WHITE);
                            }
                            if (!newBonus2.equalsIgnoreCase("N/A") && (characterStats.tempStrengthAdj != 0 || characterStats.tempMeleeAdj != 0)) {
                                cell4Row4.setBackgroundDrawable(getResources().getDrawable(R.drawable.bluebackwithgreyborder));
                            }
                            // 2H bonus paired with newDamage2H, which for a light melee weapon is
                            // the one-handed primary value.
                            cell4Row4.setOnClickListener(new RollDetailItemFour(this, String.format("%s", weapon.name), newBonus2, newDamage2H, weapon.description, weapon.criticalRangeLower, weapon.criticalMultiplier));

                            String newBonus2WPOH = "";
                            try {
                                if (weapon.bonus2WPOH.equalsIgnoreCase("N/A") || weapon.bonus2WPOH.equalsIgnoreCase("")) {
                                    newBonus2WPOH = "N/A";
                                } else {
                                    String[] tempBonus = weapon.bonus2WPOH.split("/");
                                    for (int i = 0; i < tempBonus.length; i++) {
                                        if (tempBonus[i].contains("+")) {
                                            if (Integer.valueOf(tempBonus[i].substring(1)) + characterStats.tempMeleeAdj + characterStats.tempStrengthAdj >= 0) {
                                                tempBonus[i] = String.format("+%d", Integer.valueOf(tempBonus[i].substring(1)) + characterStats.tempMeleeAdj + characterStats.tempStrengthAdj);
                                            } else {
                                                tempBonus[i] = String.format("%d", Integer.valueOf(tempBonus[i].substring(1)) + characterStats.tempMeleeAdj + characterStats.tempStrengthAdj);
                                            }
                                        } else {
                                            if (Integer.valueOf(tempBonus[i]) + characterStats.tempMeleeAdj + characterStats.tempStrengthAdj >= 0) {
                                                tempBonus[i] = String.format("+%d", Integer.valueOf(tempBonus[i]) + characterStats.tempMeleeAdj + characterStats.tempStrengthAdj);
                                            } else {
                                                tempBonus[i] = String.format("%d", Integer.valueOf(tempBonus[i]) + characterStats.tempMeleeAdj + characterStats.tempStrengthAdj);
                                            }
                                        }

                                        newBonus2WPOH = newBonus2WPOH + tempBonus[i];

                                        if (i != tempBonus.length - 1) {
                                            newBonus2WPOH = newBonus2WPOH + "/";
                                        }
                                    }
                                }
                            } catch (Exception ignored) {}

                            TextView cell5Row4 = createTextView(newBonus2WPOH, (int)(getScreenWidth() * 0.1), (int)(getScreenWidth() * 0.03), Gravity.CENTER_VERTICAL + Gravity.CENTER_HORIZONTAL, Color.BLACK, 0, true);
                            if (newBonus2WPOH.length() > 11)  {
                                float fontsize = 11;
                                fontsize = scaleTextSize(fontsize);
                                cell5Row4.setTextSize(fontsize);
                            }
                            if (!newBonus2WPOH.equalsIgnoreCase("N/A")) {
                                cell5Row4.setBackgroundDrawable(getResources().getDrawable(R.drawable.bluebackwithborder));
                                cell5Row4.setTextColor(Color.WHITE);
                            }
                            if (!newBonus2WPOH.equalsIgnoreCase("N/A") && (characterStats.tempStrengthAdj != 0 || characterStats.tempMeleeAdj != 0)) {
                                cell5Row4.setBackgroundDrawable(getResources().getDrawable(R.drawable.bluebackwithgreyborder));
                            }
                            // 2W-P-(OH) bonus paired with newDamage2WPOH, whose text equals the
                            // 1H-P damage.
                            cell5Row4.setOnClickListener(new SpellMenuItemListener(this, String.format("%s", weapon.name), newBonus2WPOH, newDamage2WPOH, weapon.description, weapon.criticalRangeLower, weapon.criticalMultiplier));

                            String newBonus2WPOL = "";
                            try {
                                if (weapon.bonus2WPOL.equalsIgnoreCase("N/A") || weapon.bonus2WPOL.equalsIgnoreCase("")) {
                                    newBonus2WPOL = "N/A";
                                } else {
                                    String[] tempBonus = weapon.bonus2WPOL.split("/");
                                    for (int i = 0; i < tempBonus.length; i++) {
                                        if (tempBonus[i].contains("+")) {
                                            if (Integer.valueOf(tempBonus[i].substring(1)) + characterStats.tempMeleeAdj + characterStats.tempStrengthAdj >= 0) {
                                                tempBonus[i] = String.format("+%d", Integer.valueOf(tempBonus[i].substring(1)) + characterStats.tempMeleeAdj + characterStats.tempStrengthAdj);
                                            } else {
                                                tempBonus[i] = String.format("%d", Integer.valueOf(tempBonus[i].substring(1)) + characterStats.tempMeleeAdj + characterStats.tempStrengthAdj);
                                            }
                                        } else {
                                            if (Integer.valueOf(tempBonus[i]) + characterStats.tempMeleeAdj + characterStats.tempStrengthAdj >= 0) {
                                                tempBonus[i] = String.format("+%d", Integer.valueOf(tempBonus[i]) + characterStats.tempMeleeAdj + characterStats.tempStrengthAdj);
                                            } else {
                                                tempBonus[i] = String.format("%d", Integer.valueOf(tempBonus[i]) + characterStats.tempMeleeAdj + characterStats.tempStrengthAdj);
                                            }
                                        }

                                        newBonus2WPOL = newBonus2WPOL + tempBonus[i];

                                        if (i != tempBonus.length - 1) {
                                            newBonus2WPOL = newBonus2WPOL + "/";
                                        }
                                    }
                                }
                            } catch (Exception ignored) {}

                            TextView cell6Row4 = createTextView(newBonus2WPOL, (int)(getScreenWidth() * 0.1), (int)(getScreenWidth() * 0.03), Gravity.CENTER_VERTICAL + Gravity.CENTER_HORIZONTAL, Color.BLACK, 0, true);
                            if (newBonus2WPOL.length() > 11)  {
                                float fontsize = 11;
                                fontsize = scaleTextSize(fontsize);
                                cell6Row4.setTextSize(fontsize);
                            }
                            if (!newBonus2WPOL.equalsIgnoreCase("N/A")) {
                                cell6Row4.setBackgroundDrawable(getResources().getDrawable(R.drawable.bluebackwithborder));
                                cell6Row4.setTextColor(Color.WHITE);
                            }
                            if (!newBonus2WPOL.equalsIgnoreCase("N/A") && (characterStats.tempStrengthAdj != 0 || characterStats.tempMeleeAdj != 0)) {
                                cell6Row4.setBackgroundDrawable(getResources().getDrawable(R.drawable.bluebackwithgreyborder));
                            }
                            // 2W-P-(OL) bonus paired with newDamage2WPOL.
                            cell6Row4.setOnClickListener(new FeatMenuItemListener(this, String.format("%s", weapon.name), newBonus2WPOL, newDamage2WPOL, weapon.description, weapon.criticalRangeLower, weapon.criticalMultiplier));

                            String newBonus2WOH = "";
                            try {
                                if (weapon.bonus2WOH.equalsIgnoreCase("N/A") || weapon.bonus2WOH.equalsIgnoreCase("")) {
                                    newBonus2WOH = "N/A";
                                } else {
                                    String[] tempBonus = weapon.bonus2WOH.split("/");
                                    for (int i = 0; i < tempBonus.length; i++) {
                                        if (tempBonus[i].contains("+")) {
                                            if (Integer.valueOf(tempBonus[i].substring(1)) + characterStats.tempMeleeAdj + characterStats.tempStrengthAdj >= 0) {
                                                tempBonus[i] = String.format("+%d", Integer.valueOf(tempBonus[i].substring(1)) + characterStats.tempMeleeAdj + characterStats.tempStrengthAdj);
                                            } else {
                                                tempBonus[i] = String.format("%d", Integer.valueOf(tempBonus[i].substring(1)) + characterStats.tempMeleeAdj + characterStats.tempStrengthAdj);
                                            }
                                        } else {
                                            if (Integer.valueOf(tempBonus[i]) + characterStats.tempMeleeAdj + characterStats.tempStrengthAdj >= 0) {
                                                tempBonus[i] = String.format("+%d", Integer.valueOf(tempBonus[i]) + characterStats.tempMeleeAdj + characterStats.tempStrengthAdj);
                                            } else {
                                                tempBonus[i] = String.format("%d", Integer.valueOf(tempBonus[i]) + characterStats.tempMeleeAdj + characterStats.tempStrengthAdj);
                                            }
                                        }

                                        newBonus2WOH = newBonus2WOH + tempBonus[i];

                                        if (i != tempBonus.length - 1) {
                                            newBonus2WOH = newBonus2WOH + "/";
                                        }
                                    }
                                }
                            } catch (Exception ignored) {}

                            TextView cell7Row4 = createTextView(newBonus2WOH, (int)(getScreenWidth() * 0.1), (int)(getScreenWidth() * 0.03), Gravity.CENTER_VERTICAL + Gravity.CENTER_HORIZONTAL, Color.BLACK, 0, true);
                            if (newBonus2WOH.length() > 11)  {
                                float fontsize = 11;
                                fontsize = scaleTextSize(fontsize);
                                cell7Row4.setTextSize(fontsize);
                            }
                            if (!newBonus2WOH.equalsIgnoreCase("N/A")) {
                                cell7Row4.setBackgroundDrawable(getResources().getDrawable(R.drawable.bluebackwithborder));
                                cell7Row4.setTextColor(Color.WHITE);
                            }
                            if (!newBonus2WOH.equalsIgnoreCase("N/A") && (characterStats.tempStrengthAdj != 0 || characterStats.tempMeleeAdj != 0)) {
                                cell7Row4.setBackgroundDrawable(getResources().getDrawable(R.drawable.bluebackwithgreyborder));
                            }
                            // 2W-OH bonus paired with newDamage2WOH, the off-hand damage text.
                            cell7Row4.setOnClickListener(new ArmorMenuItemListener(this, String.format("%s", weapon.name), newBonus2WOH, newDamage2WOH, weapon.description, weapon.criticalRangeLower, weapon.criticalMultiplier));

                            if (tableNo % 2 == 0) {
                                row4.setBackgroundColor(Color.LTGRAY);
                            }
                            cell1Row4.setBackgroundColor(Color.BLACK);
                            cell1Row4.setTextColor(Color.WHITE);

                            try {
                                // All seven cells go into row4 before the layout choice. Compact
                                // only changes the caption afterwards and sends row4 into row3
                                // instead of the table.
                                row4.addView(cell1Row4);
                                row4.addView(cell2Row4);
                                row4.addView(cell3Row4);
                                row4.addView(cell4Row4);
                                row4.addView(cell5Row4);
                                row4.addView(cell6Row4);
                                row4.addView(cell7Row4);
                                if (!compactLayout) {
                                    table.addView(row4);
                                }
                                else {
                                    cell1Row4.setText("Bonus");
                                    cell1Row4.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.1), LinearLayout.LayoutParams.WRAP_CONTENT));
                                    cell1Row4.setPadding(0,0,0,0);
                                    cell1Row4.setGravity(Gravity.CENTER_HORIZONTAL);
                                    row4.setOrientation(LinearLayout.VERTICAL);
                                    // row3 is not added to the table here. That happens once row5
                                    // is in it as well.
                                    row3.addView(row4);
                                }
                            }
                            catch(Exception ignored){}

                            // ----- row 5
                            LinearLayout row5 = createLayout(0, 0, 0, 0, 0, false);

                            TextView cell1Row5 = createTextView("Damage  ", (int)(getScreenWidth() * 0.25), LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.RIGHT, Color.BLACK, 0, false);
                            TextView cell2Row5 = createTextView(newDamage1HP, (int)(getScreenWidth() * 0.1), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.BLACK, 0, true);
                            TextView cell3Row5 = createTextView(newDamage1HO, (int)(getScreenWidth() * 0.1), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.BLACK, 0, true);
                            TextView cell4Row5 = createTextView(newDamage2H, (int)(getScreenWidth() * 0.1), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.BLACK, 0, true);
                            TextView cell5Row5 = createTextView(newDamage2WPOH, (int)(getScreenWidth() * 0.1), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.BLACK, 0, true);
                            TextView cell6Row5 = createTextView(newDamage2WPOL, (int)(getScreenWidth() * 0.1), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.BLACK, 0, true);
                            TextView cell7Row5 = createTextView(newDamage2WOH, (int)(getScreenWidth() * 0.1), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.BLACK, 0, true);
                            // Damage cells are shaded only when tempStrengthAdj is non-zero and
                            // never when the text is "N/A". tempMeleeAdj never changes damage.
                            if (characterStats.tempStrengthAdj != 0) {
                                if (!newDamage1HP.equalsIgnoreCase("N/A")) {
                                    cell2Row5.setBackgroundDrawable(getResources().getDrawable(R.drawable.greybackthin));
                                }
                                if (!newDamage1HO.equalsIgnoreCase("N/A")) {
                                    cell3Row5.setBackgroundDrawable(getResources().getDrawable(R.drawable.greybackthin));
                                }
                                if (!newDamage2H.equalsIgnoreCase("N/A")) {
                                    cell4Row5.setBackgroundDrawable(getResources().getDrawable(R.drawable.greybackthin));
                                }
                                if (!newDamage2WPOH.equalsIgnoreCase("N/A")) {
                                    cell5Row5.setBackgroundDrawable(getResources().getDrawable(R.drawable.greybackthin));
                                }
                                if (!newDamage2WPOL.equalsIgnoreCase("N/A")) {
                                    cell6Row5.setBackgroundDrawable(getResources().getDrawable(R.drawable.greybackthin));
                                }
                                if (!newDamage2WOH.equalsIgnoreCase("N/A")) {
                                    cell7Row5.setBackgroundDrawable(getResources().getDrawable(R.drawable.greybackthin));
                                }
                            }

                            if (tableNo % 2 == 0) {
                                row5.setBackgroundColor(Color.LTGRAY);
                            }
                            cell1Row5.setBackgroundColor(Color.BLACK);
                            cell1Row5.setTextColor(Color.WHITE);

                            try {
                                row5.addView(cell1Row5);
                                row5.addView(cell2Row5);
                                row5.addView(cell3Row5);
                                row5.addView(cell4Row5);
                                row5.addView(cell5Row5);
                                row5.addView(cell6Row5);
                                row5.addView(cell7Row5);
                                if (compactLayout) {
                                    // The compact caption drops its trailing spaces and is
                                    // centred. Value cells get a fixed height of 3% of the screen
                                    // width, matching the bonus cells in the neighbouring column.
                                    cell1Row5.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.1), LinearLayout.LayoutParams.WRAP_CONTENT));
                                    cell1Row5.setText("Damage");
                                    cell1Row5.setPadding(0,0,0,0);
                                    cell1Row5.setGravity(Gravity.CENTER_HORIZONTAL);
                                    cell2Row5.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.1), (int)(getScreenWidth() * 0.03)));
                                    cell3Row5.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.1), (int)(getScreenWidth() * 0.03)));
                                    cell4Row5.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.1), (int)(getScreenWidth() * 0.03)));
                                    cell5Row5.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.1), (int)(getScreenWidth() * 0.03)));
                                    cell6Row5.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.1), (int)(getScreenWidth() * 0.03)));
                                    cell7Row5.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.1), (int)(getScreenWidth() * 0.03)));
                                    cell2Row5.setGravity(Gravity.CENTER);
                                    cell3Row5.setGravity(Gravity.CENTER);
                                    cell4Row5.setGravity(Gravity.CENTER);
                                    cell5Row5.setGravity(Gravity.CENTER);
                                    cell6Row5.setGravity(Gravity.CENTER);
                                    cell7Row5.setGravity(Gravity.CENTER);
                                    row5.setOrientation(LinearLayout.VERTICAL);
                                    row3.addView(row5);
                                    // row3 is attached only here, after row2, row4 and row5 are
                                    // inside it. A failure earlier in this try leaves the compact
                                    // melee section off the table.
                                    table.addView(row3);
                                }
                                else {
                                    table.addView(row5);
                                }
                            }
                            catch(Exception ignored){}
                        }

                        // A weapon with both sections gets a full-width black strip between the
                        // melee and ranged parts.
                        if (weapon.melee && weapon.ranged) {
                            TextView extraBit = createTextView(null, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0, 0, 0, false);
                            extraBit.setBackgroundColor(Color.BLACK);
                            try {
                                table.addView(extraBit);
                            }
                            catch(Exception ignored){}
                        }

                        if (weapon.ranged) {
                            // ----- row 6
                            LinearLayout row6 = createLayout(0, 0, 0, 0, Color.BLACK, false);

                            // row7 is the compact container for the ranged section, built the same
                            // way as row3 for melee.
                            LinearLayout row7 = createLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0, 0, 0, false);

                            TextView cell1Row6 = createTextView("Ranged", (int)(getScreenWidth() * 0.24), LinearLayout.LayoutParams.WRAP_CONTENT, 0, Color.WHITE, 0, false);
                            cell1Row6.setPadding(5,0,5,0);
                            // The headers carry the weapon's own range bands. Wide widths are 0.24
                            // + 4 × 0.1225 = 0.73, and the fifth band fills the rest of the row.
                            TextView cell2Row6 = createTextView(weapon.distanceRange1, (int)(getScreenWidth() * 0.1225), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.WHITE, 0, false);
                            TextView cell3Row6 = createTextView(weapon.distanceRange2, (int)(getScreenWidth() * 0.1225), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.WHITE, 0, false);
                            TextView cell4Row6 = createTextView(weapon.distanceRange3, (int)(getScreenWidth() * 0.1225), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.WHITE, 0, false);
                            TextView cell5Row6 = createTextView(weapon.distanceRange4, (int)(getScreenWidth() * 0.1225), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.WHITE, 0, false);
                            TextView cell6Row6 = createTextView(weapon.distanceRange5, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.WHITE, 0, false);

                            try {
                                if (!compactLayout) {
                                    row6.addView(cell1Row6);
                                    row6.addView(cell2Row6);
                                    row6.addView(cell3Row6);
                                    row6.addView(cell4Row6);
                                    row6.addView(cell5Row6);
                                    row6.addView(cell6Row6);
                                    table.addView(row6);
                                }
                                else {
                                    cell1Row6.setBackgroundColor(Color.BLACK);
                                    cell1Row6.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.1), LinearLayout.LayoutParams.MATCH_PARENT));
                                    row7.addView(cell1Row6);
                                    row6.setOrientation(LinearLayout.VERTICAL);
                                    // A blank first slot in the vertical header column, where the
                                    // bonus and damage columns keep their captions.
                                    View extraBit1 = createTextView(null, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0, 0, 0, false);
                                    row6.addView(extraBit1);
                                    cell2Row6.setGravity(Gravity.CENTER_VERTICAL + Gravity.RIGHT);
                                    cell3Row6.setGravity(Gravity.CENTER_VERTICAL + Gravity.RIGHT);
                                    cell4Row6.setGravity(Gravity.CENTER_VERTICAL + Gravity.RIGHT);
                                    cell5Row6.setGravity(Gravity.CENTER_VERTICAL + Gravity.RIGHT);
                                    cell6Row6.setGravity(Gravity.CENTER_VERTICAL + Gravity.RIGHT);
                                    cell2Row6.setPadding(0,0,5,0);
                                    cell3Row6.setPadding(0,0,5,0);
                                    cell4Row6.setPadding(0,0,5,0);
                                    cell5Row6.setPadding(0,0,5,0);
                                    cell6Row6.setPadding(0,0,5,0);
                                    cell2Row6.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.1), (int)(getScreenWidth() * 0.03)));
                                    cell3Row6.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.1), (int)(getScreenWidth() * 0.03)));
                                    cell4Row6.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.1), (int)(getScreenWidth() * 0.03)));
                                    cell5Row6.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.1), (int)(getScreenWidth() * 0.03)));
                                    cell6Row6.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.1), (int)(getScreenWidth() * 0.03)));
                                    row6.addView(cell2Row6);
                                    row6.addView(cell3Row6);
                                    row6.addView(cell4Row6);
                                    row6.addView(cell5Row6);
                                    row6.addView(cell6Row6);
                                    row7.addView(row6);
                                }
                            }
                            catch(Exception ignored){}

                            // ----- row 7
                            LinearLayout row8 = createLayout(0, 0, 0, 0, 0, false);

                            // The two trailing spaces keep the right-aligned caption off the first
                            // value cell. The caption's height matches the bonus cells.
                            TextView cell1Row7 = createTextView("Bonus  ", (int)(getScreenWidth() * 0.24), (int)(getScreenWidth() * 0.03), Gravity.CENTER_VERTICAL + Gravity.RIGHT, Color.WHITE, 0, false);
                            cell1Row7.setBackgroundColor(Color.BLACK);

                            String newBonusRange1 = "";
                            try {
                                // Only "N/A" passes through unchanged. An empty string splits into
                                // one empty part, fails to parse, and leaves the text empty.
                                if (weapon.bonusRange1.equalsIgnoreCase("N/A")) {
                                    newBonusRange1 = weapon.bonusRange1;
                                } else {
                                    String[] tempBonus = weapon.bonusRange1.split("/");
                                    for (int i = 0; i < tempBonus.length; i++) {
                                        if (tempBonus[i].contains("+")) {
                                            // Ranged bonuses use tempRangedAdj and
                                            // tempDexterityAdj instead of the melee and strength
                                            // pair, with the same sign and "/" rules. "+8" with
                                            // tempRangedAdj 1 and tempDexterityAdj −2 gives "+7".
                                            if (Integer.valueOf(tempBonus[i].substring(1)) + characterStats.tempRangedAdj + characterStats.tempDexterityAdj >= 0) {
                                                tempBonus[i] = String.format("+%d", Integer.valueOf(tempBonus[i].substring(1)) + characterStats.tempRangedAdj + characterStats.tempDexterityAdj);
                                            } else {
                                                tempBonus[i] = String.format("%d", Integer.valueOf(tempBonus[i].substring(1)) + characterStats.tempRangedAdj + characterStats.tempDexterityAdj);
                                            }
                                        } else {
                                            if (Integer.valueOf(tempBonus[i]) + characterStats.tempRangedAdj + characterStats.tempDexterityAdj >= 0) {
                                                tempBonus[i] = String.format("+%d", Integer.valueOf(tempBonus[i]) + characterStats.tempRangedAdj + characterStats.tempDexterityAdj);
                                            } else {
                                                tempBonus[i] = String.format("%d", Integer.valueOf(tempBonus[i]) + characterStats.tempRangedAdj + characterStats.tempDexterityAdj);
                                            }
                                        }

                                        newBonusRange1 = newBonusRange1 + tempBonus[i];

                                        if (i != tempBonus.length - 1) {
                                            newBonusRange1 = newBonusRange1 + "/";
                                        }
                                    }
                                }
                            } catch (Exception ignored) {}

                            TextView cell2Row7 = createTextView(newBonusRange1, (int)(getScreenWidth() * 0.1225), LinearLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL + Gravity.CENTER_HORIZONTAL, Color.WHITE, 0, true);
                            if (newBonusRange1.length() > 11)  {
                                // Ranged cells start from size 13 before scaling, melee cells from
                                // 11. The length threshold is 11 characters in both.
                                float fontsize = 13;
                                fontsize = scaleTextSize(fontsize);
                                cell2Row7.setTextSize(fontsize);
                            }
                            if (!newBonusRange1.equalsIgnoreCase("N/A")) {
                                cell2Row7.setBackgroundDrawable(getResources().getDrawable(R.drawable.bluebackwithborder));
                            }
                            // The grey border here follows the dexterity and ranged adjustments,
                            // the two added into this bonus.
                            if (!newBonusRange1.equalsIgnoreCase("N/A") && (characterStats.tempDexterityAdj != 0 || characterStats.tempRangedAdj != 0)) {
                                cell2Row7.setBackgroundDrawable(getResources().getDrawable(R.drawable.bluebackwithgreyborder));
                            }
                            // The listener gets the stored damageRange1 as it is. No adjustment in
                            // this method touches ranged damage.
                            cell2Row7.setOnClickListener(new ItemMenuItemListener(this, String.format("%s", weapon.name), newBonusRange1, weapon.damageRange1, weapon.description, weapon.criticalRangeLower, weapon.criticalMultiplier));

                            String newBonusRange2 = "";
                            try {
                                if (weapon.bonusRange2.equalsIgnoreCase("N/A")) {
                                    newBonusRange2 = weapon.bonusRange2;
                                } else {
                                    String[] tempBonus = weapon.bonusRange2.split("/");
                                    for (int i = 0; i < tempBonus.length; i++) {
                                        if (tempBonus[i].contains("+")) {
                                            if (Integer.valueOf(tempBonus[i].substring(1)) + characterStats.tempRangedAdj + characterStats.tempDexterityAdj >= 0) {
                                                tempBonus[i] = String.format("+%d", Integer.valueOf(tempBonus[i].substring(1)) + characterStats.tempRangedAdj + characterStats.tempDexterityAdj);
                                            } else {
                                                tempBonus[i] = String.format("%d", Integer.valueOf(tempBonus[i].substring(1)) + characterStats.tempRangedAdj + characterStats.tempDexterityAdj);
                                            }
                                        } else {
                                            if (Integer.valueOf(tempBonus[i]) + characterStats.tempRangedAdj + characterStats.tempDexterityAdj >= 0) {
                                                tempBonus[i] = String.format("+%d", Integer.valueOf(tempBonus[i]) + characterStats.tempRangedAdj + characterStats.tempDexterityAdj);
                                            } else {
                                                tempBonus[i] = String.format("%d", Integer.valueOf(tempBonus[i]) + characterStats.tempRangedAdj + characterStats.tempDexterityAdj);
                                            }
                                        }

                                        newBonusRange2 = newBonusRange2 + tempBonus[i];

                                        if (i != tempBonus.length - 1) {
                                            newBonusRange2 = newBonusRange2 + "/";
                                        }
                                    }
                                }
                            } catch (Exception ignored) {}

                            TextView cell3Row7 = createTextView(newBonusRange2, (int)(getScreenWidth() * 0.1225), LinearLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL + Gravity.CENTER_HORIZONTAL, Color.WHITE, 0, true);
                            if (newBonusRange2.length() > 11)  {
                                float fontsize = 13;
                                fontsize = scaleTextSize(fontsize);
                                cell3Row7.setTextSize(fontsize);
                            }
                            if (!newBonusRange2.equalsIgnoreCase("N/A")) {
                                cell3Row7.setBackgroundDrawable(getResources().getDrawable(R.drawable.bluebackwithborder));
                            }
                            if (!newBonusRange2.equalsIgnoreCase("N/A") && (characterStats.tempDexterityAdj != 0 || characterStats.tempRangedAdj != 0)) {
                                cell3Row7.setBackgroundDrawable(getResources().getDrawable(R.drawable.bluebackwithgreyborder));
                            }
                            cell3Row7.setOnClickListener(new ClassMenuItemListener(this, String.format("%s", weapon.name), newBonusRange2, weapon.damageRange2, weapon.description, weapon.criticalRangeLower, weapon.criticalMultiplier));

                            String newBonusRange3 = "";
                            try {
                                if (weapon.bonusRange3.equalsIgnoreCase("N/A")) {
                                    newBonusRange3 = weapon.bonusRange3;
                                } else {
                                    String[] tempBonus = weapon.bonusRange3.split("/");
                                    for (int i = 0; i < tempBonus.length; i++) {
                                        if (tempBonus[i].contains("+")) {
                                            if (Integer.valueOf(tempBonus[i].substring(1)) + characterStats.tempRangedAdj + characterStats.tempDexterityAdj >= 0) {
                                                tempBonus[i] = String.format("+%d", Integer.valueOf(tempBonus[i].substring(1)) + characterStats.tempRangedAdj + characterStats.tempDexterityAdj);
                                            } else {
                                                tempBonus[i] = String.format("%d", Integer.valueOf(tempBonus[i].substring(1)) + characterStats.tempRangedAdj + characterStats.tempDexterityAdj);
                                            }
                                        } else {
                                            if (Integer.valueOf(tempBonus[i]) + characterStats.tempRangedAdj + characterStats.tempDexterityAdj >= 0) {
                                                tempBonus[i] = String.format("+%d", Integer.valueOf(tempBonus[i]) + characterStats.tempRangedAdj + characterStats.tempDexterityAdj);
                                            } else {
                                                tempBonus[i] = String.format("%d", Integer.valueOf(tempBonus[i]) + characterStats.tempRangedAdj + characterStats.tempDexterityAdj);
                                            }
                                        }

                                        newBonusRange3 = newBonusRange3 + tempBonus[i];

                                        if (i != tempBonus.length - 1) {
                                            newBonusRange3 = newBonusRange3 + "/";
                                        }
                                    }
                                }
                            } catch (Exception ignored) {}

                            TextView cell4Row7 = createTextView(newBonusRange3, (int)(getScreenWidth() * 0.1225), LinearLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL + Gravity.CENTER_HORIZONTAL, Color.WHITE, 0, true);
                            if (newBonusRange3.length() > 11)  {
                                float fontsize = 13;
                                fontsize = scaleTextSize(fontsize);
                                cell4Row7.setTextSize(fontsize);
                            }
                            if (!newBonusRange3.equalsIgnoreCase("N/A")) {
                                cell4Row7.setBackgroundDrawable(getResources().getDrawable(R.drawable.bluebackwithborder));
                            }
                            if (!newBonusRange3.equalsIgnoreCase("N/A") && (characterStats.tempDexterityAdj != 0 || characterStats.tempRangedAdj != 0)) {
                                cell4Row7.setBackgroundDrawable(getResources().getDrawable(R.drawable.bluebackwithgreyborder));
                            }
                            cell4Row7.setOnClickListener(new PowerMenuItemListener(this, String.format("%s", weapon.name), newBonusRange3, weapon.damageRange3, weapon.description, weapon.criticalRangeLower, weapon.criticalMultiplier));

                            String newBonusRange4 = "";
                            try {
                                if (weapon.bonusRange4.equalsIgnoreCase("N/A")) {
                                    newBonusRange4 = weapon.bonusRange4;
                                } else {
                                    String[] tempBonus = weapon.bonusRange4.split("/");
                                    for (int i = 0; i < tempBonus.length; i++) {
                                        if (tempBonus[i].contains("+")) {
                                            if (Integer.valueOf(tempBonus[i].substring(1)) + characterStats.tempRangedAdj + characterStats.tempDexterityAdj >= 0) {
                                                tempBonus[i] = String.format("+%d", Integer.valueOf(tempBonus[i].substring(1)) + characterStats.tempRangedAdj + characterStats.tempDexterityAdj);
                                            } else {
                                                tempBonus[i] = String.format("%d", Integer.valueOf(tempBonus[i].substring(1)) + characterStats.tempRangedAdj + characterStats.tempDexterityAdj);
                                            }
                                        } else {
                                            if (Integer.valueOf(tempBonus[i]) + characterStats.tempRangedAdj + characterStats.tempDexterityAdj >= 0) {
                                                tempBonus[i] = String.format("+%d", Integer.valueOf(tempBonus[i]) + characterStats.tempRangedAdj + characterStats.tempDexterityAdj);
                                            } else {
                                                tempBonus[i] = String.format("%d", Integer.valueOf(tempBonus[i]) + characterStats.tempRangedAdj + characterStats.tempDexterityAdj);
                                            }
                                        }

                                        newBonusRange4 = newBonusRange4 + tempBonus[i];

                                        if (i != tempBonus.length - 1) {
                                            newBonusRange4 = newBonusRange4 + "/";
                                        }
                                    }
                                }
                            } catch (Exception ignored) {}

                            TextView cell5Row7 = createTextView(newBonusRange4, (int)(getScreenWidth() * 0.1225), LinearLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL + Gravity.CENTER_HORIZONTAL, Color.WHITE, 0, true);
                            if (newBonusRange4.length() > 11)  {
                                float fontsize = 13;
                                fontsize = scaleTextSize(fontsize);
                                cell5Row7.setTextSize(fontsize);
                            }
                            if (!newBonusRange4.equalsIgnoreCase("N/A")) {
                                cell5Row7.setBackgroundDrawable(getResources().getDrawable(R.drawable.bluebackwithborder));
                            }
                            if (!newBonusRange4.equalsIgnoreCase("N/A") && (characterStats.tempDexterityAdj != 0 || characterStats.tempRangedAdj != 0)) {
                                cell5Row7.setBackgroundDrawable(getResources().getDrawable(R.drawable.bluebackwithgreyborder));
                            }
                            cell5Row7.setOnClickListener(new ShieldMenuItemListener(this, String.format("%s", weapon.name), newBonusRange4, weapon.damageRange4, weapon.description, weapon.criticalRangeLower, weapon.criticalMultiplier));

                            String newBonusRange5 = "";
                            try {
                                if (weapon.bonusRange5.equalsIgnoreCase("N/A")) {
                                    newBonusRange5 = weapon.bonusRange5;
                                } else {
                                    String[] tempBonus = weapon.bonusRange5.split("/");
                                    for (int i = 0; i < tempBonus.length; i++) {
                                        if (tempBonus[i].contains("+")) {
                                            if (Integer.valueOf(tempBonus[i].substring(1)) + characterStats.tempRangedAdj + characterStats.tempDexterityAdj >= 0) {
                                                tempBonus[i] = String.format("+%d", Integer.valueOf(tempBonus[i].substring(1)) + characterStats.tempRangedAdj + characterStats.tempDexterityAdj);
                                            } else {
                                                tempBonus[i] = String.format("%d", Integer.valueOf(tempBonus[i].substring(1)) + characterStats.tempRangedAdj + characterStats.tempDexterityAdj);
                                            }
                                        } else {
                                            if (Integer.valueOf(tempBonus[i]) + characterStats.tempRangedAdj + characterStats.tempDexterityAdj >= 0) {
                                                tempBonus[i] = String.format("+%d", Integer.valueOf(tempBonus[i]) + characterStats.tempRangedAdj + characterStats.tempDexterityAdj);
                                            } else {
                                                tempBonus[i] = String.format("%d", Integer.valueOf(tempBonus[i]) + characterStats.tempRangedAdj + characterStats.tempDexterityAdj);
                                            }
                                        }

                                        newBonusRange5 = newBonusRange5 + tempBonus[i];

                                        if (i != tempBonus.length - 1) {
                                            newBonusRange5 = newBonusRange5 + "/";
                                        }
                                    }
                                }
                            } catch (Exception ignored) {}

                            TextView cell6Row7 = createTextView(newBonusRange5, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL + Gravity.CENTER_HORIZONTAL, Color.WHITE, 0, true);
                            if (newBonusRange5.length() > 11)  {
                                float fontsize = 13;
                                fontsize = scaleTextSize(fontsize);
                                cell6Row7.setTextSize(fontsize);
                            }
                            if (!newBonusRange5.equalsIgnoreCase("N/A")) {
                                cell6Row7.setBackgroundDrawable(getResources().getDrawable(R.drawable.bluebackwithborder));
                            }
                            if (!newBonusRange5.equalsIgnoreCase("N/A") && (characterStats.tempDexterityAdj != 0 || characterStats.tempRangedAdj != 0)) {
                                cell6Row7.setBackgroundDrawable(getResources().getDrawable(R.drawable.bluebackwithgreyborder));
                            }
                            cell6Row7.setOnClickListener(new SkillMenuItemListener(this, String.format("%s", weapon.name), newBonusRange5, weapon.damageRange5, weapon.description, weapon.criticalRangeLower, weapon.criticalMultiplier));

                            if (tableNo % 2 == 0) {
                                row8.setBackgroundColor(Color.LTGRAY);
                            }
                            try {
                                if (!compactLayout) {
                                    row8.addView(cell1Row7);
                                    row8.addView(cell2Row7);
                                    row8.addView(cell3Row7);
                                    row8.addView(cell4Row7);
                                    row8.addView(cell5Row7);
                                    row8.addView(cell6Row7);
                                    table.addView(row8);
                                }
                                else {
                                    // Compact turns each ranged row into a column of 0.1-wide
                                    // cells inside row7, like the melee layout.
                                    row8.setOrientation(LinearLayout.VERTICAL);
                                    cell1Row7.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.1), LinearLayout.LayoutParams.MATCH_PARENT));
                                    cell2Row7.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.1), (int)(getScreenWidth() * 0.03)));
                                    cell3Row7.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.1), (int)(getScreenWidth() * 0.03)));
                                    cell4Row7.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.1), (int)(getScreenWidth() * 0.03)));
                                    cell5Row7.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.1), (int)(getScreenWidth() * 0.03)));
                                    cell6Row7.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.1), (int)(getScreenWidth() * 0.03)));
                                    cell1Row7.setGravity(Gravity.CENTER);
                                    cell2Row7.setGravity(Gravity.CENTER);
                                    cell3Row7.setGravity(Gravity.CENTER);
                                    cell4Row7.setGravity(Gravity.CENTER);
                                    cell5Row7.setGravity(Gravity.CENTER);
                                    cell6Row7.setGravity(Gravity.CENTER);
                                    row8.addView(cell1Row7);
                                    row8.addView(cell2Row7);
                                    row8.addView(cell3Row7);
                                    row8.addView(cell4Row7);
                                    row8.addView(cell5Row7);
                                    row8.addView(cell6Row7);
                                    row7.addView(row8);
                                }
                            }
                            catch(Exception ignored){}

                            // ----- row 8
                            LinearLayout row9 = createLayout(0, 0, 0, 0, 0, false);

                            // Range damage cells show the stored strings directly. The trailing
                            // spaces in "Damage  " play the same part as in "Bonus  ".
                            TextView cell1Row8 = createTextView("Damage  ", (int)(getScreenWidth() * 0.24), LinearLayout.LayoutParams.WRAP_CONTENT, 5, Color.WHITE, 0, false);
                            cell1Row8.setBackgroundColor(Color.BLACK);
                            TextView cell2Row8 = createTextView(weapon.damageRange1, (int)(getScreenWidth() * 0.1225), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.BLACK, 0, true);
                            TextView cell3Row8 = createTextView(weapon.damageRange2, (int)(getScreenWidth() * 0.1225), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.BLACK, 0, true);
                            TextView cell4Row8 = createTextView(weapon.damageRange3, (int)(getScreenWidth() * 0.1225), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.BLACK, 0, true);
                            TextView cell5Row8 = createTextView(weapon.damageRange4, (int)(getScreenWidth() * 0.1225), LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.BLACK, 0, true);
                            TextView cell6Row8 = createTextView(weapon.damageRange5, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.BLACK, 0, true);

                            if (tableNo % 2 == 0) {
                                row9.setBackgroundColor(Color.LTGRAY);
                            }

                            try {
                                if (!compactLayout) {
                                    row9.addView(cell1Row8);
                                    row9.addView(cell2Row8);
                                    row9.addView(cell3Row8);
                                    row9.addView(cell4Row8);
                                    row9.addView(cell5Row8);
                                    row9.addView(cell6Row8);
                                    table.addView(row9);
                                }
                                else {
                                    row9.setOrientation(LinearLayout.VERTICAL);
                                    cell1Row8.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.1), LinearLayout.LayoutParams.MATCH_PARENT));
                                    cell2Row8.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.1), (int)(getScreenWidth() * 0.03)));
                                    cell3Row8.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.1), (int)(getScreenWidth() * 0.03)));
                                    cell4Row8.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.1), (int)(getScreenWidth() * 0.03)));
                                    cell5Row8.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.1), (int)(getScreenWidth() * 0.03)));
                                    cell6Row8.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.1), (int)(getScreenWidth() * 0.03)));
                                    cell1Row8.setGravity(Gravity.CENTER);
                                    cell2Row8.setGravity(Gravity.CENTER);
                                    cell3Row8.setGravity(Gravity.CENTER);
                                    cell4Row8.setGravity(Gravity.CENTER);
                                    cell5Row8.setGravity(Gravity.CENTER);
                                    cell6Row8.setGravity(Gravity.CENTER);
                                    row9.addView(cell1Row8);
                                    row9.addView(cell2Row8);
                                    row9.addView(cell3Row8);
                                    row9.addView(cell4Row8);
                                    row9.addView(cell5Row8);
                                    row9.addView(cell6Row8);
                                    row7.addView(row9);
                                    // row7 is attached only here, after row6, row8 and row9 are
                                    // inside it.
                                    table.addView(row7);
                                }
                            }
                            catch(Exception ignored){}
                        }

                        // ------ special description
                        if (weapon.description != null && !weapon.description.equalsIgnoreCase("")) {
                            TextView descriptionRow1 = createTextView("Special Properties", LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0, Color.WHITE, 0, false);
                            descriptionRow1.setPadding(5,0,5,0);
                            descriptionRow1.setBackgroundColor(Color.BLACK);
                            TextView descriptionRow2 = createTextView(weapon.description, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0, Color.BLACK, 0, false);
                            descriptionRow2.setPadding(5,0,5,0);
                            if (tableNo % 2 == 0) {
                                descriptionRow2.setBackgroundColor(Color.LTGRAY);
                            }

                            try{
                                table.addView(descriptionRow1);
                                table.addView(descriptionRow2);
                            }
                            catch(Exception ignored){}
                        }

                        tableNo = tableNo+1;

                        LinearLayout.LayoutParams design = new LinearLayout.LayoutParams(ScrollView.LayoutParams.MATCH_PARENT, ScrollView.LayoutParams.WRAP_CONTENT);
                        design.setMargins(0, 0, 0, 20);

                        try {
                            table.setLayoutParams(design);
                            armourList.addView(table);
                        }
                        catch(Exception ignored){}
                    }
                }

                // scrollView, armourTable and armourList are fields. If one already has a parent,
                // addView throws IllegalStateException, the catch swallows it, and the remaining
                // adds in this block are skipped.
                try {
                    armourTable.addView(armourList);
                    scrollView.addView(armourTable);
                    rootLayout.addView(scrollView);
                }
                catch(Exception ignored){}
            } else {
                // String.format prints "null" when characterStats.name is null.
                TextView headerView = createTextView(String.format("%s has no attacks", characterStats.name), 0, 0, 0, Color.BLACK, 0, false);
                headerView.setPadding(5,5,5,5);
                try {
                    armourList.addView(headerView);
                    armourTable.addView(armourList);
                    scrollView.addView(armourTable);
                    rootLayout.addView(scrollView);
                }
                catch(Exception ignored){}
            }

            // Every width above was read through getScreenWidth(), so this restore has to stay
            // after the last cell is sized. It runs only in the compact layout.
            if (compactLayout) {
                setScreenWidth(activeSheetId);
            }

            return rollView;
        }

	// Builds the spells page: spell slots, prepared spells, spellbook and known spells per class,
	// followed by the other spell sets.
	/**
	 * compactLayout changes widths and drops columns, while compactMode changes which rows and
	 * texts appear. This method tests each flag separately.
	 */
	final View buildSpellsView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
	  {
	    // localView is returned as createContentView built it. The spell tree below goes into
	    // armourList, armourTable, scrollView and rootLayout instead.
	    View localView = createContentView(paramLayoutInflater, paramViewGroup, paramBundle);
	    int i;
	    
	    // This runs before any width is computed, so with compactLayout every getScreenWidth()
	    // fraction below is taken from the halved value. For example, 1080 becomes 540, and a 0.15
	    // name column becomes (int)(540 * 0.15) = 81.
	    if (compactLayout)
	    	setScreenWidth(getScreenWidth() / 2);
	    
	    // i is the size of charactersSpells including null entries. It is compared with l after
	    // each set and tested again before each other-spells set.
	    i = characterStats.charactersSpells.size();
	    
	    //quick check to see if any spells for display.
	    if (characterStats.charactersSpells.size() > 0 || characterStats.charactersSpellsOther.size() > 0) {
	    	//Check for main spells
		    if (characterStats.charactersSpells.size() > 0) 
		    {
		      // l counts the non-null sets handled so far, including the current one.
		      int l = 0;
		      Iterator localIterator = characterStats.charactersSpells.iterator();
		      
		      //Loop through each spell set to create the displays
		      while (localIterator.hasNext()) 
		      {
		        // Null entries are skipped but still counted in i, which changes the spacer rule
		        // at the end of the loop.
		        final ClassSpells currentClassSpells = (ClassSpells)localIterator.next();
		        if (currentClassSpells != null) 
		        {
		        	//Add the class spells name to the top of the spell display
			      l++;
			      LinearLayout classSpellsLayout = createLayout(-1, -2, 1, 0, 0, false);
			      LinearLayout spellSetLayout = createLayout(-1, -2, 1, 0, 0, false);
			      TextView spellSetNameText = createTextView(String.format("%s Spells", currentClassSpells.className), -1, (int)(getScreenWidth() * 0.05), 17, getAccentColor(), 0, false);
			      spellSetNameText.setBackgroundColor(-16777216); 
			      spellSetNameText.setPadding(0, 0, 0, 5);
			      
			      LinearLayout spellCountLayout = createLayout(0, 0, 0, 0, -16777216, false);
			      
			      // The Level, Known and Per Day rows pass identical size arguments per cell, 0.15
			      // for the label and 0.065 for each of the ten levels. Changing one row without
			      // the others breaks the column alignment.
			      TextView spellLevelTextHeader = createTextView("Level", (int)(getScreenWidth() * 0.15), -2, 1, -1, 0, false);
			      
			      TextView level0Text = createTextView("0", (int)(getScreenWidth() * 0.065), -2, 1, -1, 0, false);
			      TextView level1Text = createTextView("1", (int)(getScreenWidth() * 0.065), -2, 1, -1, 0, false);
			      TextView level2Text = createTextView("2", (int)(getScreenWidth() * 0.065), -2, 1, -1, 0, false);
			      TextView level3Text = createTextView("3", (int)(getScreenWidth() * 0.065), -2, 1, -1, 0, false);
			      TextView level4Text = createTextView("4", (int)(getScreenWidth() * 0.065), -2, 1, -1, 0, false);
			      TextView level5Text = createTextView("5", (int)(getScreenWidth() * 0.065), -2, 1, -1, 0, false);
			      TextView level6Text = createTextView("6", (int)(getScreenWidth() * 0.065), -2, 1, -1, 0, false);
			      TextView level7Text = createTextView("7", (int)(getScreenWidth() * 0.065), -2, 1, -1, 0, false);
			      TextView level8Text = createTextView("8", (int)(getScreenWidth() * 0.065), -2, 1, -1, 0, false);
			      TextView level9Text = createTextView("9", (int)(getScreenWidth() * 0.065), -2, 1, -1, 0, false);
			      
			      // addView failures are swallowed by this and every other empty catch in the
			      // method. A failed add leaves that container partly filled and the build carries
			      // on.
			      try
			      {
			        spellCountLayout.addView(spellLevelTextHeader);
			        spellCountLayout.addView(level0Text);
			        spellCountLayout.addView(level1Text);
			        spellCountLayout.addView(level2Text);
			        spellCountLayout.addView(level3Text);
			        spellCountLayout.addView(level4Text);
			        spellCountLayout.addView(level5Text);
			        spellCountLayout.addView(level6Text);
			        spellCountLayout.addView(level7Text);
			        spellCountLayout.addView(level8Text);
			        spellCountLayout.addView(level9Text);
			      }
			      catch (Exception localException2) {}
			      
			      //Populate the bottom portion of the layout, spells known.
			      LinearLayout spellsKnownLayout = createLayout(0, 0, 0, 0, 0, false);
			      
			      TextView knownText = createTextView("Known", (int)(getScreenWidth() * 0.15), -2, 1, -16777216, 0, false);
			      
			      TextView spellCount0 = createTextView(String.valueOf(currentClassSpells.level0spellsKnown), (int)(getScreenWidth() * 0.065), -2, 1, -16777216, 0, false);
			      TextView spellCount1 = createTextView(String.valueOf(currentClassSpells.level1spellsKnown), (int)(getScreenWidth() * 0.065), -2, 1, -16777216, 0, false);
			      TextView spellCount2 = createTextView(String.valueOf(currentClassSpells.level2spellsKnown), (int)(getScreenWidth() * 0.065), -2, 1, -16777216, 0, false);
			      TextView spellCount3 = createTextView(String.valueOf(currentClassSpells.level3spellsKnown), (int)(getScreenWidth() * 0.065), -2, 1, -16777216, 0, false);
			      TextView spellCount4 = createTextView(String.valueOf(currentClassSpells.level4spellsKnown), (int)(getScreenWidth() * 0.065), -2, 1, -16777216, 0, false);
			      TextView spellCount5 = createTextView(String.valueOf(currentClassSpells.level5spellsKnown), (int)(getScreenWidth() * 0.065), -2, 1, -16777216, 0, false);
			      TextView spellCount6 = createTextView(String.valueOf(currentClassSpells.level6spellsKnown), (int)(getScreenWidth() * 0.065), -2, 1, -16777216, 0, false);
			      TextView spellCount7 = createTextView(String.valueOf(currentClassSpells.level7spellsKnown), (int)(getScreenWidth() * 0.065), -2, 1, -16777216, 0, false);
			      TextView spellCount8 = createTextView(String.valueOf(currentClassSpells.level8spellsKnown), (int)(getScreenWidth() * 0.065), -2, 1, -16777216, 0, false);
			      TextView spellCount9 = createTextView(String.valueOf(currentClassSpells.level9spellsKnown), (int)(getScreenWidth() * 0.065), -2, 1, -16777216, 0, false);
			      
			      // In compactMode the Known row is built but left empty. The empty layout is
			      // still added to the header block.
			      if (!compactMode)
			      {
			        try
			        {
			          spellsKnownLayout.addView(knownText);
			          spellsKnownLayout.addView(spellCount0);
			          spellsKnownLayout.addView(spellCount1);
			          spellsKnownLayout.addView(spellCount2);
			          spellsKnownLayout.addView(spellCount3);
			          spellsKnownLayout.addView(spellCount4);
			          spellsKnownLayout.addView(spellCount5);
			          spellsKnownLayout.addView(spellCount6);
			          spellsKnownLayout.addView(spellCount7);
			          spellsKnownLayout.addView(spellCount8);
			          spellsKnownLayout.addView(spellCount9);
			        }
			        catch (Exception localException5) {}
			      }
			      
			      LinearLayout spellsPerDayLayout = createLayout(0, 0, 0, 0, 0, false);
			      
			      TextView spellCastedHeader = createTextView("Per Day", (int)(getScreenWidth() * 0.15), -2, 1, -16777216, 0, false);
			      TextView spellsLeftCount0 = createTextView(String.valueOf(currentClassSpells.level0spellsLeftPerDay), (int)(getScreenWidth() * 0.065), -2, 1, -16777216, 0, false);
			      TextView spellsLeftCount1 = createTextView(String.valueOf(currentClassSpells.level1spellsLeftPerDay), (int)(getScreenWidth() * 0.065), -2, 1, -16777216, 0, false);
			      TextView spellsLeftCount2 = createTextView(String.valueOf(currentClassSpells.level2spellsLeftPerDay), (int)(getScreenWidth() * 0.065), -2, 1, -16777216, 0, false);
			      TextView spellsLeftCount3 = createTextView(String.valueOf(currentClassSpells.level3spellsLeftPerDay), (int)(getScreenWidth() * 0.065), -2, 1, -16777216, 0, false);
			      TextView spellsLeftCount4 = createTextView(String.valueOf(currentClassSpells.level4spellsLeftPerDay), (int)(getScreenWidth() * 0.065), -2, 1, -16777216, 0, false);
			      TextView spellsLeftCount5 = createTextView(String.valueOf(currentClassSpells.level5spellsLeftPerDay), (int)(getScreenWidth() * 0.065), -2, 1, -16777216, 0, false);
			      TextView spellsLeftCount6 = createTextView(String.valueOf(currentClassSpells.level6spellsLeftPerDay), (int)(getScreenWidth() * 0.065), -2, 1, -16777216, 0, false);
			      TextView spellsLeftCount7 = createTextView(String.valueOf(currentClassSpells.level7spellsLeftPerDay), (int)(getScreenWidth() * 0.065), -2, 1, -16777216, 0, false);
			      TextView spellsLeftCount8 = createTextView(String.valueOf(currentClassSpells.level8spellsLeftPerDay), (int)(getScreenWidth() * 0.065), -2, 1, -16777216, 0, false);
			      TextView spellsLeftCount9 = createTextView(String.valueOf(currentClassSpells.level9spellsLeftPerDay), (int)(getScreenWidth() * 0.065), -2, 1, -16777216, 0, false);
			      
			      try
			      {
			        spellsPerDayLayout.addView(spellCastedHeader);
			        spellsPerDayLayout.addView(spellsLeftCount0);
			        spellsPerDayLayout.addView(spellsLeftCount1);
			        spellsPerDayLayout.addView(spellsLeftCount2);
			        spellsPerDayLayout.addView(spellsLeftCount3);
			        spellsPerDayLayout.addView(spellsLeftCount4);
			        spellsPerDayLayout.addView(spellsLeftCount5);
			        spellsPerDayLayout.addView(spellsLeftCount6);
			        spellsPerDayLayout.addView(spellsLeftCount7);
			        spellsPerDayLayout.addView(spellsLeftCount8);
			        spellsPerDayLayout.addView(spellsLeftCount9);
			      }
			      catch (Exception localException8) {}
			      
			      TextView touchHereToResetSpells = createTextView("Touch here to reset spells", -1, -2, 5, getAccentColor(), 0, false);
			      touchHereToResetSpells.setPadding(0, 5, 5, 5);
			      // The reset listener and every cast listener below receive these same ten Per
			      // Day views, so all of them refer to the same cells for this class.
			      touchHereToResetSpells.setOnClickListener(new SpellResetClickListener(this, currentClassSpells, spellsLeftCount0, spellsLeftCount1, spellsLeftCount2, spellsLeftCount3, spellsLeftCount4, spellsLeftCount5, spellsLeftCount6, spellsLeftCount7, spellsLeftCount8, spellsLeftCount9));
			      touchHereToResetSpells.setBackgroundColor(-16777216); 
			      
			      //Add finished header elements.			      
			      
			      try
			      {
			        spellSetLayout.addView(spellSetNameText); //Add class spells name.
			        spellSetLayout.addView(spellCountLayout); //Add spell header layout.
			        spellSetLayout.addView(spellsKnownLayout); //Add known spells elements to layout.
			        spellSetLayout.addView(spellsPerDayLayout); //Add spells left per day to layout.
			        spellSetLayout.addView(touchHereToResetSpells);
			      }
			      catch (Exception localException3) {}		      			      
			      
			      
			      //Display  Prepared Spells if required
			      LinearLayout preparedSpellsSectionLayout = createLayout(-1, -2, 1, 0, 0, false);
			      LinearLayout spellBookSectionLayout = createLayout(-1, -2, 1, 0, 0, false);
			      
			      // Prepared and spellbook sections are filled only for classes that must prepare
			      // spells. Otherwise the two empty section layouts are still added below, and
			      // only their visibility is set from the flags.
			      if (currentClassSpells.mustPrepareSpells)
			      {
			        LinearLayout preparedSpellsLevel0Layout = createLayout(-1, -2, 1, 0, 0, false);
			        LinearLayout preparedSpellsLevel1Layout = createLayout(-1, -2, 1, 0, 0, false);
			        LinearLayout preparedSpellsLevel2Layout = createLayout(-1, -2, 1, 0, 0, false);
			        LinearLayout preparedSpellsLevel3Layout = createLayout(-1, -2, 1, 0, 0, false);
			        LinearLayout preparedSpellsLevel4Layout = createLayout(-1, -2, 1, 0, 0, false);
			        LinearLayout preparedSpellsLevel5Layout = createLayout(-1, -2, 1, 0, 0, false);
			        LinearLayout preparedSpellsLevel6Layout = createLayout(-1, -2, 1, 0, 0, false);
			        LinearLayout preparedSpellsLevel7Layout = createLayout(-1, -2, 1, 0, 0, false);
			        LinearLayout preparedSpellsLevel8Layout = createLayout(-1, -2, 1, 0, 0, false);
			        LinearLayout preparedSpellsLevel9Layout = createLayout(-1, -2, 1, 0, 0, false);
			        
			        TextView prepared0 = createTextView("Level 0", -1, (int)(getScreenWidth() * 0.05), 17, getAccentColor(), 0, false);
			        TextView prepared1 = createTextView("Level 1", -1, (int)(getScreenWidth() * 0.05), 17, getAccentColor(), 0, false);
			        TextView prepared2 = createTextView("Level 2", -1, (int)(getScreenWidth() * 0.05), 17, getAccentColor(), 0, false);
			        TextView prepared3 = createTextView("Level 3", -1, (int)(getScreenWidth() * 0.05), 17, getAccentColor(), 0, false);
			        TextView prepared4 = createTextView("Level 4", -1, (int)(getScreenWidth() * 0.05), 17, getAccentColor(), 0, false);
			        TextView prepared5 = createTextView("Level 5", -1, (int)(getScreenWidth() * 0.05), 17, getAccentColor(), 0, false);
			        TextView prepared6 = createTextView("Level 6", -1, (int)(getScreenWidth() * 0.05), 17, getAccentColor(), 0, false);
			        TextView prepared7 = createTextView("Level 7", -1, (int)(getScreenWidth() * 0.05), 17, getAccentColor(), 0, false);
			        TextView prepared8 = createTextView("Level 8", -1, (int)(getScreenWidth() * 0.05), 17, getAccentColor(), 0, false);
			        TextView prepared9 = createTextView("Level 9", -1, (int)(getScreenWidth() * 0.05), 17, getAccentColor(), 0, false);
			        
			        prepared0.setBackgroundColor(-16777216);
			        prepared1.setBackgroundColor(-16777216);
			        prepared2.setBackgroundColor(-16777216);
			        prepared3.setBackgroundColor(-16777216);
			        prepared4.setBackgroundColor(-16777216);
			        prepared5.setBackgroundColor(-16777216);
			        prepared6.setBackgroundColor(-16777216);
			        prepared7.setBackgroundColor(-16777216);
			        prepared8.setBackgroundColor(-16777216);
			        prepared9.setBackgroundColor(-16777216);
			        
			        // Each level header gets its own listener, holding the one level layout it
			        // governs.
			        prepared0.setOnClickListener(new Level0PreparedToggleListener(this, currentClassSpells, preparedSpellsLevel0Layout));
			        prepared1.setOnClickListener(new Level1PreparedToggleListener(this, currentClassSpells, preparedSpellsLevel1Layout));
			        prepared2.setOnClickListener(new Level2PreparedToggleListener(this, currentClassSpells, preparedSpellsLevel2Layout));
			        prepared3.setOnClickListener(new Level3PreparedToggleListener(this, currentClassSpells, preparedSpellsLevel3Layout));
			        prepared4.setOnClickListener(new Level4PreparedToggleListener(this, currentClassSpells, preparedSpellsLevel4Layout));
			        prepared5.setOnClickListener(new Level5PreparedToggleListener(this, currentClassSpells, preparedSpellsLevel5Layout));
			        prepared6.setOnClickListener(new Level6PreparedToggleListener(this, currentClassSpells, preparedSpellsLevel6Layout));
			        prepared7.setOnClickListener(new Level7PreparedToggleListener(this, currentClassSpells, preparedSpellsLevel7Layout));
			        prepared8.setOnClickListener(new Level8PreparedToggleListener(this, currentClassSpells, preparedSpellsLevel8Layout));
			        prepared9.setOnClickListener(new Level9PreparedToggleListener(this, currentClassSpells, preparedSpellsLevel9Layout));
			        
			        
			        // Per-level visibility is read from the ClassSpells flags on every build, so a
			        // collapsed level stays collapsed when the view is rebuilt.
			        int visibility = currentClassSpells.level0PreparedExpanded ? View.VISIBLE : View.GONE;
			        preparedSpellsLevel0Layout.setVisibility(visibility);
			        
			        visibility = currentClassSpells.level1PreparedExpanded ? View.VISIBLE : View.GONE;
			        preparedSpellsLevel1Layout.setVisibility(visibility);
			        
			        visibility = currentClassSpells.level2PreparedExpanded ? View.VISIBLE : View.GONE;
			        preparedSpellsLevel2Layout.setVisibility(visibility);
			        
			        visibility = currentClassSpells.level3PreparedExpanded ? View.VISIBLE : View.GONE;
			        preparedSpellsLevel3Layout.setVisibility(visibility);
			        
			        visibility = currentClassSpells.level4PreparedExpanded ? View.VISIBLE : View.GONE;
			        preparedSpellsLevel4Layout.setVisibility(visibility);
			        
			        visibility = currentClassSpells.level5PreparedExpanded ? View.VISIBLE : View.GONE;
			        preparedSpellsLevel5Layout.setVisibility(visibility);
			        
			        visibility = currentClassSpells.level6PreparedExpanded ? View.VISIBLE : View.GONE;
			        preparedSpellsLevel6Layout.setVisibility(visibility);
			        
			        visibility = currentClassSpells.level7PreparedExpanded ? View.VISIBLE : View.GONE;
			        preparedSpellsLevel7Layout.setVisibility(visibility);
			        
			        visibility = currentClassSpells.level8PreparedExpanded ? View.VISIBLE : View.GONE;
			        preparedSpellsLevel8Layout.setVisibility(visibility);
			        
			        visibility = currentClassSpells.level9PreparedExpanded ? View.VISIBLE : View.GONE;
			        preparedSpellsLevel9Layout.setVisibility(visibility);
			        
			        
			        TextView preparedTextHeader = createTextView(String.format("Prepared %s spells", currentClassSpells.className), -1, -2, 1, -1, 0, false);
			        preparedTextHeader.setBackgroundColor(-16777216);
			        
			        try
			        {
			          preparedSpellsSectionLayout.addView(preparedTextHeader);
			        }
			        catch (Exception localException13) {}
			        
			        // There is one counter per level, and the names do not follow level order: i42
			        // is level 0, i41 level 1, down to i33 level 9. Each counts the rows added,
			        // which drives both striping and whether the level appears.
			        int i41 = 0;
			        int i40 = 0;
			        int i39 = 0;
			        
			        int i38 = 0;
			        int i37 = 0;
			        int i36 = 0;
			        int i35 = 0;
			        
			        int i34 = 0;
			        int i33 = 0;
			        int i42 = 0;
			        Iterator localIterator1 = currentClassSpells.preparedSpells.iterator();
			        
			        while (localIterator1.hasNext())
			        {
			          final Spell currentSpellsPrepared = (Spell)localIterator1.next();
			          LinearLayout preparedIndividualLayout1 = createLayout(-1, -2, 1, 0, 0, false);
			          LinearLayout preparedIndividualLayout2 = createLayout(-1, -2, 0, 0, 0, false);
			          
			          TextView spellPreparedName = createTextView(currentSpellsPrepared.name, (int)(getScreenWidth() * 0.1), -1, 0, getAccentColor(), 0, false);
			          spellPreparedName.setPadding(5, 0, 5, 0);
			          spellPreparedName.setOnClickListener(new SpellCastClickListener3(this, currentSpellsPrepared, currentClassSpells, spellsLeftCount0, spellsLeftCount1, spellsLeftCount2, spellsLeftCount3, spellsLeftCount4, spellsLeftCount5, spellsLeftCount6, spellsLeftCount7, spellsLeftCount8, spellsLeftCount9));
			          
			          TextView spellPreparedDC = createTextView(String.format("DC: %d", new Object[] { Integer.valueOf(currentSpellsPrepared.dc) }), (int)(getScreenWidth() * 0.05), -1, 0, -16777216, 10, false);
			          
			          // A DC of 0 blanks the DC cell. setText(null) shows empty text, while the
			          // cell stays in the row and keeps its width.
			          if (currentSpellsPrepared.dc == 0) {
			        	  spellPreparedDC.setText(null);
			        }
			          TextView spellPreparedSR = createTextView(String.format("Save: %s", new Object[] { currentSpellsPrepared.save }), (int)(getScreenWidth() * 0.1), -1, 0, -16777216, 10, false);
			          TextView spellPreparedTime = createTextView(String.format("Time: %s", new Object[] { currentSpellsPrepared.time }), (int)(getScreenWidth() * 0.125), -1, 0, -16777216, 10, false);
			          TextView spellPreparedDuration = createTextView(String.format("Duration: %s", new Object[] { currentSpellsPrepared.duration }), (int)(getScreenWidth() * 0.15), -1, 0, -16777216, 10, false);
			          TextView spellPreparedRange = createTextView(String.format("Rng: %s", new Object[] { currentSpellsPrepared.rng }), (int)(getScreenWidth() * 0.1), -1, 0, -16777216, 10, false);
			          TextView spellPreparedComponents = createTextView(String.format("Comp: %s", new Object[] { currentSpellsPrepared.comp }), (int)(getScreenWidth() * 0.07), -1, 0, -16777216, 10, false);
			          TextView spellPreparedSpellResistance = createTextView(String.format("SR: %s", new Object[] { currentSpellsPrepared.sr }), (int)(getScreenWidth() * 0.045), -1, 0, -16777216, 10, false);
			          TextView spellPreparedSchool = createTextView(String.format("School: %s", new Object[] { currentSpellsPrepared.school }), -1, -1, 5, -16777216, 10, false);
			          
			          spellPreparedSchool.setPadding(0, 0, 5, 0);
			          try
			          {
			            // In compactLayout the name and DC cells get explicit LayoutParams of 15%
			            // and 7.5% width with MATCH_PARENT height, replacing what createTextView
			            // set. At a halved width of 540 these come to 81 and (int)40.5 = 40.
			            if (compactLayout) {
			              spellPreparedName.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.15), -1));
			          	}
			            preparedIndividualLayout2.addView(spellPreparedName);
			            if (compactLayout) {
			            	spellPreparedDC.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.075), -1));
			            }
			          	
			            preparedIndividualLayout2.addView(spellPreparedDC);
			            preparedIndividualLayout2.addView(spellPreparedSR);
			            spellPreparedTime.setPadding(5, 0, 5, 0);
			            preparedIndividualLayout2.addView(spellPreparedTime);
			            preparedIndividualLayout2.addView(spellPreparedDuration);
			            if (compactLayout)
			            {
			              spellPreparedRange.setPadding(0, 0, 5, 0);
			              spellPreparedRange.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.11), -1));
			            }
			            preparedIndividualLayout2.addView(spellPreparedRange);
			            // In compactLayout Components and School are left out of the row.
			            if (!compactLayout) {
			            preparedIndividualLayout2.addView(spellPreparedComponents);
			            }
			            // In compactLayout SR takes MATCH_PARENT width and right gravity, so its
			            // text sits at the row's right edge.
			            if (compactLayout)
			            {
			              spellPreparedSpellResistance.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
			              spellPreparedSpellResistance.setPadding(0, 0, 5, 0);
			              spellPreparedSpellResistance.setGravity(Gravity.RIGHT);
			            }
			            preparedIndividualLayout2.addView(spellPreparedSpellResistance);
			            if (!compactLayout) {
			            	preparedIndividualLayout2.addView(spellPreparedSchool);
			            }
			          }
			          catch (Exception localException16) {}
			          LinearLayout preparedIndividualLayout3 = createLayout(-1, -2, 0, 0, 0, false);
			          LinearLayout preparedIndividualLayout4 = createLayout(-1, -2, 0, 0, 0, false);
			          
			          TextView currentSpellsPreparedEffect = createTextView(String.format("Effect: %s", new Object[] { currentSpellsPrepared.effect }), -1, -2, 0, -16777216, 11, false);
			          
			          currentSpellsPreparedEffect.setPadding(5, 5, 5, 0);
			          try
			          {
			        	preparedIndividualLayout3.addView(currentSpellsPreparedEffect);
			          }
			          catch (Exception localException17) {}
			          // The text is written up to three times and the last write wins. In
			          // compactMode a level-0 spell shows only Target Area, and other levels show
			          // Target Area and Number Prepared. Outside compactMode both are replaced by
			          // Number Prepared alone, at a quarter of the screen width.
			          TextView currentSpellsPreparedTargetArea = createTextView(String.format("Target Area: %s\t\tNumber Prepared: %s", new Object[] { currentSpellsPrepared.targetArea, currentSpellsPrepared.numberPrepared }), (int)(getScreenWidth() * 0.6), -2, 0, -16777216, 11, false);
			          
			          if (currentSpellsPrepared.spellLevel == 0) 
			          	currentSpellsPreparedTargetArea.setText(String.format("Target Area: %s", new Object[] { currentSpellsPrepared.targetArea }));
			          
			          currentSpellsPreparedTargetArea.setPadding(5, 5, 5, 0);
			          
			          if (!compactMode) {
			              currentSpellsPreparedTargetArea.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.25), -2));
			              currentSpellsPreparedTargetArea.setText(String.format("Number Prepared: %s", new Object[] { currentSpellsPrepared.numberPrepared }));
			          }
			          
			          TextView currentSpellsPreparedCasterLevel = createTextView(String.format("Caster Level: %d", new Object[] { Integer.valueOf(currentSpellsPrepared.casterLevel) }), -1, -2, 5, -16777216, 10, false);
			          
			          currentSpellsPreparedCasterLevel.setPadding(0, 5, 5, 0);
			          
			          // Outside compactMode the caster level text is replaced by a hint, so the
			          // caster level is shown only in compactMode. The setPadding call inside this
			          // block overrides the one just above.
			          if (!compactMode) {
			              currentSpellsPreparedCasterLevel.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
			              currentSpellsPreparedCasterLevel.setText("Touch to see Effect and Target Area descriptions");
			              currentSpellsPreparedCasterLevel.setPadding(0, 0, 5, 0);
			          }
			          
			          try
			          {
			            preparedIndividualLayout4.addView(currentSpellsPreparedTargetArea);
			            preparedIndividualLayout4.addView(currentSpellsPreparedCasterLevel);
			            preparedIndividualLayout1.addView(preparedIndividualLayout2);
			            // In the prepared list the Effect row is attached only in compactMode.
			            if (compactMode) {
			              preparedIndividualLayout1.addView(preparedIndividualLayout3);
			          	}
			            
			            preparedIndividualLayout1.addView(preparedIndividualLayout4);
			          }
			          catch (Exception localException18) {}
			            preparedIndividualLayout1.setOnLongClickListener(new SpellCastLongClickListener2(this, currentSpellsPrepared, currentClassSpells, spellsLeftCount0, spellsLeftCount1, spellsLeftCount2, spellsLeftCount3, spellsLeftCount4, spellsLeftCount5, spellsLeftCount6, spellsLeftCount7, spellsLeftCount8, spellsLeftCount9));
			          // A spell whose spellLevel is outside 0 to 9 matches no branch. Its row is
			          // built but never added, and no counter moves.
			          if (currentSpellsPrepared.spellLevel == 0)
			          {
			              // Each level has its own counter, so striping restarts per level. Rows
			              // 0, 2, 4 of a level get the Color.LTGRAY (-3355444) background and odd
			              // rows keep the default.
			              if (i42 % 2 == 0)
			                preparedIndividualLayout1.setBackgroundColor(-3355444);
			              preparedSpellsLevel0Layout.addView(preparedIndividualLayout1);
			              i42++;
			          }
			          else if (currentSpellsPrepared.spellLevel == 1)
			          {
			              if (i41 % 2 == 0)
			                preparedIndividualLayout1.setBackgroundColor(-3355444);
			              preparedSpellsLevel1Layout.addView(preparedIndividualLayout1);
			              i41++;
			          }
			          else if (currentSpellsPrepared.spellLevel == 2)
			          {
			              if (i40 % 2 == 0)
			                preparedIndividualLayout1.setBackgroundColor(-3355444);
			              preparedSpellsLevel2Layout.addView(preparedIndividualLayout1);
			              i40++;
			          }
			          else if (currentSpellsPrepared.spellLevel == 3)
			          {
			              if (i39 % 2 == 0)
			                preparedIndividualLayout1.setBackgroundColor(-3355444);
			              preparedSpellsLevel3Layout.addView(preparedIndividualLayout1);
			              i39++;
			          }
			          else if (currentSpellsPrepared.spellLevel == 4)
			          {
			              if (i38 % 2 == 0)
			                preparedIndividualLayout1.setBackgroundColor(-3355444);
			              preparedSpellsLevel4Layout.addView(preparedIndividualLayout1);
			              i38++;
			          }
			          else if (currentSpellsPrepared.spellLevel == 5)
			          {
			              if (i37 % 2 == 0)
			                preparedIndividualLayout1.setBackgroundColor(-3355444);
			              preparedSpellsLevel5Layout.addView(preparedIndividualLayout1);
			              i37++;
			          }
			          else if (currentSpellsPrepared.spellLevel == 6)
			          {
			              if (i36 % 2 == 0)
			                preparedIndividualLayout1.setBackgroundColor(-3355444);
			              preparedSpellsLevel6Layout.addView(preparedIndividualLayout1);
			              i36++;
			          }
			          else if (currentSpellsPrepared.spellLevel == 7)
			          {
			              if (i35 % 2 == 0)
			                preparedIndividualLayout1.setBackgroundColor(-3355444);
			              preparedSpellsLevel7Layout.addView(preparedIndividualLayout1);
			              i35++;
			          }
			          else if (currentSpellsPrepared.spellLevel == 8)
			          {
			              if (i34 % 2 == 0)
			                preparedIndividualLayout1.setBackgroundColor(-3355444);
			              preparedSpellsLevel8Layout.addView(preparedIndividualLayout1);
			              i34++;
			          }
			          else if (currentSpellsPrepared.spellLevel == 9)
			          {
			              if (i33 % 2 == 0)
			                preparedIndividualLayout1.setBackgroundColor(-3355444);
			              preparedSpellsLevel9Layout.addView(preparedIndividualLayout1);
			              i33++;
			          }
			        }
			        
			        try
			        {
			          // A level header and its list are added only when at least one spell landed
			          // at that level, so empty levels show neither.
			          if (i42 > 0)
			          {
			            preparedSpellsSectionLayout.addView(prepared0);
			            preparedSpellsSectionLayout.addView(preparedSpellsLevel0Layout);
			          }
			          if (i41 > 0)
			          {
			            preparedSpellsSectionLayout.addView(prepared1);
			            preparedSpellsSectionLayout.addView(preparedSpellsLevel1Layout);
			          }
			          if (i40 > 0)
			          {
			            preparedSpellsSectionLayout.addView(prepared2);
			            preparedSpellsSectionLayout.addView(preparedSpellsLevel2Layout);
			          }
			          if (i39 > 0)
			          {
			            preparedSpellsSectionLayout.addView(prepared3);
			            preparedSpellsSectionLayout.addView(preparedSpellsLevel3Layout);
			          }
			          if (i38 > 0)
			          {
			            preparedSpellsSectionLayout.addView(prepared4);
			            preparedSpellsSectionLayout.addView(preparedSpellsLevel4Layout);
			          }
			          if (i37 > 0)
			          {
			            preparedSpellsSectionLayout.addView(prepared5);
			            preparedSpellsSectionLayout.addView(preparedSpellsLevel5Layout);
			          }
			          if (i36 > 0)
			          {
			            preparedSpellsSectionLayout.addView(prepared6);
			            preparedSpellsSectionLayout.addView(preparedSpellsLevel6Layout);
			          }
			          if (i35 > 0)
			          {
			            preparedSpellsSectionLayout.addView(prepared7);
			            preparedSpellsSectionLayout.addView(preparedSpellsLevel7Layout);
			          }
			          if (i34 > 0)
			          {
			            preparedSpellsSectionLayout.addView(prepared8);
			            preparedSpellsSectionLayout.addView(preparedSpellsLevel8Layout);
			          }
			          if (i33 > 0)
			          {
			            preparedSpellsSectionLayout.addView(prepared9);
			            preparedSpellsSectionLayout.addView(preparedSpellsLevel9Layout);
			          }
			        }
			        catch (Exception localException19) {}
			      
			        //Display SpellBook if required
			        if (currentClassSpells.spellBook.size() > 0)
			        {
			          // This is built only for a non-empty spellBook. The section header is still
			          // added even if no spell falls in levels 0 to 9.
			          LinearLayout noPreparedSpellsLevel0Layout = createLayout(-1, -2, 1, 0, 0, false);
			          LinearLayout noPreparedSpellsLevel1Layout = createLayout(-1, -2, 1, 0, 0, false);
			          LinearLayout noPreparedSpellsLevel2Layout = createLayout(-1, -2, 1, 0, 0, false);
			          LinearLayout noPreparedSpellsLevel3Layout = createLayout(-1, -2, 1, 0, 0, false);
			          LinearLayout noPreparedSpellsLevel4Layout = createLayout(-1, -2, 1, 0, 0, false);
			          LinearLayout noPreparedSpellsLevel5Layout = createLayout(-1, -2, 1, 0, 0, false);
			          LinearLayout noPreparedSpellsLevel6Layout = createLayout(-1, -2, 1, 0, 0, false);
			          LinearLayout noPreparedSpellsLevel7Layout = createLayout(-1, -2, 1, 0, 0, false);
			          LinearLayout noPreparedSpellsLevel8Layout = createLayout(-1, -2, 1, 0, 0, false);
			          LinearLayout noPreparedSpellsLevel9Layout = createLayout(-1, -2, 1, 0, 0, false);
			          
			          TextView noPrepared0 = createTextView("Level 0", -1, (int)(getScreenWidth() * 0.05), 17, getAccentColor(), 0, false);
			          TextView noPrepared1 = createTextView("Level 1", -1, (int)(getScreenWidth() * 0.05), 17, getAccentColor(), 0, false);
			          TextView noPrepared2 = createTextView("Level 2", -1, (int)(getScreenWidth() * 0.05), 17, getAccentColor(), 0, false);
			          TextView noPrepared3 = createTextView("Level 3", -1, (int)(getScreenWidth() * 0.05), 17, getAccentColor(), 0, false);
			          TextView noPrepared4 = createTextView("Level 4", -1, (int)(getScreenWidth() * 0.05), 17, getAccentColor(), 0, false);
			          TextView noPrepared5 = createTextView("Level 5", -1, (int)(getScreenWidth() * 0.05), 17, getAccentColor(), 0, false);
			          TextView noPrepared6 = createTextView("Level 6", -1, (int)(getScreenWidth() * 0.05), 17, getAccentColor(), 0, false);
			          TextView noPrepared7 = createTextView("Level 7", -1, (int)(getScreenWidth() * 0.05), 17, getAccentColor(), 0, false);
			          TextView noPrepared8 = createTextView("Level 8", -1, (int)(getScreenWidth() * 0.05), 17, getAccentColor(), 0, false);
			          TextView noPrepared9 = createTextView("Level 9", -1, (int)(getScreenWidth() * 0.05), 17, getAccentColor(), 0, false);
			          
			          noPrepared0.setBackgroundColor(-16777216);
			          noPrepared1.setBackgroundColor(-16777216);
			          noPrepared2.setBackgroundColor(-16777216);
			          noPrepared3.setBackgroundColor(-16777216);
			          noPrepared4.setBackgroundColor(-16777216);
			          noPrepared5.setBackgroundColor(-16777216);
			          noPrepared6.setBackgroundColor(-16777216);
			          noPrepared7.setBackgroundColor(-16777216);
			          noPrepared8.setBackgroundColor(-16777216);
			          noPrepared9.setBackgroundColor(-16777216);
			          
			          noPrepared0.setOnClickListener(new Level0SpellBookToggleListener(this, currentClassSpells, noPreparedSpellsLevel0Layout));
			          noPrepared1.setOnClickListener(new Level1SpellBookToggleListener(this, currentClassSpells, noPreparedSpellsLevel1Layout));
			          noPrepared2.setOnClickListener(new Level2SpellBookToggleListener(this, currentClassSpells, noPreparedSpellsLevel2Layout));
			          noPrepared3.setOnClickListener(new Level3SpellBookToggleListener(this, currentClassSpells, noPreparedSpellsLevel3Layout));
			          noPrepared4.setOnClickListener(new Level4SpellBookToggleListener(this, currentClassSpells, noPreparedSpellsLevel4Layout));
			          noPrepared5.setOnClickListener(new Level5SpellBookToggleListener(this, currentClassSpells, noPreparedSpellsLevel5Layout));
			          noPrepared6.setOnClickListener(new Level6SpellBookToggleListener(this, currentClassSpells, noPreparedSpellsLevel6Layout));
			          noPrepared7.setOnClickListener(new Level7SpellBookToggleListener(this, currentClassSpells, noPreparedSpellsLevel7Layout));
			          noPrepared8.setOnClickListener(new SpellBookToggleListener(this, currentClassSpells, noPreparedSpellsLevel8Layout));
			          noPrepared9.setOnClickListener(new SpellBookToggleListener2(this, currentClassSpells, noPreparedSpellsLevel9Layout));
			          
			          
			          visibility = currentClassSpells.level0SpellBookExpanded ? View.VISIBLE : View.GONE;
			          noPreparedSpellsLevel0Layout.setVisibility(visibility);
			          
			          visibility = currentClassSpells.level1SpellBookExpanded ? View.VISIBLE : View.GONE;
			          noPreparedSpellsLevel1Layout.setVisibility(visibility);
			          
			          visibility = currentClassSpells.level2SpellBookExpanded ? View.VISIBLE : View.GONE;
			          noPreparedSpellsLevel2Layout.setVisibility(visibility);
			          
			          visibility = currentClassSpells.level3SpellBookExpanded ? View.VISIBLE : View.GONE;
			          noPreparedSpellsLevel3Layout.setVisibility(visibility);
			          
			          visibility = currentClassSpells.level4SpellBookExpanded ? View.VISIBLE : View.GONE;
			          noPreparedSpellsLevel4Layout.setVisibility(visibility);
			          
			          visibility = currentClassSpells.level5SpellBookExpanded ? View.VISIBLE : View.GONE;
			          noPreparedSpellsLevel5Layout.setVisibility(visibility);
			          
			          visibility = currentClassSpells.level6SpellBookExpanded ? View.VISIBLE : View.GONE;
			          noPreparedSpellsLevel6Layout.setVisibility(visibility);
			          
			          visibility = currentClassSpells.level7SpellBookExpanded ? View.VISIBLE : View.GONE;
			          noPreparedSpellsLevel7Layout.setVisibility(visibility);
			          
			          visibility = currentClassSpells.level8SpellBookExpanded ? View.VISIBLE : View.GONE;
			          noPreparedSpellsLevel8Layout.setVisibility(visibility);
			          
			          visibility = currentClassSpells.level9SpellBookExpanded ? View.VISIBLE : View.GONE;
			          noPreparedSpellsLevel9Layout.setVisibility(visibility);
			          
			          
			          TextView noPreparedTextHeader = createTextView(String.format("%s's Spellbook", currentClassSpells.className), -1, -2, 1, -1, 0, false);
			          noPreparedTextHeader.setBackgroundColor(-16777216);
			          
			          try
			          {
			            spellBookSectionLayout.addView(noPreparedTextHeader);
			          }
			          catch (Exception localException20) {}
			          // These are level counters for the spellbook. i43 is level 0, i21 level 1,
			          // i20 to i14 cover levels 2 to 8, and i83 is level 9.
			          int i21 = 0;
			          int i83 = 0;
			          
			          int i20 = 0;
			          int i19 = 0;
			          
			          int i18 = 0;
			          int i17 = 0;
			          int i16 = 0;
			          int i15 = 0;
			          
			          int i14 = 0;
			          int i43 = 0;
			          Iterator localIterator2 = currentClassSpells.spellBook.iterator();
			          
			          while (localIterator2.hasNext())
			          {
				          final Spell currentSpellsPrepared = (Spell)localIterator2.next();
				          LinearLayout preparedIndividualLayout1 = createLayout(-1, -2, 1, 0, 0, false);
				          LinearLayout preparedIndividualLayout2 = createLayout(-1, -2, 0, 0, 0, false);
				          
				          TextView spellPreparedName = createTextView(currentSpellsPrepared.name, (int)(getScreenWidth() * 0.1), -1, 0, getAccentColor(), 0, false);
				          spellPreparedName.setPadding(5, 0, 5, 0);
				          spellPreparedName.setOnClickListener(new SpellCastClickListener2(this, currentSpellsPrepared, currentClassSpells, spellsLeftCount0, spellsLeftCount1, spellsLeftCount2, spellsLeftCount3, spellsLeftCount4, spellsLeftCount5, spellsLeftCount6, spellsLeftCount7, spellsLeftCount8, spellsLeftCount9));
				          
				          TextView spellPreparedDC = createTextView(String.format("DC: %d", new Object[] { Integer.valueOf(currentSpellsPrepared.dc) }), (int)(getScreenWidth() * 0.05), -1, 0, -16777216, 10, false);
				          
				          if (currentSpellsPrepared.dc == 0) {
				        	  spellPreparedDC.setText(null);
				        }
				          TextView spellPreparedSR = createTextView(String.format("Save: %s", new Object[] { currentSpellsPrepared.save }), (int)(getScreenWidth() * 0.1), -1, 0, -16777216, 10, false);
				          TextView spellPreparedTime = createTextView(String.format("Time: %s", new Object[] { currentSpellsPrepared.time }), (int)(getScreenWidth() * 0.125), -1, 0, -16777216, 10, false);
				          TextView spellPreparedDuration = createTextView(String.format("Duration: %s", new Object[] { currentSpellsPrepared.duration }), (int)(getScreenWidth() * 0.15), -1, 0, -16777216, 10, false);
				          TextView spellPreparedRange = createTextView(String.format("Rng: %s", new Object[] { currentSpellsPrepared.rng }), (int)(getScreenWidth() * 0.1), -1, 0, -16777216, 10, false);
				          TextView spellPreparedComponents = createTextView(String.format("Comp: %s", new Object[] { currentSpellsPrepared.comp }), (int)(getScreenWidth() * 0.07), -1, 0, -16777216, 10, false);
				          TextView spellPreparedSpellResistance = createTextView(String.format("SR: %s", new Object[] { currentSpellsPrepared.sr }), (int)(getScreenWidth() * 0.045), -1, 0, -16777216, 10, false);
				          TextView spellPreparedSchool = createTextView(String.format("School: %s", new Object[] { currentSpellsPrepared.school }), -1, -1, 5, -16777216, 10, false);
				          
				          spellPreparedSchool.setPadding(0, 0, 5, 0);
				          try
				          {
				            if (compactLayout) {
				              spellPreparedName.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.15), -1));
				          	}
				            preparedIndividualLayout2.addView(spellPreparedName);
				            if (compactLayout) {
				            	spellPreparedDC.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.075), -1));
				            }
				          	
				            preparedIndividualLayout2.addView(spellPreparedDC);
				            preparedIndividualLayout2.addView(spellPreparedSR);
				            spellPreparedTime.setPadding(5, 0, 5, 0);
				            preparedIndividualLayout2.addView(spellPreparedTime);
				            preparedIndividualLayout2.addView(spellPreparedDuration);
				            if (compactLayout)
				            {
				              spellPreparedRange.setPadding(0, 0, 5, 0);
				              spellPreparedRange.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.11), -1));
				            }
				            preparedIndividualLayout2.addView(spellPreparedRange);
				            if (!compactLayout) {
				            preparedIndividualLayout2.addView(spellPreparedComponents);
				            }
				            if (compactLayout)
				            {
				              spellPreparedSpellResistance.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
				              spellPreparedSpellResistance.setPadding(0, 0, 5, 0);
				              spellPreparedSpellResistance.setGravity(Gravity.RIGHT);
				            }
				            preparedIndividualLayout2.addView(spellPreparedSpellResistance);
				            if (!compactLayout) {
				            	preparedIndividualLayout2.addView(spellPreparedSchool);
				            }
				          }
				          catch (Exception localException23) {}
				          LinearLayout preparedIndividualLayout3 = createLayout(-1, -2, 0, 0, 0, false);
				          LinearLayout preparedIndividualLayout4 = createLayout(-1, -2, 0, 0, 0, false);
				          
				          TextView currentSpellsPreparedEffect = createTextView(String.format("Effect: %s", new Object[] { currentSpellsPrepared.effect }), -1, -2, 0, -16777216, 11, false);
				          
				          currentSpellsPreparedEffect.setPadding(5, 5, 5, 0);
				          try
				          {
				        	preparedIndividualLayout3.addView(currentSpellsPreparedEffect);
				          }
				          catch (Exception localException24) {}
				          // A spellbook row never shows Number Prepared in compactMode. Outside
				          // compactMode the text is replaced by Number Prepared at a quarter of
				          // the width, as in the prepared list.
				          TextView currentSpellsPreparedTargetArea = createTextView(String.format("Target Area: %s", new Object[] { currentSpellsPrepared.targetArea }), (int)(getScreenWidth() * 0.6), -2, 0, -16777216, 11, false);
				          
				          currentSpellsPreparedTargetArea.setPadding(5, 5, 5, 0);
				          
				          if (!compactMode) {
				              currentSpellsPreparedTargetArea.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.25), -2));
				              currentSpellsPreparedTargetArea.setText(String.format("Number Prepared: %s", new Object[] { currentSpellsPrepared.numberPrepared }));
				          }
				          
				          TextView currentSpellsPreparedCasterLevel = createTextView(String.format("Caster Level: %d", new Object[] { Integer.valueOf(currentSpellsPrepared.casterLevel) }), -1, -2, 5, -16777216, 10, false);
				          
				          currentSpellsPreparedCasterLevel.setPadding(0, 5, 5, 0);
				          
				          if (!compactMode) {
				              currentSpellsPreparedCasterLevel.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
				              currentSpellsPreparedCasterLevel.setText("Touch to see Effect and Target Area descriptions");
				              currentSpellsPreparedCasterLevel.setPadding(0, 0, 5, 0);
				          }
				          
				          try
				          {
				            preparedIndividualLayout4.addView(currentSpellsPreparedTargetArea);
				            preparedIndividualLayout4.addView(currentSpellsPreparedCasterLevel);
				            preparedIndividualLayout1.addView(preparedIndividualLayout2);
				            // In the spellbook list the Effect row is attached only outside
				            // compactMode.
				            if (!compactMode) {
				              preparedIndividualLayout1.addView(preparedIndividualLayout3);
				          	}
				            
				            preparedIndividualLayout1.addView(preparedIndividualLayout4);
				          }
				          catch (Exception localException25) {}
				            preparedIndividualLayout1.setOnLongClickListener(new SpellLongClickListener(this, currentSpellsPrepared, currentClassSpells, spellsLeftCount0, spellsLeftCount1, spellsLeftCount2, spellsLeftCount3, spellsLeftCount4, spellsLeftCount5, spellsLeftCount6, spellsLeftCount7, spellsLeftCount8, spellsLeftCount9));
				          if (currentSpellsPrepared.spellLevel == 0)
				          {
				              if (i43 % 2 == 0)
				                preparedIndividualLayout1.setBackgroundColor(-3355444);
				              noPreparedSpellsLevel0Layout.addView(preparedIndividualLayout1);
				              i43++;
				          }
				          else if (currentSpellsPrepared.spellLevel == 1)
				          {
				              if (i21 % 2 == 0)
				                preparedIndividualLayout1.setBackgroundColor(-3355444);
				              noPreparedSpellsLevel1Layout.addView(preparedIndividualLayout1);
				              i21++;
				          }
				          else if (currentSpellsPrepared.spellLevel == 2)
				          {
				              if (i20 % 2 == 0)
				                preparedIndividualLayout1.setBackgroundColor(-3355444);
				              noPreparedSpellsLevel2Layout.addView(preparedIndividualLayout1);
				              i20++;
				          }
				          else if (currentSpellsPrepared.spellLevel == 3)
				          {
				              if (i19 % 2 == 0)
				                preparedIndividualLayout1.setBackgroundColor(-3355444);
				              noPreparedSpellsLevel3Layout.addView(preparedIndividualLayout1);
				              i19++;
				          }
				          else if (currentSpellsPrepared.spellLevel == 4)
				          {
				              if (i18 % 2 == 0)
				                preparedIndividualLayout1.setBackgroundColor(-3355444);
				              noPreparedSpellsLevel4Layout.addView(preparedIndividualLayout1);
				              i18++;
				          }
				          else if (currentSpellsPrepared.spellLevel == 5)
				          {
				              if (i17 % 2 == 0)
				                preparedIndividualLayout1.setBackgroundColor(-3355444);
				              noPreparedSpellsLevel5Layout.addView(preparedIndividualLayout1);
				              i17++;
				          }
				          else if (currentSpellsPrepared.spellLevel == 6)
				          {
				              if (i16 % 2 == 0)
				                preparedIndividualLayout1.setBackgroundColor(-3355444);
				              noPreparedSpellsLevel6Layout.addView(preparedIndividualLayout1);
				              i16++;
				          }
				          else if (currentSpellsPrepared.spellLevel == 7)
				          {
				              if (i15 % 2 == 0)
				                preparedIndividualLayout1.setBackgroundColor(-3355444);
				              noPreparedSpellsLevel7Layout.addView(preparedIndividualLayout1);
				              i15++;
				          }
				          else if (currentSpellsPrepared.spellLevel == 8)
				          {
				              if (i14 % 2 == 0)
				                preparedIndividualLayout1.setBackgroundColor(-3355444);
				              noPreparedSpellsLevel8Layout.addView(preparedIndividualLayout1);
				              i14++;
				          }
				          else if (currentSpellsPrepared.spellLevel == 9)
				          {
				              if (i83 % 2 == 0)
				                preparedIndividualLayout1.setBackgroundColor(-3355444);
				              noPreparedSpellsLevel9Layout.addView(preparedIndividualLayout1);
				              i83++;
				          }
			          }
			          
			          try
			          {
			            if (i43 > 0)
			            {
			              spellBookSectionLayout.addView(noPrepared0);
			              spellBookSectionLayout.addView(noPreparedSpellsLevel0Layout);
			            }
			            if (i21 > 0)
			            {
			              spellBookSectionLayout.addView(noPrepared1);
			              spellBookSectionLayout.addView(noPreparedSpellsLevel1Layout);
			            }
			            if (i20 > 0)
			            {
			              spellBookSectionLayout.addView(noPrepared2);
			              spellBookSectionLayout.addView(noPreparedSpellsLevel2Layout);
			            }
			            if (i19 > 0)
			            {
			              spellBookSectionLayout.addView(noPrepared3);
			              spellBookSectionLayout.addView(noPreparedSpellsLevel3Layout);
			            }
			            if (i18 > 0)
			            {
			              spellBookSectionLayout.addView(noPrepared4);
			              spellBookSectionLayout.addView(noPreparedSpellsLevel4Layout);
			            }
			            if (i17 > 0)
			            {
			              spellBookSectionLayout.addView(noPrepared5);
			              spellBookSectionLayout.addView(noPreparedSpellsLevel5Layout);
			            }
			            if (i16 > 0)
			            {
			              spellBookSectionLayout.addView(noPrepared6);
			              spellBookSectionLayout.addView(noPreparedSpellsLevel6Layout);
			            }
			            if (i15 > 0)
			            {
			              spellBookSectionLayout.addView(noPrepared7);
			              spellBookSectionLayout.addView(noPreparedSpellsLevel7Layout);
			            }
			            if (i14 > 0)
			            {
			              spellBookSectionLayout.addView(noPrepared8);
			              spellBookSectionLayout.addView(noPreparedSpellsLevel8Layout);
			            }
			            if (i83 > 0)
			            {
			              spellBookSectionLayout.addView(noPrepared9);
			              spellBookSectionLayout.addView(noPreparedSpellsLevel9Layout);
			            }
			          }
			          catch (Exception localException26) {}
			        }
			      }
			      
			      //Display the spells as normal
			      LinearLayout knownSpellsLevel0Layout = createLayout(-1, -2, 1, 0, 0, false);
			      LinearLayout knownSpellsLevel1Layout = createLayout(-1, -2, 1, 0, 0, false);
			      LinearLayout knownSpellsLevel2Layout = createLayout(-1, -2, 1, 0, 0, false);
			      LinearLayout knownSpellsLevel3Layout = createLayout(-1, -2, 1, 0, 0, false);
			      LinearLayout knownSpellsLevel4Layout = createLayout(-1, -2, 1, 0, 0, false);
			      LinearLayout knownSpellsLevel5Layout = createLayout(-1, -2, 1, 0, 0, false);
			      LinearLayout knownSpellsLevel6Layout = createLayout(-1, -2, 1, 0, 0, false);
			      LinearLayout knownSpellsLevel7Layout = createLayout(-1, -2, 1, 0, 0, false);
			      LinearLayout knownSpellsLevel8Layout = createLayout(-1, -2, 1, 0, 0, false);
			      LinearLayout knownSpellsLevel9Layout = createLayout(-1, -2, 1, 0, 0, false);
			      
			      TextView known0 = createTextView("Level 0", -1, (int)(getScreenWidth() * 0.05), 17, getAccentColor(), 0, false);
			      TextView known1 = createTextView("Level 1", -1, (int)(getScreenWidth() * 0.05), 17, getAccentColor(), 0, false);
			      TextView known2 = createTextView("Level 2", -1, (int)(getScreenWidth() * 0.05), 17, getAccentColor(), 0, false);
			      TextView known3 = createTextView("Level 3", -1, (int)(getScreenWidth() * 0.05), 17, getAccentColor(), 0, false);
			      TextView known4 = createTextView("Level 4", -1, (int)(getScreenWidth() * 0.05), 17, getAccentColor(), 0, false);
			      TextView known5 = createTextView("Level 5", -1, (int)(getScreenWidth() * 0.05), 17, getAccentColor(), 0, false);
			      TextView known6 = createTextView("Level 6", -1, (int)(getScreenWidth() * 0.05), 17, getAccentColor(), 0, false);
			      TextView known7 = createTextView("Level 7", -1, (int)(getScreenWidth() * 0.05), 17, getAccentColor(), 0, false);
			      TextView known8 = createTextView("Level 8", -1, (int)(getScreenWidth() * 0.05), 17, getAccentColor(), 0, false);
			      TextView known9 = createTextView("Level 9", -1, (int)(getScreenWidth() * 0.05), 17, getAccentColor(), 0, false);
			      
			      known0.setBackgroundColor(-16777216);
			      known1.setBackgroundColor(-16777216);
			      known2.setBackgroundColor(-16777216);
			      known3.setBackgroundColor(-16777216);
			      known4.setBackgroundColor(-16777216);
			      known5.setBackgroundColor(-16777216);
			      known6.setBackgroundColor(-16777216);
			      known7.setBackgroundColor(-16777216);
			      known8.setBackgroundColor(-16777216);
			      known9.setBackgroundColor(-16777216);
			      
			      known0.setOnClickListener(new ClassSpellsToggleListener(this, currentClassSpells, knownSpellsLevel0Layout));
			      known1.setOnClickListener(new ClassSpellsLevel1ToggleListener(this, currentClassSpells, knownSpellsLevel1Layout));
			      known2.setOnClickListener(new Level2ExpandedToggleListener(this, currentClassSpells, knownSpellsLevel2Layout));
			      known3.setOnClickListener(new SpellLevelToggleListener(this, currentClassSpells, knownSpellsLevel3Layout));
			      known4.setOnClickListener(new SpellLevelToggleListener2(this, currentClassSpells, knownSpellsLevel4Layout));
			      known5.setOnClickListener(new ExpandSpellsListener(this, currentClassSpells, knownSpellsLevel5Layout));
			      known6.setOnClickListener(new Level6ToggleClickListener(this, currentClassSpells, knownSpellsLevel6Layout));
			      known7.setOnClickListener(new Level7ToggleClickListener(this, currentClassSpells, knownSpellsLevel7Layout));
			      known8.setOnClickListener(new Level8ToggleClickListener(this, currentClassSpells, knownSpellsLevel8Layout));
			      known9.setOnClickListener(new Level9ToggleClickListener(this, currentClassSpells, knownSpellsLevel9Layout));
			      
			      LinearLayout spellSetLayout2 = createLayout(-1, -2, 1, 0, 0, false);
			      
			      TextView spellSetTextHeader = createTextView(String.format("Known %s spells", currentClassSpells.className), -1, -2, 1, -1, 0, false);
			      spellSetTextHeader.setBackgroundColor(-16777216);      
			      
			      // This is equivalent to !compactMode || !mustPrepareSpells. The Known header is
			      // dropped only for classes that prepare spells while compactMode is on.
			      if (!(compactMode) || (compactMode && !(currentClassSpells.mustPrepareSpells))) {
				      try
				      {
				        spellSetLayout2.addView(spellSetTextHeader);
				        
				      }
				      catch (Exception localException29) {}
			      }
			      
			      // These are level counters for known spells. class11248 is level 0, class1248
			      // level 1, class124 level 2, class12 level 3, class1 level 4, class13 level 5,
			      // class138 level 6, class1382 level 7, class13823 level 8 and class133 level 9.
			      int class1248 = 0;
			      int class124 = 0;
			      int class12 = 0;
			      
			      int class1 = 0;
			      int class13 = 0;
			      int class138 = 0;
			      int class1382 = 0;
			      
			      int class13823 = 0;
			      int class133 = 0;
			      int class11248 = 0;
			      Iterator localIterator3 = currentClassSpells.spells.iterator();
			      
			      while (localIterator3.hasNext())
			      {
				          final Spell currentKnownspells = (Spell)localIterator3.next();
			    	  final LinearLayout preparedIndividualLayout1 = createLayout(-1, -2, 1, 0, 0, false);
				          LinearLayout preparedIndividualLayout2 = createLayout(-1, -2, 0, 0, 0, false);
				          final TextView spellKnownName = createTextView(currentKnownspells.name, (int)(getScreenWidth() * 0.1), -1, 0, getAccentColor(), 0, false);
			    	  spellKnownName.setPadding(5, 0, 5, 0);
			          spellKnownName.setOnClickListener(new SpellCastClickListener5(this, currentKnownspells, currentClassSpells, spellsLeftCount0, spellsLeftCount1, spellsLeftCount2, spellsLeftCount3, spellsLeftCount4, spellsLeftCount5, spellsLeftCount6, spellsLeftCount7, spellsLeftCount8, spellsLeftCount9));				          
				          TextView spellKnownDC = createTextView(String.format("DC: %d", new Object[] { Integer.valueOf(currentKnownspells.dc) }), (int)(getScreenWidth() * 0.05), -1, 0, -16777216, 10, false);
				          if (currentKnownspells.dc == 0) {
				        	  spellKnownDC.setText(null);
				          }
				          
				          TextView spellKnownSR = createTextView(String.format("Save: %s", new Object[] { currentKnownspells.save }), (int)(getScreenWidth() * 0.1), -1, 0, -16777216, 10, false);
				          TextView spellKnownTime = createTextView(String.format("Time: %s", new Object[] { currentKnownspells.time }), (int)(getScreenWidth() * 0.125), -1, 0, -16777216, 10, false);
				          TextView spellKnownDuration = createTextView(String.format("Duration: %s", new Object[] { currentKnownspells.duration }), (int)(getScreenWidth() * 0.15), -1, 0, -16777216, 10, false);
				          TextView spellKnownRange = createTextView(String.format("Rng: %s", new Object[] { currentKnownspells.rng }), (int)(getScreenWidth() * 0.1), -1, 0, -16777216, 10, false);
				          TextView spellKnownComponents = createTextView(String.format("Comp: %s", new Object[] { currentKnownspells.comp }), (int)(getScreenWidth() * 0.07), -1, 0, -16777216, 10, false);
				          TextView spellKnownSpellResistance = createTextView(String.format("SR: %s", new Object[] { currentKnownspells.sr }), (int)(getScreenWidth() * 0.045), -1, 0, -16777216, 10, false);
				          TextView spellKnownSchool = createTextView(String.format("School: %s", new Object[] { currentKnownspells.school }), -1, -1, 5, -16777216, 10, false);
				          
				          spellKnownSchool.setPadding(0, 0, 5, 0);
				          try
				          {
				            if (compactLayout) {
				              spellKnownName.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.15), -1));
				          	}
				            preparedIndividualLayout2.addView(spellKnownName);
				            if (compactLayout) {
				            	spellKnownDC.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.075), -1));
				            }
				          	
				            preparedIndividualLayout2.addView(spellKnownDC);
				            preparedIndividualLayout2.addView(spellKnownSR);
				            spellKnownTime.setPadding(5, 0, 5, 0);
				            preparedIndividualLayout2.addView(spellKnownTime);
				            preparedIndividualLayout2.addView(spellKnownDuration);
				            if (compactLayout)
				            {
				              spellKnownRange.setPadding(0, 0, 5, 0);
				              spellKnownRange.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.11), -1));
				            }
				            preparedIndividualLayout2.addView(spellKnownRange);
				            if (!compactLayout) {
				            preparedIndividualLayout2.addView(spellKnownComponents);
				            }
				            if (compactLayout)
				            {
				              spellKnownSpellResistance.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
				              spellKnownSpellResistance.setPadding(0, 0, 5, 0);
				              spellKnownSpellResistance.setGravity(Gravity.RIGHT);
				            }
				            preparedIndividualLayout2.addView(spellKnownSpellResistance);
				            if (!compactLayout) {
				            	preparedIndividualLayout2.addView(spellKnownSchool);
				            }
				          }
				          catch (Exception localException32) {}
				          LinearLayout preparedIndividualLayout4 = createLayout(-1, -2, 0, 0, 0, false);
				          
				          TextView spellKnownEffect = createTextView(String.format("Effect: %s", new Object[] { currentKnownspells.effect }), -1, -2, 0, -16777216, 11, false);
				          
				          spellKnownEffect.setPadding(5, 5, 5, 0);
				          try
				          {
				        	  preparedIndividualLayout4.addView(spellKnownEffect);
				          }
				          catch (Exception localException33) {}
				          LinearLayout preparedIndividualLayout3 = createLayout(-1, -2, 0, 0, 0, false);
				          
				          TextView spellKnownTargetArea = createTextView(String.format("Target Area: %s", new Object[] { currentKnownspells.targetArea }), (int)(getScreenWidth() * 0.6), -2, 0, -16777216, 11, false);
				          
				          spellKnownTargetArea.setPadding(5, 5, 5, 0);
				          
				          
				          TextView spellKnownCasterLevel = createTextView(String.format("Caster Level: %d", new Object[] { Integer.valueOf(currentKnownspells.casterLevel) }), -1, -2, 5, -16777216, 10, false);
				          
				          spellKnownCasterLevel.setPadding(0, 5, 5, 0);
				          try
				          {
				            preparedIndividualLayout3.addView(spellKnownTargetArea);
				            preparedIndividualLayout3.addView(spellKnownCasterLevel);
				            // Known rows always include the Effect row, in both modes, placed
				            // between the detail row and the Target Area row.
				            preparedIndividualLayout1.addView(preparedIndividualLayout2);
				            preparedIndividualLayout1.addView(preparedIndividualLayout4);
				            preparedIndividualLayout1.addView(preparedIndividualLayout3);
				            
				          }
				          catch (Exception localException34) {}
				          preparedIndividualLayout1.setOnLongClickListener(new SpellCastLongClickListener4(this, currentKnownspells, currentClassSpells, spellsLeftCount0, spellsLeftCount1, spellsLeftCount2, spellsLeftCount3, spellsLeftCount4, spellsLeftCount5, spellsLeftCount6, spellsLeftCount7, spellsLeftCount8, spellsLeftCount9));				          
				          if (currentKnownspells.spellLevel == 0)
				          {
				              if (class11248 % 2 == 0)
				                preparedIndividualLayout1.setBackgroundColor(-3355444);
				              knownSpellsLevel0Layout.addView(preparedIndividualLayout1);
				              class11248++;
				          }
				          else if (currentKnownspells.spellLevel == 1)
				          {
				              if (class1248 % 2 == 0)
				            	  preparedIndividualLayout1.setBackgroundColor(-3355444);
				              knownSpellsLevel1Layout.addView(preparedIndividualLayout1);
				              class1248++;
				          }
				          else if (currentKnownspells.spellLevel == 2)
				          {
				              if (class124 % 2 == 0)
				            	  preparedIndividualLayout1.setBackgroundColor(-3355444);
				              knownSpellsLevel2Layout.addView(preparedIndividualLayout1);
				              class124++;
				          }
				          else if (currentKnownspells.spellLevel == 3)
				          {
				              if (class12 % 2 == 0)
				            	  preparedIndividualLayout1.setBackgroundColor(-3355444);
				              knownSpellsLevel3Layout.addView(preparedIndividualLayout1);
				              class12++;
				          }
				          else if (currentKnownspells.spellLevel == 4)
				          {
				              if (class1 % 2 == 0)
				            	  preparedIndividualLayout1.setBackgroundColor(-3355444);
				              knownSpellsLevel4Layout.addView(preparedIndividualLayout1);
				              class1++;
				          }
				          else if (currentKnownspells.spellLevel == 5)
				          {
				              if (class13 % 2 == 0)
				            	  preparedIndividualLayout1.setBackgroundColor(-3355444);
				              knownSpellsLevel5Layout.addView(preparedIndividualLayout1);
				              class13++;
				          }
				          else if (currentKnownspells.spellLevel == 6)
				          {
				              if (class138 % 2 == 0)
				            	  preparedIndividualLayout1.setBackgroundColor(-3355444);
				              knownSpellsLevel6Layout.addView(preparedIndividualLayout1);
				              class138++;
				          }
				          else if (currentKnownspells.spellLevel == 7)
				          {
				              if (class1382 % 2 == 0)
				            	  preparedIndividualLayout1.setBackgroundColor(-3355444);
				              knownSpellsLevel7Layout.addView(preparedIndividualLayout1);
				              class1382++;
				          }
				          else if (currentKnownspells.spellLevel == 8)
				          {
				              if (class13823 % 2 == 0)
				            	  preparedIndividualLayout1.setBackgroundColor(-3355444);
				              knownSpellsLevel8Layout.addView(preparedIndividualLayout1);
				              class13823++;
				          }
				          else if (currentKnownspells.spellLevel == 9)
				          {
				              if (class133 % 2 == 0)
				            	  preparedIndividualLayout1.setBackgroundColor(-3355444);
				              knownSpellsLevel9Layout.addView(preparedIndividualLayout1);
				              class133++;
				          }
			      }
			      try
			      {
			        if (class11248 > 0)
			        {
			        	spellSetLayout2.addView(known0);
			        	spellSetLayout2.addView(knownSpellsLevel0Layout);
			        }
			        if (class1248 > 0)
			        {
			        	spellSetLayout2.addView(known1);
			        	spellSetLayout2.addView(knownSpellsLevel1Layout);
			        }
			        if (class124 > 0)
			        {
			        	spellSetLayout2.addView(known2);
			        	spellSetLayout2.addView(knownSpellsLevel2Layout);
			        }
			        if (class12 > 0)
			        {
			        	spellSetLayout2.addView(known3);
			        	spellSetLayout2.addView(knownSpellsLevel3Layout);
			        }
			        if (class1 > 0)
			        {
			        	spellSetLayout2.addView(known4);
			        	spellSetLayout2.addView(knownSpellsLevel4Layout);
			        }
			        if (class13 > 0)
			        {
			        	spellSetLayout2.addView(known5);
			        	spellSetLayout2.addView(knownSpellsLevel5Layout);
			        }
			        if (class138 > 0)
			        {
			        	spellSetLayout2.addView(known6);
			        	spellSetLayout2.addView(knownSpellsLevel6Layout);
			        }
			        if (class1382 > 0)
			        {
			        	spellSetLayout2.addView(known7);
			        	spellSetLayout2.addView(knownSpellsLevel7Layout);
			        }
			        if (class13823 > 0)
			        {
			        	spellSetLayout2.addView(known8);
			        	spellSetLayout2.addView(knownSpellsLevel8Layout);
			        }
			        if (class133 > 0)
			        {
			        	spellSetLayout2.addView(known9);
			        	spellSetLayout2.addView(knownSpellsLevel9Layout);
			        }
			      }
			      catch (Exception localException38) {}		      
			      
			      // A click on the header block's plain text (name, level grid, Known, Per Day)
			      // reaches this listener with the three section layouts. The reset line has its
			      // own click listener, so a touch there is handled by that listener instead.
			      spellSetLayout.setOnClickListener(new SectionToggleClickListener(this, currentClassSpells, preparedSpellsSectionLayout, spellBookSectionLayout, spellSetLayout2));
			      try
			      {
			        classSpellsLayout.addView(spellSetLayout);
			      }
			      catch (Exception localException39) {}
			      
			      // Known-level visibility comes from the level0Expanded to level9Expanded flags,
			      // so the expanded state survives a rebuild only through those flags.
			      int visibility = currentClassSpells.level0Expanded ? View.VISIBLE : View.GONE;
			      knownSpellsLevel0Layout.setVisibility(visibility);
			      
			      visibility = currentClassSpells.level1Expanded ? View.VISIBLE : View.GONE;
			      knownSpellsLevel1Layout.setVisibility(visibility);
			      
			      visibility = currentClassSpells.level2Expanded ? View.VISIBLE : View.GONE;
			      knownSpellsLevel2Layout.setVisibility(visibility);
			      
			      visibility = currentClassSpells.level3Expanded ? View.VISIBLE : View.GONE;
			      knownSpellsLevel3Layout.setVisibility(visibility);
			      
			      visibility = currentClassSpells.level4Expanded ? View.VISIBLE : View.GONE;
			      knownSpellsLevel4Layout.setVisibility(visibility);
			      
			      visibility = currentClassSpells.level5Expanded ? View.VISIBLE : View.GONE;
			      knownSpellsLevel5Layout.setVisibility(visibility);
			      
			      visibility = currentClassSpells.level6Expanded ? View.VISIBLE : View.GONE;
			      knownSpellsLevel6Layout.setVisibility(visibility);
			      
			      visibility = currentClassSpells.level7Expanded ? View.VISIBLE : View.GONE;
			      knownSpellsLevel7Layout.setVisibility(visibility);
			      
			      visibility = currentClassSpells.level8Expanded ? View.VISIBLE : View.GONE;
			      knownSpellsLevel8Layout.setVisibility(visibility);
			      
			      visibility = currentClassSpells.level9Expanded ? View.VISIBLE : View.GONE;
			      knownSpellsLevel9Layout.setVisibility(visibility);
			      
			      
			      // The three sections follow preparedExpanded, spellBookExpanded and
			      // knownExpanded, and their layouts are added whether or not they hold anything.
			      visibility = currentClassSpells.preparedExpanded ? View.VISIBLE : View.GONE;
			      preparedSpellsSectionLayout.setVisibility(visibility);
			      
			      visibility = currentClassSpells.spellBookExpanded ? View.VISIBLE : View.GONE;
			      spellBookSectionLayout.setVisibility(visibility);
			      
			      visibility = currentClassSpells.knownExpanded ? View.VISIBLE : View.GONE;
			      spellSetLayout2.setVisibility(visibility);
			      
			      try
			      {
			        // The add order fixes the on-screen order: header block first, then prepared,
			        // spellbook and known.
			        classSpellsLayout.addView(preparedSpellsSectionLayout);
			        classSpellsLayout.addView(spellBookSectionLayout);
			        classSpellsLayout.addView(spellSetLayout2);
			        // armourList receives one wrapper per non-null class, in list order.
			        armourList.addView(classSpellsLayout);
			      }
			      catch (Exception localException40) {}
			      // l counts only the non-null sets while i counts every entry, so the spacer is
			      // skipped only when l reaches i, which happens after the last set of a list with
			      // no null entries. For example, three non-null sets get spacers after the first
			      // and second only. With one null among four entries, l stops at 3, so every
			      // shown set gets a spacer.
			      if (l != i)
			      {
			        TextView spellSpacer = createTextView(null, -1, (int)(getScreenWidth() * 0.025), 0, 0, 0, false);
			        try
			        {
			          armourList.addView(spellSpacer);
			        }
			        catch (Exception localException41) {}
			      }
		        }
		      }
		    }
		    //Check for and display the other spells section if required.
		    if (characterStats.charactersSpellsOther.size() > 0)
		    {
		      TextView spellSpacer;
		      LinearLayout preparedSpellSpellSetsLayout;
		      TextView spellSetName;
		      int i45;
		      Iterator localIterator5 = characterStats.charactersSpellsOther.iterator();
		      
		      while (localIterator5.hasNext())
		      {
		        final ClassSpells currentClassSpellsOther = (ClassSpells)localIterator5.next();
		        if (currentClassSpellsOther != null)
		        {
		          LinearLayout noPreparedSpellSpellSetsLayout = createLayout(-1, -2, 1, 0, 0, false);
		          // i is greater than 0 whenever charactersSpells has any entry, null or not, so
		          // each other set is then preceded by a spacer, the first one included.
		          if (i > 0)
		          {
		            spellSpacer = createTextView(null, -1, (int)(getScreenWidth() * 0.025), 0, 0, 0, false);
		            
		            try
		            {
		              armourList.addView(spellSpacer);
		            }
		            catch (Exception localException42) {}
		          }
		          preparedSpellSpellSetsLayout = createLayout(-1, -2, 1, 0, 0, false);
		          
		          spellSetName = createTextView(String.format("%s spells", currentClassSpellsOther.className), -1, (int)(getScreenWidth() * 0.05), 17, getAccentColor(), 0, false);
		          // In compactMode the set named "spell-like abilities", matched regardless of
		          // case, is titled "Spell-Like Abilities" instead of className plus " spells".
		          // This call needs a non-null className whenever compactMode is on.
		          if (compactMode) {
		              if (currentClassSpellsOther.className.equalsIgnoreCase("spell-like abilities")) 
		            	  spellSetName.setText("Spell-Like Abilities");
		          }
		          
		          spellSetName.setBackgroundColor(-16777216);
		          try
		          {
		            noPreparedSpellSpellSetsLayout.addView(spellSetName);
		          }
		          catch (Exception localException43) {}
		          
		          int i32 = 0;
		          Iterator localIterator10 = currentClassSpellsOther.spells.iterator();
		          
		          while (localIterator10.hasNext())
		          {
		            final Spell currentSpells = (Spell)localIterator10.next();
		            LinearLayout spellLayout = createLayout(-1, -2, 1, 0, 0, false);
		            LinearLayout spellBody1Layout = createLayout(-1, -2, 0, 0, 0, false);
		            
		            TextView spellName = createTextView(currentSpells.name, (int)(getScreenWidth() * 0.1), -1, 0, getAccentColor(), 0, false);
		            spellName.setPadding(5, 0, 5, 0);
		            // Other-set spells get cast listeners holding only the spell, with no
		            // ClassSpells or Per Day views.
		            spellName.setOnClickListener(new SpellCastClickListener(this, currentSpells));
		            
		            TextView spellDC = createTextView(String.format("DC: %d", new Object[] { Integer.valueOf(currentSpells.dc) }), (int)(getScreenWidth() * 0.05), -1, 0, -16777216, 10, false);
		            if (currentSpells.dc == 0) {
		            	spellDC.setText(null);
		            }
		            TextView spellSR = createTextView(String.format("Save: %s", new Object[] { currentSpells.save }), (int)(getScreenWidth() * 0.1), -1, 0, -16777216, 10, false);
		            
		            // In compactMode the Save cell shows Effect at full width. DC, Time, Duration,
		            // Range, Components and SR are then not added, so a compact row holds only the
		            // name and this cell.
		            if (compactMode) {
		              spellSR.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
		              spellSR.setText(String.format("Effect: %s\r\n", new Object[] { currentSpells.effect }));
		            }
		            TextView spellTime = createTextView(String.format("Time: %s", new Object[] { currentSpells.time }), (int)(getScreenWidth() * 0.125), -1, 0, -16777216, 10, false);
		            
		            TextView spellDuration = createTextView(String.format("Duration: %s", new Object[] { currentSpells.duration }), (int)(getScreenWidth() * 0.15), -1, 0, -16777216, 10, false);
		            
		            TextView spellRange = createTextView(String.format("Rng: %s", new Object[] { currentSpells.rng }), (int)(getScreenWidth() * 0.1), -1, 0, -16777216, 10, false);
		            
		            TextView spellComponents = createTextView(String.format("Comp: %s", new Object[] { currentSpells.comp }), (int)(getScreenWidth() * 0.07), -1, 0, -16777216, 10, false);
		            
		            TextView spellSpellResistance = createTextView(String.format("SR: %s", new Object[] { currentSpells.sr }), (int)(getScreenWidth() * 0.045), -1, 0, -16777216, 10, false);
		            
		            TextView spellSchool = createTextView(String.format("School: %s", new Object[] { currentSpells.school }), -1, -1, 5, -16777216, 10, false);
		            
		            spellSchool.setPadding(0, 0, 5, 0);
		            try
		            {
		              if (compactLayout) {
		            	  spellName.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.15), -1));
		              }
		            	
		              spellBody1Layout.addView(spellName);
		              if (!(compactMode)) {
		            	  spellBody1Layout.addView(spellDC);
		              }
		            	
		              spellBody1Layout.addView(spellSR);
		              
		              if (!(compactMode))
		              {
		                spellTime.setPadding(5, 0, 5, 0);
		                spellBody1Layout.addView(spellTime);
		              }
		              if (!(compactMode)) {
		            	  spellBody1Layout.addView(spellDuration);
		              }
		              if (!(compactMode)) {
		            	  spellBody1Layout.addView(spellRange);
		              }
		              if (!(compactMode)) {
		            	  spellBody1Layout.addView(spellComponents);
		              }
		              if (!(compactMode)) {
		            	  spellBody1Layout.addView(spellSpellResistance);
		              }
		              // School is added only when both compactMode and compactLayout are off.
		              if (!(compactMode) && !(compactLayout)) {
		            	  spellBody1Layout.addView(spellSchool);
		              }
		            }
		            catch (Exception localException46) {}
		            LinearLayout spellBody2Layout = createLayout(-1, -2, 0, 0, 0, false);
		            
		            // This cell shows Number Prepared at a quarter of the width, and the hint text
		            // follows it in the same row.
		            TextView spellEffectText = createTextView(String.format("Number Prepared: %s", new Object[] { currentSpells.numberPrepared }), (int)(getScreenWidth() * 0.25), -2, 0, -16777216, 11, false);
		            
		            spellEffectText.setPadding(5, 0, 5, 0);
		            
		            TextView spellInstruction = createTextView("Touch to see Effect and Target Area descriptions", -1, -2, 5, -16777216, 10, false);
		            
		            spellInstruction.setPadding(0, 0, 5, 0);
		            
		            try
		            {
		              spellBody2Layout.addView(spellEffectText);
		              spellBody2Layout.addView(spellInstruction);
		              spellLayout.addView(spellBody1Layout);
		              spellLayout.addView(spellBody2Layout);
		            }
		            catch (Exception localException50) {}
		            spellLayout.setOnLongClickListener(new SpellCastLongClickListener(this, currentSpells));
		            // A single counter serves the whole set here, so even-indexed rows across the
		            // set get the grey background regardless of level.
		            if (i32 % 2 == 0) {
		            	spellLayout.setBackgroundColor(-3355444);
		            }
		            try
		            {
		              preparedSpellSpellSetsLayout.addView(spellLayout);
		            }
		            catch (Exception localException51) {}
		            i32++;
		          }
		          // The inner list is attached only when the set has at least one spell, while the
		          // set name is always added. The listener below still receives the inner list
		          // either way.
		          if (i32 > 0)
		          {
		        	  noPreparedSpellSpellSetsLayout.addView(preparedSpellSpellSetsLayout);
		          }
		          
		          // Visibility comes from spellSetExpanded on every build.
		          i45 = currentClassSpellsOther.spellSetExpanded ? View.VISIBLE : View.GONE;
		          preparedSpellSpellSetsLayout.setVisibility(i45);
		          // This header uses a touch listener, unlike the click listeners on the other
		          // headers.
		          spellSetName.setOnTouchListener(new SpellSetToggleTouchListener(this, currentClassSpellsOther, preparedSpellSpellSetsLayout));
		          try
		          {
		            armourList.addView(noPreparedSpellSpellSetsLayout);
		          }
		          catch (Exception localException52) {}
		        }
		      }
		    }
		    // The finished tree is attached once. ScrollView accepts a single child, and addView
		    // throws IllegalStateException when a child already has a parent, which the empty
		    // catch would hide. So armourList, armourTable and scrollView must be unattached
		    // before this method runs.
		    try
		    {
		    	armourTable.addView(armourList);
		    	scrollView.addView(armourTable);
		    	rootLayout.addView(scrollView);
		    }
		    catch (Exception localException) {}	  
	      
	    }
	    else
	    {
	    	// This is shown when both spell lists are empty, with characterStats.name filling the
	    	// message.
	    	TextView spellMessage = createTextView(String.format("%s has no spells", new Object[] { characterStats.name }), 0, 0, 0, -16777216, 0, false);
	      spellMessage.setPadding(5, 5, 5, 5);
	      try {
	    	armourList.addView(spellMessage);
	        armourTable.addView(armourList);
	        scrollView.addView(armourTable);
	        rootLayout.addView(scrollView);
	      }
	      catch (Exception localException) {}
	    }
	    
	    // It has the same condition as the halving at the top, so both branches above reach it
	    // with the compact width still in effect for everything built.
	    if (compactLayout)
	    	setScreenWidth(activeSheetId);
	    
	    return localView;
	  }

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
		diceSize.setValue(2);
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
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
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
	            DbxChooser.Result chooser = new DbxChooser.Result(data);
	        	Log.d("main", "Link to selected file: " + chooser.getLink());
	        	
	        	
	        	setColumnWidth(0);
	        	
	        	if(!compactMode) {
	        		// PCGen mode requires "pcgen" anywhere in the path, ignoring case, and ".xml"
	        		// after the last dot. For example, "/sdcard/MyPCGen.XML" is accepted, while
	        		// "/sdcard/hero.xml" and a path with no dot are rejected.
	        		if((chooser.getLink().getPath().toLowerCase().contains("pcgen")) && chooser.getLink().getPath().lastIndexOf(".") >= 0 && (chooser.getLink().getPath().substring(chooser.getLink().getPath().lastIndexOf(".")).equalsIgnoreCase(".xml"))) {
	        			
	        			new XmlImportTask(this).execute(new String[]{chooser.getLink().getPath()});
	        		} else {
	        			
	        			Dialog error = new Dialog(this);
	        			error.setTitle("Import failed");
	        	    	
	        	    	error.setCanceledOnTouchOutside(true);
	        	    	
	        	    	TextView title = createTextView(String.format("Failed to import %s, please check that the file was generated by PCGen using the 'csheet_fantasy_generic_export.xml template' and that the filename contains the word PCGen (case insensitive) and the extension is still .xml", chooser.getLink().getPath()), LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL, Color.BLACK, 0, false);
	        	    	title.setPadding(5, 5, 5, 5);
	        	        
	        	    	error.addContentView(title, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
	        	    	
	        	    	error.show();
	        		}
	        	} else {
	        		// Hero Lab mode requires ".por" after the last dot, ignoring case.
	        		if(chooser.getLink().getPath().lastIndexOf(".") >= 0 && (chooser.getLink().getPath().substring(chooser.getLink().getPath().lastIndexOf(".")).equalsIgnoreCase(".por"))) {
	        			// The drawer's three lists are cleared together before the import. This
	        			// keeps them index-aligned and holding only characters from the new file.
	        			NavigationDrawerFragment.characterNames.clear();
	        			NavigationDrawerFragment.statBlockStreams.clear();
	        			NavigationDrawerFragment.characterFileNames.clear();
	        			//Import the characters from this zip file
	        			importCharactersFromZip(new File(chooser.getLink().getPath()));
	        		} else {
	        			Dialog error = new Dialog(this);
	        			error.setTitle("Import failed");
	        	    	
	        	    	error.setCanceledOnTouchOutside(true);
	        	    	
	        	    	TextView title = createTextView(String.format("Failed to import %s, please check that the file was generated by Hero Lab using the Pathfinder data set and that the file extension is still .por", chooser.getLink().getPath()), LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL, Color.BLACK, 0, false);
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
			adView.destroy();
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
			adView.pause();
		// The ad view is paused before super.onPause(), and it is resumed only after
		// super.onResume().
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adView != null)
			adView.resume();
	}
}

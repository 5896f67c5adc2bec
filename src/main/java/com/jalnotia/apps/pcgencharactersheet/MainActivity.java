package com.jalnotia.apps.pcgencharactersheet;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalnotia.apps.pcgencharactersheet.Menu.CharacterStats;
import com.jalnotia.apps.pcgencharactersheet.Menu.CurrentState;
import com.jalnotia.apps.pcgencharactersheet.Menu.MenuData;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class MainActivity extends Activity implements IndexCallback {

	private static int selectedPageIndex;
	static int selectedTab;
	public static int activeSheetId;
	public static boolean compactMode = false;
	public static boolean adsEnabled = false;
	static int cmbStatBonus = 0;
	public static int selectedIndex = 0;
	public static CharacterStats characterStats = new CharacterStats();
	public static boolean characterLoading = false;
	public static boolean isSheetLoaded = false;
	public static boolean isCompactLayout = false;
	public static boolean firstRun = false, diceRollerOpen = false;
	public static boolean compactCombatText = false;
	public static boolean importInProgress = false;
	public static boolean adsEnabled2 = false;
	public static boolean compactLayout = false;
	public static boolean isDiceSoundOn = false;
	public static boolean isRollHistoryShown = false;
	private static int accentColor = Color.parseColor("#33b5e5");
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
	private NavigationDrawerFragment navigationDrawer;
	private com.google.android.gms.ads.f adPrimary;
	private com.google.android.gms.ads.g adSecondary;
	private LinearLayout contentLayout;
	private LinearLayout footerLayout;
	private MenuData menuData;
	ScrollView scroller;
	boolean flag = false, isAttackPending = false, isDamagePending = false;

	// Scales a text size for the current layout flags; a size of 0 picks a default.
	private float scaleTextSize(float textSize) {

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
	private Dialog createRollDialog(String title, int modifier) {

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
	private Dialog createAttackDialog(String title, String attackMods,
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

}

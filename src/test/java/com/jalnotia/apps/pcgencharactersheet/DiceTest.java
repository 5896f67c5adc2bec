/*
 * Taps the die buttons of the demo character's pages and checks each roll dialog by parsing its
 * texts with regular expressions. Because rolls are random, every total is checked against the
 * dice shown rather than against a fixed number. d20 checks go through assertD20, attacks through
 * assertAttacks with the ATTACK pattern, and the extra dice dialog through choose, showing, mode
 * and assertDice. Tests that need a rare result repeat the roll up to 2000 times until every
 * wanted kind has been seen. Some tests set fields of MainActivity.characterStats and
 * MainActivity.currentState directly before they read a page.
 */
package com.jalnotia.apps.pcgencharactersheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The dice: d20 checks, skill checks, attacks with their crits, and the extra dice roller. */
@RunWith(RobolectricTestRunner.class)
public class DiceTest {
	/**
	 * Group 1 is the natural d20 and group 2 the signed modifier; \s+ lets the two sit on separate
	 * lines of the newline-joined texts.
	 */
	private static final Pattern D20 = Pattern.compile("d20 roll: (\\d+)\\s+Modifier: ([+-]\\d+)");
	/**
	 * One attack of an attack dialog: groups 1 number, 2 label, 3 to hit, 4 d20, 5 bonus, 6 confirm
	 * total, 7 confirm d20, 8 Critical Focus, 9 damage, 10 dice, 11 crit multiplier, 12 crit damage.
	 */
	private static final Pattern ATTACK = Pattern.compile("Attack (\\d+)(?: \\(([^)]+)\\))?:\r\n-+\r\nTo hit:\t(-?\\d+)\t\t\\((\\d+)\\)([+-]\\d+)"
			+ "(?:\r\nConfirm CRIT roll:\t(-?\\d+)\t\t\\((\\d+)\\)[+-]\\d+( ?\\+4 \\(Critical Focus\\))?)?"
			+ "(?:\r\nDamage:\t(-?\\d+)\t\t\\(([\\d, ]+)\\)(?:[+-]\\d+)?)?"
			+ "(?:\r\nDamage \\(x(\\d+)\\) - if CRIT confirmed: (-?\\d+))?");
	/**
	 * Group 1 is the faces, group 2 the comma-separated dice, and groups 3 and 4 the sign and size
	 * of the modifier, which assertDice joins back together to compare.
	 */
	private static final Pattern DICE = Pattern.compile("d(\\d+) rolls?: ([\\d, ]*)\\s+Modifier: ([+-])(\\d+)");

	@Test
	public void rollD20ChecksFromTheCharacterPage() throws Exception {
		View sheet = AppHost.sheet(AppHost.startLearned().get());
		Map<String, ImageButton> dice = dice(sheet);
		// Each entry is a dialog title, then the modifier after the last space: 'Will save +6'
		// gives 'Will save' and 6, since Integer.parseInt accepts a leading +.
		String[] checks = { "Strength check +2", "Dexterity check +0", "Constitution check +1", "Intelligence check +0", "Wisdom check +3",
				"Charisma check +1", "Roll initiative +0", "Fortitude save +4", "Reflex save +1", "Will save +6", "Cmb check +4" };
		for (String check : checks) {
			String title = check.substring(0, check.lastIndexOf(' '));
			AppHost.click(dice.get(title));
			int d20 = assertD20(AppHost.topDialog(), title, Integer.parseInt(check.substring(title.length() + 1)));
			assertTrue(check, d20 >= 1 && d20 <= 20);
			AppHost.dismissDialogs();
		}
	}

	@Test
	public void abilityCheckRollsTheShownTemporaryModifier() throws Exception {
		ActivityController<MainActivity> app = AppHost.startLearned();
		// With linking off and every Adj at 2, the expected rows keep the scores and raise each
		// temporary modifier by 2, so STR 14 shows +2 and +4.
		MainActivity.currentState.linkStatAdjs = false;
		MainActivity.characterStats.strengthAdj = MainActivity.characterStats.dexterityAdj = MainActivity.characterStats.constitutionAdj = 2;
		MainActivity.characterStats.intelligenceAdj = MainActivity.characterStats.wisdomAdj = MainActivity.characterStats.charismaAdj = 2;
		// The sheet is read after a trip to the skills tab and back, which comes after the fields
		// above were set.
		View sheet = AppHost.sheet(AppHost.tab(AppHost.tab(app, "Sk.."), "Ch..").get());
		String shown = String.join("\n", AppHost.texts(sheet));
		Map<String, ImageButton> dice = dice(sheet);
		// Fields are the row's cells joined by ' | ', followed by the roll title; parts[5] is the
		// temporary modifier the die must roll.
		String[] checks = { "STR | Strength | 14 | +2 | 14 | +4 | Strength check", "DEX | Dexterity | 10 | +0 | 10 | +2 | Dexterity check",
				"CON | Constitution | 12 | +1 | 12 | +3 | Constitution check", "INT | Intelligence | 10 | +0 | 10 | +2 | Intelligence check",
				"WIS | Wisdom | 17 | +3 | 17 | +5 | Wisdom check", "CHA | Charisma | 13 | +1 | 13 | +3 | Charisma check" };
		for (String check : checks) {
			String[] parts = check.split(" \\| ");
			// The row, minus its title, must appear on the sheet, which ties the rolled modifier
			// to the one shown.
			assertTrue(check + " in " + shown, shown.contains(check.substring(0, check.lastIndexOf(" | "))));
			AppHost.click(dice.get(parts[6]));
			assertD20(AppHost.topDialog(), parts[6], Integer.parseInt(parts[5]));
			AppHost.dismissDialogs();
		}
	}

	@Test
	public void naturalOneIsRedAndNaturalTwentyGreen() throws Exception {
		ImageButton strength = dice(AppHost.sheet(AppHost.startLearned().get())).get("Strength check");
		Set<Integer> seen = new HashSet<Integer>();
		// The loop stops once both a 1 and a 20 have appeared; at 1 in 20 each, missing either in
		// 2000 rolls is vanishingly unlikely.
		for (int roll = 0; roll < 2000 && !(seen.contains(1) && seen.contains(20)); roll++) {
			AppHost.click(strength);
			Dialog dialog = AppHost.topDialog();
			int d20 = assertD20(dialog, "Strength check", 2);
			// The total d20 + 2 is found as its own text, and its colour must be red on a 1, green
			// on a 20 and black otherwise.
			int colour = AppHost.find(dialog, String.valueOf(d20 + 2)).getCurrentTextColor();
			assertEquals("colour of a " + d20, d20 == 1 ? Color.RED : d20 == 20 ? Color.GREEN : Color.BLACK, colour);
			seen.add(d20);
			dialog.dismiss();
		}
		assertTrue("a natural 1 and a natural 20 in 2000 rolls", seen.contains(1) && seen.contains(20));
	}

	@Test
	public void rollSkillCheck() throws Exception {
		ActivityController<MainActivity> app = AppHost.tab(AppHost.startLearned(), "Sk..");
		View skills = AppHost.sheet(app.get());
		// The Heal row's die is the first ImageButton under the parent of the Heal label.
		AppHost.click(first(AppHost.find(skills, "Heal").getParent(), ImageButton.class));
		assertD20(AppHost.topDialog(), "Heal  check", 9);
		AppHost.dismissDialogs();

		// A temporary WIS 21 (+2 on the modifier): the row shows 11 and its die rolls +11.
		app = AppHost.tab(app, "Ch..");
		// Cell 4 of the WIS row is the one adjusted, and the skills sheet is read again afterwards
		// so its Heal row reflects the change.
		AppHost.adjust(AppHost.row(AppHost.sheet(app.get()), "WIS", 0).get(4), 4, "+");
		skills = AppHost.sheet(AppHost.tab(app, "Sk..").get());
		assertTrue(AppHost.texts(skills).contains("• | Heal | WIS | 11"));
		AppHost.click(first(AppHost.find(skills, "Heal").getParent(), ImageButton.class));
		assertD20(AppHost.topDialog(), "Heal  check", 11);
	}

	@Test
	public void rollFullAttack() throws Exception {
		ActivityController<MainActivity> app = AppHost.startLearned();
		Map<String, ImageButton> dice = dice(AppHost.sheet(app.get()));
		// These rolls have no damage dice and no threat range, so faces and threat of 0 expect one
		// attack, with no crit and no damage line.
		String[][] rolls = { { "Melee attack roll", "+4" }, { "Ranged attack roll", "+2" }, { "Base Attack Bonus roll", "+2" } };
		for (String[] roll : rolls) {
			AppHost.click(dice.get(roll[0]));
			assertEquals(roll[0], AppHost.texts(AppHost.topDialog()).get(0));
			assertAttacks(attackText(), new String[] { roll[1] }, 0, 0, 0, false);
			AppHost.dismissDialogs();
		}
		// With bonus2H set to '+9/+4', the cell in column 3 rolls two attacks at +9 and +4, each
		// with d8+3 damage and a threat from 19.
		AppHost.weapon("*Longsword").bonus2H = "+9/+4";
		View attacks = AppHost.sheet(AppHost.tab(app, "At..").get());
		AppHost.click(AppHost.cell(attacks, "Bonus", 0, 3));
		assertEquals("*Longsword", AppHost.texts(AppHost.topDialog()).get(0));
		assertAttacks(attackText(), new String[] { "+9", "+4" }, 8, 3, 19, false);
		assertTrue(AppHost.texts(AppHost.topDialog()).stream().anyMatch(line -> line.matches("Rolled at \\d\\d:\\d\\d:\\d\\d")));
	}

	@Test
	public void critThreatConfirmationAndCriticalFocus() throws Exception {
		View attacks = AppHost.sheet(AppHost.tab(AppHost.startLearned(), "At..").get());
		TextView longsword = AppHost.cell(attacks, "Bonus", 0, 1);
		// Pairs of hasCriticalFocus and criticalFocus; the +4 on the confirmation is expected only
		// when both are true.
		boolean[][] cases = { { true, true }, { true, false }, { false, true } };
		for (boolean[] focus : cases) {
			MainActivity.characterStats.hasCriticalFocus = focus[0];
			MainActivity.currentState.criticalFocus = focus[1];
			Set<String> seen = new HashSet<String>();
			// The loop rolls until fumble, threat, natural 20 and plain hit have all been seen;
			// each has at least a 1 in 20 chance per roll.
			for (int roll = 0; roll < 2000 && seen.size() < 4; roll++) {
				AppHost.click(longsword);
				// Column 1 of the longsword row rolls one attack at +4 with d8+2 damage and a
				// threat from 19.
				seen.addAll(assertAttacks(attackText(), new String[] { "+4" }, 8, 2, 19, focus[0] && focus[1]));
				AppHost.dismissDialogs();
			}
			assertEquals("a fumble, a threat on 19, a natural 20 and a plain hit in 2000 rolls", 4, seen.size());
		}
	}

	@Test
	public void extraDiceRoller() throws Exception {
		View sheet = AppHost.sheet(AppHost.startLearned().get());
		AppHost.click(AppHost.find(sheet, "Need extra dice?  Touch here..."));
		Dialog roller = AppHost.topDialog();
		assertEquals("Extra dice", AppHost.texts(roller).get(0));
		AppHost.click(mode(roller, "Standard"));
		// The first roll uses whatever values the dialog starts with, so the title is compared
		// against the pickers' own reading.
		assertEquals("rolls the dice it shows", "Result of " + showing(roller) + " roll", AppHost.texts(AppHost.topDialog()).get(0));
		AppHost.topDialog().dismiss();
		// Die picker value 5 displays 8, so the choice reads 2d8+3.
		choose(roller, 2, 5, false, 3);
		assertEquals("2d8+3", showing(roller));
		AppHost.click(mode(roller, "Standard"));
		assertDice(2, 8, 3);
		AppHost.click(mode(roller, "Touch Attack"));
		assertEquals("Touch Attack roll", AppHost.texts(AppHost.topDialog()).get(0));
		// Touch attacks roll at the melee +4 and ranged touch at the ranged +2, both with the
		// chosen d8+3 damage; threat 0 means they never crit.
		assertAttacks(attackText(), new String[] { "+4" }, 8, 3, 0, false);
		AppHost.topDialog().dismiss();
		AppHost.click(mode(roller, "Ranged Touch Attack"));
		assertEquals("Ranged Touch Attack roll", AppHost.texts(AppHost.topDialog()).get(0));
		assertAttacks(attackText(), new String[] { "+2" }, 8, 3, 0, false);
	}

	@Test
	public void extraDiceWithinRangeWithTheSignApplied() throws Exception {
		View sheet = AppHost.sheet(AppHost.startLearned().get());
		AppHost.click(AppHost.find(sheet, "Need extra dice?  Touch here..."));
		Dialog roller = AppHost.topDialog();
		// Each case is count, die picker value, minus flag and modifier. The picker value indexes
		// faces at value - 1, so {3, 4, 1, 2} is 3d6-2 and {99, 9, 0, 99} is 99d100+99.
		int[][] cases = { { 1, 8, 0, 0 }, { 3, 4, 1, 2 }, { 2, 1, 1, 5 }, { 99, 9, 0, 99 }, { 4, 7, 1, 1 } };
		int[] faces = { 2, 3, 4, 6, 8, 10, 12, 20, 100 };
		for (int[] c : cases) {
			choose(roller, c[0], c[1], c[2] == 1, c[3]);
			for (int roll = 0; roll < 20; roll++) {
				AppHost.click(mode(roller, "Standard"));
				assertDice(c[0], faces[c[1] - 1], c[2] == 1 ? -c[3] : c[3]);
				AppHost.topDialog().dismiss();
			}
		}
	}

	@Test
	public void rollExtraDamageFromAttackNotesOrSpell() throws Exception {
		ActivityController<MainActivity> app = AppHost.tab(AppHost.startLearned(), "At..");
		AppHost.click(AppHost.cell(AppHost.sheet(app.get()), "Bonus", 0, 1));
		// Tapping the weapon's note text inside the attack dialog opens the extra dice dialog.
		AppHost.click(AppHost.findContaining(AppHost.topDialog().getWindow().getDecorView(), "\"A plain steel blade.\""));
		assertEquals("Extra dice", AppHost.texts(AppHost.topDialog()).get(0));
		AppHost.click(mode(AppHost.topDialog(), "Standard"));
		// The extra dice dialog opened from a note, like the one opened from a spell below, rolls
		// 1d3+0 here.
		assertDice(1, 3, 0);
		AppHost.dismissDialogs();
		View spells = AppHost.sheet(AppHost.tab(app, "Sp..").get());
		// The spell list is opened by class, then level, then spell, before the spell's dialog
		// offers dice.
		AppHost.click((View) AppHost.find(spells, "Cleric Spells").getParent());
		AppHost.click(AppHost.find(spells, "Level 1"));
		AppHost.click(AppHost.find(spells, "Bless"));
		AppHost.click(AppHost.topDialog(), "Does your spell cause damage?\r\nTouch here for dice...");
		assertEquals("Extra dice", AppHost.texts(AppHost.topDialog()).get(0));
		AppHost.click(mode(AppHost.topDialog(), "Standard"));
		assertDice(1, 3, 0);
	}

	// ---- helpers

	/** Each die button under the view, by the title of the roll it opens. */
	private static Map<String, ImageButton> dice(View root) {
		// Insertion order keeps the buttons in the order they were found; a later button with the
		// same title replaces the earlier one.
		Map<String, ImageButton> dice = new LinkedHashMap<String, ImageButton>();
		// Every ImageButton is tapped, but only those that open a dialog are kept. Dialogs are
		// dismissed after each tap, so topDialog always shows the newest roll.
		for (ImageButton button : AppHost.all(root, ImageButton.class)) {
			AppHost.click(button);
			if (!AppHost.openDialogs().isEmpty()) {
				dice.put(AppHost.texts(AppHost.topDialog()).get(0), button);
			}
			AppHost.dismissDialogs();
		}
		return dice;
	}

	/** Checks a d20 roll dialog: its title, total = d20 + modifier, the parts and the time. Returns the d20. */
	private static int assertD20(Dialog dialog, String title, int modifier) {
		List<String> shown = AppHost.texts(dialog);
		assertEquals(title, shown.get(0));
		Matcher roll = D20.matcher(String.join("\n", shown));
		assertTrue(title + ": " + shown, roll.find());
		int d20 = Integer.parseInt(roll.group(1));
		assertEquals(title, modifier, Integer.parseInt(roll.group(2)));
		// The total must appear as a text of its own: a d20 of 13 with +2 must show '15'.
		assertTrue(title + ": " + shown, shown.contains(String.valueOf(d20 + modifier)));
		// The last text is the roll time, as hh:mm:ss.
		assertTrue(shown.get(shown.size() - 1).matches("Rolled at \\d\\d:\\d\\d:\\d\\d"));
		return d20;
	}

	private static String attackText() {
		// All the attacks of one roll share a single TextView, found by the 'Attack 1' it
		// contains.
		return AppHost.findContaining(AppHost.topDialog().getWindow().getDecorView(), "Attack 1").getText().toString();
	}

	/**
	 * Checks every attack of an attack dialog's text against the rules: to hit = d20 + bonus; a 1
	 * fumbles; a threat (faces > 0 and threat > 0, d20 >= threat) is a CRIT, a 20 a NATURAL 20/CRIT,
	 * with a confirmation d20 + bonus (+4 with Critical Focus) and the damage times two; damage =
	 * dice + modifier. Returns the kinds of roll seen: fumble, threat, natural 20, hit.
	 */
	private static Set<String> assertAttacks(String text, String[] bonuses, int faces, int damageModifier, int threat, boolean focus) {
		Set<String> kinds = new HashSet<String>();
		Matcher attack = ATTACK.matcher(text);
		for (int i = 0; i < bonuses.length; i++) {
			// There is one find per expected bonus, in order; the find after the loop must fail,
			// which catches any extra attack.
			assertTrue(text, attack.find());
			int d20 = Integer.parseInt(attack.group(4));
			int bonus = Integer.parseInt(bonuses[i]);
			// A 1 is never a crit, even inside the threat range. With threat 0 nothing crits, so a
			// 20 counts as a plain hit.
			boolean crit = threat > 0 && d20 >= threat && d20 != 1;
			assertEquals(text, i + 1, Integer.parseInt(attack.group(1)));
			// Group 5 is compared as text, so bonuses must be passed with their sign, as '+4'.
			assertEquals(text, bonuses[i], attack.group(5));
			assertEquals(text, d20 + bonus, Integer.parseInt(attack.group(3)));
			assertEquals(text, d20 == 1 ? "FUMBLED" : !crit ? null : d20 == 20 ? "NATURAL 20/CRIT" : "CRIT", attack.group(2));
			assertEquals(text, crit, attack.group(6) != null);
			if (crit) {
				// The confirmation total is its own d20 plus the bonus, plus 4 with focus: 12 at
				// +4 with focus gives 20.
				assertEquals(text, Integer.parseInt(attack.group(7)) + bonus + (focus ? 4 : 0), Integer.parseInt(attack.group(6)));
				assertEquals(text, focus, attack.group(8) != null);
			}
			assertEquals(text, faces > 0, attack.group(9) != null);
			if (faces > 0) {
				// Damage is the dice plus the modifier: a roll of 5 with +3 gives 8, and a
				// confirmed crit shows 16.
				int sum = damageModifier;
				for (String die : attack.group(10).split(", ")) {
					assertTrue(text, Integer.parseInt(die) >= 1 && Integer.parseInt(die) <= faces);
					sum += Integer.parseInt(die);
				}
				assertEquals(text, sum, Integer.parseInt(attack.group(9)));
				assertEquals(text, crit, attack.group(12) != null);
				if (crit) {
					assertEquals(text, 2 * sum, Integer.parseInt(attack.group(12)));
				}
			}
			// With threat 19, a 19 is a threat and a 20 a natural 20; with threat 0, a 20 is a
			// hit. The set keeps each kind only once.
			kinds.add(d20 == 1 ? "fumble" : d20 == 20 ? (crit ? "natural 20" : "hit") : crit ? "threat" : "hit");
		}
		assertFalse(text, attack.find());
		return kinds;
	}

	/** Sets the extra dice dialog's count, die (picker value 1..9), sign and modifier as a user does. */
	private static void choose(Dialog roller, int count, int die, boolean minus, int modifier) {
		// The dialog's pickers come in order: count, die, modifier.
		List<NumberPicker> pickers = AppHost.all(roller.getWindow().getDecorView(), NumberPicker.class);
		int[] values = { count, die, modifier };
		for (int i = 0; i < 3; i++) {
			NumberPicker picker = pickers.get(i);
			int old = picker.getValue();
			picker.setValue(values[i]);
			// NumberPicker.setValue does not notify its listener, so onValueChange is called by
			// hand with the old and new values, as a user's change would trigger it.
			shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, values[i]);
		}
		Spinner sign = AppHost.all(roller.getWindow().getDecorView(), Spinner.class).get(0);
		// Position 0 is plus and 1 is minus; this listener is also called directly, and
		// AppHost.idle follows before the dialog is read.
		sign.setSelection(minus ? 1 : 0);
		sign.getOnItemSelectedListener().onItemSelected(sign, sign.getSelectedView(), minus ? 1 : 0, sign.getItemIdAtPosition(minus ? 1 : 0));
		AppHost.idle();
	}

	/** The dice the extra dice dialog shows, e.g. "2d8+3". */
	private static String showing(Dialog roller) {
		List<NumberPicker> pickers = AppHost.all(roller.getWindow().getDecorView(), NumberPicker.class);
		NumberPicker die = pickers.get(1);
		// The die picker shows labels, so its value minus the minimum indexes the displayed
		// values; the sign is the spinner's selected item.
		return pickers.get(0).getValue() + "d" + die.getDisplayedValues()[die.getValue() - die.getMinValue()]
				+ AppHost.all(roller.getWindow().getDecorView(), Spinner.class).get(0).getSelectedItem() + pickers.get(2).getValue();
	}

	/** Taps a mode of the extra dice dialog; returns its die button. */
	private static ImageButton mode(Dialog roller, String mode) {
		AppHost.click(roller, mode);
		// The die button is the first ImageButton in the dialog, and tapping it rolls in the mode
		// just chosen.
		return first(roller.getWindow().getDecorView(), ImageButton.class);
	}

	/** Checks the newest dialog is a roll of count dice of the faces with the signed modifier. */
	private static void assertDice(int count, int faces, int modifier) {
		List<String> shown = AppHost.texts(AppHost.topDialog());
		// The sign is written apart from the absolute modifier, so -2 gives 'Result of 3d6-2
		// roll'.
		String title = String.format("Result of %dd%d%s%d roll", count, faces, modifier < 0 ? "-" : "+", Math.abs(modifier));
		assertEquals(title, shown.get(0));
		Matcher dice = DICE.matcher(String.join("\n", shown));
		assertTrue(title + ": " + shown, dice.find());
		assertEquals(title, faces, Integer.parseInt(dice.group(1)));
		assertEquals(title, (modifier < 0 ? "-" : "+") + Math.abs(modifier), dice.group(3) + dice.group(4));
		String[] rolls = dice.group(2).split(", ");
		assertEquals(title, count, rolls.length);
		int sum = modifier;
		for (String die : rolls) {
			assertTrue(title, Integer.parseInt(die) >= 1 && Integer.parseInt(die) <= faces);
			sum += Integer.parseInt(die);
		}
		// The sum must lie between count + modifier and count × faces + modifier: 3d6-2 gives 1 to
		// 16.
		assertTrue(title + " gave " + sum, sum >= count + modifier && sum <= count * faces + modifier);
		assertTrue(title + ": " + shown, shown.contains(String.valueOf(sum)));
	}

	/**
	 * root is an Object so that a getParent() result can be passed without a cast; it must still
	 * be a View.
	 */
	private static <T extends View> T first(Object root, Class<T> type) {
		List<T> found = AppHost.all((View) root, type);
		assertFalse("no " + type.getSimpleName(), found.isEmpty());
		return found.get(0);
	}
}

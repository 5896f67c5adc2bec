/*
 * Adjusts temporary ability scores and the temporary save, attack and CMB modifiers on the
 * character page, and checks every value that depends on them and every die roll. @Before starts a
 * fresh activity for each test and keeps its controller and sheet in fields; a restart replaces
 * both. AppHost.adjust presses a button in a cell's dialog a given number of times. Expected
 * values are packed into one string so a failure shows the whole set, and assertRollsShowCells
 * then checks that each die rolls with the total its row shows.
 */
package com.jalnotia.apps.pcgencharactersheet;

import static com.jalnotia.apps.pcgencharactersheet.AppHost.adjust;
import static com.jalnotia.apps.pcgencharactersheet.AppHost.assertRoll;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalnotia.apps.herolabcharactersheetlite.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The temporary values on the character page and the values that follow them. */
@RunWith(RobolectricTestRunner.class)
public class TemporaryValuesTest {
	/**
	 * Replaced when a test restarts the app, and sheet must then be read again from the new
	 * activity.
	 */
	private ActivityController<MainActivity> controller;
	private View sheet;

	@Before
	public void startOnCharacterPage() throws Exception {
		controller = AppHost.startLearned();
		sheet = AppHost.sheet(controller.get());
	}

	@Test
	public void adjustTemporaryAbilityScore() {
		String[] abilities = { "STR", "DEX", "CON", "INT", "WIS", "CHA" };
		String[] names = { "Strength", "Dexterity", "Constitution", "Intelligence", "Wisdom", "Charisma" };
		// Base scores in the same order as abilities and names.
		int[] scores = { 14, 10, 12, 10, 17, 13 };
		for (int i = 0; i < abilities.length; i++) {
			// A CON change that moves the modifier tells of the hit points it moved.
			String notice = i == 2 ? "[Hit Points adjusted]" : "[]";
			// Cell 4 of an ability row is its temporary score. Four "+" presses take STR from 14
			// to 18, so its modifier goes from +2 to +4.
			adjust(row(abilities[i]).get(4), 4, "+");
			assertEquals(notice, titles());
			// Cells 2, 4 and 5 are the base score, temporary score and modifier.
			assertEquals(abilities[i], scores[i] + " " + (scores[i] + 4) + " " + signed(mod(scores[i] + 4)), cell(abilities[i], 2) + " " + cell(abilities[i], 4) + " " + cell(abilities[i], 5));
			assertEquals(names[i] + " check", rollOf(abilities[i], mod(scores[i] + 4)));
			assertTrue(abilities[i] + " marked", grey(row(abilities[i]).get(5)));
			// Six "-" presses from base + 4 land on base - 2; STR goes from 18 to 12 with a
			// modifier of +1.
			adjust(row(abilities[i]).get(4), 6, "-");
			assertEquals(notice, titles());
			assertEquals(abilities[i], (scores[i] - 2) + " " + signed(mod(scores[i] - 2)), cell(abilities[i], 4) + " " + cell(abilities[i], 5));
			assertEquals(names[i] + " check", rollOf(abilities[i], mod(scores[i] - 2)));
			// The reset button's label names the ability and its base score, so one press returns
			// to base.
			adjust(row(abilities[i]).get(4), 1, "Reset " + abilities[i] + " Temporary Score to " + scores[i]);
			assertEquals(notice, titles());
			assertEquals(abilities[i], scores[i] + " " + signed(mod(scores[i])), cell(abilities[i], 4) + " " + cell(abilities[i], 5));
			assertEquals(names[i] + " check", rollOf(abilities[i], mod(scores[i])));
			assertFalse(abilities[i] + " unmarked", grey(row(abilities[i]).get(5)));
		}
	}

	@Test
	public void hitPointsFollowTemporaryConstitution() {
		// CON 16: +2 on the modifier, 3 levels, so 6 more hit points; dead at -16.
		adjust(row("CON").get(4), 4, "+");
		// +2 on the modifier across 3 levels is 6 hit points.
		assertTrue(String.join(" ", AppHost.texts(AppHost.topDialog())).contains("increased by 6 points."));
		AppHost.dismissDialogs();
		// HP cells 2 and 3 are the maximum and current values; Fortitude carries CON's +2 as well.
		assertEquals("30 30 +6", cell("HP", 2) + " " + cell("HP", 3) + " " + cell("FORTITUDE", 2));
		adjust(row("HP").get(3), 1, "+");
		// Raising HP above its maximum offers a choice between the maximum and an over-heal, and
		// the first button keeps 30.
		assertEquals("[Set Hit Points to 30, Set Hit Points to 31 (Over heal)]", AppHost.texts(AppHost.buttons(AppHost.topDialog())).toString());
		AppHost.click(AppHost.buttons(AppHost.topDialog()).get(0));
		// 45 below 30 is -15, which is reported as unconscious; one more point, -16, matches minus
		// the CON of 16 and is reported as dead.
		adjust(row("HP").get(3), 45, "-");
		assertEquals("Unconcious? -15", AppHost.texts(AppHost.topDialog()).get(0) + " " + cell("HP", 3));
		AppHost.dismissDialogs();
		adjust(row("HP").get(3), 1, "-");
		assertEquals("Dead? -16", AppHost.texts(AppHost.topDialog()).get(0) + " " + cell("HP", 3));
		AppHost.dismissDialogs();
		adjust(row("HP").get(3), 1, "Reset Hit Points to 30");
		AppHost.dismissDialogs();

		// CON 10: 9 hit points fewer, dead at -10; over-heal kept.
		adjust(row("CON").get(4), 6, "-");
		// CON 16 to 10 moves the modifier from +3 to +0: 3 points over 3 levels is 9 hit points,
		// so 30 becomes 21.
		assertTrue(String.join(" ", AppHost.texts(AppHost.topDialog())).contains("reduced by 9 points."));
		AppHost.dismissDialogs();
		assertEquals("21 21 +3", cell("HP", 2) + " " + cell("HP", 3) + " " + cell("FORTITUDE", 2));
		// 31 below 21 is -10, minus the CON of 10, so the dialog asks Dead.
		adjust(row("HP").get(3), 31, "-");
		assertEquals("Dead? -10", AppHost.texts(AppHost.topDialog()).get(0) + " " + cell("HP", 3));
		AppHost.dismissDialogs();
		adjust(row("HP").get(3), 1, "Reset Hit Points to 21");
		// Two "+" presses from the maximum of 21 offer an over-heal to 23.
		adjust(row("HP").get(3), 2, "+");
		AppHost.click(AppHost.topDialog(), "Set Hit Points to 23 (Over heal)");
		assertEquals("23", cell("HP", 3));
		AppHost.dismissDialogs();

		// Back to CON 12: 3 points back, the over-heal stays on top.
		adjust(row("CON").get(4), 1, "Reset CON Temporary Score to 12");
		// CON 10 to 12 adds +1 to the modifier, 3 points over 3 levels.
		assertTrue(String.join(" ", AppHost.texts(AppHost.topDialog())).contains("adjusted by 3 points."));
		AppHost.dismissDialogs();
		// The maximum goes from 21 to 24, and the current value goes from 23 to 26, so the 2-point
		// over-heal stays above the maximum.
		assertEquals("24 26 +4", cell("HP", 2) + " " + cell("HP", 3) + " " + cell("FORTITUDE", 2));
		// Bringing 26 down to exactly 0 is reported as disabled, not unconscious.
		adjust(row("HP").get(3), 26, "-");
		assertEquals("Disabled? 0", AppHost.texts(AppHost.topDialog()).get(0) + " " + cell("HP", 3));
		AppHost.dismissDialogs();
		adjust(row("HP").get(3), 1, "Reset Hit Points to 24");
		// The reset returns the current value to the new maximum.
		assertEquals("24", cell("HP", 3));
	}

	@Test
	public void statLinkingCarriesAbilityChanges() {
		// Each step: ability, button, amount, then melee ranged CMB grapple CMD initiative AC reflex fortitude will.
		String[][] steps = {
				{ "STR", "+", "4", "+6 +2 +6 +6 16 +0 17 +1 +4 +6" },
				{ "STR", "-", "6", "+3 +2 +3 +3 13 +0 17 +1 +4 +6" },
				{ "STR", "Reset STR Temporary Score to 14", "1", "+4 +2 +4 +4 14 +0 17 +1 +4 +6" },
				{ "DEX", "+", "4", "+4 +4 +4 +4 16 +2 19 +3 +4 +6" },
				{ "DEX", "-", "6", "+4 +1 +4 +4 13 -1 16 +0 +4 +6" },
				{ "DEX", "Reset DEX Temporary Score to 10", "1", "+4 +2 +4 +4 14 +0 17 +1 +4 +6" },
				{ "WIS", "+", "4", "+4 +2 +4 +4 14 +0 17 +1 +4 +8" },
				{ "WIS", "-", "6", "+4 +2 +4 +4 14 +0 17 +1 +4 +5" },
				{ "CON", "+", "2", "+4 +2 +4 +4 14 +0 17 +1 +5 +5" } };
		// For example, STR 14 to 18 raises its modifier from +2 to +4. Melee, CMB and grapple go
		// from +4 to +6 and CMD from 14 to 16, while ranged, which follows DEX, stays +2.
		applySteps(steps);
	}

	/** Applies each step (ability, button, amount) and checks the dependent values and every roll after it. */
	private void applySteps(String[][] steps) {
		for (String[] step : steps) {
			// Cell 4 of the ability row is its temporary score, whose dialog holds the buttons
			// named in the step.
			adjust(row(step[0]).get(4), Integer.parseInt(step[2]), step[1]);
			// Closes any notice the change raised, such as the Hit Points dialog after a CON
			// change.
			AppHost.dismissDialogs();
			assertEquals(step[0] + " " + step[1], step[3], dependents());
			assertRollsShowCells();
		}
	}

	@Test
	public void statLinkingOffKeepsDependentValues() throws Exception {
		adjust(row("STR").get(4), 4, "+");
		assertEquals("+6 +2 +6 +6 16 +0 17 +1 +4 +6", dependents());
		// Settings: untick "Stat linking" and close the dialog; the app restarts to apply it.
		CheckBox linking = (CheckBox) AppHost.find(AppHost.settings(controller.get()), "Stat linking");
		// Unticks Stat linking, the option that carries ability changes into other values.
		AppHost.click(linking);
		AppHost.topDialog().cancel();
		controller = AppHost.restarted(controller);
		// The old sheet belongs to the activity that was replaced, so it is read again.
		sheet = AppHost.sheet(controller.get());
		// The temporary STR of 18 survives the restart, but with linking off it no longer lifts
		// melee, CMB or CMD.
		assertEquals("18 +4", cell("STR", 4) + " " + cell("STR", 5));
		String base = "+4 +2 +4 +4 14 +0 17 +1 +4 +6";
		assertEquals(base, dependents());
		for (String ability : new String[] { "STR", "DEX", "CON", "WIS" }) {
			for (String button : new String[] { "+", "-" }) {
				// Each ability gets two "+" and then five "-", a net -3. That gives STR 18 to 15,
				// DEX 10 to 7, CON 12 to 9 and WIS 17 to 14, all without a notice or a change to
				// any dependent value.
				adjust(row(ability).get(4), button.equals("+") ? 2 : 5, button);
				assertEquals(ability, "[]", titles());
				assertEquals(ability, base, dependents());
				assertEquals("24 24", cell("HP", 2) + " " + cell("HP", 3));
				assertRollsShowCells();
			}
		}
		assertEquals("15 +2 7 -2 9 -1 14 +2", cell("STR", 4) + " " + cell("STR", 5) + " " + cell("DEX", 4) + " " + cell("DEX", 5) + " "
				+ cell("CON", 4) + " " + cell("CON", 5) + " " + cell("WIS", 4) + " " + cell("WIS", 5));
	}

	@Test
	public void temporaryModifiersAddUp() {
		for (String label : new String[] { "MELEE", "RANGED", "CMB", "REFLEX", "FORTITUDE", "WILL", "AC" }) {
			// One "+" on each temporary modifier adds 1 to that row, and the ability steps below
			// stack on top.
			adjust(temp(label), 1, "+");
		}
		// STR +4 makes melee +4 base, +2 from STR and +1 temporary, which is +7; ranged is +2 and
		// +1, which is +3.
		String[][] steps = {
				{ "STR", "+", "4", "+7 +3 +7 +7 17 +0 18 +2 +5 +7" },
				{ "DEX", "+", "4", "+7 +5 +7 +7 19 +2 20 +4 +5 +7" },
				{ "CON", "+", "2", "+7 +5 +7 +7 19 +2 20 +4 +6 +7" },
				{ "WIS", "+", "2", "+7 +5 +7 +7 19 +2 20 +4 +6 +8" },
				{ "STR", "Reset STR Temporary Score to 14", "1", "+5 +5 +5 +5 17 +2 20 +4 +6 +8" },
				{ "DEX", "Reset DEX Temporary Score to 10", "1", "+5 +3 +5 +5 15 +0 18 +2 +6 +8" } };
		applySteps(steps);
	}

	@Test
	public void adjustTemporarySave() {
		String[] saves = { "FORTITUDE", "REFLEX", "WILL" };
		String[] names = { "Fortitude", "Reflex", "Will" };
		// Base totals for Fortitude, Reflex and Will. "+" three times then "-" five times leaves a
		// temporary value of -2.
		int[] totals = { 4, 1, 6 };
		for (int i = 0; i < saves.length; i++) {
			adjust(temp(saves[i]), 3, "+");
			assertEquals(signed(totals[i] + 3) + " +3", cell(saves[i], 2) + " " + temp(saves[i]).getText());
			assertEquals(names[i] + " save", rollOf(saves[i], totals[i] + 3));
			adjust(temp(saves[i]), 5, "-");
			assertEquals(signed(totals[i] - 2) + " -2", cell(saves[i], 2) + " " + temp(saves[i]).getText());
			assertEquals(names[i] + " save", rollOf(saves[i], totals[i] - 2));
			adjust(temp(saves[i]), 1, "Reset " + names[i] + " Temp value to +0");
			assertEquals(signed(totals[i]) + " +0", cell(saves[i], 2) + " " + temp(saves[i]).getText());
			assertEquals(names[i] + " save", rollOf(saves[i], totals[i]));
		}
	}

	@Test
	public void adjustTemporaryAttackModifier() {
		adjust(temp("MELEE"), 2, "+");
		// Two "+" on the melee temp cell add 2 to the melee total, from +4 to +6.
		assertEquals("+6 +2", cell("MELEE", 2) + " " + temp("MELEE").getText());
		assertEquals(6, attackBonus("MELEE"));
		adjust(temp("RANGED"), 3, "-");
		// Three "-" take ranged from +2 to -1.
		assertEquals("-1 -3", cell("RANGED", 2) + " " + temp("RANGED").getText());
		assertEquals(-1, attackBonus("RANGED"));
		adjust(temp("MELEE"), 1, "Reset Melee Temp value to +0");
		adjust(temp("RANGED"), 1, "Reset Ranged Temp value to +0");
		assertEquals("+4 +0 +2 +0", cell("MELEE", 2) + " " + temp("MELEE").getText() + " " + cell("RANGED", 2) + " " + temp("RANGED").getText());
		assertEquals(4, attackBonus("MELEE"));
		assertEquals(2, attackBonus("RANGED"));
	}

	@Test
	public void adjustTemporaryCmb() {
		// Each step holds the button, the presses, the dependents expected, and the CMB temp
		// cell's value. CMB, grapple and CMD follow the temporary CMB, and the other values stay
		// put.
		String[][] steps = {
				{ "+", "2", "+4 +2 +6 +6 16 +0 17 +1 +4 +6", "+2" },
				{ "-", "5", "+4 +2 +1 +1 11 +0 17 +1 +4 +6", "-3" },
				{ "Reset CMB Temp value to +0", "1", "+4 +2 +4 +4 14 +0 17 +1 +4 +6", "+0" } };
		for (String[] step : steps) {
			// The second CMB row holds the maneuvers, starting with Grapple at cell 1, so cell 2
			// is Trip. It is chosen before each adjustment.
			AppHost.click(row("CMB", 1).get(2));
			adjust(temp("CMB"), Integer.parseInt(step[1]), step[0]);
			assertEquals(step[0], step[2] + " " + step[3], dependents() + " " + temp("CMB").getText());
			// The chosen maneuver stays chosen, with its new value.
			assertEquals("CMB Trip roll", rollOf("CMB", 1, Integer.parseInt(row("CMB", 1).get(2).getText().toString().replace("+", ""))));
			assertRollsShowCells();
		}
	}

	/** Melee, ranged, CMB, grapple, CMD, initiative, AC, reflex, fortitude and will as shown. */
	private String dependents() {
		// Grapple is cell 1 of the second CMB row; CMD's total is cell 1 of its own row, not cell
		// 2.
		return cell("MELEE", 2) + " " + cell("RANGED", 2) + " " + cell("CMB", 2) + " " + row("CMB", 1).get(1).getText() + " " + cell("CMD", 1) + " "
				+ cell("INITIATIVE", 2) + " " + cell("AC", 2) + " " + cell("REFLEX", 2) + " " + cell("FORTITUDE", 2) + " " + cell("WILL", 2);
	}

	/** Each die on the page rolls with the total its row shows. */
	private void assertRollsShowCells() {
		for (String label : new String[] { "CMB", "INITIATIVE", "REFLEX", "FORTITUDE", "WILL" }) {
			// rollOf fails inside assertRoll when the die's modifier differs from the row's total;
			// the title it returns is not needed here.
			rollOf(label, Integer.parseInt(cell(label, 2).replace("+", "")));
		}
		String[] names = { "Grapple", "Trip", "Disarm", "Sunder", "Bull Rush", "Overrun" };
		for (int i = 0; i < names.length; i++) {
			// Choosing maneuver i must leave every other maneuver cell grey and only cell i
			// without the grey colour.
			AppHost.click(row("CMB", 1).get(i + 1));
			for (int j = 0; j < names.length; j++) {
				Drawable shown = row("CMB", 1).get(j + 1).getBackground();
				assertEquals(names[i] + " chosen, " + names[j], j != i, shown instanceof ColorDrawable && ((ColorDrawable) shown).getColor() == Color.GRAY);
			}
			assertEquals("CMB " + names[i] + " roll", rollOf("CMB", 1, Integer.parseInt(row("CMB", 1).get(i + 1).getText().toString().replace("+", ""))));
		}
		// The attack dice must give the same bonus as the melee and ranged totals.
		assertEquals(cell("MELEE", 2), signed(attackBonus("MELEE")));
		assertEquals(cell("RANGED", 2), signed(attackBonus("RANGED")));
	}

	/** The titles of the open dialogs, which it then closes. */
	private static String titles() {
		// The titles are read before the dialogs are closed, so callers can assert on them while
		// the page is left clear.
		String titles = AppHost.titles().toString();
		AppHost.dismissDialogs();
		return titles;
	}

	/** Grey marks a value a temporary change has moved. */
	private static boolean grey(View cell) {
		// The grey mark is the greyback drawable, recognised by the resource id it was created
		// from.
		return cell.getBackground() != null && shadowOf(cell.getBackground()).getCreatedFromResId() == R.drawable.greyback;
	}

	private static int mod(int score) {
		// floorDiv rounds toward minus infinity, so a score of 9 gives -1 rather than the 0 that
		// integer division would give.
		return Math.floorDiv(score - 10, 2);
	}

	private static String signed(int value) {
		// Zero is shown as +0, matching how the page writes modifiers.
		return value < 0 ? String.valueOf(value) : "+" + value;
	}

	private List<TextView> row(String label) {
		return row(label, 0);
	}

	private List<TextView> row(String label, int which) {
		return AppHost.row(sheet, label, which);
	}

	private String cell(String label, int index) {
		return row(label).get(index).getText().toString();
	}

	/** The row's last cell: its blue temp cell. */
	private TextView temp(String label) {
		List<TextView> cells = row(label);
		// Relies on the temp cell being the last TextView in the row.
		return cells.get(cells.size() - 1);
	}

	/** Rolls the row's die, checks the roll shows d20 + modifier and returns the roll's title. */
	private String rollOf(String label, int modifier) {
		return rollOf(label, 0, modifier);
	}

	private String rollOf(String label, int which, int modifier) {
		// The die button is the last child of the line that holds cell 2.
		ViewGroup line = (ViewGroup) row(label, which).get(2).getParent();
		AppHost.click((ImageButton) line.getChildAt(line.getChildCount() - 1));
		List<String> roll = AppHost.texts(AppHost.topDialog());
		AppHost.dismissDialogs();
		assertRoll(roll, modifier);
		return roll.get(0);
	}

	/** Rolls the row's attack die and returns the first attack's bonus, checking its total. */
	private int attackBonus(String label) {
		ViewGroup line = (ViewGroup) row(label).get(2).getParent();
		AppHost.click((ImageButton) line.getChildAt(line.getChildCount() - 1));
		String shown = String.join("\n", AppHost.texts(AppHost.topDialog()));
		AppHost.dismissDialogs();
		// Matches "To hit:", the total, the d20 roll in brackets, then the signed bonus; the total
		// must equal the roll plus the bonus.
		Matcher hit = Pattern.compile("To hit:\\s+(-?\\d+)\\s+\\((\\d+)\\)([+-]\\d+)").matcher(shown);
		assertTrue(shown, hit.find());
		int bonus = Integer.parseInt(hit.group(3).replace("+", ""));
		assertEquals(shown, Integer.parseInt(hit.group(2)) + bonus, Integer.parseInt(hit.group(1)));
		return bonus;
	}
}

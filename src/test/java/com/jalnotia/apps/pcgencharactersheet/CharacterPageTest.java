/*
 * Drives the demo character's page under Robolectric and checks what it shows and how its health,
 * AC and maneuver controls respond. Before each test the sheet is taken from the activity that
 * AppHost.startLearned() returns. Cells are found by the label that starts their row, and then by
 * index within that row. Changes go through AppHost.adjust with a cell, an amount and the label of
 * the button to press. The tests then read the cells back and count the dialogs left open.
 */
package com.jalnotia.apps.pcgencharactersheet;

import static com.jalnotia.apps.pcgencharactersheet.AppHost.adjust;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The character page of the demo character: its cells, the health dialogs and the maneuvers. */
@RunWith(RobolectricTestRunner.class)
public class CharacterPageTest {
	/**
	 * Root view of the character page, taken again before every test, so changes made in one test
	 * are not read by the next.
	 */
	private View sheet;

	@Before
	public void startOnCharacterPage() throws Exception {
		sheet = AppHost.sheet(AppHost.startLearned().get());
	}

	@Test
	public void viewMainSheet() {
		// In the HP row, index 2 is the maximum, 3 the current hit points and 4 the subdual
		// damage; the later tests read these indexes.
		assertEquals("[HP, Hit Points, 24, 24, 0, Walk 20 ft.]", AppHost.texts(row("HP", 0)).toString());
		// Only the first seven AC cells are compared, because the last cell of the row is the
		// temporary modifier that adjustTemporaryAc changes.
		assertEquals("[AC, Armour Class, 17, :, 10, :, 17]", AppHost.texts(row("AC", 0).subList(0, 7)).toString());
		assertEquals("[STR, Strength, 14, +2, 14, +2]", AppHost.texts(row("STR", 0)).toString());
		assertEquals("[DEX, Dexterity, 10, +0, 10, +0]", AppHost.texts(row("DEX", 0)).toString());
		assertEquals("[CON, Constitution, 12, +1, 12, +1]", AppHost.texts(row("CON", 0)).toString());
		assertEquals("[WIS, Wisdom, 17, +3, 17, +3]", AppHost.texts(row("WIS", 0)).toString());
		assertEquals("[Name:, Rayth Wolfrunner (Demo)]", AppHost.texts(row("Name:", 0)).toString());
		assertEquals("[Class:, Cleric 3]", AppHost.texts(row("Class:", 0)).toString());
		assertEquals("[INITIATIVE, Modifier, +0, =, +0, +, +0]", AppHost.texts(row("INITIATIVE", 0)).toString());
		assertEquals("+4 +1 +6", cell("FORTITUDE", 2) + " " + cell("REFLEX", 2) + " " + cell("WILL", 2));
		assertEquals("+4 +2 +4", cell("MELEE", 2) + " " + cell("RANGED", 2) + " " + cell("CMB", 2));
		// CMB labels two rows, so which = 1 picks the second one, whose six cells after the label
		// are the maneuvers.
		assertEquals("[CMB, +4, +4, +4, +4, +4, +4]", AppHost.texts(row("CMB", 1)).toString());
		assertEquals("[CMD, 14, 14, 14, 14, 14, 14]", AppHost.texts(row("CMD", 0)).toString());
		assertNotNull(AppHost.find(sheet, "Celestial, Common"));
		assertNotNull(AppHost.findContaining(sheet, "+1 against fear effects"));
	}

	@Test
	public void healDamageAndResetCurrentHp() {
		// 5 damage from 24 leaves 19, and an ordinary loss opens no dialog, unlike the threshold
		// cases below.
		adjust(row("HP", 0).get(3), 5, "-");
		assertEquals("19", cell("HP", 3));
		assertTrue(AppHost.openDialogs().isEmpty());
		adjust(row("HP", 0).get(3), 3, "+");
		assertEquals("22", cell("HP", 3));
		assertEquals("24", cell("HP", 2));
		adjust(row("HP", 0).get(3), 1, "Reset Hit Points to 24");
		assertEquals("24", cell("HP", 3));
		// With current back at the maximum, a tap offers only + and -, without the reset button
		// used just before.
		AppHost.click(row("HP", 0).get(3));
		assertEquals("[+, -]", AppHost.texts(AppHost.buttons(AppHost.topDialog())).toString());
	}

	@Test
	public void hitPointThresholds() {
		// 24 HP and CON 12: 0 is disabled, below 0 unconscious, -12 or below dead.
		String[][] cases = { { "24", "Disabled?", "0" }, { "25", "Unconcious?", "-1" }, { "35", "Unconcious?", "-11" }, { "36", "Dead?", "-12" } };
		// Each case deals its damage from a full 24 and ends with a reset, so the amounts do not
		// add up across cases.
		for (String[] damage : cases) {
			adjust(row("HP", 0).get(3), Integer.parseInt(damage[0]), "-");
			assertEquals(damage[1], AppHost.texts(AppHost.topDialog()).get(0));
			assertEquals(1, AppHost.openDialogs().size());
			assertEquals(damage[2], cell("HP", 3));
			AppHost.dismissDialogs();
			adjust(row("HP", 0).get(3), 1, "Reset Hit Points to 24");
		}
		// Subdual damage counts against what remains: 4 subdual and 20 damage leave 0.
		adjust(row("HP", 0).get(4), 4, "+");
		// After 4 subdual, 20 damage leaves 4 current, equal to the subdual, so the prompt is
		// Disabled? even though current is above 0.
		adjust(row("HP", 0).get(3), 20, "-");
		assertEquals("Disabled?", AppHost.texts(AppHost.topDialog()).get(0));
		assertEquals("4", cell("HP", 3));
		AppHost.dismissDialogs();
		adjust(row("HP", 0).get(3), 1, "Reset Hit Points to 24");
		// Subdual damage alone: as much as the hit points disables, more knocks out, never kills.
		adjust(row("HP", 0).get(4), 20, "+");
		// The reset above touched only current hit points, so the 4 subdual remains: 4 + 20 = 24
		// subdual, equal to the 24 hit points.
		assertEquals("Disabled? 24", AppHost.texts(AppHost.topDialog()).get(0) + " " + cell("HP", 4));
		AppHost.dismissDialogs();
		// 76 more makes 100 subdual, yet current stays 24 and the prompt is Unconcious?, not
		// Dead?.
		adjust(row("HP", 0).get(4), 76, "+");
		assertEquals("Unconcious? 100", AppHost.texts(AppHost.topDialog()).get(0) + " " + cell("HP", 4));
		assertEquals("24", cell("HP", 3));
	}

	@Test
	public void overHealCapsOrKeeps() {
		// 22 + 5 would be 27, above the maximum of 24, so this heal opens a prompt instead of
		// applying.
		adjust(row("HP", 0).get(3), 2, "-");
		adjust(row("HP", 0).get(3), 5, "+");
		// A cancelled prompt takes the heal back.
		AppHost.topDialog().cancel();
		AppHost.idle();
		adjust(row("HP", 0).get(3), 1, "+");
		assertEquals("23", cell("HP", 3));
		// 23 + 4 = 27 exceeds 24, so the prompt offers to cap at the maximum or keep 27 as over
		// heal.
		adjust(row("HP", 0).get(3), 4, "+");
		Dialog confirm = AppHost.topDialog();
		assertEquals("Over heal?", AppHost.texts(confirm).get(0));
		assertEquals("[Set Hit Points to 24, Set Hit Points to 27 (Over heal)]", AppHost.texts(AppHost.buttons(confirm)).toString());
		AppHost.click(AppHost.buttons(confirm).get(0));
		assertEquals("24", cell("HP", 3));
		assertTrue(AppHost.openDialogs().isEmpty());

		// From 24, 3 more reaches 27 again; choosing over heal keeps 27 in current while the
		// maximum stays 24.
		adjust(row("HP", 0).get(3), 3, "+");
		AppHost.click(AppHost.topDialog(), "Set Hit Points to 27 (Over heal)");
		assertEquals("27", cell("HP", 3));
		assertEquals("24", cell("HP", 2));
		assertTrue(AppHost.openDialogs().isEmpty());
	}

	@Test
	public void adjustSubdualDamage() {
		adjust(row("HP", 0).get(4), 6, "+");
		assertEquals("6", cell("HP", 4));
		adjust(row("HP", 0).get(4), 2, "-");
		assertEquals("4", cell("HP", 4));
		assertEquals("24", cell("HP", 3));
		adjust(row("HP", 0).get(4), 1, "Reset Subdual Damage to 0");
		assertEquals("0", cell("HP", 4));
		adjust(row("HP", 0).get(4), 3, "+");
		// 3 subdual minus 9 stops at 0 instead of going negative.
		adjust(row("HP", 0).get(4), 9, "-");
		assertEquals("0", cell("HP", 4));
		assertTrue(AppHost.openDialogs().isEmpty());
	}

	@Test
	public void adjustTemporaryAc() {
		List<TextView> ac = row("AC", 0);
		TextView temp = ac.get(ac.size() - 1);
		adjust(temp, 3, "+");
		assertEquals("20 +3", ac.get(2).getText() + " " + temp.getText());
		// +3 then -5 nets -2, and the total follows it: 17 + 3 = 20, then 17 - 2 = 15.
		adjust(temp, 5, "-");
		assertEquals("15 -2", ac.get(2).getText() + " " + temp.getText());
		adjust(temp, 1, "Reset Temp AC modifier to 0");
		assertEquals("17 +0", ac.get(2).getText() + " " + temp.getText());
	}

	@Test
	public void chooseCombatManeuver() {
		String[] names = { "Grapple", "Trip", "Disarm", "Sunder", "Bull Rush", "Overrun" };
		List<TextView> maneuvers = row("CMB", 1);
		// The die is the last child of the layout that holds the maneuver cells.
		ImageButton die = (ImageButton) ((ViewGroup) maneuvers.get(1).getParent()).getChildAt(((ViewGroup) maneuvers.get(1).getParent()).getChildCount() - 1);
		for (int chosen = 0; chosen < names.length; chosen++) {
			// Index 0 is the CMB label, so maneuver i sits at i + 1.
			AppHost.click(maneuvers.get(chosen + 1));
			for (int i = 0; i < names.length; i++) {
				int colour = ((ColorDrawable) maneuvers.get(i + 1).getBackground()).getColor();
				// Only the tapped maneuver has the accent colour and the other five are gray, so
				// each choice also clears the previous one.
				assertEquals(names[i], i == chosen ? MainActivity.getAccentColor() : Color.GRAY, colour);
			}
			AppHost.click(die);
			List<String> roll = AppHost.texts(AppHost.topDialog());
			assertEquals("CMB " + names[chosen] + " roll", roll.get(0));
			AppHost.assertRoll(roll, 4);
			AppHost.dismissDialogs();
		}
	}

	private String cell(String label, int index) {
		return row(label, 0).get(index).getText().toString();
	}

	/** The cells of the which-th row of the sheet that starts with this label. */
	private List<TextView> row(String label, int which) {
		return AppHost.row(sheet, label, which);
	}
}

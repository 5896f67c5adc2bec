/*
 * Opens one tab per test through AppHost.tab on the learned start and checks the page's text
 * lines, where each row is a string with its cells separated by " | ". The attacks test sets a
 * weapon's off-hand bonus to N/A before the page is built, then taps single table cells found by a
 * row label and two indices. The feats test collapses every section and comes back through the
 * items tab to check that the state is kept. Two tests run with the xlarge-land qualifier.
 */
package com.jalnotia.apps.pcgencharactersheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** The sheet's other pages, reached with the tab strip: attacks, skills, armour, feats, items. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {

	@Test
	public void attacksPageRollsEachGripAndRangeBand() throws Exception {
		ActivityController<MainActivity> app = AppHost.startLearned();
		// Set before the page is built, so the 1H-O column shows N/A.
		AppHost.weapon("*Longsword").bonus1HO = "N/A";
		View page = AppHost.sheet(AppHost.tab(app, "At..").get());
		assertShows(page, "Unarmed Strike | +4 | 1d3+2 | 20/*2", "*Longsword | 19-20/*2", "Light Crossbow | 19-20/*2",
				"Melee | 1H-P | 1H-O | 2H | 2W-P-(OH) | 2W-P-(OL) | 2W-OH | Bonus | +4 | N/A | +4 | -2 | +0 | -4 | Damage | 1d8+2 | 1d8+1 | 1d8+3 | 1d8+2 | 1d8+2 | 1d8+1",
				"Ranged | 80 ft. | 160 ft. | 240 ft. | 320 ft. | 400 ft. | Bonus | +2 | +0 | -2 | -4 | -6 | Damage | 1d8 | 1d8 | 1d8 | 1d8 | 1d8");
		// The indices fit the expected rows: first or second match of the label, then the cell
		// counted from the label, so Bonus 0, 2 is the N/A cell.
		AppHost.click(AppHost.cell(page, "Bonus", 0, 2));
		assertTrue("an N/A cell opens nothing", AppHost.openDialogs().isEmpty());
		// Each entry gives the label, the match, the cell index, the dialog's first line and a
		// fragment holding that cell's bonus, e.g. -6 for the 400 ft. band.
		Object[][] cells = { { "Bonus", 0, 6, "*Longsword", ")-4\r\nDamage:\t" }, { "Bonus", 1, 5, "Light Crossbow", ")-6\r\nDamage:\t" },
				{ "Unarmed Strike", 0, 1, "Unarmed Strike", ")+4\r\nDamage:\t" } };
		for (Object[] cell : cells) {
			AppHost.click(AppHost.cell(page, (String) cell[0], (Integer) cell[1], (Integer) cell[2]));
			assertEquals(cell[3], AppHost.texts(AppHost.topDialog()).get(0));
			assertNotNull(cell[3] + " " + cell[4], AppHost.findContaining(AppHost.topDialog().getWindow().getDecorView(), (String) cell[4]));
			AppHost.dismissDialogs();
		}
	}

	@Test
	public void meleeAttacksKey() throws Exception {
		View page = AppHost.sheet(AppHost.tab(AppHost.startLearned(), "At..").get());
		AppHost.click(AppHost.find(page, "Touch here for Melee Attack definitions (1H-P etc...)"));
		// subList(1, 8) skips the first text and takes the title and the six definitions.
		assertEquals(Arrays.asList("Melee attacks key", "1H-P: | One handed, primary hand", "1H-O: | One handed, off hand", "2H: | Two handed",
				"2W-P-(OH): | 2 weapons, primary hand (off hand weapon is heavy)", "2W-P-(OL): | 2 weapons, primary hand (off hand weapon is light)",
				"2W-OH: | 2 weapons, off hand"), AppHost.texts(AppHost.topDialog()).subList(1, 8));
	}

	@Test
	public void skillsPage() throws Exception {
		View page = AppHost.sheet(AppHost.tab(AppHost.startLearned(), "Sk..").get());
		// The \r\n inside the first expected string is part of that header cell's text.
		assertShows(page, "Name | Ability | Skill\r\nModifier", "• | Diplomacy | CHA | 6", "• | Heal | WIS | 9", "Knowledge (Religion) | INT | 6",
				"• | Perception | WIS | 3", "• | Sense Motive | WIS | 7", "• = Useable Untrained");
	}

	@Test
	@Config(qualifiers = "xlarge-land")
	public void armourPage() throws Exception {
		View page = AppHost.sheet(AppHost.tab(AppHost.startLearned(), "Armour").get());
		assertShows(page, "Name | Type | Armor Bonus | Max Dex Bonus | Check Penalty | Spell Failure", "*Scale Mail | Medium | +5 | +3 | -4 | 25",
				"*Heavy Wooden Shield | Shield | +2 | -2 | 15");
	}

	@Test
	public void featsPageSectionsCollapseAndStaySo() throws Exception {
		ActivityController<MainActivity> app = AppHost.tab(AppHost.startLearned(), "Fe..");
		View page = AppHost.sheet(app.get());
		assertShows(page, "Feats", "Power Attack | Trade attack bonus for extra melee damage.", "Special Attacks", "Channel Energy 2d6 | Heals living or harms undead in a 30 ft. burst (DC 12 Will half).",
				"Animal Tricks", "Guard | The animal stays in place and keeps others away.", "Special Abilities", "Spontaneous Healing | Swap a prepared spell for a healing spell of the same level.",
				"Traits", "Quick Reflexes | +1 on initiative checks when surprised.");
		// Tapping every header collapses all five sections.
		for (String header : new String[] { "Feats", "Special Attacks", "Animal Tricks", "Special Abilities", "Traits" }) {
			AppHost.click(AppHost.find(page, header));
		}
		List<String> collapsed = Arrays.asList("Name | Description", "Feats", "Special Attacks", "Animal Tricks", "Special Abilities", "Traits");
		// The first text, the tab strip, is skipped; only the column header and the section titles
		// remain.
		assertEquals(collapsed, AppHost.texts(page).subList(1, AppHost.texts(page).size()));
		// Going to Items and back to Feats must keep every section collapsed.
		page = AppHost.sheet(AppHost.tab(AppHost.tab(app, "It.."), "Fe..").get());
		assertEquals(collapsed, AppHost.texts(page).subList(1, AppHost.texts(page).size()));
		AppHost.click(AppHost.find(page, "Traits"));
		assertShows(page, "Quick Reflexes | +1 on initiative checks when surprised.");
		// Expanding Traits alone leaves Feats closed.
		assertNull(AppHost.find(page, "Power Attack"));
	}

	@Test
	@Config(qualifiers = "xlarge-land")
	public void itemsPage() throws Exception {
		View page = AppHost.sheet(AppHost.tab(AppHost.startLearned(), "Items").get());
		assertShows(page, "Name | Description | Location | Qty | Wt | Cost", "Backpack | Equipped | 1 | 2.00 | 2.00", "Holy Symbol, Silver | Worn on a chain. | Equipped | 1 | 1.00 | 25.00",
				"Potion of Healing | Heals 1d8+1 hit points. | Backpack | 2 | 0.10 | 50.00");
	}

	private static void assertShows(View page, String... lines) {
		// Whole-line equality, unlike the substring check in DrawerTest, so each expected string
		// must be a complete row.
		List<String> shown = AppHost.texts(page);
		for (String line : lines) {
			assertTrue(line + " in " + shown, shown.contains(line));
		}
	}
}

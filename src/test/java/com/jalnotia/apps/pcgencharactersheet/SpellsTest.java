/*
 * Exercises the cleric's Spells page through its views: the collapsible class header, the section
 * and level headers, the cast dialog, and per-day slot counting and reset. spellsPage adds a
 * spellbook spell and an innate set to the static characterStats before switching to the Sp.. tab.
 * Tests then expand what they need, or all of it through open(), and cast by a tap or a long press
 * through cast(). Page texts are compared line by line through shown(), which drops the tab
 * strip's line, so expected lists start at the class title.
 */
package com.jalnotia.apps.pcgencharactersheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnotia.apps.pcgencharactersheet.Menu.ClassSpells;
import com.jalnotia.apps.pcgencharactersheet.Menu.Spell;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The Spells page of the demo character (a cleric who prepares spells), given here a spellbook
 * spell "Ward" and a spell set "Racial Innate" with "Daylight", as a portfolio import gives them.
 */
@RunWith(RobolectricTestRunner.class)
public class SpellsTest {
	/**
	 * Per-day row with nothing spent: 4 level-0 and 3 level-1 slots, and none above level 1.
	 */
	private static final String FULL = "Per Day | 4 | 3 | 0 | 0 | 0 | 0 | 0 | 0 | 0 | 0";
	/**
	 * GRID is what the collapsed class block shows, five lines that tests copy and extend.
	 */
	private static final List<String> GRID = Arrays.asList("Cleric Spells", "Level | 0 | 1 | 2 | 3 | 4 | 5 | 6 | 7 | 8 | 9",
			"Known | 0 | 0 | 0 | 0 | 0 | 0 | 0 | 0 | 0 | 0", FULL, "Touch here to reset spells");

	@Test
	public void spellsPageShowsEachClassAndItsSections() throws Exception {
		View page = AppHost.sheet(spellsPage().get());
		List<String> shown = new ArrayList<String>(GRID);
		// The innate set's header shows even while the class block is collapsed.
		shown.add("Racial Innate spells");
		assertEquals(shown, shown(page));
		AppHost.click(header(page));
		// Index 5 falls just after GRID's five lines and before the innate header. The spellbook
		// shows only a Level 1 header because Ward, its only added spell, is level 1.
		shown.addAll(5, Arrays.asList("Prepared Cleric spells", "Level 0", "Level 1", "Cleric's Spellbook", "Level 1", "Known Cleric spells", "Level 0", "Level 1"));
		assertEquals(shown, shown(page));
	}

	@Test
	public void expandAndCollapseSectionsAndLevels() throws Exception {
		ActivityController<MainActivity> app = spellsPage();
		View page = AppHost.sheet(app.get());
		AppHost.click(header(page));
		// headers returns matches in page order. "Level 1" index 0 is the prepared section and
		// index 1 the spellbook; "Level 0" index 1 is the known section.
		AppHost.click(headers(page, "Level 1").get(0));
		AppHost.click(headers(page, "Level 1").get(1));
		AppHost.click(headers(page, "Level 0").get(1));
		// The innate header is opened by a touch sent through its parent rather than a click on
		// the text.
		tap(AppHost.find(page, "Racial Innate spells"));
		List<String> shown = shown(page);
		assertEquals("prepared and spellbook level 1, known level 0, the innate set open", Arrays.asList(1, 1, 1, 1, 0, 1),
				Arrays.asList(count(shown, "Bless | "), count(shown, "Shield of Faith | "), count(shown, "Ward | "), count(shown, "Guidance | "),
						count(shown, "Cure Light Wounds | "), count(shown, "Daylight | ")));
		// Going to the Sk.. tab and back rebuilds the page, which must come back with the same
		// parts open.
		page = AppHost.sheet(AppHost.tab(AppHost.tab(app, "Sk.."), "Sp..").get());
		assertEquals("what was open stays open", shown, shown(page));
		AppHost.click(headers(page, "Level 1").get(0));
		AppHost.click(headers(page, "Level 1").get(1));
		AppHost.click(headers(page, "Level 0").get(1));
		tap(AppHost.find(page, "Racial Innate spells"));
		// Each open spell line contains " | Save: ", so its absence means no level or set is still
		// open.
		assertFalse("every level closed again", String.join("\n", shown(page)).contains(" | Save: "));
		AppHost.click(header(page));
		// Collapsing the class header leaves GRID's lines plus the innate header.
		assertEquals(GRID.size() + 1, shown(page).size());
	}

	@Test
	public void castSpellSpendsASlotUntilNoneAreLeft() throws Exception {
		View page = open();
		AppHost.click(AppHost.find(page, "Bless"));
		Dialog cast = AppHost.topDialog();
		// The dialog's texts list its title twice, then the spell's effect and area, the cast
		// button and the damage-dice prompt.
		assertEquals(Arrays.asList("Cast Bless?", "Cast Bless?", "Effect: Allies gain +1 on attack rolls and saves against fear.\r\n\r\nTarget Area: The caster and allies in a 50 ft. burst",
				"Cast Bless", "Does your spell cause damage?\r\nTouch here for dice..."), AppHost.texts(cast));
		AppHost.click(cast, "Cast Bless");
		assertFalse(cast.isShowing());
		// One cast of Bless lowers the level-1 count from 3 to 2.
		assertTrue(shown(page).contains("Per Day | 4 | 2 | 0 | 0 | 0 | 0 | 0 | 0 | 0 | 0"));
		cast(AppHost.find(page, "Bless"), false, "Bless");
		cast(AppHost.find(page, "Bless"), false, "Bless");
		// Two more casts take it from 2 to 0.
		assertTrue(shown(page).contains("Per Day | 4 | 0 | 0 | 0 | 0 | 0 | 0 | 0 | 0 | 0"));
		AppHost.click(AppHost.find(page, "Bless"));
		List<String> refused = AppHost.texts(AppHost.topDialog());
		assertEquals("Cannot cast Bless.", refused.get(0));
		// With no level-1 slots left, tapping Bless opens a refusal instead of the cast dialog;
		// its explanation is the third text.
		assertTrue(refused.get(2).startsWith("You cannot cast Bless because you have no more Level 1 spells left, you need to rest"));
	}

	@Test
	public void resetSpellsPerDay() throws Exception {
		ActivityController<MainActivity> app = spellsPage();
		View page = AppHost.sheet(app.get());
		AppHost.click(header(page));
		AppHost.click(headers(page, "Level 1").get(0));
		cast(AppHost.find(page, "Bless"), false, "Bless");
		AppHost.click(AppHost.find(page, "Touch here to reset spells"));
		assertEquals("Reset Cleric Spells?", AppHost.texts(AppHost.topDialog()).get(0));
		AppHost.click(AppHost.topDialog(), "Confirm reset");
		// Confirming the reset leaves no dialog open.
		assertTrue(AppHost.openDialogs().isEmpty());
		assertTrue(shown(page).contains(FULL));
		cast(AppHost.find(page, "Bless"), false, "Bless");
		page = AppHost.sheet(AppHost.tab(AppHost.tab(app, "Sk.."), "Sp..").get());
		// The count of 2 after one cast survives a switch to Sk.. and back.
		assertTrue("the count is kept", shown(page).contains("Per Day | 4 | 2 | 0 | 0 | 0 | 0 | 0 | 0 | 0 | 0"));
	}

	@Test
	public void slotsPerDayCastingWithNoneLeftAndTheReset() throws Exception {
		View page = open();
		// Each entry gives the spell, whether to long-press, and which of the same-named views to
		// use; index 1 of Bless is its second view on the page. Every entry costs one level-1
		// slot, and the reset after it restores FULL.
		Object[][] entries = { { "Shield of Faith", true, 0 }, { "Ward", false, 0 }, { "Ward", true, 0 }, { "Cure Light Wounds", false, 0 }, { "Bless", true, 1 } };
		for (Object[] entry : entries) {
			cast(names(page, (String) entry[0]).get((Integer) entry[2]), (Boolean) entry[1], (String) entry[0]);
			assertTrue(entry[0] + " spends one level 1 slot", shown(page).contains("Per Day | 4 | 2 | 0 | 0 | 0 | 0 | 0 | 0 | 0 | 0"));
			reset(page);
		}
		// The innate Daylight and the level-0 Guidance are cast while isPathfinder is still set,
		// and the row must stay at FULL.
		cast(AppHost.find(page, "Daylight"), false, "Daylight");
		cast(AppHost.find(page, "Daylight"), true, "Daylight");
		for (int cast = 0; cast < 5; cast++) {
			cast(AppHost.find(page, "Guidance"), false, "Guidance");
		}
		assertTrue("innate spells and level 0 spells cost no slot in a game with combat maneuvers", shown(page).contains(FULL));
		// Once the static isPathfinder is cleared, the four level-0 casts (Guidance and Light
		// twice each) and three level-1 casts empty both levels.
		MainActivity.characterStats.isPathfinder = false;
		String[] spells = { "Guidance", "Light", "Guidance", "Light", "Bless", "Shield of Faith", "Ward" };
		for (String spell : spells) {
			cast(AppHost.find(page, spell), false, spell);
		}
		assertTrue(shown(page).contains("Per Day | 0 | 0 | 0 | 0 | 0 | 0 | 0 | 0 | 0 | 0"));
		// With both levels empty, a level-0 spell, the spellbook spell and the second Bless are
		// each refused.
		for (TextView spell : Arrays.asList(AppHost.find(page, "Light"), AppHost.find(page, "Ward"), names(page, "Bless").get(1))) {
			AppHost.click(spell);
			assertEquals("Cannot cast " + spell.getText() + ".", AppHost.texts(AppHost.topDialog()).get(0));
			AppHost.dismissDialogs();
		}
		reset(page);
		assertTrue(shown(page).contains(FULL));
	}

	// ---- helpers

	/** The demo character's Spells page, with a spellbook spell and an innate spell set added. */
	private static ActivityController<MainActivity> spellsPage() throws Exception {
		ActivityController<MainActivity> app = AppHost.startLearned();
		// Index 0 holds the cleric's own class spells; Ward goes into its spellbook at level 1.
		MainActivity.characterStats.charactersSpells.get(0).spellBook.add(spell("Ward", 1));
		ClassSpells innate = new ClassSpells();
		innate.className = "Racial Innate";
		innate.spells.add(spell("Daylight", 0));
		MainActivity.characterStats.charactersSpellsOther.add(innate);
		// Both additions are made before the switch to the Sp.. tab, so the page is built with
		// them.
		return AppHost.tab(app, "Sp..");
	}

	private static Spell spell(String name, int level) {
		Spell spell = new Spell();
		spell.name = name;
		spell.spellLevel = level;
		return spell;
	}

	/** The Spells page with every section, level and set open. */
	private static View open() throws Exception {
		View page = AppHost.sheet(spellsPage().get());
		AppHost.click(header(page));
		// The header list is taken before any click, so opening a level does not shift which
		// headers are clicked.
		for (TextView level : headers(page, "Level 0", "Level 1")) {
			AppHost.click(level);
		}
		tap(AppHost.find(page, "Racial Innate spells"));
		return page;
	}

	/** Opens the spell's cast dialog by a tap on its name or a long press on its row, and casts it. */
	private static void cast(TextView name, boolean longPress, String spell) {
		View row = name;
		// For a long press the loop climbs from the name to the first long-clickable ancestor,
		// which is the spell's row.
		while (longPress && !row.isLongClickable()) {
			row = (View) row.getParent();
		}
		if (longPress) {
			row.performLongClick();
			AppHost.idle();
		} else {
			AppHost.click(name);
		}
		AppHost.click(AppHost.topDialog(), "Cast " + spell);
		// Casting must close the cast dialog along with any other dialog.
		assertTrue(AppHost.openDialogs().isEmpty());
	}

	private static void reset(View page) {
		AppHost.click(AppHost.find(page, "Touch here to reset spells"));
		AppHost.click(AppHost.topDialog(), "Confirm reset");
	}

	/** A finger's tap on the view, delivered through its parent as the window delivers it. */
	private static void tap(View view) {
		long now = SystemClock.uptimeMillis();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			// getLeft and getTop are relative to the parent, so one pixel inside them is a point
			// the parent routes back to this view.
			MotionEvent event = MotionEvent.obtain(now, now, action, view.getLeft() + 1, view.getTop() + 1, 0);
			((ViewGroup) view.getParent()).dispatchTouchEvent(event);
			event.recycle();
		}
		AppHost.idle();
	}

	/** The class header block, which a tap anywhere on its text reaches. */
	private static View header(View page) {
		// The click goes to the title's parent, the header block that holds its touch handling.
		return (View) AppHost.find(page, "Cleric Spells").getParent();
	}

	/** The shown texts that read exactly one of these, in page order. */
	private static List<TextView> headers(View page, String... labels) {
		List<TextView> found = new ArrayList<TextView>();
		for (TextView text : AppHost.all(page, TextView.class)) {
			// The text must match a label exactly, unlike count, which matches a prefix.
			if (Arrays.asList(labels).contains(text.getText().toString())) {
				found.add(text);
			}
		}
		return found;
	}

	private static List<TextView> names(View page, String name) {
		return headers(page, name);
	}

	/** What the page shows below the tab strip. */
	private static List<String> shown(View page) {
		List<String> shown = AppHost.texts(page);
		// The first line is the tab strip, shared by every page.
		return shown.subList(1, shown.size());
	}

	private static int count(List<String> lines, String start) {
		int count = 0;
		for (String line : lines) {
			count += line.startsWith(start) ? 1 : 0;
		}
		return count;
	}
}

/*
 * Drives MainActivity under Robolectric through AppHost helpers and checks what the drawer, the
 * tab strip, the remove-character menu item and the notes dialog put on screen: toasts, action-bar
 * titles, list rows and dialog texts. Each test starts from AppHost.startLearned, which here opens
 * on the demo character alone. Several tests re-create the activity with AppHost.restarted or
 * AppHost.restart before checking, so the asserted state has to survive recreation. Toast counts
 * are only meaningful after ShadowToast.reset, which the tests call before any step that must show
 * no toast.
 */
package com.jalnotia.apps.pcgencharactersheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.Menu;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jalnotia.apps.herolabcharactersheetlite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** The drawer's character list, switching characters and pages, removing one, campaign notes. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
	/**
	 * Substring match over each text line of the sheet, so a fragment such as one cell with its
	 * separators is enough to pass.
	 */
	private static boolean shows(MainActivity activity, String part) {
		return AppHost.texts(AppHost.sheet(activity)).stream().anyMatch(line -> line.contains(part));
	}

	@Test
	public void openDrawerListsCharacters() throws Exception {
		MainActivity activity = AppHost.startLearned().get();
		// With the drawer closed the title is the shown character; opening the drawer swaps in a
		// prompt title.
		assertEquals("Rayth Wolfrunner (Demo)", activity.getActionBar().getTitle());
		assertFalse(AppHost.drawer(activity).isDrawerOpen());
		AppHost.openDrawer(activity);
		assertTrue(AppHost.drawer(activity).isDrawerOpen());
		assertEquals("Select character to view", activity.getActionBar().getTitle());
		assertEquals(Arrays.asList("Rayth Wolfrunner (Demo)"), AppHost.listed(activity));
		// While the drawer is open, the options menu is expected to lack both the settings item
		// and the remove item.
		Menu menu = shadowOf(activity).getOptionsMenu();
		assertNull(menu.findItem(R.id.action_settings));
		assertNull(menu.findItem(R.id.remove_character));
	}

	@Test
	public void switchToAnotherCharacter() throws Exception {
		// Importing two characters lists them in import order and leaves the last one imported on
		// the sheet.
		MainActivity activity = AppHost.importCharacters(AppHost.startLearned(), "Ayla Stonehand", "Borin Quickfoot").get();
		assertEquals(Arrays.asList("Ayla Stonehand", "Borin Quickfoot"), AppHost.listed(activity));
		assertEquals("Borin Quickfoot", activity.getActionBar().getTitle());
		AppHost.openDrawer(activity);
		ListView list = (ListView) AppHost.drawer(activity).getView();
		// Row 0 is the first listed character, Ayla, who is not the one shown, so a switch toast
		// is expected.
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertEquals("Switching to Ayla Stonehand", ShadowToast.getTextOfLatestToast());
		// The toast is read straight after the click, while the drawer, title and sheet checks
		// come after AppHost.settle.
		AppHost.settle(activity);
		assertFalse(AppHost.drawer(activity).isDrawerOpen());
		assertEquals("Ayla Stonehand", activity.getActionBar().getTitle());
		assertTrue(shows(activity, "Name: | Ayla Stonehand |"));
		// Once the drawer is closed the settings item is back in the menu.
		assertTrue(shadowOf(activity).getOptionsMenu().findItem(R.id.action_settings) != null);

		// The row already shown: no toast, the drawer just closes.
		ShadowToast.reset();
		AppHost.openDrawer(activity);
		list.performItemClick(list.getChildAt(0), 0, 0);
		AppHost.settle(activity);
		assertEquals(0, ShadowToast.shownToastCount());
		assertFalse(AppHost.drawer(activity).isDrawerOpen());
		assertTrue(shows(activity, "Name: | Ayla Stonehand |"));
	}

	@Test
	public void switchPageWithTabs() throws Exception {
		ActivityController<MainActivity> controller = AppHost.startLearned();
		// Each row holds the short tab label, the full name expected in the toast and in the
		// strip, and the start of a line expected just below the strip.
		String[][] tabs = { { "Sk..", "Skills", "Name | Ability" }, { "At..", "Attacks", "Touch here for Melee Attack definitions" },
				{ "Ar..", "Armour", "Name | Armor Bonus" }, { "Sp..", "Spells", "Cleric Spells" }, { "Fe..", "Feats etc...", "Feats" },
				{ "It..", "Items", "Backpack | 1" }, { "Ch..", "Character", "Wounds/" } };
		for (String[] tab : tabs) {
			MainActivity activity = controller.get();
			AppHost.click(AppHost.find(AppHost.sheet(activity), tab[0]));
			assertEquals("Switching to " + tab[1], ShadowToast.getTextOfLatestToast());
			// The activity is re-created after each tap, and the next round takes its activity
			// from the new controller, so every tab is found on a freshly built sheet.
			controller = AppHost.restarted(controller);
			List<String> shown = AppHost.texts(AppHost.sheet(controller.get()));
			// The chosen tab has its full name, the others are shortened.
			assertTrue(shown.get(0), Arrays.asList(shown.get(0).split(" \\| ")).contains(tab[1]));
			assertFalse(shown.get(0), shown.get(0).contains(tab[0]));
			// Only the second and third lines are searched, so the page must begin there, e.g.
			// with "Name | Ability" for Skills.
			assertTrue(tab[1] + ": " + shown, shown.subList(1, 3).stream().anyMatch(line -> line.startsWith(tab[2])));
		}
		// Tapping the tab already shown does nothing.
		ShadowToast.reset();
		// Character was the last tab chosen in the loop, so tapping it again is the already-shown
		// case.
		AppHost.click(AppHost.find(AppHost.sheet(controller.get()), "Character"));
		assertEquals(0, ShadowToast.shownToastCount());
		// No toast and no started activity together show that the tap is ignored.
		assertNull(shadowOf(controller.get()).peekNextStartedActivity());
	}

	@Test
	public void removeCharacter() throws Exception {
		ActivityController<MainActivity> controller = AppHost.importCharacters(AppHost.startLearned(), "Ayla Stonehand", "Borin Quickfoot");
		MainActivity activity = controller.get();
		// The remove item acts on the character shown, which after the import is Borin.
		AppHost.menu(activity, R.id.remove_character);
		Dialog confirm = AppHost.topDialog();
		// The title text appears twice in the expected texts, as AppHost.texts returns it for this
		// dialog.
		assertEquals(Arrays.asList("Are you sure?", "Are you sure?", "Do you really want to remove Borin Quickfoot?", "Yes | No"), AppHost.texts(confirm));
		AppHost.click(confirm, "No");
		assertFalse(confirm.isShowing());
		// No closes the dialog and both characters stay listed.
		assertEquals(2, AppHost.listed(activity).size());

		AppHost.menu(activity, R.id.remove_character);
		AppHost.click(AppHost.topDialog(), "Yes");
		// Yes only toasts here; the shorter list and the new title are checked after the activity
		// is re-created.
		assertEquals("Removing Borin Quickfoot", ShadowToast.getTextOfLatestToast());
		activity = AppHost.restarted(controller).get();
		assertEquals(Arrays.asList("Ayla Stonehand"), AppHost.listed(activity));
		assertEquals("Ayla Stonehand", activity.getActionBar().getTitle());

		// The last one stays.
		AppHost.menu(activity, R.id.remove_character);
		assertEquals("Cannot remove the only character!", ShadowToast.getTextOfLatestToast());
		// With a single character, the toast replaces the confirmation dialog.
		assertTrue(AppHost.openDialogs().isEmpty());
	}

	@Test
	public void campaignNotes() throws Exception {
		ActivityController<MainActivity> controller = AppHost.startLearned();
		MainActivity activity = controller.get();
		AppHost.menu(activity, R.id.notes);
		// A fresh notes dialog holds only its title and the add row.
		assertEquals(Arrays.asList("Campaign Notes", "Campaign Notes", "+ Add new note"), AppHost.texts(AppHost.topDialog()));
		// Three notes go through the add dialog, the middle one blank.
		for (String note : new String[] { "Owe the ferryman 5 gp", "", "Map is in the tower" }) {
			AppHost.click(AppHost.topDialog(), "+ Add new note");
			Dialog add = AppHost.topDialog();
			assertEquals("Add new note", AppHost.texts(add).get(0));
			((EditText) ((LinearLayout) AppHost.find(add, "Save").getParent()).getChildAt(1)).setText(note);
			AppHost.click(add, "Save");
		}
		// The blank note is not added.
		Dialog notes = AppHost.topDialog();
		// After each save only the notes list is open, so no add dialog is left behind.
		assertEquals(1, AppHost.openDialogs().size());
		// Notes are listed in the order they were added, each row led by an X button.
		assertEquals(Arrays.asList("Campaign Notes", "Campaign Notes", "+ Add new note", "X | Owe the ferryman 5 gp", "X | Map is in the tower"), AppHost.texts(notes));

		// X is found on the first row, so the first note is removed.
		AppHost.click(notes, "X");
		assertFalse(notes.isShowing());
		// The notes dialog that was clicked is closed, and the dialog now on top lists only the
		// remaining note.
		assertEquals(Arrays.asList("Campaign Notes", "Campaign Notes", "+ Add new note", "X | Map is in the tower"), AppHost.texts(AppHost.topDialog()));

		// The removal is kept after a restart.
		activity = AppHost.restart(controller).get();
		AppHost.menu(activity, R.id.notes);
		assertEquals(Arrays.asList("Campaign Notes", "Campaign Notes", "+ Add new note", "X | Map is in the tower"), AppHost.texts(AppHost.topDialog()));
	}
}

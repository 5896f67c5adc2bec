package com.jalnotia.apps.pcgencharactersheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jalnotia.apps.herolabcharactersheetlite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The drawer's character list, switching characters and pages, removing one, campaign notes. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
	static NavigationDrawerFragment drawer(MainActivity activity) {
		return (NavigationDrawerFragment) activity.getFragmentManager().findFragmentById(R.id.navigation_drawer);
	}

	/** Imports, as the file picker hands them over, exports of the demo character renamed to each name. */
	static ActivityController<MainActivity> importCharacters(ActivityController<MainActivity> controller, String... names) throws Exception {
		for (String name : names) {
			MainActivity activity = controller.get();
			InputStream in = activity.getAssets().open("Demo.xml");
			String xml = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("Rayth Wolfrunner (Demo)", name);
			in.close();
			File file = new File(activity.getFilesDir(), name + " (pcgen).xml");
			Files.write(file.toPath(), xml.getBytes(StandardCharsets.UTF_8));
			drawer(activity).openFilePicker();
			Intent picker = shadowOf(activity).getNextStartedActivity();
			shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
			controller = restarted(controller);
		}
		return controller;
	}

	/** Waits for the restart the app asks for from a background thread, and carries it out. */
	static ActivityController<MainActivity> restarted(ActivityController<MainActivity> controller) throws Exception {
		MainActivity activity = controller.get();
		AppHost.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return AppHost.follow(controller);
	}

	/** The names the drawer lists. */
	static List<String> listed(MainActivity activity) {
		ListView list = (ListView) drawer(activity).getView();
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(String.valueOf(list.getAdapter().getItem(i)));
		}
		return names;
	}

	static void menu(MainActivity activity, int id) {
		drawer(activity).onOptionsItemSelected(new RoboMenuItem(id));
		AppHost.idle();
	}

	private static void openDrawer(MainActivity activity) {
		menu(activity, android.R.id.home);
		AppHost.settle(activity);
	}

	private static View decor(Dialog dialog) {
		return dialog.getWindow().getDecorView();
	}

	private static boolean shows(MainActivity activity, String part) {
		return AppHost.texts(activity.findViewById(R.id.container)).stream().anyMatch(line -> line.contains(part));
	}

	@Test
	public void openDrawerListsCharacters() throws Exception {
		MainActivity activity = AppHost.startLearned().get();
		assertEquals("Rayth Wolfrunner (Demo)", activity.getActionBar().getTitle());
		assertFalse(drawer(activity).isDrawerOpen());
		openDrawer(activity);
		assertTrue(drawer(activity).isDrawerOpen());
		assertEquals("Select character to view", activity.getActionBar().getTitle());
		assertEquals(Arrays.asList("Rayth Wolfrunner (Demo)"), listed(activity));
		Menu menu = shadowOf(activity).getOptionsMenu();
		assertNull(menu.findItem(R.id.action_settings));
		assertNull(menu.findItem(R.id.remove_character));
	}

	@Test
	public void switchToAnotherCharacter() throws Exception {
		MainActivity activity = importCharacters(AppHost.startLearned(), "Ayla Stonehand", "Borin Quickfoot").get();
		assertEquals(Arrays.asList("Ayla Stonehand", "Borin Quickfoot"), listed(activity));
		assertEquals("Borin Quickfoot", activity.getActionBar().getTitle());
		openDrawer(activity);
		ListView list = (ListView) drawer(activity).getView();
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertEquals("Switching to Ayla Stonehand", ShadowToast.getTextOfLatestToast());
		AppHost.settle(activity);
		assertFalse(drawer(activity).isDrawerOpen());
		assertEquals("Ayla Stonehand", activity.getActionBar().getTitle());
		assertTrue(shows(activity, "Name: | Ayla Stonehand |"));
		assertTrue(shadowOf(activity).getOptionsMenu().findItem(R.id.action_settings) != null);

		// The row already shown: no toast, the drawer just closes.
		ShadowToast.reset();
		openDrawer(activity);
		list.performItemClick(list.getChildAt(0), 0, 0);
		AppHost.settle(activity);
		assertEquals(0, ShadowToast.shownToastCount());
		assertFalse(drawer(activity).isDrawerOpen());
		assertTrue(shows(activity, "Name: | Ayla Stonehand |"));
	}

	@Test
	public void switchPageWithTabs() throws Exception {
		ActivityController<MainActivity> controller = AppHost.startLearned();
		String[][] tabs = { { "Sk..", "Skills", "Name | Ability" }, { "At..", "Attacks", "Touch here for Melee Attack definitions" },
				{ "Ar..", "Armour", "Name | Armor Bonus" }, { "Sp..", "Spells", "Cleric Spells" }, { "Fe..", "Feats etc...", "Feats" },
				{ "It..", "Items", "Backpack | 1" }, { "Ch..", "Character", "Wounds/" } };
		for (String[] tab : tabs) {
			MainActivity activity = controller.get();
			AppHost.click(AppHost.find(activity.findViewById(R.id.container), tab[0]));
			assertEquals("Switching to " + tab[1], ShadowToast.getTextOfLatestToast());
			controller = restarted(controller);
			List<String> shown = AppHost.texts(controller.get().findViewById(R.id.container));
			// The chosen tab has its full name, the others are shortened.
			assertTrue(shown.get(0), Arrays.asList(shown.get(0).split(" \\| ")).contains(tab[1]));
			assertFalse(shown.get(0), shown.get(0).contains(tab[0]));
			assertTrue(tab[1] + ": " + shown, shown.subList(1, 3).stream().anyMatch(line -> line.startsWith(tab[2])));
		}
		// Tapping the tab already shown does nothing.
		ShadowToast.reset();
		AppHost.click(AppHost.find(controller.get().findViewById(R.id.container), "Character"));
		assertEquals(0, ShadowToast.shownToastCount());
		assertNull(shadowOf(controller.get()).peekNextStartedActivity());
	}

	@Test
	public void removeCharacter() throws Exception {
		ActivityController<MainActivity> controller = importCharacters(AppHost.startLearned(), "Ayla Stonehand", "Borin Quickfoot");
		MainActivity activity = controller.get();
		menu(activity, R.id.remove_character);
		Dialog confirm = AppHost.topDialog();
		assertEquals(Arrays.asList("Are you sure?", "Are you sure?", "Do you really want to remove Borin Quickfoot?", "Yes | No"), AppHost.texts(confirm));
		AppHost.click(AppHost.find(decor(confirm), "No"));
		assertFalse(confirm.isShowing());
		assertEquals(2, listed(activity).size());

		menu(activity, R.id.remove_character);
		AppHost.click(AppHost.find(decor(AppHost.topDialog()), "Yes"));
		assertEquals("Removing Borin Quickfoot", ShadowToast.getTextOfLatestToast());
		activity = restarted(controller).get();
		assertEquals(Arrays.asList("Ayla Stonehand"), listed(activity));
		assertEquals("Ayla Stonehand", activity.getActionBar().getTitle());

		// The last one stays.
		menu(activity, R.id.remove_character);
		assertEquals("Cannot remove the only character!", ShadowToast.getTextOfLatestToast());
		assertTrue(AppHost.openDialogs().isEmpty());
	}

	@Test
	public void campaignNotes() throws Exception {
		MainActivity activity = AppHost.startLearned().get();
		menu(activity, R.id.notes);
		assertEquals(Arrays.asList("Campaign Notes", "Campaign Notes", "+ Add new note"), AppHost.texts(AppHost.topDialog()));
		for (String note : new String[] { "Owe the ferryman 5 gp", "", "Map is in the tower" }) {
			AppHost.click(AppHost.find(decor(AppHost.topDialog()), "+ Add new note"));
			Dialog add = AppHost.topDialog();
			assertEquals("Add new note", AppHost.texts(add).get(0));
			((EditText) ((LinearLayout) AppHost.find(decor(add), "Save").getParent()).getChildAt(1)).setText(note);
			AppHost.click(AppHost.find(decor(add), "Save"));
		}
		// The blank note is not added.
		Dialog notes = AppHost.topDialog();
		assertEquals(1, AppHost.openDialogs().size());
		assertEquals(Arrays.asList("Campaign Notes", "Campaign Notes", "+ Add new note", "X | Owe the ferryman 5 gp", "X | Map is in the tower"), AppHost.texts(notes));

		AppHost.click(AppHost.find(decor(notes), "X"));
		assertFalse(notes.isShowing());
		assertEquals(Arrays.asList("Campaign Notes", "Campaign Notes", "+ Add new note", "X | Map is in the tower"), AppHost.texts(AppHost.topDialog()));
	}
}

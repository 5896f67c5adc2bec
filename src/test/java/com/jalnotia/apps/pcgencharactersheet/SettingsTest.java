package com.jalnotia.apps.pcgencharactersheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** Settings (menu Settings): each option, applying them on closing, and resetting everything. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private static CheckBox option(Dialog dialog, String label) {
		return (CheckBox) AppHost.find(dialog, label);
	}

	private static ViewGroup row(MainActivity activity, String label) {
		return (ViewGroup) AppHost.find(AppHost.sheet(activity), label).getParent().getParent();
	}

	private static String cell(MainActivity activity, String label, int index) {
		return ((TextView) row(activity, label).getChildAt(index)).getText().toString();
	}

	@Test
	public void changedSettingRestartsAndIsKept() throws Exception {
		ActivityController<MainActivity> controller = AppHost.startLearned();
		for (String label : new String[] { "Stat linking", "Keep screen awake", "Show Popups" }) {
			boolean before = option(AppHost.settings(controller.get()), label).isChecked();
			AppHost.dismissDialogs();
			controller = AppHost.changeSetting(controller, label);
			assertEquals(label, !before, option(AppHost.settings(controller.get()), label).isChecked());
			AppHost.dismissDialogs();
		}
	}

	@Test
	public void criticalFocusAloneOrNoChangeDoesNotRestart() throws Exception {
		MainActivity activity = AppHost.startLearned().get();
		Dialog dialog = AppHost.settings(activity);
		AppHost.click(option(dialog, "Critical Focus"));
		dialog.onBackPressed();
		AppHost.idle();
		assertEquals("Updating settings", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).peekNextStartedActivity());
		assertFalse(option(AppHost.settings(activity), "Critical Focus").isChecked());

		// Ticked and unticked again, or not touched: nothing to apply.
		ShadowToast.reset();
		dialog = AppHost.topDialog();
		AppHost.click(option(dialog, "Keep screen awake"));
		AppHost.click(option(dialog, "Keep screen awake"));
		dialog.onBackPressed();
		AppHost.idle();
		assertEquals(0, ShadowToast.shownToastCount());
		assertNull(shadowOf(activity).peekNextStartedActivity());
	}

	@Test
	public void keepScreenAwakeSetsWindowFlag() throws Exception {
		ActivityController<MainActivity> controller = AppHost.startLearned();
		assertEquals(0, controller.get().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		controller = AppHost.changeSetting(controller, "Keep screen awake");
		assertTrue((controller.get().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
	}

	@Test
	public void statLinkingDecidesWhetherWisdomReachesWill() throws Exception {
		ActivityController<MainActivity> controller = AppHost.startLearned();
		assertEquals("+6", cell(controller.get(), "WILL", 2));
		// Linked (the default): WIS 17 -> 18 raises its modifier to +4 and the Will save with it.
		AppHost.click(row(controller.get(), "WIS").getChildAt(6));
		AppHost.click(AppHost.topDialog(), "+");
		assertEquals("18", cell(controller.get(), "WIS", 6));
		assertEquals("+4", cell(controller.get(), "WIS", 8));
		assertEquals("+7", cell(controller.get(), "WILL", 2));

		// Unlinked: the Will save drops back and no longer follows WIS.
		controller = AppHost.changeSetting(controller, "Stat linking");
		assertEquals("+6", cell(controller.get(), "WILL", 2));
		AppHost.click(row(controller.get(), "WIS").getChildAt(6));
		AppHost.click(AppHost.topDialog(), "+");
		assertEquals("19", cell(controller.get(), "WIS", 6));
		assertEquals("+6", cell(controller.get(), "WILL", 2));
	}

	@Test
	public void optionsListed() throws Exception {
		MainActivity activity = AppHost.startLearned().get();
		List<String> shown = AppHost.texts(AppHost.settings(activity));
		for (String label : new String[] { "Stat linking", "Critical Focus", "Keep screen awake", "Show Popups" }) {
			assertTrue(label, shown.stream().anyMatch(line -> line.startsWith(label + " | ")));
		}
		assertTrue(shown.contains("Reset everything"));
		// The pinch zoom row is built but never added to the dialog: it cannot be reached.
		assertFalse(shown.stream().anyMatch(line -> line.contains("Pinch Zoom")));
		AppHost.dismissDialogs();

		// Without adverts there is no popup choice.
		MainActivity.adsEnabled = false;
		shown = AppHost.texts(AppHost.settings(activity));
		assertFalse(shown.stream().anyMatch(line -> line.contains("Show Popups")));
		assertTrue(shown.contains("Reset everything"));
	}

	@Test
	public void resetEverythingBringsBackTheDemo() throws Exception {
		ActivityController<MainActivity> controller = AppHost.importCharacters(AppHost.startLearned(), "Ayla Stonehand");
		MainActivity activity = controller.get();
		assertEquals(Arrays.asList("Ayla Stonehand"), AppHost.listed(activity));

		AppHost.click(AppHost.settings(activity), "Reset everything");
		Dialog confirm = AppHost.topDialog();
		assertEquals("Are you sure?", AppHost.texts(confirm).get(0));
		assertTrue(AppHost.texts(confirm).contains("Yes | No"));
		AppHost.click(confirm, "No");
		assertFalse(confirm.isShowing());
		assertNull(shadowOf(activity).peekNextStartedActivity());

		AppHost.click(AppHost.topDialog(), "Reset everything");
		AppHost.click(AppHost.topDialog(), "Yes");
		activity = AppHost.follow(controller).get();
		assertEquals("Rayth Wolfrunner (Demo)", activity.getActionBar().getTitle());
		assertEquals(Arrays.asList("Rayth Wolfrunner (Demo)"), AppHost.listed(activity));
		assertTrue(AppHost.texts(AppHost.sheet(activity)).stream().anyMatch(line -> line.contains("Name: | Rayth Wolfrunner (Demo)")));
	}
}

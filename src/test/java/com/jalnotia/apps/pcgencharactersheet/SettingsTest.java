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

import com.jalnotia.apps.herolabcharactersheetlite.R;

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
	static Dialog settings(MainActivity activity) {
		DrawerTest.menu(activity, R.id.action_settings);
		return AppHost.topDialog();
	}

	static CheckBox option(Dialog dialog, String label) {
		return (CheckBox) AppHost.find(dialog.getWindow().getDecorView(), label);
	}

	/** Ticks or unticks the option, closes the dialog with back and carries out the restart it asks for. */
	static ActivityController<MainActivity> change(ActivityController<MainActivity> controller, String label) throws Exception {
		MainActivity activity = controller.get();
		Dialog dialog = settings(activity);
		AppHost.click(option(dialog, label));
		dialog.onBackPressed();
		AppHost.idle();
		assertEquals("Updating settings", ShadowToast.getTextOfLatestToast());
		AppHost.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		assertTrue(label + " restarts", shadowOf(activity).peekNextStartedActivity() != null);
		return AppHost.follow(controller);
	}

	private static ViewGroup row(MainActivity activity, String label) {
		return (ViewGroup) AppHost.find(activity.findViewById(R.id.container), label).getParent().getParent();
	}

	private static String cell(MainActivity activity, String label, int index) {
		return ((TextView) row(activity, label).getChildAt(index)).getText().toString();
	}

	@Test
	public void changedSettingRestartsAndIsKept() throws Exception {
		ActivityController<MainActivity> controller = AppHost.startLearned();
		for (String label : new String[] { "Stat linking", "Keep screen awake", "Show Popups" }) {
			boolean before = option(settings(controller.get()), label).isChecked();
			AppHost.dismissDialogs();
			controller = change(controller, label);
			assertEquals(label, !before, option(settings(controller.get()), label).isChecked());
			AppHost.dismissDialogs();
		}
	}

	@Test
	public void criticalFocusAloneOrNoChangeDoesNotRestart() throws Exception {
		MainActivity activity = AppHost.startLearned().get();
		Dialog dialog = settings(activity);
		AppHost.click(option(dialog, "Critical Focus"));
		dialog.onBackPressed();
		AppHost.idle();
		assertEquals("Updating settings", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).peekNextStartedActivity());
		assertFalse(option(settings(activity), "Critical Focus").isChecked());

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
		controller = change(controller, "Keep screen awake");
		assertTrue((controller.get().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
	}

	@Test
	public void statLinkingDecidesWhetherWisdomReachesWill() throws Exception {
		ActivityController<MainActivity> controller = AppHost.startLearned();
		assertEquals("+6", cell(controller.get(), "WILL", 2));
		// Linked (the default): WIS 17 -> 18 raises its modifier to +4 and the Will save with it.
		AppHost.click(row(controller.get(), "WIS").getChildAt(6));
		AppHost.click(AppHost.find(AppHost.topDialog().getWindow().getDecorView(), "+"));
		assertEquals("18", cell(controller.get(), "WIS", 6));
		assertEquals("+4", cell(controller.get(), "WIS", 8));
		assertEquals("+7", cell(controller.get(), "WILL", 2));

		// Unlinked: the Will save drops back and no longer follows WIS.
		controller = change(controller, "Stat linking");
		assertEquals("+6", cell(controller.get(), "WILL", 2));
		AppHost.click(row(controller.get(), "WIS").getChildAt(6));
		AppHost.click(AppHost.find(AppHost.topDialog().getWindow().getDecorView(), "+"));
		assertEquals("19", cell(controller.get(), "WIS", 6));
		assertEquals("+6", cell(controller.get(), "WILL", 2));
	}

	@Test
	public void optionsListed() throws Exception {
		MainActivity activity = AppHost.startLearned().get();
		List<String> shown = AppHost.texts(settings(activity));
		for (String label : new String[] { "Stat linking", "Critical Focus", "Keep screen awake", "Show Popups" }) {
			assertTrue(label, shown.stream().anyMatch(line -> line.startsWith(label + " | ")));
		}
		assertTrue(shown.contains("Reset everything"));
		// The pinch zoom row is built but never added to the dialog: it cannot be reached.
		assertFalse(shown.stream().anyMatch(line -> line.contains("Pinch Zoom")));
		AppHost.dismissDialogs();

		// Without adverts there is no popup choice.
		MainActivity.adsEnabled = false;
		shown = AppHost.texts(settings(activity));
		assertFalse(shown.stream().anyMatch(line -> line.contains("Show Popups")));
		assertTrue(shown.contains("Reset everything"));
	}

	@Test
	public void resetEverythingBringsBackTheDemo() throws Exception {
		ActivityController<MainActivity> controller = DrawerTest.importCharacters(AppHost.startLearned(), "Ayla Stonehand");
		MainActivity activity = controller.get();
		assertEquals(Arrays.asList("Ayla Stonehand"), DrawerTest.listed(activity));

		AppHost.click(AppHost.find(settings(activity).getWindow().getDecorView(), "Reset everything"));
		Dialog confirm = AppHost.topDialog();
		assertEquals("Are you sure?", AppHost.texts(confirm).get(0));
		assertTrue(AppHost.texts(confirm).contains("Yes | No"));
		AppHost.click(AppHost.find(confirm.getWindow().getDecorView(), "No"));
		assertFalse(confirm.isShowing());
		assertNull(shadowOf(activity).peekNextStartedActivity());

		AppHost.click(AppHost.find(AppHost.topDialog().getWindow().getDecorView(), "Reset everything"));
		AppHost.click(AppHost.find(AppHost.topDialog().getWindow().getDecorView(), "Yes"));
		activity = AppHost.follow(controller).get();
		assertEquals("Rayth Wolfrunner (Demo)", activity.getActionBar().getTitle());
		assertEquals(Arrays.asList("Rayth Wolfrunner (Demo)"), DrawerTest.listed(activity));
		assertTrue(AppHost.texts(activity.findViewById(R.id.container)).stream().anyMatch(line -> line.contains("Name: | Rayth Wolfrunner (Demo)")));
	}
}

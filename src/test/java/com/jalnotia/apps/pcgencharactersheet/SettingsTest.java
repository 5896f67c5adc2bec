/*
 * Drives the Settings dialog through Robolectric to check four things. Each option flips and stays
 * flipped when read back through the controller that AppHost.changeSetting returns. Closing the
 * dialog with only Critical Focus changed, or with no net change, starts no activity. Options
 * change what the app does: the keep-screen-on window flag, pinch scaling of the armor table, and
 * whether a WIS change reaches the Will save. The last tests check which options are listed and
 * that Reset everything asks before leaving only the demo character.
 */
package com.jalnotia.apps.pcgencharactersheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jalnotia.apps.pcgencharactersheet.Menu.ArmorTable;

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
	/**
	 * The cast assumes the label is a CheckBox's own text, so a label that belongs to some other
	 * view fails with a ClassCastException.
	 */
	private static CheckBox option(Dialog dialog, String label) {
		return (CheckBox) AppHost.find(dialog, label);
	}

	/**
	 * The label's view sits two levels below the row group, so two getParent calls reach the group
	 * whose children are the row's cells.
	 */
	private static ViewGroup row(MainActivity activity, String label) {
		return (ViewGroup) AppHost.find(AppHost.sheet(activity), label).getParent().getParent();
	}

	/**
	 * The index counts every child of the row, not just the values. In the asserts below, WILL's
	 * child 2 is the save total, and WIS's child 6 is the score and child 8 its modifier.
	 */
	private static String cell(MainActivity activity, String label, int index) {
		return ((TextView) row(activity, label).getChildAt(index)).getText().toString();
	}

	@Test
	public void changedSettingRestartsAndIsKept() throws Exception {
		// The controller is reassigned on each pass, so every option is read from whatever
		// activity the previous change left.
		ActivityController<MainActivity> controller = AppHost.startLearned();
		for (String label : new String[] { "Stat linking", "Keep screen awake", "Show Popups" }) {
			// The state is read in a dialog of its own, which is closed again before
			// changeSetting, so each check compares against a fresh before value.
			boolean before = option(AppHost.settings(controller.get()), label).isChecked();
			AppHost.dismissDialogs();
			controller = AppHost.changeSetting(controller, label);
			// The label doubles as the assertion message, so a failure names the option that did
			// not flip.
			assertEquals(label, !before, option(AppHost.settings(controller.get()), label).isChecked());
			AppHost.dismissDialogs();
		}
	}

	@Test
	public void criticalFocusAloneOrNoChangeDoesNotRestart() throws Exception {
		ActivityController<MainActivity> controller = AppHost.startLearned();
		MainActivity activity = controller.get();
		Dialog dialog = AppHost.settings(activity);
		// Critical Focus starts ticked, so one click unticks it: true to false, as the assert
		// below confirms after the dialog is reopened.
		AppHost.click(option(dialog, "Critical Focus"));
		dialog.onBackPressed();
		AppHost.idle();
		// The toast proves the change was applied, and the empty started-activity queue proves it
		// was applied without a restart.
		assertEquals("Updating settings", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).peekNextStartedActivity());
		assertFalse(option(AppHost.settings(activity), "Critical Focus").isChecked());

		// Ticked and unticked again, or not touched: nothing to apply.
		ShadowToast.reset();
		// The top dialog is the one AppHost.settings opened for the check above, so this part
		// reuses it rather than opening another.
		dialog = AppHost.topDialog();
		// The two clicks cancel out, leaving no net change, so closing must show no toast and
		// start nothing.
		AppHost.click(option(dialog, "Keep screen awake"));
		AppHost.click(option(dialog, "Keep screen awake"));
		dialog.onBackPressed();
		AppHost.idle();
		assertEquals(0, ShadowToast.shownToastCount());
		assertNull(shadowOf(activity).peekNextStartedActivity());

		// The Critical Focus change is saved all the same.
		assertFalse(option(AppHost.settings(AppHost.restart(controller).get()), "Critical Focus").isChecked());
	}

	@Test
	public void keepScreenAwakeSetsWindowFlag() throws Exception {
		ActivityController<MainActivity> controller = AppHost.startLearned();
		// Only the FLAG_KEEP_SCREEN_ON bit is masked out of the window flags; zero means the
		// option is off at the start.
		assertEquals(0, controller.get().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		controller = AppHost.changeSetting(controller, "Keep screen awake");
		assertTrue((controller.get().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
	}

	@Test
	public void pinchZoomSettingLetsAPinchZoomThePage() throws Exception {
		ActivityController<MainActivity> controller = AppHost.startLearned();
		// A ratio of exactly 1 means the pinch did nothing while the option is off.
		assertEquals(1f, pinch(controller.get()), 0f);
		controller = AppHost.changeSetting(controller, "Pinch Zoom");
		assertTrue(option(AppHost.settings(controller.get()), "Pinch Zoom").isChecked());
		// Closes the dialog opened to check the box before the pinch is sent to the page.
		AppHost.dismissDialogs();
		assertTrue(pinch(controller.get()) > 1f);
	}

	/** Spreads two fingers across the page, and returns how much larger its content is drawn. */
	private static float pinch(MainActivity activity) {
		// The first ArmorTable on the sheet takes the touches, and its first child is the view
		// whose scaleX is measured.
		ViewGroup table = AppHost.all(AppHost.sheet(activity), ArmorTable.class).get(0);
		float before = table.getChildAt(0).getScaleX();
		MotionEvent.PointerProperties[] fingers = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		// The first pointer keeps the default id 0; the second needs id 1 so the two are tracked
		// as separate fingers.
		fingers[1].id = 1;
		for (int step = 0; step <= 10; step++) {
			// Step 0 puts one finger down; step 1 adds the second, with pointer index 1 shifted
			// into the action; steps 2 to 9 are moves; step 10 lifts pointer 1.
			int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 1 ? MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT
					: step == 10 ? MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT : MotionEvent.ACTION_MOVE;
			MotionEvent.PointerCoords[] at = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
			// The fingers start 20 px apart at x 150 and 170, and each step moves each one 10 px
			// further out. At step 10 they are at 50 and 270, 220 px apart.
			at[0].x = 150 - 10 * step;
			at[1].x = 170 + 10 * step;
			at[0].y = at[1].y = 150;
			// Each step is 20 ms after the last, so the gesture spans 200 ms. The pointer count is
			// 1 only at step 0, matching the single ACTION_DOWN.
			MotionEvent event = MotionEvent.obtain(0, step * 20L, action, step == 0 ? 1 : 2, fingers, at, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
			table.dispatchTouchEvent(event);
			// Returns the event to MotionEvent's pool once dispatch has finished with it.
			event.recycle();
		}
		AppHost.idle();
		// The result is after divided by before, so the check does not depend on the starting
		// scale.
		return table.getChildAt(0).getScaleX() / before;
	}

	@Test
	public void statLinkingDecidesWhetherWisdomReachesWill() throws Exception {
		ActivityController<MainActivity> controller = AppHost.startLearned();
		// The Will total starts at +6 with the demo's WIS of 17.
		assertEquals("+6", cell(controller.get(), "WILL", 2));
		// Linked (the default): WIS 17 -> 18 raises its modifier to +4 and the Will save with it.
		AppHost.click(row(controller.get(), "WIS").getChildAt(6));
		// The dialog opened from the WIS score cell raises the score by one per "+" press: 17
		// becomes 18, and the modifier becomes floor((18 - 10) / 2) = +4.
		AppHost.click(AppHost.topDialog(), "+");
		assertEquals("18", cell(controller.get(), "WIS", 6));
		assertEquals("+4", cell(controller.get(), "WIS", 8));
		assertEquals("+7", cell(controller.get(), "WILL", 2));

		// Unlinked: the Will save drops back and no longer follows WIS.
		controller = AppHost.changeSetting(controller, "Stat linking");
		// After unlinking, the Will save is back to +6 even though the WIS of 18 remains.
		assertEquals("+6", cell(controller.get(), "WILL", 2));
		AppHost.click(row(controller.get(), "WIS").getChildAt(6));
		AppHost.click(AppHost.topDialog(), "+");
		// 18 becomes 19 while Will stays at +6, showing WIS no longer feeds the save.
		assertEquals("19", cell(controller.get(), "WIS", 6));
		assertEquals("+6", cell(controller.get(), "WILL", 2));
	}

	@Test
	public void optionsListed() throws Exception {
		MainActivity activity = AppHost.startLearned().get();
		List<String> shown = AppHost.texts(AppHost.settings(activity));
		for (String label : new String[] { "Stat linking", "Critical Focus", "Keep screen awake", "Pinch Zoom", "Show Popups" }) {
			// Each option line must read as the label followed by " | ", meaning another text
			// shares its line in the dialog.
			assertTrue(label, shown.stream().anyMatch(line -> line.startsWith(label + " | ")));
		}
		assertTrue(shown.contains("Reset everything"));
		AppHost.dismissDialogs();

		// Without adverts there is no popup choice.
		MainActivity.adsEnabled = false;
		// The static flag is set without a restart, and the dialog is then opened again on the
		// same activity.
		shown = AppHost.texts(AppHost.settings(activity));
		assertFalse(shown.stream().anyMatch(line -> line.contains("Show Popups")));
		assertTrue(shown.contains("Reset everything"));
	}

	@Test
	public void resetEverythingBringsBackTheDemo() throws Exception {
		// After the import, the drawer lists only the imported character.
		ActivityController<MainActivity> controller = AppHost.importCharacters(AppHost.startLearned(), "Ayla Stonehand");
		MainActivity activity = controller.get();
		assertEquals(Arrays.asList("Ayla Stonehand"), AppHost.listed(activity));

		AppHost.click(AppHost.settings(activity), "Reset everything");
		Dialog confirm = AppHost.topDialog();
		// The confirm dialog's first text is its question, and its buttons appear together as one
		// line.
		assertEquals("Are you sure?", AppHost.texts(confirm).get(0));
		assertTrue(AppHost.texts(confirm).contains("Yes | No"));
		AppHost.click(confirm, "No");
		// Answering No closes the confirmation and starts no activity.
		assertFalse(confirm.isShowing());
		assertNull(shadowOf(activity).peekNextStartedActivity());

		// With the confirmation gone, the top dialog is the Settings dialog still open underneath.
		AppHost.click(AppHost.topDialog(), "Reset everything");
		AppHost.click(AppHost.topDialog(), "Yes");
		// Yes leads to a new activity, which follow reaches. That activity must show the demo in
		// its title, in the drawer and in the sheet's name line.
		activity = AppHost.follow(controller).get();
		assertEquals("Rayth Wolfrunner (Demo)", activity.getActionBar().getTitle());
		assertEquals(Arrays.asList("Rayth Wolfrunner (Demo)"), AppHost.listed(activity));
		assertTrue(AppHost.texts(AppHost.sheet(activity)).stream().anyMatch(line -> line.contains("Name: | Rayth Wolfrunner (Demo)")));
	}
}

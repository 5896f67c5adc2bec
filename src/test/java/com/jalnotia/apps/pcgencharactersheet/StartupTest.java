/*
 * Checks start-up with Robolectric: the demo shown by default, and the character list, selection
 * and tab restored after a restart. It also covers the demo fallback for unreadable saves, what
 * the autosave writes, and error dialogs when the save cannot be written. The remaining tests
 * cover per-page scroll position, the open-source notice shown once, the About text, and settings
 * flags kept across a restart. AppHost supplies launching, restarting, the save file and the
 * dialog helpers.
 */
package com.jalnotia.apps.pcgencharactersheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.CheckBox;

import com.jalnotia.apps.herolabcharactersheetlite.R;
import com.jalnotia.apps.pcgencharactersheet.Menu.CurrentState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** Starting the app, restoring what was saved, falling back to the demo, and the start-up dialogs. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {
	private static final String DEMO = "Rayth Wolfrunner (Demo)";
	private static final String NOTICE = "Help shape v2.0";

	@Test
	public void startShowsDemoCharacter() throws Exception {
		MainActivity activity = AppHost.startLearned().get();
		assertEquals(DEMO, activity.getActionBar().getTitle());
		assertEquals(Arrays.asList(DEMO), AppHost.listed(activity));
		// The current tab is shown in full and the others are cut to two letters and "..".
		assertEquals("Character | Sk.. | At.. | Ar.. | Sp.. | Fe.. | It..", tabs(activity));
		assertNotNull(AppHost.find(AppHost.sheet(activity), "Cleric 3"));
	}

	@Test
	public void restoreCharactersPageAndSelection() throws Exception {
		// The last character imported is the one selected; the test then switches to At.. so the
		// restart must restore both the selection and the tab.
		ActivityController<MainActivity> controller = AppHost.importCharacters(AppHost.startLearned(), "Brin Testwalker", "Cora Testwalker");
		controller = AppHost.tab(controller, "At..");
		MainActivity activity = AppHost.restart(controller).get();
		assertEquals("Cora Testwalker", activity.getActionBar().getTitle());
		assertEquals(Arrays.asList("Brin Testwalker", "Cora Testwalker"), AppHost.listed(activity));
		assertEquals("Ch.. | Sk.. | Attacks | Ar.. | Sp.. | Fe.. | It..", tabs(activity));
	}

	/** Rule: a save that cannot be read (garbage, empty, a missing character) gives the demo. */
	@Test
	public void fallBackToDemoOnBadSave() throws Exception {
		// A CurrentState whose character list holds a null is a save that deserializes but names a
		// missing character.
		CurrentState lost = new CurrentState();
		lost.listOfCharacters.add(null);
		ByteArrayOutputStream state = new ByteArrayOutputStream();
		new ObjectOutputStream(state).writeObject(lost);
		// Three bad saves: plain text, no bytes at all, and the serialized state with its null
		// entry.
		for (byte[] save : new byte[][] { "not a saved state".getBytes(StandardCharsets.UTF_8), new byte[0], state.toByteArray() }) {
			// Each save gets fresh app state, so the launch reads only the file written here.
			AppHost.reset();
			AppHost.learned();
			Files.write(AppHost.savedFile().toPath(), save);
			ActivityController<MainActivity> controller = AppHost.launch();
			assertEquals(DEMO, controller.get().getActionBar().getTitle());
			assertEquals(Arrays.asList(DEMO), AppHost.listed(controller.get()));
			assertNotNull(AppHost.find(AppHost.sheet(controller.get()), "Cleric 3"));
			// Waits for this launch's own saving before the activity is destroyed and the loop
			// writes the next bad save.
			AppHost.waitForSaves();
			controller.pause().stop().destroy();
		}
	}

	@Test
	public void autoSaveKeepsImportedCharacter() throws Exception {
		ActivityController<MainActivity> controller = AppHost.importCharacters(AppHost.startLearned(), "Brin Testwalker");
		AppHost.waitForSaves();
		// ISO-8859-1 maps every byte to one character, so the serialized bytes decode without
		// error and the name can be found in them.
		assertTrue(new String(Files.readAllBytes(AppHost.savedFile().toPath()), StandardCharsets.ISO_8859_1).contains("Brin Testwalker"));
		MainActivity activity = AppHost.restart(controller).get();
		assertEquals("Brin Testwalker", activity.getActionBar().getTitle());
		assertEquals(Arrays.asList("Brin Testwalker"), AppHost.listed(activity));
		assertNotNull(AppHost.find(AppHost.sheet(activity), "Brin Testwalker"));
	}

	/** Rule: a save that cannot be written is reported in a dialog, from the sheet and from the drawer. */
	@Test
	public void failedSaveShowsError() throws Exception {
		MainActivity activity = AppHost.startLearned().get();
		AppHost.waitForSaves();
		// Replacing the save file with a directory of the same name makes the next write fail, and
		// the dialog title starts with the exception's class name.
		AppHost.savedFile().delete();
		AppHost.savedFile().mkdir();
		// Lowering HP by two is a change that triggers a save from the sheet.
		AppHost.adjust(AppHost.row(AppHost.sheet(activity), "HP", 0).get(3), 2, "-");
		AppHost.waitForSaves();
		AppHost.idle();
		assertTrue(AppHost.titles().toString(), AppHost.title(AppHost.topDialog()).startsWith("java.io.FileNotFoundException"));
		AppHost.dismissDialogs();
		// The drawer's worker saves through another path, which must report the failure the same
		// way.
		AppHost.drawer(activity).startWorker();
		AppHost.waitForSaves();
		AppHost.idle();
		assertTrue(AppHost.titles().toString(), AppHost.title(AppHost.topDialog()).startsWith("java.io.FileNotFoundException"));
	}

	@Test
	public void keepScrollPositionPerPage() throws Exception {
		ActivityController<MainActivity> controller = AppHost.startLearned();
		// Scrolls the character page to 150 and lifts the finger, so the position is recorded
		// before the tab switches and the restart.
		scrollAndLift(controller.get(), 150);
		controller = AppHost.tab(controller, "Sk..");
		controller = AppHost.tab(controller, "Ch..");
		assertEquals(150, controller.get().scrollView.getScrollY());
		assertEquals(150, AppHost.restart(controller).get().scrollView.getScrollY());
	}

	@Test
	public void openSourceNoticeShownOnce() throws Exception {
		// start, unlike startLearned, leaves the notice unseen, so it is shown on this launch.
		ActivityController<MainActivity> controller = AppHost.start();
		AlertDialog notice = (AlertDialog) AppHost.dialog(NOTICE);
		assertTrue(AppHost.texts(notice).toString().contains("Open Source"));
		AppHost.click(notice.getButton(DialogInterface.BUTTON_POSITIVE));
		assertFalse(notice.isShowing());
		AppHost.restart(controller);
		// After the notice is accepted, a restart shows only the Welcome dialog.
		assertEquals("[Welcome]", AppHost.titles().toString());
	}

	@Test
	public void aboutShowsNameAndVersion() throws Exception {
		MainActivity activity = AppHost.startLearned().get();
		AppHost.menu(activity, R.id.action_about);
		List<String> about = AppHost.texts(AppHost.topDialog());
		assertEquals("About", about.get(0));
		// The third text is the app name with its version; the fourth holds the contact line.
		assertTrue(about.toString(), about.get(2).startsWith("Character Sheet Lite (v1.0)\r\n"));
		assertTrue(about.toString(), about.get(3).contains("contact me at support@samplestudio.example"));
	}

	/** Rule: the settings flags and the seen notice are saved with the characters and survive a restart. */
	@Test
	public void settingsFlagsSurviveRestart() throws Exception {
		ActivityController<MainActivity> controller = AppHost.importCharacters(AppHost.startLearned(), "Brin Testwalker");
		Dialog settings = AppHost.settings(controller.get());
		AppHost.click(settings, "Stat linking");
		AppHost.click(settings, "Keep screen awake");
		// Cancelling the dialog applies the changes; restarted follows the restart that causes,
		// and restart then starts the app again from saved state.
		settings.cancel();
		controller = AppHost.restart(AppHost.restarted(controller));
		// After the restart no dialog may be open.
		assertEquals("[]", AppHost.titles().toString());
		settings = AppHost.settings(controller.get());
		assertFalse(((CheckBox) AppHost.find(settings, "Stat linking")).isChecked());
		assertTrue(((CheckBox) AppHost.find(settings, "Keep screen awake")).isChecked());
		assertEquals("Brin Testwalker", controller.get().getActionBar().getTitle());
	}

	/** Scrolls the page as a finger would and lifts the finger, then lets the stop check run. */
	private static void scrollAndLift(MainActivity activity, int y) {
		// scrollTo alone moves the view; the ACTION_UP that follows stands in for the lifted
		// finger.
		activity.scrollView.scrollTo(0, y);
		long now = SystemClock.uptimeMillis();
		activity.scrollView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
		// Runs the main looper 500 ms ahead so delayed work posted after the lift gets to run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	private static String tabs(MainActivity activity) {
		// The first text line of the sheet is its tab strip, joined with " | ".
		return AppHost.texts(AppHost.sheet(activity)).get(0);
	}
}

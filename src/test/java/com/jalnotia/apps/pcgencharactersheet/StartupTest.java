package com.jalnotia.apps.pcgencharactersheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.jalnotia.apps.herolabcharactersheetlite.R;
import com.jalnotia.apps.pcgencharactersheet.Menu.CurrentState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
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
		assertEquals(Arrays.asList(DEMO), drawerNames(activity));
		assertEquals("Character | Sk.. | At.. | Ar.. | Sp.. | Fe.. | It..", tabs(activity));
		assertNotNull(AppHost.find(sheet(activity), "Cleric 3"));
	}

	@Test
	public void restoreCharactersPageAndSelection() throws Exception {
		ActivityController<MainActivity> controller = AppHost.startLearned();
		controller = importCharacter(controller, "Brin Testwalker");
		controller = importCharacter(controller, "Cora Testwalker");
		controller = clickTab(controller, "At..");
		MainActivity activity = restart(controller).get();
		assertEquals("Cora Testwalker", activity.getActionBar().getTitle());
		assertEquals(Arrays.asList("Brin Testwalker", "Cora Testwalker"), drawerNames(activity));
		assertEquals("Ch.. | Sk.. | Attacks | Ar.. | Sp.. | Fe.. | It..", tabs(activity));
	}

	/** Rule: a save that cannot be read (garbage, empty, a missing character) gives the demo. */
	@Test
	public void fallBackToDemoOnBadSave() throws Exception {
		CurrentState lost = new CurrentState();
		lost.listOfCharacters.add(null);
		ByteArrayOutputStream state = new ByteArrayOutputStream();
		new ObjectOutputStream(state).writeObject(lost);
		for (byte[] save : new byte[][] { "not a saved state".getBytes(StandardCharsets.UTF_8), new byte[0], state.toByteArray() }) {
			AppHost.reset();
			learned();
			Files.write(savedFile().toPath(), save);
			ActivityController<MainActivity> controller = launch();
			assertEquals(DEMO, controller.get().getActionBar().getTitle());
			assertEquals(Arrays.asList(DEMO), drawerNames(controller.get()));
			assertNotNull(AppHost.find(sheet(controller.get()), "Cleric 3"));
			waitForSaves();
			controller.pause().stop().destroy();
		}
	}

	@Test
	public void autoSaveKeepsImportedCharacter() throws Exception {
		ActivityController<MainActivity> controller = importCharacter(AppHost.startLearned(), "Brin Testwalker");
		waitForSaves();
		assertTrue(new String(Files.readAllBytes(savedFile().toPath()), StandardCharsets.ISO_8859_1).contains("Brin Testwalker"));
		MainActivity activity = restart(controller).get();
		assertEquals("Brin Testwalker", activity.getActionBar().getTitle());
		assertEquals(Arrays.asList("Brin Testwalker"), drawerNames(activity));
		assertNotNull(AppHost.find(sheet(activity), "Brin Testwalker"));
	}

	@Test
	public void keepScrollPositionPerPage() throws Exception {
		ActivityController<MainActivity> controller = AppHost.startLearned();
		scrollAndLift(controller.get(), 150);
		controller = clickTab(controller, "Sk..");
		controller = clickTab(controller, "Ch..");
		assertEquals(150, controller.get().scrollView.getScrollY());
		assertEquals(150, restart(controller).get().scrollView.getScrollY());
	}

	@Test
	public void openSourceNoticeShownOnce() throws Exception {
		ActivityController<MainActivity> controller = AppHost.start();
		AlertDialog notice = (AlertDialog) dialog(NOTICE);
		assertTrue(AppHost.texts(notice).toString().contains("Open Source"));
		AppHost.click(notice.getButton(DialogInterface.BUTTON_POSITIVE));
		assertFalse(notice.isShowing());
		restart(controller);
		assertEquals("[Welcome]", titles().toString());
	}

	@Test
	public void aboutShowsNameAndVersion() throws Exception {
		MainActivity activity = AppHost.startLearned().get();
		drawer(activity).onOptionsItemSelected(new RoboMenuItem(R.id.action_about));
		AppHost.idle();
		List<String> about = AppHost.texts(AppHost.topDialog());
		assertEquals("About", about.get(0));
		assertTrue(about.toString(), about.get(2).startsWith("Character Sheet Lite (v1.0)\r\n"));
		assertTrue(about.toString(), about.get(3).contains("contact me at support@samplestudio.example"));
	}

	/** Rule: the settings flags and the seen notice are saved with the characters and survive a restart. */
	@Test
	public void settingsFlagsSurviveRestart() throws Exception {
		ActivityController<MainActivity> controller = importCharacter(AppHost.startLearned(), "Brin Testwalker");
		Dialog settings = settings(controller.get());
		AppHost.click(AppHost.find(settings.getWindow().getDecorView(), "Stat linking"));
		AppHost.click(AppHost.find(settings.getWindow().getDecorView(), "Keep screen awake"));
		settings.cancel();
		waitForRestart(controller.get());
		controller = restart(AppHost.follow(controller));
		assertEquals("[]", titles().toString());
		settings = settings(controller.get());
		assertFalse(((CheckBox) AppHost.find(settings.getWindow().getDecorView(), "Stat linking")).isChecked());
		assertTrue(((CheckBox) AppHost.find(settings.getWindow().getDecorView(), "Keep screen awake")).isChecked());
		assertEquals("Brin Testwalker", controller.get().getActionBar().getTitle());
	}

	private static void learned() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("navigation_drawer_learned", true).commit();
	}

	private static ActivityController<MainActivity> launch() {
		return AppHost.follow(Robolectric.buildActivity(MainActivity.class).setup());
	}

	/** A restart of the process: the saves finish, the statics are fresh, the saved file stays. */
	private static ActivityController<MainActivity> restart(ActivityController<MainActivity> controller) throws Exception {
		waitForSaves();
		controller.pause().stop().destroy();
		AppHost.reset();
		return launch();
	}

	private static void waitForSaves() throws InterruptedException {
		AppHost.waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof SaveCharacterThread || t instanceof SaveCharacterThread2));
	}

	private static void waitForRestart(Activity activity) throws InterruptedException {
		AppHost.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
	}

	private static ActivityController<MainActivity> clickTab(ActivityController<MainActivity> controller, String tab) throws Exception {
		AppHost.click(AppHost.find(sheet(controller.get()), tab));
		waitForRestart(controller.get());
		return AppHost.follow(controller);
	}

	/** Imports the demo's export under another name, as the file picker would hand it over. */
	private static ActivityController<MainActivity> importCharacter(ActivityController<MainActivity> controller, String name) throws Exception {
		InputStream in = RuntimeEnvironment.getApplication().getAssets().open("Demo.xml");
		String xml = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace(DEMO, name);
		in.close();
		File file = File.createTempFile("import", ".xml");
		Files.write(file.toPath(), xml.getBytes(StandardCharsets.UTF_8));
		MainActivity activity = controller.get();
		drawer(activity).openFilePicker();
		Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
		shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		waitForRestart(activity);
		return AppHost.follow(controller);
	}

	/** Scrolls the page as a finger would and lifts the finger, then lets the stop check run. */
	private static void scrollAndLift(MainActivity activity, int y) {
		activity.scrollView.scrollTo(0, y);
		long now = SystemClock.uptimeMillis();
		activity.scrollView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	private static Dialog settings(MainActivity activity) {
		drawer(activity).onOptionsItemSelected(new RoboMenuItem(R.id.action_settings));
		AppHost.idle();
		return AppHost.topDialog();
	}

	private static NavigationDrawerFragment drawer(MainActivity activity) {
		return (NavigationDrawerFragment) activity.getFragmentManager().findFragmentById(R.id.navigation_drawer);
	}

	private static List<String> drawerNames(MainActivity activity) {
		ListView list = (ListView) drawer(activity).getView();
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(String.valueOf(list.getAdapter().getItem(i)));
		}
		return names;
	}

	private static View sheet(MainActivity activity) {
		return activity.findViewById(R.id.container);
	}

	private static String tabs(MainActivity activity) {
		return AppHost.texts(sheet(activity)).get(0);
	}

	private static File savedFile() {
		return new File(RuntimeEnvironment.getApplication().getFilesDir(), MainActivity.getLogTag());
	}

	private static List<String> titles() {
		List<String> titles = new ArrayList<String>();
		for (Dialog open : AppHost.openDialogs()) {
			titles.add(String.valueOf(shadowOf(open).getTitle()));
		}
		return titles;
	}

	private static Dialog dialog(String title) {
		for (Dialog open : AppHost.openDialogs()) {
			if (title.equals(String.valueOf(shadowOf(open).getTitle()))) {
				return open;
			}
		}
		throw new AssertionError("no dialog " + title + " among " + titles());
	}
}

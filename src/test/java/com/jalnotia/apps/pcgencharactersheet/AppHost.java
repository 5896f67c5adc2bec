package com.jalnotia.apps.pcgencharactersheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jalnotia.apps.herolabcharactersheetlite.R;
import com.jalnotia.apps.pcgencharactersheet.Menu.Weapon;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Runs the app in Robolectric as a phone would: a fresh install each time, offline, each restart
 * that the app asks for carried out, and frames drawn so that the drawer moves.
 */
final class AppHost {
	/** The app's static fields as a fresh process has them, taken before the app first runs. */
	private static final Map<Field, Object> FRESH = new HashMap<Field, Object>();

	static {
		for (Class<?> type : new Class<?>[] { MainActivity.class, NavigationDrawerFragment.class }) {
			for (Field field : type.getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
					field.setAccessible(true);
					try {
						FRESH.put(field, field.get(null));
					} catch (IllegalAccessException e) {
						throw new AssertionError(e);
					}
				}
			}
		}
	}

	private AppHost() {
	}

	/**
	 * Puts the app's static state back to a fresh process's (the JVM runs many tests in one), and
	 * gives the phone Wi-Fi and mobile networks, both offline: Robolectric's own have no names.
	 */
	static void reset() throws Exception {
		for (Map.Entry<Field, Object> entry : FRESH.entrySet()) {
			Object value = entry.getValue();
			if (value instanceof Collection) {
				((Collection<?>) value).clear();
			} else if (value instanceof Map) {
				((Map<?, ?>) value).clear();
			} else if (value != null && value.getClass().getName().startsWith("com.jalnotia.")) {
				value = value.getClass().getConstructor().newInstance();
			}
			entry.getKey().set(null, value);
		}
		ShadowDialog.reset();
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		for (int type : new int[] { ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE }) {
			NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED);
			ReflectionHelpers.setField(network, "mTypeName", type == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
			shadowOf(connectivity).setNetworkInfo(type, network);
		}
	}

	/** A fresh install started from the launcher, shown once its first-run restart is done. */
	static ActivityController<MainActivity> start() throws Exception {
		reset();
		return launch();
	}

	/** Like start, with the first-run guide and the one-time notice already seen and closed. */
	static ActivityController<MainActivity> startLearned() throws Exception {
		reset();
		learned();
		ActivityController<MainActivity> controller = launch();
		dismissDialogs();
		return controller;
	}

	/** Starts MainActivity from the launcher on what the process holds, and carries out its restarts. */
	static ActivityController<MainActivity> launch() {
		return follow(Robolectric.buildActivity(MainActivity.class).setup());
	}

	/** Marks the first-run guide as seen, in the preferences where the app keeps it. */
	static void learned() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("navigation_drawer_learned", true).commit();
	}

	/** A restart of the process: the saves finish, the statics are fresh, the saved file and preferences stay. */
	static ActivityController<MainActivity> restart(ActivityController<MainActivity> controller) throws Exception {
		waitForSaves();
		controller.pause().stop().destroy();
		reset();
		return launch();
	}

	/** Waits until no save thread of the app runs. */
	static void waitForSaves() throws InterruptedException {
		waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof SaveCharacterThread || t instanceof SaveCharacterThread2));
	}

	/** The file the app saves its state to. */
	static File savedFile() {
		return new File(RuntimeEnvironment.getApplication().getFilesDir(), MainActivity.getLogTag());
	}

	/** Carries out each restart the shown MainActivity asks for: the new one replaces it. */
	static ActivityController<MainActivity> follow(ActivityController<MainActivity> controller) {
		idle();
		for (int restarts = 0; restarts < 5; restarts++) {
			Intent next = shadowOf(controller.get()).getNextStartedActivity();
			if (next == null) {
				break;
			}
			controller.pause().stop().destroy();
			ShadowDialog.reset();
			controller = Robolectric.buildActivity(MainActivity.class, next).setup();
			idle();
		}
		settle(controller.get());
		return controller;
	}

	/** Waits for the restart the app asks for from a background task, and carries it out. */
	static ActivityController<MainActivity> restarted(ActivityController<MainActivity> controller) throws Exception {
		MainActivity asker = controller.get();
		waitFor(() -> shadowOf(asker).peekNextStartedActivity() != null);
		assertTrue("no restart; dialogs: " + titles(), shadowOf(asker).peekNextStartedActivity() != null);
		return follow(controller);
	}

	/** Switches to another page with its tab, as a tap does, and carries out the restart it asks for. */
	static ActivityController<MainActivity> tab(ActivityController<MainActivity> controller, String label) throws Exception {
		click(find(sheet(controller.get()), label));
		return restarted(controller);
	}

	/** The drawer's import: its menu item opens the file picker, which hands back the file. */
	static void pick(Activity activity, File file) {
		assertTrue(shadowOf(activity).clickMenuItem(R.id.import_character));
		// Taken off the started list, so that a wait for a restart is not met by the picker.
		Intent picker = shadowOf(activity).getNextStartedActivity();
		shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
	}

	/** Imports the file through the drawer's file picker and carries out the restart the import asks for. */
	static ActivityController<MainActivity> importFile(ActivityController<MainActivity> controller, File file) throws Exception {
		pick(controller.get(), file);
		return restarted(controller);
	}

	/** Imports, as the file picker hands them over, exports of the demo character renamed to each name. */
	static ActivityController<MainActivity> importCharacters(ActivityController<MainActivity> controller, String... names) throws Exception {
		for (String name : names) {
			File file = new File(controller.get().getFilesDir(), name + " (pcgen).xml");
			try (InputStream in = controller.get().getAssets().open("Demo.xml")) {
				String xml = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("Rayth Wolfrunner (Demo)", name);
				Files.write(file.toPath(), xml.getBytes(StandardCharsets.UTF_8));
			}
			controller = importFile(controller, file);
		}
		return controller;
	}

	/** Ticks or unticks the setting, closes Settings with back and carries out the restart it asks for. */
	static ActivityController<MainActivity> changeSetting(ActivityController<MainActivity> controller, String label) throws Exception {
		Dialog dialog = settings(controller.get());
		click(dialog, label);
		dialog.onBackPressed();
		idle();
		assertEquals("Updating settings", ShadowToast.getTextOfLatestToast());
		return restarted(controller);
	}

	/** The drawer's fragment. */
	static NavigationDrawerFragment drawer(Activity activity) {
		return (NavigationDrawerFragment) activity.getFragmentManager().findFragmentById(R.id.navigation_drawer);
	}

	/** The names the drawer lists. */
	static List<String> listed(Activity activity) {
		ListView list = (ListView) drawer(activity).getView();
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(String.valueOf(list.getAdapter().getItem(i)));
		}
		return names;
	}

	/** Taps the home button to open the drawer, and draws it while it slides open. */
	static void openDrawer(Activity activity) {
		menu(activity, android.R.id.home);
		settle(activity);
	}

	/** Taps the options menu item: the activity hands it on to the drawer. */
	static void menu(Activity activity, int id) {
		shadowOf(activity).clickMenuItem(id);
		idle();
	}

	/** Opens Settings from the options menu and returns its dialog. */
	static Dialog settings(Activity activity) {
		menu(activity, R.id.action_settings);
		return topDialog();
	}

	/** The shown page of the sheet, its tab strip first. */
	static View sheet(Activity activity) {
		return activity.findViewById(R.id.container);
	}

	/** The shown character's weapon with this name. */
	static Weapon weapon(String name) {
		for (Weapon weapon : MainActivity.characterStats.weapons) {
			if (weapon.name.equals(name)) {
				return weapon;
			}
		}
		throw new AssertionError("no weapon " + name);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the main thread until the condition holds, for the app's background tasks. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			idle();
		}
		idle();
	}

	/**
	 * Robolectric draws no frames by itself, and the drawer moves only while it is drawn: draw the
	 * window frame by frame for two seconds.
	 */
	static void settle(Activity activity) {
		View root = activity.getWindow().getDecorView();
		Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888));
		for (int frame = 0; frame < 40; frame++) {
			root.draw(canvas);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	/** The visible text under the view: one line per horizontal row, one per text elsewhere. */
	static List<String> texts(View view) {
		List<String> lines = new ArrayList<String>();
		collect(view, lines);
		return lines;
	}

	private static void collect(View view, List<String> lines) {
		if (view == null || view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			String text = ((TextView) view).getText().toString().trim();
			if (!text.isEmpty()) {
				lines.add(text);
			}
		} else if (view instanceof LinearLayout && ((LinearLayout) view).getOrientation() == LinearLayout.HORIZONTAL) {
			List<String> row = new ArrayList<String>();
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), row);
			}
			if (!row.isEmpty()) {
				lines.add(String.join(" | ", row));
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), lines);
			}
		}
	}

	/** The first visible TextView (or Button) under the view whose text is exactly this. */
	static TextView find(View view, String text) {
		return find(view, text, false);
	}

	/** The first visible TextView (or Button) under the view whose text holds this. */
	static TextView findContaining(View view, String text) {
		return find(view, text, true);
	}

	private static TextView find(View view, String text, boolean part) {
		if (view == null || view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof TextView) {
			String shown = ((TextView) view).getText().toString().trim();
			if (part ? shown.contains(text) : shown.equals(text)) {
				return (TextView) view;
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				TextView found = find(((ViewGroup) view).getChildAt(i), text, part);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The first visible TextView (or Button) in the dialog whose text is exactly this. */
	static TextView find(Dialog dialog, String text) {
		return find(dialog.getWindow().getDecorView(), text);
	}

	/** The visible views of the type under the view, in drawing order; a number picker's own parts left out. */
	static <T extends View> List<T> all(View view, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (view.getVisibility() == View.VISIBLE) {
			if (type.isInstance(view)) {
				found.add(type.cast(view));
			}
			if (view instanceof ViewGroup && !(view instanceof NumberPicker && type != NumberPicker.class)) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					found.addAll(all(((ViewGroup) view).getChildAt(i), type));
				}
			}
		}
		return found;
	}

	/** The shown cells of the which-th horizontal row under the view whose first cell reads this label. */
	static List<TextView> row(View view, String label, int which) {
		for (LinearLayout line : all(view, LinearLayout.class)) {
			List<TextView> cells = all(line, TextView.class);
			cells.removeIf(cell -> cell.getText().toString().trim().isEmpty());
			if (line.getOrientation() == LinearLayout.HORIZONTAL && !cells.isEmpty() && cells.get(0).getText().toString().equals(label) && which-- == 0) {
				return cells;
			}
		}
		return null;
	}

	/** The cell at index row of the line whose first cell reads this label; nth such line. */
	static TextView cell(View root, String label, int nth, int row) {
		List<TextView> labels = all(root, TextView.class);
		labels.removeIf(text -> !text.getText().toString().trim().equals(label));
		return (TextView) ((ViewGroup) labels.get(nth).getParent()).getChildAt(row);
	}

	/** The views' texts, trimmed. */
	static List<String> texts(List<? extends TextView> views) {
		List<String> shown = new ArrayList<String>();
		for (TextView view : views) {
			shown.add(view.getText().toString().trim());
		}
		return shown;
	}

	/** Clicks the view through its own listener, as a tap would, and lets the app run. */
	static void click(View view) {
		if (view == null) {
			throw new AssertionError("nothing to click");
		}
		view.performClick();
		idle();
	}

	/** Clicks the dialog's view whose text is exactly this. */
	static void click(Dialog dialog, String text) {
		click(find(dialog, text));
	}

	/** Taps the cell, sets the amount on the dialog's number picker and taps the button so labelled. */
	static void adjust(TextView cell, int amount, String button) {
		click(cell);
		Dialog dialog = topDialog();
		all(dialog.getWindow().getDecorView(), NumberPicker.class).get(0).setValue(amount);
		click(dialog, button);
	}

	/** The dialogs still open, oldest first. */
	static List<Dialog> openDialogs() {
		List<Dialog> open = new ArrayList<Dialog>();
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing()) {
				open.add(dialog);
			}
		}
		return open;
	}

	/** The newest dialog still open. */
	static Dialog topDialog() {
		List<Dialog> open = openDialogs();
		if (open.isEmpty()) {
			throw new AssertionError("no dialog is open");
		}
		return open.get(open.size() - 1);
	}

	/** A dialog's title, then its visible text. */
	static List<String> texts(Dialog dialog) {
		List<String> lines = new ArrayList<String>();
		CharSequence title = shadowOf(dialog).getTitle();
		if (title != null) {
			lines.add(title.toString());
		}
		lines.addAll(texts(dialog.getWindow().getDecorView()));
		return lines;
	}

	/** A dialog's title ("null" if it has none). */
	static String title(Dialog dialog) {
		return String.valueOf(shadowOf(dialog).getTitle());
	}

	/** The titles of the dialogs still open, oldest first. */
	static List<String> titles() {
		List<String> titles = new ArrayList<String>();
		for (Dialog open : openDialogs()) {
			titles.add(title(open));
		}
		return titles;
	}

	/** The open dialog with this title. */
	static Dialog dialog(String title) {
		for (Dialog open : openDialogs()) {
			if (title.equals(title(open))) {
				return open;
			}
		}
		throw new AssertionError("no dialog " + title + " among " + titles());
	}

	/** The dialog's buttons, in order. */
	static List<Button> buttons(Dialog dialog) {
		return all(dialog.getWindow().getDecorView(), Button.class);
	}

	/** Checks the d20 dialog's texts: the total shown is d20 + modifier, with a die from 1 to 20. */
	static void assertRoll(List<String> roll, int modifier) {
		int at = roll.size() - 1;
		while (!roll.get(at).startsWith("d20 roll:")) {
			at--;
		}
		String details = roll.get(at);
		assertTrue(details, details.endsWith(String.format(modifier < 0 ? "Modifier: %d" : "Modifier: +%d", modifier)));
		int d20 = Integer.parseInt(details.replaceAll("(?s)d20 roll: (\\d+).*", "$1"));
		assertTrue(details, d20 >= 1 && d20 <= 20);
		assertEquals(String.valueOf(d20 + modifier), roll.get(at - 1));
	}

	/** Closes every open dialog. */
	static void dismissDialogs() {
		for (Dialog dialog : openDialogs()) {
			dialog.dismiss();
		}
		idle();
	}
}

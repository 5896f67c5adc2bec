package com.jalnotia.apps.pcgencharactersheet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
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
		return follow(Robolectric.buildActivity(MainActivity.class).setup());
	}

	/** Like start, with the first-run guide and the one-time notice already seen and closed. */
	static ActivityController<MainActivity> startLearned() throws Exception {
		reset();
		RuntimeEnvironment.getApplication().getSharedPreferences(RuntimeEnvironment.getApplication().getPackageName() + "_preferences", Context.MODE_PRIVATE)
				.edit().putBoolean("navigation_drawer_learned", true).commit();
		ActivityController<MainActivity> controller = follow(Robolectric.buildActivity(MainActivity.class).setup());
		dismissDialogs();
		return controller;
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

	/** Clicks the view through its own listener, as a tap would, and lets the app run. */
	static void click(View view) {
		if (view == null) {
			throw new AssertionError("nothing to click");
		}
		view.performClick();
		idle();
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

	static void dismissDialogs() {
		for (Dialog dialog : openDialogs()) {
			dialog.dismiss();
		}
		idle();
	}
}

package com.jalnotia.apps.pcgencharactersheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.jalnotia.apps.herolabcharactersheetlite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The first-run welcome, the guide's chain of tips, its interactive examples and its replay. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {

	@Test
	public void welcomeYesRunsGuideOnce() throws Exception {
		ActivityController<MainActivity> controller = AppHost.start();
		assertTrue(text(dialog("Welcome")).contains("Would you like to see a quick guide of how things work?"));
		press("Welcome", "Yes");
		press("Switching characters", "Next");
		press("Action bar", "Next");
		press("Basics", "Next");
		assertTrue(text(dialog("Tips for importing")).contains("Character Sheet Lite (v1.0)"));
		press("Tips for importing", "Next");
		assertTrue(text(dialog("Zoom")).contains("Double tap to zoom in and out!"));
		press("Zoom", "Finish");
		assertEquals("Adverts", title(AppHost.topDialog()));
		restart(controller);
		assertFalse(titles().contains("Welcome"));
	}

	@Test
	public void welcomeNoShowsLearnMoreOnce() throws Exception {
		ActivityController<MainActivity> controller = AppHost.start();
		press("Welcome", "No");
		assertTrue(text(dialog("Just in case")).contains("you can access it through the menu"));
		press("Just in case", "Close");
		assertEquals("Adverts", title(AppHost.topDialog()));
		restart(controller);
		assertFalse(titles().contains("Welcome"));
	}

	@Test
	public void helpReplaysGuide() throws Exception {
		help(AppHost.startLearned().get());
		assertEquals("[Switching characters]", titles().toString());
		assertTrue(text(dialog("Switching characters")).contains("Navigation Drawer"));
		press("Switching characters", "Next");
		assertEquals("[Action bar]", titles().toString());
	}

	@Test
	public void basicsExamples() throws Exception {
		help(AppHost.startLearned().get());
		press("Switching characters", "Next");
		press("Action bar", "Next");
		View basics = dialog("Basics").getWindow().getDecorView();

		AppHost.click(AppHost.findContaining(basics, "try touching this sentence"));
		assertEquals("Example dialog box", title(AppHost.topDialog()));
		assertTrue(text(AppHost.topDialog()).contains("...and a dialog box pops up!"));
		AppHost.topDialog().dismiss();

		View header = AppHost.find(basics, "2. If you touch these they expand/collapse information");
		assertNull(AppHost.find(basics, "Flare"));
		AppHost.click(header);
		View spell = AppHost.find(basics, "Flare");
		AppHost.click(spell);
		assertEquals("Cast Flare?", title(AppHost.topDialog()));
		AppHost.click(AppHost.find(AppHost.topDialog().getWindow().getDecorView(), "Cast Flare"));
		assertEquals("Basics", title(AppHost.topDialog()));
		((View) spell.getParent().getParent()).performLongClick();
		assertEquals("Cast Flare?", title(AppHost.topDialog()));
		assertTrue(text(AppHost.topDialog()).contains("Target Area: Creature Touched"));
		AppHost.topDialog().dismiss();
		AppHost.click(header);
		assertNull(AppHost.find(basics, "Flare"));

		assertTrue(AppHost.texts(basics).contains("Box A | Box B | 0 | 0"));
		AppHost.click(AppHost.find(basics, "0"));
		AppHost.click(AppHost.find(basics, "1"));
		assertTrue(AppHost.texts(basics).toString(), AppHost.texts(basics).stream().anyMatch(l -> l.startsWith("Box A | Box B | 2 | 4 | Notice the thick grey border")));

		ViewGroup strength = (ViewGroup) AppHost.find(basics, "+2").getParent();
		AppHost.click(strength.getChildAt(strength.getChildCount() - 1));
		assertEquals("Example Strength check", title(AppHost.topDialog()));
		Matcher roll = Pattern.compile("(-?\\d+) d20 roll: (\\d+)\\s+Modifier: \\+2 ").matcher(text(AppHost.topDialog()));
		assertTrue(text(AppHost.topDialog()), roll.find());
		int d20 = Integer.parseInt(roll.group(2));
		assertTrue(d20 >= 1 && d20 <= 20);
		assertEquals(d20 + 2, Integer.parseInt(roll.group(1)));
		AppHost.topDialog().dismiss();

		AppHost.click(AppHost.find(basics, "+18/+13/+8"));
		assertEquals("Example Weapon", title(AppHost.topDialog()));
		String attacks = text(AppHost.topDialog());
		Matcher hit = Pattern.compile("Attack (\\d)[^:]*:\\s+-+\\s+To hit:\\s+(\\d+)\\s+\\((\\d+)\\)\\+(\\d+)").matcher(attacks);
		int[] bonuses = { 18, 13, 8 };
		for (int i = 0; i < 3; i++) {
			assertTrue(attacks, hit.find());
			assertEquals(i + 1, Integer.parseInt(hit.group(1)));
			assertEquals(bonuses[i], Integer.parseInt(hit.group(4)));
			assertEquals(Integer.parseInt(hit.group(3)) + bonuses[i], Integer.parseInt(hit.group(2)));
		}
		assertFalse(attacks, hit.find());
	}

	private static void help(MainActivity activity) {
		NavigationDrawerFragment drawer = (NavigationDrawerFragment) activity.getFragmentManager().findFragmentById(R.id.navigation_drawer);
		drawer.onOptionsItemSelected(new RoboMenuItem(R.id.action_help));
		AppHost.idle();
	}

	/** Presses a button of the open dialog with this title: it closes. */
	private static void press(String title, String button) {
		Dialog dialog = dialog(title);
		AppHost.click(AppHost.find(dialog.getWindow().getDecorView(), button));
		assertFalse(title + " still open", dialog.isShowing());
	}

	/** A restart of the process: the saved file and preferences stay, the statics are fresh. */
	private static void restart(ActivityController<MainActivity> controller) throws Exception {
		AppHost.waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof SaveCharacterThread || t instanceof SaveCharacterThread2));
		controller.pause().stop().destroy();
		AppHost.reset();
		AppHost.follow(Robolectric.buildActivity(MainActivity.class).setup());
	}

	private static String title(Dialog dialog) {
		return String.valueOf(shadowOf(dialog).getTitle());
	}

	private static String text(Dialog dialog) {
		return String.join(" ", AppHost.texts(dialog));
	}

	private static List<String> titles() {
		List<String> titles = new ArrayList<String>();
		for (Dialog open : AppHost.openDialogs()) {
			titles.add(title(open));
		}
		return titles;
	}

	private static Dialog dialog(String title) {
		for (Dialog open : AppHost.openDialogs()) {
			if (title.equals(title(open))) {
				return open;
			}
		}
		throw new AssertionError("no dialog " + title + " among " + titles());
	}
}

/*
 * Checks the guide's dialogs by title: press finds the open dialog with a given title, clicks a
 * button and requires that dialog to close. The first two tests start with AppHost.start, where
 * the Welcome dialog appears, then restart to confirm it does not appear again. The other tests
 * use startLearned and reach the guide through the help menu item. basicsExamples works inside the
 * Basics dialog's decor view, opens each example it offers, and parses rolled numbers in the
 * example dialogs with regular expressions.
 */
package com.jalnotia.apps.pcgencharactersheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.jalnotia.apps.herolabcharactersheetlite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The first-run welcome, the guide's chain of tips, its interactive examples and its replay. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {

	@Test
	public void welcomeYesRunsGuideOnce() throws Exception {
		// Unlike startLearned, AppHost.start leaves the Welcome dialog up.
		ActivityController<MainActivity> controller = AppHost.start();
		assertTrue(text(AppHost.dialog("Welcome")).contains("Would you like to see a quick guide of how things work?"));
		press("Welcome", "Yes");
		// Yes leads through five tips in a fixed order; each press closes one tip and the next
		// press expects the following title to be open.
		press("Switching characters", "Next");
		press("Action bar", "Next");
		press("Basics", "Next");
		assertTrue(text(AppHost.dialog("Tips for importing")).contains("Character Sheet Lite (v1.0)"));
		press("Tips for importing", "Next");
		assertTrue(text(AppHost.dialog("Zoom")).contains("Double tap to zoom in and out!"));
		press("Zoom", "Finish");
		// Finishing the guide leaves an Adverts dialog on top.
		assertEquals("Adverts", AppHost.title(AppHost.topDialog()));
		AppHost.restart(controller);
		// After the restart Welcome is not among the open dialog titles, so the answer is kept.
		assertFalse(AppHost.titles().contains("Welcome"));
	}

	@Test
	public void welcomeNoShowsLearnMoreOnce() throws Exception {
		ActivityController<MainActivity> controller = AppHost.start();
		press("Welcome", "No");
		// No shows a single reminder dialog instead of the tips.
		assertTrue(text(AppHost.dialog("Just in case")).contains("you can access it through the menu"));
		press("Just in case", "Close");
		assertEquals("Adverts", AppHost.title(AppHost.topDialog()));
		AppHost.restart(controller);
		assertFalse(AppHost.titles().contains("Welcome"));
	}

	@Test
	public void helpReplaysGuide() throws Exception {
		AppHost.menu(AppHost.startLearned().get(), R.id.action_help);
		// Help opens the guide at its first tip, with no Welcome before it and nothing else open.
		assertEquals("[Switching characters]", AppHost.titles().toString());
		assertTrue(text(AppHost.dialog("Switching characters")).contains("Navigation Drawer"));
		press("Switching characters", "Next");
		assertEquals("[Action bar]", AppHost.titles().toString());
	}

	@Test
	public void basicsExamples() throws Exception {
		AppHost.menu(AppHost.startLearned().get(), R.id.action_help);
		press("Switching characters", "Next");
		press("Action bar", "Next");
		// This decor view stays the search root for the rest of the test; each example dialog
		// opens on top of it and is dismissed before the next step.
		View basics = AppHost.dialog("Basics").getWindow().getDecorView();

		AppHost.click(AppHost.findContaining(basics, "try touching this sentence"));
		assertEquals("Example dialog box", AppHost.title(AppHost.topDialog()));
		assertTrue(text(AppHost.topDialog()).contains("...and a dialog box pops up!"));
		AppHost.topDialog().dismiss();

		View header = AppHost.find(basics, "2. If you touch these they expand/collapse information");
		// Flare is absent until the header is tapped, so the section starts collapsed.
		assertNull(AppHost.find(basics, "Flare"));
		AppHost.click(header);
		View spell = AppHost.find(basics, "Flare");
		AppHost.click(spell);
		assertEquals("Cast Flare?", AppHost.title(AppHost.topDialog()));
		AppHost.click(AppHost.topDialog(), "Cast Flare");
		// Casting closes the example and leaves Basics on top.
		assertEquals("Basics", AppHost.title(AppHost.topDialog()));
		((View) spell.getParent().getParent()).performLongClick();
		// A long click on the spell's grandparent view opens the same Cast Flare dialog, with more
		// detail such as the target area.
		assertEquals("Cast Flare?", AppHost.title(AppHost.topDialog()));
		assertTrue(text(AppHost.topDialog()).contains("Target Area: Creature Touched"));
		AppHost.topDialog().dismiss();
		AppHost.click(header);
		assertNull(AppHost.find(basics, "Flare"));

		// Both boxes start at 0; clicking the view showing 0 and then the one showing 1 must leave
		// 2 and 4, followed by a note about the border.
		assertTrue(AppHost.texts(basics).contains("Box A | Box B | 0 | 0"));
		AppHost.click(AppHost.find(basics, "0"));
		AppHost.click(AppHost.find(basics, "1"));
		assertTrue(AppHost.texts(basics).toString(), AppHost.texts(basics).stream().anyMatch(l -> l.startsWith("Box A | Box B | 2 | 4 | Notice the thick grey border")));

		// The Strength row is the parent of the +2 text, and its last child is the view that
		// rolls.
		ViewGroup strength = (ViewGroup) AppHost.find(basics, "+2").getParent();
		AppHost.click(strength.getChildAt(strength.getChildCount() - 1));
		assertEquals("Example Strength check", AppHost.title(AppHost.topDialog()));
		// Group 1 is the total and group 2 the d20; the total must equal the d20 plus 2, e.g. a
		// roll of 13 gives 15.
		Matcher roll = Pattern.compile("(-?\\d+) d20 roll: (\\d+)\\s+Modifier: \\+2 ").matcher(text(AppHost.topDialog()));
		assertTrue(text(AppHost.topDialog()), roll.find());
		int d20 = Integer.parseInt(roll.group(2));
		assertTrue(d20 >= 1 && d20 <= 20);
		assertEquals(d20 + 2, Integer.parseInt(roll.group(1)));
		AppHost.topDialog().dismiss();

		AppHost.click(AppHost.find(basics, "+18/+13/+8"));
		assertEquals("Example Weapon", AppHost.title(AppHost.topDialog()));
		String attacks = text(AppHost.topDialog());
		// Each match gives the attack number, the to-hit total, the bracketed roll and the bonus;
		// with bonuses 18, 13 and 8, a bracketed 7 on attack 2 must show a total of 20.
		Matcher hit = Pattern.compile("Attack (\\d)[^:]*:\\s+-+\\s+To hit:\\s+(\\d+)\\s+\\((\\d+)\\)\\+(\\d+)").matcher(attacks);
		int[] bonuses = { 18, 13, 8 };
		for (int i = 0; i < 3; i++) {
			assertTrue(attacks, hit.find());
			assertEquals(i + 1, Integer.parseInt(hit.group(1)));
			assertEquals(bonuses[i], Integer.parseInt(hit.group(4)));
			assertEquals(Integer.parseInt(hit.group(3)) + bonuses[i], Integer.parseInt(hit.group(2)));
		}
		// A fourth attack block would fail the test.
		assertFalse(attacks, hit.find());
	}

	/** Presses a button of the open dialog with this title: it closes. */
	private static void press(String title, String button) {
		// The Dialog is fetched before the click so that the same object can be checked once the
		// button has been pressed.
		Dialog dialog = AppHost.dialog(title);
		AppHost.click(dialog, button);
		assertFalse(title + " still open", dialog.isShowing());
	}

	private static String text(Dialog dialog) {
		// Lines are joined with spaces, so a contains check can match text that runs across two
		// views.
		return String.join(" ", AppHost.texts(dialog));
	}
}

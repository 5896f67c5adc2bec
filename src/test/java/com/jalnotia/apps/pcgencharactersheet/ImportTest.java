/*
 * Feeds character exports into MainActivity by four routes: AppHost.importFile, AppHost.pick, a
 * direct onActivityResult call, and RetrieveContentsWithProgressDialogActivity given a DriveId.
 * Each test then checks the character list and sheet cells. Inputs are built on the fly, either an
 * XML export read from a test resource or a zip laid out as a portfolio with one stat block per
 * name, and each is written to a fresh temp folder under the app's cache directory. Every
 * portfolio import sets the static MainActivity.compactMode to true first, and restart polls the
 * serialized CurrentState file until it holds the expected names before starting a new process.
 */
package com.jalnotia.apps.pcgencharactersheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.drive.DriveId;
import com.jalnotia.apps.pcgencharactersheet.Menu.CharacterStats;
import com.jalnotia.apps.pcgencharactersheet.Menu.CurrentState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Jobs 17-20: each import path from its entry in the host to the shown, saved character. */
@RunWith(RobolectricTestRunner.class)
public class ImportTest {
	/**
	 * The demo character's name; failed imports must leave it as the only entry.
	 */
	private static final String DEMO = "Rayth Wolfrunner (Demo)";

	@Test
	public void importXmlViaFilePicker() throws Exception {
		ActivityController<MainActivity> c = AppHost.importFile(AppHost.startLearned(), file("mira.xml", xml()));
		// Only Mira is listed afterwards, so a successful import leaves no demo entry.
		assertEquals(Arrays.asList("Mira Ashgrove"), AppHost.listed(c.get()));
		// Each string must occur somewhere in the title plus sheet text, so a run of cells such as
		// the HP one must be adjacent within a single row.
		assertSheet(c, "Name: | Mira Ashgrove", "Class: | Wizard 4 / Rogue 1", "HP | Hit Points | 31 | 31 | 0 | 5/magic | Walk 20 ft.", "INT | Intelligence | 19 | +4");
		assertSheet(restart(c, "Mira Ashgrove"), "Name: | Mira Ashgrove", "HP | Hit Points | 31 | 31");
	}

	@Test
	public void importPortfolioViaFilePicker() throws Exception {
		ActivityController<MainActivity> c = AppHost.startLearned();
		// The flag is set before the pick, and the portfolio's choice dialog is asserted right
		// after it.
		MainActivity.compactMode = true;
		AppHost.pick(c.get(), file("party.por", portfolio("Kestrel Vane", "Orla Finch")));
		Dialog choice = AppHost.topDialog();
		assertTrue(AppHost.texts(choice).containsAll(Arrays.asList("Select character to import", "Import all characters", "Kestrel Vane", "Orla Finch")));
		// Pressing Import character without tapping a name ends with both characters listed in
		// their zip order, and Kestrel on the sheet.
		AppHost.click(choice, "Import character");
		c = AppHost.restarted(c);
		assertEquals(Arrays.asList("Kestrel Vane", "Orla Finch"), AppHost.listed(c.get()));
		assertSheet(c, "Kestrel Vane", "HP | Hit Points | 47 | 47 | 3", "CMD | 21 | 23 | 21");
		assertSheet(restart(c, "Kestrel Vane", "Orla Finch"), "Kestrel Vane", "HP | Hit Points | 47 | 47 | 3");
	}

	@Test
	public void importFromChooserResult() throws Exception {
		ActivityController<MainActivity> c = AppHost.startLearned();
		// This file name imports by this route, while hero.xml and a bare pcgen fail through the
		// same call in the failure test.
		c.get().onActivityResult(0, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file("mira-PCGen.XML", xml()))));
		c = AppHost.restarted(c);
		assertEquals(Arrays.asList("Mira Ashgrove"), AppHost.listed(c.get()));
		assertSheet(c, "Name: | Mira Ashgrove", "HP | Hit Points | 31 | 31");

		MainActivity.compactMode = true;
		c.get().onActivityResult(0, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file("party.por", portfolio("Kestrel Vane", "Orla Finch")))));
		Dialog choice = AppHost.topDialog();
		// Tapping Orla before Import character limits the import to her, so the list gains one
		// name.
		AppHost.click(choice, "Orla Finch");
		AppHost.click(choice, "Import character");
		c = AppHost.restarted(c);
		assertEquals(Arrays.asList("Mira Ashgrove", "Orla Finch"), AppHost.listed(c.get()));
		assertSheet(c, "Orla Finch", "HP | Hit Points | 47 | 47 | 3");
		assertSheet(restart(c, "Mira Ashgrove", "Orla Finch"), "Orla Finch", "HP | Hit Points | 47 | 47 | 3");
	}

	@Test
	public void importFromDriveScreen() throws Exception {
		ActivityController<MainActivity> c = AppHost.startLearned();
		c = drive(c, file("mira.xml", xml()));
		assertEquals(Arrays.asList("Mira Ashgrove"), AppHost.listed(c.get()));
		assertSheet(c, "Name: | Mira Ashgrove", "HP | Hit Points | 31 | 31");

		MainActivity.compactMode = true;
		// A one-character portfolio lands in the list through the Drive screen without any choice
		// dialog being clicked.
		c = drive(c, file("one.por", portfolio("Kestrel Vane")));
		assertEquals(Arrays.asList("Mira Ashgrove", "Kestrel Vane"), AppHost.listed(c.get()));
		assertSheet(c, "Kestrel Vane", "HP | Hit Points | 47 | 47 | 3");
		assertSheet(restart(c, "Mira Ashgrove", "Kestrel Vane"), "Kestrel Vane", "HP | Hit Points | 47 | 47 | 3");
	}

	/** Files that are not exports get the code's own dialogs; the demo goes only with a real import. */
	@Test
	public void failedImportsShowDialogsAndKeepTheDemo() throws Exception {
		ActivityController<MainActivity> c = AppHost.startLearned();
		// Well-formed XML that is not a character export.
		byte[] notes = "<?xml version=\"1.0\"?><notes><name>Shopping</name></notes>".getBytes(StandardCharsets.UTF_8);
		AppHost.pick(c.get(), file("notes.xml", notes));
		// The test polls for this title instead of reading it straight after the pick.
		AppHost.waitFor(() -> title().equals("Failed to import .xml file"));
		assertTrue(dialogText().contains("The .xml file did not appear to be generated"));
		AppHost.dismissDialogs();

		File hero = file("hero.xml", xml());
		// Through onActivityResult, a file named hero.xml is refused at once with its path in the
		// message, and a name without an extension gets the same title.
		c.get().onActivityResult(0, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(hero)));
		assertEquals("Import failed", title());
		assertTrue(dialogText().contains("Failed to import " + hero.getPath()));
		c.get().onActivityResult(0, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file("pcgen", xml()))));
		assertEquals("Import failed", title());
		AppHost.dismissDialogs();

		MainActivity.compactMode = true;
		// A portfolio saved under a .zip name gets a message about the .por extension.
		c.get().onActivityResult(0, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file("party.zip", portfolio("Kestrel Vane")))));
		assertEquals("Import failed", title());
		assertTrue(dialogText().contains("the file extension is still .por"));
		AppHost.dismissDialogs();
		byte[] party = portfolio("Kestrel Vane", "Orla Finch");
		// The first half of a valid portfolio, which gives a truncated zip.
		AppHost.pick(c.get(), file("cut.por", Arrays.copyOf(party, party.length / 2)));
		assertEquals("Import failed", title());
		AppHost.dismissDialogs();
		// Changing the programinfo text yields a well-formed portfolio from another program, which
		// is reported as a portfolio failure.
		AppHost.pick(c.get(), file("other.por", zip(statBlock().replaceAll("<programinfo>[^<]*", "<programinfo>Other Game"), "Kestrel Vane")));
		AppHost.waitFor(() -> title().equals("Failed to import portfolio"));
		assertTrue(dialogText().contains("Issues encountered loading characters from portfolio."));
		AppHost.dismissDialogs();
		c = AppHost.restarted(c);
		// After every failure the re-created list still holds only the demo.
		assertEquals(Arrays.asList(DEMO), AppHost.listed(c.get()));

		MainActivity.compactMode = false;
		ActivityController<RetrieveContentsWithProgressDialogActivity> d = Robolectric.buildActivity(RetrieveContentsWithProgressDialogActivity.class).setup();
		// Request code 1 is the code drive expects the screen to use for its picker request; the
		// DriveId carries the temp file's path.
		d.get().onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("response_drive_id", new DriveId(file("notes.xml", notes).getPath())));
		// The same pause and resume used in drive come before the wait.
		d.pause().resume();
		AppHost.waitFor(() -> title().equals("Failed to import .xml file"));
		assertTrue(dialogText().contains("The .xml file did not appear to be generated"));
		// This check reads the in-memory MainActivity.currentState rather than a restarted list.
		assertEquals(Arrays.asList(DEMO), names(MainActivity.currentState));
	}

	// ---- helpers ----

	private static byte[] xml() throws Exception {
		return ImportTest.class.getResourceAsStream("/import-character.xml").readAllBytes();
	}

	/** A portfolio holding one stat block per name (minions left out), their folder's entry and one other entry. */
	private static byte[] portfolio(String... names) throws Exception {
		return zip(statBlock(), names);
	}

	private static String statBlock() throws Exception {
		// ISO-8859-1 maps each byte to one char and back unchanged, and the DOTALL pattern
		// collapses the whole minions section into an empty element.
		return new String(ImportTest.class.getResourceAsStream("/import-statblock.xml").readAllBytes(), StandardCharsets.ISO_8859_1)
				.replaceAll("(?s)<minions>.*</minions>", "<minions/>");
	}

	private static byte[] zip(String block, String... names) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			// The entries are an index file, a statblocks_xml/ folder entry, then one numbered
			// file per name, e.g. statblocks_xml/2_Orla_Finch.xml for the second name.
			zip.putNextEntry(new ZipEntry("portfolio/index.xml"));
			zip.write("<index/>".getBytes(StandardCharsets.UTF_8));
			zip.putNextEntry(new ZipEntry("statblocks_xml/"));
			for (int i = 0; i < names.length; i++) {
				zip.putNextEntry(new ZipEntry("statblocks_xml/" + (i + 1) + "_" + names[i].replace(' ', '_') + ".xml"));
				// Each block is the template with Kestrel Vane replaced by the given name, so
				// passing Kestrel Vane keeps it as read.
				zip.write(block.replace("Kestrel Vane", names[i]).getBytes(StandardCharsets.ISO_8859_1));
			}
		}
		return bytes.toByteArray();
	}

	private static File file(String name, byte[] contents) throws Exception {
		// A new temp folder on every call lets one test write two files with the same name, such
		// as notes.xml, without overwriting.
		File dir = Files.createTempDirectory(RuntimeEnvironment.getApplication().getCacheDir().toPath(), "import").toFile();
		File file = new File(dir, name);
		Files.write(file.toPath(), contents);
		return file;
	}

	/** The Drive screen: it opens its picker, is handed the file, downloads it and returns to the sheet. */
	private static ActivityController<MainActivity> drive(ActivityController<MainActivity> c, File file) throws Exception {
		ActivityController<RetrieveContentsWithProgressDialogActivity> d = Robolectric.buildActivity(RetrieveContentsWithProgressDialogActivity.class).setup();
		// Setup must have sent an IntentSender request with code 1, the code then used for the
		// result.
		assertEquals(1, shadowOf(d.get()).getLastIntentSenderRequest().requestCode);
		// Cleared so the only started activity found afterwards is the return to the sheet.
		shadowOf(d.get()).clearNextStartedActivities();
		d.get().onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("response_drive_id", new DriveId(file.getPath())));
		d.pause().resume();
		// Polls until the screen has finished with the file and started an activity.
		AppHost.waitFor(() -> shadowOf(d.get()).peekNextStartedActivity() != null);
		Intent back = shadowOf(d.get()).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
		// Both old activities are destroyed before a fresh MainActivity is built from the returned
		// intent.
		d.pause().stop().destroy();
		c.pause().stop().destroy();
		return AppHost.follow(Robolectric.buildActivity(MainActivity.class, back).setup());
	}

	/** Once the save thread has written the list, a new process starts from the saved file and lists it. */
	private static ActivityController<MainActivity> restart(ActivityController<MainActivity> c, String... names) throws Exception {
		// Waits until the saved file lists exactly these names in this order; restarting earlier
		// could load an older list.
		AppHost.waitFor(() -> saved().equals(Arrays.asList(names)));
		c = AppHost.restart(c);
		assertEquals(Arrays.asList(names), AppHost.listed(c.get()));
		return c;
	}

	private static List<String> saved() {
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(AppHost.savedFile()))) {
			return names((CurrentState) in.readObject());
		} catch (Exception e) {
			// Any failure, such as the file not being written yet, reads as an empty list, so
			// waitFor keeps polling instead of throwing.
			return new ArrayList<String>();
		}
	}

	private static List<String> names(CurrentState state) {
		List<String> names = new ArrayList<String>();
		for (CharacterStats character : state.listOfCharacters) {
			names.add(character.name);
		}
		return names;
	}

	private static void assertSheet(ActivityController<MainActivity> c, String... cells) {
		// The action-bar title is placed first so that a cell can also match the shown character's
		// name.
		String sheet = c.get().getActionBar().getTitle() + "\n" + String.join("\n", AppHost.texts(AppHost.sheet(c.get())));
		for (String cell : cells) {
			assertTrue(cell + " not in:\n" + sheet, sheet.contains(cell));
		}
	}

	private static String title() {
		// Returns an empty string when no dialog is open, so waitFor lambdas can call it before
		// the dialog appears.
		return AppHost.openDialogs().isEmpty() ? "" : AppHost.title(AppHost.topDialog());
	}

	private static String dialogText() {
		return String.join("\n", AppHost.texts(AppHost.topDialog()));
	}
}

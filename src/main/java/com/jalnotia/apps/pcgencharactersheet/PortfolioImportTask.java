/*
 * Imports characters from stat-block data already held by NavigationDrawerFragment into the shared
 * MainActivity.currentState character list, off the main thread. onPreExecute locks orientation
 * and shows a progress dialog. doInBackground hands the chosen name to importInBackground, which
 * calls importPortfolio once, or for every known character. Each call publishes a "Processing"
 * message that updateProgress writes into the dialog. onPostExecute passes the outcome to
 * showImportResult, which dismisses the dialog and either selects a character and restarts the
 * activity, or shows a help dialog whose dismissal does the same through ImportDismissListener.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnotia.apps.pcgencharactersheet.Menu.CharacterStats;
import com.jalnotia.apps.pcgencharactersheet.Menu.EntityReplacingStream;
import com.jalnotia.apps.pcgencharactersheet.parser.PortfolioParser;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

public class PortfolioImportTask extends AsyncTask<String, String, Boolean> {

	final MainActivity activity;
	/**
	 * Created in onPreExecute; updateProgress and showImportResult both use it, so they rely on
	 * onPreExecute running first, which AsyncTask ensures when the task is started with execute.
	 */
	ProgressDialog pd;

	public PortfolioImportTask(MainActivity activity) {
		this.activity = activity;
	}

	/**
	 * Returns true only when MainActivity.parseSucceeded is set after parsing; it is cleared first
	 * so an earlier character's result cannot carry over. The name must map to a file name in
	 * characterFileNames, and that file name to a buffer in statBlockStreams, because both lookups
	 * sit outside the try.
	 */
	private boolean importPortfolio(String chosenCharacter) {

		final String cFileName = NavigationDrawerFragment.characterFileNames.get(chosenCharacter);

		publishProgress("Processing " + chosenCharacter);

		MainActivity.parseSucceeded = false;

		ByteArrayInputStream is = new ByteArrayInputStream(NavigationDrawerFragment.statBlockStreams.get(cFileName).toByteArray());
		List<CharacterStats> tempCharacters = new ArrayList<CharacterStats>();
		// If parsing throws, tempCharacters stays the empty list, so nothing is added to the
		// sheet.
		try {
			// "&mdash;" is rewritten to "-" in the stream before it reaches the parser.
			tempCharacters = PortfolioParser.parse(new EntityReplacingStream(is, "&mdash;", "-"));
		} catch (Exception e) {
			// Ignored, the flag below tells whether parsing worked
		}

		if (MainActivity.parseSucceeded) {
			// Remove the demo character
			try {
				// Removes the placeholder demo character only when it is first in the list; on an
				// empty list get(0) throws and the catch skips the removal.
				if (MainActivity.currentState.listOfCharacters.get(0).name.equalsIgnoreCase("Rayth Wolfrunner (Demo)")) {
					MainActivity.currentState.listOfCharacters.remove(0);
					NavigationDrawerFragment.setCharacterCount(0);
				}
			} catch (Exception e) {
				// Oh well
			}			
			
			// Add all the characters
			for (CharacterStats character : tempCharacters) {
				// Parsed characters are appended after any existing ones, in parser order; the
				// page index then goes back to 0.
				MainActivity.currentState.listOfCharacters.add(character);
			}
			MainActivity.isSheetLoaded = true;
			MainActivity.setPageIndex(0);
			return true;
		} else {
			return false;
		}
	}

	protected Boolean importInBackground(String... sstrs) {

		final String chosenCharacter = sstrs[0];

		// The entry "import all characters" (any case) imports each name in characterNames in
		// order and stops at the first failure; characters added before that failure stay in the
		// list.
		if (chosenCharacter.equalsIgnoreCase("import all characters")) {
			for (String character : NavigationDrawerFragment.characterNames) {
				if (!importPortfolio(character)) {
					return false;
				}
			}
			return true;
		} else {
			if (!importPortfolio(chosenCharacter)) {
				return false;
			} else {
				return true;
			}
		}
	}

	@Override
	protected void onProgressUpdate(String... progress) {
		super.onProgressUpdate(progress);
		updateProgress(progress);
	}

	protected void showImportResult(Boolean didLoadCharacter) {

		pd.dismiss();

		if (didLoadCharacter) {
						
			// A lone character is selected at position 0; with more than one, the position comes
			// from getCharacterCount().
			if (MainActivity.currentState.listOfCharacters.size() == 1) {
				// There is only one character
				NavigationDrawerFragment.selectedPosition = 0;
			} else {
				// There are multiple characters
				NavigationDrawerFragment.selectedPosition = NavigationDrawerFragment.getCharacterCount();
			}
			
			try {
				activity.restartActivity();
			} catch (Exception e) {
				// Oh well
			}

		} else {
			Dialog helpDialog = new Dialog(activity);
			helpDialog.setTitle("Failed to import portfolio");
			helpDialog.setCanceledOnTouchOutside(true);

			final String help = "Issues encountered loading characters from portfolio.\r\n\r\nPlease ensure that this is a Pathfinder Hero Lab portfolio.\r\n\r\nTouch outside this dialog to refresh the app in case any characters did manage to load.";
			TextView tc = activity.createTextView(
					help, -1, -2,
					Gravity.CENTER, Color.BLACK, 0, false);
			
			// The listener keeps this task so it can reach the activity; touching outside the
			// dialog dismisses it, which triggers the refresh the message promises.
			helpDialog.setOnDismissListener(new ImportDismissListener(this));
			
			tc.setPadding(5, 5, 5, 5);

			try {
				helpDialog.addContentView(tc, new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				helpDialog.show();
			} catch (Exception e) {
				// Oh well
			}
		}

	}

	/**
	 * Only the first published string is shown; each importPortfolio call publishes exactly one.
	 */
	protected void updateProgress(String... progress) {
		pd.setMessage(progress[0]);
	}

	@Override
	protected void onPreExecute() {
		activity.lockOrientation();
		pd = new ProgressDialog(activity);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("Loading Portfolio...");
		pd.show();
	}

	@Override
	protected Boolean doInBackground(String... sstrs) {		
		return importInBackground(sstrs);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		showImportResult(result);
	}

}

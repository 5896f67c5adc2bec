/*
 * Runs when the import-failure dialog closes, so any characters loaded before the failure are
 * still shown: it picks the drawer position as a successful import does and restarts the task's
 * activity, ignoring restart errors.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.content.DialogInterface;

class ImportDismissListener implements DialogInterface.OnDismissListener {
	
	final PortfolioImportTask importTask;
	
	ImportDismissListener(final PortfolioImportTask importTask) {
		this.importTask = importTask;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		
		if (MainActivity.currentState.listOfCharacters.size() == 1) {
			// There is only one character
			NavigationDrawerFragment.selectedPosition = 0;
		} else {
			// There are multiple characters
			NavigationDrawerFragment.selectedPosition = NavigationDrawerFragment.getCharacterCount();
		}
		
		try {
			importTask.activity.restartActivity();
		} catch (Exception e) {
			// Oh well
		}
		
	}

}

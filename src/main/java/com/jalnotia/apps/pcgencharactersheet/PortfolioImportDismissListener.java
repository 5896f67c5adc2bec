/*
 * Runs when the import-failure dialog closes. It selects drawer position 0 if exactly one
 * character is loaded, otherwise the saved character count. It then finishes the import activity
 * and returns to the main one, ignoring errors.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.content.DialogInterface;

class PortfolioImportDismissListener implements DialogInterface.OnDismissListener
{

	final PortfolioImportTask2 task;
	
	PortfolioImportDismissListener(PortfolioImportTask2 task)
	{
		this.task = task;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		if (MainActivity.currentState.listOfCharacters.size() == 1) 
			NavigationDrawerFragment.selectedPosition = 0;
		else NavigationDrawerFragment.selectedPosition = NavigationDrawerFragment.getCharacterCount();    			
		
		try {
			task.activity.finish();
			task.activity.returnToMainActivity();
		} catch (Exception e) {
			// do nothing
		}				
	}	
}

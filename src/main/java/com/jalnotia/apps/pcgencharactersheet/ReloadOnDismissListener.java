/*
 * Attached to ImportPortfolioTask's error dialog. On dismissal it picks the selection the same way
 * a successful import does, position 0 for a single character or else the saved count, and then
 * restarts the activity.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.content.DialogInterface;

class ReloadOnDismissListener implements DialogInterface.OnDismissListener 
{
	final ImportPortfolioTask task;
	
	ReloadOnDismissListener(ImportPortfolioTask task)
	{
		this.task = task;
	}
	
	@Override
	public void onDismiss(DialogInterface arg0) 
	{
		if (MainActivity.currentState.listOfCharacters.size() == 1)
		{
			NavigationDrawerFragment.selectedPosition = 0;
		}
		else
		{
			NavigationDrawerFragment.selectedPosition = NavigationDrawerFragment.getCharacterCount();
		}
		
		try
		{
			this.task.fragment.restartActivity();
		}
		catch (Exception e){}
	}
}

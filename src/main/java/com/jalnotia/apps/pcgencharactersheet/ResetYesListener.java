/*
 * Performs the reset once it is confirmed. It clears the loading flag, returns to page 0, deletes
 * the private file named by the log tag, empties the character list, sets the sort order to 0 and
 * restarts the activity. Failures of the delete and the restart are ignored.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.view.View;

import com.jalnotia.apps.pcgencharactersheet.Menu.CharacterStats;

import java.util.ArrayList;

class ResetYesListener implements View.OnClickListener 
{
	final ResetConfirmListener fragment;
	
	ResetYesListener(ResetConfirmListener fragment)
	{
		 this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) 
	{
		MainActivity.characterLoading = false;
		MainActivity.setPageIndex(0);
		try
		{
			this.fragment.fragment.getActivity().deleteFile(MainActivity.getLogTag());
		}
		catch (Exception e){}
		
		MainActivity.currentState.listOfCharacters = new ArrayList<CharacterStats>();
		MainActivity.setSortOrder(0);
		
		try
		{
			this.fragment.fragment.restartActivity();
		}
		catch (Exception e){}
	}
}

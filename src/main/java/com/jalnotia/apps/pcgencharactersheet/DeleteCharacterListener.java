/*
 * Removes the current character from the shared list and resets both the drawer selection and the
 * stored character index to the first entry. It then runs the fragment's worker and restarts the
 * activity.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.view.View;
import android.widget.Toast;

class DeleteCharacterListener implements View.OnClickListener 
{
	final NavigationDrawerFragment fragment;
	
	DeleteCharacterListener(NavigationDrawerFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) 
	{
		Toast.makeText(this.fragment.getActivity(), String.format("Removing %s", MainActivity.characterStats.name), Toast.LENGTH_SHORT).show();
		
		MainActivity.currentState.listOfCharacters.remove(MainActivity.currentState.listOfCharacters.indexOf(MainActivity.characterStats));
		
        NavigationDrawerFragment.selectedPosition = 0;
        MainActivity.currentState.cCharacterIndex = 0;
		
        this.fragment.startWorker();
        this.fragment.restartActivity();
	}
}

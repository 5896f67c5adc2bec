package com.jalnotia.apps.pcgencharactersheet;

import android.widget.CompoundButton;

class ShowPopupsListener implements CompoundButton.OnCheckedChangeListener 
{
	final NavigationDrawerFragment fragment;
	
	ShowPopupsListener(NavigationDrawerFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton switchButton, boolean turnedOn) 
	{
		// Writes the switch state straight into the shared currentState; this listener saves nothing
		// itself.
		MainActivity.currentState.showPopups = turnedOn;
	}
}

package com.jalnotia.apps.pcgencharactersheet;

import android.widget.CompoundButton;

class LinkStatAdjsListener implements CompoundButton.OnCheckedChangeListener 
{
	final NavigationDrawerFragment fragment;
	
	LinkStatAdjsListener(NavigationDrawerFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton switchButton, boolean turnedOn) 
	{
		// Writes the switch state straight into the shared currentState; this listener saves nothing
		// itself.
		MainActivity.currentState.linkStatAdjs = turnedOn;
	}
}

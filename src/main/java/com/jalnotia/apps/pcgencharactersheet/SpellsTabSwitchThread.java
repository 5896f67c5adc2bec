/*
 * Calls restartActivity on the spells tab listener's activity from a separate thread.
 */
package com.jalnotia.apps.pcgencharactersheet;

class SpellsTabSwitchThread extends Thread
{
	final SpellsTabListener listener;

	SpellsTabSwitchThread(SpellsTabListener _listener)
	{
		listener = _listener;
	}
	
	public void run() 
	{
		listener.activity.restartActivity();
	}
}

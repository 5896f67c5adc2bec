/*
 * Calls restartActivity on the armour tab listener's activity from a separate thread.
 */
package com.jalnotia.apps.pcgencharactersheet;

class ArmourTabSwitchThread extends Thread
{
	final ArmourTabListener listener;

	ArmourTabSwitchThread(ArmourTabListener _listener)
	{
		listener = _listener;
	}
	
	public void run() 
	{
		listener.activity.restartActivity();
	}
}

/*
 * Calls restartActivity on the attacks tab listener's activity from a separate thread.
 */
package com.jalnotia.apps.pcgencharactersheet;

class AttacksTabSwitchThread extends Thread
{
	final AttacksTabListener listener;

	AttacksTabSwitchThread(AttacksTabListener _listener)
	{
		listener = _listener;
	}
	
	public void run() 
	{
		listener.activity.restartActivity();
	}
}

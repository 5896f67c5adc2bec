/*
 * Calls restartActivity on the items tab listener's activity from a separate thread.
 */
package com.jalnotia.apps.pcgencharactersheet;

class ItemsTabSwitchThread extends Thread
{
	final ItemsTabListener listener;
	
	ItemsTabSwitchThread(ItemsTabListener _listener)
	{
		listener = _listener;
	}
	
	public void run() 
	{
		listener.activity.restartActivity();
	}
}

/*
 * Calls restartActivity on the feats tab listener's activity from a separate thread.
 */
package com.jalnotia.apps.pcgencharactersheet;

class FeatsTabSwitchThread extends Thread
{
	final FeatsTabListener listener;
	
	FeatsTabSwitchThread(FeatsTabListener _listener)
	{
		listener = _listener;
	}
	
	public void run() 
	{
		listener.activity.restartActivity();
	}
}

/*
 * Calls restartActivity on the skills tab listener's activity from a separate thread.
 */
package com.jalnotia.apps.pcgencharactersheet;

class SkillsTabSwitchThread extends Thread
{
	final SkillsTabListener listener;

	SkillsTabSwitchThread(SkillsTabListener _listener)
	{
		listener = _listener;
	}

	public void run() 
	{
		listener.activity.restartActivity();
	}
}

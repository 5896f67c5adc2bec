/*
 * Calls restartActivity on the character tab listener's activity from a separate thread.
 */
package com.jalnotia.apps.pcgencharactersheet;

class CharacterTabSwitchThread extends Thread
{
	final CharacterTabListener listener;

	CharacterTabSwitchThread(CharacterTabListener _listener)
	{
		listener = _listener;
	}

	public void run() 
	{
		listener.activity.restartActivity();
	}
}

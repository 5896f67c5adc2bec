/*
 * Off the UI thread, turns on the roll history flag, then asks the fragment to start its worker
 * and restart the activity.
 */
package com.jalnotia.apps.pcgencharactersheet;

class SettingsApplyThread extends Thread {
/** Restart the activity in the background */
	
	final SettingsCancelListener owner;
	
	SettingsApplyThread(SettingsCancelListener o) { super(); owner = o; }
	
	@Override
	public void run() {
		MainActivity.isRollHistoryShown = true;
		owner.fragment.startWorker();
		owner.fragment.restartActivity();
	}
}

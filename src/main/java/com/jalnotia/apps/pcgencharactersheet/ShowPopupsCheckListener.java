/*
 * Copies each change of the show popups checkbox straight into
 * MainActivity.currentState.showPopups. SettingsCancelListener later compares that value with its
 * saved copy to decide on a restart.
 */
package com.jalnotia.apps.pcgencharactersheet;

class ShowPopupsCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {
/** Handle the status of the show popups checkbox */

	final NavigationDrawerFragment fragment;
	
	ShowPopupsCheckListener(NavigationDrawerFragment nf) { fragment = nf; }
	
	@Override
	public void onCheckedChanged(android.widget.CompoundButton compoundButton, boolean checked) {
		MainActivity.currentState.showPopups = checked;
	}
}

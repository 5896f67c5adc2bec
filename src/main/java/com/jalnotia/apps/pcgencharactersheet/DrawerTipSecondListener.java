/*
 * Closes the drawer tip dialog and records that the drawer has been learned, both in a static flag
 * and in default shared preferences. It then shows the learn more dialog.
 */
package com.jalnotia.apps.pcgencharactersheet;

class DrawerTipSecondListener implements android.view.View.OnClickListener {
/**
 * Dismiss a dialog and remember that it has been seen
 *
 */
	

	private final android.app.Dialog dialog;
	
	final NavigationDrawerFragment fragment;
	
	DrawerTipSecondListener(NavigationDrawerFragment nfragment, android.app.Dialog _d) { fragment = nfragment; dialog=_d;}
	
	@Override
	public void onClick(android.view.View v) {
		dialog.dismiss();
		NavigationDrawerFragment.drawerLearned = true;
		// apply writes the flag in the background, so it lasts across launches without blocking
		// the click.
		android.preference.PreferenceManager.getDefaultSharedPreferences(fragment.getActivity()).edit().putBoolean("navigation_drawer_learned", true).apply();
		fragment.showLearnMoreDialog().show();
	}
}

/*
 * Closes the dialog it was built with, then shows the fragment's action bar dialog in its place.
 */
package com.jalnotia.apps.pcgencharactersheet;

class DismissAndShowActionBarListener implements android.view.View.OnClickListener {
/**
 * Dismiss the current dialog and show the next one
 *
 */
	

	private final android.app.Dialog dialog;
	
	final NavigationDrawerFragment fragment;
	
	DismissAndShowActionBarListener(NavigationDrawerFragment nfragment, android.app.Dialog _d) { fragment = nfragment; dialog=_d;}
	
	@Override
	public void onClick(android.view.View v) {
		// Dismissing first keeps two dialogs from stacking on screen at once.
		dialog.dismiss();
		fragment.showActionBarDialog().show();
	}
}

package com.jalnotia.apps.pcgencharactersheet;

class AdChoiceAcceptListener implements android.view.View.OnClickListener {
/**
 * Handle the ad consent accept option being chosen by setting adChoiceMade and restarting.
 *
 */
	
	private final android.app.Dialog dialog;
	
	final NavigationDrawerFragment fragment;
	
	AdChoiceAcceptListener(NavigationDrawerFragment nfragment, android.app.Dialog _d) { fragment = nfragment; dialog=_d;}
	
	@Override
	public void onClick(android.view.View v) {
		dialog.dismiss();
		// Set before the restart. The ad dismiss listeners show the adverts dialog only while this
		// is false.
		MainActivity.currentState.adChoiceMade = true;
		fragment.restartActivity();
	}
}

package com.jalnotia.apps.pcgencharactersheet;

class AdChoiceDialogListener implements android.view.View.OnClickListener {
/**
 * Dismiss the dialog, then ask for the ad choice if it is still needed, otherwise restart.
 *
 */
	
	private final android.app.Dialog dialog;
	
	final NavigationDrawerFragment fragment;
	
	AdChoiceDialogListener(NavigationDrawerFragment nfragment, android.app.Dialog _d) { fragment = nfragment; dialog=_d;}
	
	@Override
	public void onClick(android.view.View v) {
		dialog.dismiss();
		// The adverts dialog appears only while ads are enabled and no choice is stored. Otherwise
		// the activity restarts at once.
		if (MainActivity.adsEnabled && !MainActivity.currentState.adChoiceMade) {
			fragment.showAdvertsDialog().show();
		} else { fragment.restartActivity(); }
	}
}

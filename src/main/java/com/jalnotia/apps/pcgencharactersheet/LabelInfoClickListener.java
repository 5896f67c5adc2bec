/*
 * Opens the fragment's d20 roll dialog for the name and value held by RollMenuItem.
 */
package com.jalnotia.apps.pcgencharactersheet;

class LabelInfoClickListener extends com.jalnotia.apps.pcgencharactersheet.Menu.RollMenuItem {
/**
 * Show a roll dialog for a named value.
 */

	final NavigationDrawerFragment fragment;
	
	LabelInfoClickListener(NavigationDrawerFragment nf, String n, int i) { super(n,i); fragment = nf; }

	@android.annotation.SuppressLint("SimpleDateFormat")
	@Override
	public void onClick(android.view.View v) {
		android.app.Dialog d = fragment.showD20RollDialog(name, value);
		// Any exception from showing is caught, and the click then does nothing.
		try { d.show(); } catch(Exception e) {  }
	}
}

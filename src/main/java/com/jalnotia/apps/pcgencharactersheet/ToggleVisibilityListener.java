/*
 * Flips a layout between VISIBLE and GONE on each click.
 */
package com.jalnotia.apps.pcgencharactersheet;

class ToggleVisibilityListener implements android.view.View.OnClickListener {
/** Show a layout if it's hidden and vice-versa */

	private final android.widget.LinearLayout layout;
	
	final NavigationDrawerFragment fragment;
	
	ToggleVisibilityListener(NavigationDrawerFragment nfragment, android.widget.LinearLayout l) { fragment = nfragment; layout = l; }

	@Override
	public void onClick(android.view.View v) {
		// isShown is false when any ancestor is hidden too, so a layout inside a hidden parent is
		// set VISIBLE rather than GONE.
		layout.setVisibility(layout.isShown() ? android.view.View.GONE : android.view.View.VISIBLE);
	}
}

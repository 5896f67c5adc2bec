/*
 * Bumps two counters kept in static fields of NavigationDrawerFragment and writes their new values
 * into the counter and bonus views. It then greys the bonus view with the greyback drawable and
 * makes the extra view visible.
 */
package com.jalnotia.apps.pcgencharactersheet;

import com.jalnotia.apps.herolabcharactersheetlite.R;

class AddBonusCounterClickListener implements android.view.View.OnClickListener {
/** Raise both counters, grey the bonus view and show the extra view */

	private final android.widget.TextView counterView;
	private final android.widget.TextView bonusView;
	private final android.widget.TextView extraView;
	
	final NavigationDrawerFragment fragment;
	
	AddBonusCounterClickListener(NavigationDrawerFragment nf, android.widget.TextView _c, android.widget.TextView _v, android.widget.TextView _e) { fragment = nf; counterView = _c; bonusView = _v; extraView = _e; }

	@Override
	public void onClick(android.view.View v) {
		// The counters are static, so every instance of this listener and the fragment share the
		// same totals. From 3 and 5, one click gives 4 and 7.
		NavigationDrawerFragment.boxAValue++;
		NavigationDrawerFragment.boxBValue += 2;
		counterView.setText(String.valueOf(NavigationDrawerFragment.boxAValue));
		bonusView.setText(String.valueOf(NavigationDrawerFragment.boxBValue));
		bonusView.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.greyback));
		extraView.setVisibility(android.view.View.VISIBLE);
		try { v.invalidate(); } catch(Exception e) {  }
	}
}

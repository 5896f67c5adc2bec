/*
 * Flips a spell list layout between shown and gone, stores the new state in level4Expanded, then
 * starts the activity's background task.
 */
package com.jalnotia.apps.pcgencharactersheet;

class SpellLevelToggleListener2 implements android.view.View.OnClickListener {
/**
 * Toggle the level 4 spell list and remember whether it is expanded.
 *
 */
	
	private final com.jalnotia.apps.pcgencharactersheet.Menu.ClassSpells spells;
	private final android.widget.LinearLayout layout;
	
	final MainActivity activity;
	
	SpellLevelToggleListener2(MainActivity nf, com.jalnotia.apps.pcgencharactersheet.Menu.ClassSpells s, android.widget.LinearLayout l) { activity = nf; spells = s; layout = l; }
	
	@Override
	public void onClick(android.view.View v) {
		// The flag is read before the flip, so it records the new state. isShown is also false
		// under a hidden ancestor, and such a layout is made visible.
		spells.level4Expanded = !layout.isShown(); layout.setVisibility(layout.isShown() ? android.view.View.GONE : android.view.View.VISIBLE); try { activity.startBackgroundTask(); } catch(Exception e) {  }
	}
}

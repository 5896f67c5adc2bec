/*
 * Toggles a spell list layout on click, stores the new expanded state in the ClassSpells object,
 * then asks the activity to start its background task.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.view.View;
import android.widget.LinearLayout;

import com.jalnotia.apps.pcgencharactersheet.Menu.ClassSpells;

// Shows or hides the level 0 spell list of a class
class ClassSpellsToggleListener implements View.OnClickListener {
	final MainActivity activity;
	private final ClassSpells spells;
	private final LinearLayout layout;
	
	ClassSpellsToggleListener(MainActivity activity, ClassSpells spells, LinearLayout layout) {
		super();
		this.activity = activity;
		this.spells = spells;
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		// Read before the visibility flips, so it holds the new state: a layout that is shown now
		// yields false and is then set to GONE.
		spells.level0Expanded = !layout.isShown();
		layout.setVisibility(layout.isShown() ? View.GONE : View.VISIBLE);
		try {
			activity.startBackgroundTask();
		} catch (Exception e) {}
	}

}

/*
 * Each click flips a spell book layout between visible and gone, stores the new state on the
 * ClassSpells object, then asks the activity to start its background task.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.view.View;
import android.widget.LinearLayout;

import com.jalnotia.apps.pcgencharactersheet.Menu.ClassSpells;

class SpellBookToggleListener implements View.OnClickListener {

	final MainActivity activity;
	private final ClassSpells spells;
	private final LinearLayout layout;

	SpellBookToggleListener(MainActivity activity, ClassSpells spells, LinearLayout layout) {
		this.activity = activity;
		this.spells = spells;
		this.layout = layout;
	}

	@Override
	public void onClick(View view) {

		// Read before the flip: isShown is false when the layout or any ancestor is hidden, so the
		// flag becomes true and the next line sets VISIBLE.
		spells.level8SpellBookExpanded = !layout.isShown();
		layout.setVisibility(layout.isShown() ? View.GONE : View.VISIBLE);

		try {
			activity.startBackgroundTask();
		} catch (Exception exception) {

		}
	}
}

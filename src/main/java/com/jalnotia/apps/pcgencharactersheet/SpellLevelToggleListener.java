/*
 * Toggles a spell-level list on click, records the new state in level3Expanded and starts the
 * activity's background task.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.view.View;
import android.widget.LinearLayout;

import com.jalnotia.apps.pcgencharactersheet.Menu.ClassSpells;

class SpellLevelToggleListener implements View.OnClickListener {
	
	final MainActivity activity;
	private final ClassSpells classSpells;
	private final LinearLayout spellLL;
	
	SpellLevelToggleListener(final MainActivity activity, final ClassSpells classSpells, final LinearLayout spellLL) {
		this.activity = activity;
		this.classSpells = classSpells;
		this.spellLL = spellLL;
	}

	@Override
	public void onClick(View v) {

		// Both lines read isShown before the change, so a shown list is saved as collapsed and
		// then hidden.
		classSpells.level3Expanded = !spellLL.isShown();
		spellLL.setVisibility(spellLL.isShown() ? View.GONE : View.VISIBLE);

		try {
			activity.startBackgroundTask();
		} catch (Exception e1) {
			// Oh well
		}

	}

}

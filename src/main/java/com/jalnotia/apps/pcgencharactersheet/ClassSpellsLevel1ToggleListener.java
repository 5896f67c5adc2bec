/*
 * Toggles one spell level's list between shown and gone, then starts the activity's background
 * task.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.view.View;
import android.widget.LinearLayout;

import com.jalnotia.apps.pcgencharactersheet.Menu.ClassSpells;

class ClassSpellsLevel1ToggleListener implements View.OnClickListener {
	
	final MainActivity activity;
	private final ClassSpells _spells;
	private final LinearLayout _layout;
	
	ClassSpellsLevel1ToggleListener(MainActivity activity, ClassSpells spells, LinearLayout layout) {
		
		this.activity = activity;
		_spells = spells;
		_layout = layout;
		
	}

	@Override
	public void onClick(View v) {
		// The flag is set before the toggle, as the opposite of the old isShown. This gives the
		// intended state even when an ancestor is hidden.
		_spells.level1Expanded = !_layout.isShown();
		_layout.setVisibility(_layout.isShown() ? View.GONE : View.VISIBLE);
		
		try {
        	// Any exception from the background task is discarded, so the toggle still takes
        	// effect.
        	activity.startBackgroundTask();
            
        } catch(Exception e) {
        	// do nothing
        }
	}

}

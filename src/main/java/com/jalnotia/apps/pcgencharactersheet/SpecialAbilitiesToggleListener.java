/*
 * Toggles the Special Abilities section between shown and gone, saves the state in the character
 * stats and starts the background task.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.view.View;
import android.widget.LinearLayout;

// toggles Special Abilities view on and off
class SpecialAbilitiesToggleListener implements View.OnClickListener {

	final MainActivity activity;
	private final LinearLayout _layout;

	SpecialAbilitiesToggleListener(MainActivity activity, LinearLayout layout) { 

		this.activity = activity;
		_layout = layout;

	}

	@Override
	public void onClick(View v) {
		_layout.setVisibility(_layout.isShown() ? View.GONE : View.VISIBLE);
		
		// The flag is read through isShown after the change, so a hidden ancestor leaves it false
		// even after VISIBLE is set.
		if (_layout.isShown()) {
        	MainActivity.characterStats.specialAbilitiesExpanded = true;
    	} else {
    		
    		MainActivity.characterStats.specialAbilitiesExpanded = false;
    	}
		
		try {

			activity.startBackgroundTask();

		} catch (Exception e) {
			// empty
		}
	}

}

/*
 * Toggles the Special Attacks section between shown and gone, saves the state in the character
 * stats and starts the background task.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.view.View;
import android.widget.LinearLayout;

// toggles Special Attacks view on and off
class SpecialAttacksToggleListener implements View.OnClickListener {

	final MainActivity activity;
	private final LinearLayout _layout;

	SpecialAttacksToggleListener(MainActivity activity, LinearLayout layout) { 

		this.activity = activity;
		_layout = layout;

	}

	@Override
	public void onClick(View v) {
		_layout.setVisibility(_layout.isShown() ? View.GONE : View.VISIBLE);
		
		// isShown is read after the change, so the flag is true only when the layout and its
		// ancestors are all visible.
		if (_layout.isShown()) {
        	MainActivity.characterStats.specialAttacksExpanded = true;
    	} else {
    		
    		MainActivity.characterStats.specialAttacksExpanded = false;
    	}
		
		try {

			activity.startBackgroundTask();

		} catch (Exception e) {
			// empty
		}
	}

}

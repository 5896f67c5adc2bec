/*
 * Toggles the Traits section between shown and gone, saves the state in the character stats and
 * starts the background task.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.view.View;
import android.widget.LinearLayout;

// toggles Traits view on and off
class TraitsToggleListener implements View.OnClickListener {

	final MainActivity activity;
	private final LinearLayout _layout;

	TraitsToggleListener(MainActivity activity, LinearLayout layout) { 

		this.activity = activity;
		_layout = layout;

	}

	@Override
	public void onClick(View v) {
		_layout.setVisibility(_layout.isShown() ? View.GONE : View.VISIBLE);
		
		// isShown is checked after the change, so the flag also reflects whether every ancestor is
		// visible.
		if (_layout.isShown()) {
        	MainActivity.characterStats.traitsExpanded = true;
    	} else {
    		
    		MainActivity.characterStats.traitsExpanded = false;
    	}
		
		try {

			activity.startBackgroundTask();

		} catch (Exception e) {
			// empty
		}
	}

}

/*
 * Toggles the Feats section between shown and gone, saves the state in the character stats and
 * starts the background task.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.view.View;
import android.widget.LinearLayout;

// toggles Feats view on and off
class FeatsToggleListener implements View.OnClickListener {

	final MainActivity activity;
	private final LinearLayout _layout;

	FeatsToggleListener(MainActivity activity, LinearLayout layout) { 

		this.activity = activity;
		_layout = layout;

	}

	@Override
	public void onClick(View v) {
		_layout.setVisibility(_layout.isShown() ? View.GONE : View.VISIBLE);
		
		// isShown is checked after the change, so the flag also reflects whether every ancestor is
		// visible.
		if (_layout.isShown()) {
        	MainActivity.characterStats.featsExpanded = true;
    	} else {
    		
    		MainActivity.characterStats.featsExpanded = false;
    	}
		
		try {

			activity.startBackgroundTask();

		} catch (Exception e) {
			// empty
		}
	}

}

/*
 * Toggles the Animal Tricks section between shown and gone. It saves the new state in the shared
 * character stats, then starts the activity's background task.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.view.View;
import android.widget.LinearLayout;

// toggles Animal Tricks view on and off
class AnimalTricksToggleListener implements View.OnClickListener {

	final MainActivity activity;
	private final LinearLayout _layout;
	
	AnimalTricksToggleListener(MainActivity activity, LinearLayout layout) { 

		this.activity = activity;
		_layout = layout;

	}
	
	@Override
	public void onClick(View v) {
		_layout.setVisibility(_layout.isShown() ? View.GONE : View.VISIBLE);
		
		// The flag is read back through isShown after the change, so it is true only if the layout
		// and all its ancestors are visible.
		if (_layout.isShown()) {
        	MainActivity.characterStats.animalTricksExpanded = true;
    	} else {
    		
    		MainActivity.characterStats.animalTricksExpanded = false;
    	}

		try {

			activity.startBackgroundTask();
			
		} catch (Exception e) {
			// empty
		}
		
	}

}

/*
 * Selects Disarm among the six combat maneuver views, working on the MainActivity directly rather
 * than through a CmbTotalsRefresher. A press binds the shared roll button to a
 * RollMenuItemSunderOuter built from this listener with the Disarm label and total, highlights
 * Disarm and greys the other five views, sets currentCmb to 3 and starts the activity's background
 * task.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalnotia.apps.herolabcharactersheetlite.R;

class MainDisarmPressListener implements View.OnClickListener {
	final MainActivity activity;
	private final ImageButton button;
	private final TextView grappleView, tripView, disarmView, sunderView, bullRushView, overrunView;
	
	MainDisarmPressListener(MainActivity activity, ImageButton button, TextView grappleView, TextView tripView,
	TextView disarmView, TextView sunderView, TextView bullRushView, TextView overrunView) {
		super();
		this.activity = activity;
		this.button = button;
		this.grappleView = grappleView;
		this.tripView = tripView;
		this.disarmView = disarmView;
		this.sunderView = sunderView;
		this.bullRushView = bullRushView;
		this.overrunView = overrunView;
	}
	
	@Override
	public void onClick(View v) {
		String rollType = "CMB Disarm roll";
		// Example: cmbDisarm 6, cmbStatBonus 1, cmbAdj 0 gives 7, fixed into the new listener.
		int rollValue = MainActivity.characterStats.cmbDisarm+MainActivity.cmbStatBonus+MainActivity.characterStats.cmbAdj;
		button.setOnClickListener(new RollMenuItemSunderOuter(this, rollType, rollValue));
		// Accent colour for zero modifiers; otherwise the bordered drawable from the activity's
		// resources.
		if(MainActivity.characterStats.cmbAdj==0 && MainActivity.cmbStatBonus==0) {
			grappleView.setBackgroundColor(Color.GRAY); 
			tripView.setBackgroundColor(Color.GRAY); 
			disarmView.setBackgroundColor(MainActivity.getAccentColor());
			sunderView.setBackgroundColor(Color.GRAY);
			bullRushView.setBackgroundColor(Color.GRAY);
			overrunView.setBackgroundColor(Color.GRAY); 
		} else {
			grappleView.setBackgroundColor(Color.GRAY); 
			tripView.setBackgroundColor(Color.GRAY); 
			disarmView.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bluebackwithgreyborder)); 
			sunderView.setBackgroundColor(Color.GRAY);
			bullRushView.setBackgroundColor(Color.GRAY);
			overrunView.setBackgroundColor(Color.GRAY); 
		}
		MainActivity.characterStats.currentCmb = 3;
		try {
			// A failure here skips invalidate() and is ignored.
			activity.startBackgroundTask();
			v.invalidate();
		} catch (Exception e) {}
	}

}

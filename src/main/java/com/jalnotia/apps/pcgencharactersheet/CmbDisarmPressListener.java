/*
 * Selects Disarm among the six combat maneuver views. Each press recomputes the Disarm total,
 * replaces the roll button's listener with a CmbDisarmRollDialogClick carrying it, highlights
 * Disarm and greys the others, sets the shared currentCmb and starts the activity's background
 * task.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalnotia.apps.herolabcharactersheetlite.R;

class CmbDisarmPressListener implements View.OnClickListener {
	final CmbTotalsRefresher owner;
	private final ImageButton button;
	private final TextView grappleView, tripView, disarmView, sunderView, bullRushView, overrunView;
	
	CmbDisarmPressListener(CmbTotalsRefresher owner, ImageButton button, TextView grappleView, TextView tripView,
	TextView disarmView, TextView sunderView, TextView bullRushView, TextView overrunView) {
		super();
		this.owner = owner;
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
		// Example: cmbDisarm 4, cmbStatBonus 2, cmbAdj -1 gives 5; the int is captured by value
		// into the new listener.
		int rollValue = MainActivity.characterStats.cmbDisarm+MainActivity.cmbStatBonus+MainActivity.characterStats.cmbAdj;
		button.setOnClickListener(new CmbDisarmRollDialogClick(this, rollType, rollValue));
		// The highlight style shows whether modifiers apply: accent colour if none, the bordered
		// drawable otherwise.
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
			disarmView.setBackgroundDrawable(owner.panel.activity.getResources().getDrawable(R.drawable.bluebackwithgreyborder)); 
			sunderView.setBackgroundColor(Color.GRAY);
			bullRushView.setBackgroundColor(Color.GRAY);
			overrunView.setBackgroundColor(Color.GRAY); 
		}
		// Grapple through Overrun use 1 to 6 across the press listeners; Disarm is 3.
		MainActivity.characterStats.currentCmb = 3;
		// An exception from startBackgroundTask skips invalidate() and is ignored.
		try {
			owner.panel.activity.startBackgroundTask();
			v.invalidate();
		} catch (Exception e) {}
	}

}

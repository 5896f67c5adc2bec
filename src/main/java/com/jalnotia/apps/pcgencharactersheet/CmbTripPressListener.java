/*
 * Selects Trip among the six combat maneuver views: each press binds the shared roll button to a
 * CmbTripRollDialogClick holding the Trip total, restyles all six views so only Trip is marked,
 * sets currentCmb to 2 and starts the activity's background task.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalnotia.apps.herolabcharactersheetlite.R;

class CmbTripPressListener implements View.OnClickListener {
	final CmbTotalsRefresher owner;
	private final ImageButton button;
	private final TextView grappleView, tripView, disarmView, sunderView, bullRushView, overrunView;
	
	CmbTripPressListener(CmbTotalsRefresher owner, ImageButton button, TextView grappleView, TextView tripView,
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
		String rollType = "CMB Trip roll";
		// Trip value plus stat bonus plus adjustment, e.g. 4 + 2 + 1 = 7, captured at press time.
		int rollValue = MainActivity.characterStats.cmbTrip+MainActivity.cmbStatBonus+MainActivity.characterStats.cmbAdj;
		button.setOnClickListener(new CmbTripRollDialogClick(this, rollType, rollValue));

		// The negation of the other listeners' test with the same outcome: any non-zero modifier
		// takes the bordered drawable, both zero take the accent colour.
		if(MainActivity.characterStats.cmbAdj!=0 || MainActivity.cmbStatBonus!=0) {
			grappleView.setBackgroundColor(Color.GRAY); 
			tripView.setBackgroundDrawable(owner.panel.activity.getResources().getDrawable(R.drawable.bluebackwithgreyborder)); 
			disarmView.setBackgroundColor(Color.GRAY);
			sunderView.setBackgroundColor(Color.GRAY);
			bullRushView.setBackgroundColor(Color.GRAY);
			overrunView.setBackgroundColor(Color.GRAY); 
		} else {
			grappleView.setBackgroundColor(Color.GRAY);
			tripView.setBackgroundColor(MainActivity.getAccentColor());
			disarmView.setBackgroundColor(Color.GRAY);
			sunderView.setBackgroundColor(Color.GRAY);
			bullRushView.setBackgroundColor(Color.GRAY);
			overrunView.setBackgroundColor(Color.GRAY); 
		}
		MainActivity.characterStats.currentCmb = 2;
		try {
			// An exception here skips invalidate() and is ignored.
			owner.panel.activity.startBackgroundTask();
			v.invalidate();
		} catch (Exception e) {}
	}

}

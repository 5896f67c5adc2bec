/*
 * Selects Sunder among the six combat maneuver views. A press fixes the Sunder total into a
 * CmbSunderRollDialogClick set on the roll button, paints the Sunder view as selected and the rest
 * grey, sets currentCmb to 4, and starts the activity's background task before invalidating the
 * pressed view.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalnotia.apps.herolabcharactersheetlite.R;

class CmbSunderPressListener implements View.OnClickListener {
	final CmbTotalsRefresher owner;
	private final ImageButton button;
	private final TextView grappleView, tripView, disarmView, sunderView, bullRushView, overrunView;
	
	CmbSunderPressListener(CmbTotalsRefresher owner, ImageButton button, TextView grappleView, TextView tripView,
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
		String rollType = "CMB Sunder roll";
		// Example: cmbSunder 3, cmbStatBonus 0, cmbAdj 2 gives 5, and since cmbAdj is non-zero the
		// bordered drawable branch below is taken.
		int rollValue = MainActivity.characterStats.cmbSunder+MainActivity.cmbStatBonus+MainActivity.characterStats.cmbAdj;
		button.setOnClickListener(new CmbSunderRollDialogClick(this, rollType, rollValue));
		// Accent colour only when neither modifier contributes.
		if(MainActivity.characterStats.cmbAdj==0 && MainActivity.cmbStatBonus==0) {
			grappleView.setBackgroundColor(Color.GRAY); 
			tripView.setBackgroundColor(Color.GRAY); 
			disarmView.setBackgroundColor(Color.GRAY); 
			sunderView.setBackgroundColor(MainActivity.getAccentColor());
			bullRushView.setBackgroundColor(Color.GRAY);
			overrunView.setBackgroundColor(Color.GRAY); 
		} else {
			grappleView.setBackgroundColor(Color.GRAY); 
			tripView.setBackgroundColor(Color.GRAY); 
			disarmView.setBackgroundColor(Color.GRAY); 
			sunderView.setBackgroundDrawable(owner.panel.activity.getResources().getDrawable(R.drawable.bluebackwithgreyborder)); 
			bullRushView.setBackgroundColor(Color.GRAY);
			overrunView.setBackgroundColor(Color.GRAY); 
		}
		MainActivity.characterStats.currentCmb = 4;
		// Both calls share one try, so a failing background start also skips invalidate();
		// exceptions are not reported.
		try {
			owner.panel.activity.startBackgroundTask();
			v.invalidate();
		} catch (Exception e) {}
	}

}

/*
 * Selects Grapple among the six combat maneuver views and prepares the shared roll button for it.
 * The total is computed from shared static stats and bound into a new CmbGrappleRollDialogClick;
 * the Grapple view is highlighted with the other five greyed, currentCmb becomes 1 and the
 * activity's background task starts.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalnotia.apps.herolabcharactersheetlite.R;

class CmbGrapplePressListener implements View.OnClickListener {
	final CmbTotalsRefresher owner;
	private final ImageButton button;
	private final TextView grappleView, tripView, disarmView, sunderView, bullRushView, overrunView;
	
	CmbGrapplePressListener(CmbTotalsRefresher owner, ImageButton button, TextView grappleView, TextView tripView,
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
		String rollType = "CMB Grapple roll";
		// Grapple value plus stat bonus plus adjustment, e.g. 5 + 4 + 0 = 9.
		int rollValue = MainActivity.characterStats.cmbGrapple+MainActivity.cmbStatBonus+MainActivity.characterStats.cmbAdj;
		// Each press replaces the button's previous listener, so the last maneuver selected is the
		// one rolled.
		button.setOnClickListener(new CmbGrappleRollDialogClick(this, rollType, rollValue));
		// Both modifiers zero gives the accent colour; otherwise, e.g. cmbAdj 2, the bordered
		// drawable marks the view.
		if(MainActivity.characterStats.cmbAdj==0 && MainActivity.cmbStatBonus==0) {
			grappleView.setBackgroundColor(MainActivity.getAccentColor());
			tripView.setBackgroundColor(Color.GRAY);
			disarmView.setBackgroundColor(Color.GRAY);
			sunderView.setBackgroundColor(Color.GRAY);
			bullRushView.setBackgroundColor(Color.GRAY);
			overrunView.setBackgroundColor(Color.GRAY);
		} else {
			grappleView.setBackgroundDrawable(owner.panel.activity.getResources().getDrawable(R.drawable.bluebackwithgreyborder)); 
			tripView.setBackgroundColor(Color.GRAY);
			disarmView.setBackgroundColor(Color.GRAY);
			sunderView.setBackgroundColor(Color.GRAY);
			bullRushView.setBackgroundColor(Color.GRAY);
			overrunView.setBackgroundColor(Color.GRAY);
		}
		MainActivity.characterStats.currentCmb = 1;
		try {
			owner.panel.activity.startBackgroundTask();
			v.invalidate();
		} catch (Exception e) {}
	}

}

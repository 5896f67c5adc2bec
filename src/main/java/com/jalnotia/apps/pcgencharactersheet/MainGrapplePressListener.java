/*
 * Selects Grapple among the six combat maneuver views, working on the MainActivity directly. A
 * press captures the Grapple total into a MainGrappleRollDialogClick set on the roll button,
 * highlights Grapple with the other five greyed, sets currentCmb to 1 and starts the activity's
 * background task.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalnotia.apps.herolabcharactersheetlite.R;

class MainGrapplePressListener implements View.OnClickListener {
	final MainActivity activity;
	private final ImageButton button;
	private final TextView grappleView, tripView, disarmView, sunderView, bullRushView, overrunView;
	
	MainGrapplePressListener(MainActivity activity, ImageButton button, TextView grappleView, TextView tripView,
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
		String rollType = "CMB Grapple roll";
		// Example: cmbGrapple 7 + cmbStatBonus 2 + cmbAdj -2 = 7; cmbAdj being non-zero then sends
		// the view to the bordered drawable.
		int rollValue = MainActivity.characterStats.cmbGrapple+MainActivity.cmbStatBonus+MainActivity.characterStats.cmbAdj;
		// Replaces any earlier listener on the button, so it rolls the maneuver pressed last here.
		button.setOnClickListener(new MainGrappleRollDialogClick(this, rollType, rollValue));
		if(MainActivity.characterStats.cmbAdj==0 && MainActivity.cmbStatBonus==0) {
			grappleView.setBackgroundColor(MainActivity.getAccentColor());
			tripView.setBackgroundColor(Color.GRAY);
			disarmView.setBackgroundColor(Color.GRAY);
			sunderView.setBackgroundColor(Color.GRAY);
			bullRushView.setBackgroundColor(Color.GRAY);
			overrunView.setBackgroundColor(Color.GRAY);
		} else {
			grappleView.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bluebackwithgreyborder)); 
			tripView.setBackgroundColor(Color.GRAY);
			disarmView.setBackgroundColor(Color.GRAY);
			sunderView.setBackgroundColor(Color.GRAY);
			bullRushView.setBackgroundColor(Color.GRAY);
			overrunView.setBackgroundColor(Color.GRAY);
		}
		MainActivity.characterStats.currentCmb = 1;
		try {
			// Runs only after the selection and styles are updated; an exception skips
			// invalidate().
			activity.startBackgroundTask();
			v.invalidate();
		} catch (Exception e) {}
	}

}

/*
 * Click handler on the grapple total view that makes grapple the chosen manoeuvre. A tap rebinds
 * the shared roll button to a CmbGrappleRollListener carrying the current grapple total, restyles
 * all six manoeuvre views so only grapple stands out, and records the choice in
 * characterStats.currentCmb. StatRecalcListener installs it and, after recomputing totals, clicks
 * the view again when currentCmb is 1 so the roll button picks up the new values.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalnotia.apps.herolabcharactersheetlite.R;

class CmbGrappleSelector implements View.OnClickListener {

	final StatRecalcListener sheet;
	private final ImageButton rollButton;
	private final TextView grappleTotalView;
	private final TextView tripTotalView;
	private final TextView disarmTotalView;
	private final TextView sunderTotalView;
	private final TextView bullrushTotalView;
	private final TextView overrunTotalView;
	
	CmbGrappleSelector(StatRecalcListener sheet,
			ImageButton rollButton, TextView grappleTotalView,
			TextView tripTotalView, TextView disarmTotalView,
			TextView sunderTotalView, TextView bullrushTotalView,
			TextView overrunTotalView) {
		this.sheet = sheet;
		this.rollButton = rollButton;
		this.grappleTotalView = grappleTotalView;
		this.tripTotalView = tripTotalView;
		this.disarmTotalView = disarmTotalView;
		this.sunderTotalView = sunderTotalView;
		this.bullrushTotalView = bullrushTotalView;
		this.overrunTotalView = overrunTotalView;
		
		
	}

	@Override
	public void onClick(View v) {
		// The modifier is read from the static stats at tap time, not at construction: cmbGrapple
		// 6, cmbStatBonus -2 and cmbAdj 1 give a roll at 5.
		rollButton.setOnClickListener(new CmbGrappleRollListener(this,"CMB Grapple roll",MainActivity.characterStats.cmbGrapple+MainActivity.cmbStatBonus+MainActivity.characterStats.cmbAdj));
		// Any temporary adjustment marks grapple with the bordered drawable instead of the accent
		// color; the other five views are greyed in both branches, which clears an earlier
		// highlight.
		if (MainActivity.characterStats.cmbAdj!=0||MainActivity.cmbStatBonus!=0) {
			grappleTotalView.setBackgroundDrawable(sheet.sheet.activity.getResources().getDrawable(R.drawable.bluebackwithgreyborder));
			tripTotalView.setBackgroundColor(Color.GRAY);
			disarmTotalView.setBackgroundColor(Color.GRAY);
			sunderTotalView.setBackgroundColor(Color.GRAY);
			bullrushTotalView.setBackgroundColor(Color.GRAY);
			overrunTotalView.setBackgroundColor(Color.GRAY);
		}
		else {
			grappleTotalView.setBackgroundColor(MainActivity.getAccentColor());
			tripTotalView.setBackgroundColor(Color.GRAY);
			disarmTotalView.setBackgroundColor(Color.GRAY);
			sunderTotalView.setBackgroundColor(Color.GRAY);
			bullrushTotalView.setBackgroundColor(Color.GRAY);
			overrunTotalView.setBackgroundColor(Color.GRAY);
		}
		
		// 1 is the grapple case in StatRecalcListener's reselect switch.
		MainActivity.characterStats.currentCmb = 1;
		// If starting the background task throws, the invalidate is skipped as well.
		try {
			
			sheet.sheet.activity.startBackgroundTask();
			v.invalidate();
		} catch (Exception e) {}
		
		
	}
}

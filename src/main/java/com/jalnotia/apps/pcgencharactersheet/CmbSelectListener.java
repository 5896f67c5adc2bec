/*
 * Selects the grapple row. It binds the shared roll button to a grapple roll, highlights the
 * grapple view while greying the five other rows, and records the choice in currentCmb. The bonus
 * is summed once here from cmbGrapple, cmbStatBonus and cmbAdj, so the roll button keeps that
 * number until some listener rebinds it. The activity is reached through ApplyCmbAdjustListener
 * and its AdjustCmbListener parent.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalnotia.apps.herolabcharactersheetlite.R;

class CmbSelectListener implements View.OnClickListener {

	final ApplyCmbAdjustListener parent;

	private final ImageButton rollButton;

	private final TextView grappleView;

	private final TextView tripView;

	private final TextView disarmView;

	private final TextView sunderView;

	private final TextView bullRushView;

	private final TextView overrunView;

	CmbSelectListener(ApplyCmbAdjustListener parent, ImageButton rollButton, TextView grappleView, TextView tripView, TextView disarmView, TextView sunderView, TextView bullRushView,
			TextView overrunView) {
		this.parent = parent;
		this.rollButton = rollButton;
		this.grappleView = grappleView;
		this.tripView = tripView;
		this.disarmView = disarmView;
		this.sunderView = sunderView;
		this.bullRushView = bullRushView;
		this.overrunView = overrunView;
	}

	@Override
	public void onClick(View v) {

		// For example, cmbGrapple 6, cmbStatBonus 1 and cmbAdj 2 give a roll bonus of 9.
		this.rollButton.setOnClickListener(new CmbGrappleRollMenuItemListener(this, "CMB Grapple roll", MainActivity.characterStats.cmbGrapple + MainActivity.cmbStatBonus
				+ MainActivity.characterStats.cmbAdj));

		// The plain accent colour is used only when neither cmbAdj nor cmbStatBonus is set.
		// Otherwise a bordered drawable marks the grapple value as modified; the other rows are
		// grey in both cases.
		if ((MainActivity.characterStats.cmbAdj == 0) && (MainActivity.cmbStatBonus == 0)) {
			this.grappleView.setBackgroundColor(MainActivity.getAccentColor());
			this.tripView.setBackgroundColor(Color.GRAY);
			this.disarmView.setBackgroundColor(Color.GRAY);
			this.sunderView.setBackgroundColor(Color.GRAY);
			this.bullRushView.setBackgroundColor(Color.GRAY);
			this.overrunView.setBackgroundColor(Color.GRAY);
		} else {
			this.grappleView.setBackgroundDrawable(this.parent.parent.activity.getResources().getDrawable(R.drawable.bluebackwithgreyborder));
			this.tripView.setBackgroundColor(Color.GRAY);
			this.disarmView.setBackgroundColor(Color.GRAY);
			this.sunderView.setBackgroundColor(Color.GRAY);
			this.bullRushView.setBackgroundColor(Color.GRAY);
			this.overrunView.setBackgroundColor(Color.GRAY);
		}

		// ApplyCmbAdjustListener reads this value and re-clicks the grapple row after an
		// adjustment, so it must stay 1 for this row.
		MainActivity.characterStats.currentCmb = 1;

		try {
			this.parent.parent.activity.startBackgroundTask();
			v.invalidate();
		} catch (Exception e1) {}

		return;

	}

}

/*
 * Handles a click on the sunder entry by arming the roll button with the current sunder modifier,
 * highlighting the sunder cell and greying the other five. It then records the choice as
 * currentCmb 4 and starts the activity's background task. The highlight is the flat accent color
 * only when cmbAdj and cmbStatBonus are both zero; otherwise the cell gets the
 * bluebackwithgreyborder drawable.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalnotia.apps.herolabcharactersheetlite.R;

class CmbSunderRowListener implements View.OnClickListener{

	private final ImageButton rollButton;
	private final TextView attackCell;
	private final TextView tripCell;
	private final TextView disarmCell;
	private final TextView sunderCell;
	private final TextView bullRushCell;
	private final TextView overrunCell;
	/**
	 * Reached through sheet.parent.activity for drawables, the background task and, in the roll
	 * item, the roll dialog.
	 */
	final ApplyCmbAdjustListener sheet;
	CmbSunderRowListener(ApplyCmbAdjustListener sheet, ImageButton rollButton, TextView attackCell, TextView tripCell, TextView disarmCell, TextView sunderCell, TextView bullRushCell, TextView overrunCell){
		this.sheet = sheet;
		this.rollButton = rollButton;
		this.attackCell = attackCell;
		this.tripCell = tripCell;
		this.disarmCell = disarmCell;
		this.sunderCell = sunderCell;
		this.bullRushCell = bullRushCell;
		this.overrunCell = overrunCell;

	}
	@Override
	public void onClick(View v) {
		// The modifier is fixed at click time: cmbSunder 7, cmbStatBonus 0 and cmbAdj -3 give 4,
		// which takes the drawable branch below because the adjustment is nonzero. The value stays
		// with the button until another row click replaces the listener.
		rollButton.setOnClickListener(new CmbSunderRollItem4(this,"CMB Sunder roll",MainActivity.characterStats.cmbSunder+MainActivity.cmbStatBonus+MainActivity.characterStats.cmbAdj));
		if (MainActivity.characterStats.cmbAdj == 0 && MainActivity.cmbStatBonus==0) {
			attackCell.setBackgroundColor(Color.GRAY);
			tripCell.setBackgroundColor(Color.GRAY);
			disarmCell.setBackgroundColor(Color.GRAY);
			sunderCell.setBackgroundColor(MainActivity.getAccentColor());
			bullRushCell.setBackgroundColor(Color.GRAY);
			overrunCell.setBackgroundColor(Color.GRAY);
		} else {
			attackCell.setBackgroundColor(Color.GRAY);
			tripCell.setBackgroundColor(Color.GRAY);
			disarmCell.setBackgroundColor(Color.GRAY);
			sunderCell.setBackgroundDrawable(sheet.parent.activity.getResources().getDrawable(R.drawable.bluebackwithgreyborder));
			bullRushCell.setBackgroundColor(Color.GRAY);
			overrunCell.setBackgroundColor(Color.GRAY);
		}
		// 4 is the value that the adjust dialog's switch maps to the sunder view when it re-clicks
		// the selected maneuver.
		MainActivity.characterStats.currentCmb=4;
		// Exceptions are discarded; if the task fails to start, the view is not invalidated.
		try {
			sheet.parent.activity.startBackgroundTask();
			v.invalidate();
		} catch (Exception ignored) {
		}
	}

}

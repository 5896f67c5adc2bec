/*
 * Handles a click on the bull-rush entry by arming the roll button with the current bull-rush
 * modifier, highlighting the bull-rush cell and greying the other five. It then records the choice
 * as currentCmb 5 and starts the activity's background task. The highlight is the flat accent
 * color only when cmbAdj and cmbStatBonus are both zero; otherwise the cell gets the
 * bluebackwithgreyborder drawable.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalnotia.apps.herolabcharactersheetlite.R;

class CmbBullRushRowListener implements View.OnClickListener{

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
	CmbBullRushRowListener(ApplyCmbAdjustListener sheet, ImageButton rollButton, TextView attackCell, TextView tripCell, TextView disarmCell, TextView sunderCell, TextView bullRushCell, TextView overrunCell){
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
		// The modifier is fixed at click time: cmbBullRush 6, cmbStatBonus 2 and cmbAdj -1 give 7,
		// which takes the drawable branch below. The value stays with the button until another row
		// click replaces the listener.
		rollButton.setOnClickListener(new CmbBullRushRollItem2(this,"CMB Bull Rush roll",MainActivity.characterStats.cmbBullRush+MainActivity.cmbStatBonus+MainActivity.characterStats.cmbAdj));
		if (MainActivity.characterStats.cmbAdj == 0 && MainActivity.cmbStatBonus==0) {
			attackCell.setBackgroundColor(Color.GRAY);
			tripCell.setBackgroundColor(Color.GRAY);
			disarmCell.setBackgroundColor(Color.GRAY);
			sunderCell.setBackgroundColor(Color.GRAY);
			bullRushCell.setBackgroundColor(MainActivity.getAccentColor());
			overrunCell.setBackgroundColor(Color.GRAY);
		} else {
			attackCell.setBackgroundColor(Color.GRAY);
			tripCell.setBackgroundColor(Color.GRAY);
			disarmCell.setBackgroundColor(Color.GRAY);
			sunderCell.setBackgroundColor(Color.GRAY);
			bullRushCell.setBackgroundDrawable(sheet.parent.activity.getResources().getDrawable(R.drawable.bluebackwithgreyborder));
			overrunCell.setBackgroundColor(Color.GRAY);
		}
		// 5 is the value that the adjust dialog's switch maps to the bull-rush view when it
		// re-clicks the selected maneuver.
		MainActivity.characterStats.currentCmb=5;
		// Exceptions are discarded; if the task fails to start, the view is not invalidated.
		try {
			sheet.parent.activity.startBackgroundTask();
			v.invalidate();
		} catch (Exception ignored) {
		}
	}

}

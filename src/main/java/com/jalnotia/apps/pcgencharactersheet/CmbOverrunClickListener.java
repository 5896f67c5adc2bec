/*
 * Makes overrun the selected combat maneuver when its cell is clicked. onClick gives the roll
 * button a new CmbOverrunRollListener whose bonus is computed from the shared static stats in
 * MainActivity. It then repaints the six maneuver cells so only cell6 stands out, records 6 in
 * characterStats.currentCmb, and asks the activity to start its background task.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalnotia.apps.herolabcharactersheetlite.R;

class CmbOverrunClickListener implements View.OnClickListener {

	/**
	 * Package-private so the roll listener created here can reach the activity through
	 * panel.sheet.activity.
	 */
	final StatRecalcListener panel;
	private final ImageButton button;
	/**
	 * Cells of the maneuver row; every click repaints all six, which clears a highlight left by
	 * another maneuver.
	 */
	private final TextView cell1;
	private final TextView cell2;
	private final TextView cell3;
	private final TextView cell4;
	private final TextView cell5;
	private final TextView cell6;

	CmbOverrunClickListener(StatRecalcListener panel, ImageButton button, TextView cell1, TextView cell2,
			TextView cell3, TextView cell4, TextView cell5, TextView cell6) {
		this.panel = panel;
		this.button = button;
		this.cell1 = cell1;
		this.cell2 = cell2;
		this.cell3 = cell3;
		this.cell4 = cell4;
		this.cell5 = cell5;
		this.cell6 = cell6;
	}

	@Override
	public void onClick(View view) {

		// The bonus is fixed at click time. For example, cmbOverrun 4 + cmbStatBonus 1 + cmbAdj 2
		// gives 7. Later modifier changes take effect only after another click.
		button.setOnClickListener(new CmbOverrunRollListener(this, "CMB Overrun roll", MainActivity.characterStats.cmbOverrun + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj));

		// highlight the selected maneuver; a bordered background marks active modifiers
		if(MainActivity.characterStats.cmbAdj == 0 && MainActivity.cmbStatBonus == 0) {
			cell1.setBackgroundColor(Color.GRAY);
			cell2.setBackgroundColor(Color.GRAY);
			cell3.setBackgroundColor(Color.GRAY);
			cell4.setBackgroundColor(Color.GRAY);
			cell5.setBackgroundColor(Color.GRAY);
			cell6.setBackgroundColor(MainActivity.getAccentColor());
		} else {
			cell1.setBackgroundColor(Color.GRAY);
			cell2.setBackgroundColor(Color.GRAY);
			cell3.setBackgroundColor(Color.GRAY);
			cell4.setBackgroundColor(Color.GRAY);
			cell5.setBackgroundColor(Color.GRAY);
			cell6.setBackgroundDrawable(panel.sheet.activity.getResources().getDrawable(R.drawable.bluebackwithgreyborder));
		}

		// Matches the number of the highlighted cell, as in the other maneuvers (disarm 3, sunder
		// 4, bull rush 5).
		MainActivity.characterStats.currentCmb = 6;
		try {
			panel.sheet.activity.startBackgroundTask();
			view.invalidate();
		} catch (Exception exception) {
		}
	}
}

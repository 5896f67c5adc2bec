/*
 * Selects the overrun manoeuvre. A click rebinds the shared roll button to a new
 * CmbOverrunRollItem5 that carries the current total. It greys the six CMB cells except the sixth,
 * which it highlights, stores 6 as the current CMB choice and starts the background task.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalnotia.apps.herolabcharactersheetlite.R;

class CmbOverrunClickListener3 implements View.OnClickListener {

	final MainActivity activity;
	private final ImageButton _button;
	private final TextView _cmbCellOne;
	private final TextView _cmbCellTwo;
	private final TextView _cmbCellThree;
	private final TextView _cmbCellFour;
	private final TextView _cmbCellFive;
	private final TextView _cmbCellSix;

	CmbOverrunClickListener3(MainActivity activity, ImageButton button, TextView cellOne, TextView cellTwo, TextView cellThree, TextView cellFour, TextView cellFive, TextView cellSix) { 

		this.activity = activity;
		_button = button;
		_cmbCellOne = cellOne;
		_cmbCellTwo = cellTwo;
		_cmbCellThree = cellThree;
		_cmbCellFour = cellFour;
		_cmbCellFive = cellFive;
		_cmbCellSix = cellSix;

	}
	
	@Override
	public void onClick(View v) {
		
		// The total is computed once here. For example, cmbOverrun 6, cmbStatBonus 3 and cmbAdj 0
		// give 9, and that stays in the item until the next click.
		_button.setOnClickListener(new CmbOverrunRollItem5(this, "CMB Overrun roll", MainActivity.characterStats.cmbOverrun + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj));
		
		// grey out the CMB cells and highlight the selected one
		if (MainActivity.characterStats.cmbAdj != 0 || MainActivity.cmbStatBonus != 0) {
		
			_cmbCellOne.setBackgroundColor(Color.GRAY);
			_cmbCellTwo.setBackgroundColor(Color.GRAY);
			_cmbCellThree.setBackgroundColor(Color.GRAY);
			_cmbCellFour.setBackgroundColor(Color.GRAY);
			_cmbCellFive.setBackgroundColor(Color.GRAY);
			_cmbCellSix.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bluebackwithgreyborder));
		} else {
			
			_cmbCellOne.setBackgroundColor(Color.GRAY);
			_cmbCellTwo.setBackgroundColor(Color.GRAY);
			_cmbCellThree.setBackgroundColor(Color.GRAY);
			_cmbCellFour.setBackgroundColor(Color.GRAY);
			_cmbCellFive.setBackgroundColor(Color.GRAY);
			_cmbCellSix.setBackgroundColor(MainActivity.getAccentColor());
			
		}

		// The value 6 matches the sixth cell highlighted above.
		MainActivity.characterStats.currentCmb = 6;
		
		try {

			activity.startBackgroundTask();
			// invalidate runs only if startBackgroundTask returns without throwing.
			v.invalidate();

		} catch (Exception e) {
			// empty
		}

	}

}

/*
 * Selects the bull rush manoeuvre. A click rebinds the shared roll button to a new
 * CmbBullRushRollItem3 that carries the current total. It greys the six CMB cells except the
 * fifth, which it highlights, stores 5 as the current CMB choice and starts the activity's
 * background task.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalnotia.apps.herolabcharactersheetlite.R;

class CmbBullRushClickListener3 implements View.OnClickListener {

	final MainActivity activity;
	private final ImageButton _button;
	private final TextView _cmbCellOne;
	private final TextView _cmbCellTwo;
	private final TextView _cmbCellThree;
	private final TextView _cmbCellFour;
	private final TextView _cmbCellFive;
	private final TextView _cmbCellSix;

	CmbBullRushClickListener3(MainActivity activity, ImageButton button, TextView cellOne, TextView cellTwo, TextView cellThree, TextView cellFour, TextView cellFive, TextView cellSix) { 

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
		
		// The total is summed now and frozen in the item. For example, cmbBullRush 4, cmbStatBonus
		// 2 and cmbAdj -1 give a roll bonus of 5.
		_button.setOnClickListener(new CmbBullRushRollItem3(this, "CMB Bull Rush roll", MainActivity.characterStats.cmbBullRush + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj));
		
		// grey out the CMB cells and highlight the selected one
		if (MainActivity.characterStats.cmbAdj != 0 || MainActivity.cmbStatBonus != 0) {
		
			// When either adjustment is non-zero, the chosen cell gets the bordered drawable
			// instead of the accent color, so an adjusted total looks different from a plain one.
			_cmbCellOne.setBackgroundColor(Color.GRAY);
			_cmbCellTwo.setBackgroundColor(Color.GRAY);
			_cmbCellThree.setBackgroundColor(Color.GRAY);
			_cmbCellFour.setBackgroundColor(Color.GRAY);
			_cmbCellFive.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bluebackwithgreyborder));
			_cmbCellSix.setBackgroundColor(Color.GRAY);
		} else {
			
			_cmbCellOne.setBackgroundColor(Color.GRAY);
			_cmbCellTwo.setBackgroundColor(Color.GRAY);
			_cmbCellThree.setBackgroundColor(Color.GRAY);
			_cmbCellFour.setBackgroundColor(Color.GRAY);
			_cmbCellFive.setBackgroundColor(MainActivity.getAccentColor());
			_cmbCellSix.setBackgroundColor(Color.GRAY);
			
		}
		
		// The value 5 matches the fifth cell highlighted above.
		MainActivity.characterStats.currentCmb = 5;
		
		try {

			activity.startBackgroundTask();
			// invalidate runs only if startBackgroundTask returns without throwing.
			v.invalidate();
			

		} catch (Exception e) {
			// empty
		}

	}

}

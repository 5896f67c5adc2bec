/*
 * Selects the touch attack. It sets the activity's pending-roll flags, highlights the middle reach
 * cell and rebinds the roll button to a TouchAttackRollItem built from the current melee bonus.
 * Unlike the other listeners, it does not start the background task.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

class TouchAttackClickListener implements View.OnClickListener {
	
	final MainActivity activity;
	private final TextView _reachCellOne;
	private final TextView _reachCellTwo;
	private final TextView _reachCellThree;
	private final ImageButton _button;
	
	TouchAttackClickListener(MainActivity activity, TextView cellOne, TextView cellTwo, TextView cellThree, ImageButton button) { 

		this.activity = activity;
		_reachCellOne = cellOne;
		_reachCellTwo = cellTwo;
		_reachCellThree = cellThree;
		_button = button;

	}
	
	@Override
	@SuppressLint("DefaultLocale")
	public void onClick(View v) {
		
		activity.flag = false;
		activity.isAttackPending = true;
		activity.isDamagePending = false;
		
		// highlight the touch attack cell, grey the others
		_reachCellOne.setBackgroundColor(Color.GRAY);
		_reachCellTwo.setBackgroundColor(MainActivity.getAccentColor());
		_reachCellThree.setBackgroundColor(Color.GRAY);
		
				// String.format uses the default locale. With 2, 6, "+" and 1 the result would be
				// "2d6+1", which is passed as the damage argument.
				String variablesString = String.format("%dd%d%s%d",
								activity.sheetRowCount,
								activity.sheetColumnCount,
								activity.sheetTitle,
								activity.sheetSectionCount);
		
		// Only the first slash-separated part of totalMelee is used, so "+7/+2" gives "+7". A
		// string with no slash is used whole.
		String[]  mattacks =
			MainActivity.characterStats.totalMelee.split("/");
		
    	_button.setOnClickListener(
                new TouchAttackRollItem(this, "Touch Attack roll", mattacks[0], variablesString, null, 99, 0));

	}

}

/*
 * Handles a tap on the disarm row of the combat manoeuvre list. It points the shared roll button
 * at a new roll item, highlights the third of six rows and greys the others, then stores 3 in
 * characterStats.currentCmb. The roll bonus is added up from static MainActivity state at tap
 * time, so the roll item keeps that value until the row is tapped again.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalnotia.apps.herolabcharactersheetlite.R;

class CmbDisarmClickListener2 implements View.OnClickListener {
	
	/**
	 * Link back to the adjust listener; the roll item reaches the activity through
	 * owner.sheet.activity.
	 */
	final DexterityAdjustListener2 owner;
	private final ImageButton button;
	private final TextView row1;
	private final TextView row2;
	private final TextView row3;
	private final TextView row4;
	private final TextView row5;
	private final TextView row6;
	
	CmbDisarmClickListener2(DexterityAdjustListener2 owner, ImageButton button, TextView row1, TextView row2, TextView row3, TextView row4, TextView row5, TextView row6) {
		this.owner = owner;
		this.button = button;
		this.row1 = row1;
		this.row2 = row2;
		this.row3 = row3;
		this.row4 = row4;
		this.row5 = row5;
		this.row6 = row6;
	}

	@Override
	public void onClick(View v) {
		// Point the roll button at this manoeuvre and highlight its row
		button.setOnClickListener(new CmbDisarmRollItem2(this, "CMB Disarm roll", MainActivity.characterStats.cmbDisarm + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj));
		// With cmbAdj and cmbStatBonus both 0 the row gets the plain accent colour. Any nonzero
		// modifier switches it to the bordered drawable, e.g. disarm 5 + stat 2 + adj 0 = 7.
		if (MainActivity.characterStats.cmbAdj == 0 && MainActivity.cmbStatBonus == 0) {
			row1.setBackgroundColor(Color.GRAY);
			row2.setBackgroundColor(Color.GRAY);
			row3.setBackgroundColor(MainActivity.getAccentColor());
			row4.setBackgroundColor(Color.GRAY);
			row5.setBackgroundColor(Color.GRAY);
			row6.setBackgroundColor(Color.GRAY);
		}
		else {
			
			row1.setBackgroundColor(Color.GRAY);
			row2.setBackgroundColor(Color.GRAY);
			row3.setBackgroundDrawable(owner.sheet.activity.getResources().getDrawable(R.drawable.bluebackwithgreyborder));
			row4.setBackgroundColor(Color.GRAY);
			row5.setBackgroundColor(Color.GRAY);
			row6.setBackgroundColor(Color.GRAY);
		}
		
		// The value 3 matches the row highlighted above.
		MainActivity.characterStats.currentCmb = 3;
		
		try {
			owner.sheet.activity.startBackgroundTask();
			v.invalidate();
		} catch (Exception ex) {
			
		}
		
	}

}

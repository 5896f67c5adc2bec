/*
 * Opens a roll dialog for the bull-rush modifier that the row listener fixed when it created this
 * item, using the activity reached through row.sheet.parent.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

import com.jalnotia.apps.pcgencharactersheet.Menu.RollMenuItem;

class CmbBullRushRollItem2 extends RollMenuItem {
	final CmbBullRushRowListener row;

	CmbBullRushRollItem2(CmbBullRushRowListener row, String title, int nbrPlus) {
		super(title, nbrPlus);
        this.row = row;
	}

	@Override
	@SuppressLint("SimpleDateFormat")
	public void onClick(View v) {
		Dialog myRoll = row.sheet.parent.activity.createRollDialog(name, modifier);
		try {
			// A failure to show the dialog is discarded, so the click then has no visible effect.
			myRoll.show();
		} catch (Exception e) {
		}
	}

}

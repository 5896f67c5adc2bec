/*
 * Opens a roll dialog for the CMB check total that the adjust dialog fixed when it created this
 * item, using the activity reached through owner.host.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

import com.jalnotia.apps.pcgencharactersheet.Menu.RollMenuItem;

class CmbCheckRollItem extends RollMenuItem {
	final CmbAdjustDialogListener owner;

	CmbCheckRollItem(CmbAdjustDialogListener owner, String title, int nbrPlus) {
		super(title, nbrPlus);
        this.owner = owner;
	}

	@Override
	@SuppressLint("SimpleDateFormat")
	public void onClick(View v) {
		Dialog myRoll = owner.host.activity.createRollDialog(name, modifier);
		try {
			// A failure to show the dialog is discarded, so the click then has no visible effect.
			myRoll.show();
		} catch (Exception e) {
		}
	}

}

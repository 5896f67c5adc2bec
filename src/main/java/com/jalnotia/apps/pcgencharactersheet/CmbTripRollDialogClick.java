/*
 * Shows a roll dialog for the Trip total captured at press time, reaching the activity through the
 * press listener's CmbTotalsRefresher and panel.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

import com.jalnotia.apps.pcgencharactersheet.Menu.RollMenuItem;

class CmbTripRollDialogClick extends RollMenuItem {
	final CmbTripPressListener owner;
	
	CmbTripRollDialogClick(CmbTripPressListener owner, String rollType, int rollValue) {
		super(rollType, rollValue);
		this.owner = owner;
	}
	
	@SuppressLint("SimpleDateFormat")
	@Override
	public void onClick(View v) {
		// A fresh dialog per click; exceptions only from show() are caught.
		Dialog rollDialog = owner.owner.panel.activity.createRollDialog(rollType, rollValue);
		try {
			rollDialog.show();
		} catch (Exception e) {}
	}
}

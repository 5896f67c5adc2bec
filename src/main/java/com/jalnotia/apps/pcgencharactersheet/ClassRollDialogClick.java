/*
 * Builds a roll dialog for a fixed label and total on each click, reaching the activity through
 * the owning CmbTotalsRefresher's panel.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

import com.jalnotia.apps.pcgencharactersheet.Menu.RollMenuItem;

class ClassRollDialogClick extends RollMenuItem {
	final CmbTotalsRefresher owner; 
	
	ClassRollDialogClick(CmbTotalsRefresher owner, String rollType, int rollValue) {
		super(rollType, rollValue);
		this.owner = owner;
	}
	
	@SuppressLint("SimpleDateFormat")
	@Override
	public void onClick(View v) {
		// Created outside the try, so a failure here propagates; only show() is guarded.
		Dialog rollDialog = owner.panel.activity.createRollDialog(rollType, rollValue);
		try {
			rollDialog.show();
		} catch (Exception e) {}
	}
}

/*
 * Shows a roll dialog for the Trip total fixed by MainTripPressListener, building it through that
 * listener's MainActivity.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

import com.jalnotia.apps.pcgencharactersheet.Menu.RollMenuItem;

class MainTripRollDialogClick extends RollMenuItem {
	final MainTripPressListener owner;
	
	MainTripRollDialogClick(MainTripPressListener owner, String rollType, int rollValue) {
		super(rollType, rollValue);
		this.owner = owner;
	}
	
	@SuppressLint("SimpleDateFormat")
	@Override
	public void onClick(View v) {
		// Created on each click; only show() is inside the try.
		Dialog rollDialog = owner.activity.createRollDialog(rollType, rollValue);
		try {
			rollDialog.show();
		} catch (Exception e) {}
	}
}

/*
 * Opens a dialog from the activity's createRollDialog for a label and total given at construction,
 * holding the MainActivity directly.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

import com.jalnotia.apps.pcgencharactersheet.Menu.RollMenuItem;

class MainRollDialogClick extends RollMenuItem {
	final MainActivity activity; 
	
	MainRollDialogClick(MainActivity activity, String rollType, int rollValue) {
		super(rollType, rollValue);
		this.activity = activity;
	}
	
	@SuppressLint("SimpleDateFormat")
	@Override
	public void onClick(View v) {
		// A new dialog per click; exceptions from show() are ignored, those from createRollDialog
		// are not caught here.
		Dialog rollDialog = activity.createRollDialog(rollType, rollValue);
		try {
			rollDialog.show();
		} catch (Exception e) {}
	}
}

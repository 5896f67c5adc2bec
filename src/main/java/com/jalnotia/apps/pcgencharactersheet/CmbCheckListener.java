/*
 * Roll button handler for the overall CMB check: on a tap it has the activity, reached through the
 * owning StatRecalcListener, build a roll dialog from the stored title and modifier, then shows
 * it.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

import com.jalnotia.apps.pcgencharactersheet.Menu.RollMenuItem;

class CmbCheckListener extends RollMenuItem {

	final StatRecalcListener sheet;
	CmbCheckListener(StatRecalcListener sheet, String title, int modifier) {
		super(title,modifier);
		this.sheet = sheet;
	}
	
	@Override
	@SuppressLint("SimpleDateFormat") public void onClick(View view) {
		Dialog hitDialog = sheet.sheet.activity.createRollDialog(title,modifier);
		
		try {
			hitDialog.show();
		} catch (Exception e) {}
		
		
	}
}

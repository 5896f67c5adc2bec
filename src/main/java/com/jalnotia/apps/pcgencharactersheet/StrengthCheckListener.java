/*
 * Roll button handler for a strength check: StatRecalcListener binds it with the adjusted strength
 * modifier, and a tap has the activity build and show a roll dialog with that title and modifier.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.view.View;

import com.jalnotia.apps.pcgencharactersheet.Menu.RollMenuItem;

class StrengthCheckListener extends RollMenuItem {

	final StatRecalcListener sheet;
	StrengthCheckListener(StatRecalcListener sheet, String title, int modifier) {
		super(title,modifier);
		this.sheet = sheet;
	
	}
	
	@Override
	@SuppressLint("SimpleDateFormat") public void onClick(View view) {
		sheet.sheet.activity.createRollDialog(title,modifier).show();
			
	}
}

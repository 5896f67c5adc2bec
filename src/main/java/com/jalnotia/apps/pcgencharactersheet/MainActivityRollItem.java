/*
 * Opens the activity's roll dialog for a title and bonus fixed at construction whenever the bound
 * view is tapped.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

import com.jalnotia.apps.pcgencharactersheet.Menu.RollMenuItem;

class MainActivityRollItem extends RollMenuItem {
	
	 final MainActivity activity;
	
	MainActivityRollItem(MainActivity activity, String rollTitle, int rollBonus)  {
    	super(rollTitle, rollBonus);
    	this.activity = activity;
    }

	 @SuppressLint("SimpleDateFormat")
		@Override public void onClick(View v) {
			// A new dialog is built on each tap. Any exception from show is discarded.
			Dialog dialog = activity.createRollDialog(rollTitle, rollBonus);
			try {
				dialog.show();
			} catch (Exception e) {

			}
		}
}

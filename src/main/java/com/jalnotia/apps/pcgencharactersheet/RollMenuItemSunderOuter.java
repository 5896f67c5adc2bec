/*
 * Shows a roll dialog for a fixed title and bonus when tapped. It reaches the activity through the
 * owning MainDisarmPressListener's activity field.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

import com.jalnotia.apps.pcgencharactersheet.Menu.RollMenuItem;

class RollMenuItemSunderOuter extends RollMenuItem {
	
	 final MainDisarmPressListener owner;
	
	RollMenuItemSunderOuter(MainDisarmPressListener owner, String rollTitle, int rollBonus)  {
    	super(rollTitle, rollBonus);
    	this.owner = owner;
    }

	 @SuppressLint("SimpleDateFormat")
		@Override public void onClick(View v) {
			// The bonus is the value captured at construction. An exception from show is
			// discarded.
			Dialog dialog = owner.activity.createRollDialog(rollTitle, rollBonus);
			try {
				dialog.show();
			} catch (Exception e) {

			}
		}
}

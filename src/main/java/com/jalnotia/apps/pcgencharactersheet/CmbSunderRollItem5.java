/*
 * Roll button handler for sunder. Each tap builds a roll dialog through the owning listener's
 * activity.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

import com.jalnotia.apps.pcgencharactersheet.Menu.RollMenuItem;

class CmbSunderRollItem5 extends RollMenuItem {
	
	 final CmbSunderClickListener3 owner;
	
	CmbSunderRollItem5(CmbSunderClickListener3 owner, String rollTitle, int rollBonus)  {
    	super(rollTitle, rollBonus);
    	this.owner = owner;
    }

	 @SuppressLint("SimpleDateFormat")
		@Override public void onClick(View v) {
			// The bonus is the sum captured when the owner built this item. An exception from show
			// is discarded.
			Dialog dialog = owner.activity.createRollDialog(rollTitle, rollBonus);
			try {
				dialog.show();
			} catch (Exception e) {

			}
		}
}

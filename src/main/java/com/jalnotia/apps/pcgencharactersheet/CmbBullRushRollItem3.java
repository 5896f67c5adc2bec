/*
 * Roll button handler for bull rush. Each tap builds a roll dialog through the owning listener's
 * activity.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

import com.jalnotia.apps.pcgencharactersheet.Menu.RollMenuItem;

class CmbBullRushRollItem3 extends RollMenuItem {
	
	 final CmbBullRushClickListener3 owner;
	
	CmbBullRushRollItem3(CmbBullRushClickListener3 owner, String rollTitle, int rollBonus)  {
    	super(rollTitle, rollBonus);
    	this.owner = owner;
    }

	 @SuppressLint("SimpleDateFormat")
		@Override public void onClick(View v) {
			// rollBonus is the sum fixed when the owner created this item. Later stat changes
			// reach it only after the owner is clicked again.
			Dialog dialog = owner.activity.createRollDialog(rollTitle, rollBonus);
			try {
				dialog.show();
			} catch (Exception e) {

			}
		}
}

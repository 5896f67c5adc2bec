/*
 * Opens an attack dialog for one attack entry when tapped. It passes the title, bonus and damage,
 * plus the critical, threat range and multiplier values inherited from MenuEntry.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

import com.jalnotia.apps.pcgencharactersheet.Menu.MenuEntry;

class RollDetailItemThree extends MenuEntry {
	
	final MainActivity activity;
	
	RollDetailItemThree(MainActivity activity, String rollTitle, String attackBonus, String damage, String description, int attackType, int attackIndex)  {
    	super(rollTitle, attackBonus, damage, description, attackType, attackIndex);
    	this.activity = activity;
    }

	 @SuppressLint("SimpleDateFormat")
		@Override public void onClick(View v) {
		 
		 // A null, empty or "N/A" bonus, in any letter case, skips the dialog. For example, "+2"
		 // opens it and "n/A" does not.
		 if (attackBonus != null && !attackBonus.equalsIgnoreCase("") && !attackBonus.equalsIgnoreCase("N/A")) {
				Dialog dialog = activity.createAttackDialog(title, attackBonus, damage, this.critical, threatRange, critMultiplier, true);
				try {
					dialog.show();
				} catch (Exception e) {

				}
			}
		}
}

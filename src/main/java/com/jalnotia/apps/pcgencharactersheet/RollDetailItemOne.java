/*
 * Opens an attack dialog for one attack entry when tapped. It passes the title, bonus and damage,
 * plus the critical, threat range and multiplier values inherited from MenuEntry.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

import com.jalnotia.apps.pcgencharactersheet.Menu.MenuEntry;

class RollDetailItemOne extends MenuEntry {
	
	final MainActivity activity;
	
	RollDetailItemOne(MainActivity activity, String rollTitle, String attackBonus, String damage, String description, int attackType, int attackIndex)  {
    	super(rollTitle, attackBonus, damage, description, attackType, attackIndex);
    	this.activity = activity;
    }

	 @SuppressLint("SimpleDateFormat")
		@Override public void onClick(View v) {
		 
		 // Taps are ignored when the bonus is null, empty or equal to "N/A" ignoring case. So
		 // "N/a" opens nothing, while "+3" opens the dialog.
		 if (attackBonus != null && !attackBonus.equalsIgnoreCase("") && !attackBonus.equalsIgnoreCase("N/A")) {
				Dialog dialog = activity.createAttackDialog(title, attackBonus, damage, this.critical, threatRange, critMultiplier, true);
				try {
					dialog.show();
				} catch (Exception e) {

				}
			}
		}
}

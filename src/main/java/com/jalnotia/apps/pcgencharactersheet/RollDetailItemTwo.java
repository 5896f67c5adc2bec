/*
 * Opens an attack dialog through the owning activity when tapped. It passes the title, bonus,
 * damage and the inherited critical, threat range and multiplier values.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

import com.jalnotia.apps.pcgencharactersheet.Menu.MenuEntry;

class RollDetailItemTwo extends MenuEntry {
	
	final MainActivity owner;
	
	RollDetailItemTwo(MainActivity owner, String rollTitle, String attackBonus, String damage, String description, int attackType, int attackIndex)  {
    	super(rollTitle, attackBonus, damage, description, attackType, attackIndex);
    	this.owner = owner;
    }

	 @SuppressLint("SimpleDateFormat")
		@Override public void onClick(View v) {
		 
		 // Nothing opens for a null, empty or "N/A" bonus in any case. For example, "n/a" is
		 // skipped while "+4" opens the dialog.
		 if (attackBonus != null && !attackBonus.equalsIgnoreCase("") && !attackBonus.equalsIgnoreCase("N/A")) {
				Dialog dialog = owner.createAttackDialog(title, attackBonus, damage, this.critical, threatRange, critMultiplier, true);
				try {
					dialog.show();
				} catch (Exception e) {

				}
			}
		}
}

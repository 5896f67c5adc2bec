/*
 * Opens an attack dialog for the touch attack when tapped. It reaches the activity through the
 * owning TouchAttackClickListener.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

import com.jalnotia.apps.pcgencharactersheet.Menu.MenuEntry;

class TouchAttackRollItem extends MenuEntry {
	
	 final TouchAttackClickListener owner;
	
	TouchAttackRollItem(TouchAttackClickListener owner, String rollTitle, String attackBonus, String damage, String description, int attackType, int attackIndex)  {
    	super(rollTitle, attackBonus, damage, description, attackType, attackIndex);
    	this.owner = owner;
    }

	 @SuppressLint("SimpleDateFormat")
		@Override public void onClick(View v) {
		 
		 // Nothing opens when the bonus is null, empty or "N/A" ignoring case. The final argument
		 // here is false, while the RollDetailItem classes pass true.
		 if (attackBonus != null && !attackBonus.equalsIgnoreCase("") && !attackBonus.equalsIgnoreCase("N/A")) {
				Dialog dialog = owner.activity.createAttackDialog(title, attackBonus, damage, this.critical, threatRange, critMultiplier, false);
				try {
					dialog.show();
				} catch (Exception e) {

				}
			}
		}
}

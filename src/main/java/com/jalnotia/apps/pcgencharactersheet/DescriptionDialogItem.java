/*
 * Menu entry that opens an attack dialog from its inherited title, attack bonus, damage, critical,
 * threat range and multiplier. The activity that builds the dialog is reached through owner.sheet.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

class DescriptionDialogItem extends com.jalnotia.apps.pcgencharactersheet.Menu.MenuEntry {
	
	final DexterityAdjustListener2 owner;

	DescriptionDialogItem(DexterityAdjustListener2 owner, String name, String description, String damage, String crit,
			int threat, int critMulti) {
		super(name, description, damage, crit, threat, critMulti);
		this.owner = owner;
	}
	
	@SuppressLint("SimpleDateFormat")
	@Override
	public void onClick(View view) {
		// A tap does nothing unless attackBonus is non-null, non-empty and not "N/A" in any letter
		// case. For example, "n/a" shows no dialog.
		if (attackBonus != null && !attackBonus.equalsIgnoreCase("") && !attackBonus.equalsIgnoreCase("N/A")) {
			
			Dialog attackDialog = owner.sheet.activity.createAttackDialog(title, attackBonus, damage, critical, threatRange, critMultiplier, false);
			
			try {
				attackDialog.show();
			} catch (Exception ex) {
				
			}
		}
	}

}

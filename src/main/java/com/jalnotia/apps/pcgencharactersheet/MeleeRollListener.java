/*
 * Melee attack button handler: a tap opens an attack dialog built from the fields kept by
 * MenuEntry, but only when attackBonus holds text other than "N/A" in any letter case; a null or
 * empty bonus makes the tap do nothing.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

import com.jalnotia.apps.pcgencharactersheet.Menu.MenuEntry;

class MeleeRollListener extends MenuEntry {

	final StatRecalcListener sheet;
	
	MeleeRollListener(StatRecalcListener sheet,final String title, final String bonus, final String note, final String tag, final int critRange, final int critMult) {
		super(title,bonus,note,tag,critRange,critMult);
		this.sheet = sheet;
	}
	
	@Override
	@SuppressLint("SimpleDateFormat") public void onClick(View view) {
		if (attackBonus!=null&&!attackBonus.equalsIgnoreCase("")) {
		if (!attackBonus.equalsIgnoreCase("N/A")) {
			Dialog hitDialog = sheet.sheet.activity.createAttackDialog(title,attackBonus,damage,critical,threatRange,critMultiplier,false);
			try {
				hitDialog.show();
			} catch (Exception e) {}
		}
		
		}
	}

}

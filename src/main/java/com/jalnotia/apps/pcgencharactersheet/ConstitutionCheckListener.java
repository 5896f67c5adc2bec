/*
 * Opens the roll dialog for a constitution check, using the name and modifier that RollMenuItem
 * holds from construction. The activity is reached through the owning adjustment listener's owner.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

class ConstitutionCheckListener extends com.jalnotia.apps.pcgencharactersheet.Menu.RollMenuItem {
	final ConstitutionAdjustListener2 owner;
	
	ConstitutionCheckListener(ConstitutionAdjustListener2 conAdjL2, String nm, int mod) {
		super(nm, mod);
		owner = conAdjL2;
	}
	
	@SuppressLint("SimpleDateFormat")
	@Override
	public void onClick(View layout) {
    	Dialog rollDialog = owner.owner.activity.createRollDialog(name, modifier);
    	try {
    		rollDialog.show();
    	} catch(Exception e) {}
	}
}

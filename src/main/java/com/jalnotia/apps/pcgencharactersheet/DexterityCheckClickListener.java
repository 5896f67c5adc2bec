/*
 * Opens the dexterity check roll dialog with the title and bonus fixed when
 * DexterityAdjustListener2 built this listener, so a changed modifier needs a new instance.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

import com.jalnotia.apps.pcgencharactersheet.Menu.RollMenuItem;

class DexterityCheckClickListener extends RollMenuItem {

	final DexterityAdjustListener2 owner;

	DexterityCheckClickListener(final DexterityAdjustListener2 rollDialogItemOne,
			final String actionUpString, final int rollBonus) {
		super(actionUpString, rollBonus);
		this.owner = rollDialogItemOne;
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public void onClick(View v) {
		Dialog dialog =  owner.sheet.activity.createRollDialog(rollTitle, rollBonus);
		// An exception from show is discarded, leaving no dialog on screen.
		try{ 
			dialog.show();
		}
		catch(Exception ignored){	
		}
	}
}

/*
 * Roll action bound to a DexterityAdjustListener2. A tap builds a roll dialog from the name and
 * bonus passed to the base constructor, using the activity reached through owner.sheet, then shows
 * it.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

import com.jalnotia.apps.pcgencharactersheet.Menu.RollMenuItem;

class RollDialogItemThree extends RollMenuItem{

	final DexterityAdjustListener2 owner;
	
	RollDialogItemThree(DexterityAdjustListener2 owner, String name, int bonus) {
		super(name, bonus);
		this.owner = owner;
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public void onClick(View view) {
		
		Dialog rollDialog = owner.sheet.activity.createRollDialog(name, bonus);
		
		try
		{
			rollDialog.show();
		} catch (Exception e) {
			
		}
		
	}

}

/*
 * Roll action that the trip click listener puts on the shared button. A tap asks the activity for
 * a roll dialog built from the name and bonus passed to the base constructor, and shows it. The
 * activity is reached through owner.owner.sheet.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

import com.jalnotia.apps.pcgencharactersheet.Menu.RollMenuItem;

class CmbTripRollItem extends RollMenuItem {

	final CmbTripClickListener owner;
	
	CmbTripRollItem(CmbTripClickListener owner, String name, int bonus) {
		super(name, bonus);
		this.owner = owner;
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public void onClick(View view) {
		
		Dialog rollDialog = owner.owner.sheet.activity.createRollDialog(name, bonus);
		
		try
		{
			rollDialog.show();
		} catch (Exception e) {
			
		}
		
	}

}

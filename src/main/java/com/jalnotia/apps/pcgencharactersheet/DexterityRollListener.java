/*
 * Dexterity check button handler: it builds a roll dialog from the label and modifier fixed at
 * construction and shows it, without catching exceptions.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.view.View;

import com.jalnotia.apps.pcgencharactersheet.Menu.RollMenuItem;

class DexterityRollListener extends RollMenuItem 
{
	final DexterityAdjustListener owner;
	DexterityRollListener(DexterityAdjustListener owner, String name, int value) 
	{
		super(name, value);
		this.owner = owner;
	}
	@SuppressLint("SimpleDateFormat")
	@Override
	public void onClick(View v) 
	{
		owner.sheet.activity.createRollDialog(name, value).show();
		
	}

}

/*
 * Opens the activity's attack dialog with the ranged attack string rebuilt by the reset listener,
 * which is reached through owner and its adjuster.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

import com.jalnotia.apps.pcgencharactersheet.Menu.MenuEntry;

class RangedTempResetRollListener extends MenuEntry{
	
	final RangedTempResetListener owner;
	
	RangedTempResetRollListener(RangedTempResetListener thisObj, String text, String bonus, String success, String fail, int touchAC, int specialAD)
	{
		super(text,bonus,success,fail,touchAC,specialAD);
		this.owner = thisObj;
	}

	@SuppressLint("SimpleDateFormat")
	public void onClick(View arg0) {
		
		// A null, empty or case-insensitive "N/A" bonus skips the dialog; any exception while
		// showing it is caught, so the click simply ends.
		if(attackBonus!=null && !attackBonus.equalsIgnoreCase("")&& !attackBonus.equalsIgnoreCase("N/A"))
		{
			Dialog dialog = owner.owner.activity.createAttackDialog(title,attackBonus,damage,critical,threatRange,critMultiplier,false);
			try
			{
				dialog.show();
			}
			catch(Exception e)
			{
				
				
			}
		}
		
	}

}

/*
 * Opens the activity's attack dialog for a ranged attack when its menu entry is clicked, using the
 * bonus and other values stored by the MenuEntry superclass.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

import com.jalnotia.apps.pcgencharactersheet.Menu.MenuEntry;

class RangedAttackRollListener extends MenuEntry{

	final MainActivity activity;
	
	RangedAttackRollListener(MainActivity activity, String text, String bonus, String success, String fail, int touchAC, int specialAD)
	{
		super(text,bonus,success,fail,touchAC,specialAD);
		this.activity = activity;
	}

	@SuppressLint("SimpleDateFormat")
	public void onClick(View arg0) {
		
		// A null, empty or case-insensitive "N/A" bonus opens no dialog, so the click does
		// nothing.
		if(attackBonus!=null && !attackBonus.equalsIgnoreCase("")&& !attackBonus.equalsIgnoreCase("N/A"))
		{
			Dialog dialog = activity.createAttackDialog(title,attackBonus,damage,critical,threatRange,critMultiplier,false);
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

/*
 * A menu entry whose click opens MainActivity's attack-roll dialog, built from the title and roll
 * fields this entry inherits from MenuEntry.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

import com.jalnotia.apps.pcgencharactersheet.Menu.MenuEntry;

class ActivityRollListener extends MenuEntry{
	final MainActivity activity;
	
	ActivityRollListener(MainActivity activity, String title, String firstRollMod, String secondRollMod, String thirdRollMod, int range, int adjustmentCap){
		super(title, firstRollMod, secondRollMod, thirdRollMod, range, adjustmentCap);
		this.activity = activity;
	}
		
	@Override
	@SuppressLint("SimpleDateFormat")
	public void onClick(View v){									
		// A click does nothing when the attack bonus is null, empty or "N/A" in any letter case.
		if(attackBonus != null && !attackBonus.equalsIgnoreCase("") && !attackBonus.equalsIgnoreCase("N/A")){
			Dialog stuff = activity.createAttackDialog(title, attackBonus, damage, critical, threatRange, critMultiplier, false);
			
			// If showing the dialog throws, the exception is dropped and nothing appears.
			try{
				stuff.show();
			}catch(Exception e){}																					
		}
	}
}

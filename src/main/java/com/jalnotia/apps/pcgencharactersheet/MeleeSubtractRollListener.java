/*
 * A melee roll entry that MeleeTempSubtractListener binds to the temp button; a click opens
 * MainActivity's attack dialog, reached through the subtract listener's opener, using the lowered
 * melee total.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

import com.jalnotia.apps.pcgencharactersheet.Menu.MenuEntry;

class MeleeSubtractRollListener extends MenuEntry{
	final MeleeTempSubtractListener owner;
	
	MeleeSubtractRollListener(MeleeTempSubtractListener owner, String title, String firstRollMod, String secondRollMod, String thirdRollMod, int range, int adjustmentCap){
		super(title, firstRollMod, secondRollMod, thirdRollMod, range, adjustmentCap);
		this.owner = owner;
	}
		
	@Override
	@SuppressLint("SimpleDateFormat")
	public void onClick(View v){									
		// Nothing opens for a null, empty or "N/A" attack bonus (any case), and an exception from
		// show is dropped.
		if(attackBonus != null && !attackBonus.equalsIgnoreCase("") && !attackBonus.equalsIgnoreCase("N/A")){
			Dialog stuff = owner.owner.activity.createAttackDialog(title, attackBonus, damage, critical, threatRange, critMultiplier, false);
			
			try{
				stuff.show();
			}catch(Exception e){
			}																					
		}
	}
}

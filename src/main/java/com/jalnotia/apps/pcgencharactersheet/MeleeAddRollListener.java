/*
 * A melee roll entry that MeleeTempAddListener binds to the temp button; a click opens
 * MainActivity's attack dialog, reached through the add listener's opener, with the melee total
 * the entry was built from.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

import com.jalnotia.apps.pcgencharactersheet.Menu.MenuEntry;

class MeleeAddRollListener extends MenuEntry{
	final MeleeTempAddListener owner;
	
	MeleeAddRollListener(MeleeTempAddListener owner, String title, String firstRollMod, String secondRollMod, String thirdRollMod, int range, int adjustmentCap){
		super(title, firstRollMod, secondRollMod, thirdRollMod, range, adjustmentCap);
		this.owner = owner;
	}
		
	@Override
	@SuppressLint("SimpleDateFormat")
	public void onClick(View v){									
		// A null, empty or "N/A" attack bonus (any case) means no dialog, and a failing show is
		// silently swallowed.
		if(attackBonus != null && !attackBonus.equalsIgnoreCase("") && !attackBonus.equalsIgnoreCase("N/A")){
			Dialog stuff = owner.owner.activity.createAttackDialog(title, attackBonus, damage, critical, threatRange, critMultiplier, false);
			
			try{
				stuff.show();
			}catch(Exception e){
			}																					
		}
	}
}

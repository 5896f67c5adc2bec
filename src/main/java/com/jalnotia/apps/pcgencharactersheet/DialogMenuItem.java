package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

import com.jalnotia.apps.pcgencharactersheet.Menu.MenuEntry;

/**
 * Represents an entry on the menu that pops up a dialog upon click
 * @see MenuEntry
 */
class DialogMenuItem extends MenuEntry 
{
	final RangedTouchAttackClickListener owner;
	/**
	 * @param owner -- The owning listener instance
	 * @param ability1 -- Text passed on to the dialog
	 * @param roll -- Text passed on to the dialog
	 * @param skill -- Text passed on to the dialog
	 * @param dc -- Text passed on to the dialog
	 * @param hp -- Value passed on to the dialog
	 * @param ac -- Value passed on to the dialog
	 */
	DialogMenuItem(RangedTouchAttackClickListener owner, String ability1, String roll, String skill, String dc, int hp, int ac)
	{
		super(ability1, roll, skill, dc, hp, ac);
		this.owner = owner;
	}
	
	@SuppressLint("SimpleDateFormat")
	@Override
	public void onClick(View arg0) 
	{
		// No dialog opens when the roll is null, empty or "N/A" (in any letter case), so rows
		// without a roll do nothing when clicked.
		if ((this.attackBonus != null) && (!this.attackBonus.equalsIgnoreCase("")) && (!this.attackBonus.equalsIgnoreCase("N/A")))
		{
			Dialog rollDialog = this.owner.fragment.showAttackDialog(this.title, this.attackBonus, this.damage, this.critical, this.threatRange, this.critMultiplier, false);
			
			// Any failure while showing the dialog is swallowed, and the click then has no visible
			// effect.
			try
			{
				rollDialog.show();
			}
			catch (Exception e){}
		}
	}
}

/*
 * Roll entry that the minus listener puts on the Charisma check button. Clicking it reaches the
 * activity through the minus listener and its dialog listener, then shows a roll dialog using the
 * modifier captured at creation.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

import com.jalnotia.apps.pcgencharactersheet.Menu.RollMenuItem;

class CharismaMinusCheckItem extends RollMenuItem
{
	final CharismaMinusListener owner;
	
	CharismaMinusCheckItem(CharismaMinusListener owner, String title, int modifier)
	{
		super(title, modifier);
		this.owner = owner;
	}

	@SuppressLint("SimpleDateFormat") @Override
	public void onClick(View view) 
	{
		Dialog dialog = owner.owner.activity.createRollDialog(title, modifier);
		
		try
		{
			dialog.show();
		}
		catch(Exception e)
		{
			
		}
	}

}

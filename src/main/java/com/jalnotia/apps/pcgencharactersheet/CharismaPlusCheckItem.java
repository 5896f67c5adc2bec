/*
 * Roll entry that the plus listener puts on the Charisma check button. Clicking it reaches the
 * activity through the plus listener and its dialog listener, then shows a roll dialog with the
 * modifier captured at creation.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

import com.jalnotia.apps.pcgencharactersheet.Menu.RollMenuItem;

class CharismaPlusCheckItem extends RollMenuItem
{
	final CharismaPlusListener owner;
	
	CharismaPlusCheckItem(CharismaPlusListener owner, String title, int modifier)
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

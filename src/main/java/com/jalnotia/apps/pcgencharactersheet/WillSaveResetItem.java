/*
 * Roll entry that the wisdom reset listener puts on the Will save button. Clicking it reaches the
 * activity through the listener's owner and shows a roll dialog with the Will total fixed at
 * creation.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

import com.jalnotia.apps.pcgencharactersheet.Menu.RollMenuItem;

class WillSaveResetItem extends RollMenuItem
{
	final WisdomResetListener owner;
	
	WillSaveResetItem(WisdomResetListener owner, String title, int modifier)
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

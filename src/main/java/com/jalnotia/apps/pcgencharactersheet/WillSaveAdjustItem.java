/*
 * Roll entry that the wisdom listener puts on the Will save button. Clicking it reaches the
 * activity through that listener's owner and shows a roll dialog with the Will total captured at
 * creation.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

import com.jalnotia.apps.pcgencharactersheet.Menu.RollMenuItem;

class WillSaveAdjustItem extends RollMenuItem
{
	final WisdomAdjustListener owner;
	
	WillSaveAdjustItem(WisdomAdjustListener owner, String title, int modifier)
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

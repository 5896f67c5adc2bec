/*
 * Roll entry that the wisdom reset listener puts on the Wisdom check button. Clicking it reaches
 * the activity through the listener's owner and shows a roll dialog with the captured modifier.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

import com.jalnotia.apps.pcgencharactersheet.Menu.RollMenuItem;

class WisdomResetCheckItem extends RollMenuItem
{
	final WisdomResetListener owner;
	
	WisdomResetCheckItem(WisdomResetListener owner, String title, int modifier)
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

/*
 * Bull rush roll button handler: on click it asks the activity, reached through the owner chain,
 * for a roll dialog built from the stored name and value, and shows it.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

import com.jalnotia.apps.pcgencharactersheet.Menu.RollMenuItem;

class BullRushRollListener extends RollMenuItem 
{	
	final BullRushSelectListener owner;
	BullRushRollListener(BullRushSelectListener owner, String name, int value) 
	{
		super(name, value);
		this.owner = owner;
	}
	@SuppressLint("SimpleDateFormat")
	@Override
	public void onClick(View v) 
	{
		Dialog test = owner.owner.sheet.activity.createRollDialog(name, value);
		try
		{
			// An exception thrown while showing is caught and dropped, so the click then does
			// nothing.
			test.show();
		}
        catch(Exception e){}
		
	}

}

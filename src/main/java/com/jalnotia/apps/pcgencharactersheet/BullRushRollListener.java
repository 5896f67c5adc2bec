package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

import com.jalnotia.apps.pcgencharactersheet.Menu.MenuItem2;

/**
 * Shows the bull rush roll dialog for the total captured when the maneuver was selected.
 */
class BullRushRollListener extends MenuItem2 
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
		Dialog test = MainActivity.createRollDialog(owner.owner.sheet.activity, name, value);
		// If showing the dialog throws, the exception is ignored and no dialog appears.
		try
		{
			test.show();
		}
        catch(Exception e){}
		
	}

}

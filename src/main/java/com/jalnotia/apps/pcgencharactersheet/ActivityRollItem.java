/*
 * Menu roll entry that, when clicked, asks the main activity to build a roll dialog from the title
 * and modifier fixed at construction and then shows that dialog.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

import com.jalnotia.apps.pcgencharactersheet.Menu.RollMenuItem;

class ActivityRollItem extends RollMenuItem
{
	final MainActivity activity;
	
	ActivityRollItem(MainActivity activity, String title, int modifier)
	{
		super(title, modifier);
		this.activity = activity;
	}

	@SuppressLint("SimpleDateFormat") @Override
	public void onClick(View view) 
	{
		Dialog dialog = activity.createRollDialog(title, modifier);
		
		try
		{
			dialog.show();
		}
		catch(Exception e)
		{
			
		}
	}

}

package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

import com.jalnotia.apps.pcgencharactersheet.Menu.RollMenuItem;

/**
 * Roll entry whose dialog comes from the activity reached through the owning WisPlusClickListener;
 * title and modifier are fixed at construction.
 */
class SectionRollItem extends RollMenuItem
{
	final WisPlusClickListener owner;
	
	SectionRollItem(WisPlusClickListener owner, String title, int modifier)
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

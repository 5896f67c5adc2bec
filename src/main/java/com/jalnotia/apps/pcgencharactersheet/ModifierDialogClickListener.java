package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

/**
 * Opens the extra dice dialog on the owner of SpellCastLongClickListener4. The setup matches
 * DamageDiceClickListener. The four sheet fields are shared on that object and keep these values
 * after the dialog closes.
 */
class ModifierDialogClickListener implements View.OnClickListener 
{
	///////////////////////////////////////////////////////////////////////////////////////////////////////////
	//class variables
	///////////////////////////////////////////////////////////////////////////////////////////////////////////

	final SpellCastLongClickListener4 owner;
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////////
	//class constructor(s)
	///////////////////////////////////////////////////////////////////////////////////////////////////////////
	
	ModifierDialogClickListener(SpellCastLongClickListener4 instanceHereBCausH)
	{
		owner = instanceHereBCausH;
	}
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////////
	//listener passes extra dice
	///////////////////////////////////////////////////////////////////////////////////////////////////////////
	
	@Override
	@SuppressLint("SimpleDateFormat")
	public void onClick(View v)
	{
		//set up the extra dice dialog
		owner.activity.sheetRowCount = 1;//number of rows for the table
		owner.activity.sheetColumnCount = 3;//number of columns for the table
		owner.activity.sheetTitle = "+";
		owner.activity.sheetSectionCount = 0;//number of sections between graphics
		
		// Built outside the try, so only show() is guarded.
		final Dialog rollDice = owner.activity.createExtraDiceDialog();
		
		try
		{
			rollDice.show();
		}
		
		catch(Exception e){};
	}
}

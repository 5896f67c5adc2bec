package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

/**
 * Opens the extra dice dialog for the long-click cast dialog. It sets the same shared sheet fields
 * as DamageDiceClickListener and ModifierDialogClickListener.
 */
class DamageDiceLongClickListener implements View.OnClickListener 
{
	///////////////////////////////////////////////////////////////////////////////////////////////////////////
	//class variables
	///////////////////////////////////////////////////////////////////////////////////////////////////////////

	final SpellCastLongClickListener owner;
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////////
	//class constructor(s)
	///////////////////////////////////////////////////////////////////////////////////////////////////////////
	
	DamageDiceLongClickListener(SpellCastLongClickListener instanceHereBCausH)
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
		owner.owner.sheetRowCount = 1;//number of rows for the table
		owner.owner.sheetColumnCount = 3;//number of columns for the table
		owner.owner.sheetTitle = "+";
		owner.owner.sheetSectionCount = 0;//number of sections between graphics
		
		// Built outside the try, so only show() is guarded.
		final Dialog rollDice = owner.owner.createExtraDiceDialog();
		
		try
		{
			rollDice.show();
		}
		
		catch(Exception e){};
	}
}

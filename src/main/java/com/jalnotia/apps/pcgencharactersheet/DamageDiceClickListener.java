package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

/**
 * Opens the extra dice dialog from the cast dialog. The same sheet fields are set on MainActivity,
 * and they keep these values afterwards.
 */
class DamageDiceClickListener implements View.OnClickListener 
{
	///////////////////////////////////////////////////////////////////////////////////////////////////////////
	//class variables
	///////////////////////////////////////////////////////////////////////////////////////////////////////////

	final SpellCastClickListener owner;
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////////
	//class constructor(s)
	///////////////////////////////////////////////////////////////////////////////////////////////////////////
	
	DamageDiceClickListener(SpellCastClickListener instanceHereBCausH)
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
		
		// Created outside the try, so only show() is guarded.
		final Dialog rollDice = owner.owner.createExtraDiceDialog();
		
		try
		{
			rollDice.show();
		}
		
		catch(Exception e){};
	}
}

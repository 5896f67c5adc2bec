/*
 * Opens the extra-dice dialog from a spell's cast confirmation. It first sets the owning
 * activity's sheet fields to one row, three columns, a "+" title and zero sections, then builds
 * the dialog and shows it, ignoring any exception.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

class DiceDialogClickListener implements View.OnClickListener
{

	final SpellCastClickListener5 owner;
	
	DiceDialogClickListener (SpellCastClickListener5 owner)
	{
		this.owner = owner;
	}
	
    @SuppressLint("SimpleDateFormat")
	@Override
	public void onClick(View v) 
  {
  	owner.activity.sheetRowCount = 1;
		owner.activity.sheetColumnCount = 3;
		owner.activity.sheetTitle = "+";
		owner.activity.sheetSectionCount = 0;
  	
      Dialog orderDialog = owner.activity.createExtraDiceDialog();
      
      try {
		orderDialog.show();
	} catch (Exception e) {
		//do nothing            	
	}	

  }
}

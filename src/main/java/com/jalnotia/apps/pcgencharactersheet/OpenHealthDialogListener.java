/*
 * Opens the activity's extra dice dialog after setting its sheet fields to one row, three columns,
 * title "+" and no sections.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

class OpenHealthDialogListener implements View.OnClickListener
{
	final MainActivity activity;
	
	OpenHealthDialogListener(MainActivity _activity)
	{
		activity = _activity;
	}
	
	@SuppressLint("SimpleDateFormat")
	public void onClick(View v)
	{
		//We create an extra dice dialog with a specific layout
		activity.sheetRowCount = 1;
		activity.sheetColumnCount = 3;
		activity.sheetTitle = "+";
		activity.sheetSectionCount = 0;
		// The sheet fields are all written before this call.
		Dialog dialog = activity.createExtraDiceDialog();
		
		try
		{
			dialog.show();
		}
		catch(Exception ex)
		{
			
		}
	}
}

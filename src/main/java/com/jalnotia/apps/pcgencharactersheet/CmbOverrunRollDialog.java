/*
 * Click handler that has the activity, reached through the selector's host chain, build a roll
 * dialog from the inherited label and value, then shows it.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

class CmbOverrunRollDialog extends com.jalnotia.apps.pcgencharactersheet.Menu.RollMenuItem
{
	final CmbOverrunSelector selector;
	
	CmbOverrunRollDialog(CmbOverrunSelector selector, String abbrev, int value)
	{
		super(abbrev, value);
		
		this.selector = selector;
	}
	
	@Override
	@SuppressLint("SimpleDateFormat")
	public void onClick(View v)
    {
		Dialog dialog = selector.host.host.activity.createRollDialog(label, value);
		
		// A failing show is caught and ignored.
		try
		{
			dialog.show();
		}
		catch(Exception e)
		{
		}
    }
}

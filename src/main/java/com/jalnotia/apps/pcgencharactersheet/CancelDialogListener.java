/*
 * Closes the dialog it was built with when its view is clicked; any exception from dismiss is
 * caught and dropped, so the click never throws from here.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.app.Dialog;
import android.view.View;

class CancelDialogListener implements View.OnClickListener 
{
	final NavigationDrawerFragment fragment;
	private final Dialog dialog;
	
	CancelDialogListener(NavigationDrawerFragment fragment, Dialog dialog)
	{
		this.fragment = fragment;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) 
	{
		try
		{
			dialog.dismiss();
		}
		catch (Exception e){}
	}
}

/*
 * Dismisses the reset confirmation dialog when the No button built by ResetConfirmListener is
 * clicked; exceptions from dismiss are caught and dropped.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener 
{
	final ResetConfirmListener fragment;
	private final Dialog dialog;
	
	DismissDialogListener(ResetConfirmListener fragment, Dialog dialog)
	{
		 this.fragment = fragment;
		 this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) 
	{
		try
		{
			this.dialog.dismiss();
		}
		catch (Exception e){}
	}
}

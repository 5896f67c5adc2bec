/*
 * Handles the cap choice in the over-heal prompt. It clears currentHpAdj so Hit Points show their
 * maximum, starts the background task and closes the prompt.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

class SetHitPointsListener implements View.OnClickListener
{
	final AddHealthListener parent;
	private final TextView healthView;
	private final Dialog dialog;

	SetHitPointsListener(AddHealthListener _parent, TextView _view, Dialog _dialog)
	{
		parent = _parent;
		healthView = _view;
		dialog = _dialog;
	}
			
	public void onClick(View v)
	{
		// Zeroing the adjustment drops the whole over-heal; with 30 base and maxHealthAdj 2 the
		// display becomes 32.
		MainActivity.characterStats.currentHpAdj = 0;
		healthView.setText(String.valueOf(MainActivity.characterStats.currentHitPoints + MainActivity.characterStats.currentHpAdj + MainActivity.characterStats.maxHealthAdj));
		try
		{
			// The activity is reached through AddHealthListener, then HealthDialogListener.
			parent.parent.activity.startBackgroundTask();
			v.invalidate();
			dialog.dismiss();
		}
		catch(Exception ex)
		{
			
		}
	}
}

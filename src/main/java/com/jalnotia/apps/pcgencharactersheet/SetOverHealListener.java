/*
 * Handles the keep choice in the over-heal prompt. It leaves the raised currentHpAdj as is, shows
 * the total above the maximum, starts the background task and closes the prompt.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

class SetOverHealListener  implements View.OnClickListener
{
	final AddHealthListener parent;
	private final TextView healthView;
	private final Dialog dialog;

	SetOverHealListener(AddHealthListener _parent, TextView _view, Dialog _dialog)
	{
		parent = _parent;
		healthView = _view;
		dialog = _dialog;
	}
			
	public void onClick(View v)
	{
		// With 30 base, adjustment +4 and maxHealthAdj 2 the display reads 36.
		healthView.setText(String.valueOf(MainActivity.characterStats.currentHitPoints + MainActivity.characterStats.currentHpAdj + MainActivity.characterStats.maxHealthAdj));
		try
		{
			parent.parent.activity.startBackgroundTask();
			v.invalidate();
			dialog.dismiss();
		}
		catch(Exception ex)
		{
			
		}
	}
}

/*
 * Clears all damage and healing recorded in currentHpAdj, so the current hit point view drops back
 * to currentHitPoints plus maxHealthAdj, the value on the reset button. It then starts the
 * activity's background task and closes the Adjust health dialog.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

class ResetHpAdjListener implements OnClickListener {
	HealthDialogListener2 parent;
	private final TextView hitPointsView;
	private final Dialog dialog;

	ResetHpAdjListener(HealthDialogListener2 healthDialogListener,
			TextView hitPointsDisplay, Dialog alert) {
		parent=healthDialogListener;
		hitPointsView=hitPointsDisplay;
		dialog=alert;
	}

	@Override
	public void onClick(View v) {
		MainActivity.characterStats.currentHpAdj=0;
		hitPointsView.setText(String.valueOf(
				(MainActivity.characterStats.currentHitPoints
						+MainActivity.characterStats.currentHpAdj
						+MainActivity.characterStats.maxHealthAdj)));
		try{
			parent.parent.sheet.activity.startBackgroundTask();
			v.invalidate();
			dialog.dismiss();
		}
		catch(Exception e){}
	}
}

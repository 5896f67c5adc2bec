/*
 * Confirms an over-heal. currentHpAdj keeps the amount HealPlusListener added, and the hit point
 * view is redrawn with it. The activity, reached through the HealPlusListener,
 * HealthDialogListener2 and ConstitutionClickListener chain, then starts its background task and
 * the over-heal dialog closes.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

class OverHealConfirmListener implements OnClickListener {
	HealPlusListener parent;
	private final TextView hitPointsView;
	private final Dialog dialog;

	OverHealConfirmListener(
			HealPlusListener healPlusListener,
			TextView hitPointsDisplay, Dialog alertOver) {
		parent=healPlusListener;
		hitPointsView=hitPointsDisplay;
		dialog=alertOver;
	}

	@Override
	public void onClick(View v) {
		hitPointsView.setText(String.valueOf(
				(MainActivity.characterStats.currentHitPoints
						+MainActivity.characterStats.currentHpAdj
						+MainActivity.characterStats.maxHealthAdj)));
		try{
			parent.parent.parent.sheet.activity.startBackgroundTask();
			v.invalidate();
			dialog.dismiss();
		}
		catch(Exception e){}
	}
}

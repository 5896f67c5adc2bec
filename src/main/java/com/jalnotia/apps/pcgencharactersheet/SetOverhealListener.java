/*
 * Keeps an over-heal. HealAmountListener has already raised currentHpAdj past the maximum, so this
 * only redraws the total, starts the background task and closes the over-heal dialog, with no stat
 * change of its own.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

class SetOverhealListener implements View.OnClickListener {
	
	private final Dialog dialog;
	private final TextView hitPointsView;
	final HealAmountListener owner;
	
	SetOverhealListener(HealAmountListener hamL2, TextView hView, Dialog d) {
		owner = hamL2;
		hitPointsView = hView;
		dialog = d;
	}
	
	@Override
	public void onClick(View v) {
		hitPointsView.setText(String.valueOf(MainActivity.characterStats.currentHitPoints + MainActivity.characterStats.currentHpAdj + MainActivity.characterStats.maxHealthAdj));
		try {
	        owner.owner.owner.owner.activity.startBackgroundTask();
	        v.invalidate();
			dialog.dismiss();
		} catch(Exception e) {}
    }
}

/*
 * Clears every manual hit point adjustment by zeroing currentHpAdj, so the view falls back to
 * currentHitPoints + maxHealthAdj. It then starts the background task and closes the adjustment
 * dialog. The button that uses it is offered only when currentHpAdj is nonzero.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

class ResetHealthAdjustListener implements View.OnClickListener {
	
	private final Dialog dialog;
	private final TextView hitPointsView;
	final HealthAdjustMenuListener owner;
	
	ResetHealthAdjustListener(HealthAdjustMenuListener hamL, TextView hView, Dialog d) {
		owner = hamL;
		hitPointsView = hView;
		dialog = d;
	}
	
	@Override
	public void onClick(View v) {
		MainActivity.characterStats.currentHpAdj = 0;
		hitPointsView.setText(String.valueOf(MainActivity.characterStats.currentHitPoints + MainActivity.characterStats.currentHpAdj + MainActivity.characterStats.maxHealthAdj));
		
		try {
	        owner.owner.owner.activity.startBackgroundTask();
	        v.invalidate();
			dialog.dismiss();
		} catch(Exception e) {}
    }
}

/*
 * Caps an over-heal by zeroing currentHpAdj, which shows exactly the maximum. The over-heal dialog
 * opens only when currentHpAdj is above zero, so zeroing always removes the excess. The activity
 * is reached through four owner links: HealAmountListener, HealthAdjustMenuListener,
 * ConstitutionAdjustListener2 and its owner.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

class ResetOverhealListener implements View.OnClickListener {
	
	private final Dialog dialog;
	private final TextView hitPointsView;
	final HealAmountListener owner;
	
	ResetOverhealListener(HealAmountListener hamL2, TextView hView, Dialog d) {
		owner = hamL2;
		hitPointsView = hView;
		dialog = d;
	}
	
	@Override
	public void onClick(View v) {
		MainActivity.characterStats.currentHpAdj = 0;
		hitPointsView.setText(String.valueOf(MainActivity.characterStats.currentHitPoints + MainActivity.characterStats.currentHpAdj + MainActivity.characterStats.maxHealthAdj));
		try {
	        owner.owner.owner.owner.activity.startBackgroundTask();
	        v.invalidate();
			dialog.dismiss();
		} catch(Exception e) {}
	}
}

/*
 * Caps healing from the over heal choice by zeroing currentHpAdj, so the view shows the maximum:
 * base 30 plus a bonus of 4 shows 34. Earlier damage held in the adjustment is cleared too. It
 * then starts the background task and closes the choice dialog.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

class ResetHitPointsListener implements OnClickListener {
private final TextView hitPointsView;
private final Dialog dialog;
final HealthIncrementListener owner;
ResetHitPointsListener(HealthIncrementListener owner,TextView hitPointsView,Dialog dialog) {
	this.owner = owner;
	this.hitPointsView = hitPointsView;
	this.dialog = dialog;
}

@Override
public void onClick(View view) {
	MainActivity.characterStats.currentHpAdj = 0;
	hitPointsView.setText(String.valueOf(MainActivity.characterStats.currentHitPoints+MainActivity.characterStats.currentHpAdj+MainActivity.characterStats.maxHealthAdj));
	try {
		owner.owner.owner.sheet.activity.startBackgroundTask();
		view.invalidate();
		dialog.dismiss();
	} catch (Exception e) {}
}
}

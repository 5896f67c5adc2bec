/*
 * Keeps the over heal: currentHpAdj already holds the extra healing, so the click only writes base
 * hit points plus adjustment plus Constitution bonus into the view, starts the background task and
 * closes the choice dialog.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

class OverHealConfirmListener2 implements OnClickListener {
private final TextView hitPointsView;
private final Dialog dialog;
final HealthIncrementListener owner;
OverHealConfirmListener2(HealthIncrementListener owner,TextView hitpointsView, Dialog dialog) {
	this.owner = owner;
	this.hitPointsView = hitpointsView;
	this.dialog = dialog;
}

@Override
public void onClick(View view) {
	hitPointsView.setText(String.valueOf(MainActivity.characterStats.currentHitPoints+MainActivity.characterStats.currentHpAdj+MainActivity.characterStats.maxHealthAdj));
	try {
		owner.owner.owner.sheet.activity.startBackgroundTask();
		view.invalidate();
		dialog.dismiss();
	} catch (Exception e) {}
}
}

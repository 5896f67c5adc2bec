/*
 * Applies damage from the shared picker as a negative hit point adjustment, then classifies the
 * result. Effective hit points are currentHitPoints + currentHpAdj + maxHealthAdj, and subdual
 * damage (subdualDamage + subdualAdj) is taken off them. A positive remainder just updates the
 * view; zero shows a disabled notice. Below zero, an unconscious notice appears while effective
 * hit points stay above minus the adjusted constitution score, and otherwise a dead notice. Every
 * branch updates the hit point view, starts the background task and closes the adjustment dialog.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

class DamageAmountListener implements View.OnClickListener {
	private final NumberPicker picker;
	private final TextView hitPointsView;
	private final Dialog dialog;
	final HealthAdjustMenuListener owner;
	
	DamageAmountListener(HealthAdjustMenuListener hamLInstance2, NumberPicker numPick, TextView hpView, Dialog hpDialog) {
		owner = hamLInstance2;
		picker = numPick;
		hitPointsView = hpView;
		dialog = hpDialog;
	}

	@Override
	public void onClick(View v) {
		// Damage is kept in currentHpAdj rather than subtracted from the base, so the reset
		// listeners can undo it by zeroing that field.
		MainActivity.characterStats.currentHpAdj = MainActivity.characterStats.currentHpAdj - picker.getValue();

		// Example: 10 current, -8 adjustment, 0 max adjustment and 2 subdual gives 2 - 2 = 0,
		// which fails this test and falls to the disabled branch.
		if((MainActivity.characterStats.currentHitPoints + MainActivity.characterStats.currentHpAdj + MainActivity.characterStats.maxHealthAdj) - (MainActivity.characterStats.subdualDamage + MainActivity.characterStats.subdualAdj) > 0) {
			hitPointsView.setText(String.valueOf(MainActivity.characterStats.currentHitPoints + MainActivity.characterStats.currentHpAdj + MainActivity.characterStats.maxHealthAdj));
			
			try {
		        owner.owner.owner.activity.startBackgroundTask();
		        v.invalidate();
				dialog.dismiss();
			} catch(Exception e) {}
		} else if((MainActivity.characterStats.currentHitPoints + MainActivity.characterStats.currentHpAdj + MainActivity.characterStats.maxHealthAdj) - (MainActivity.characterStats.subdualDamage + MainActivity.characterStats.subdualAdj) == 0) {
			// Each notice dialog holds a vertical layout with one padded text view; failures while
			// building it are dropped.
			Dialog disabledDialog = new Dialog(owner.owner.owner.activity);
	        disabledDialog.setTitle("Disabled?");
			LinearLayout layout = owner.owner.owner.activity.createLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.VERTICAL, 0, 0, false);
			TextView disabledNotification = owner.owner.owner.activity.createTextView("Looking at your current Hit Points and subdual damage, you have taken enough damage to possibly render you disabled, you may have a feat or trait that allows you to overcome this.", LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.BLACK, 0, false);
			disabledNotification.setPadding(10, 5, 10, 5);
			try {
				layout.addView(disabledNotification);
			} catch(Exception e) {}
			
			try {
				disabledDialog.addContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			} catch(Exception e) {}
				
			// The displayed total excludes subdual damage even though subdual decided the branch.
			hitPointsView.setText(String.valueOf(MainActivity.characterStats.currentHitPoints + MainActivity.characterStats.currentHpAdj + MainActivity.characterStats.maxHealthAdj));
			
			try {
		        owner.owner.owner.activity.startBackgroundTask();
		        v.invalidate();
				dialog.dismiss();
				disabledDialog.show();
			} catch(Exception e) {}

		} else if((MainActivity.characterStats.currentHitPoints + MainActivity.characterStats.currentHpAdj + MainActivity.characterStats.maxHealthAdj) - (MainActivity.characterStats.subdualDamage + MainActivity.characterStats.subdualAdj) < 0 && (MainActivity.characterStats.currentHitPoints + MainActivity.characterStats.currentHpAdj + MainActivity.characterStats.maxHealthAdj) > (MainActivity.characterStats.constitutionTemp + MainActivity.characterStats.linkedTempConstitutionScoreAdj) *-1) {
			Dialog unconciousDialog = new Dialog(owner.owner.owner.activity);
	        unconciousDialog.setTitle("Unconcious?");
			LinearLayout layout = owner.owner.owner.activity.createLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.VERTICAL, 0, 0, false);
			TextView unconciousNotification = owner.owner.owner.activity.createTextView("Looking at your current Hit Points and subdual damage, you have taken enough damage to possibly render you unconcious, you may have a feat or trait that allows you to overcome this.", LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.BLACK, 0, false);
			unconciousNotification.setPadding(10, 5, 10, 5);
			try {
				layout.addView(unconciousNotification);
			} catch(Exception e) {}
			
			try {
				unconciousDialog.addContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			} catch(Exception e) {}
				
			hitPointsView.setText(String.valueOf(MainActivity.characterStats.currentHitPoints + MainActivity.characterStats.currentHpAdj + MainActivity.characterStats.maxHealthAdj));
			
			try {
		        owner.owner.owner.activity.startBackgroundTask();
		        v.invalidate();
				dialog.dismiss();
				unconciousDialog.show();
			} catch(Exception e) {}
		} else {
			Dialog deadDialog = new Dialog(owner.owner.owner.activity);
	        deadDialog.setTitle("Dead?");
			LinearLayout layout = owner.owner.owner.activity.createLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.VERTICAL, 0, 0, false);
			TextView deadNotification = owner.owner.owner.activity.createTextView("Your current Hit Points have been reduced to a negative amount equal to your Constution score, this means you are dead, you may have a feat or trait that allows you to overcome this.", LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.BLACK, 0, false);
			deadNotification.setPadding(10, 5, 10, 5);
			try {
				layout.addView(deadNotification);
			} catch(Exception e) {}
			
			try {
				deadDialog.addContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			} catch(Exception e) {}
				
			hitPointsView.setText(String.valueOf(MainActivity.characterStats.currentHitPoints + MainActivity.characterStats.currentHpAdj + MainActivity.characterStats.maxHealthAdj));
			
			try {
		        owner.owner.owner.activity.startBackgroundTask();
		        v.invalidate();
				dialog.dismiss();
				deadDialog.show();
			} catch(Exception e) {}
		}
		// Runs after every branch, so the background task, invalidate and dismiss happen a second
		// time following whichever branch ran.
		try {
	        owner.owner.owner.activity.startBackgroundTask();
	        v.invalidate();
			dialog.dismiss();
		} catch(Exception e) {}
	}
}

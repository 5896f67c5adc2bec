/*
 * Adds healing from the shared picker to currentHpAdj and compares the total with the maximum,
 * currentHitPoints + maxHealthAdj. At or below the maximum, the new total is shown directly. Above
 * it, an over-heal dialog offers to cap the total with ResetOverhealListener or keep it with
 * SetOverhealListener. The increase is already stored before that choice is made.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

class HealAmountListener implements View.OnClickListener {
    private final NumberPicker picker;
    private final TextView hitPointsView;
    private final Dialog dialog;
    final HealthAdjustMenuListener owner;

    HealAmountListener(HealthAdjustMenuListener hamLInstance2, NumberPicker numPick, TextView hpView, Dialog hpDialog) {
        owner = hamLInstance2;
        picker = numPick;
        hitPointsView = hpView;
        dialog = hpDialog;
    }

    @Override
    public void onClick(View v) {
    	// Written before the check, so the over-heal dialog always opens with the raised value
    	// already in place.
    	MainActivity.characterStats.currentHpAdj = MainActivity.characterStats.currentHpAdj + picker.getValue();

        // The shared terms cancel, so this is simply currentHpAdj <= 0. With -5 stored, healing 3
        // leaves -2 and applies; healing 8 leaves 3 and triggers the over-heal dialog.
        if((MainActivity.characterStats.currentHitPoints + MainActivity.characterStats.currentHpAdj + MainActivity.characterStats.maxHealthAdj) <= (MainActivity.characterStats.currentHitPoints + MainActivity.characterStats.maxHealthAdj)) {
			hitPointsView.setText(String.valueOf(MainActivity.characterStats.currentHitPoints + MainActivity.characterStats.currentHpAdj + MainActivity.characterStats.maxHealthAdj));
			
			try {
		        owner.owner.owner.activity.startBackgroundTask();
		        v.invalidate();
				dialog.dismiss();
			} catch(Exception e) {}
		} else if((MainActivity.characterStats.currentHitPoints + MainActivity.characterStats.currentHpAdj + MainActivity.characterStats.maxHealthAdj) > (MainActivity.characterStats.currentHitPoints + MainActivity.characterStats.maxHealthAdj)) {
			Dialog deadDialog = new Dialog(owner.owner.owner.activity);
			// The cancel listener receives the amount just healed.
			deadDialog.setOnCancelListener(new OverHealCancelListener(picker.getValue()));
	        deadDialog.setTitle("Over heal?");
			LinearLayout layout = owner.owner.owner.activity.createLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.VERTICAL, 0, 0, false);
			TextView deadNotification = owner.owner.owner.activity.createTextView("If you add this much health to your current Hit Points you will be above your maximum, please confirm what you would like to do.", LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.BLACK, 0, false);
			deadNotification.setPadding(10, 5, 10, 5);
			try {
				layout.addView(deadNotification);
			} catch(Exception e) {}
			
			LinearLayout buttonRow = owner.owner.owner.activity.createLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.HORIZONTAL, 1, 0, false);
			
			Button setCurrentHP = new Button(owner.owner.owner.activity);
			setCurrentHP.setTextColor(Color.WHITE);
			setCurrentHP.setBackgroundColor(MainActivity.getAccentColor());
			// The capped figure is the plain maximum, which ResetOverhealListener reaches by
			// zeroing currentHpAdj.
			setCurrentHP.setText(String.format("Set Hit Points to %d", MainActivity.characterStats.currentHitPoints + MainActivity.characterStats.maxHealthAdj));
			setCurrentHP.setTextSize(owner.owner.owner.activity.scaleTextSize(20));
			setCurrentHP.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
			setCurrentHP.setOnClickListener(new ResetOverhealListener(this, hitPointsView, deadDialog));
			
			// An empty text view, 0.5% of the screen width, separates the two buttons.
			final TextView space = owner.owner.owner.activity.createTextView(null, (int)(MainActivity.getScreenWidth() * 0.005), LinearLayout.LayoutParams.MATCH_PARENT, 0, 0, 0, false);

			Button setOverHealHP = new Button(owner.owner.owner.activity);
			setOverHealHP.setTextColor(Color.WHITE);
			setOverHealHP.setBackgroundColor(MainActivity.getAccentColor());
			setOverHealHP.setText(String.format("Set Hit Points to %d (Over heal)", MainActivity.characterStats.currentHitPoints + MainActivity.characterStats.currentHpAdj + MainActivity.characterStats.maxHealthAdj));
			setOverHealHP.setTextSize(owner.owner.owner.activity.scaleTextSize(20));
			setOverHealHP.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
			setOverHealHP.setOnClickListener(new SetOverhealListener(this, hitPointsView, deadDialog));
			
			try {
				buttonRow.addView(setCurrentHP);
				buttonRow.addView(space);
				buttonRow.addView(setOverHealHP);
				layout.addView(buttonRow);
				deadDialog.addContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				// The picker dialog is closed only here, once the over-heal dialog is ready to
				// show.
				dialog.dismiss();
				deadDialog.show();
			} catch(Exception e) {}
		}
    }
}

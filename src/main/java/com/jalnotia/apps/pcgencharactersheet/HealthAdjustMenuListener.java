/*
 * Builds the "Adjust health" dialog, with a picker over a row of "+" and "-" buttons and an
 * optional reset button. The picker, the hit point view and this dialog are handed to
 * HealAmountListener, DamageAmountListener and ResetHealthAdjustListener. Those listeners read the
 * picker value when clicked and close the dialog themselves, and they reach the activity through
 * this listener's owner chain.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

class HealthAdjustMenuListener implements View.OnClickListener {
	private final TextView hitPointsView;
	final ConstitutionAdjustListener2 owner;
	
	HealthAdjustMenuListener(ConstitutionAdjustListener2 conAdjL2, TextView hpView) {
		owner = conAdjL2;
		hitPointsView = hpView;
	}

	@Override
	public void onClick(View v) {
        Dialog healthAdjustDialog = new Dialog(owner.owner.activity);
        healthAdjustDialog.setTitle("Adjust health");
		
		LinearLayout healthAdjustLayout = owner.owner.activity.createLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.VERTICAL, 0, 0, false);
		LinearLayout healthAdjustRow = owner.owner.activity.createLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.HORIZONTAL, 1, 0, false);
		
		final NumberPicker picker = new NumberPicker(owner.owner.activity);
		// The range of 1 to 100 makes every heal or damage at least 1 point; wrapping lets the
		// wheel roll from 100 back to 1.
		picker.setMinValue(1);
		picker.setMaxValue(100);
		picker.setWrapSelectorWheel(true);
		// Blocking descendant focus keeps the picker's text field from taking focus, so values are
		// chosen by scrolling.
		picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		
		final Button setButton = new Button(owner.owner.activity);
		setButton.setTextColor(Color.WHITE);
		setButton.setBackgroundColor(MainActivity.getAccentColor());
		setButton.setText("+");
		setButton.setTextSize(owner.owner.activity.scaleTextSize(20));
		setButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
		// The "+" and "-" buttons share one picker, so whichever button is pressed uses the value
		// shown at that moment.
		setButton.setOnClickListener(new HealAmountListener(this, picker, hitPointsView, healthAdjustDialog));

		final Button damageButton= new Button(owner.owner.activity);
		damageButton.setTextColor(Color.WHITE);
		damageButton.setBackgroundColor(MainActivity.getAccentColor());
		damageButton.setText("-");
		damageButton.setTextSize(owner.owner.activity.scaleTextSize(20));
		damageButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
		damageButton.setOnClickListener(new DamageAmountListener(this, picker, hitPointsView, healthAdjustDialog));
		
		final Button resetHealthButton = new Button(owner.owner.activity);
		resetHealthButton.setTextColor(Color.WHITE);
		resetHealthButton.setBackgroundColor(MainActivity.getAccentColor());
		// The label is computed when the dialog opens and does not update while it stays open.
		resetHealthButton.setText(String.format("Reset Hit Points to %d", MainActivity.characterStats.currentHitPoints + MainActivity.characterStats.maxHealthAdj));
		resetHealthButton.setTextSize(owner.owner.activity.scaleTextSize(20));
		resetHealthButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
		resetHealthButton.setOnClickListener(new ResetHealthAdjustListener(this, hitPointsView, healthAdjustDialog));
		
		// Two spacers, each 0.5% of the screen width, separate the buttons.
		final TextView spaceLeft = owner.owner.activity.createTextView(null, (int)(MainActivity.getScreenWidth() * 0.005), LinearLayout.LayoutParams.MATCH_PARENT, 0, 0, 0, false);
		final TextView spaceRight = owner.owner.activity.createTextView(null, (int)(MainActivity.getScreenWidth() * 0.005), LinearLayout.LayoutParams.MATCH_PARENT, 0, 0, 0, false);
		
		try {
			healthAdjustRow.addView(setButton);
			healthAdjustRow.addView(spaceLeft);
			healthAdjustRow.addView(damageButton);
			healthAdjustRow.addView(spaceRight);
			
			// The reset button is only offered once the hit points have been adjusted
			if(MainActivity.characterStats.currentHpAdj != 0) {
				healthAdjustRow.addView(resetHealthButton);
			}
		
			// The picker sits above the button row in the vertical layout.
			healthAdjustLayout.addView(picker);
			healthAdjustLayout.addView(healthAdjustRow);
			
			healthAdjustDialog.addContentView(healthAdjustLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			healthAdjustDialog.show();
		} catch(Exception e) {}
	}
}

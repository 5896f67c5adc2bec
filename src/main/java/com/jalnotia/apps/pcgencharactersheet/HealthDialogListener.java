/*
 * Opens the "Adjust health" dialog: a number picker over a row of "+" and "-" buttons, plus a
 * reset button when Hit Points carry an adjustment. The picker, health text view and dialog are
 * handed to AddHealthListener, HitPointDamageListener and HitPointResetListener. Those listeners
 * read the amount, update the shown Hit Points and close the dialog. The listeners reach the
 * activity through this object's activity field.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

class HealthDialogListener implements View.OnClickListener
{
	/**
	 * Activity used to build the views; the child listeners reach it as parent.activity.
	 */
	final MainActivity activity;
	/**
	 * Hit Points text that the child listeners rewrite after a change.
	 */
	private final TextView healthView;

	HealthDialogListener(MainActivity _activity, TextView _view)
	{
		activity = _activity;
		healthView = _view;
	}
	
	public void onClick(View v)
	{
		Dialog dialog = new Dialog(activity);
		dialog.setTitle("Adjust health");
		
		LinearLayout baseLayout = activity.createLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.VERTICAL, 0, 0, false);
		
		LinearLayout buttonLayout = activity.createLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.HORIZONTAL, 1, 0, false);
		
		final NumberPicker diceNumberPicker = new NumberPicker(activity);
		// The range 1 to 100 means every "+" or "-" press changes Hit Points by at least 1.
		diceNumberPicker.setMinValue(1);
		diceNumberPicker.setMaxValue(100);
		// Wrapping lets the wheel roll from 100 straight back to 1 and the other way.
		diceNumberPicker.setWrapSelectorWheel(true);
		// Blocking descendant focus keeps the picker's text field from taking focus, so the value
		// is chosen by scrolling, not typing.
		diceNumberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		
		Button healButton = new Button(activity);
		healButton.setTextColor(Color.WHITE);
		healButton.setBackgroundColor(MainActivity.getAccentColor());
		healButton.setText("+");
		healButton.setTextSize(activity.scaleTextSize(20F));
		healButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
		healButton.setOnClickListener(new AddHealthListener(this, diceNumberPicker, healthView, dialog));
		
		Button damageButton = new Button(activity);
		damageButton.setTextColor(Color.WHITE);
		damageButton.setBackgroundColor(MainActivity.getAccentColor());
		damageButton.setText("-");
		damageButton.setTextSize(activity.scaleTextSize(20F));
		damageButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
		damageButton.setOnClickListener(new HitPointDamageListener(this, diceNumberPicker, healthView, dialog));
		
		Button resetButton = new Button(activity);
		resetButton.setTextColor(Color.WHITE);
		resetButton.setBackgroundColor(MainActivity.getAccentColor());
		// The reset label shows the maximum, base Hit Points plus maxHealthAdj, ignoring
		// currentHpAdj; for example 30 + 2 reads 32.
		resetButton.setText(String.format("Reset Hit Points to %d", (MainActivity.characterStats.currentHitPoints + MainActivity.characterStats.maxHealthAdj)));
		resetButton.setTextSize(activity.scaleTextSize(20F));
		resetButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
		resetButton.setOnClickListener(new HitPointResetListener(this, healthView, dialog));
		
		// The two spacers are 0.5% of screen width each, truncated to whole pixels; a 1080-pixel
		// screen gives 5.
		TextView sp1 = activity.createTextView(null, (int)(MainActivity.getScreenWidth() * 0.005), LinearLayout.LayoutParams.MATCH_PARENT, 0, 0, 0, false);
		TextView sp2 = activity.createTextView(null, (int)(MainActivity.getScreenWidth() * 0.005), LinearLayout.LayoutParams.MATCH_PARENT, 0, 0, 0, false);
		
		try
		{
			buttonLayout.addView(healButton);
			buttonLayout.addView(sp1);
			buttonLayout.addView(damageButton);
			buttonLayout.addView(sp2);
			// Reset is offered only when there is an adjustment to clear; with currentHpAdj at 0
			// the row holds only "+" and "-".
			if(MainActivity.characterStats.currentHpAdj != 0)
			{
				buttonLayout.addView(resetButton);
			}
			
			baseLayout.addView(diceNumberPicker);
			baseLayout.addView(buttonLayout);
			
			dialog.addContentView(baseLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			dialog.show();
		}
		catch(Exception ex)
		{
			
		}
	}
}

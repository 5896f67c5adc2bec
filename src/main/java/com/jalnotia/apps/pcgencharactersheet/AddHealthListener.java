/*
 * Handles the "+" press in the health dialog by adding the picked amount to the shared
 * currentHpAdj. If the adjustment is still zero or below, meaning Hit Points are at or under their
 * maximum, it shows the new total, starts the activity's background task and closes the dialog.
 * Otherwise it closes the dialog and opens an "Over heal?" prompt. The prompt's two buttons let
 * the user cap Hit Points through SetHitPointsListener or keep the raised total through
 * SetOverHealListener. Each button receives this listener so it can reach the activity through
 * parent.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

class AddHealthListener implements View.OnClickListener
{
	final HealthDialogListener parent;
	private final NumberPicker picker;
	private final TextView healthView;
	private final Dialog dialog;

	AddHealthListener(HealthDialogListener _parent, NumberPicker _picker, TextView _view, Dialog _dialog)
	{
		parent = _parent;
		picker = _picker;
		healthView = _view;
		dialog = _dialog;
	}
	
	public void onClick(View v)
	{
		// The adjustment is raised before the check. It stays raised unless the capped choice
		// later sets it back to 0, or the over-heal prompt is cancelled.
		MainActivity.characterStats.currentHpAdj += picker.getValue();
		// Both sides add currentHitPoints + maxHealthAdj, so the test reduces to currentHpAdj <= 0
		// after the addition. For example, an adjustment of -5 with 3 picked gives -2 and takes
		// this branch, while 7 picked gives +2 and opens the prompt.
		if((MainActivity.characterStats.currentHitPoints + MainActivity.characterStats.currentHpAdj + MainActivity.characterStats.maxHealthAdj) <= (MainActivity.characterStats.currentHitPoints + MainActivity.characterStats.maxHealthAdj))
		{
			// The displayed value is base Hit Points plus both adjustments, the same sum the other
			// health listeners write.
			healthView.setText(String.valueOf(MainActivity.characterStats.currentHitPoints + MainActivity.characterStats.currentHpAdj + MainActivity.characterStats.maxHealthAdj));
			try
			{
				parent.activity.startBackgroundTask();
				v.invalidate();
				dialog.dismiss();
			}
			catch(Exception ex)
			{
				
			}
		}
		else if((MainActivity.characterStats.currentHitPoints + MainActivity.characterStats.currentHpAdj + MainActivity.characterStats.maxHealthAdj) > (MainActivity.characterStats.currentHitPoints + MainActivity.characterStats.maxHealthAdj))
		{
			// The prompt is built on the activity, not on the first dialog, because that dialog is
			// dismissed before the prompt is shown.
			final Dialog confirmHealDialog = new Dialog(parent.activity);
			// The picked amount is read now and handed to the cancel listener, so it is tied to
			// this press.
			confirmHealDialog.setOnCancelListener(new OverHealCancelListener(picker.getValue()));
			confirmHealDialog.setTitle("Over heal?");
			
			LinearLayout mainLayout = parent.activity.createLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.VERTICAL, 0, 0, false);
			TextView confirmText = parent.activity.createTextView("If you add this much health to your current Hit Points you will be above your maximum, there are times when you might want to do this (for example if your CON has been temporarily increased), please confirm what you would like to do.",
																  LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.BLACK, 0, false);
			confirmText.setPadding(10, 5, 10, 5);
			try
			{
				mainLayout.addView(confirmText);
			}
			catch(Exception ex)
			{
				
			}
			
			LinearLayout buttonLayout = parent.activity.createLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.HORIZONTAL, 1, 0, false);
			
			Button healMaxButton = new Button(parent.activity);
			healMaxButton.setTextColor(Color.WHITE);
			healMaxButton.setBackgroundColor(MainActivity.getAccentColor());
			// The cap label shows the maximum with no current adjustment; with 30 base and
			// maxHealthAdj 2 it reads 32.
			healMaxButton.setText(String.format("Set Hit Points to %d", (MainActivity.characterStats.currentHitPoints + MainActivity.characterStats.maxHealthAdj)));
			healMaxButton.setTextSize(parent.activity.scaleTextSize(20F));
			healMaxButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
			healMaxButton.setOnClickListener(new SetHitPointsListener(this, healthView, confirmHealDialog));
			
			// Thin spacer, 0.5% of screen width, truncated to whole pixels; a 1080-pixel screen
			// gives 5.
			TextView sp1 = parent.activity.createTextView(null, (int)(MainActivity.getScreenWidth() * 0.005), LinearLayout.LayoutParams.MATCH_PARENT, 0, 0, 0, false);
			
			Button healCurrentButton = new Button(parent.activity);
			healCurrentButton.setTextColor(Color.WHITE);
			healCurrentButton.setBackgroundColor(MainActivity.getAccentColor());
			// The over-heal label shows the already raised total; with 30 base, adjustment +2 and
			// maxHealthAdj 2 it reads 34.
			healCurrentButton.setText(String.format("Set Hit Points to %d (Over heal)", (MainActivity.characterStats.currentHitPoints + MainActivity.characterStats.currentHpAdj + MainActivity.characterStats.maxHealthAdj)));
			healCurrentButton.setTextSize(parent.activity.scaleTextSize(20F));
			healCurrentButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
			healCurrentButton.setOnClickListener(new SetOverHealListener(this, healthView, confirmHealDialog));
			
			try
			{
				buttonLayout.addView(healMaxButton);
				buttonLayout.addView(sp1);
				buttonLayout.addView(healCurrentButton);
				
				mainLayout.addView(buttonLayout);
				
				confirmHealDialog.addContentView(mainLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				
				// The first dialog is dismissed before the prompt is shown, so only the prompt
				// remains on screen.
				dialog.dismiss();
				confirmHealDialog.show();
			}
			catch(Exception ex)
			{
				
			}
		}
	}
}

/*
 * Applies healing from the Adjust health dialog by adding the picked amount to currentHpAdj, then
 * checks whether current hit points would pass the maximum. Within the maximum it just redraws the
 * value and closes the dialog. Above it, the picker dialog is swapped for an Over heal? dialog.
 * Its two buttons either set hit points to the maximum through SetHitPointsListener2 or keep the
 * excess through OverHealConfirmListener, and its cancel listener is given the picked amount.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

class HealPlusListener implements OnClickListener {
	/**
	 * parent.parent.sheet.activity reaches the activity, and the over-heal listeners extend this
	 * chain by one level.
	 */
	HealthDialogListener2 parent; 
	private final NumberPicker picker;
	private final TextView hitPointsView;
	private final Dialog dialog;

	HealPlusListener(HealthDialogListener2 healthDialogListener, NumberPicker np,
			TextView hitPointsDisplay, Dialog alert) {
		parent=healthDialogListener;
		picker=np;
		hitPointsView=hitPointsDisplay;
		dialog=alert;
	}

	/**
	 * Both tests reduce to the sign of currentHpAdj, because currentHitPoints and maxHealthAdj
	 * appear on both sides. Example: currentHpAdj -7 healed by 5 gives -2 and stays in range,
	 * while healed by 10 it gives 3 and asks about over-healing.
	 */
	@Override
	public void onClick(View v) {
		// Added before the check. If the over-heal dialog is cancelled it is taken off again;
		// SetHitPointsListener2 zeroes it and OverHealConfirmListener keeps it.
		MainActivity.characterStats.currentHpAdj+=picker.getValue();
		//Check if the healed value stays within the maximum
		if(MainActivity.characterStats.currentHitPoints
				+MainActivity.characterStats.currentHpAdj
				+MainActivity.characterStats.maxHealthAdj
				<=MainActivity.characterStats.currentHitPoints
				+MainActivity.characterStats.maxHealthAdj){
			hitPointsView.setText(String.valueOf(
					(MainActivity.characterStats.currentHitPoints
							+MainActivity.characterStats.currentHpAdj
							+MainActivity.characterStats.maxHealthAdj)));
			try{
				parent.parent.sheet.activity.startBackgroundTask();
				v.invalidate();
				dialog.dismiss();
			}
			catch(Exception e){}
			//If you heal over your max health, query if this is correct
		}else if(MainActivity.characterStats.currentHitPoints
				+MainActivity.characterStats.currentHpAdj
				+MainActivity.characterStats.maxHealthAdj
				>MainActivity.characterStats.currentHitPoints
				+MainActivity.characterStats.maxHealthAdj){
			// The exact complement of the first test, so exactly one branch runs. The adjustment
			// is already stored, and the background task is left to the two button listeners.
			Dialog alertOver=new Dialog(parent.parent.sheet.activity);
			alertOver.setOnCancelListener(new OverHealCancelListener(picker.getValue()));
			alertOver.setTitle("Over heal?");

			LinearLayout linearOver = parent.parent.sheet.activity.createLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, LinearLayout.VERTICAL, 0, 0, false);

			TextView tvOver=parent.parent.sheet.activity.createTextView("If you add this much health to your current Hit Points you will be above your maximum, there are times when you might want to do this (for example if your CON has been temporarily increased), please confirm what you would like to do.", Color.WHITE, LayoutParams.WRAP_CONTENT, 1, Color.BLACK, 0, false);
			tvOver.setPadding(10, 5, 10, 5);

			try{
				linearOver.addView(tvOver);
			}
			catch(Exception e){}

			LinearLayout buttons = parent.parent.sheet.activity.createLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, LinearLayout.HORIZONTAL, 1, 0, false);

			Button b0=new Button(parent.parent.sheet.activity);
			b0.setTextColor(Color.WHITE);
			b0.setBackgroundColor(MainActivity.getAccentColor());	
			// The label shows the maximum, currentHitPoints plus maxHealthAdj, which
			// SetHitPointsListener2 produces by zeroing currentHpAdj.
			b0.setText(String.format("Set Hit Points to %d",MainActivity.characterStats.currentHitPoints+MainActivity.characterStats.maxHealthAdj));
			b0.setTextSize(parent.parent.sheet.activity.scaleTextSize(20));
			b0.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.MATCH_PARENT));
			b0.setOnClickListener(new SetHitPointsListener2(this,hitPointsView,alertOver));

			// A narrow spacer, 0.5% of the screen width, between the two buttons.
			TextView tv0=parent.parent.sheet.activity.createTextView(null, (int)(MainActivity.getScreenWidth()*0.005), Color.WHITE, 0, 0, 0, false);

			Button b2=new Button(parent.parent.sheet.activity);
			b2.setTextColor(Color.WHITE);
			b2.setBackgroundColor(MainActivity.getAccentColor());	
			// The label shows the over-healed value, which already includes the added amount.
			b2.setText(String.format("Set Hit Points to %d (Over heal)",MainActivity.characterStats.currentHitPoints+MainActivity.characterStats.currentHpAdj+MainActivity.characterStats.maxHealthAdj));
			b2.setTextSize(parent.parent.sheet.activity.scaleTextSize(20));
			b2.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.MATCH_PARENT));
			b2.setOnClickListener(new OverHealConfirmListener(this,hitPointsView,alertOver));

			try{	
				buttons.addView(b0);
				buttons.addView(tv0);
				buttons.addView(b2);
				linearOver.addView(buttons);
				alertOver.addContentView(linearOver,
						new android.widget.LinearLayout.LayoutParams(
								LayoutParams.MATCH_PARENT,
								LayoutParams.WRAP_CONTENT));
				// The picker dialog is dismissed only if the over-heal dialog was assembled
				// without an exception, just before that dialog is shown.
				dialog.dismiss();
				alertOver.show();
			}
			catch(Exception e){}
		}
	}	
}

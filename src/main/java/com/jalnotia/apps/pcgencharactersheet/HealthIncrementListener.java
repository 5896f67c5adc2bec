/*
 * Applies healing from the health dialog. The picker value is added to currentHpAdj in the shared
 * stats, and the new total is compared with the maximum: base current hit points plus the
 * Constitution bonus. At or below the maximum, the view is refreshed and the dialog closed. Above
 * it, a second dialog offers capping through ResetHitPointsListener or keeping the extra through
 * OverHealConfirmListener2.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.NumberPicker;
import android.widget.TextView;

class HealthIncrementListener implements OnClickListener{
private final NumberPicker picker;
private final TextView hitPointsView;
private final Dialog dialog;
/**
 * The owner's owner is the ConstitutionClickListener2 whose sheet leads to the activity.
 */
final AdjustHealthClickListener owner;
HealthIncrementListener(AdjustHealthClickListener owner,NumberPicker picker, TextView hitPointsView, Dialog dialog) {
	this.owner = owner;
	this.picker = picker;
	this.hitPointsView = hitPointsView;
	this.dialog = dialog;
}
@Override
public void onClick(View view) {
	// The amount is added to the stats before the check. In the over heal path it stays added
	// until one of the two buttons decides, or is removed again if the prompt is cancelled.
	MainActivity.characterStats.currentHpAdj+=picker.getValue();
	// Both sides share currentHitPoints and maxHealthAdj, so this holds exactly when currentHpAdj
	// is zero or below. With an adjustment of -10, healing 6 leaves -4 and stays here.
	if(MainActivity.characterStats.currentHitPoints+MainActivity.characterStats.currentHpAdj+MainActivity.characterStats.maxHealthAdj<=MainActivity.characterStats.currentHitPoints+MainActivity.characterStats.maxHealthAdj){
		hitPointsView.setText(String.valueOf(MainActivity.characterStats.currentHitPoints+MainActivity.characterStats.currentHpAdj+MainActivity.characterStats.maxHealthAdj));
		try {
			owner.owner.sheet.activity.startBackgroundTask();		
			view.invalidate();
			dialog.dismiss();
		} catch (Exception e) {}
	}else if(MainActivity.characterStats.currentHitPoints+MainActivity.characterStats.currentHpAdj+MainActivity.characterStats.maxHealthAdj>MainActivity.characterStats.currentHitPoints+MainActivity.characterStats.maxHealthAdj){
		// Healing would exceed the maximum, so let the user choose between capping and over healing
		Dialog overHealCheck = new Dialog(owner.owner.sheet.activity);
		// Cancelling, for example with the back key, runs this listener; it receives the same
		// picker value that was just added.
		overHealCheck.setOnCancelListener(new OverHealCancelListener(picker.getValue()));
	    overHealCheck.setTitle("Over heal?");
	    LinearLayout overHealCheckLayout = owner.owner.sheet.activity.createLayout(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1, 0, 0,false);
	    TextView overHealCheckText = owner.owner.sheet.activity.createTextView("If you add this much health to your current Hit Points you will be above your maximum, there are times when you might want to do this (for example if your CON has been temporarily increased), please confirm what you would like to do.", LinearLayout.LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1, Color.BLACK,0,false);
		overHealCheckText.setPadding(10, 5, 10, 5);
		try {
			overHealCheckLayout.addView(overHealCheckText);
		} catch (Exception e) {}
	    LinearLayout overHealCheckButtonLayout = owner.owner.sheet.activity.createLayout(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0, 1, 0,false);
	    Button reset = new Button(owner.owner.sheet.activity);
	    reset.setTextColor(Color.WHITE);
	    reset.setBackgroundColor(MainActivity.getAccentColor());
	    // Capping sets hit points to the maximum, so base 30 with a bonus of 4 shows 34.
	    reset.setText(String.format("Set Hit Points to %d",MainActivity.characterStats.currentHitPoints+MainActivity.characterStats.maxHealthAdj));
	    reset.setTextSize(owner.owner.sheet.activity.scaleTextSize(20));
	    reset.setLayoutParams(new LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,android.view.ViewGroup.LayoutParams.FILL_PARENT));
	    // Both choice buttons get the over heal dialog rather than the adjustment dialog, since
	    // they are the ones that close it.
	    reset.setOnClickListener(new ResetHitPointsListener(this,hitPointsView,overHealCheck));
	    TextView spacer = owner.owner.sheet.activity.createTextView(null, (int)(MainActivity.getScreenWidth()*0.005), Color.WHITE, 0, 0, 0,false);
	    Button confirm = new Button(owner.owner.sheet.activity);
	    confirm.setTextColor(Color.WHITE);
	    confirm.setBackgroundColor(MainActivity.getAccentColor());
	    // The label shows the total with the healing already included: a 34 maximum with an
	    // adjustment of +6 shows 40.
	    confirm.setText(String.format("Set Hit Points to %d (Over heal)",MainActivity.characterStats.currentHitPoints+MainActivity.characterStats.currentHpAdj+MainActivity.characterStats.maxHealthAdj));
	    confirm.setTextSize(owner.owner.sheet.activity.scaleTextSize(20));
	    confirm.setLayoutParams(new LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,android.view.ViewGroup.LayoutParams.FILL_PARENT));
	    confirm.setOnClickListener(new OverHealConfirmListener2(this,hitPointsView,overHealCheck));
	    try {
			overHealCheckButtonLayout.addView(reset);
			overHealCheckButtonLayout.addView(spacer);
			overHealCheckButtonLayout.addView(confirm);
			overHealCheckLayout.addView(overHealCheckButtonLayout);
			overHealCheck.addContentView(overHealCheckLayout,new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
			// The adjustment dialog closes as the choice opens; in this path the background task
			// is started later by whichever button is pressed.
			dialog.dismiss();
			overHealCheck.show();
		} catch (Exception e) {}
	}
	
}
}

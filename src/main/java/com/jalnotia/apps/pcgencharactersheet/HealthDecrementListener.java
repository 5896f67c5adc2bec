/*
 * Applies damage from the health dialog. The picker value is subtracted from currentHpAdj in the
 * shared stats, the hit point view is updated, and the result falls into one of four cases. If hit
 * points remaining after subdual damage are above zero, only the view is refreshed. Exactly zero
 * opens a disabled warning. Below zero, while hit points stay above minus the Constitution score,
 * opens an unconscious warning, and anything else opens a dead warning. Each branch starts the
 * activity's background task and closes the adjustment dialog before any warning is shown.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.NumberPicker;
import android.widget.TextView;

class HealthDecrementListener implements OnClickListener{
private final NumberPicker picker;
private final TextView hitPointsView;
private final Dialog dialog;
/**
 * The owner's owner is the ConstitutionClickListener2 whose sheet leads to the activity.
 */
final AdjustHealthClickListener owner;
HealthDecrementListener(AdjustHealthClickListener owner,NumberPicker picker, TextView hitPointsView, Dialog dialog) {
	this.owner = owner;
	this.picker = picker;
	this.hitPointsView = hitPointsView;
	this.dialog = dialog;
}
@Override
public void onClick(View view) {
	// Subtracts 1 to 100 points; currentHpAdj is allowed to go negative.
	MainActivity.characterStats.currentHpAdj-=picker.getValue();
	// Warn about the disabled, unconscious or dead state depending on the remaining hit points after subdual damage
	if(MainActivity.characterStats.currentHitPoints+MainActivity.characterStats.currentHpAdj+MainActivity.characterStats.maxHealthAdj-MainActivity.characterStats.subdualDamage-MainActivity.characterStats.subdualAdj>0){
		// The view shows hit points without subdual subtracted; subdual only decides which branch
		// is taken.
		hitPointsView.setText(String.valueOf(MainActivity.characterStats.currentHitPoints+MainActivity.characterStats.currentHpAdj+MainActivity.characterStats.maxHealthAdj));
		try {
			owner.owner.sheet.activity.startBackgroundTask();		
			view.invalidate();
			dialog.dismiss();
		} catch (Exception e) {}
	}else if(MainActivity.characterStats.currentHitPoints+MainActivity.characterStats.currentHpAdj+MainActivity.characterStats.maxHealthAdj-MainActivity.characterStats.subdualDamage-MainActivity.characterStats.subdualAdj==0){
		Dialog disabledCheck = new Dialog(owner.owner.sheet.activity);
		disabledCheck.setTitle("Disabled?");
		LinearLayout disabledCheckLayout = owner.owner.sheet.activity.createLayout(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1, 0, 0,false);
		TextView disabledCheckText = owner.owner.sheet.activity.createTextView("Looking at your current Hit Points and subdual damage, you have taken enough damage to possibly render you disabled, you may have a feat or trait that allows you to overcome this.",LinearLayout.LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1, Color.BLACK,0,false);
		disabledCheckText.setPadding(10, 5, 10, 5);
		try {
			disabledCheckLayout.addView(disabledCheckText);
		} catch (Exception e) {}
		try {
			disabledCheck.addContentView(disabledCheckLayout,new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
		} catch (Exception e) {}
		hitPointsView.setText(String.valueOf(MainActivity.characterStats.currentHitPoints+MainActivity.characterStats.currentHpAdj+MainActivity.characterStats.maxHealthAdj));
		try {
			owner.owner.sheet.activity.startBackgroundTask();		
			view.invalidate();
			dialog.dismiss();
			// The warning is shown after the adjustment dialog is dismissed, so it replaces that
			// dialog on screen.
			disabledCheck.show();
		} catch (Exception e) {}
	}else if(((MainActivity.characterStats.currentHitPoints+MainActivity.characterStats.currentHpAdj+MainActivity.characterStats.maxHealthAdj-MainActivity.characterStats.subdualDamage-MainActivity.characterStats.subdualAdj)<0)&&(MainActivity.characterStats.currentHitPoints+MainActivity.characterStats.currentHpAdj+MainActivity.characterStats.maxHealthAdj>(MainActivity.characterStats.constitutionTemp+MainActivity.characterStats.linkedTempConstitutionScoreAdj)*-1)){
		Dialog unconciousCheck = new Dialog(owner.owner.sheet.activity);
		unconciousCheck.setTitle("Unconcious?");
		LinearLayout unconciousCheckLayout = owner.owner.sheet.activity.createLayout(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1, 0, 0,false);
		TextView unconciousCheckText = owner.owner.sheet.activity.createTextView("Looking at your current Hit Points and subdual damage, you have taken enough damage to possibly render you unconcious, you may have a feat or trait that allows you to overcome this.",LinearLayout.LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1, Color.BLACK,0,false);
		unconciousCheckText.setPadding(10, 5, 10, 5);
		try {
			unconciousCheckLayout.addView(unconciousCheckText);
		} catch (Exception e) {}
		try {
			unconciousCheck.addContentView(unconciousCheckLayout,new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
		} catch (Exception e) {}
		hitPointsView.setText(String.valueOf(MainActivity.characterStats.currentHitPoints+MainActivity.characterStats.currentHpAdj+MainActivity.characterStats.maxHealthAdj));
		try {
			owner.owner.sheet.activity.startBackgroundTask();		
			view.invalidate();
			dialog.dismiss();
			unconciousCheck.show();
		} catch (Exception e) {}
	}else{
		// This is the only remaining case: effective hit points below zero and hit points without
		// subdual at or below minus the Constitution score, for example -12 with a score of 12.
		Dialog deadCheck = new Dialog(owner.owner.sheet.activity);
		deadCheck.setTitle("Dead?");
		LinearLayout deadCheckLayout = owner.owner.sheet.activity.createLayout(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1, 0, 0,false);
		TextView deadCheckText = owner.owner.sheet.activity.createTextView("Your current Hit Points have been reduced to a negative amount equal to your Constution score, this means you are dead, you may have a feat or trait that allows you to overcome this.",LinearLayout.LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1, Color.BLACK,0,false);
		deadCheckText.setPadding(10, 5, 10, 5);
		try {
			deadCheckLayout.addView(deadCheckText);
		} catch (Exception e) {}
		try {
			deadCheck.addContentView(deadCheckLayout,new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
		} catch (Exception e) {}
		hitPointsView.setText(String.valueOf(MainActivity.characterStats.currentHitPoints+MainActivity.characterStats.currentHpAdj+MainActivity.characterStats.maxHealthAdj));
		try {
			owner.owner.sheet.activity.startBackgroundTask();		
			view.invalidate();
			dialog.dismiss();
			deadCheck.show();
		} catch (Exception e) {}
	}
	// Runs after whichever branch was taken, repeating the background task start, the redraw and
	// the dismiss.
	try {
		owner.owner.sheet.activity.startBackgroundTask();		
		view.invalidate();
		dialog.dismiss();
	} catch (Exception e) {}
}
}

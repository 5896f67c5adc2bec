/*
 * Lowers the melee temporary adjustment by the picker's value and refreshes the sheet. It
 * subtracts from the shared meleeAdj in MainActivity.characterStats, rebuilds totalMelee from the
 * unadjusted meleeAttackTotal, rewrites the views handed over by MeleeTempDialogOpener, rebinds
 * the temp button to roll with the new total, then starts the activity's background task and
 * closes the dialog.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageButton;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jalnotia.apps.herolabcharactersheetlite.R;

class MeleeTempSubtractListener implements View.OnClickListener{
	/**
	 * Opener that built the dialog; its activity supplies resources and the background task, and
	 * MeleeSubtractRollListener reaches MainActivity through it.
	 */
	final MeleeTempDialogOpener owner;
	private final NumberPicker picker;
	private final TextView totalView, statView, tempView;
	private final ImageButton tempButton;
	private final Dialog dialog;
	
	MeleeTempSubtractListener(MeleeTempDialogOpener owner, NumberPicker picker, TextView totalView, TextView statView, TextView tempView, ImageButton tempButton, Dialog dialog){
		this.owner = owner;
		this.picker = picker;
		this.totalView = totalView;
		this.statView = statView;
		this.tempView = tempView;
		this.tempButton = tempButton;
		this.dialog = dialog;		
	}
	
	@Override
	public void onClick(View v){
		// meleeAdj keeps accumulating and may go below zero: subtracting 3 from 2 leaves -1.
		MainActivity.characterStats.meleeAdj -= picker.getValue();
		
		// Every slash-separated entry gets meleeAdj plus tempStrengthAdj; e.g. "+6/+1" with
		// meleeAdj -3 and tempStrengthAdj 0 becomes "+3/-2".
		MainActivity.characterStats.totalMeleeArray = MainActivity.characterStats.meleeAttackTotal.split("/");
		MainActivity.characterStats.totalMelee = "";
		
		// A non-numeric entry ends the loop, and totalMelee falls back to the unadjusted
		// meleeAttackTotal.
		try{
			for(int i = 0; i < MainActivity.characterStats.totalMeleeArray.length; i++){
				// Entries containing "+" are parsed without their first character, others whole;
				// only sums of zero or more get a "+" prefix.
				if(MainActivity.characterStats.totalMeleeArray[i].contains("+")){
					if(Integer.valueOf(MainActivity.characterStats.totalMeleeArray[i].substring(1)) + MainActivity.characterStats.meleeAdj + MainActivity.characterStats.tempStrengthAdj >= 0){
						MainActivity.characterStats.totalMeleeArray[i] = String.format("+%d", Integer.valueOf(MainActivity.characterStats.totalMeleeArray[i].substring(1)) + MainActivity.characterStats.meleeAdj + MainActivity.characterStats.tempStrengthAdj);
					}else{
						MainActivity.characterStats.totalMeleeArray[i] = String.format("%d", Integer.valueOf(MainActivity.characterStats.totalMeleeArray[i].substring(1)) + MainActivity.characterStats.meleeAdj + MainActivity.characterStats.tempStrengthAdj);
					}
				}else{
					if(Integer.valueOf(MainActivity.characterStats.totalMeleeArray[i]) + MainActivity.characterStats.meleeAdj + MainActivity.characterStats.tempStrengthAdj >= 0){
						MainActivity.characterStats.totalMeleeArray[i] = String.format("+%d", Integer.valueOf(MainActivity.characterStats.totalMeleeArray[i]) + MainActivity.characterStats.meleeAdj + MainActivity.characterStats.tempStrengthAdj);
					}else{
						MainActivity.characterStats.totalMeleeArray[i] = String.format("%d", Integer.valueOf(MainActivity.characterStats.totalMeleeArray[i]) + MainActivity.characterStats.meleeAdj + MainActivity.characterStats.tempStrengthAdj);
					}				
				}								
				MainActivity.characterStats.totalMelee = MainActivity.characterStats.totalMelee + MainActivity.characterStats.totalMeleeArray[i];				
				
				if(i != MainActivity.characterStats.totalMeleeArray.length - 1){
					MainActivity.characterStats.totalMelee = MainActivity.characterStats.totalMelee + "/";
				}
			}			
		}catch(Exception e){ MainActivity.characterStats.totalMelee = MainActivity.characterStats.meleeAttackTotal; }
		
		totalView.setText(MainActivity.characterStats.totalMelee);	
		// The stat view reflects tempStrengthAdj only; meleeAdj leaves it unchanged.
		if(MainActivity.characterStats.meleeAttackStat + MainActivity.characterStats.tempStrengthAdj >= 0){
			statView.setText(String.format("+%d", MainActivity.characterStats.meleeAttackStat + MainActivity.characterStats.tempStrengthAdj));
		}else{
			statView.setText(String.format("%d", MainActivity.characterStats.meleeAttackStat + MainActivity.characterStats.tempStrengthAdj));
		}			
		// For negative sums the plain text already holds the minus sign; meleeAttackTemp 1 with
		// meleeAdj -3 shows "-2".
		tempView.setText(String.valueOf(MainActivity.characterStats.meleeAttackTemp + MainActivity.characterStats.meleeAdj));
		if(MainActivity.characterStats.meleeAttackTemp + MainActivity.characterStats.meleeAdj >= 0){
			tempView.setText(String.format("+%d", MainActivity.characterStats.meleeAttackTemp + MainActivity.characterStats.meleeAdj));
		}
		
		// A fresh roll entry is bound so the temp button rolls with the lowered totalMelee rather
		// than an earlier one.
		tempButton.setOnClickListener(new MeleeSubtractRollListener(this, "Melee attack roll", MainActivity.characterStats.totalMelee, null, null, 99, 0));
	
		// The total returns to the plain background once both adjustments are 0, e.g. after
		// subtracting 2 from a meleeAdj of 2 with no strength change.
		if(MainActivity.characterStats.meleeAdj != 0 || MainActivity.characterStats.tempStrengthAdj != 0){
			totalView.setBackgroundDrawable(owner.activity.getResources().getDrawable(R.drawable.greyback));				
		}else{
			totalView.setBackgroundDrawable(owner.activity.getResources().getDrawable(R.drawable.back));
		}
		
		// An exception skips the remaining steps silently, so a failure in startBackgroundTask
		// leaves the dialog open.
		try{				
			owner.activity.startBackgroundTask();
			v.invalidate();
			dialog.dismiss();
		}catch(Exception e){
		}
	}
}

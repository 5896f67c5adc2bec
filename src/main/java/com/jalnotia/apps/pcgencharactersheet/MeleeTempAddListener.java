/*
 * Raises the melee temporary adjustment by the picker's value and refreshes the sheet. It adds to
 * the shared meleeAdj in MainActivity.characterStats, rebuilds totalMelee from the unadjusted
 * meleeAttackTotal, rewrites the views handed over by MeleeTempDialogOpener, rebinds the temp
 * button to roll with the new total, then starts the activity's background task and closes the
 * dialog.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageButton;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jalnotia.apps.herolabcharactersheetlite.R;

class MeleeTempAddListener implements View.OnClickListener{
	/**
	 * Opener that built the dialog; its activity supplies resources and the background task, and
	 * MeleeAddRollListener reaches MainActivity through it.
	 */
	final MeleeTempDialogOpener owner;
	private final NumberPicker picker;
	private final TextView totalView, statView, tempView;
	private final ImageButton tempButton;
	private final Dialog dialog;
	
	MeleeTempAddListener(MeleeTempDialogOpener owner, NumberPicker picker, TextView totalView, TextView statView, TextView tempView, ImageButton tempButton, Dialog dialog){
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
		// meleeAdj is a running sum, so two adds of 3 leave it at 6; the totals are rebuilt from
		// the base below, so earlier adjustments are not counted twice.
		MainActivity.characterStats.meleeAdj += picker.getValue();
		
		// Every slash-separated entry gets meleeAdj plus tempStrengthAdj; e.g. "+6/+1" with
		// meleeAdj 2 and tempStrengthAdj 0 becomes "+8/+3".
		MainActivity.characterStats.totalMeleeArray = MainActivity.characterStats.meleeAttackTotal.split("/");
		MainActivity.characterStats.totalMelee = "";
		
		// An entry that is not a number ends the loop, and totalMelee then falls back to the
		// unadjusted meleeAttackTotal.
		try{
			for(int i = 0; i < MainActivity.characterStats.totalMeleeArray.length; i++){
				// Entries containing "+" are parsed without their first character, others such as
				// "-1" whole; sums of zero or more get a "+", so 1 with meleeAdj -3 is written
				// "-2".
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
		// The unsigned text stays only for negative sums, where the minus sign is already present;
		// meleeAttackTemp 0 with meleeAdj -2 shows "-2".
		tempView.setText(String.valueOf(MainActivity.characterStats.meleeAttackTemp + MainActivity.characterStats.meleeAdj));
		if(MainActivity.characterStats.meleeAttackTemp + MainActivity.characterStats.meleeAdj >= 0){
			tempView.setText(String.format("+%d", MainActivity.characterStats.meleeAttackTemp + MainActivity.characterStats.meleeAdj));
		}
		
		// A fresh roll entry is bound so the temp button rolls with the totalMelee just built
		// rather than one captured by an earlier listener.
		tempButton.setOnClickListener(new MeleeAddRollListener(this, "Melee attack roll", MainActivity.characterStats.totalMelee, null, null, 99, 0));
	
		// Grey marks a total shifted by either adjustment.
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

/*
 * Clears the melee temporary adjustment and refreshes the sheet. It zeroes meleeAdj, rebuilds
 * totalMelee from meleeAttackTotal with only tempStrengthAdj applied, and rewrites the total, stat
 * and temp views passed in by MeleeTempDialogOpener. It then rebinds the temp button to roll with
 * the new total, starts the activity's background task and closes the dialog. Unlike the add and
 * subtract listeners it needs no picker value.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalnotia.apps.herolabcharactersheetlite.R;

class MeleeTempResetListener implements View.OnClickListener{
	/**
	 * Opener whose activity supplies resources and the background task, and through which
	 * MeleeResetRollListener reaches MainActivity.
	 */
	final MeleeTempDialogOpener owner;
	private final TextView totalView, statView, tempView;
	private final ImageButton tempButton;
	private final Dialog dialog;
	
	MeleeTempResetListener(MeleeTempDialogOpener owner, TextView totalView, TextView statView, TextView tempView, ImageButton tempButton, Dialog dialog){
		this.owner = owner;
		this.totalView = totalView;
		this.statView = statView;
		this.tempView = tempView;
		this.tempButton = tempButton;
		this.dialog = dialog;		
	}
	
	@Override
	public void onClick(View v){
		// Zeroing first leaves only tempStrengthAdj for the loop to add; e.g. "+6/+1" with
		// tempStrengthAdj -1 becomes "+5/+0".
		MainActivity.characterStats.meleeAdj = 0;
		
		MainActivity.characterStats.totalMeleeArray = MainActivity.characterStats.meleeAttackTotal.split("/");
		MainActivity.characterStats.totalMelee = "";
		
		// Parsing stops at the first non-numeric entry, and totalMelee falls back to the base.
		try{
			for(int i = 0; i < MainActivity.characterStats.totalMeleeArray.length; i++){
				// Entries containing "+" drop their first character before parsing; others, such
				// as "-2", are parsed whole, and results of zero or more are written with "+".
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
		// The stat view shows meleeAttackStat shifted by tempStrengthAdj, which a reset does not
		// clear.
		if(MainActivity.characterStats.meleeAttackStat + MainActivity.characterStats.tempStrengthAdj >= 0){
			statView.setText(String.format("+%d", MainActivity.characterStats.meleeAttackStat + MainActivity.characterStats.tempStrengthAdj));
		}else{
			statView.setText(String.format("%d", MainActivity.characterStats.meleeAttackStat + MainActivity.characterStats.tempStrengthAdj));
		}			
		// With meleeAdj now 0 this shows meleeAttackTemp itself, e.g. "+0" for 0 or "-1" for -1.
		tempView.setText(String.valueOf(MainActivity.characterStats.meleeAttackTemp + MainActivity.characterStats.meleeAdj));
		if(MainActivity.characterStats.meleeAttackTemp + MainActivity.characterStats.meleeAdj >= 0){
			tempView.setText(String.format("+%d", MainActivity.characterStats.meleeAttackTemp + MainActivity.characterStats.meleeAdj));
		}
		
		// The temp button gets a new roll entry so its roll uses the recomputed totalMelee.
		tempButton.setOnClickListener(new MeleeResetRollListener(this, "Melee attack roll", MainActivity.characterStats.totalMelee, null, null, 99, 0));
		
		// The plain background is set here only when tempStrengthAdj no longer shifts the totals.
		if(MainActivity.characterStats.tempStrengthAdj == 0){
			totalView.setBackgroundDrawable(owner.activity.getResources().getDrawable(R.drawable.back));
		}
		// An exception stops the remaining steps silently, so a failure in startBackgroundTask
		// leaves the dialog open.
		try{				
			owner.activity.startBackgroundTask();
			v.invalidate();
			dialog.dismiss();
		}catch(Exception e){
		}											
	}
}

/*
 * Clears the ranged adjustment chosen through the adjuster dialog and redisplays the ranged attack
 * string, stat and temp values from the shared character stats, leaving only the dexterity
 * adjustment applied. It then binds the roll button to a new roll listener with the rebuilt
 * string, restores the plain total background and closes the dialog. Its recomputation repeats the
 * add and subtract listeners' formulas, so the three stay consistent only while those formulas
 * match.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalnotia.apps.herolabcharactersheetlite.R;

class RangedTempResetListener implements View.OnClickListener {
	
	final RangedTempAdjuster owner;
	private final TextView totalView;
	private final TextView statView;
	private final TextView tempView;
	private final ImageButton rollButton;
	private final Dialog dialog;
	
	RangedTempResetListener(RangedTempAdjuster thisObj, TextView rangedTotalView,TextView rangedStatView,TextView rangedTempView, ImageButton rollButton, Dialog dialog)
	{
		this.owner = thisObj;
		this.totalView = rangedTotalView;
		this.statView = rangedStatView;
		this.tempView = rangedTempView;
		this.rollButton = rollButton;
		this.dialog = dialog;
	}
	
	public void onClick(View v) {
		
		// Zeroing first means the rebuild below adds only tempDexterityAdj; "+8/+3" with
		// tempDexterityAdj 1 gives "+9/+4".
		MainActivity.characterStats.rangedAdj=0;
		
		// Rebuilding from the stored base string rather than the displayed one restores the
		// unadjusted attacks exactly.
		MainActivity.characterStats.totalRangedArray=MainActivity.characterStats.rangedAttackTotal.split("/");
		MainActivity.characterStats.totalRanged="";
		
		// Rebuild the iterative attack string with the current adjustments applied
		try
		{
			for(int i=0;i<MainActivity.characterStats.totalRangedArray.length;i++)
			{
				// Parts containing "+" lose that first character before parsing, while others such
				// as "-1" are parsed whole. If any part fails to parse, the loop stops and
				// totalRanged keeps only the parts before it.
				if(MainActivity.characterStats.totalRangedArray[i].contains("+"))
				{
					if((Integer.valueOf(MainActivity.characterStats.totalRangedArray[i].substring(1))+MainActivity.characterStats.rangedAdj+MainActivity.characterStats.tempDexterityAdj)>=0)
					{
						MainActivity.characterStats.totalRangedArray[i]=String.format("+%d", Integer.valueOf(MainActivity.characterStats.totalRangedArray[i].substring(1))+MainActivity.characterStats.rangedAdj+MainActivity.characterStats.tempDexterityAdj);
					}
					else
					{
						MainActivity.characterStats.totalRangedArray[i]=String.format("%d", Integer.valueOf(MainActivity.characterStats.totalRangedArray[i].substring(1))+MainActivity.characterStats.rangedAdj+MainActivity.characterStats.tempDexterityAdj);	
					}
				}
				else
				{
					if((Integer.valueOf(MainActivity.characterStats.totalRangedArray[i])+MainActivity.characterStats.rangedAdj+MainActivity.characterStats.tempDexterityAdj)>=0)
					{
						MainActivity.characterStats.totalRangedArray[i]=String.format("+%d", (Integer.valueOf(MainActivity.characterStats.totalRangedArray[i])+MainActivity.characterStats.rangedAdj+MainActivity.characterStats.tempDexterityAdj));
					}
					else
					{
						MainActivity.characterStats.totalRangedArray[i]=String.format("%d", (Integer.valueOf(MainActivity.characterStats.totalRangedArray[i])+MainActivity.characterStats.rangedAdj+MainActivity.characterStats.tempDexterityAdj));
					}
				}
				
				MainActivity.characterStats.totalRanged+=MainActivity.characterStats.totalRangedArray[i];
				if(i!=MainActivity.characterStats.totalRangedArray.length-1)
				{
					MainActivity.characterStats.totalRanged+="/";
				}
			}
		}
		catch(Exception e)
		{
			
			
		}

		totalView.setText(MainActivity.characterStats.totalRanged);

		if((MainActivity.characterStats.rangedAttackStat+MainActivity.characterStats.tempDexterityAdj)>=0)
		{
			statView.setText(String.format("+%d", MainActivity.characterStats.rangedAttackStat+MainActivity.characterStats.tempDexterityAdj));
		}
		else
		{
			statView.setText(String.format("%d", MainActivity.characterStats.rangedAttackStat+MainActivity.characterStats.tempDexterityAdj));
		}
		
		// With rangedAdj now 0 this shows rangedAttackTemp itself, with "+" added when it is zero
		// or more.
		tempView.setText(String.valueOf(MainActivity.characterStats.rangedAttackTemp+MainActivity.characterStats.rangedAdj));

		if((MainActivity.characterStats.rangedAttackTemp+MainActivity.characterStats.rangedAdj)>=0)
		{
			tempView.setText(String.format("+%d", MainActivity.characterStats.rangedAttackTemp+MainActivity.characterStats.rangedAdj));
		}
		
		
		// The new roll listener carries the rebuilt string, so the next roll uses the reset bonus.
		rollButton.setOnClickListener(new RangedTempResetRollListener(this,"Ranged attack roll",MainActivity.characterStats.totalRanged,null,null,99,0));
		// The plain background is set on every reset, whatever tempDexterityAdj holds.
		totalView.setBackgroundDrawable(owner.activity.getResources().getDrawable(R.drawable.back));
		try
		{
			// Dismissal comes last in the try, so it is skipped if an earlier call throws.
			owner.activity.startBackgroundTask();
			v.invalidate();
			dialog.dismiss();
		}
		catch(Exception e)
		{
			
			
		}
		
	}

}

/*
 * Adds the number chosen in the adjuster dialog to the shared ranged adjustment, then recomputes
 * the displayed ranged attack string, stat and temp values from the shared character stats. The
 * rebuilt string goes to a new roll listener on the roll button, and the total's background shows
 * whether any adjustment is active. The dialog is then closed. The state it changes lives in the
 * static MainActivity.characterStats, which the subtract and reset listeners also read and write.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageButton;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jalnotia.apps.herolabcharactersheetlite.R;

class RangedTempAddListener implements View.OnClickListener {
	
	/**
	 * Read at click time, so the latest wheel position is used.
	 */
	private final NumberPicker picker;
	final RangedTempAdjuster owner;	
	private final TextView totalView;
	private final TextView statView;
	private final TextView tempView;
	private final ImageButton rollButton;
	private final Dialog dialog;
	
	RangedTempAddListener(RangedTempAdjuster thisObj, NumberPicker picker,TextView rangedTotalView,TextView rangedStatView,TextView rangedTempView,ImageButton rollButton, Dialog dialog)
	{
		this.owner = thisObj;
		this.picker = picker;
		this.totalView = rangedTotalView;
		this.statView = rangedStatView;
		this.tempView = rangedTempView;
		this.rollButton = rollButton;
		this.dialog = dialog;
	}
	
	public void onClick(View v) {
		// The adjustment accumulates across dialogs, each add stacking on the earlier total; the
		// picker's minimum of 1 means every add raises it by at least 1.
		MainActivity.characterStats.rangedAdj += picker.getValue();
		// Splitting the unadjusted rangedAttackTotal each time, not the previous result, keeps
		// adjustments from being applied twice; "+8/+3" gives the parts "+8" and "+3".
		MainActivity.characterStats.totalRangedArray=MainActivity.characterStats.rangedAttackTotal.split("/");
		MainActivity.characterStats.totalRanged="";
		
		// Rebuild the iterative attack string with the current adjustments applied
		try
		{
			// If a part is not a number, the exception ends the loop and totalRanged keeps only
			// the parts built before it.
			for(int i=0;i<MainActivity.characterStats.totalRangedArray.length;i++)
			{
				// A part containing "+" has its first character dropped before parsing, while one
				// without it, such as "-2", is parsed whole with its minus. Both kinds then get
				// rangedAdj and tempDexterityAdj added, and non-negative results are prefixed with
				// "+". With rangedAdj 2 and tempDexterityAdj 0, "+8/+3" becomes "+10/+5"; "+1"
				// with a combined adjustment of -3 becomes "-2".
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
				// A slash goes between parts but not after the last.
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

		// The stat view reflects only the dexterity adjustment on top of rangedAttackStat;
		// rangedAdj does not enter it.
		if((MainActivity.characterStats.rangedAttackStat+MainActivity.characterStats.tempDexterityAdj)>=0)
		{
			statView.setText(String.format("+%d", MainActivity.characterStats.rangedAttackStat+MainActivity.characterStats.tempDexterityAdj));
		}
		else
		{
			statView.setText(String.format("%d", MainActivity.characterStats.rangedAttackStat+MainActivity.characterStats.tempDexterityAdj));
		}
		
		// This unsigned text stays only for negative sums, which already carry a minus; zero or
		// positive sums are replaced below with a "+" form, so 0 shows "+0".
		tempView.setText(String.valueOf(MainActivity.characterStats.rangedAttackTemp+MainActivity.characterStats.rangedAdj));

		if((MainActivity.characterStats.rangedAttackTemp+MainActivity.characterStats.rangedAdj)>=0)
		{
			tempView.setText(String.format("+%d", MainActivity.characterStats.rangedAttackTemp+MainActivity.characterStats.rangedAdj));
		}
		
		// A fresh roll listener is installed so the roll dialog uses the newly built totalRanged
		// as its bonus.
		rollButton.setOnClickListener(new RangedTempAddRollListener(this,"Ranged attack roll",MainActivity.characterStats.totalRanged,null,null,99,0));
		// The plain background is used only when both adjustments are zero; any other combination
		// gets the grey one.
		if(MainActivity.characterStats.rangedAdj==0 && MainActivity.characterStats.tempDexterityAdj==0)
		{
			totalView.setBackgroundDrawable(owner.activity.getResources().getDrawable(R.drawable.back));
		}
		else
		{
			totalView.setBackgroundDrawable(owner.activity.getResources().getDrawable(R.drawable.greyback));
		}
		try
		{
			// These run in order inside one try, so the dialog is dismissed only if starting the
			// background task and invalidating complete without throwing.
			owner.activity.startBackgroundTask();
			v.invalidate();
			dialog.dismiss();
		}
		catch(Exception e)
		{
			
			
		}
		
	}

}

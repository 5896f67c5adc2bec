/*
 * Handles a tap on the bull rush value by rebinding the shared cmb roll button to a bull rush
 * roll, highlighting bull rush among the six maneuver views, and recording the choice in the
 * shared character stats. The roll value is read from MainActivity's static fields at tap time, so
 * it uses whatever cmbStatBonus DexterityAdjustListener last stored. Setting currentCmb to 5 lets
 * the reselect switch in DexterityAdjustListener tap this view again after a later adjustment.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalnotia.apps.herolabcharactersheetlite.R;

class BullRushSelectListener implements View.OnClickListener 
{	
	final DexterityAdjustListener owner;
private final ImageButton bullRushButton;
private final TextView grappleView;
private final TextView tripView;
private final TextView disarmView;
private final TextView sunderView;
private final TextView bullRushView;
private final TextView overrunView;
	BullRushSelectListener(DexterityAdjustListener owner, ImageButton bullRushButton, TextView grappleView, TextView tripView, TextView disarmView, 
			TextView sunderView, TextView bullRushView, TextView overrunView) 
	{		
		this.owner = owner;
		this.bullRushButton = bullRushButton;
		this.grappleView = grappleView;
		this.tripView = tripView;
		this.disarmView = disarmView;
		this.sunderView = sunderView;
		this.bullRushView = bullRushView;
		this.overrunView = overrunView;
	}

	@Override
	public void onClick(View v) {
		// The roll value is cmbBullRush + cmbStatBonus + cmbAdj; for example 4 + 1 + 0 gives a
		// roll with modifier 5.
		bullRushButton.setOnClickListener(new BullRushRollListener(this, "CMB Bull Rush roll", MainActivity.characterStats.cmbBullRush+MainActivity.cmbStatBonus+MainActivity.characterStats.cmbAdj));
		
		// With no adjustment bull rush gets the plain accent color, otherwise the bordered
		// drawable. The other five views turn gray in both branches.
		if(MainActivity.characterStats.cmbAdj==0 && MainActivity.cmbStatBonus==0)
		{
			grappleView.setBackgroundColor(Color.GRAY);
			tripView.setBackgroundColor(Color.GRAY);
			disarmView.setBackgroundColor(Color.GRAY);
			sunderView.setBackgroundColor(Color.GRAY);
			bullRushView.setBackgroundColor(MainActivity.getAccentColor());
			overrunView.setBackgroundColor(Color.GRAY);			
		}
		else
		{
			grappleView.setBackgroundColor(Color.GRAY);
			tripView.setBackgroundColor(Color.GRAY);
			disarmView.setBackgroundColor(Color.GRAY);
			sunderView.setBackgroundColor(Color.GRAY);
			bullRushView.setBackgroundDrawable(owner.sheet.activity.getResources().getDrawable(R.drawable.bluebackwithgreyborder));
			overrunView.setBackgroundColor(Color.GRAY);
		}
		MainActivity.characterStats.currentCmb = 5;
		// The refresh starts only after the choice is stored; an exception here is dropped.
		try
		{
			owner.sheet.activity.startBackgroundTask();
			v.invalidate();
		}
        catch(Exception e){}
		
		
	}

}

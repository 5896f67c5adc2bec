/*
 * Click handler for the overrun maneuver view. Each click rebinds the shared roll button to a
 * CmbOverrunRollDialog carrying the current total, highlights this view, greys the other five,
 * stores code 6 in the shared currentCmb and starts the activity's background task.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalnotia.apps.herolabcharactersheetlite.R;

class CmbOverrunSelector implements View.OnClickListener
{
	final CmbAdjustDialogListener host;
	
	private final ImageButton rollButton;
	private final TextView    grappleView;
	private final TextView    tripView;
	private final TextView    disarmView;
	private final TextView    sunderView;
	private final TextView    bullRushView;
	private final TextView    overrunView;
	
	CmbOverrunSelector(CmbAdjustDialogListener host, ImageButton rollButton, TextView grappleView, TextView tripView, TextView disarmView
		  , TextView sunderView, TextView bullRushView, TextView overrunView)
	{
		this.host = host;
		
		this.rollButton = rollButton;
		this.grappleView = grappleView;
		this.tripView = tripView;
		this.disarmView = disarmView;
		this.sunderView = sunderView;
		this.bullRushView = bullRushView;
		this.overrunView = overrunView;
	}
  
	@Override
    public void onClick(View v)
    {
		// Overrun base 2, stat bonus 3 and adjust 0 give 5. The roll button holds that fixed
		// number until this view is clicked again.
		rollButton.setOnClickListener(new CmbOverrunRollDialog(this, "CMB Overrun roll",
				  MainActivity.characterStats.cmbOverrun + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj));
		
        // Accent colour only when adjust and stat bonus are both zero; otherwise the bordered
        // drawable is used.
        if(MainActivity.characterStats.cmbAdj == 0 && MainActivity.cmbStatBonus == 0)
		  overrunView.setBackgroundColor(MainActivity.getAccentColor());
        else
        	overrunView.setBackgroundDrawable( host.host.activity.getResources().getDrawable(R.drawable.bluebackwithgreyborder) );

        grappleView.setBackgroundColor(Color.GRAY);
        tripView.setBackgroundColor(Color.GRAY);
		disarmView.setBackgroundColor(Color.GRAY);
		sunderView.setBackgroundColor(Color.GRAY);
		bullRushView.setBackgroundColor(Color.GRAY);
		
		// Code 6 is the value CmbTotalsRefresher's switch maps to clicking the overrun view.
		MainActivity.characterStats.currentCmb = 6;
		
        try
		{
			host.host.activity.startBackgroundTask();
			
			v.invalidate();
		}
		catch(Exception e)
		{
		}
	}
}

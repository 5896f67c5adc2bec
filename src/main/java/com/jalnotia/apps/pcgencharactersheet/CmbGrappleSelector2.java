/*
 * Click handler for the grapple maneuver view. Each click rebinds the shared roll button to a
 * CmbGrappleRollDialog carrying the current total, highlights this view, greys the other five,
 * stores code 1 in the shared currentCmb and starts the activity's background task.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalnotia.apps.herolabcharactersheetlite.R;

class CmbGrappleSelector2 implements View.OnClickListener
{
	final CmbAdjustDialogListener host;
	
	private final ImageButton rollButton;
	private final TextView    grappleView;
	private final TextView    tripView;
	private final TextView    disarmView;
	private final TextView    sunderView;
	private final TextView    bullRushView;
	private final TextView    overrunView;
	
	CmbGrappleSelector2(CmbAdjustDialogListener host, ImageButton rollButton, TextView grappleView, TextView tripView, TextView disarmView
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
		// Grapple base 3, stat bonus 2 and adjust -1 give 4. The value is captured now, so later
		// stat changes need another click.
		rollButton.setOnClickListener(new CmbGrappleRollDialog(this, "CMB Grapple roll",MainActivity.characterStats.cmbGrapple + MainActivity.cmbStatBonus
	      + MainActivity.characterStats.cmbAdj));
		
        // Accent colour means an unmodified total; any nonzero adjust or stat bonus switches to
        // the bordered drawable.
        if(MainActivity.characterStats.cmbAdj == 0 && MainActivity.cmbStatBonus == 0)
		  grappleView.setBackgroundColor(MainActivity.getAccentColor());
        else
        	grappleView.setBackgroundDrawable( host.host.activity.getResources().getDrawable(R.drawable.bluebackwithgreyborder) );
		
        tripView.setBackgroundColor(Color.GRAY);
		disarmView.setBackgroundColor(Color.GRAY);
		sunderView.setBackgroundColor(Color.GRAY);
		bullRushView.setBackgroundColor(Color.GRAY);
		overrunView.setBackgroundColor(Color.GRAY);

		// Code 1 is the value CmbTotalsRefresher's switch maps to clicking the grapple view.
		MainActivity.characterStats.currentCmb = 1;
		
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

/*
 * Resets the activity's pending-roll state when a mode button is clicked, marks the first of three
 * buttons as selected with the accent color and greys the other two. It then rebinds the switch
 * button to a new dice-roll listener that holds this one.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

class ModeSwitchClickListener implements View.OnClickListener 
{
    final MainActivity activity;
	private final TextView firstButton;
	private final TextView secondButton;
	private final TextView thirdButton;
	private final ImageButton switchButton;
	
    ModeSwitchClickListener(MainActivity activity,TextView firstButton,TextView secondButton, TextView thirdButton, ImageButton switchButton)
    {
        this.activity = activity;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.switchButton = switchButton;
    }

	public void onClick(View arg0) 
	{
		// Both pending flags are cleared on every click, whatever they held before.
		activity.flag=true;
		activity.isAttackPending=false;
		activity.isDamagePending=false;
		firstButton.setBackgroundColor(MainActivity.getAccentColor());
		secondButton.setBackgroundColor(Color.GRAY);
		thirdButton.setBackgroundColor(Color.GRAY);
		// A new listener is created on each click, replacing whatever the switch button had.
		switchButton.setOnClickListener(new DiceRollClickListener(this));
	}

}

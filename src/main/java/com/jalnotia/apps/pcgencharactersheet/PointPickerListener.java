/*
 * Stores a number picker's new value in the fragment's lastOrientation field. It then clicks the
 * first of three text views whose matching flag is set, checking shownWelcome, then shownTutorial,
 * then shownTips. With no flag set nothing is clicked; exceptions from the click are dropped.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.widget.NumberPicker;
import android.widget.TextView;

class PointPickerListener implements NumberPicker.OnValueChangeListener 
{
	final NavigationDrawerFragment fragment;
	
	private final TextView msgR;
	private final TextView msgA;
	private final TextView msgP;

	PointPickerListener(NavigationDrawerFragment fragment, TextView firstTextbox, TextView secondTextbox, TextView thirdTextbox)
	{
		this.fragment = fragment;
		this.msgR = firstTextbox;
		this.msgA = secondTextbox;
		this.msgP = thirdTextbox;
	}
	
	@Override
	public void onValueChange(NumberPicker picker, int oldValue, int newValue) 
	{
		this.fragment.lastOrientation = newValue;
		
		try
		{
			if (this.fragment.shownWelcome)
			{
				this.msgR.performClick();
			}
			else if (this.fragment.shownTutorial)
			{
				this.msgA.performClick();
			}
			else if (this.fragment.shownTips)
			{
				this.msgP.performClick();
			}
		}
		catch (Exception e){}
	}
}

/*
 * Maps a number picker's value to a number from a string array and stores it as the fragment's
 * lastWidth. It then clicks the first flagged text view, checking welcome before tutorial before
 * tips.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.widget.NumberPicker;
import android.widget.TextView;

class ValuePickerListener implements NumberPicker.OnValueChangeListener 
{
	final NavigationDrawerFragment fragment;
	private final String[] values;
	
	private final TextView msgR;
	private final TextView msgA;
	private final TextView msgP;
	
	ValuePickerListener(NavigationDrawerFragment fragment, String[] values, 
			TextView firstTextBox, TextView secondTextBox, TextView thirdTextBox)
	{
		this.fragment = fragment;
		this.values = values;
		this.msgR = firstTextBox;
		this.msgA = secondTextBox;
		this.msgP = thirdTextBox;
	}
	
	@Override
	public void onValueChange(NumberPicker picker, int oldValue, int newValue) 
	{
		// Picker values count from 1: with values {"10","20"}, a new value of 2 reads "20". The
		// parse sits outside the try, so a non-numeric entry throws out of the callback.
		this.fragment.lastWidth = Integer.valueOf(this.values[newValue - 1]);
        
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

/*
 * Stores a number picker's new value in the fragment's lastHeight field. It then performs a click
 * on msgR, msgA or msgP, whichever comes first with its flag set, checking shownWelcome before
 * shownTutorial before shownTips. When none is set, no click happens; exceptions are dropped.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.widget.NumberPicker;
import android.widget.TextView;

class RankPickerListener implements NumberPicker.OnValueChangeListener 
{
	final NavigationDrawerFragment fragment;
	
	private final TextView msgR;
	private final TextView msgA;
	private final TextView msgP;
	
	RankPickerListener(NavigationDrawerFragment fragment, TextView firstTextBox, TextView secondTextBox, TextView thirdTextBox)
	{
		this.fragment = fragment;
		this.msgR = firstTextBox;
		this.msgA = secondTextBox;
		this.msgP = thirdTextBox;
	}
	
	@Override
	public void onValueChange(NumberPicker picker, int oldValue, int newValue) 
	{
		this.fragment.lastHeight = newValue;
        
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

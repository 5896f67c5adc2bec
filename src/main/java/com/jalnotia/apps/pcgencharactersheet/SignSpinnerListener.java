/*
 * Turns a spinner choice into a sign string stored on the fragment. It then clicks the first
 * flagged text view, in the order welcome, tutorial, tips, as the picker listeners do.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class SignSpinnerListener implements AdapterView.OnItemSelectedListener 
{
	final NavigationDrawerFragment fragment;
	
	private final TextView msgR;
	private final TextView msgA;
	private final TextView msgP;

	SignSpinnerListener(NavigationDrawerFragment fragment, TextView firstTextbox, TextView secondTextbox, TextView thirdTextbox)
	{
		this.fragment = fragment;
		this.msgR = firstTextbox;
		this.msgA = secondTextbox;
		this.msgP = thirdTextbox;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		// The row id decides, not the position: id 0 gives "+", and every other id gives "-".
		if (id == 0)
		{
			this.fragment.lastVersion = "+";
		}
		else
		{
			this.fragment.lastVersion = "-";
		}
		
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
	
	/**
	 * With nothing selected, lastVersion keeps its last value and nothing is clicked.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {}
}

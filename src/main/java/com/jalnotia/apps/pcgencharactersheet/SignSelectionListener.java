/*
 * Reacts to the sign spinner. A row id of 0 sets the activity's sheetTitle to "+", and any other
 * id sets "-". It then clicks one option based on activity state: the first if activity.flag is
 * set, else the second if an attack is pending, else the third if damage is pending. Any exception
 * is ignored.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class SignSelectionListener implements AdapterView.OnItemSelectedListener 
{

	final MainActivity activity;

	private final TextView firstOption;
	private final TextView secondOption;
	private final TextView thirdOption;
	
	SignSelectionListener(MainActivity activity, TextView firstOption, TextView secondOption, TextView thirdOption)
	{
		this.activity = activity;
		
		this.firstOption = firstOption;
		this.secondOption = secondOption;
		this.thirdOption = thirdOption;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos,
			long id) {
		// The row id is tested, not pos.
		if (id == 0) activity.sheetTitle = "+"; 
		else activity.sheetTitle = "-"; 
		
		try
		{
			if (activity.flag)
				firstOption.performClick();
			else if (activity.isAttackPending)
				secondOption.performClick();
			else if (activity.isDamagePending)
				thirdOption.performClick();
		}
		catch (Exception ignore)
		{
			
		}			
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		// do nothing
		
	}
}

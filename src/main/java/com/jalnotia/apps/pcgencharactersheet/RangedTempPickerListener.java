/*
 * Copies each new number-wheel value from the ranged adjuster dialog into the activity's
 * sheetSectionCount field.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.widget.NumberPicker;

class RangedTempPickerListener implements NumberPicker.OnValueChangeListener
{
	final RangedTempAdjuster owner;
	
	RangedTempPickerListener(RangedTempAdjuster thisObj)
	{
		this.owner = thisObj;
	}
	
	public void onValueChange(NumberPicker arg0, int arg1, int arg2) 
    {
	   owner.activity.sheetSectionCount = arg2;
		
	}
}

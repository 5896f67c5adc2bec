/*
 * Copies each newly selected picker value into the activity's sheetSectionCount field, reached
 * through the opener that created this listener.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.widget.NumberPicker;

class MeleeTempPickerListener implements NumberPicker.OnValueChangeListener{
	final MeleeTempDialogOpener owner;
	
	MeleeTempPickerListener(MeleeTempDialogOpener owner){
		this.owner = owner;
    }
	
	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal){
		owner.activity.sheetSectionCount = newVal;
    }
}

/*
 * Handles the confirm tap of the portfolio character picker. It reads the checked radio button's
 * label, which PortfolioImportTask2 treats as either one character name or "import all
 * characters". It then records the current character count, closes the picker dialog and starts
 * the import with that label.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

class PortfolioChoiceClickListener implements View.OnClickListener {

	final RetrieveContentsWithProgressDialogActivity activity;
	
	private final RadioGroup radioGroup;
	private final Dialog dialog;
	
	PortfolioChoiceClickListener(RetrieveContentsWithProgressDialogActivity activity, RadioGroup radioGroup, Dialog dialog) {
		this.activity = activity;
		this.radioGroup = radioGroup;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
        // get selected radio button from radioGroup
        int selectedId = radioGroup.getCheckedRadioButtonId();
 
        // find the radiobutton by returned id
        RadioButton radioButton = (RadioButton) radioGroup.findViewById(selectedId);
        
        String response = radioButton.getText().toString();
        
        // The count is saved before any import, and afterwards it becomes the drawer position. For
        // example, 3 loaded plus 2 imported gives a list of 5 and position 3, the first new
        // character.
        NavigationDrawerFragment.setCharacterCount(MainActivity.currentState.listOfCharacters.size());
        dialog.dismiss();
        
        try {
			new PortfolioImportTask2(activity).execute(response);
		} catch (Exception e) {
		
		}
	}
}

/*
 * Loads the character chosen in a radio-button dialog. The checked button's label is used as the
 * file name, the drawer's character count is updated, the dialog is closed and a
 * PortfolioImportTask is run with that name.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

class CharacterSelectListener implements View.OnClickListener
{
	final MainActivity activity;
	private final RadioGroup radioGroup;
	private final Dialog dialog;

    CharacterSelectListener(MainActivity _activity, RadioGroup _group, Dialog _dialog)
	{
		activity = _activity;
		radioGroup = _group;
		dialog = _dialog;
	}

	public void onClick(View v) 
	{
		int selectedButton = radioGroup.getCheckedRadioButtonId();
		// A button must be checked: with none checked the id is -1, no view is found, and the next
		// line would fail on null.
		RadioButton rb = (RadioButton) radioGroup.findViewById(selectedButton);
		String filename = rb.getText().toString();
		NavigationDrawerFragment.setCharacterCount(MainActivity.currentState.listOfCharacters.size());
		dialog.dismiss();
		try
		{
			PortfolioImportTask task = new PortfolioImportTask(activity);
			task.execute(filename);
		}
		catch(Exception ex)
		{
			
		}
	}
}

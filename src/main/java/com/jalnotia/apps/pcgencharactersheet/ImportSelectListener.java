/*
 * Starts a portfolio import for the option chosen in a radio group. The checked button's label is
 * passed as the only argument to a new ImportPortfolioTask, which treats it either as a character
 * name or as the import-all choice.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

class ImportSelectListener implements View.OnClickListener
{
	final NavigationDrawerFragment fragment;
	private final RadioGroup importRadios;
	private final Dialog dialog;
	
	ImportSelectListener(NavigationDrawerFragment fragment, RadioGroup importRadios, Dialog dialog)
	{
		this.fragment = fragment;
		this.importRadios = importRadios;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) 
	{
		// get selected radio button from radioGroup
        int selectedId = importRadios.getCheckedRadioButtonId();
         
        // find the radiobutton by returned id
        RadioButton radioImportButton = (RadioButton)importRadios.findViewById(selectedId);
        String radioImportButtonText = radioImportButton.getText().toString();
        
        // The count is saved before the import appends characters, so ImportPortfolioTask can
        // later select the first new entry by this index.
        NavigationDrawerFragment.setCharacterCount(MainActivity.currentState.listOfCharacters.size());
        
        this.dialog.dismiss();
        
        try
        {
        	new ImportPortfolioTask(this.fragment).execute(new String[] { radioImportButtonText });
        }
        catch (Exception e){}
	}
}

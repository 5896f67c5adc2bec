/*
 * Sets the sheet layout fields on owner.owner (one row, three columns, title "+", no sections) and
 * then shows the dialog from createExtraDiceDialog. The fields are written first so they are in
 * place when that call builds the dialog.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

class ModifierMenuListener implements View.OnClickListener{
	final SpellCastClickListener2 owner;
	
	ModifierMenuListener(SpellCastClickListener2 spellCastL2) {
		owner = spellCastL2;
	}
	
	@SuppressLint("SimpleDateFormat")
	@Override
	public void onClick(View layout) {
		owner.owner.sheetRowCount = 1;
		owner.owner.sheetColumnCount = 3;
		owner.owner.sheetTitle = "+";
		owner.owner.sheetSectionCount = 0;
		
		Dialog rollDialog = owner.owner.createExtraDiceDialog();
		try {
			rollDialog.show();
    	} catch(Exception e) {}
	}
}

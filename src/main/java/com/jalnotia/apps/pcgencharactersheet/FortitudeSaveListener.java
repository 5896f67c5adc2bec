/*
 * Opens a dice roll dialog for a fortitude save. ConstitutionClickListener builds it with
 * fortitudeSaveTotal plus fortitudeAdj plus tempConstitutionAdj as the modifier.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

class FortitudeSaveListener extends com.jalnotia.apps.pcgencharactersheet.Menu.RollMenuItem{
	ConstitutionClickListener parent;

	FortitudeSaveListener(ConstitutionClickListener constitutionClickListener, String title,
			int mod) {
		super(title, mod);
		parent=constitutionClickListener;
	}

	@Override
	@SuppressLint("SimpleDateFormat")
	public void onClick(View v) {
		Dialog alert=parent.sheet.activity.createRollDialog(title, modifier);
		try{	
			alert.show();
		}
		catch(Exception e){}
	}
}

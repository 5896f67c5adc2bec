/*
 * Opens a dice roll dialog for a constitution check when clicked, using the title and modifier
 * handed to the superclass and the activity reached through the ConstitutionClickListener that
 * created it.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

class ConstitutionCheckListener2 extends com.jalnotia.apps.pcgencharactersheet.Menu.RollMenuItem{
	ConstitutionClickListener parent;

	ConstitutionCheckListener2(ConstitutionClickListener constitutionClickListener, String title,
			int mod) {
		super(title, mod);
		parent=constitutionClickListener;
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public void onClick(View v) {
		Dialog alert=parent.sheet.activity.createRollDialog(title,modifier);

		try{
			alert.show();
		}
		catch(Exception e){
			return;
		}
	}

}

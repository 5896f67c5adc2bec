/*
 * Shows a roll dialog for a Constitution check with the modifier captured when
 * ConstitutionClickListener2 built it, reaching the activity through the owner's sheet; a failure
 * to show is ignored.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

import com.jalnotia.apps.pcgencharactersheet.Menu.RollMenuItem;

class ConstitutionCheckListener3 extends RollMenuItem{
final ConstitutionClickListener2 owner;

ConstitutionCheckListener3(ConstitutionClickListener2 owner, String name,int modifier) {
	super(name, modifier);
	this.owner = owner;
}

@Override
@SuppressLint("SimpleDateFormat")
public void onClick(View view){
	Dialog dialog = this.owner.sheet.activity.createRollDialog(name,modifier);
	try{
		dialog.show();
	}catch (Exception e){}	
}
}

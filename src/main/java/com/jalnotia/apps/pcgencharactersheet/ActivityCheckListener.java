/*
 * Opens a roll dialog for a named check, using the modifier fixed at construction and the main
 * activity's createRollDialog; any exception from showing it is ignored.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

import com.jalnotia.apps.pcgencharactersheet.Menu.RollMenuItem;

class ActivityCheckListener extends RollMenuItem{
final MainActivity activity;

ActivityCheckListener(MainActivity activity,String name,int modifier) {
	super(name, modifier);
	this.activity = activity;
}

@Override
@SuppressLint("SimpleDateFormat")
public void onClick(View view){
	Dialog dialog = this.activity.createRollDialog(name,modifier);
	try{
		dialog.show();
	}catch (Exception e){}	
}
}

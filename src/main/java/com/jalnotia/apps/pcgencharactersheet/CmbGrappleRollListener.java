/*
 * Roll button handler for a grapple roll: the owning CmbGrappleSelector fixes the modifier when it
 * binds this to the roll button, and a tap has the activity build and show a roll dialog with it.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

import com.jalnotia.apps.pcgencharactersheet.Menu.RollMenuItem;

class CmbGrappleRollListener extends RollMenuItem {

	final CmbGrappleSelector owner;
	CmbGrappleRollListener(CmbGrappleSelector owner, String title, int modifier) {
		super(title,modifier);
		this.owner = owner;
	}
	
	@Override
	@SuppressLint("SimpleDateFormat") public void onClick(View v) {
		Dialog hitDialog = owner.sheet.sheet.activity.createRollDialog(title,modifier);
		try {
			hitDialog.show();
		} catch (Exception e) {}
	}
}

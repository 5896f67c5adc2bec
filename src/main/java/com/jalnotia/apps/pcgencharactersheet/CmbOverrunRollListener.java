/*
 * Opens a roll dialog when the roll button is clicked, using the name and bonus fixed by
 * CmbOverrunClickListener when overrun was selected; the activity is reached through the owner's
 * panel field.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

import com.jalnotia.apps.pcgencharactersheet.Menu.RollMenuItem;

class CmbOverrunRollListener extends RollMenuItem {

	final CmbOverrunClickListener owner;

	CmbOverrunRollListener(CmbOverrunClickListener owner, String name, int bonus) {
		super(name, bonus);
		this.owner = owner;
	}

	@SuppressLint("SimpleDateFormat") @Override
	public void onClick(View view) {
		Dialog dialog = owner.panel.sheet.activity.createRollDialog(rollName, rollBonus);

		try { dialog.show(); }
		catch(Exception exception) {
		}
	}
}

/*
 * Opens a roll dialog when clicked, using the label and bonus passed to RollMenuItem;
 * BullRushSelectListener2 builds a fresh one per selection, and the activity is reached through
 * owner.owner.host.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

import com.jalnotia.apps.pcgencharactersheet.Menu.RollMenuItem;

class BullRushRollListener2 extends RollMenuItem {

	final BullRushSelectListener2 owner;

	BullRushRollListener2(final BullRushSelectListener2 owner, final String s, final int i) { 
		super(s,i);
		this.owner = owner;
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public void onClick(final View v) {
		final Dialog dialog = this.owner.owner.host.activity.createRollDialog(title, modifier);
		try {
			dialog.show();
		} catch (Exception ignored) {			
		}
	}
}

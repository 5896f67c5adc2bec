/*
 * Opens a roll dialog for the bull rush maneuver, using the title and bonus kept by the
 * RollMenuItem base and the activity reached through parent.parent.sheet.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

import com.jalnotia.apps.pcgencharactersheet.Menu.RollMenuItem;

class CmbBullRushClickListener2 extends RollMenuItem {

	final CmbBullRushListener2 parent;

	CmbBullRushClickListener2(final CmbBullRushListener2 cmbBullRushListener, final String actionUpString,
			final int rollBonus) {
		super(actionUpString, rollBonus);
		this.parent = cmbBullRushListener;
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public void onClick(View v) {
		Dialog dialog = parent.parent.sheet.activity.createRollDialog(rollTitle, rollBonus);

		// Any exception from show is discarded, so the tap then shows nothing.
		try {
			dialog.show();
		}
		catch (Exception ignored) {
		}
	}
}

/*
 * Opens a roll dialog for the grapple maneuver with the name and bonus fixed at construction. It
 * reaches the activity through three parent links: CmbSelectListener, then ApplyCmbAdjustListener,
 * then AdjustCmbListener. An exception from show is ignored.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

import com.jalnotia.apps.pcgencharactersheet.Menu.RollMenuItem;

class CmbGrappleRollMenuItemListener extends RollMenuItem {

	final CmbSelectListener parent;

	CmbGrappleRollMenuItemListener(CmbSelectListener parent, String rollName, int bonus) {
		super(rollName, bonus);
		this.parent = parent;
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public void onClick(View v) {
		Dialog bonusDialog = this.parent.parent.parent.activity.createRollDialog(this.rollName, this.bonus);

		try {
			bonusDialog.show();
		} catch (Exception e1) {}

		return;

	}

}

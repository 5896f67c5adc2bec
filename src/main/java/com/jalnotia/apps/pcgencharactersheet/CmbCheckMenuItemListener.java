/*
 * Opens a roll dialog for the CMB check, using the name and bonus fixed at construction and
 * reaching the activity through ApplyCmbAdjustListener and then its AdjustCmbListener parent. An
 * exception from show is ignored.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

import com.jalnotia.apps.pcgencharactersheet.Menu.RollMenuItem;

class CmbCheckMenuItemListener extends RollMenuItem {

	final ApplyCmbAdjustListener parent;

	/**
	 * The bonus is a plain int stored by RollMenuItem, so a changed total needs a new instance, as
	 * ApplyCmbAdjustListener builds.
	 */
	CmbCheckMenuItemListener(ApplyCmbAdjustListener parent, String rollName, int bonus) {
		super(rollName, bonus);

		this.parent = parent;

	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public void onClick(View v) {

		Dialog bonusDialog = this.parent.parent.activity.createRollDialog(this.rollName, this.bonus);

		try {
			bonusDialog.show();
		} catch (Exception e1) {}

		return;

	}

}

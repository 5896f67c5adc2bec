/*
 * Opens an attack detail dialog when its menu entry is clicked. It passes the title, bonus,
 * damage, critical text, threat range and crit multiplier held by the MenuEntry base, with the
 * last argument fixed at false. An exception from show is ignored.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

import com.jalnotia.apps.pcgencharactersheet.Menu.MenuEntry;

class DialogMenuItemListener extends MenuEntry {

	final MainActivity activity;

	DialogMenuItemListener(MainActivity activity, String attackName, String attackBonus, String attackDamage, String attackCritical, int attackIndex, int attackCount) {
		super(attackName, attackBonus, attackDamage, attackCritical, attackIndex, attackCount);
		this.activity = activity;
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public void onClick(View v) {

		Dialog attackContentDialog = activity.createAttackDialog(this.title, this.attackBonus, this.damage, this.critical, this.threatRange, this.critMultiplier, false);

		try {
			attackContentDialog.show();
		} catch (Exception e) {}
	}

}

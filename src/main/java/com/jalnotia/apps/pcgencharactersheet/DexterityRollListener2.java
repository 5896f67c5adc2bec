/*
 * Opens a roll dialog for a Dexterity check. DexterityChangeListener binds a fresh instance with
 * the current modifier each time it recomputes, and any error from showing the dialog is
 * swallowed.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

import com.jalnotia.apps.pcgencharactersheet.Menu.RollMenuItem;

class DexterityRollListener2 extends RollMenuItem {

	final DexterityChangeListener owner;

	DexterityRollListener2(final DexterityChangeListener owner, final String s, final int i) {
		super(s, i);
		this.owner = owner;
	}

	@Override
	@SuppressLint("SimpleDateFormat")
	public void onClick(final View v) {
		final Dialog dialog = this.owner.host.activity.createRollDialog(this.title, this.modifier);
		try {
			dialog.show();
		} catch (final Exception ignored) {
		}
	}
}

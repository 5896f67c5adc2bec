package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

import com.jalnotia.apps.pcgencharactersheet.Menu.RollMenuItem;

/**
 * Opens a roll dialog from the host's activity with the modifier given at construction.
 */
class BabRollMenuItem extends RollMenuItem {
    final DexterityChangeListener owner;

    BabRollMenuItem(final DexterityChangeListener owner, String name, int modifier) {
        super(name, modifier);
        this.owner = owner;
    }

        @SuppressLint("SimpleDateFormat")
		@Override
		public void onClick(final View v) {
            final Dialog dialog = owner.host.activity.createRollDialog(name, modifier);

			try{
				// A failed show is swallowed, so no roll dialog appears.
				dialog.show();
			}catch(final Exception e){
				// ignored
			}
		}
}

/*
 * Opens a roll dialog with the item's name and fixed modifier, reaching the activity directly
 * instead of through an owner chain. If showing fails, the error is dropped and nothing appears.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

import com.jalnotia.apps.pcgencharactersheet.Menu.RollMenuItem;

class MainRollMenuItem extends RollMenuItem {
    final MainActivity activity;

    MainRollMenuItem(final MainActivity activity, String name, int modifier) {
        super(name, modifier);
        this.activity = activity;
    }

        @SuppressLint("SimpleDateFormat")
		@Override
		public void onClick(final View v) {
            final Dialog dialog = activity.createRollDialog(name, modifier);
			
			try{
				dialog.show();
			}catch(final Exception e){
				// ignored
			}
		}
}

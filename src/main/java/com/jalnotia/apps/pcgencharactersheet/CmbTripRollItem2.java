/*
 * Opens the CMB trip roll dialog on a tap of the roll button, with the modifier
 * CmbTripButtonListener summed when it created this item.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

import com.jalnotia.apps.pcgencharactersheet.Menu.RollMenuItem;

class CmbTripRollItem2 extends RollMenuItem {
    final CmbTripButtonListener owner;

    CmbTripRollItem2(final CmbTripButtonListener owner, String name, int modifier) {
        super(name, modifier);
        this.owner = owner;
    }

        @SuppressLint("SimpleDateFormat")
		@Override
		public void onClick(final View v) {
            // The activity is reached via two owner links, and a failed show is swallowed.
            final Dialog dialog = owner.owner.host.activity.createRollDialog(name, modifier);
			
			try{
				dialog.show();
			}catch(final Exception e){
				// ignored
			}
		}

}

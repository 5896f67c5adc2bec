/*
 * Opens the roll dialog for the overrun maneuver, using the title and bonus fixed when
 * OverrunCmbSelector bound this item to the roll button.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

import com.jalnotia.apps.pcgencharactersheet.Menu.RollMenuItem;

class OverrunRollItem extends RollMenuItem {
    final OverrunCmbSelector owner;

    OverrunRollItem(OverrunCmbSelector owner, String title, int statBonus) {
        super(title, statBonus);
        this.owner = owner;
    }

    @Override
    @SuppressLint("SimpleDateFormat")
    public void onClick(View v) {
        // The dialog is built outside the try, so only a failure in show() is swallowed.
        Dialog rollDialog = owner.owner.owner.activity.createRollDialog(title, bonus);
        try {
            rollDialog.show();
        } catch (Exception e) {
        }
    }
}

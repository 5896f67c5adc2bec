/*
 * Opens a roll dialog for any named roll bonus on the sheet. Unlike the manoeuvre roll items, it
 * keeps the activity directly and calls createRollDialog on it, then shows the dialog; any
 * exception from show is caught and ignored.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

import com.jalnotia.apps.pcgencharactersheet.Menu.RollMenuItem;

class SheetRollItem extends RollMenuItem {
    final MainActivity activity;

    SheetRollItem(MainActivity activity, String rollName, int rollBonus) {
        super(rollName, rollBonus);
        this.activity = activity;
    }

    @Override
    @SuppressLint("SimpleDateFormat")
    public void onClick(View view) {
        Dialog rollDialog = this.activity.createRollDialog(this.rollName, this.rollBonus);
        try {
            rollDialog.show();
        } catch (Exception e) {
        }
    }
}

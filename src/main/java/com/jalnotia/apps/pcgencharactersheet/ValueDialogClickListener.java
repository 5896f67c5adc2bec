/*
 * Builds a roll dialog through the main activity from the inherited name and bonus, which the
 * constructor passes to RollMenuItem, and shows it on each click. Failures in show are silently
 * dropped.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

import com.jalnotia.apps.pcgencharactersheet.Menu.RollMenuItem;

class ValueDialogClickListener extends RollMenuItem {
    final MainActivity activity;

    ValueDialogClickListener(MainActivity activity, String n, int m) {
        super(n, m);
        this.activity = activity;
    }

    @Override
    @SuppressLint("SimpleDateFormat")
    public void onClick(View v) {

        Dialog dialog = activity.createRollDialog(name, bonus);
        try {
            dialog.show();
        } catch(Exception ignored) {}
    }
}

/*
 * Turns a RollMenuItem into a click handler: each click asks the activity to build a roll dialog
 * from the inherited label and value, then shows it.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

/**
 * The listener for when the user presses a menu item
 */
class MenuItemClickListener extends com.jalnotia.apps.pcgencharactersheet.Menu.RollMenuItem {
    final MainActivity activity;

    MenuItemClickListener(MainActivity activity, String s, int i) {
        super(s, i);
        this.activity = activity;
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void onClick(View v) {

        //Create the dialog
        Dialog dialog = activity.createRollDialog(label, value);
        
        // A failure to show is swallowed, so the click then does nothing.
        try {
            dialog.show();
        } catch (Exception ignored) { }
    }
}

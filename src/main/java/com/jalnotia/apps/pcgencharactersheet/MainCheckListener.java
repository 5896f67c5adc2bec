/*
 * Rolls a check from the main sheet when tapped: the label and modifier given at construction go
 * straight to the activity's createRollDialog, and the dialog it returns is shown.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

import com.jalnotia.apps.pcgencharactersheet.Menu.RollMenuItem;

class MainCheckListener extends RollMenuItem{
    final MainActivity activity;

    MainCheckListener(MainActivity activity, String label, int modifier) {
        super(label, modifier);
        this.activity = activity;
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void onClick(View i)
    {
        Dialog dialog = activity.createRollDialog(label, modifier);
        try
        {
            dialog.show();
        }
        catch(Exception ignored) {}
    }
}

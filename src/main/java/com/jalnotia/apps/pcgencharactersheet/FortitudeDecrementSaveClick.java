/*
 * Roll-button handler bound by the decrement handler. On click it reaches the main activity
 * through the two owner links, builds a roll dialog from the inherited name and modifier fields,
 * and shows it, discarding any exception.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

import com.jalnotia.apps.pcgencharactersheet.Menu.RollMenuItem;

class FortitudeDecrementSaveClick extends RollMenuItem {
    final FortitudeDecrementListener owner;

    FortitudeDecrementSaveClick(FortitudeDecrementListener owner, String n, int bon) {
        super(n,bon);
        this.owner = owner;
    }

    @Override
    @SuppressLint("SimpleDateFormat")
    public void onClick(View v) {
        Dialog dialog = this.owner.owner.activity.createRollDialog(name,modifier);
        try {
            dialog.show();
        } catch(Exception ignored) {}
    }
}

/*
 * Opens a roll dialog for a stat, using the title and bonus given at construction, and reaches the
 * activity through two owner links.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

import com.jalnotia.apps.pcgencharactersheet.Menu.RollMenuItem;

class StatRollItem extends RollMenuItem {
    final StrengthAdjustApplyListener owner;

    StatRollItem(StrengthAdjustApplyListener owner, String title, int statBonus) {
        super(title, statBonus);
        this.owner = owner;
    }

    @Override
    @SuppressLint("SimpleDateFormat")
    public void onClick(View v) {
        // The dialog is built outside the try, so only a failure in show() is swallowed.
        Dialog rollDialog = owner.owner.activity.createRollDialog(title, bonus);
        try {
            rollDialog.show();
        } catch (Exception e) {
        }
    }
}

/*
 * Opens the bull rush roll dialog. The name and bonus fixed by CmbBullRushListener are passed to
 * the activity's createRollDialog, which is reached through the listener's owner chain, and the
 * resulting dialog is shown; a failure while showing is swallowed.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

import com.jalnotia.apps.pcgencharactersheet.Menu.RollMenuItem;

class CmbBullRushRollItem extends RollMenuItem {
    final CmbBullRushListener owner;

    CmbBullRushRollItem(CmbBullRushListener owner, String rollName, int rollBonus) {
        super(rollName, rollBonus);
        this.owner = owner;
    }

    @Override
    @SuppressLint("SimpleDateFormat")
    public void onClick(View view) {
        Dialog rollDialog = this.owner.owner.activityHolder.activity.createRollDialog(this.rollName, this.rollBonus);
        try {
            rollDialog.show();
        } catch (Exception e) {
        }
    }
}

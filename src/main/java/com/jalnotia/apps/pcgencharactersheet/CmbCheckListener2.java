/*
 * Menu roll entry that StatsRefresher binds to the CMB button. A click opens a roll dialog using
 * the title and modifier fixed at construction.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

import com.jalnotia.apps.pcgencharactersheet.Menu.RollMenuItem;

class CmbCheckListener2 extends RollMenuItem {
    final StatsRefresher parent;

    CmbCheckListener2(StatsRefresher statsRefresher, String title, int modifier) {
        super(title, modifier);
        this.parent = statsRefresher;
    }

    @Override
    @SuppressLint({"SimpleDateFormat"})
    public void onClick(View v) {
        // The modifier was captured when StatsRefresher last refreshed. A dialog that fails to
        // show is dropped without further effect.
        Dialog rollDialog = this.parent.activityHolder.activity.createRollDialog(this.title, this.modifier);
        try {
            rollDialog.show();
        } catch (Exception ex) {
        }
    }
}

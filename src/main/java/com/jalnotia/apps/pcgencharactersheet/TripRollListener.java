/*
 * Roll entry bound to the shared maneuver roll button while trip is selected. A click opens a roll
 * dialog with the modifier captured when trip was chosen.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

import com.jalnotia.apps.pcgencharactersheet.Menu.RollMenuItem;

class TripRollListener extends RollMenuItem {
    final TripSelectListener parent;

    TripRollListener(TripSelectListener tripSelectListener, String title, int modifier) {
        super(title, modifier);
        this.parent = tripSelectListener;
    }

    @Override
    @SuppressLint({"SimpleDateFormat"})
    public void onClick(View v) {
        // The activity is reached through the select listener's StatsRefresher, then that
        // refresher's activityHolder.
        Dialog rollDialog = this.parent.parent.activityHolder.activity.createRollDialog(this.title, this.modifier);
        try {
            rollDialog.show();
        } catch (Exception ex) {
        }
    }
}

/*
 * Roll entry on the strength button. A click opens a roll dialog for the strength modifier
 * captured when StatsRefresher built it.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.view.View;

import com.jalnotia.apps.pcgencharactersheet.Menu.RollMenuItem;

class StrengthCheckListener2 extends RollMenuItem {
    final StatsRefresher parent;

    StrengthCheckListener2(StatsRefresher statsRefresher, String title, int modifier) {
        super(title, modifier);
        this.parent = statsRefresher;
    }

    @Override
    @SuppressLint({"SimpleDateFormat"})
    public void onClick(View v) {
        // Unlike the other roll entries, an exception from show() is not caught here.
        this.parent.activityHolder.activity.createRollDialog(this.title, this.modifier).show();
    }
}

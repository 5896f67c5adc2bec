/*
 * Makes trip the active combat maneuver when its value view is tapped. It points the one shared
 * roll button at a new TripRollListener and recolors the six maneuver views so only trip stands
 * out. It then stores the choice in the static currentCmb and starts the activity's background
 * task. StatsRefresher creates this listener on each refresh and calls performClick on the trip
 * view to restore the choice.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalnotia.apps.herolabcharactersheetlite.R;

class TripSelectListener implements View.OnClickListener {
    final StatsRefresher parent;
    private final ImageButton rollButton;
    private final TextView grappleText;
    private final TextView tripText;
    private final TextView disarmText;
    private final TextView sunderText;
    private final TextView bullRushText;
    private final TextView overrunText;

    TripSelectListener(StatsRefresher statsRefresher, ImageButton rollButton, TextView grappleText, TextView tripText, TextView disarmText, TextView sunderText, TextView bullRushText, TextView overrunText) {
        this.parent = statsRefresher;
        this.rollButton = rollButton;
        this.grappleText = grappleText;
        this.tripText = tripText;
        this.disarmText = disarmText;
        this.sunderText = sunderText;
        this.bullRushText = bullRushText;
        this.overrunText = overrunText;
    }

    @Override
    public void onClick(View view) {
        // The modifier is read from static state at click time and frozen into the new listener.
        // For example, cmbTrip 4, cmbStatBonus 0 and cmbAdj 0 give 4 and take the accent branch
        // below.
        this.rollButton.setOnClickListener(new TripRollListener(this, "CMB Trip roll", (MainActivity.characterStats.cmbTrip + MainActivity.cmbStatBonus) + MainActivity.characterStats.cmbAdj));
        // Highlight the selected maneuver; a bordered background marks an adjusted value
        if (MainActivity.characterStats.cmbAdj != 0 || MainActivity.cmbStatBonus != 0) {
            // The other five views get the same fixed color in both branches, clearing any
            // highlight an earlier selection left.
            this.grappleText.setBackgroundColor(-7829368);
            this.tripText.setBackgroundDrawable(this.parent.activityHolder.activity.getResources().getDrawable(R.drawable.bluebackwithgreyborder));
            this.disarmText.setBackgroundColor(-7829368);
            this.sunderText.setBackgroundColor(-7829368);
            this.bullRushText.setBackgroundColor(-7829368);
            this.overrunText.setBackgroundColor(-7829368);
        } else {
            this.grappleText.setBackgroundColor(-7829368);
            // With no CMB adjustment in effect, the plain accent color from MainActivity marks the
            // selection instead of the bordered drawable.
            this.tripText.setBackgroundColor(MainActivity.getAccentColor());
            this.disarmText.setBackgroundColor(-7829368);
            this.sunderText.setBackgroundColor(-7829368);
            this.bullRushText.setBackgroundColor(-7829368);
            this.overrunText.setBackgroundColor(-7829368);
        }
        // Value 2 is the trip case in StatsRefresher's re-selection switch, so the next refresh
        // selects trip again.
        MainActivity.characterStats.currentCmb = 2;
        // If startBackgroundTask throws, the invalidate is skipped and the error is dropped.
        try {
            this.parent.activityHolder.activity.startBackgroundTask();
            view.invalidate();
        } catch (Exception ex) {
        }
    }
}

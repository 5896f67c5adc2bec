/*
 * Makes grapple the active combat maneuver when its value view is tapped. It points the one shared
 * roll button at a new GrappleRollListener and recolors the six maneuver views so only grapple
 * stands out. It then stores the choice in the static currentCmb and starts the activity's
 * background task. StatsRefresher creates this listener on each refresh and calls performClick on
 * the grapple view to restore the choice.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalnotia.apps.herolabcharactersheetlite.R;

class GrappleSelectListener implements View.OnClickListener {
    final StatsRefresher parent;
    private final ImageButton rollButton;
    private final TextView grappleText;
    private final TextView tripText;
    private final TextView disarmText;
    private final TextView sunderText;
    private final TextView bullRushText;
    private final TextView overrunText;

    GrappleSelectListener(StatsRefresher statsRefresher, ImageButton rollButton, TextView grappleText, TextView tripText, TextView disarmText, TextView sunderText, TextView bullRushText, TextView overrunText) {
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
        // For example, cmbGrapple 5, cmbStatBonus -1 and cmbAdj 2 give a roll modifier of 6.
        this.rollButton.setOnClickListener(new GrappleRollListener(this, "CMB Grapple roll", (MainActivity.characterStats.cmbGrapple + MainActivity.cmbStatBonus) + MainActivity.characterStats.cmbAdj));
        // Highlight the selected maneuver; a bordered background marks an adjusted value
        if (MainActivity.characterStats.cmbAdj != 0 || MainActivity.cmbStatBonus != 0) {
            this.grappleText.setBackgroundDrawable(this.parent.activityHolder.activity.getResources().getDrawable(R.drawable.bluebackwithgreyborder));
            // The other five views get the same fixed color in both branches, which clears any
            // highlight left by an earlier selection.
            this.tripText.setBackgroundColor(-7829368);
            this.disarmText.setBackgroundColor(-7829368);
            this.sunderText.setBackgroundColor(-7829368);
            this.bullRushText.setBackgroundColor(-7829368);
            this.overrunText.setBackgroundColor(-7829368);
        } else {
            // With no CMB adjustment in effect, the plain accent color from MainActivity marks the
            // selection instead of the bordered drawable.
            this.grappleText.setBackgroundColor(MainActivity.getAccentColor());
            this.tripText.setBackgroundColor(-7829368);
            this.disarmText.setBackgroundColor(-7829368);
            this.sunderText.setBackgroundColor(-7829368);
            this.bullRushText.setBackgroundColor(-7829368);
            this.overrunText.setBackgroundColor(-7829368);
        }
        // Value 1 is the grapple case in StatsRefresher's re-selection switch, so the next refresh
        // selects grapple again.
        MainActivity.characterStats.currentCmb = 1;
        // If startBackgroundTask throws, the invalidate is skipped and the error is dropped.
        try {
            this.parent.activityHolder.activity.startBackgroundTask();
            view.invalidate();
        } catch (Exception ex) {
        }
    }
}

/*
 * Handles a tap on the bull rush entry of the combat manoeuvre table. It points a shared roll
 * button at a new roll item carrying the bull rush total, repaints the six table cells so that
 * only the fifth stands out, stores 5 as the current manoeuvre and asks the activity to start its
 * background task. All the numbers it reads sit in static fields of MainActivity, so the values
 * used are whatever those fields hold at the moment of the tap.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalnotia.apps.herolabcharactersheetlite.R;

class CmbBullRushListener implements View.OnClickListener {
    /**
     * Package-visible because the roll item reaches the activity through
     * owner.owner.activityHolder.activity.
     */
    final StatsRefresher owner;
    private final ImageButton button;
    private final TextView firstCell;
    private final TextView secondCell;
    private final TextView thirdCell;
    private final TextView fourthCell;
    private final TextView fifthCell;
    private final TextView sixthCell;

    CmbBullRushListener(StatsRefresher owner, ImageButton button, TextView firstCell, TextView secondCell, TextView thirdCell, TextView fourthCell, TextView fifthCell, TextView sixthCell) {
        this.owner = owner;
        this.button = button;
        this.firstCell = firstCell;
        this.secondCell = secondCell;
        this.thirdCell = thirdCell;
        this.fourthCell = fourthCell;
        this.fifthCell = fifthCell;
        this.sixthCell = sixthCell;
    }

    @Override
    public void onClick(View view) {
        // The total is summed once here and frozen into the roll item, e.g. cmbBullRush 6,
        // cmbStatBonus 2 and cmbAdj -1 give 7; later stat changes only reach the button after this
        // entry is tapped again.
        this.button.setOnClickListener(new CmbBullRushRollItem(this, "CMB Bull Rush roll", MainActivity.characterStats.cmbBullRush + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj));
        // A bordered background marks the selected cell while an adjustment is active
        if (MainActivity.characterStats.cmbAdj != 0 || MainActivity.cmbStatBonus != 0) {
            // Every other cell gets the same fixed colour, which clears the mark left by any
            // earlier selection.
            this.firstCell.setBackgroundColor(-7829368);
            this.secondCell.setBackgroundColor(-7829368);
            this.thirdCell.setBackgroundColor(-7829368);
            this.fourthCell.setBackgroundColor(-7829368);
            this.fifthCell.setBackgroundDrawable(this.owner.activityHolder.activity.getResources().getDrawable(R.drawable.bluebackwithgreyborder));
            this.sixthCell.setBackgroundColor(-7829368);
        } else {
            this.firstCell.setBackgroundColor(-7829368);
            this.secondCell.setBackgroundColor(-7829368);
            this.thirdCell.setBackgroundColor(-7829368);
            this.fourthCell.setBackgroundColor(-7829368);
            this.fifthCell.setBackgroundColor(MainActivity.getAccentColor());
            this.sixthCell.setBackgroundColor(-7829368);
        }
        // 5 marks bull rush as the selected entry; the disarm, sunder and overrun listeners store
        // 3, 4 and 6.
        MainActivity.characterStats.currentCmb = 5;
        try {
            // Any exception from starting the task or redrawing is caught and dropped, so the
            // click returns quietly.
            this.owner.activityHolder.activity.startBackgroundTask();
            view.invalidate();
        } catch (Exception e) {
        }
    }
}

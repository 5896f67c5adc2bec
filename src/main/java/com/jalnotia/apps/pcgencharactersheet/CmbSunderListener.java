/*
 * Handles a tap on the sunder entry of the combat manoeuvre table. It gives the shared roll button
 * a fresh roll item with the sunder total, colours the six cells so that only the fourth is
 * highlighted, stores 4 as the current manoeuvre and starts the activity's background task. Every
 * value it reads is static state on MainActivity, sampled at the moment of the tap.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalnotia.apps.herolabcharactersheetlite.R;

class CmbSunderListener implements View.OnClickListener {
    /**
     * Package-visible because CmbSunderRollItem reads owner.owner.activityHolder.activity.
     */
    final StatsRefresher owner;
    private final ImageButton button;
    private final TextView firstCell;
    private final TextView secondCell;
    private final TextView thirdCell;
    private final TextView fourthCell;
    private final TextView fifthCell;
    private final TextView sixthCell;

    CmbSunderListener(StatsRefresher owner, ImageButton button, TextView firstCell, TextView secondCell, TextView thirdCell, TextView fourthCell, TextView fifthCell, TextView sixthCell) {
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
        // The bonus is computed once, e.g. cmbSunder 3, cmbStatBonus 2 and cmbAdj 1 give 6; the
        // item keeps 6 even if those fields change, until sunder is tapped again.
        this.button.setOnClickListener(new CmbSunderRollItem(this, "CMB Sunder roll", MainActivity.characterStats.cmbSunder + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj));
        // A bordered background marks the selected cell while an adjustment is active
        if (MainActivity.characterStats.cmbAdj != 0 || MainActivity.cmbStatBonus != 0) {
            // All cells except the fourth are set to one fixed colour, which removes a highlight
            // left by another entry.
            this.firstCell.setBackgroundColor(-7829368);
            this.secondCell.setBackgroundColor(-7829368);
            this.thirdCell.setBackgroundColor(-7829368);
            this.fourthCell.setBackgroundDrawable(this.owner.activityHolder.activity.getResources().getDrawable(R.drawable.bluebackwithgreyborder));
            this.fifthCell.setBackgroundColor(-7829368);
            this.sixthCell.setBackgroundColor(-7829368);
        } else {
            this.firstCell.setBackgroundColor(-7829368);
            this.secondCell.setBackgroundColor(-7829368);
            this.thirdCell.setBackgroundColor(-7829368);
            this.fourthCell.setBackgroundColor(MainActivity.getAccentColor());
            this.fifthCell.setBackgroundColor(-7829368);
            this.sixthCell.setBackgroundColor(-7829368);
        }
        // 4 stands for sunder here; disarm, bull rush and overrun store 3, 5 and 6.
        MainActivity.characterStats.currentCmb = 4;
        try {
            // Exceptions are caught and discarded, so a failure to start the task or redraw goes
            // unreported.
            this.owner.activityHolder.activity.startBackgroundTask();
            view.invalidate();
        } catch (Exception e) {
        }
    }
}

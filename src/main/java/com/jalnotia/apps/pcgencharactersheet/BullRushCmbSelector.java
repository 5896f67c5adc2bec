/*
 * Handles a tap on the bull rush label: rebinds the shared roll button to a BullRushRollItem with
 * the bull rush total, highlights only that label among the six maneuver labels, stores its index
 * in the shared stats and starts the activity's background task.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalnotia.apps.herolabcharactersheetlite.R;

class BullRushCmbSelector implements View.OnClickListener {
    final StrengthAdjustApplyListener owner;
    private final ImageButton rollButton;
    private final TextView grappleView;
    private final TextView tripView;
    private final TextView disarmView;
    private final TextView sunderView;
    private final TextView bullRushView;
    private final TextView overrunView;

    BullRushCmbSelector(StrengthAdjustApplyListener owner, ImageButton rollButton, TextView grappleView, TextView tripView, TextView disarmView, TextView sunderView, TextView bullRushView, TextView overrunView) {
        this.owner = owner;
        this.rollButton = rollButton;
        this.grappleView = grappleView;
        this.tripView = tripView;
        this.disarmView = disarmView;
        this.sunderView = sunderView;
        this.bullRushView = bullRushView;
        this.overrunView = overrunView;
    }

    /**
     * The total is summed once per tap, e.g. cmbBullRush 6 + cmbStatBonus 3 + cmbAdj -1 = 8, so
     * later changes to those fields reach the roll button only after another tap.
     */
    @Override
    public void onClick(View v) {
        // Point the roll button at this maneuver and highlight its label
        rollButton.setOnClickListener(new BullRushRollItem(this, "CMB Bull Rush roll", MainActivity.characterStats.cmbBullRush + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj));
        // The accent color is used only when both modifiers are zero; with cmbAdj 0 and
        // cmbStatBonus 2 the else branch applies the bluebackwithgreyborder drawable instead.
        if (MainActivity.characterStats.cmbAdj == 0 && MainActivity.cmbStatBonus == 0) {
            grappleView.setBackgroundColor(Color.GRAY);
            tripView.setBackgroundColor(Color.GRAY);
            disarmView.setBackgroundColor(Color.GRAY);
            sunderView.setBackgroundColor(Color.GRAY);
            bullRushView.setBackgroundColor(MainActivity.getAccentColor());
            overrunView.setBackgroundColor(Color.GRAY);
        } else {
            grappleView.setBackgroundColor(Color.GRAY);
            tripView.setBackgroundColor(Color.GRAY);
            disarmView.setBackgroundColor(Color.GRAY);
            sunderView.setBackgroundColor(Color.GRAY);
            bullRushView.setBackgroundDrawable(owner.owner.activity.getResources().getDrawable(R.drawable.bluebackwithgreyborder));
            overrunView.setBackgroundColor(Color.GRAY);
        }
        // Index 5 is bull rush; the sibling selectors write 1 to 4 and 6.
        MainActivity.characterStats.currentCmb = 5;
        // The listener and highlight are already set, so a failure here is dropped without undoing
        // them, and invalidate is then skipped.
        try {
            owner.owner.activity.startBackgroundTask();
            v.invalidate();
        } catch (Exception e) {
        }
    }
}

/*
 * Stores each new NumberPicker value on MainActivity as sheetRowCount. It then replays a click on
 * one of three buttons, chosen by which pending flag on the activity is set, so the current choice
 * is redone with the new count.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.widget.NumberPicker;
import android.widget.TextView;

class NumberPickerValueListener implements NumberPicker.OnValueChangeListener {

    private final TextView firstButton;
    private final TextView secondButton;
    private final TextView thirdButton;

    final MainActivity activity;

    NumberPickerValueListener(MainActivity activity, TextView firstButton, TextView secondButton, TextView thirdButton) {
        this.activity = activity;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // The count is written before any click is replayed, so the clicked handler reads the new
        // value.
        activity.sheetRowCount = newVal;
        try {
            // The checks run in priority order: flag, then isAttackPending, then isDamagePending.
            // After RangedAttackSelectListener runs, only isDamagePending is true, so the third
            // button is clicked.
            if (activity.flag) {
                firstButton.performClick();
            } else if (activity.isAttackPending) {
                secondButton.performClick();
            } else if (activity.isDamagePending) {
                thirdButton.performClick();
            }
        } catch (Exception e) { }
    }
}

/*
 * Stores each new number picker value on the activity, then replays a click on whichever of three
 * roll buttons matches the pending state, so that roll runs again with the new value.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.widget.NumberPicker;
import android.widget.TextView;

class PickerValueListener implements NumberPicker.OnValueChangeListener {
    final MainActivity activity;
    private final TextView rollLeftBtn;
    private final TextView rollCntrBtn;
    private final TextView rollRightBtn;

    PickerValueListener(MainActivity activity, TextView rollLeftBtn, TextView rollCntrBtn, TextView rollRightBtn) {
        this.activity = activity;
        this.rollLeftBtn = rollLeftBtn;
        this.rollCntrBtn = rollCntrBtn;
        this.rollRightBtn = rollRightBtn;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // The value is stored before any replay, so the click handler reads the new count; oldVal
        // is ignored.
        activity.sheetSectionCount = newVal;
        // Re-run whichever roll is currently pending with the new value
        try {
            // Only the first true flag wins, in the order flag, isAttackPending, isDamagePending;
            // if none is set, nothing is clicked.
            if (activity.flag) {
                rollLeftBtn.performClick();
            } else if (activity.isAttackPending) {
                rollCntrBtn.performClick();
            } else if (activity.isDamagePending) {
                rollRightBtn.performClick();
            }
        } catch (Exception e) {
        }
    }
}

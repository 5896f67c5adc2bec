package com.jalnotia.apps.pcgencharactersheet;

import android.app.Dialog;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

/**
 * Listener for negative subdual damage adjustments
 */
class SubdualSubtractListener implements View.OnClickListener {
    final SubdualDamageDialogListener parent;

    private final NumberPicker picker;
    private final TextView display;
    private final Dialog dialog;

    SubdualSubtractListener(SubdualDamageDialogListener parent, NumberPicker picker, TextView display, Dialog dialog) {
        this.parent = parent;
        this.picker = picker;
        this.display = display;
        this.dialog = dialog;
    }

    /**
     * Subtracting can only undo added subdual damage. subdualAdj is clamped at 0, so the shown
     * total never drops below the base subdualDamage. For example an adjustment of 3 minus 5
     * becomes 0, not -2.
     */
    @Override
    public void onClick(View v) {

        //Subtract the value from the picker to the current subdual damage adjust
        MainActivity.characterStats.subdualAdj -= picker.getValue();

        //Don't let the adjustment drop below 0
        if (MainActivity.characterStats.subdualAdj < 0)
            MainActivity.characterStats.subdualAdj = 0;

        //Set the subdual damage.
        display.setText(String.valueOf(MainActivity.characterStats.subdualDamage + MainActivity.characterStats.subdualAdj));

        //Start the background task and close dialog
        try {
            parent.activity.startBackgroundTask();
            v.invalidate();
            dialog.dismiss();
        } catch (Exception ignored) {
        }
    }
}

package com.jalnotia.apps.pcgencharactersheet;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

/**
 * Listener for resetting the subdual damage adjustment
 */
class SubdualResetListener implements View.OnClickListener {
    final SubdualDamageDialogListener parent;
    
    private final TextView display;
    private final Dialog dialog;

    SubdualResetListener(SubdualDamageDialogListener parent, TextView display, Dialog dialog) {
        this.parent = parent;
        this.display = display;
        this.dialog = dialog;
    }

    /**
     * Clears only subdualAdj, so the field falls back to the base subdualDamage, the value named
     * on the reset button.
     */
    @Override
    public void onClick(View v) {

        //Reset the subdual damage adjust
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

package com.jalnotia.apps.pcgencharactersheet;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

/**
    * Listener for resetting the hit point adjustment
    */
class HitPointResetListener implements View.OnClickListener {
    final HealthDialogListener parent;
    private final TextView display;
    private final Dialog dialog;

    HitPointResetListener(HealthDialogListener parent, TextView display, Dialog dialog) {
        this.parent = parent;
        this.display = display;
        this.dialog = dialog;
    }

    /**
     * Zeroing currentHpAdj drops every damage adjustment at once, so the field shows
     * currentHitPoints + maxHealthAdj. For example 20 + 2 shows 22. Subdual damage is left
     * unchanged.
     */
    @Override
    public void onClick(View v) {

        //Reset the hit point adjust
        MainActivity.characterStats.currentHpAdj = 0;

        //Set the hit points.
        display.setText(String.valueOf(MainActivity.characterStats.currentHitPoints + MainActivity.characterStats.currentHpAdj + MainActivity.characterStats.maxHealthAdj));

        //Start the background task and close dialog
        try {
            parent.activity.startBackgroundTask();
            v.invalidate();
            dialog.dismiss();
        } catch (Exception ignored) { }
    }
}

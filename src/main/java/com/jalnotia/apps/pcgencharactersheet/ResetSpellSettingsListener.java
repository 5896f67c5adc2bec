/*
 * Resets four sheet fields on the main activity to fixed starting values and then opens the
 * activity's extra dice dialog. The fields are assigned before createExtraDiceDialog is called, so
 * the dialog is built after the reset.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

class ResetSpellSettingsListener implements View.OnClickListener {
    final MainActivity activity;

    ResetSpellSettingsListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint("SimpleDateFormat")
    public void onClick(View v) {
        // The fields are one row, three columns, a "+" title and zero sections. These take effect
        // on every click, whatever earlier dialogs left in them.
        activity.sheetRowCount = 1;
        activity.sheetColumnCount = 3;
        activity.sheetTitle = "+";
        activity.sheetSectionCount = 0;
        Dialog dialog = activity.createExtraDiceDialog();
        try {
            dialog.show();
        } catch(Exception ignored) {}
    }
}

/*
 * Dismisses the dialog it is attached to whenever it is clicked, whatever the value of which.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    DialogDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

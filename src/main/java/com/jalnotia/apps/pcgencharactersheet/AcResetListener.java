package com.jalnotia.apps.pcgencharactersheet;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.jalnotia.apps.herolabcharactersheetlite.R;

/**
 * Listener for resetting the ac changes
 */
class AcResetListener implements View.OnClickListener {
    final AcTempDialogListener parent;
    private final TextView totalLabel;
    private final TextView tempLabel;
    private final Dialog dialog;

    AcResetListener(AcTempDialogListener parent, TextView totalLabel, TextView tempLabel, Dialog dialog) {
        this.parent = parent;
        this.totalLabel = totalLabel;
        this.tempLabel = tempLabel;
        this.dialog = dialog;
    }

    /**
     * Clearing acAdj returns both labels to acTotal and acTemp. It always restores the normal
     * background, since no adjustment remains. The plus sign rule still applies, so an acTemp of 0
     * shows +0.
     */
    @Override
    public void onClick(View v) {

        //Reset the ac adjust
        MainActivity.characterStats.acAdj = 0;

        //Set the ac values
        totalLabel.setText(String.valueOf(MainActivity.characterStats.acTotal + MainActivity.characterStats.acAdj));
        tempLabel.setText(String.valueOf(MainActivity.characterStats.acTemp + MainActivity.characterStats.acAdj));

        //If temp AC is not negative, add a plus sign
        if ((MainActivity.characterStats.acTemp + MainActivity.characterStats.acAdj) >= 0)
            tempLabel.setText(String.format("+%d", MainActivity.characterStats.acTemp + MainActivity.characterStats.acAdj));

        //Set background
        totalLabel.setBackgroundDrawable(parent.activity.getResources().getDrawable(R.drawable.back));

        //Start the background task and close dialog
        try {
            parent.activity.startBackgroundTask();
            v.invalidate();
            dialog.dismiss();
        } catch (Exception ignored) { }
    }
}

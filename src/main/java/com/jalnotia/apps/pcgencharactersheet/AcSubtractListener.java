package com.jalnotia.apps.pcgencharactersheet;

import android.app.Dialog;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jalnotia.apps.herolabcharactersheetlite.R;

/**
 * Listener for negative adjustments
 */
class AcSubtractListener implements View.OnClickListener {
    final AcTempDialogListener parent;
    private final NumberPicker picker;
    private final TextView totalLabel;
    private final TextView tempLabel;
    private final Dialog dialog;

    AcSubtractListener(AcTempDialogListener parent, NumberPicker picker, TextView totalLabel, TextView tempLabel, Dialog dialog) {
        this.parent = parent;
        this.picker = picker;
        this.totalLabel = totalLabel;
        this.tempLabel = tempLabel;
        this.dialog = dialog;
    }

    /**
     * acAdj is not clamped and may go below 0, lowering both labels. A temp value of 0 shows as
     * +0: acTemp 1 with acAdj -1 shows +0, and with acAdj -3 shows -2. The total is grey only
     * while acAdj is not 0.
     */
    @Override
    public void onClick(View v) {

        //Subtract the value from the picker to the current ac temp adjust
        MainActivity.characterStats.acAdj -= picker.getValue();

        //Set AC values
        totalLabel.setText(String.valueOf(MainActivity.characterStats.acTotal + MainActivity.characterStats.acAdj));
        tempLabel.setText(String.valueOf(MainActivity.characterStats.acTemp + MainActivity.characterStats.acAdj));

        //If temp AC is not negative, add a plus sign
        if ((MainActivity.characterStats.acTemp + MainActivity.characterStats.acAdj) >= 0)
            tempLabel.setText(String.format("+%d", MainActivity.characterStats.acTemp + MainActivity.characterStats.acAdj));

        //Set background
        if (MainActivity.characterStats.acAdj != 0)
            totalLabel.setBackgroundDrawable(parent.activity.getResources().getDrawable(R.drawable.greyback));
        else
            totalLabel.setBackgroundDrawable(parent.activity.getResources().getDrawable(R.drawable.back));

        //Start the background task and close dialog
        try {
            parent.activity.startBackgroundTask();
            v.invalidate();
            this.dialog.dismiss();
        } catch (Exception ignored) { }
    }
}

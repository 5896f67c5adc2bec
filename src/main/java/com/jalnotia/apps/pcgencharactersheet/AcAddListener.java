package com.jalnotia.apps.pcgencharactersheet;

import android.app.Dialog;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jalnotia.apps.herolabcharactersheetlite.R;

/**
 * Listener for positive ac temp adjustments
 */
class AcAddListener implements View.OnClickListener {
    final AcTempDialogListener parent;
    private final NumberPicker picker;
    private final TextView totalLabel;
    private final TextView tempLabel;
    private final Dialog dialog;

    AcAddListener(AcTempDialogListener parent, NumberPicker picker, TextView totalLabel, TextView tempLabel, Dialog dialog) {
        this.parent = parent;
        this.picker = picker;
        this.totalLabel = totalLabel;
        this.tempLabel = tempLabel;
        this.dialog = dialog;
    }

    /**
     * The adjustment is added to both acTotal and acTemp, so both labels move by the same amount.
     * The temp value gets a leading plus when it is 0 or more: acTemp 2 with acAdj 3 shows +5. The
     * total gets the grey background while acAdj is not 0.
     */
    @Override
    public void onClick(View v) {

        //Add the value from the picker to the current ac temp adjust
        MainActivity.characterStats.acAdj += picker.getValue();

        //Set the ac values
        totalLabel.setText(String.valueOf(MainActivity.characterStats.acTotal + MainActivity.characterStats.acAdj));
        tempLabel.setText(String.valueOf(MainActivity.characterStats.acTemp + MainActivity.characterStats.acAdj));

        //If temp AC is not negative, add a plus sign
        if ((MainActivity.characterStats.acTemp + MainActivity.characterStats.acAdj) >= 0)
            tempLabel.setText(String.format("+%d", MainActivity.characterStats.acTemp + MainActivity.characterStats.acAdj));

        //Set the background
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

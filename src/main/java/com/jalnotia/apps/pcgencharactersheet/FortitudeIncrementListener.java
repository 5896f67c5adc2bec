/*
 * Adds the number chosen in the picker to the shared fortitude adjustment, then redraws the total
 * and temporary save views, rebinds the roll button and closes the dialog. The fortitude dialog
 * listener creates it with the same picker, views, button and dialog it gives the decrement
 * handler. Both handlers write the same static characterStats fields, so their clicks add up.
 * Example: an adjustment of -2 followed by +5 leaves 3.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageButton;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jalnotia.apps.herolabcharactersheetlite.R;

class FortitudeIncrementListener implements View.OnClickListener {
    final FortitudeTempDialogListener owner;
    private final NumberPicker picker;
    private final TextView totalSaveView;
    private final TextView tempSaveView;
    private final ImageButton saveButton;
    private final Dialog dialog;

    FortitudeIncrementListener(FortitudeTempDialogListener owner, NumberPicker picker, TextView totalSaveView, TextView tempSaveView, ImageButton saveButton, Dialog dialog) {
        this.owner = owner;
        this.picker = picker;
        this.totalSaveView = totalSaveView;
        this.tempSaveView = tempSaveView;
        this.saveButton = saveButton;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Picker values run from 1 to 100, so each click raises the adjustment by at least one.
        // Repeated large clicks are not capped here.
        MainActivity.characterStats.fortitudeAdj+=picker.getValue();
        totalSaveView.setText(String.valueOf(MainActivity.characterStats.fortitudeSaveTotal+ MainActivity.characterStats.fortitudeAdj+ MainActivity.characterStats.tempConstitutionAdj));
        // Total shown is base save plus both adjustments, with a plus for zero or more. Example:
        // base 4, adjustment 2 after this click, temp Constitution -1 gives 4 + 2 - 1 = 5, shown
        // as "+5".
        if ((MainActivity.characterStats.fortitudeSaveTotal+ MainActivity.characterStats.fortitudeAdj+ MainActivity.characterStats.tempConstitutionAdj)>=0) totalSaveView.setText(String.format("+%d",MainActivity.characterStats.fortitudeSaveTotal+ MainActivity.characterStats.fortitudeAdj+ MainActivity.characterStats.tempConstitutionAdj));
        tempSaveView.setText(String.valueOf(MainActivity.characterStats.fortitudeSaveTemp + MainActivity.characterStats.fortitudeAdj));
        // Only the fortitude adjustment is added to the temp value; the Constitution adjustment
        // changes the total view alone.
        if ((MainActivity.characterStats.fortitudeSaveTemp+MainActivity.characterStats.fortitudeAdj)>=0) tempSaveView.setText(String.format("+%d",MainActivity.characterStats.fortitudeSaveTemp+MainActivity.characterStats.fortitudeAdj));
        // The handler receives the int total at this moment. Later changes show up on rolls only
        // after the button is rebound again.
        saveButton.setOnClickListener(new FortitudeIncrementSaveClick(this,"Fortitude save", MainActivity.characterStats.fortitudeSaveTotal+ MainActivity.characterStats.fortitudeAdj+MainActivity.characterStats.tempConstitutionAdj));

        // The background returns to the normal drawable only when both adjustments are zero, for
        // example after a plus and a minus of equal size.
        if ((MainActivity.characterStats.fortitudeAdj!=0)||(MainActivity.characterStats.tempConstitutionAdj!=0)) {
            totalSaveView.setBackgroundDrawable(this.owner.activity.getResources().getDrawable(R.drawable.greyback));
        } else {
            totalSaveView.setBackgroundDrawable(this.owner.activity.getResources().getDrawable(R.drawable.back));
        }

        // A throw from startBackgroundTask or invalidate skips dismiss, and the exception is
        // dropped.
        try {
            owner.activity.startBackgroundTask();
            v.invalidate();
            dialog.dismiss();
        } catch(Exception ignored) {}
    }
}

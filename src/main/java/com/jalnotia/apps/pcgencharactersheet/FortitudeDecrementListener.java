/*
 * Subtracts the number chosen in the picker from the shared fortitude adjustment, then redraws the
 * total and temporary save views and closes the adjustment dialog. The fortitude dialog listener
 * builds this handler with its picker, both views, the roll button and the dialog. Each click also
 * rebinds that roll button so later rolls use the new total. All values it reads and writes live
 * in the static MainActivity.characterStats, which the increment and reset handlers also change.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageButton;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jalnotia.apps.herolabcharactersheetlite.R;

class FortitudeDecrementListener implements View.OnClickListener {
    final FortitudeTempDialogListener owner;
    private final NumberPicker picker;
    private final TextView totalSaveView;
    private final TextView tempSaveView;
    private final ImageButton saveButton;
    private final Dialog dialog;

    FortitudeDecrementListener(FortitudeTempDialogListener owner, NumberPicker picker, TextView totalSaveView, TextView tempSaveView, ImageButton saveButton, Dialog dialog) {
        this.owner = owner;
        this.picker = picker;
        this.totalSaveView = totalSaveView;
        this.tempSaveView = tempSaveView;
        this.saveButton = saveButton;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The adjustment adds up across clicks and can go below zero. The picker's 1 to 100 range
        // means each click lowers it by at least one.
        MainActivity.characterStats.fortitudeAdj-=picker.getValue();
        totalSaveView.setText(String.valueOf(MainActivity.characterStats.fortitudeSaveTotal+ MainActivity.characterStats.fortitudeAdj+ MainActivity.characterStats.tempConstitutionAdj));
        // String.valueOf already writes the minus sign for a negative total; a total of zero or
        // more is rewritten with a plus. Example: save total 5, adjustment 0, temp Constitution
        // adjustment 1, picker 3 gives 5 - 3 + 1 = 3, shown as "+3".
        if ((MainActivity.characterStats.fortitudeSaveTotal+ MainActivity.characterStats.fortitudeAdj+MainActivity.characterStats.tempConstitutionAdj)>=0) totalSaveView.setText(String.format("+%d",MainActivity.characterStats.fortitudeSaveTotal+ MainActivity.characterStats.fortitudeAdj+ MainActivity.characterStats.tempConstitutionAdj));
        tempSaveView.setText(String.valueOf(MainActivity.characterStats.fortitudeSaveTemp+ MainActivity.characterStats.fortitudeAdj));
        // The temporary view leaves out the Constitution adjustment, so with a temp save of 2 the
        // same click shows 2 - 3 = -1.
        if ((MainActivity.characterStats.fortitudeSaveTemp+MainActivity.characterStats.fortitudeAdj)>=0) tempSaveView.setText(String.format("+%d",MainActivity.characterStats.fortitudeSaveTemp+MainActivity.characterStats.fortitudeAdj));
        // The total is computed now and passed as an int, so the roll button keeps this value
        // until a handler binds a new one.
        saveButton.setOnClickListener(new FortitudeDecrementSaveClick(this,"Fortitude save", MainActivity.characterStats.fortitudeSaveTotal+ MainActivity.characterStats.fortitudeAdj+MainActivity.characterStats.tempConstitutionAdj));

        // The grey background marks a total that differs from the base, because at least one of
        // the two adjustments is non-zero.
        if ((MainActivity.characterStats.fortitudeAdj!=0)||(MainActivity.characterStats.tempConstitutionAdj!=0)) {
            totalSaveView.setBackgroundDrawable(this.owner.activity.getResources().getDrawable(R.drawable.greyback));
        } else {
            totalSaveView.setBackgroundDrawable(this.owner.activity.getResources().getDrawable(R.drawable.back));
        }

        // Any exception here is swallowed. If startBackgroundTask throws, the dismiss is skipped
        // and the dialog stays open.
        try {
            owner.activity.startBackgroundTask();
            v.invalidate();
            dialog.dismiss();
        } catch(Exception ignored) {}
    }
}

/*
 * Clears the fortitude adjustment and redraws the total and temporary save views from the base
 * values. It also rebinds the roll button to the new total and closes the dialog. The fortitude
 * dialog listener attaches it to the reset button, which that listener only adds while the
 * adjustment is non-zero. Like the plus and minus handlers, it works only through the static
 * characterStats.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalnotia.apps.herolabcharactersheetlite.R;

class FortitudeResetListener implements View.OnClickListener {
    final FortitudeTempDialogListener owner;
    private final TextView totalSaveView;
    private final TextView tempSaveView;
    private final ImageButton saveButton;
    private final Dialog dialog;

    FortitudeResetListener(FortitudeTempDialogListener owner, TextView totalSaveView, TextView tempSaveView, ImageButton saveButton, Dialog dialog) {
        this.owner = owner;
        this.totalSaveView = totalSaveView;
        this.tempSaveView = tempSaveView;
        this.saveButton = saveButton;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // After this the total still includes the temp Constitution adjustment. Example: base 6
        // and Constitution -2 shows "+4".
        MainActivity.characterStats.fortitudeAdj=0;
        totalSaveView.setText(String.valueOf(MainActivity.characterStats.fortitudeSaveTotal+ MainActivity.characterStats.fortitudeAdj+ MainActivity.characterStats.tempConstitutionAdj));
        if ((MainActivity.characterStats.fortitudeSaveTotal+ MainActivity.characterStats.fortitudeAdj+ MainActivity.characterStats.tempConstitutionAdj)>=0) totalSaveView.setText(String.format("+%d",MainActivity.characterStats.fortitudeSaveTotal+ MainActivity.characterStats.fortitudeAdj+ MainActivity.characterStats.tempConstitutionAdj));
        // With the adjustment at zero the temp view shows the plain temp save. This is the value
        // the reset button's label promised.
        tempSaveView.setText(String.valueOf(MainActivity.characterStats.fortitudeSaveTemp+ MainActivity.characterStats.fortitudeAdj));
        if ((MainActivity.characterStats.fortitudeSaveTemp+MainActivity.characterStats.fortitudeAdj)>=0) tempSaveView.setText(String.format("+%d",MainActivity.characterStats.fortitudeSaveTemp+MainActivity.characterStats.fortitudeAdj));
        // The roll button is rebound because the handler set by a plus or minus click holds the
        // old, adjusted total.
        saveButton.setOnClickListener(new FortitudeResetSaveClick(this,"Fortitude save", MainActivity.characterStats.fortitudeSaveTotal+ MainActivity.characterStats.fortitudeAdj+MainActivity.characterStats.tempConstitutionAdj));

        // The fortitude adjustment is zero here, so the grey background stays only when the temp
        // Constitution adjustment is non-zero.
        if ((MainActivity.characterStats.fortitudeAdj!=0)||(MainActivity.characterStats.tempConstitutionAdj!=0)) {
            totalSaveView.setBackgroundDrawable(this.owner.activity.getResources().getDrawable(R.drawable.greyback));
        } else {
            totalSaveView.setBackgroundDrawable(this.owner.activity.getResources().getDrawable(R.drawable.back));
        }

        // If startBackgroundTask throws, the rest of the block is skipped, so the dialog is not
        // dismissed, and no error is reported.
        try {
            owner.activity.startBackgroundTask();
            v.invalidate();
            dialog.dismiss();
        } catch(Exception ignored) {}
    }
}

/*
 * Opens the sunder roll dialog from the roll button that CmbSunderListener2 rebinds, with the name
 * and modifier set at rebind time.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

import com.jalnotia.apps.pcgencharactersheet.Menu.RollMenuItem;

class CmbSunderRollDialogListener extends RollMenuItem
{
    final CmbSunderListener2 owner;

    CmbSunderRollDialogListener(CmbSunderListener2 owner, String s, int i)
    {
        super(s, i);
        this.owner = owner;
    }

    @Override
    @SuppressLint({"SimpleDateFormat"})
    public void onClick(View view)
    {
        // The activity is found through owner.owner.sheet, and any exception from show is
        // swallowed.
        Dialog dialog = owner.owner.sheet.activity.createRollDialog(name, modifier);
        try
        {
            dialog.show();
        }
        catch (Exception e) {}
    }
}

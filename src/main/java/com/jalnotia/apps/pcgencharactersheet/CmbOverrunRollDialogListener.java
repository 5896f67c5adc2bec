/*
 * Opens the overrun roll dialog from the roll button that CmbOverrunListener2 rebinds, using the
 * name and modifier fixed by that listener.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

import com.jalnotia.apps.pcgencharactersheet.Menu.RollMenuItem;

class CmbOverrunRollDialogListener extends RollMenuItem
{
    final CmbOverrunListener2 owner;

    CmbOverrunRollDialogListener(CmbOverrunListener2 owner, String s, int i)
    {
        super(s, i);
        this.owner = owner;
    }

    @Override
    @SuppressLint({"SimpleDateFormat"})
    public void onClick(View view)
    {
        // The activity comes through owner.owner.sheet; if show throws, no dialog appears and
        // nothing is reported.
        Dialog dialog = owner.owner.sheet.activity.createRollDialog(name, modifier);
        try
        {
            dialog.show();
        }
        catch (Exception e) {}
    }
}

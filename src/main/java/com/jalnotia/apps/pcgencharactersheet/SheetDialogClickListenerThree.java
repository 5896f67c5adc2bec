/*
 * Opens a roll dialog through the DexterityAdjustListener's activity, using the name and modifier
 * it inherits from RollMenuItem.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

import com.jalnotia.apps.pcgencharactersheet.Menu.RollMenuItem;

class SheetDialogClickListenerThree extends RollMenuItem
{
    final DexterityAdjustListener owner;

    SheetDialogClickListenerThree(DexterityAdjustListener owner, String s, int i)
    {
        super(s, i);
        this.owner = owner;
    }

    @Override
    @SuppressLint({"SimpleDateFormat"})
    public void onClick(View view)
    {
        // An exception from show is caught and ignored, so a failed dialog leaves no trace.
        Dialog dialog = owner.sheet.activity.createRollDialog(name, modifier);
        try
        {
            dialog.show();
        }
        catch (Exception e) {}
    }
}

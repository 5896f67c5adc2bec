/*
 * Rolls an Intelligence check when tapped: the label and modifier fixed at construction go to the
 * activity's createRollDialog, reached through the minus listener and its adjust listener, and the
 * returned dialog is shown.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

import com.jalnotia.apps.pcgencharactersheet.Menu.RollMenuItem;

class IntMinusCheckListener extends RollMenuItem
{
    final IntMinusClickListener owner;

    IntMinusCheckListener(IntMinusClickListener owner, String label, int modifier)
    {
        super(label, modifier);
        this.owner = owner;
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void onClick(View i)
    {
        Dialog dialog = owner.owner.activity.createRollDialog(label, modifier);
        try
        {
            dialog.show();
        }
        catch(Exception ignored) {}
    }
}

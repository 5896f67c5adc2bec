/*
 * Rolls an Intelligence check when tapped, passing the label and modifier set at construction to
 * the activity's createRollDialog, reached through the plus listener's owner, and showing the
 * dialog it returns.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

import com.jalnotia.apps.pcgencharactersheet.Menu.RollMenuItem;

class IntPlusCheckListener extends RollMenuItem
{
    final IntPlusClickListener owner;

    IntPlusCheckListener(IntPlusClickListener owner, String label, int modifier)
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

/*
 * Rolls an Intelligence check when tapped, sending the label and modifier stored at construction
 * to createRollDialog on the activity behind the reset listener's owner, then shows the resulting
 * dialog.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

import com.jalnotia.apps.pcgencharactersheet.Menu.RollMenuItem;

class IntResetCheckListener extends RollMenuItem
{
    final IntResetClickListener owner;

    IntResetCheckListener(IntResetClickListener owner, String label, int modifier)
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

/*
 * Rolls a Wisdom check when tapped, handing the label and modifier captured at construction to
 * createRollDialog on the activity behind the plus listener's owner, and showing the returned
 * dialog.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

import com.jalnotia.apps.pcgencharactersheet.Menu.RollMenuItem;

class WisCheckListener extends RollMenuItem
{
    final WisPlusClickListener owner;

    WisCheckListener(WisPlusClickListener wisPlusClickListener, String label, int modifier)
    {
        super(label, modifier);
        this.owner = wisPlusClickListener;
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

/*
 * Handles a tap on the grapple cell, the first of six in the combat maneuver row. It points the
 * shared roll button at a grapple roll, highlights cell1 and greys the other five. It then sets
 * currentCmb to 1 and starts the background task.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalnotia.apps.herolabcharactersheetlite.R;

class CmbGrappleListener implements View.OnClickListener
{
    // opaque grey (0xFF888888)
    private static final int grey = -7829368;

    private final ImageButton button;
    private final TextView cell1;
    private final TextView cell2;
    private final TextView cell3;
    private final TextView cell4;
    private final TextView cell5;
    private final TextView cell6;
    final DexterityAdjustListener owner;

    CmbGrappleListener(DexterityAdjustListener owner, ImageButton button, TextView cell1, TextView cell2, TextView cell3, TextView cell4, TextView cell5, TextView cell6)
    {
        this.owner = owner;
        this.button = button;
        this.cell1 = cell1;
        this.cell2 = cell2;
        this.cell3 = cell3;
        this.cell4 = cell4;
        this.cell5 = cell5;
        this.cell6 = cell6;
    }

    @Override
    public void onClick(View view)
    {
        // The total is a snapshot taken at tap time, e.g. cmbGrapple 4 + cmbStatBonus 3 + cmbAdj 0
        // = 7; editing the stats afterwards leaves 7 until this cell is tapped again.
        button.setOnClickListener(new CmbGrappleRollDialogListener(this, "CMB Grapple roll", (MainActivity.characterStats.cmbGrapple + MainActivity.cmbStatBonus) + MainActivity.characterStats.cmbAdj));

        // Both extra terms zero selects the flat accent colour; any nonzero one selects the
        // drawable resource, flagging an adjusted total.
        if (MainActivity.characterStats.cmbAdj == 0 && MainActivity.cmbStatBonus == 0)
        {
            cell1.setBackgroundColor(MainActivity.getAccentColor());
            cell2.setBackgroundColor(grey);
            cell3.setBackgroundColor(grey);
            cell4.setBackgroundColor(grey);
            cell5.setBackgroundColor(grey);
            cell6.setBackgroundColor(grey);
        }
        else
        {
            cell1.setBackgroundDrawable(owner.sheet.activity.getResources().getDrawable(R.drawable.bluebackwithgreyborder));
            cell2.setBackgroundColor(grey);
            cell3.setBackgroundColor(grey);
            cell4.setBackgroundColor(grey);
            cell5.setBackgroundColor(grey);
            cell6.setBackgroundColor(grey);
        }

        // Trip, disarm, sunder and overrun store 2, 3, 4 and 6.
        MainActivity.characterStats.currentCmb = 1;

        // An exception here is swallowed, so invalidate may not run.
        try
        {
            this.owner.sheet.activity.startBackgroundTask();
            view.invalidate();
        }
        catch (Exception e) {}
    }
}

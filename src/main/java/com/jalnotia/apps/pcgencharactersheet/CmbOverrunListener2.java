/*
 * Handles a tap on the overrun cell, the last of six in the combat maneuver row. It rebinds the
 * roll button to an overrun roll, greys cells one to five and highlights cell6. It then records 6
 * in currentCmb and starts the background task.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalnotia.apps.herolabcharactersheetlite.R;

class CmbOverrunListener2 implements View.OnClickListener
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

    CmbOverrunListener2(DexterityAdjustListener owner, ImageButton button, TextView cell1, TextView cell2, TextView cell3, TextView cell4, TextView cell5, TextView cell6)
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
        // Adds cmbOverrun, cmbStatBonus and cmbAdj once, at tap time; e.g. 2 + 1 + 1 gives a
        // frozen modifier of 4 until the next tap on this cell.
        button.setOnClickListener(new CmbOverrunRollDialogListener(this, "CMB Overrun roll", (MainActivity.characterStats.cmbOverrun + MainActivity.cmbStatBonus) + MainActivity.characterStats.cmbAdj));

        // The accent colour means an unadjusted total; the drawable resource is used when a stat
        // bonus or adjustment is present.
        if (MainActivity.characterStats.cmbAdj == 0 && MainActivity.cmbStatBonus == 0)
        {
            cell1.setBackgroundColor(grey);
            cell2.setBackgroundColor(grey);
            cell3.setBackgroundColor(grey);
            cell4.setBackgroundColor(grey);
            cell5.setBackgroundColor(grey);
            cell6.setBackgroundColor(MainActivity.getAccentColor());
        }
        else
        {
            cell1.setBackgroundColor(grey);
            cell2.setBackgroundColor(grey);
            cell3.setBackgroundColor(grey);
            cell4.setBackgroundColor(grey);
            cell5.setBackgroundColor(grey);
            cell6.setBackgroundDrawable(owner.sheet.activity.getResources().getDrawable(R.drawable.bluebackwithgreyborder));
        }

        // The code 5 is never stored by any of the five CMB listeners.
        MainActivity.characterStats.currentCmb = 6;
        // A failure in startBackgroundTask is ignored and skips invalidate.
        try
        {
            owner.sheet.activity.startBackgroundTask();
            view.invalidate();
        }
        catch (Exception e) {}
    }
}

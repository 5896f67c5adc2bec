/*
 * Selects the CMB sunder entry in a six-cell row. A tap on the row view swaps the roll button's
 * listener for a new CmbSunderRollItem3 carrying the summed sunder modifier, lights cell4, sets
 * the shared currentCmb to 4 and then asks the activity to start its background task. The stats
 * come from MainActivity's static fields, read outside the try, so characterStats must be non-null
 * before any tap.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalnotia.apps.herolabcharactersheetlite.R;

class CmbSunderButtonListener implements View.OnClickListener {

    private final ImageButton button;
    private final TextView cell1;
    private final TextView cell2;
    private final TextView cell3;
    private final TextView cell4;
    private final TextView cell5;
    private final TextView cell6;
    final DexterityChangeListener owner;

    CmbSunderButtonListener(
            final DexterityChangeListener owner,
            final ImageButton button,
            final TextView cell1,
            final TextView cell2,
            final TextView cell3,
            final TextView cell4,
            final TextView cell5,
            final TextView cell6
    ) {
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
    public void onClick(final View v){

        // Example: cmbSunder 6, cmbStatBonus 0 and cmbAdj 2 give 8. The nonzero adjustment then
        // picks the bordered drawable for cell4.
        this.button.setOnClickListener(
                new CmbSunderRollItem3(
                        this,
                        "CMB Sunder roll",
                        MainActivity.characterStats.cmbSunder+MainActivity.cmbStatBonus+MainActivity.characterStats.cmbAdj
                )
        );

        // Highlight the selected cell; the bordered drawable marks an active adjustment
        if(MainActivity.characterStats.cmbAdj != 0 || (MainActivity.cmbStatBonus != 0)){

            // All cells but cell4 go gray on each tap, clearing whichever cell a sibling listener
            // lit before.
            cell1.setBackgroundColor(Color.GRAY);
            cell2.setBackgroundColor(Color.GRAY);
            cell3.setBackgroundColor(Color.GRAY);
            cell4.setBackgroundDrawable(owner.host.activity.getResources().getDrawable(R.drawable.bluebackwithgreyborder));
            cell5.setBackgroundColor(Color.GRAY);
            cell6.setBackgroundColor(Color.GRAY);

        }else{
            cell1.setBackgroundColor(Color.GRAY);
            cell2.setBackgroundColor(Color.GRAY);
            cell3.setBackgroundColor(Color.GRAY);
            cell4.setBackgroundColor(MainActivity.getAccentColor());
            cell5.setBackgroundColor(Color.GRAY);
            cell6.setBackgroundColor(Color.GRAY);

        }

        // 4 matches cell4, the cell lit in either branch above.
        MainActivity.characterStats.currentCmb = 4;

        // Exceptions are dropped, and v.invalidate runs only if the task starts without throwing.
        try{
            owner.host.activity.startBackgroundTask();
            v.invalidate();
        }catch(final Exception e){
            // ignored
        }
    }
}

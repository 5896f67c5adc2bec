/*
 * Presets the activity's sheet fields to one row, three columns, title "+" and no sections, then
 * builds the extra dice dialog for the spell cast dialog and shows it.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

class SpellDiceClickListener implements View.OnClickListener
{
    final SpellCastClickListener3 parent;

    SpellDiceClickListener(SpellCastClickListener3 parent)
    {
        this.parent = parent;
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void onClick(View v)
    {
        parent.mainActivity.sheetRowCount = 1;
        // PickerValueChangeListener also writes this field and replaces the 3 with the picked
        // value.
        parent.mainActivity.sheetColumnCount = 3;
        parent.mainActivity.sheetTitle = "+";
        parent.mainActivity.sheetSectionCount = 0;

        Dialog d = parent.mainActivity.createExtraDiceDialog();

        try
        {
            d.show();
        }
        catch (Exception ignored)
        {
        }
    }
}

/*
 * Handles selecting the ranged option among three choices. It sets MainActivity's pending flags so
 * that only the damage path is pending, and greys the other two choices while marking the picked
 * one in the accent color. It then rebinds the roll button to a RollMenuItemListener built from
 * the current dice settings and the character's ranged total.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

class RangedAttackSelectListener implements View.OnClickListener {

    private final TextView    firstOption;
    private final TextView    secondOption;
    private final TextView    selectedOption;
    private final ImageButton rollButton;

    final MainActivity activity;

    RangedAttackSelectListener(MainActivity activity, TextView firstOption, TextView secondOption, TextView selectedOption, ImageButton roll) {
        this.activity = activity;
        this.firstOption = firstOption;
        this.secondOption = secondOption;
        this.selectedOption = selectedOption;
        this.rollButton = roll;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onClick(View view) {
        // Only isDamagePending stays true, which is the flag NumberPickerValueListener falls
        // through to when the picker changes.
        activity.flag = false;
        activity.isAttackPending = false;
        activity.isDamagePending = true;

        firstOption.setBackgroundColor(Color.GRAY);
        secondOption.setBackgroundColor(Color.GRAY);
        selectedOption.setBackgroundColor(MainActivity.getAccentColor());

        // Dice expression such as "1d20+5"
        final String NdS = String.format("%dd%d%s%d", activity.sheetRowCount, activity.sheetColumnCount, activity.sheetTitle, activity.sheetSectionCount);
        // With sheetRowCount 2, sheetColumnCount 8, sheetTitle "+" and sheetSectionCount 3, the
        // format above yields "2d8+3".
        String key   = "Ranged Touch Attack roll";
        // Keeps the text before the first "/", so "+7/+2" gives "+7"; a string with no slash is
        // kept whole.
        String total = MainActivity.characterStats.totalRanged.split("/")[0];
        // The roll button's listener is replaced on every selection, so only the latest dice
        // string and total are used.
        rollButton.setOnClickListener(new RollMenuItemListener(this, key, total, NdS, null, 99, 0));
    }
}

/*
 * Reacts to a number picker change by storing the chosen column count on the activity, then
 * replaying a click on one of three target views, picked by which pending flag is set.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.widget.NumberPicker;
import android.widget.TextView;

class PickerValueChangeListener implements NumberPicker.OnValueChangeListener
{
    final MainActivity mainActivity;
    private final String[] values;
    private final TextView firstTarget;
    private final TextView secondTarget;
    private final TextView thirdTarget;

    PickerValueChangeListener(MainActivity mainActivity, String[] values, TextView firstTarget, TextView secondTarget, TextView thirdTarget)
    {
        this.mainActivity = mainActivity;
        this.values = values;
        this.firstTarget = firstTarget;
        this.secondTarget = secondTarget;
        this.thirdTarget = thirdTarget;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal)
    {
        // Picker values are 1-based while the array is 0-based, so newVal 3 reads values[2]; the
        // string is parsed outside the try.
        mainActivity.sheetColumnCount = Integer.valueOf(values[newVal - 1]);
        try
        {
            // Only the first set flag, checked in the order flag, isAttackPending,
            // isDamagePending, gets its target clicked, and none is clicked when all three are
            // false.
            if (mainActivity.flag)
                firstTarget.performClick();
            else if (mainActivity.isAttackPending)
                secondTarget.performClick();
            else if (mainActivity.isDamagePending)
                thirdTarget.performClick();
        }
        catch (Exception ignored)
        {
        }
    }
}

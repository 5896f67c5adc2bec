/*
 * Applies a reduction to the temporary Intelligence score when the dialog's minus button is
 * tapped. The picker's value is taken off the running adjustment in the shared characterStats, and
 * the modifier is recomputed from the new score. The score and modifier views are then redrawn,
 * and the roll button gets a fresh check listener carrying the new modifier. Last come the
 * background task and closing the dialog.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageButton;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jalnotia.apps.herolabcharactersheetlite.R;

class IntMinusClickListener implements View.OnClickListener
{
    final IntAdjustClickListener owner;
    private final NumberPicker picker;
    private final TextView scoreText;
    private final TextView modText;
    private final ImageButton rollButton;
    private final Dialog dialog;

    IntMinusClickListener(IntAdjustClickListener owner, NumberPicker picker, TextView scoreText, TextView modText, ImageButton rollButton, Dialog dialog)
    {
        this.owner = owner;
        this.picker = picker;
        this.scoreText = scoreText;
        this.modText = modText;
        this.rollButton = rollButton;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        // Adjustments accumulate across taps: picking 3 and pressing minus twice, starting from 0,
        // leaves -6.
        MainActivity.characterStats.tempIntelligenceScoreAdj = MainActivity.characterStats.tempIntelligenceScoreAdj-picker.getValue();
        // Math.floor rounds down for negative halves: a temp score of 13 with adjustment -4 gives
        // (9 - 10) / 2 = -0.5, floored to -1, where an int cast alone would give 0.
        int newMod = (int) Math.floor(((double) MainActivity.characterStats.intelligenceTemp+MainActivity.characterStats.tempIntelligenceScoreAdj-10.0)/2.0);
        // Kept as the difference from intelligenceModTemp, so the sum of the two used below equals
        // newMod; with intelligenceModTemp 1 and newMod -1 this stores -2.
        MainActivity.characterStats.intelligenceAdj = newMod-MainActivity.characterStats.intelligenceModTemp;
        if(MainActivity.currentState.linkStatAdjs)
        {
            MainActivity.characterStats.tempIntelligenceAdj = MainActivity.characterStats.intelligenceAdj;
            MainActivity.characterStats.linkedTempIntelligenceScoreAdj = MainActivity.characterStats.tempIntelligenceScoreAdj;
        }
        scoreText.setText(String.valueOf(MainActivity.characterStats.intelligenceTemp+MainActivity.characterStats.tempIntelligenceScoreAdj));
        modText.setText(String.valueOf(MainActivity.characterStats.intelligenceModTemp+MainActivity.characterStats.intelligenceAdj));
        // Only values of zero or more get a written plus sign, so 0 shows "+0"; negative values
        // keep the minus sign that valueOf already gives them.
        if(MainActivity.characterStats.intelligenceModTemp+MainActivity.characterStats.intelligenceAdj>=0) modText.setText(String.format("+%d", MainActivity.characterStats.intelligenceModTemp+MainActivity.characterStats.intelligenceAdj));
        // The check listener copies the modifier when it is built, so the roll button must get a
        // new one after every change or later rolls would use the old value.
        IntMinusCheckListener intCheck = new IntMinusCheckListener(this, "Intelligence check", MainActivity.characterStats.intelligenceModTemp+MainActivity.characterStats.intelligenceAdj);
        rollButton.setOnClickListener(intCheck);
        // The grey background marks a modifier that differs from intelligenceModTemp.
        if((MainActivity.characterStats.intelligenceAdj!=0))
        {
            modText.setBackgroundDrawable(owner.activity.getResources().getDrawable(R.drawable.greyback));
        }
        else modText.setBackgroundDrawable(owner.activity.getResources().getDrawable(R.drawable.back));
        try
        {
            owner.activity.startBackgroundTask();
            v.invalidate();
            dialog.dismiss();
        }
        catch(Exception ignored) {}
    }

}

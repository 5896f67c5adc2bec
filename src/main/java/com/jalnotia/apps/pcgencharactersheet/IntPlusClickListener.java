/*
 * Applies an increase to the temporary Intelligence score when the dialog's plus button is tapped.
 * The picker's value is added to the running adjustment in characterStats. The new modifier is
 * derived from the adjusted score, the sheet's score and modifier texts are rewritten, and the
 * roll button is rebound to a check listener holding that modifier. It mirrors the minus listener
 * except for the sign of the change.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageButton;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jalnotia.apps.herolabcharactersheetlite.R;

class IntPlusClickListener implements View.OnClickListener
{
    final IntAdjustClickListener owner;
    private final NumberPicker picker;
    private final TextView scoreText;
    private final TextView modText;
    private final ImageButton rollButton;
    private final Dialog dialog;

    IntPlusClickListener(IntAdjustClickListener owner, NumberPicker picker, TextView scoreText, TextView modText, ImageButton rollButton, Dialog dialog)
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
        // Each tap adds on top of earlier ones: an adjustment of -2 plus a picked 5 becomes 3.
        MainActivity.characterStats.tempIntelligenceScoreAdj = MainActivity.characterStats.tempIntelligenceScoreAdj+picker.getValue();
        // With a temp score of 14 and adjustment 3 this is floor((17 - 10) / 2) = floor(3.5) = 3.
        int newMod = (int) Math.floor(((double) MainActivity.characterStats.intelligenceTemp+MainActivity.characterStats.tempIntelligenceScoreAdj-10.0)/2.0);
        // Subtracting intelligenceModTemp makes the displayed sum below come out as newMod itself;
        // with intelligenceModTemp 2 and newMod 3 this stores 1.
        MainActivity.characterStats.intelligenceAdj = newMod-MainActivity.characterStats.intelligenceModTemp;
        // With linked adjustments on, the same modifier change and score adjustment are also
        // copied to the linked fields.
        if(MainActivity.currentState.linkStatAdjs)
        {
            MainActivity.characterStats.tempIntelligenceAdj = MainActivity.characterStats.intelligenceAdj;
            MainActivity.characterStats.linkedTempIntelligenceScoreAdj = MainActivity.characterStats.tempIntelligenceScoreAdj;
        }
        scoreText.setText(String.valueOf(MainActivity.characterStats.intelligenceTemp+MainActivity.characterStats.tempIntelligenceScoreAdj));
        modText.setText(String.valueOf(MainActivity.characterStats.intelligenceModTemp+MainActivity.characterStats.intelligenceAdj));
        // Zero and positive modifiers get "+", so 3 reads "+3"; negatives keep the text set on the
        // line above.
        if(MainActivity.characterStats.intelligenceModTemp+MainActivity.characterStats.intelligenceAdj>=0) modText.setText(String.format("+%d", MainActivity.characterStats.intelligenceModTemp+MainActivity.characterStats.intelligenceAdj));
        IntPlusCheckListener intCheck = new IntPlusCheckListener(this, "Intelligence check", MainActivity.characterStats.intelligenceModTemp+MainActivity.characterStats.intelligenceAdj);
        // The old roll listener held the previous modifier by value, so a new one replaces it.
        rollButton.setOnClickListener(intCheck);
        if((MainActivity.characterStats.intelligenceAdj!=0))
        {
            modText.setBackgroundDrawable(owner.activity.getResources().getDrawable(R.drawable.greyback));
        }
        else modText.setBackgroundDrawable(owner.activity.getResources().getDrawable(R.drawable.back));
        try
        {
            // These steps run in order inside the try, so an exception from the background task is
            // dropped and the dialog stays open, although the stats and views are already updated.
            owner.activity.startBackgroundTask();
            v.invalidate();
            dialog.dismiss();
        }
        catch(Exception ignored) {}
    }
}

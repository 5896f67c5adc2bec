/*
 * Clears the temporary Intelligence adjustment when the dialog's reset button is tapped. It sets
 * the running score adjustment back to zero and recomputes the modifier from the unadjusted score.
 * It then redraws the sheet's score and modifier and rebinds the roll button with the new modifier
 * before starting the background task and closing the dialog.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalnotia.apps.herolabcharactersheetlite.R;

class IntResetClickListener implements View.OnClickListener
{
    final IntAdjustClickListener owner;
    private final TextView scoreText;
    private final TextView modText;
    private final ImageButton rollButton;
    private final Dialog dialog;

    IntResetClickListener(IntAdjustClickListener owner, TextView scoreText, TextView modText, ImageButton rollButton, Dialog dialog)
    {
        this.owner = owner;
        this.scoreText = scoreText;
        this.modText = modText;
        this.rollButton = rollButton;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        // Zeroing it means the score shown below is intelligenceTemp alone, the value named on the
        // reset button.
        MainActivity.characterStats.tempIntelligenceScoreAdj = 0;
        // With the adjustment at 0 this is just floor((intelligenceTemp - 10) / 2); a temp score
        // of 9 gives -1.
        int newMod = (int) Math.floor(((double) MainActivity.characterStats.intelligenceTemp+MainActivity.characterStats.tempIntelligenceScoreAdj-10.0)/2.0);
        MainActivity.characterStats.intelligenceAdj = newMod-MainActivity.characterStats.intelligenceModTemp;
        // When stats are linked, the cleared values are copied too, so both the linked score
        // adjustment and tempIntelligenceAdj follow the reset.
        if(MainActivity.currentState.linkStatAdjs)
        {
            MainActivity.characterStats.tempIntelligenceAdj = MainActivity.characterStats.intelligenceAdj;
            MainActivity.characterStats.linkedTempIntelligenceScoreAdj = MainActivity.characterStats.tempIntelligenceScoreAdj;
        }
        scoreText.setText(String.valueOf(MainActivity.characterStats.intelligenceTemp+MainActivity.characterStats.tempIntelligenceScoreAdj));
        modText.setText(String.valueOf(MainActivity.characterStats.intelligenceModTemp+MainActivity.characterStats.intelligenceAdj));
        if(MainActivity.characterStats.intelligenceModTemp+MainActivity.characterStats.intelligenceAdj>=0) modText.setText(String.format("+%d", MainActivity.characterStats.intelligenceModTemp+MainActivity.characterStats.intelligenceAdj));
        IntResetCheckListener intCheck = new IntResetCheckListener(this, "Intelligence check", MainActivity.characterStats.intelligenceModTemp+MainActivity.characterStats.intelligenceAdj);
        rollButton.setOnClickListener(intCheck);
        // Unlike plus and minus, this always sets the plain background without checking
        // intelligenceAdj.
        modText.setBackgroundDrawable(owner.activity.getResources().getDrawable(R.drawable.back));
        try
        {
            // Any exception here is caught and dropped after the stats have already been reset.
            owner.activity.startBackgroundTask();
            v.invalidate();
            dialog.dismiss();
        }
        catch(Exception ignored) {}
    }
}

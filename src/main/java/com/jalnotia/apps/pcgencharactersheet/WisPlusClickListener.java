/*
 * Applies an increase to the temporary Wisdom score when the Wisdom dialog's plus button is
 * tapped. The picker's value is added to the running adjustment in characterStats, the modifier is
 * recomputed, and the Wisdom score, modifier and check roll on the sheet are redrawn. The Will
 * save total, its ability part and its roll button are then rebuilt from tempWisdomAdj. The
 * background task follows, and the dialog is closed last.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageButton;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jalnotia.apps.herolabcharactersheetlite.R;

class WisPlusClickListener implements View.OnClickListener
{
    final WisAdjustClickListener owner;
    private final NumberPicker picker;
    private final TextView scoreText;
    private final TextView modText;
    private final ImageButton rollButton;
    /**
     * Will save views passed through from the adjust listener; only this class, of the two shown
     * for Wisdom, writes to them here.
     */
    private final TextView willSaveTotalText;
    private final TextView willSaveAbilityText;
    private final ImageButton willRollButton;
    private final Dialog dialog;

    WisPlusClickListener(WisAdjustClickListener wisAdjustClickListener, NumberPicker np, TextView scoreText, TextView modText, ImageButton rollButton, TextView willSaveTotalText, TextView willSaveAbilityText, ImageButton willRollButton, Dialog dialog)
    {
        this.owner = wisAdjustClickListener;
        this.picker = np;
        this.scoreText = scoreText;
        this.modText = modText;
        this.rollButton = rollButton;
        this.willSaveTotalText = willSaveTotalText;
        this.willSaveAbilityText = willSaveAbilityText;
        this.willRollButton = willRollButton;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        // Added to whatever adjustment earlier taps left, so two taps with 2 picked raise it by 4.
        MainActivity.characterStats.tempWisdomScoreAdj = MainActivity.characterStats.tempWisdomScoreAdj+picker.getValue();
        // floor keeps odd scores below 10 rounding down: a temp score of 10 with adjustment -1
        // gives floor(-0.5) = -1.
        int newMod = (int) Math.floor(((double) MainActivity.characterStats.wisdomTemp+MainActivity.characterStats.tempWisdomScoreAdj-10.0)/2.0);
        // Stored relative to wisdomModTemp so that wisdomModTemp + wisdomAdj equals newMod; with
        // wisdomModTemp 0 and newMod 2 this stores 2.
        MainActivity.characterStats.wisdomAdj = newMod-MainActivity.characterStats.wisdomModTemp;
        // tempWisdomAdj, which the Will save lines below read, is only updated inside this block;
        // when linking is off they use whatever value it already held.
        if(MainActivity.currentState.linkStatAdjs)
        {
            MainActivity.characterStats.tempWisdomAdj = MainActivity.characterStats.wisdomAdj;
            MainActivity.characterStats.linkedTempWisdomScoreAdj = MainActivity.characterStats.tempWisdomScoreAdj;
        }
        scoreText.setText(String.valueOf(MainActivity.characterStats.wisdomTemp+MainActivity.characterStats.tempWisdomScoreAdj));
        modText.setText(String.valueOf(MainActivity.characterStats.wisdomModTemp+MainActivity.characterStats.wisdomAdj));
        // Non-negative modifiers get an explicit "+", so 2 shows "+2", and negatives keep their
        // own minus sign.
        if(MainActivity.characterStats.wisdomModTemp+MainActivity.characterStats.wisdomAdj>=0) modText.setText(String.format("+%d", MainActivity.characterStats.wisdomModTemp+MainActivity.characterStats.wisdomAdj));
        WisCheckListener intCheck = new WisCheckListener(this, "Wisdom check", MainActivity.characterStats.wisdomModTemp+MainActivity.characterStats.wisdomAdj);
        // The check listener stores the modifier at construction, so it is replaced to make the
        // next roll use the new value.
        rollButton.setOnClickListener(intCheck);
        // Grey marks a Wisdom modifier that differs from wisdomModTemp; the plain background
        // returns when the difference is zero.
        if((MainActivity.characterStats.wisdomAdj!=0))
        {
            modText.setBackgroundDrawable(owner.activity.getResources().getDrawable(R.drawable.greyback));
        }
        else
        {
            modText.setBackgroundDrawable(owner.activity.getResources().getDrawable(R.drawable.back));
        }
        // The total is base save plus the Will adjustment plus the Wisdom change; with 5, 0 and -2
        // it reads "+3", and "> -1" is the same test as "at least zero".
        if(MainActivity.characterStats.willSaveTotal+MainActivity.characterStats.willAdj+MainActivity.characterStats.tempWisdomAdj>-1) willSaveTotalText.setText(String.format("+%d", MainActivity.characterStats.willSaveTotal+MainActivity.characterStats.willAdj+MainActivity.characterStats.tempWisdomAdj));
        else willSaveTotalText.setText(String.format("%d", MainActivity.characterStats.willSaveTotal+MainActivity.characterStats.willAdj+MainActivity.characterStats.tempWisdomAdj));
        // The total is greyed when either of its two adjustments is nonzero, not only the Wisdom
        // one.
        if(MainActivity.characterStats.willAdj!=0||MainActivity.characterStats.tempWisdomAdj!=0)
        {
            willSaveTotalText.setBackgroundDrawable(owner.activity.getResources().getDrawable(R.drawable.greyback));
        }
        else
        {
            willSaveTotalText.setBackgroundDrawable(owner.activity.getResources().getDrawable(R.drawable.back));
        }
        // The ability part adds only the Wisdom change: willSaveAbility 1 with tempWisdomAdj -3
        // shows "-2".
        if(MainActivity.characterStats.willSaveAbility+MainActivity.characterStats.tempWisdomAdj>-1) willSaveAbilityText.setText(String.format("+%d", MainActivity.characterStats.willSaveAbility+MainActivity.characterStats.tempWisdomAdj));
        else willSaveAbilityText.setText(String.format("%d", MainActivity.characterStats.willSaveAbility+MainActivity.characterStats.tempWisdomAdj));
        // The ability part is greyed only for a nonzero Wisdom change, since that is its only
        // adjustment.
        if(MainActivity.characterStats.tempWisdomAdj!=0)
        {
            willSaveAbilityText.setBackgroundDrawable(owner.activity.getResources().getDrawable(R.drawable.greyback));
        }
        else
        {
            willSaveAbilityText.setBackgroundDrawable(owner.activity.getResources().getDrawable(R.drawable.back));
        }
        // The Will roll button is rebound with the same sum shown in the total, so its roll
        // matches the displayed number.
        SectionRollItem willAction = new SectionRollItem(this, "Will save", MainActivity.characterStats.willSaveTotal+MainActivity.characterStats.willAdj+MainActivity.characterStats.tempWisdomAdj);
        willRollButton.setOnClickListener(willAction);
        // The stats and views are already updated here; an exception from the background task is
        // caught and dropped, which skips invalidate and dismiss.
        try
        {
            owner.activity.startBackgroundTask();
            v.invalidate();
            dialog.dismiss();
        }
        catch(Exception ignored){}
    }
}

/*
 * Handles a tap on a spell by checking the remaining daily casts for the spell's level in the
 * shared ClassSpells object, then showing one of two dialogs. When a cast is allowed, the dialog
 * shows the effect and target area, a cast button handled by SpellCastConfirmListener, and a dice
 * prompt handled by SpellDiceClickListener. Both listeners read this object's mainActivity, and
 * the confirm listener also receives the ten level labels and the dialog, so it can update the
 * count shown and close the dialog. When no cast is left, a dialog explains that the spells must
 * be reset.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalnotia.apps.pcgencharactersheet.Menu.ClassSpells;
import com.jalnotia.apps.pcgencharactersheet.Menu.Spell;
import com.jalnotia.apps.pcgencharactersheet.Menu.SpellClickBase;

class SpellCastClickListener3 extends SpellClickBase
{
    /**
     * Package-visible because SpellDiceClickListener and SpellCastConfirmListener reach the
     * activity through parent.mainActivity.
     */
    final MainActivity mainActivity;
    private final ClassSpells classSpells;
    /**
     * Labels showing the remaining count for levels 0 to 9; nothing here changes them, they are
     * only handed to the confirm listener, which rewrites the one that matches the cast level.
     */
    private final TextView level0Label;
    private final TextView level1Label;
    private final TextView level2Label;
    private final TextView level3Label;
    private final TextView level4Label;
    private final TextView level5Label;
    private final TextView level6Label;
    private final TextView level7Label;
    private final TextView level8Label;
    private final TextView level9Label;

    SpellCastClickListener3(MainActivity mainActivity, Spell spell, ClassSpells classSpells,
                            TextView level0Label, TextView level1Label, TextView level2Label, TextView level3Label,
                            TextView level4Label, TextView level5Label, TextView level6Label, TextView level7Label,
                            TextView level8Label, TextView level9Label)
    {
        super(spell);
        this.mainActivity = mainActivity;
        this.classSpells = classSpells;
        this.level0Label = level0Label;
        this.level1Label = level1Label;
        this.level2Label = level2Label;
        this.level3Label = level3Label;
        this.level4Label = level4Label;
        this.level5Label = level5Label;
        this.level6Label = level6Label;
        this.level7Label = level7Label;
        this.level8Label = level8Label;
        this.level9Label = level9Label;
    }

    @Override
    public void onClick(View v)
    {
        // Stays false for any spell level outside 0 to 9, which leads to the refusal dialog.
        boolean res = false;

        switch (spell.spellLevel)
        {
            case 0:
                // Pathfinder characters may always cast level-0 spells, whatever the counter says;
                // others need at least one left, so a count of 1 allows the cast and 0 refuses it.
                res = MainActivity.characterStats.isPathfinder || classSpells.level0spellsLeftPerDay > 0;
                break;
            case 1:
                res = classSpells.level1spellsLeftPerDay > 0;
                break;
            case 2:
                res = classSpells.level2spellsLeftPerDay > 0;
                break;
            case 3:
                res = classSpells.level3spellsLeftPerDay > 0;
                break;
            case 4:
                res = classSpells.level4spellsLeftPerDay > 0;
                break;
            case 5:
                res = classSpells.level5spellsLeftPerDay > 0;
                break;
            case 6:
                res = classSpells.level6spellsLeftPerDay > 0;
                break;
            case 7:
                res = classSpells.level7spellsLeftPerDay > 0;
                break;
            case 8:
                res = classSpells.level8spellsLeftPerDay > 0;
                break;
            case 9:
                res = classSpells.level9spellsLeftPerDay > 0;
                break;
        }

        // The check runs before any dialog exists, so a refused cast never builds the cast button
        // or its listener.
        if (res)
        {
            // A new dialog is built on every tap, and this same instance goes to the confirm
            // listener so that casting can close it.
            Dialog dialog = new Dialog(mainActivity);
            dialog.setTitle(String.format("Cast %s?", spell.name));

            LinearLayout linearLayout = mainActivity.createLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1, 1, 0, false);

            TextView effectTextView = mainActivity.createTextView(String.format("Effect: %s\r\n\r\nTarget Area: %s", spell.effect, spell.targetArea), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1, Color.BLACK, 0, false);
            effectTextView.setPadding(10, 10, 10, 10);

            final TextView diceTextView = mainActivity.createTextView("Does your spell cause damage?\r\nTouch here for dice...", ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 21, Color.BLACK, 12, false);
            diceTextView.setPadding(0, 0, 10, 0);
            // The dice prompt opens the extra dice dialog while this one stays open, without
            // casting or spending a slot.
            diceTextView.setOnClickListener(new SpellDiceClickListener(this));

            final Button castSpellButton = new Button(mainActivity);
            castSpellButton.setTextColor(Color.WHITE);
            castSpellButton.setBackgroundColor(MainActivity.getAccentColor());
            castSpellButton.setText(String.format("Cast %s", spell.name));
            castSpellButton.setTextSize(mainActivity.scaleTextSize(20.0f));
            castSpellButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            castSpellButton.setGravity(Gravity.CENTER);
            // A slot is spent only when this button is pressed; closing the dialog any other way
            // leaves every count unchanged.
            castSpellButton.setOnClickListener(new SpellCastConfirmListener(this, spell, classSpells, level0Label, level1Label, level2Label, level3Label, level4Label, level5Label, level6Label, level7Label, level8Label, level9Label, dialog));

            try
            {
                // Children stack in the order effect, button, dice prompt; the layout then becomes
                // the single child a ScrollView allows, so long effect text can scroll.
                linearLayout.addView(effectTextView);
                linearLayout.addView(castSpellButton);
                linearLayout.addView(diceTextView);

                ScrollView scrollView = new ScrollView(mainActivity);
                scrollView.addView(linearLayout);
                // Tapping outside dismisses the dialog without casting.
                dialog.setCanceledOnTouchOutside(true);
                dialog.addContentView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                dialog.show();
            }
            catch (Exception ignored)
            {
            }
        }
        else
        {
            Dialog dialog = new Dialog(mainActivity);
            dialog.setTitle(String.format("Cannot cast %s.", spell.name));
            // Example: a level-3 spell with level3spellsLeftPerDay at 0 shows this text with Level
            // 3 filled in.
            TextView confirmationTextView = mainActivity.createTextView(
                    String.format("You cannot cast %s because you have no more Level %d spells left, you need to rest to restore the number of spells available to you, if you have already done this press \"Touch here to reset spells\" in the upper right hand portition of the screen", spell.name, spell.spellLevel),
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.BLACK, 0, false);
            confirmationTextView.setPadding(10, 10, 10, 10);
            // Like the cast dialog, this one closes on an outside tap; it has no button, so it
            // only informs.
            dialog.setCanceledOnTouchOutside(true);

            try
            {
                dialog.addContentView(confirmationTextView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                dialog.show();
            }
            catch (Exception ignored)
            {
            }
        }
    }
}

/*
 * Spends one daily slot of a class's spells when a spell is chosen from the casting dialog. The
 * spell's level picks which per-day counter on classSpells to decrement and which of the ten
 * passed-in TextViews shows that counter. A level outside 0 to 9 matches no case and changes
 * nothing. Afterwards the tapped view is redrawn, the background task on the casting menu's owner
 * is started and the dialog is dismissed.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.jalnotia.apps.pcgencharactersheet.Menu.ClassSpells;
import com.jalnotia.apps.pcgencharactersheet.Menu.Spell;
import com.jalnotia.apps.pcgencharactersheet.Menu.SpellClickBase;

class SpellUseClickListener2 extends SpellClickBase
{
    /**
     * Package-visible link back to the casting listener; its owner supplies startBackgroundTask.
     */
    final SpellCastClickListener2 menu;
    private final ClassSpells classSpells;
    /**
     * One view per spell level, 0 to 9, each showing the remaining per-day count for that level on
     * the sheet; only the view for the chosen spell's level is touched per tap.
     */
    private final TextView level0Text;
    private final TextView level1Text;
    private final TextView level2Text;
    private final TextView level3Text;
    private final TextView level4Text;
    private final TextView level5Text;
    private final TextView level6Text;
    private final TextView level7Text;
    private final TextView level8Text;
    private final TextView level9Text;
    private final Dialog dialog;

    SpellUseClickListener2(SpellCastClickListener2 spellCastClickListener2, Spell spell, ClassSpells classSpells, TextView level0Text, TextView level1Text, TextView level2Text, TextView level3Text, TextView level4Text, TextView level5Text,
                           TextView level6Text, TextView level7Text, TextView level8Text, TextView level9Text, Dialog dialog)
    {
        super(spell);
        this.menu = spellCastClickListener2;
        this.classSpells = classSpells;
        this.level0Text = level0Text;
        this.level1Text = level1Text;
        this.level2Text = level2Text;
        this.level3Text = level3Text;
        this.level4Text = level4Text;
        this.level5Text = level5Text;
        this.level6Text = level6Text;
        this.level7Text = level7Text;
        this.level8Text = level8Text;
        this.level9Text = level9Text;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View i)
    {
        // spell comes from SpellClickBase via the constructor; its spellLevel alone decides which
        // counter moves.
        switch(spell.spellLevel)
        {
            case 0:
            {
                // level 0 spells are not used up under Pathfinder rules
                if(!MainActivity.characterStats.isPathfinder) classSpells.level0spellsLeftPerDay--;
                // The text is rewritten even when no slot was spent, which keeps it equal to the
                // counter in both rule sets.
                level0Text.setText(String.valueOf(classSpells.level0spellsLeftPerDay));
                break;
            }
            case 1:
            {
                // Levels 1 to 9 spend a slot under every rule set. Each case reads and writes only
                // its own counter and label, so a counter at 2 becomes 1 and its view shows "1".
                classSpells.level1spellsLeftPerDay--;
                level1Text.setText(String.valueOf(classSpells.level1spellsLeftPerDay));
                break;
            }
            case 2:
            {
                classSpells.level2spellsLeftPerDay--;
                level2Text.setText(String.valueOf(classSpells.level2spellsLeftPerDay));
                break;
            }
            case 3:
            {
                classSpells.level3spellsLeftPerDay--;
                level3Text.setText(String.valueOf(classSpells.level3spellsLeftPerDay));
                break;
            }
            case 4:
            {
                classSpells.level4spellsLeftPerDay--;
                level4Text.setText(String.valueOf(classSpells.level4spellsLeftPerDay));
                break;
            }
            case 5:
            {
                classSpells.level5spellsLeftPerDay--;
                level5Text.setText(String.valueOf(classSpells.level5spellsLeftPerDay));
                break;
            }
            case 6:
            {
                classSpells.level6spellsLeftPerDay--;
                level6Text.setText(String.valueOf(classSpells.level6spellsLeftPerDay));
                break;
            }
            case 7:
            {
                classSpells.level7spellsLeftPerDay--;
                level7Text.setText(String.valueOf(classSpells.level7spellsLeftPerDay));
                break;
            }
            case 8:
            {
                classSpells.level8spellsLeftPerDay--;
                level8Text.setText(String.valueOf(classSpells.level8spellsLeftPerDay));
                break;
            }
            case 9:
            {
                classSpells.level9spellsLeftPerDay--;
                level9Text.setText(String.valueOf(classSpells.level9spellsLeftPerDay));
                break;
            }
        }
        // The counter change above is made before this block, so a caught exception here cannot
        // undo it; it only skips the remaining steps, such as dismissing.
        try
        {
            i.invalidate();
            menu.owner.startBackgroundTask();
            dialog.dismiss();
        }
        catch(Exception ignored) {}
    }
}

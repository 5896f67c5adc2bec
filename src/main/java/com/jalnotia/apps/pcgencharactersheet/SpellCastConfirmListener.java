/*
 * Spends one cast when the cast button in the dialog from SpellCastClickListener3 is pressed. It
 * lowers the counter for the spell's level in ClassSpells, writes the new value to that level's
 * label, then starts the activity's background task and closes the dialog. The counter is not
 * checked here; the parent builds this button only when the count is above zero, or for a
 * Pathfinder level-0 spell.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.jalnotia.apps.pcgencharactersheet.Menu.ClassSpells;
import com.jalnotia.apps.pcgencharactersheet.Menu.Spell;
import com.jalnotia.apps.pcgencharactersheet.Menu.SpellClickBase;

class SpellCastConfirmListener extends SpellClickBase
{
    /**
     * Used only to reach the activity through parent.mainActivity.
     */
    final SpellCastClickListener3 parent;

    private final ClassSpells classSpells;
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
    /**
     * The dialog that holds this button, dismissed after the cast is recorded.
     */
    private final Dialog dialog;

    SpellCastConfirmListener(SpellCastClickListener3 parent, Spell spell, ClassSpells classSpells,
                             TextView level0Label, TextView level1Label, TextView level2Label, TextView level3Label,
                             TextView level4Label, TextView level5Label, TextView level6Label, TextView level7Label,
                             TextView level8Label, TextView level9Label, Dialog dialog)
    {
        super(spell);

        this.parent = parent;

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
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        // Each case touches exactly one counter and one label; a level outside 0 to 9 matches no
        // case and changes nothing, yet the task still starts and the dialog still closes.
        switch (spell.spellLevel)
        {
            case 0:
                // Pathfinder level-0 casts are free: the counter stays as it is, but the label is
                // still rewritten with it.
                if (!MainActivity.characterStats.isPathfinder)
                    classSpells.level0spellsLeftPerDay -= 1;
                level0Label.setText(String.valueOf(classSpells.level0spellsLeftPerDay));
                break;
            case 1:
                // Example: with level1spellsLeftPerDay at 2, a press leaves 1 and the label reads
                // "1".
                classSpells.level1spellsLeftPerDay -= 1;
                level1Label.setText(String.valueOf(classSpells.level1spellsLeftPerDay));
                break;
            case 2:
                classSpells.level2spellsLeftPerDay -= 1;
                level2Label.setText(String.valueOf(classSpells.level2spellsLeftPerDay));
                break;
            case 3:
                classSpells.level3spellsLeftPerDay -= 1;
                level3Label.setText(String.valueOf(classSpells.level3spellsLeftPerDay));
                break;
            case 4:
                classSpells.level4spellsLeftPerDay -= 1;
                level4Label.setText(String.valueOf(classSpells.level4spellsLeftPerDay));
                break;
            case 5:
                classSpells.level5spellsLeftPerDay -= 1;
                level5Label.setText(String.valueOf(classSpells.level5spellsLeftPerDay));
                break;
            case 6:
                classSpells.level6spellsLeftPerDay -= 1;
                level6Label.setText(String.valueOf(classSpells.level6spellsLeftPerDay));
                break;
            case 7:
                classSpells.level7spellsLeftPerDay -= 1;
                level7Label.setText(String.valueOf(classSpells.level7spellsLeftPerDay));
                break;
            case 8:
                classSpells.level8spellsLeftPerDay -= 1;
                level8Label.setText(String.valueOf(classSpells.level8spellsLeftPerDay));
                break;
            case 9:
                classSpells.level9spellsLeftPerDay -= 1;
                level9Label.setText(String.valueOf(classSpells.level9spellsLeftPerDay));
                break;
        }

        try
        {
            // The steps run in order and an exception skips the rest, so if the background task
            // throws, dismiss is not reached and the dialog stays open.
            v.invalidate();
            parent.mainActivity.startBackgroundTask();
            dialog.dismiss();
        }
        catch (Exception ignored)
        {
        }
    }
}

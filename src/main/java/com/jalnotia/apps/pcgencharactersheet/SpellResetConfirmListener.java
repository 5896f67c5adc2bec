/*
 * Carries out a confirmed spell reset for one class. On click it restores every level's
 * remaining-per-day count from its per-day count, for levels 0 through 9 in ClassSpells. It then
 * writes the restored numbers into the matching ten views. Finally it redraws the clicked view,
 * has the owner's MainActivity start its background task, and dismisses the confirmation dialog
 * that SpellResetClickListener created. The model is updated before the views, and the views
 * before the background task, so each step sees the restored values.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.jalnotia.apps.pcgencharactersheet.Menu.ClassSpells;

class SpellResetConfirmListener implements View.OnClickListener {

    /**
     * Used only to reach the activity, through owner.activity, when starting the background task.
     */
    final SpellResetClickListener owner;
    private final ClassSpells spells;
    private final TextView level0View;
    private final TextView level1View;
    private final TextView level2View;
    private final TextView level3View;
    private final TextView level4View;
    private final TextView level5View;
    private final TextView level6View;
    private final TextView level7View;
    private final TextView level8View;
    private final TextView level9View;
    /**
     * The confirmation dialog that this listener closes once the reset is complete.
     */
    private final Dialog dialog;

    SpellResetConfirmListener(SpellResetClickListener owner, ClassSpells spells, TextView level0View, TextView level1View, TextView level2View, TextView level3View, TextView level4View, TextView level5View, TextView level6View, TextView level7View, TextView level8View, TextView level9View, Dialog dialog) {
        this.owner  = owner;
        this.spells = spells;
        this.level0View = level0View;
        this.level1View = level1View;
        this.level2View = level2View;
        this.level3View = level3View;
        this.level4View = level4View;
        this.level5View = level5View;
        this.level6View = level6View;
        this.level7View = level7View;
        this.level8View = level8View;
        this.level9View = level9View;
        this.dialog     = dialog;
    }

    @Override
    public void onClick(View view0) {
        // Each remaining count is overwritten, not added to: if level3spellsPerDay is 4 and
        // level3spellsLeftPerDay is 1, the remaining count becomes 4 again.
        spells.level0spellsLeftPerDay = spells.level0spellsPerDay;
        spells.level1spellsLeftPerDay = spells.level1spellsPerDay;
        spells.level2spellsLeftPerDay = spells.level2spellsPerDay;
        spells.level3spellsLeftPerDay = spells.level3spellsPerDay;
        spells.level4spellsLeftPerDay = spells.level4spellsPerDay;
        spells.level5spellsLeftPerDay = spells.level5spellsPerDay;
        spells.level6spellsLeftPerDay = spells.level6spellsPerDay;
        spells.level7spellsLeftPerDay = spells.level7spellsPerDay;
        spells.level8spellsLeftPerDay = spells.level8spellsPerDay;
        spells.level9spellsLeftPerDay = spells.level9spellsPerDay;

        // The views are set from the fields just restored, so after the example above the level 3
        // view reads "4".
        level0View.setText(String.valueOf(spells.level0spellsLeftPerDay));
        level1View.setText(String.valueOf(spells.level1spellsLeftPerDay));
        level2View.setText(String.valueOf(spells.level2spellsLeftPerDay));
        level3View.setText(String.valueOf(spells.level3spellsLeftPerDay));
        level4View.setText(String.valueOf(spells.level4spellsLeftPerDay));
        level5View.setText(String.valueOf(spells.level5spellsLeftPerDay));
        level6View.setText(String.valueOf(spells.level6spellsLeftPerDay));
        level7View.setText(String.valueOf(spells.level7spellsLeftPerDay));
        level8View.setText(String.valueOf(spells.level8spellsLeftPerDay));
        level9View.setText(String.valueOf(spells.level9spellsLeftPerDay));

        try {
            // view0 is the clicked confirm button, so this redraws only that button, not the ten
            // count views.
            view0.invalidate();
            // Runs before dismiss within the same try block: if starting the task throws, the
            // dismiss is skipped and the dialog stays open, although the counts are already reset.
            owner.activity.startBackgroundTask();
            dialog.dismiss();
        } catch (Exception e) { }
    }
}

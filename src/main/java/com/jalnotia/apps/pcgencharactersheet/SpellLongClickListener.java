/*
 * Handles a long press on a spell row. It checks the spells-left count that the class spell record
 * keeps for the spell's level, then shows a confirm dialog or an explanation. The confirm dialog
 * lists effect and target area and has a cast button wired to SpellUseListener. It also has a text
 * link that opens a dice dialog through PresetDialogListener. The ten text views are not read
 * here; they are passed unchanged to SpellUseListener along with the dialog.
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
import com.jalnotia.apps.pcgencharactersheet.Menu.SpellLongClickBase;

/**
 * The inherited spell field, set through super(sp), supplies the level, name, effect and target
 * area used below.
 */
class SpellLongClickListener extends SpellLongClickBase {
    final MainActivity activity;
    /**
     * Per-class record whose levelNspellsLeftPerDay counters decide whether a cast is allowed.
     */
    private final ClassSpells s;
    private final TextView sView1;
    private final TextView sView2;
    private final TextView sView3;
    private final TextView sView4;
    private final TextView sView5;
    private final TextView sView6;
    private final TextView sView7;
    private final TextView sView8;
    private final TextView sView9;
    private final TextView sView10;

    SpellLongClickListener(MainActivity activity, Spell sp, ClassSpells cs, TextView sv1, TextView sv2, TextView sv3,
                           TextView sv4, TextView sv5, TextView sv6, TextView sv7, TextView sv8, TextView sv9, TextView sv10) {
        super(sp);
        this.activity = activity;
        s = cs;
        sView1 =sv1;
        sView2 =sv2;
        sView3 =sv3;
        sView4 =sv4;
        sView5 =sv5;
        sView6 =sv6;
        sView7 =sv7;
        sView8 =sv8;
        sView9 =sv9;
        sView10 =sv10;
    }

    @Override
    public boolean onLongClick(View v) {
		/*Are any spells of this level left to cast?*/
        boolean validLongClick=false;
        // Only levels 0 to 9 have cases. Any other level leaves validLongClick false and leads to
        // the cannot-cast dialog.
        switch (spell.spellLevel) {
            case 0:
                // Under Pathfinder rules level 0 is always allowed, whatever its counter holds.
                // Otherwise it needs at least one spell left, as the other levels do.
                if (MainActivity.characterStats.isPathfinder||s.level0spellsLeftPerDay>0) validLongClick=true;
                break;
            case 1:
                if (s.level1spellsLeftPerDay>0) validLongClick=true;
                break;
            case 2:
                if (s.level2spellsLeftPerDay>0) validLongClick=true;
                break;
            case 3:
                if (s.level3spellsLeftPerDay>0) validLongClick=true;
                break;
            case 4:
                if (s.level4spellsLeftPerDay>0) validLongClick=true;
                break;
            case 5:
                if (s.level5spellsLeftPerDay>0) validLongClick=true;
                break;
            case 6:
                if (s.level6spellsLeftPerDay>0) validLongClick=true;
                break;
            case 7:
                if (s.level7spellsLeftPerDay>0) validLongClick=true;
                break;
            case 8:
                if (s.level8spellsLeftPerDay>0) validLongClick=true;
                break;
            case 9:
                if (s.level9spellsLeftPerDay>0) validLongClick=true;
                break;
        }
        // Example: a level 3 spell with level3spellsLeftPerDay of 0 goes to the else branch. With
        // 2 left, the cast dialog opens.
        if (validLongClick) {
            Dialog dialog = new Dialog(activity);
            dialog.setTitle(String.format("Cast %s?",spell.name));
            LinearLayout l = activity.createLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1, 1, 0, false);
            TextView sh_sheet = activity.createTextView(String.format("Effect: %s\r\n\r\nTarget Area: %s",spell.effect,spell.targetArea), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1, Color.BLACK, 0, false);
            sh_sheet.setPadding(10, 10, 10, 10);
            TextView sh_dice = activity.createTextView("Does your spell cause damage?\r\nTouch here for dice...",ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 21, Color.BLACK, 12, false);
            sh_dice.setPadding(0,0,10,0);
            // The dice link gets this listener, so the preset dialog can reach the activity and
            // spell through it.
            sh_dice.setOnClickListener(new PresetDialogListener(this));

            Button castButton = new Button(activity);
            castButton.setTextColor(Color.WHITE);
            castButton.setBackgroundColor(MainActivity.getAccentColor());
            castButton.setText(String.format("Cast %s", spell.name));
            castButton.setTextSize(activity.scaleTextSize(20f));
            castButton.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            castButton.setGravity(Gravity.CENTER);
            // The cast handler receives the same record, views and dialog, so it can act on the
            // counters and views and close this dialog.
            castButton.setOnClickListener(new SpellUseListener(this, spell, s, sView1, sView2, sView3, sView4, sView5, sView6, sView7, sView8, sView9, sView10, dialog));

            try {
                l.addView(sh_sheet);
                l.addView(castButton);
                l.addView(sh_dice);
                // Effect and target text can be long, so the layout is wrapped in a ScrollView to
                // keep the cast button reachable.
                ScrollView scrollView = new ScrollView(activity);
                scrollView.addView(l);
                dialog.setCanceledOnTouchOutside(true);
                dialog.addContentView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                dialog.show();
            } catch (Exception ignored) {
            }
        } else {
            // The message names the spell and its level and tells the user how to restore spells.
            // Nothing is changed in this branch.
            Dialog dialog = new Dialog(activity);
            dialog.setTitle(String.format("Cannot cast %s.",spell.name));
            TextView sh1 = activity.createTextView(String.format("You cannot cast %s because you have no more Level %d spells left, you need to rest to restore the number of spells available to you, if you have already done this press \"Touch here to reset spells\" in the upper right hand portition of the screen",spell.name,spell.spellLevel),ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,1, Color.BLACK, 0, false);
            sh1.setPadding(10,10,10,10);
            dialog.setCanceledOnTouchOutside(true);
            try {
                dialog.addContentView(sh1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                dialog.show();
            } catch (Exception ignored) {
            }
        }
        // Returning true marks the long press as consumed in either branch, even when the
        // cannot-cast dialog failed to show.
        return true;
    }
}

/*
 * Toggles the level-5 spell book section: each click flips the layout between shown and gone,
 * stores the new expanded state on the shared ClassSpells object, then starts the activity's
 * background task.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.view.View;
import android.widget.LinearLayout;

import com.jalnotia.apps.pcgencharactersheet.Menu.ClassSpells;

class Level5SpellBookToggleListener implements View.OnClickListener
{
    final MainActivity mainActivity;
    private final ClassSpells classSpells;
    private final LinearLayout spellBookLayout;

    Level5SpellBookToggleListener(MainActivity mainActivity, ClassSpells classSpells, LinearLayout spellBookLayout)
    {
        this.mainActivity = mainActivity;
        this.classSpells = classSpells;
        this.spellBookLayout = spellBookLayout;
    }

    @Override
    public void onClick(View v)
    {
        // isShown() is read before the visibility changes, so the flag holds the state after the
        // toggle, and hidden becomes true.
        classSpells.level5SpellBookExpanded = !spellBookLayout.isShown();
        spellBookLayout.setVisibility(spellBookLayout.isShown() ? View.GONE : View.VISIBLE);
        try
        {
            mainActivity.startBackgroundTask();
        }catch (Exception ignored){}
    }
}

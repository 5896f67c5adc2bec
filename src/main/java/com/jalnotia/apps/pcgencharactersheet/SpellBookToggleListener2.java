/*
 * Toggles a spell list layout between visible and gone on each click. It records the new state in
 * the ClassSpells flag and starts the activity's background task.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.view.View;
import android.widget.LinearLayout;

import com.jalnotia.apps.pcgencharactersheet.Menu.ClassSpells;

class SpellBookToggleListener2 implements View.OnClickListener
{
    private final ClassSpells spells;
    private final LinearLayout layout;
    final MainActivity activity;

    SpellBookToggleListener2(MainActivity mainActivity, ClassSpells classSpells, LinearLayout linearLayout)
    {
        activity = mainActivity;
        spells = classSpells;
        layout = linearLayout;
    }

    @Override
    public void onClick(View view)
    {
        // This is read before the visibility change, so the flag holds the state after the toggle;
        // isShown also needs every ancestor visible, so a hidden parent makes it true.
        spells.level9SpellBookExpanded = !layout.isShown();
        // 8 is View.GONE and 0 is View.VISIBLE.
        layout.setVisibility(layout.isShown() ? 8 : 0);
        try
        {
            activity.startBackgroundTask();
        }
        catch (Exception e) {}
    }
}

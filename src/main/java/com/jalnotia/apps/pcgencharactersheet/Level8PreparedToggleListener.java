/*
 * One spell layout is switched between visible and gone on each click; the state it switches to is
 * saved in ClassSpells and MainActivity's background task is started.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.view.View;
import android.widget.LinearLayout;

import com.jalnotia.apps.pcgencharactersheet.Menu.ClassSpells;

class Level8PreparedToggleListener implements View.OnClickListener {

    final MainActivity activity;

    private final ClassSpells spells;
    private final LinearLayout layout;

    Level8PreparedToggleListener(MainActivity activity, ClassSpells spells, LinearLayout layout) {
        this.activity = activity;
        this.spells = spells;
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        // The negated isShown is captured before the change, so it is true exactly when the layout
        // is about to become visible.
        spells.level8PreparedExpanded = !layout.isShown();
        layout.setVisibility(layout.isShown() ? View.GONE : View.VISIBLE);
        try { activity.startBackgroundTask(); } catch (Exception e) { }
    }
}

/*
 * Handles a click on this menu entry by having MainActivity build an attack dialog from the
 * inherited roll fields, passing true as the last argument, and showing it.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

import com.jalnotia.apps.pcgencharactersheet.Menu.MenuEntry;

class WeaponMenuItemListener extends MenuEntry {

    final MainActivity activity;
    
    WeaponMenuItemListener(MainActivity activity, String title, String bonus, String dice, String detail, int rollType, int rollIndex) {
        super(title, bonus, dice, detail, rollType, rollIndex);
        this.activity = activity;
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void onClick(View view) {
        // Null, empty or "N/A" bonuses, compared ignoring case, produce no dialog, while a value
        // such as "+9" does.
        if (attackBonus != null && !attackBonus.equalsIgnoreCase("") && !attackBonus.equalsIgnoreCase("N/A")) {
            Dialog d = activity.createAttackDialog(title, attackBonus, damage, critical, threatRange, critMultiplier, true);
            try {
                // Any exception from show is caught and discarded.
                d.show();
            } catch (Exception ex) { }
        }
    }
}

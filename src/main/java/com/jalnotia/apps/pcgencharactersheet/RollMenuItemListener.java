/*
 * Menu entry bound to the roll button. When clicked, it opens an attack dialog through the owning
 * RangedAttackSelectListener's activity and passes false as the last argument, where the other
 * menu listeners pass true.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

import com.jalnotia.apps.pcgencharactersheet.Menu.MenuEntry;

class RollMenuItemListener extends MenuEntry {

    final RangedAttackSelectListener owner;

    RollMenuItemListener(RangedAttackSelectListener owner, String title, String bonus, String dice, String detail, int rollType, int rollIndex) {
        super(title, bonus, dice, detail, rollType, rollIndex);
        this.owner = owner;
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void onClick(View view) {
        // A null, empty or "N/A" bonus in any case opens nothing.
        if (attackBonus != null && !attackBonus.equalsIgnoreCase("") && !attackBonus.equalsIgnoreCase("N/A")) {
            Dialog d = owner.activity.createAttackDialog(title, attackBonus, damage, critical, threatRange, critMultiplier, false);
            try {
                // Exceptions from show are caught and ignored.
                d.show();
            } catch (Exception ex) { }
        }
    }
}

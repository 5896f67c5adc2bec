/*
 * Opens an attack dialog for one weapon entry from the inherited MenuEntry fields, but only when
 * the entry has a usable attack bonus.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

import com.jalnotia.apps.pcgencharactersheet.Menu.MenuEntry;

class DetailedRollItem extends MenuEntry {
    final StrengthAdjustApplyListener owner;

    DetailedRollItem(StrengthAdjustApplyListener owner, String name, String weaponName, String actions, String critical, int bonus, int range) {
        super(name, weaponName, actions, critical, bonus, range);
        this.owner = owner;
    }

    @Override
    @SuppressLint("SimpleDateFormat")
    public void onClick(View v) {
        // The check returns silently for a null bonus, for an empty string, or for "N/A" in any
        // letter case, so no dialog appears.
        if (attackBonus == null || attackBonus.equalsIgnoreCase("") || attackBonus.equalsIgnoreCase("N/A")) {
            return;
        }
        // Reaches the activity through two owner links; a failure while building the dialog is not
        // caught.
        Dialog rollDialog = owner.owner.activity.createAttackDialog(title, attackBonus, damage, critical, threatRange, critMultiplier, false);
        try {
            rollDialog.show();
        } catch (Exception e) {
        }
    }
}

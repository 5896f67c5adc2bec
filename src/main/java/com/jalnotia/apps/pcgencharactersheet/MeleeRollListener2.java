/*
 * Melee attack entry that StatsRefresher binds to the melee button. A click opens the activity's
 * attack dialog for the stored attack, damage and critical values.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

import com.jalnotia.apps.pcgencharactersheet.Menu.MenuEntry;

class MeleeRollListener2 extends MenuEntry {
    final StatsRefresher parent;

    MeleeRollListener2(StatsRefresher statsRefresher, String title, String attackText, String damageText, String criticalText, int weaponIndex, int attackMode) {
        super(title, attackText, damageText, criticalText, weaponIndex, attackMode);
        this.parent = statsRefresher;
    }

    @Override
    @SuppressLint({"SimpleDateFormat"})
    public void onClick(View v) {
        // attackBonus is inherited from MenuEntry. A null, empty or case-insensitive "N/A" value
        // means there is nothing to roll, so the click does nothing.
        if (this.attackBonus != null && !this.attackBonus.equalsIgnoreCase("") && !this.attackBonus.equalsIgnoreCase("N/A")) {
            Dialog attackDialog = this.parent.activityHolder.activity.createAttackDialog(this.title, this.attackBonus, this.damage, this.critical, this.threatRange, this.critMultiplier, false);
            try {
                // A dialog that fails to show is dropped silently.
                attackDialog.show();
            } catch (Exception ex) {
            }
        }
    }
}

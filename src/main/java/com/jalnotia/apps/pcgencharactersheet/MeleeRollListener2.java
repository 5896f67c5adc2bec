package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

import com.jalnotia.apps.pcgencharactersheet.Menu.DetailedRoll;

/**
 * Opens the attack dialog for the melee text captured at the last refresh.
 */
class MeleeRollListener2 extends DetailedRoll {
    final StatsRefresher parent;

    MeleeRollListener2(StatsRefresher statsRefresher, String title, String attackText, String damageText, String criticalText, int weaponIndex, int attackMode) {
        super(title, attackText, damageText, criticalText, weaponIndex, attackMode);
        this.parent = statsRefresher;
    }

    @Override
    @SuppressLint({"SimpleDateFormat"})
    public void onClick(View v) {
        // Null, empty or "N/A" text (compared ignoring case) opens nothing. totalMelee is empty
        // when its first entry failed to parse.
        if (this.attackText != null && !this.attackText.equalsIgnoreCase("") && !this.attackText.equalsIgnoreCase("N/A")) {
            Dialog attackDialog = this.parent.activityHolder.activity.createAttackDialog(this.title, this.attackText, this.damageText, this.criticalText, this.weaponIndex, this.attackMode, false);
            // A failure while showing the dialog is ignored.
            try {
                attackDialog.show();
            } catch (Exception ex) {
            }
        }
    }
}

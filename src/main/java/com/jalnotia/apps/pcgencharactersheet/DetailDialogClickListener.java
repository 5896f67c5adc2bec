/*
 * Opens an attack dialog for one weapon entry. It passes the entry's title, attack bonus, damage
 * and critical data to the activity's createAttackDialog. Entries without a usable attack bonus do
 * nothing.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

import com.jalnotia.apps.pcgencharactersheet.Menu.MenuEntry;

class DetailDialogClickListener extends MenuEntry
{
    final DexterityAdjustListener owner;

    DetailDialogClickListener(DexterityAdjustListener owner, String name, String atkBonus, String damage, String critical, int sizeModifier, int attackIndex)
    {
        super(name, atkBonus, damage, critical, sizeModifier, attackIndex);
        this.owner = owner;
    }

    @Override
    @SuppressLint({"SimpleDateFormat"})
    public void onClick(View view)
    {
        // A null, empty or N/A attack bonus, in any letter case, ends the click with no dialog.
        if (attackBonus == null || attackBonus.equalsIgnoreCase("") || attackBonus.equalsIgnoreCase("N/A")) return;

        // threatRange and critMultiplier are inherited MenuEntry fields; the constructor receives
        // only the critical string, plus a size modifier and attack index that this call does not
        // pass on.
        Dialog dialog = owner.sheet.activity.createAttackDialog(title, attackBonus, damage, critical, threatRange, critMultiplier, false);

        try
        {
            dialog.show();
        }
        catch (Exception e) {}
    }
}

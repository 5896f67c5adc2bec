/*
 * Opens an attack dialog for a menu entry, passing the stored attack bonus, damage, critical text,
 * threat range and multiplier to the host activity.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

import com.jalnotia.apps.pcgencharactersheet.Menu.MenuEntry;

class DetailedRollMenuItem extends MenuEntry {
    final DexterityChangeListener owner;

    DetailedRollMenuItem(final DexterityChangeListener owner, String name, String attackBonus, String damage,
                         String critical, int threatRange, int critMultiplier) {
		super(name, attackBonus, damage, critical, threatRange, critMultiplier);
        this.owner = owner;
	}

        @SuppressLint("SimpleDateFormat")
		@Override
		public void onClick(final View v) {
			// Nothing to roll without an attack bonus
			if(attackBonus == null || attackBonus.equalsIgnoreCase("") || attackBonus.equalsIgnoreCase("N/A")){
				return;
			}
			
            // This point is reached only with a usable bonus. Null, empty and "N/A" in any case,
            // such as "n/a", returned above, and a failure while showing is swallowed.
            final Dialog dialog = owner.host.activity.createAttackDialog(title, attackBonus, damage, critical, threatRange, critMultiplier, false);
			
			try{
				dialog.show();
			}catch(final Exception e){
				// ignored
			}
		}

}

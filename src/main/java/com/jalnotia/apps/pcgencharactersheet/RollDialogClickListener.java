/*
 * Shows the fragment's attack dialog for this entry, passing true as its last flag, but only when
 * the attack bonus holds a real value.
 */
package com.jalnotia.apps.pcgencharactersheet;

class RollDialogClickListener extends com.jalnotia.apps.pcgencharactersheet.Menu.MenuEntry {
/**
 * Show a roll dialog for an entry that has a value.
 *
 */
	
	final NavigationDrawerFragment fragment;
	
	RollDialogClickListener(NavigationDrawerFragment nf, String t, String v, String d, String xd, int mx, int mn) { super(t,v,d,xd,mx,mn); fragment = nf; }

	@android.annotation.SuppressLint("SimpleDateFormat")
	@Override
	public void onClick(android.view.View v) {
		// Null, empty and "N/A" in any letter case are skipped, so such entries ignore the click.
		if ((attackBonus != null) && (!attackBonus.equalsIgnoreCase("")) && (!attackBonus.equalsIgnoreCase("N/A"))) {
			android.app.Dialog d = fragment.showAttackDialog(title, attackBonus, damage, critical, threatRange, critMultiplier, true);
			try { d.show(); } catch(Exception e) {  }
		} 
	}
}

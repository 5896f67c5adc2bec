/*
 * Rolls a melee touch attack by opening the fragment's attack dialog through the owning tab
 * listener. It passes false as the last flag, where RollDialogClickListener passes true.
 */
package com.jalnotia.apps.pcgencharactersheet;

class TouchAttackRollListener extends com.jalnotia.apps.pcgencharactersheet.Menu.MenuEntry {
/** Roll Touch Attack for Melee weapon */

	final TouchAttackClickListener2 owner;
	
	TouchAttackRollListener(TouchAttackClickListener2 o, String t, String v, String d, String xd, int mx, int mn) { super(t,v,d,xd,mx,mn); owner = o; }

	@android.annotation.SuppressLint("SimpleDateFormat")
	@Override
	public void onClick(android.view.View v) {
		// Null, empty or "N/A" bonuses in any letter case are skipped, so the click does nothing
		// for them.
		if ((attackBonus != null) && (!attackBonus.equalsIgnoreCase("")) && (!attackBonus.equalsIgnoreCase("N/A"))) {
			android.app.Dialog d = owner.fragment.showAttackDialog(title, attackBonus, damage, critical, threatRange, critMultiplier, false);
			try { d.show(); } catch(Exception e) { }
		}
	}
}

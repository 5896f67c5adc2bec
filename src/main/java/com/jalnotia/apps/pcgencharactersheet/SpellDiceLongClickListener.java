/*
 * Presets the fragment's four dice fields for the long-press cast dialog, then shows the
 * fragment's extra dice dialog.
 */
package com.jalnotia.apps.pcgencharactersheet;

class SpellDiceLongClickListener implements android.view.View.OnClickListener {
/** Display the Extra Dice dialog */

	final SpellCastLongClickListener3 owner;
	
	SpellDiceLongClickListener(SpellCastLongClickListener3 o) { owner = o; }

	@android.annotation.SuppressLint("SimpleDateFormat")
	@Override
	public void onClick(android.view.View v) {
		// These are the fields the touch attack tabs format as "%dd%d%s%d", so 1, 3, "+" and 0
		// read there as "1d3+0".
		owner.fragment.lastOrientation = 1; owner.fragment.lastWidth = 3; owner.fragment.lastVersion = "+"; owner.fragment.lastHeight = 0;
		android.app.Dialog d = owner.fragment.showExtraDiceDialog();
		try { d.show(); } catch(Exception e) {  }
	}
}

/*
 * Closes the cast dialog its button sits in; the spell is handed up to SpellClickBase.
 */
package com.jalnotia.apps.pcgencharactersheet;

class DismissSpellCastListener extends com.jalnotia.apps.pcgencharactersheet.Menu.SpellClickBase {
/** Close the spell casting dialog. */
	
	private final android.app.Dialog dialog;
	
	final SpellCastClickListener4 owner;
	
	DismissSpellCastListener(SpellCastClickListener4 o, com.jalnotia.apps.pcgencharactersheet.Menu.Spell nspell, android.app.Dialog _d) { super(nspell); owner = o; dialog=_d;}
	
	@Override
	public void onClick(android.view.View v) {
		// The dialog is the one SpellCastClickListener4 built and wired to this button, so only
		// that dialog closes.
		dialog.dismiss();
	}
}

package com.jalnotia.apps.pcgencharactersheet.Menu;

import android.view.View;

/**
 * Click listener that holds the spell it acts on.
 */
public abstract class SpellClickBase implements View.OnClickListener {
	public final Spell spell;

	public SpellClickBase(final Spell spell) {
		this.spell = spell;
	}
}

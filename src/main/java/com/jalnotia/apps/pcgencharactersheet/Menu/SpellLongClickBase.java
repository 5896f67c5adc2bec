package com.jalnotia.apps.pcgencharactersheet.Menu;

import android.view.View;

/**
 * Long-click listener that holds the spell it acts on.
 */
public abstract class SpellLongClickBase implements View.OnLongClickListener {
	public final Spell spell;

	public SpellLongClickBase(final Spell spell) {
		this.spell = spell;
	}
}

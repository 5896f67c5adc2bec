package com.jalnotia.apps.pcgencharactersheet.Menu;

import android.view.View;

/**
 * Click listener for a d20 roll: holds the roll's title and modifier for the subclass's onClick.
 * Subclasses read the two values under several names; each String name holds the title and each
 * int name holds the modifier.
 */
public abstract class RollMenuItem implements View.OnClickListener {
	public final String name, title, rollName, rollType, rollTitle, label;
	public final int modifier, bonus, rollBonus, rollValue, value;

	public RollMenuItem(final String title, final int modifier) {
		this.name = title;
		this.title = title;
		this.rollName = title;
		this.rollType = title;
		this.rollTitle = title;
		this.label = title;
		this.modifier = modifier;
		this.bonus = modifier;
		this.rollBonus = modifier;
		this.rollValue = modifier;
		this.value = modifier;
	}
}

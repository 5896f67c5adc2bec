package com.jalnotia.apps.pcgencharactersheet.Menu;

import android.view.View;

/**
 * Click listener for an attack roll: holds the attack's title, its "/"-separated attack bonuses
 * (e.g. "+11/+6"), its damage (e.g. "1d8+3"), its notes, the lowest roll that threatens a
 * critical (0 for none) and the critical multiplier, for the subclass's onClick.
 */
public abstract class MenuEntry implements View.OnClickListener {
	public final String title, attackBonus, damage, critical;
	public final int threatRange, critMultiplier;

	public MenuEntry(final String title, final String attackBonus, final String damage,
			final String critical, final int threatRange, final int critMultiplier) {
		this.title = title;
		this.attackBonus = attackBonus;
		this.damage = damage;
		this.critical = critical;
		this.threatRange = threatRange;
		this.critMultiplier = critMultiplier;
	}
}

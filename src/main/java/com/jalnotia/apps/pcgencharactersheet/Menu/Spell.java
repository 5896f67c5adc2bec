/*
 * Serializable record of one spell's details. Every text field starts empty, and spellLevel,
 * casterLevel and dc start at 0, so a new Spell is level 0.
 */
package com.jalnotia.apps.pcgencharactersheet.Menu;

import java.io.Serializable;

public class Spell implements Serializable {
	private static final long serialVersionUID = 0L;
	public int spellLevel, casterLevel, dc;
	public String save, time, duration, rng, comp, sr, school, effect, targetArea,
			name, numberPrepared;

	public Spell() {
		name = "";
		save = "";
		time = "";
		duration = "";
		rng = "";
		comp = "";
		sr = "";
		school = "";
		effect = "";
		targetArea = "";
		numberPrepared = "";
	}
}

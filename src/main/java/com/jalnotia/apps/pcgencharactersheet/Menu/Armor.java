/*
 * Serializable holder for one armor entry's text fields; the constructor sets every field to an
 * empty string so none starts null.
 */
package com.jalnotia.apps.pcgencharactersheet.Menu;

import java.io.Serializable;

public class Armor implements Serializable {
	private static final long serialVersionUID = 0L;
	// Standard Armour values
	public String name, description, type, checkPenalty, spellFailure, armorBonus,
			maxDexBonus;

	public Armor() {
		name = "";
		description = "";
		type = "";
		checkPenalty = "";
		spellFailure = "";
		armorBonus = "";
		maxDexBonus = "";
	}
}

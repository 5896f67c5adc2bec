/*
 * Serializable record of one skill; name and ability start empty, the ranks and modifiers at 0,
 * and useUntrained false.
 */
package com.jalnotia.apps.pcgencharactersheet.Menu;

import java.io.Serializable;

public class Skill implements Serializable {
	private static final long serialVersionUID = 0L;
	public String name, ability;
	public int ranks, skillModifier, miscModifier, abilityModifier;
	public boolean useUntrained;

	public Skill() {
		name = "";
		ability = "";
		useUntrained = false;
	}
}

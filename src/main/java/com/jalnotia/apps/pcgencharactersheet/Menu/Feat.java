/*
 * Serializable record of a feat's name, description and type, each starting as an empty string.
 */
package com.jalnotia.apps.pcgencharactersheet.Menu;

import java.io.Serializable;

public class Feat implements Serializable {
	private static final long serialVersionUID = 0L;
	public String name, description, type;

	public Feat() {
		name = "";
		description = "";
		type = "";
	}
}

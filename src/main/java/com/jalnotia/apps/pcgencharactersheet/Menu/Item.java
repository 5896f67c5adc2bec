/*
 * Serializable record of one carried item; the text fields start empty, while cost, weight and
 * quantity keep their default 0.
 */
package com.jalnotia.apps.pcgencharactersheet.Menu;

import java.io.Serializable;

public class Item implements Serializable {
	private static final long serialVersionUID = 0L;
	public String name, description, location;
	public double cost, weight;
	public int quantity;

	public Item() {
		name = "";
		description = "";
		location = "";
	}
}

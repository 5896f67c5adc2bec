/*
 * Serializable record of one weapon. It holds descriptive text, a bonus and damage string for each
 * suffix such as 1HP or 2H, a distance, bonus and damage for each of five range steps, critical
 * numbers, ammunition and the melee, ranged, unarmed and light flags.
 */
package com.jalnotia.apps.pcgencharactersheet.Menu;

import java.io.Serializable;

public class Weapon implements Serializable {
	private static final long serialVersionUID = 0L;
	public String name, description, type, hand, size, criticalRange, reach;
	public String bonus1HP, damage1HP, bonus1HO, damage1HO, bonus2H, damage2H,
			bonus2WPOH, damage2WPOH, bonus2WPOL, damage2WPOL, bonus2WOH, damage2WOH,
			bonusRange1, damageRange1, distanceRange1, bonusRange2, damageRange2,
			distanceRange2, bonusRange3, damageRange3, distanceRange3, bonusRange4,
			damageRange4, distanceRange4, bonusRange5, damageRange5, distanceRange5;
	/**
	 * The constructor sets ammunition to 0, and numberOfAttacks and the critical range bounds and
	 * multiplier also stay at Java's default 0. Only criticalRange, the string form, starts empty.
	 */
	public int ammunition, numberOfAttacks, criticalRangeLower, criticalRangeUpper,
			criticalMultiplier;
	public boolean melee, ranged, unarmed, lightMelee;

	public Weapon() {
		name = "";
		description = "";
		type = "";
		hand = "";
		size = "";
		criticalRange = "";
		reach = "";
		bonus1HP = "";
		damage1HP = "";
		bonus1HO = "";
		damage1HO = "";
		bonus2H = "";
		damage2H = "";
		bonus2WPOH = "";
		damage2WPOH = "";
		bonus2WPOL = "";
		damage2WPOL = "";
		bonus2WOH = "";
		damage2WOH = "";
		distanceRange1 = "";
		bonusRange1 = "";
		damageRange1 = "";
		distanceRange2 = "";
		bonusRange2 = "";
		damageRange2 = "";
		distanceRange3 = "";
		bonusRange3 = "";
		damageRange3 = "";
		distanceRange4 = "";
		bonusRange4 = "";
		damageRange4 = "";
		distanceRange5 = "";
		bonusRange5 = "";
		damageRange5 = "";
		ammunition = 0;
		melee = false;
		ranged = false;
		unarmed = false;
		lightMelee = false;
	}
}

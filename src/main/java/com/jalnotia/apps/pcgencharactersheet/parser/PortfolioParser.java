/*
 * Builds CharacterStats objects from a portfolio's stat-block XML: parse finds the public element,
 * stops unless its program info mentions Pathfinder, and hands every character and minion element
 * to readCharacter. readCharacter fills identity, money, level, abilities, saves, armour class and
 * initiative itself, then calls readAttacks, readLists and readSpells in that order, each writing
 * more fields and lists on the same CharacterStats. readAttacks derives its misc bonuses from
 * modifiers and the size bonus already stored on it, so the steps before it must stay ahead of it.
 * All element and attribute access goes through the statically imported CharacterXmlParser
 * helpers.
 */
package com.jalnotia.apps.pcgencharactersheet.parser;

import static com.jalnotia.apps.pcgencharactersheet.parser.CharacterXmlParser.*;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Element;

import com.jalnotia.apps.pcgencharactersheet.MainActivity;
import com.jalnotia.apps.pcgencharactersheet.Menu.Armor;
import com.jalnotia.apps.pcgencharactersheet.Menu.CharacterStats;
import com.jalnotia.apps.pcgencharactersheet.Menu.ClassSpells;
import com.jalnotia.apps.pcgencharactersheet.Menu.Item;
import com.jalnotia.apps.pcgencharactersheet.Menu.Skill;
import com.jalnotia.apps.pcgencharactersheet.Menu.Spell;
import com.jalnotia.apps.pcgencharactersheet.Menu.Weapon;

/**
 * Reads one stat-block XML entry of a portfolio (root document/public) into one CharacterStats
 * per character, each minion following its owner as a character of its own. Only documents of
 * the Pathfinder game system are accepted; success is reported through
 * MainActivity.parseSucceeded, as in CharacterXmlParser.
 */
public class PortfolioParser {
	/**
	 * A trailing " (xN)" on a spell name, with any whitespace before it; group 1 is N, so "Bless
	 * (x3)" yields the name "Bless" and a count of 3.
	 */
	private static final Pattern TIMES = Pattern.compile("\\s*\\(x(\\d+)\\)$");
	/**
	 * Child elements of a character whose "special" entries are all added as features of type
	 * "ability"; senses and damagereduction are also joined by readCharacter into vision and
	 * damageReduction.
	 */
	private static final String[] ABILITY_LISTS = { "senses", "auras", "defensive", "damagereduction", "immunities",
			"resistances", "weaknesses", "health", "skillabilities", "spelllike", "otherspecials" };

	public static List<CharacterStats> parse(InputStream in) {
		// Cleared first, so a non-Pathfinder document, a public element with no character, or a
		// failure before the first character leaves it false.
		MainActivity.parseSucceeded = false;
		List<CharacterStats> characters = new ArrayList<CharacterStats>();
		try {
			Element pub = child(readDocument(in), "public");
			// The match ignores case and looks anywhere in the program info text; any other game
			// system gets an empty list.
			if (!text(pub, "program/programinfo").toLowerCase().contains("pathfinder")) {
				return characters;
			}
			for (Element c : children(pub, "character")) {
				// Set as soon as one character element is found, even if reading it later throws.
				MainActivity.parseSucceeded = true;
				List<Element> group = children(child(c, "minions"), "character");
				// The owner goes in front of its minions, so the result holds each owner followed
				// directly by its minions, in document order.
				group.add(0, c);
				for (Element e : group) {
					CharacterStats cs = new CharacterStats();
					// Added before it is filled: when readCharacter throws, this half-read
					// character stays in the list the catch returns.
					characters.add(cs);
					readCharacter(cs, e);
				}
			}
		} catch (Exception e) {
			// The characters read so far are returned.
		}
		return characters;
	}

	/**
	 * Copies one character element onto cs; the order of its steps matters because readAttacks
	 * reads values set here.
	 */
	private static void readCharacter(CharacterStats cs, Element c) {
		cs.isPathfinder = true;
		cs.name = attr(c, "name");
		cs.alignment = attr(child(c, "alignment"), "name");
		cs.deity = attr(child(c, "deity"), "name");
		cs.race = attr(child(c, "race"), "racetext");
		Element size = child(c, "size");
		cs.size = attr(size, "name");
		cs.face = attr(child(size, "space"), "text");
		Element personal = child(c, "personal");
		cs.height = attr(child(personal, "charheight"), "text");
		cs.weight = attr(child(personal, "charweight"), "text");
		cs.gender = attr(personal, "gender");
		cs.eyes = attr(personal, "eyes");
		cs.hair = attr(personal, "hair");
		cs.age = toInt(attr(personal, "age"));
		cs.vision = joinNames(child(c, "senses"), "special");
		cs.languages = joinNames(child(c, "languages"), "language");
		cs.damageReduction = joinNames(child(c, "damagereduction"), "special");
		cs.experience = toInt(attr(child(c, "xp"), "total"));
		cs.speed = attr(child(c, "movement/speed"), "text");
		Element money = child(c, "money");
		cs.platinumPieces = toInt(attr(money, "pp"));
		cs.goldPieces = toInt(attr(money, "gp"));
		cs.silverPieces = toInt(attr(money, "sp"));
		cs.copperPieces = toInt(attr(money, "cp"));
		// Total wealth in gold pieces: 2 pp, 15 gp, 7 sp and 3 cp give 20 + 15 + 0.7 + 0.03 =
		// 35.73; dividing by 10.0 and 100.0 keeps the fractions.
		cs.gold = cs.platinumPieces * 10 + cs.goldPieces + cs.silverPieces / 10.0 + cs.copperPieces / 100.0;

		Element classes = child(c, "classes");
		cs.playerClass = attr(classes, "summary");
		cs.level = toInt(attr(classes, "level"));
		Element health = child(c, "health");
		if (cs.level == 0) {
			// Monsters have no class levels: count their hit dice ("3d8+3d6" gives 6).
			for (String dice : attr(health, "hitdice").split("\\+")) {
				// Only parts holding a "d" count, so a flat part such as the 5 in "3d8+5" adds
				// nothing and the level is 3.
				cs.level += dice.contains("d") ? toInt(dice) : 0;
			}
		}
		// Arcane spell failure may sit on classes or on each class; the largest value wins, the
		// values are not added together.
		List<Element> failures = children(classes, "arcanespellfailure");
		for (Element cl : children(classes, "class")) {
			failures.addAll(children(cl, "arcanespellfailure"));
		}
		for (Element f : failures) {
			cs.acArcaneFailure = Math.max(cs.acArcaneFailure, toInt(attr(f, "value")));
		}
		cs.currentHitPoints = toInt(attr(health, "hitpoints"));
		cs.subdualDamage = toInt(attr(health, "nonlethal"));

		for (Element a : children(child(c, "attributes"), "attribute")) {
			String name = attr(a, "name");
			Element value = child(a, "attrvalue"), bonus = child(a, "attrbonus");
			// Ability names are cut to three characters ("Strength" gives "Str"); then come the
			// base score, base bonus, modified score and modified bonus, in that order.
			setAbility(cs, name.length() > 3 ? name.substring(0, 3) : name, toInt(attr(value, "base")), toInt(attr(bonus, "base")),
					toInt(attr(value, "modified")), toInt(attr(bonus, "modified")));
		}
		Element saves = child(c, "saves");
		for (Element s : children(saves, "save")) {
			// setSave's last two values are always 0 here; no attribute is read for them.
			setSave(cs, attr(s, "abbr"), toInt(attr(s, "save")), toInt(attr(s, "base")), toInt(attr(s, "fromattr")),
					toInt(attr(s, "fromresist")), toInt(attr(s, "frommisc")), 0, 0);
		}
		cs.conditionalSaveModifiers = attr(child(saves, "allsaves/situationalmodifiers"), "text");

		Element ac = child(c, "armorclass");
		cs.acTotal = toInt(attr(ac, "ac"));
		cs.acFlat = toInt(attr(ac, "flatfooted"));
		cs.acTouch = toInt(attr(ac, "touch"));
		// The base is fixed at 10 rather than read from the document.
		cs.acBase = 10;
		cs.acArmorBonus = toInt(attr(ac, "fromarmor"));
		cs.acShieldBonus = toInt(attr(ac, "fromshield"));
		cs.acStatBonus = toInt(attr(ac, "fromdexterity"));
		cs.acSizeBonus = toInt(attr(ac, "fromsize"));
		cs.acNaturalArmor = toInt(attr(ac, "fromnatural"));
		cs.acDeflectionBonus = toInt(attr(ac, "fromdeflect"));
		cs.acDodgeBonus = toInt(attr(ac, "fromdodge"));
		cs.acMiscBonus = toInt(attr(ac, "frommisc"));
		for (Element p : children(child(c, "penalties"), "penalty")) {
			// Penalties are matched by exact name; any other penalty is ignored.
			if (attr(p, "name").equals("Armor Check Penalty")) {
				cs.acArmorCheck = attr(p, "text");
			} else if (attr(p, "name").equals("Max Dex Bonus")) {
				// A max-dex text of "99999" is stored as an empty string; any other text is kept
				// as it is.
				cs.acMaxDex = attr(p, "text").equals("99999") ? "" : attr(p, "text");
			}
		}
		Element init = child(c, "initiative");
		cs.initiativeTotal = toInt(attr(init, "total"));
		cs.initiativeDex = toInt(attr(init, "attrtext"));
		cs.initiativeMisc = toInt(attr(init, "misctext"));

		readAttacks(cs, c);
		readLists(cs, c);
		readSpells(cs, c);
	}

	/**
	 * Reads attack bonuses, combat maneuvers and weapons; the stat and size parts come from cs, so
	 * the attribute and armour-class steps of readCharacter must run first.
	 */
	private static void readAttacks(CharacterStats cs, Element c) {
		Element attack = child(c, "attack");
		cs.baseAttackBonus = attr(attack, "baseattack");
		cs.meleeAttackTotal = attr(attack, "meleeattack");
		cs.meleeAttackBase = attr(attack, "attackbonus");
		cs.meleeAttackStat = cs.strengthModTemp;
		cs.meleeAttackSize = cs.acSizeBonus;
		// Misc is whatever the total leaves: with the total read as 7, base 5, a strength modifier
		// of 3 and a size bonus of -1, it is 7 - 5 - 3 + 1 = 0.
		cs.meleeAttackMisc = toInt(cs.meleeAttackTotal) - toInt(cs.meleeAttackBase) - cs.meleeAttackStat - cs.meleeAttackSize;
		cs.rangedAttackTotal = attr(attack, "rangedattack");
		// Melee and ranged share the same attackbonus attribute as their base.
		cs.rangedAttackBase = attr(attack, "attackbonus");
		cs.rangedAttackStat = cs.dexterityModTemp;
		cs.rangedAttackSize = cs.acSizeBonus;
		cs.rangedAttackMisc = toInt(cs.rangedAttackTotal) - toInt(cs.rangedAttackBase) - cs.rangedAttackStat - cs.rangedAttackSize;

		Element maneuvers = child(c, "maneuvers");
		// CMB reuses the base attack string; only its total comes from maneuvers.
		cs.cmbAttackBase = attr(attack, "baseattack");
		cs.cmbAttackTotal = toInt(attr(maneuvers, "cmb"));
		cs.conditionalCombatModifiers = attr(child(maneuvers, "situationalmodifiers"), "text");
		// Maneuver types keyed by name; a repeated name keeps the last element.
		Map<String, Element> types = new HashMap<String, Element>();
		for (Element m : children(maneuvers, "maneuvertype")) {
			types.put(attr(m, "name"), m);
		}
		// Each maneuver reads its own element when one is present, else the general cmb or cmd on
		// maneuvers.
		cs.cmbBullRush = maneuver(maneuvers, types, "Bull Rush", "cmb");
		cs.cmdBullRush = maneuver(maneuvers, types, "Bull Rush", "cmd");
		cs.cmbDirtyTrick = maneuver(maneuvers, types, "Dirty Trick", "cmb");
		cs.cmdDirtyTrick = maneuver(maneuvers, types, "Dirty Trick", "cmd");
		cs.cmbDisarm = maneuver(maneuvers, types, "Disarm", "cmb");
		cs.cmdDisarm = maneuver(maneuvers, types, "Disarm", "cmd");
		cs.cmbDrag = maneuver(maneuvers, types, "Drag", "cmb");
		cs.cmdDrag = maneuver(maneuvers, types, "Drag", "cmd");
		cs.cmbFeint = maneuver(maneuvers, types, "Feint", "cmb");
		cs.cmdFeint = maneuver(maneuvers, types, "Feint", "cmd");
		cs.cmbGrapple = maneuver(maneuvers, types, "Grapple", "cmb");
		cs.cmdGrapple = maneuver(maneuvers, types, "Grapple", "cmd");
		cs.cmbOverrun = maneuver(maneuvers, types, "Overrun", "cmb");
		cs.cmdOverrun = maneuver(maneuvers, types, "Overrun", "cmd");
		cs.cmbPull = maneuver(maneuvers, types, "Pull", "cmb");
		cs.cmdPull = maneuver(maneuvers, types, "Pull", "cmd");
		cs.cmbPush = maneuver(maneuvers, types, "Push", "cmb");
		cs.cmdPush = maneuver(maneuvers, types, "Push", "cmd");
		cs.cmbReposition = maneuver(maneuvers, types, "Reposition", "cmb");
		cs.cmdReposition = maneuver(maneuvers, types, "Reposition", "cmd");
		cs.cmbSteal = maneuver(maneuvers, types, "Steal", "cmb");
		cs.cmdSteal = maneuver(maneuvers, types, "Steal", "cmd");
		cs.cmbSunder = maneuver(maneuvers, types, "Sunder", "cmb");
		cs.cmdSunder = maneuver(maneuvers, types, "Sunder", "cmd");
		cs.cmbTrip = maneuver(maneuvers, types, "Trip", "cmb");
		cs.cmdTrip = maneuver(maneuvers, types, "Trip", "cmd");

		// Melee weapons get the character's reach; ranged ones get null, so readWeapon shows their
		// range increment instead.
		String reach = attr(child(c, "size/reach"), "text");
		for (Element w : children(child(c, "melee"), "weapon")) {
			cs.weapons.add(readWeapon(w, reach));
		}
		for (Element w : children(child(c, "ranged"), "weapon")) {
			cs.weapons.add(readWeapon(w, null));
		}
	}

	/** The maneuver's own value ("cmb" or "cmd"), else the general one on maneuvers. */
	private static int maneuver(Element maneuvers, Map<String, Element> types, String name, String which) {
		// With no element of that name, e.g. no "Drag" type, the value comes from the maneuvers
		// element itself.
		return toInt(attr(types.containsKey(name) ? types.get(name) : maneuvers, which));
	}

	/** reach is the melee reach, or null for a ranged weapon (its range increment is shown). */
	private static Weapon readWeapon(Element e, String reach) {
		Weapon w = new Weapon();
		Element ranged = child(e, "rangedattack");
		String crit = attr(e, "crit");
		w.name = attr(e, "name");
		w.description = text(e, "description");
		w.type = attr(e, "typetext");
		w.hand = attr(e, "equipped");
		w.reach = reach != null ? reach : attr(ranged, "rangeinctext");
		// "19-20/x2", or only "x2" when the threat range is 20.
		w.criticalRange = crit.contains("/") ? crit.substring(0, crit.indexOf('/')) : crit.isEmpty() ? "" : "20";
		w.criticalRangeLower = toInt(w.criticalRange);
		// The multiplier is the number after the "x": "19-20/x2" gives 2, "x3" gives 3 with a
		// range of "20", and an empty crit gives an empty range and 0.
		w.criticalMultiplier = crit.contains("x") ? toInt(crit.substring(crit.indexOf('x') + 1)) : 0;
		// Unarmed is decided by "Unarmed Attack" appearing in the category text.
		w.unarmed = attr(e, "categorytext").contains("Unarmed Attack");
		w.bonus1HP = attr(e, "attack");
		w.damage1HP = attr(e, "damage");
		if (ranged != null) {
			// The Attacks page's ranged section shows band 1; a weapon of the melee list (thrown)
			// keeps its melee attack in the melee section.
			w.ranged = true;
			// True only when reach was passed, i.e. for a weapon from the melee list.
			w.melee = reach != null;
			// Range band 1 takes the range increment and ranged attack, with the weapon's single
			// damage text.
			setRange(w, 1, attr(ranged, "rangeinctext"), attr(ranged, "attack"), w.damage1HP);
		}
		return w;
	}

	/** Armour, skills, feats and the other ability lists, and items. */
	private static void readLists(CharacterStats cs, Element c) {
		for (Element e : children(child(c, "defenses"), "armor")) {
			// Natural armour entries are left out of the armour list.
			if (!isYes(attr(e, "natural"))) {
				Armor a = new Armor();
				a.name = attr(e, "name");
				a.description = text(e, "description");
				a.type = text(e, "itemslot");
				a.armorBonus = attr(e, "ac");
				cs.armour.add(a);
			}
		}
		for (Element e : children(child(c, "skills"), "skill")) {
			Skill s = new Skill();
			// Upper-cased, then cut to three letters, so "Dexterity" becomes "DEX".
			String ability = attr(e, "attrname").toUpperCase();
			s.name = attr(e, "name");
			s.ability = ability.length() > 3 ? ability.substring(0, 3) : ability;
			s.ranks = toInt(attr(e, "ranks"));
			s.skillModifier = toInt(attr(e, "value"));
			s.abilityModifier = toInt(attr(e, "attrbonus"));
			// Misc is what the total leaves: a value of 9, 4 ranks and an ability bonus of 3 give
			// 2.
			s.miscModifier = s.skillModifier - s.ranks - s.abilityModifier;
			// A skill is usable untrained unless trainedonly reads as yes.
			s.useUntrained = !isYes(attr(e, "trainedonly"));
			cs.skills.add(s);
		}
		// Feats, traits, special attacks and animal tricks each go in with their own type string,
		// all through addFeat.
		addSpecials(cs, child(c, "feats"), "feat", "feat");
		addSpecials(cs, child(c, "traits"), "trait", "trait");
		addSpecials(cs, child(c, "attack"), "special", "specialAttack");
		addSpecials(cs, child(c, "animaltricks"), "animaltrick", "animalTrick");
		for (String list : ABILITY_LISTS) {
			addSpecials(cs, child(c, list), "special", "ability");
		}
		// Gear items come first, then magic items, both into cs.items.
		List<Element> items = children(child(c, "gear"), "item");
		items.addAll(children(child(c, "magicitems"), "item"));
		for (Element e : items) {
			Item i = new Item();
			i.name = attr(e, "name");
			i.description = text(e, "description");
			i.location = text(e, "itemslot");
			i.quantity = toInt(attr(e, "quantity"));
			// Negative weights are raised to 0; cost is kept as read.
			i.weight = Math.max(0, toDouble(attr(child(e, "weight"), "value")));
			i.cost = toDouble(attr(child(e, "cost"), "value"));
			cs.items.add(i);
		}
	}

	private static void addSpecials(CharacterStats cs, Element list, String tag, String type) {
		for (Element e : children(list, tag)) {
			addFeat(cs, attr(e, "name"), text(e, "description"), type);
		}
	}

	/**
	 * The names in document order, joined with ", ".
	 */
	private static String joinNames(Element list, String tag) {
		List<String> names = new ArrayList<String>();
		for (Element e : children(list, tag)) {
			names.add(attr(e, "name"));
		}
		return join(names, ", ");
	}

	private static void readSpells(CharacterStats cs, Element c) {
		boolean bonusSlotsTaken = false;
		// One ClassSpells per spellclass, in document order; that order decides which class takes
		// the bonus-slot spells.
		for (Element sc : children(child(c, "spellclasses"), "spellclass")) {
			// Classes with a negative maxspelllevel are skipped altogether.
			if (toInt(attr(sc, "maxspelllevel")) < 0) {
				continue;
			}
			ClassSpells cl = new ClassSpells();
			cl.className = attr(sc, "name");
			// Any value other than "Spontaneous" (ignoring case) counts as a class that prepares
			// spells.
			cl.mustPrepareSpells = !attr(sc, "spells").equalsIgnoreCase("Spontaneous");
			// Prepared spells with an empty class fill bonus (domain or school) slots: they go to
			// the first class that prepares spells.
			addSpells(cl.spells, child(c, "spellsknown"), cl.className, false);
			addSpells(cl.preparedSpells, child(c, "spellsmemorized"), cl.className, cl.mustPrepareSpells && !bonusSlotsTaken);
			addSpells(cl.spellBook, child(c, "spellbook"), cl.className, false);
			// Updated only after this class's own prepared spells are read, so the first preparing
			// class gets the bonus spells and every later one skips them.
			bonusSlotsTaken |= cl.mustPrepareSpells;
			for (Element level : children(sc, "spelllevel")) {
				int number = toInt(attr(level, "level"));
				int known = 0;
				// Counts the known spells at this level: with three level-1 spells known, level 1
				// gets known = 3.
				for (Spell s : cl.spells) {
					known += s.spellLevel == number ? 1 : 0;
				}
				// Unlimited levels have no maxcasts and keep 0.
				setSlots(cl, number, known, toInt(attr(level, "maxcasts")));
			}
			cs.charactersSpells.add(cl);
		}
	}

	/** Adds the spells of className; a spell listed again, or named "Name (xN)", counts as prepared N times. */
	private static void addSpells(List<Spell> list, Element holder, String className, boolean withBonusSlots) {
		// Spells of another class are skipped; an empty class is taken only when withBonusSlots is
		// true.
		for (Element e : children(holder, "spell")) {
			String spellClass = attr(e, "class");
			if (!spellClass.equals(className) && !(withBonusSlots && spellClass.isEmpty())) {
				continue;
			}
			String name = attr(e, "name");
			int times = 1, level = toInt(attr(e, "level"));
			Matcher m = TIMES.matcher(name);
			if (m.find()) {
				times = Integer.parseInt(m.group(1));
				name = name.substring(0, m.start());
			}
			// Repeats merge by name and level: "Bless" then "Bless (x2)" give one entry prepared 3
			// times, keeping the first entry's other details.
			Spell s = find(list, name, level);
			if (s != null) {
				s.numberPrepared = String.valueOf(toInt(s.numberPrepared) + times);
				continue;
			}
			s = new Spell();
			s.name = name;
			s.spellLevel = level;
			s.casterLevel = toInt(attr(e, "casterlevel"));
			s.dc = toInt(attr(e, "dc"));
			s.save = attr(e, "save");
			s.sr = attr(e, "resist");
			s.time = attr(e, "casttime");
			s.duration = attr(e, "duration");
			s.rng = attr(e, "range");
			s.comp = attr(e, "componenttext");
			// The subschool, when present, follows the school in parentheses.
			s.school = attr(e, "schooltext") + (attr(e, "subschooltext").isEmpty() ? "" : " (" + attr(e, "subschooltext") + ")");
			// The effect falls back to the description; the target falls back to area, then to
			// effect.
			s.effect = firstNonEmpty(attr(e, "effect"), text(e, "description"));
			s.targetArea = firstNonEmpty(attr(e, "target"), attr(e, "area"), attr(e, "effect"));
			s.numberPrepared = String.valueOf(times);
			list.add(s);
		}
	}

	/**
	 * The first spell with exactly this name and level, or null.
	 */
	private static Spell find(List<Spell> list, String name, int level) {
		for (Spell s : list) {
			if (s.name.equals(name) && s.spellLevel == level) {
				return s;
			}
		}
		return null;
	}
}

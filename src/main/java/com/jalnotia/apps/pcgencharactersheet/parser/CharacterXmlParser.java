package com.jalnotia.apps.pcgencharactersheet.parser;

import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

import com.jalnotia.apps.pcgencharactersheet.MainActivity;
import com.jalnotia.apps.pcgencharactersheet.Menu.Armor;
import com.jalnotia.apps.pcgencharactersheet.Menu.CharacterStats;
import com.jalnotia.apps.pcgencharactersheet.Menu.ClassSpells;
import com.jalnotia.apps.pcgencharactersheet.Menu.Feat;
import com.jalnotia.apps.pcgencharactersheet.Menu.Item;
import com.jalnotia.apps.pcgencharactersheet.Menu.Skill;
import com.jalnotia.apps.pcgencharactersheet.Menu.Spell;
import com.jalnotia.apps.pcgencharactersheet.Menu.Weapon;

/**
 * Reads a character XML export (root element character) into a CharacterStats. Success is
 * reported through MainActivity.parseSucceeded, which the import tasks read after the call. The
 * package-private helpers below are shared with PortfolioParser.
 */
public class CharacterXmlParser {
	private static final Pattern NUMBER = Pattern.compile("\\s*\\+?(-?\\d+(\\.\\d+)?)");

	/**
	 * Every path returns the same non-null cs. The flag is cleared first, so a caller never reads
	 * a value left over from an earlier import.
	 */
	public static CharacterStats parse(InputStream in) {
		MainActivity.parseSucceeded = false;
		CharacterStats cs = new CharacterStats();
		try {
			Element root = readDocument(in);
			// A well-formed document with a different root returns the still-empty stats, with the
			// flag false.
			if (!root.getTagName().equals("character")) {
				return cs;
			}
			// The flag is set before any section is read. An exception in a later section
			// therefore still leaves it true, while the stats are only partly filled.
			MainActivity.parseSucceeded = true;
			readBasics(cs, child(root, "basics"));
			cs.languages = text(root, "languages");
			cs.weaponProficiencies = text(root, "weapon_proficiencies");
			for (Element a : children(child(root, "abilities"), "ability")) {
				// The untemporary score is no_temp_score when present, else base: no_temp_score ""
				// and base "14" give 14. score and modifier supply the values with temporary
				// effects.
				setAbility(cs, text(a, "name/short"), toInt(firstNonEmpty(text(a, "no_temp_score"), text(a, "base"))),
						toInt(text(a, "no_temp_modifier")), toInt(text(a, "score")), toInt(text(a, "modifier")));
			}
			readDefence(cs, root);
			readAttacks(cs, child(root, "attack"));
			readWeapons(cs, child(root, "weapons"));
			readLists(cs, root);
			readSpells(cs, child(root, "spells"));
		} catch (Exception e) {
			// The partly filled stats are still returned, with the exception's class and message
			// in debugNotes.
			cs.debugNotes = e.toString();
		}
		return cs;
	}

	/**
	 * b is null when there is no basics element. Every field then becomes "" or 0.
	 */
	private static void readBasics(CharacterStats cs, Element b) {
		cs.name = text(b, "name");
		cs.age = toInt(text(b, "age"));
		cs.alignment = text(b, "alignment/long");
		cs.deity = text(b, "deity/name");
		List<String> classes = new ArrayList<String>();
		for (Element c : children(child(b, "classes"), "class")) {
			// Each class gives e.g. "Fighter 5", and two classes join to "Fighter 5 / Wizard 3".
			classes.add(text(c, "name") + " " + text(c, "level"));
		}
		// Falls back to the shortform text only when there are no class elements.
		cs.playerClass = classes.isEmpty() ? text(b, "classes/shortform") : join(classes, " / ");
		cs.level = toInt(text(b, "classes/levels_total"));
		cs.experience = toInt(text(b, "experience/current"));
		cs.experienceNeeded = toInt(text(b, "experience/next_level"));
		cs.race = text(b, "race");
		cs.size = text(b, "size/long");
		cs.face = text(b, "face/face");
		cs.height = text(b, "height/total");
		cs.weight = text(b, "weight/weight_unit");
		cs.vision = text(b, "vision/all");
		cs.gender = text(b, "gender/long");
		cs.eyes = text(b, "eyes/color");
		cs.hair = text(b, "hair/color");
		cs.speed = text(b, "move/all");
		cs.gold = toDouble(text(b, "gold"));
		cs.baseAttackBonus = text(b, "bab");
	}

	/** Hit points, armour class, initiative and saves. */
	private static void readDefence(CharacterStats cs, Element root) {
		Element hp = child(root, "hit_points");
		cs.currentHitPoints = toInt(text(hp, "points"));
		cs.subdualDamage = toInt(text(hp, "subdual"));
		cs.damageReduction = text(hp, "damage_reduction");
		Element ac = child(root, "armor_class");
		cs.acTotal = toInt(text(ac, "total"));
		cs.acFlat = toInt(text(ac, "flat"));
		cs.acTouch = toInt(text(ac, "touch"));
		cs.acBase = toInt(text(ac, "base"));
		cs.acArmorBonus = toInt(text(ac, "armor_bonus"));
		cs.acShieldBonus = toInt(text(ac, "shield_bonus"));
		cs.acStatBonus = toInt(text(ac, "stat_mod"));
		cs.acSizeBonus = toInt(text(ac, "size_mod"));
		cs.acNaturalArmor = toInt(text(ac, "natural"));
		cs.acDeflectionBonus = toInt(text(ac, "deflection"));
		cs.acDodgeBonus = toInt(text(ac, "dodge"));
		cs.acMiscBonus = toInt(text(ac, "misc"));
		cs.acArcaneFailure = toInt(text(ac, "spell_failure"));
		cs.acSpellResist = toInt(text(ac, "spell_resistance"));
		// These three are kept as the exported text, with no number parsing.
		cs.acMissChance = text(ac, "miss_chance");
		cs.acArmorCheck = text(ac, "check_penalty");
		cs.acMaxDex = text(ac, "max_dex");
		Element init = child(root, "initiative");
		cs.initiativeTotal = toInt(text(init, "total"));
		cs.initiativeDex = toInt(text(init, "dex_mod"));
		cs.initiativeMisc = toInt(text(init, "misc_mod"));
		Element saves = child(root, "saving_throws");
		// setSave chooses the fortitude, reflex or will fields by the first letter of the long
		// name.
		for (Element s : children(saves, "saving_throw")) {
			setSave(cs, text(s, "name/long"), toInt(text(s, "total")), toInt(text(s, "base")), toInt(text(s, "abil_mod")),
					toInt(text(s, "magic_mod")), toInt(text(s, "misc_mod")), toInt(text(s, "epic_mod")), toInt(text(s, "temp_mod")));
		}
		List<String> conditions = new ArrayList<String>();
		for (Element s : children(child(saves, "conditional_modifiers"), "savebonus")) {
			conditions.add(text(s, "description"));
		}
		// Gives "" when there are no conditional modifiers.
		cs.conditionalSaveModifiers = join(conditions, ", ");
	}

	/**
	 * attack may be null. Every child lookup then yields null, the values become "" or 0, and the
	 * cmb branch returns early.
	 */
	private static void readAttacks(CharacterStats cs, Element attack) {
		Element m = child(attack, "melee");
		// Totals and base attack stay as text. Only the modifiers are parsed to ints.
		cs.meleeAttackTotal = text(m, "total");
		cs.meleeAttackBase = text(m, "bab");
		cs.meleeAttackStat = toInt(text(m, "stat_mod"));
		cs.meleeAttackSize = toInt(text(m, "size_mod"));
		cs.meleeAttackMisc = toInt(text(m, "misc_mod"));
		cs.meleeAttackEpic = toInt(text(m, "epic_mod"));
		cs.meleeAttackTemp = toInt(text(m, "temp_mod"));
		Element r = child(attack, "ranged");
		cs.rangedAttackTotal = text(r, "total");
		cs.rangedAttackBase = text(r, "bab");
		cs.rangedAttackStat = toInt(text(r, "stat_mod"));
		cs.rangedAttackSize = toInt(text(r, "size_mod"));
		cs.rangedAttackMisc = toInt(text(r, "misc_mod"));
		cs.rangedAttackEpic = toInt(text(r, "epic_mod"));
		cs.rangedAttackTemp = toInt(text(r, "temp_mod"));
		// Only game modes with combat maneuvers write cmb (the others write grapple).
		Element cmb = child(attack, "cmb");
		if (cmb == null) {
			return;
		}
		// Set only when cmb exists. Without cmb this method never writes isPathfinder, so it keeps
		// whatever value CharacterStats gives it.
		cs.isPathfinder = true;
		cs.cmbAttackBase = text(cmb, "bab");
		cs.cmbAttackTotal = toInt(text(cmb, "total"));
		cs.cmbAttackStat = toInt(text(cmb, "stat_mod"));
		cs.cmbAttackSize = toInt(text(cmb, "size_mod"));
		cs.cmbAttackMisc = toInt(text(cmb, "misc_mod"));
		cs.cmbAttackEpic = toInt(text(cmb, "epic_mod"));
		cs.cmbAttackTemp = toInt(text(cmb, "temp_mod"));
		cs.cmbBullRush = toInt(text(cmb, "bullrush_attack"));
		cs.cmdBullRush = toInt(text(cmb, "bullrush_defense"));
		cs.cmbDisarm = toInt(text(cmb, "disarm_attack"));
		cs.cmdDisarm = toInt(text(cmb, "disarm_defense"));
		cs.cmbGrapple = toInt(text(cmb, "grapple_attack"));
		cs.cmdGrapple = toInt(text(cmb, "grapple_defense"));
		cs.cmbOverrun = toInt(text(cmb, "overrun_attack"));
		cs.cmdOverrun = toInt(text(cmb, "overrun_defense"));
		cs.cmbSunder = toInt(text(cmb, "sunder_attack"));
		cs.cmdSunder = toInt(text(cmb, "sunder_defense"));
		cs.cmbTrip = toInt(text(cmb, "trip_attack"));
		cs.cmdTrip = toInt(text(cmb, "trip_defense"));
		// The export has no separate values for the other maneuvers: use the plain CMB and CMD.
		cs.cmbDrag = cs.cmbDirtyTrick = cs.cmbFeint = cs.cmbPush = cs.cmbPull = cs.cmbReposition = cs.cmbSteal = cs.cmbAttackTotal;
		// The CMD for the maneuvers without their own values comes from cmb/defense.
		cs.cmdDrag = cs.cmdDirtyTrick = cs.cmdFeint = cs.cmdPush = cs.cmdPull = cs.cmdReposition = cs.cmdSteal = toInt(text(cmb, "defense"));
	}

	private static void readWeapons(CharacterStats cs, Element weapons) {
		// A null tag lists children of every tag. Tags other than unarmed, martialarts and weapon
		// reach the continue and are never added.
		for (Element e : children(weapons, null)) {
			Weapon w = new Weapon();
			if (e.getTagName().equals("unarmed") || e.getTagName().equals("martialarts")) {
				String crit = text(e, "critical");
				w.name = e.getTagName().equals("unarmed") ? "Unarmed Strike" : "Martial Arts";
				w.unarmed = true;
				w.bonus1HP = text(e, "total");
				w.damage1HP = text(e, "damage");
				w.reach = text(e, "reach");
				// For "19-20/x2" the range is "19-20", criticalRangeLower is 19 and the multiplier
				// is the text after 'x', giving 2. With no '/' the whole string is the range, and
				// with no 'x' the multiplier is 0.
				w.criticalRange = crit.contains("/") ? crit.substring(0, crit.indexOf('/')) : crit;
				w.criticalRangeLower = toInt(w.criticalRange);
				w.criticalMultiplier = crit.contains("x") ? toInt(crit.substring(crit.indexOf('x') + 1)) : 0;
			} else if (e.getTagName().equals("weapon")) {
				Element c = child(e, "common");
				w.name = text(c, "name/short");
				w.description = text(c, "special_properties");
				w.type = text(c, "type");
				w.hand = text(c, "hand");
				w.size = text(c, "size");
				// "5" and "ft" give "5 ft". trim drops the lone space when the unit is empty, and
				// the result is "" when both parts are empty.
				w.reach = (text(c, "reach") + " " + text(c, "reachunit")).trim();
				w.criticalRange = text(c, "critical/range");
				w.criticalRangeLower = toInt(w.criticalRange);
				w.criticalMultiplier = toInt(text(c, "critical/multiplier"));
				w.lightMelee = isYes(text(c, "islight"));
				// Branch on the children present, not on the category.
				Element melee = child(e, "melee"), ranges = child(e, "ranges"), simple = child(e, "simple");
				// Both flags can be true when a weapon has melee and ranges children.
				w.melee = melee != null;
				w.ranged = ranges != null;
				if (melee != null) {
					w.bonus1HP = text(melee, "w1_h1_p/to_hit");
					w.damage1HP = text(melee, "w1_h1_p/damage");
					w.bonus1HO = text(melee, "w1_h1_o/to_hit");
					w.damage1HO = text(melee, "w1_h1_o/damage");
					w.bonus2H = text(melee, "w1_h2/to_hit");
					w.damage2H = text(melee, "w1_h2/damage");
					w.bonus2WPOH = text(melee, "w2_p_oh/to_hit");
					w.damage2WPOH = text(melee, "w2_p_oh/damage");
					w.bonus2WPOL = text(melee, "w2_p_ol/to_hit");
					w.damage2WPOL = text(melee, "w2_p_ol/damage");
					w.bonus2WOH = text(melee, "w2_o/to_hit");
					w.damage2WOH = text(melee, "w2_o/damage");
				}
				// Runs after the melee block, so simple's values replace the one-handed primary
				// bonus and damage when both children exist.
				if (simple != null) {
					w.bonus1HP = text(simple, "to_hit");
					w.damage1HP = text(simple, "damage");
				}
				// children returns an empty list when ranges is null. At most the first five bands
				// are kept, numbered 1 to 5 for setRange.
				List<Element> bands = children(ranges, "range");
				for (int i = 0; i < bands.size() && i < 5; i++) {
					Element band = bands.get(i);
					setRange(w, i + 1, text(band, "distance"), text(band, "to_hit"), text(band, "damage"));
				}
			} else {
				continue;
			}
			cs.weapons.add(w);
		}
	}

	/** Armour, skills, feats and the other ability lists, and items. */
	private static void readLists(CharacterStats cs, Element root) {
		Element protection = child(root, "protection");
		List<Element> armour = children(protection, "armor");
		// Shields are appended after every armor element, so in cs.armour all armour precedes all
		// shields whatever their order in the document.
		armour.addAll(children(protection, "shield"));
		for (Element e : armour) {
			Armor a = new Armor();
			a.name = text(e, "name");
			a.description = text(e, "special_properties");
			a.type = text(e, "type");
			a.armorBonus = text(e, "acbonus");
			a.checkPenalty = text(e, "accheck");
			a.maxDexBonus = text(e, "maxdex");
			a.spellFailure = text(e, "spellfail");
			cs.armour.add(a);
		}
		for (Element e : children(child(root, "skills"), "skill")) {
			Skill s = new Skill();
			s.name = text(e, "name");
			s.ability = text(e, "ability");
			s.ranks = toInt(text(e, "ranks"));
			s.skillModifier = toInt(text(e, "skill_mod"));
			s.abilityModifier = toInt(text(e, "ability_mod"));
			s.miscModifier = toInt(text(e, "misc_mod"));
			s.useUntrained = isYes(text(e, "untrained"));
			cs.skills.add(s);
		}
		addFeats(cs, child(root, "feats"), "feat", "feat");
		addFeats(cs, child(root, "special_abilities"), "ability", "ability");
		// Special qualities are stored with the same type, "ability", as special abilities.
		addFeats(cs, child(root, "special_qualities"), "special_quality", "ability");
		addFeats(cs, child(root, "traits"), "trait", "trait");
		addFeats(cs, child(root, "special_attacks"), "special_attack", "specialAttack");
		addFeats(cs, child(root, "animal_tricks"), "animal_trick", "animalTrick");
		for (Element e : children(child(root, "equipment"), "item")) {
			Item i = new Item();
			i.name = text(e, "name");
			// The note is preferred, and special_properties is used only when the note is empty.
			i.description = firstNonEmpty(text(e, "note"), text(e, "special_properties"));
			i.location = text(e, "location");
			i.quantity = toInt(text(e, "quantity"));
			i.weight = toDouble(text(e, "weight"));
			i.cost = toDouble(text(e, "cost"));
			cs.items.add(i);
		}
	}

	private static void addFeats(CharacterStats cs, Element list, String tag, String type) {
		for (Element e : children(list, tag)) {
			// Only entries whose hidden text isYes are skipped. A missing hidden element gives ""
			// and the entry is added.
			if (!isYes(text(e, "hidden"))) {
				addFeat(cs, text(e, "name"), text(e, "description"), type);
			}
		}
	}

	private static void readSpells(CharacterStats cs, Element spells) {
		// Each class under known_spells becomes one ClassSpells in charactersSpells, in document
		// order.
		for (Element k : children(child(spells, "known_spells"), "class")) {
			ClassSpells c = new ClassSpells();
			c.className = k.getAttribute("spelllistclass");
			c.mustPrepareSpells = isYes(k.getAttribute("memorize"));
			for (Element level : children(k, "level")) {
				// getAttribute returns "" for a missing attribute, which toInt turns into 0.
				int number = toInt(level.getAttribute("number"));
				int perDay = 0;
				// "3+1" means 3 slots plus 1 bonus slot.
				for (String part : level.getAttribute("cast").split("\\+")) {
					// A missing cast attribute splits into one empty part and gives 0. "3+1" gives
					// 4.
					perDay += toInt(part);
				}
				// setSlots ignores levels outside 0 to 9, but the spells of such a level are still
				// added by the next line.
				setSlots(c, number, toInt(level.getAttribute("known")), perDay);
				addSpells(c.spells, level, number);
			}
			// Every spellbook is scanned for each known class. Prepared spells of the same
			// spelllistclass in several books are therefore merged into one list.
			for (Element book : children(child(spells, "memorized_spells"), "spellbook")) {
				for (Element m : children(book, "class")) {
					if (m.getAttribute("spelllistclass").equals(c.className)) {
						for (Element level : children(m, "level")) {
							addSpells(c.preparedSpells, level, toInt(level.getAttribute("number")));
						}
					}
				}
			}
			cs.charactersSpells.add(c);
		}
		Element innate = child(spells, "spells_innate");
		// Racial innate spells get a fixed name, and class innate spells take each spellbook's
		// name attribute.
		addInnate(cs, "Racial Innate", child(innate, "racial_innate"));
		for (Element book : children(child(innate, "class_innate"), "spellbook")) {
			addInnate(cs, book.getAttribute("name"), book);
		}
	}

	private static void addInnate(CharacterStats cs, String name, Element holder) {
		// A holder with no spell children, including a null holder, adds no entry at all.
		if (children(holder, "spell").isEmpty()) {
			return;
		}
		ClassSpells c = new ClassSpells();
		c.className = name;
		// Innate spells are all stored at spell level 0.
		addSpells(c.spells, holder, 0);
		cs.charactersSpellsOther.add(c);
	}

	private static void addSpells(List<Spell> list, Element holder, int level) {
		for (Element e : children(holder, "spell")) {
			Spell s = new Spell();
			s.name = text(e, "name");
			// The level comes from the caller, the enclosing level element's number, not from the
			// spell element.
			s.spellLevel = level;
			s.casterLevel = toInt(text(e, "casterlevel"));
			s.dc = toInt(text(e, "dc"));
			s.save = text(e, "saveinfo");
			s.sr = text(e, "spell_resistance");
			s.time = text(e, "castingtime");
			s.duration = text(e, "duration");
			s.rng = text(e, "range");
			s.comp = text(e, "components");
			s.school = text(e, "school/fullschool");
			s.effect = text(e, "effect");
			s.targetArea = text(e, "target");
			// Kept as the exported text, not parsed to a number.
			s.numberPrepared = text(e, "times_memorized");
			list.add(s);
		}
	}

	// ---- Helpers shared with PortfolioParser ----

	/** Parses the document in its declared encoding. A DTD named in a DOCTYPE is not fetched. */
	static Element readDocument(InputStream in) throws Exception {
		DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
		// Every external entity, a DOCTYPE's DTD included, resolves to empty text, so nothing is
		// fetched while parsing.
		builder.setEntityResolver(new EntityResolver() {
			@Override
			public InputSource resolveEntity(String publicId, String systemId) {
				return new InputSource(new StringReader(""));
			}
		});
		// Malformed XML throws here, and parse catches it into debugNotes.
		return builder.parse(in).getDocumentElement();
	}

	/** The first child element along a "a/b/c" path of direct children, or null. */
	static Element child(Element parent, String path) {
		Element current = parent;
		// Once current is null, children(null) returns an empty list, so every later segment stays
		// null. For "a/b/c" with no b the result is null.
		for (String name : path.split("/")) {
			List<Element> found = children(current, name);
			current = found.isEmpty() ? null : found.get(0);
		}
		return current;
	}

	/** The direct child elements with this tag (any tag when null); empty when parent is null. */
	static List<Element> children(Element parent, String tag) {
		List<Element> list = new ArrayList<Element>();
		for (Node n = parent == null ? null : parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			// Only direct children are listed, never deeper descendants. Text and comment nodes
			// are skipped by the Element check.
			if (n instanceof Element && (tag == null || tag.equals(n.getNodeName()))) {
				list.add((Element) n);
			}
		}
		return list;
	}

	/** The trimmed text of the element at path (comments left out), or "" when it is missing. */
	static String text(Element parent, String path) {
		Element e = child(parent, path);
		// getTextContent joins the text of all descendants, so an element with nested children
		// returns their texts run together.
		return e == null ? "" : e.getTextContent().trim();
	}

	/** The trimmed attribute value, or "" when the element or the attribute is missing. */
	static String attr(Element e, String name) {
		return e == null ? "" : e.getAttribute(name).trim();
	}

	/** The leading number: "+3" is 3, "2.0" is 2, "19-20" is 19, "" or "Immune" is 0. */
	static int toInt(String s) {
		// The cast truncates toward zero: "2.9" gives 2 and "-1.5" gives -1.
		return (int) toDouble(s);
	}

	static double toDouble(String s) {
		// Commas are removed first, so "1,200" gives 1200. An empty string fails lookingAt and
		// gives 0.
		Matcher m = NUMBER.matcher(s.replace(",", ""));
		return m.lookingAt() ? Double.parseDouble(m.group(1)) : 0;
	}

	static boolean isYes(String s) {
		// The comparison ignores case. Any other text, "" and "N" included, is false.
		return s.equalsIgnoreCase("T") || s.equalsIgnoreCase("true") || s.equalsIgnoreCase("Y") || s.equalsIgnoreCase("yes");
	}

	static String firstNonEmpty(String... values) {
		for (String v : values) {
			if (!v.isEmpty()) {
				return v;
			}
		}
		// Returned when every value is empty or none is given.
		return "";
	}

	static String join(List<String> parts, String separator) {
		StringBuilder sb = new StringBuilder();
		for (String p : parts) {
			// The separator is chosen by the builder's length, not by position. An empty first
			// part therefore suppresses the next separator: ["", "a"] gives "a".
			sb.append(sb.length() == 0 ? "" : separator).append(p);
		}
		return sb.toString();
	}

	static void addFeat(CharacterStats cs, String name, String description, String type) {
		Feat f = new Feat();
		f.name = name;
		f.description = description;
		f.type = type;
		cs.feats.add(f);
		// Set only for entries of type feat and only ever set to true. Other feats never clear it.
		if (type.equals("feat") && name.equalsIgnoreCase("Critical Focus")) {
			cs.hasCriticalFocus = true;
		}
	}

	/** ability is "STR".."CHA" (any case); score and modifier without and with temporary effects. */
	static void setAbility(CharacterStats cs, String ability, int score, int mod, int temp, int modTemp) {
		// "dex" becomes "DEX". Names outside the six are ignored and leave the stats unchanged.
		switch (ability.toUpperCase()) {
		case "STR": cs.strength = score; cs.strengthMod = mod; cs.strengthTemp = temp; cs.strengthModTemp = modTemp; break;
		case "DEX": cs.dexterity = score; cs.dexterityMod = mod; cs.dexterityTemp = temp; cs.dexterityModTemp = modTemp; break;
		case "CON": cs.constitution = score; cs.constitutionMod = mod; cs.constitutionTemp = temp; cs.constitutionModTemp = modTemp; break;
		case "INT": cs.intelligence = score; cs.intelligenceMod = mod; cs.intelligenceTemp = temp; cs.intelligenceModTemp = modTemp; break;
		case "WIS": cs.wisdom = score; cs.wisdomMod = mod; cs.wisdomTemp = temp; cs.wisdomModTemp = modTemp; break;
		case "CHA": cs.charisma = score; cs.charismaMod = mod; cs.charismaTemp = temp; cs.charismaModTemp = modTemp; break;
		default: break;
		}
	}

	/** save names the save by its first letter: "fortitude"/"Fort", "reflex"/"Ref", "will". */
	static void setSave(CharacterStats cs, String save, int total, int base, int ability, int magic, int misc, int epic, int temp) {
		// An empty name maps to ' ' and falls to default. "Fort" and "fortitude" both select 'f'.
		switch (save.isEmpty() ? ' ' : Character.toLowerCase(save.charAt(0))) {
		case 'f': cs.fortitudeSaveTotal = total; cs.fortitudeSaveBase = base; cs.fortitudeSaveAbility = ability;
			cs.fortitudeSaveMagic = magic; cs.fortitudeSaveMisc = misc; cs.fortitudeSaveEpic = epic; cs.fortitudeSaveTemp = temp; break;
		case 'r': cs.reflexSaveTotal = total; cs.reflexSaveBase = base; cs.reflexSaveAbility = ability;
			cs.reflexSaveMagic = magic; cs.reflexSaveMisc = misc; cs.reflexSaveEpic = epic; cs.reflexSaveTemp = temp; break;
		case 'w': cs.willSaveTotal = total; cs.willSaveBase = base; cs.willSaveAbility = ability;
			cs.willSaveMagic = magic; cs.willSaveMisc = misc; cs.willSaveEpic = epic; cs.willSaveTemp = temp; break;
		default: break;
		}
	}

	static void setRange(Weapon w, int band, String distance, String bonus, String damage) {
		// Bands outside 1 to 5 are ignored. readWeapons passes only 1 to 5.
		switch (band) {
		case 1: w.distanceRange1 = distance; w.bonusRange1 = bonus; w.damageRange1 = damage; break;
		case 2: w.distanceRange2 = distance; w.bonusRange2 = bonus; w.damageRange2 = damage; break;
		case 3: w.distanceRange3 = distance; w.bonusRange3 = bonus; w.damageRange3 = damage; break;
		case 4: w.distanceRange4 = distance; w.bonusRange4 = bonus; w.damageRange4 = damage; break;
		case 5: w.distanceRange5 = distance; w.bonusRange5 = bonus; w.damageRange5 = damage; break;
		default: break;
		}
	}

	/** Spells known and spells per day for one level; casts left start equal to spells per day. */
	static void setSlots(ClassSpells c, int level, int known, int perDay) {
		switch (level) {
		// The chained assignment gives spells per day and spells left the same value: perDay 4
		// sets both to 4.
		case 0: c.level0spellsKnown = known; c.level0spellsPerDay = c.level0spellsLeftPerDay = perDay; break;
		case 1: c.level1spellsKnown = known; c.level1spellsPerDay = c.level1spellsLeftPerDay = perDay; break;
		case 2: c.level2spellsKnown = known; c.level2spellsPerDay = c.level2spellsLeftPerDay = perDay; break;
		case 3: c.level3spellsKnown = known; c.level3spellsPerDay = c.level3spellsLeftPerDay = perDay; break;
		case 4: c.level4spellsKnown = known; c.level4spellsPerDay = c.level4spellsLeftPerDay = perDay; break;
		case 5: c.level5spellsKnown = known; c.level5spellsPerDay = c.level5spellsLeftPerDay = perDay; break;
		case 6: c.level6spellsKnown = known; c.level6spellsPerDay = c.level6spellsLeftPerDay = perDay; break;
		case 7: c.level7spellsKnown = known; c.level7spellsPerDay = c.level7spellsLeftPerDay = perDay; break;
		case 8: c.level8spellsKnown = known; c.level8spellsPerDay = c.level8spellsLeftPerDay = perDay; break;
		case 9: c.level9spellsKnown = known; c.level9spellsPerDay = c.level9spellsLeftPerDay = perDay; break;
		default: break;
		}
	}
}

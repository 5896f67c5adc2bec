/*
 * Runs CharacterXmlParser and PortfolioParser under Robolectric on bundled XML resources and on
 * inline strings, then checks the parsed CharacterStats fields and the static
 * MainActivity.parseSucceeded flag. Resources come through resource() and inline text through
 * text(). The feats() and spells() helpers turn parsed lists into strings, so one assertEquals
 * checks a whole list and its order. parseSucceeded is static and shared between tests, so the
 * failure test sets it to true before each parse and only the parser can turn it false.
 */
package com.jalnotia.apps.pcgencharactersheet.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.jalnotia.apps.pcgencharactersheet.MainActivity;
import com.jalnotia.apps.pcgencharactersheet.Menu.CharacterStats;
import com.jalnotia.apps.pcgencharactersheet.Menu.ClassSpells;
import com.jalnotia.apps.pcgencharactersheet.Menu.EntityReplacingStream;
import com.jalnotia.apps.pcgencharactersheet.Menu.Feat;
import com.jalnotia.apps.pcgencharactersheet.Menu.Spell;
import com.jalnotia.apps.pcgencharactersheet.Menu.Weapon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Both parsers on files made for the purpose: the fields the sheet reads, and the success flag. */
@RunWith(RobolectricTestRunner.class)
public class ParserTest {

	/**
	 * Wraps each resource in EntityReplacingStream with "&mdash;" and "-"; the last test shows the
	 * raw export fails to parse, so every test expecting success opens files here.
	 */
	private static InputStream resource(String name) {
		return new EntityReplacingStream(ParserTest.class.getResourceAsStream("/" + name), "&mdash;", "-");
	}

	/**
	 * Plain UTF-8 bytes with no entity handling, for the inline failure cases; the empty string
	 * gives an empty stream.
	 */
	private static InputStream text(String xml) {
		return new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Each Feat becomes "name:type" in the parser's order, so one list compares names, categories
	 * and ordering together, e.g. "Reactionary:trait".
	 */
	private static List<String> feats(CharacterStats cs) {
		List<String> feats = new ArrayList<String>();
		for (Feat f : cs.feats) {
			feats.add(f.name + ":" + f.type);
		}
		return feats;
	}

	/**
	 * numberPrepared is joined as text, so a spell with no prepared count ends in a bare "x" ("0
	 * Mage Hand x"), while a prepared one reads "1 Sleep x2".
	 */
	private static List<String> spells(List<Spell> list) {
		List<String> names = new ArrayList<String>();
		for (Spell s : list) {
			names.add(s.spellLevel + " " + s.name + " x" + s.numberPrepared);
		}
		return names;
	}

	/**
	 * Integer fields are boxed into Arrays.asList so several are compared in one assertion, in the
	 * listed order.
	 */
	@Test
	public void characterExportFillsTheSheet() {
		CharacterStats cs = CharacterXmlParser.parse(resource("import-character.xml"));
		assertTrue(MainActivity.parseSucceeded);
		assertEquals("Mira Ashgrove", cs.name);
		assertEquals("Wizard 4 / Rogue 1", cs.playerClass);
		assertEquals(5, cs.level);
		assertEquals("Gnome", cs.race);
		// A delta of 0 demands an exact match; 7.25 is exactly representable as a double.
		assertEquals(7.25, cs.gold, 0);
		assertEquals(Arrays.asList(14, 2, 16, 3), Arrays.asList(cs.dexterity, cs.dexterityMod, cs.dexterityTemp, cs.dexterityModTemp));
		assertEquals(Arrays.asList(31, 15, 12, 14), Arrays.asList(cs.currentHitPoints, cs.acTotal, cs.acFlat, cs.acTouch));
		assertEquals(Arrays.asList(6, 3, 3), Arrays.asList(cs.reflexSaveTotal, cs.reflexSaveBase, cs.reflexSaveAbility));
		assertTrue(cs.isPathfinder);
		assertEquals(Arrays.asList(2, 0, 13, 13), Arrays.asList(cs.cmbTrip, cs.cmdTrip, cs.cmdGrapple, cs.cmdSteal));
		assertEquals("Stealth", cs.skills.get(0).name);
		assertEquals(Arrays.asList(5, 16, 3, 8), Arrays.asList(cs.skills.get(0).ranks, cs.skills.get(0).skillModifier, cs.skills.get(0).abilityModifier, cs.skills.get(0).miscModifier));
		assertTrue(cs.skills.get(0).useUntrained);
		assertFalse(cs.skills.get(1).useUntrained);
		// Feats, class abilities, traits, special attacks and animal tricks all land in the one
		// feats list, told apart only by type.
		assertEquals(Arrays.asList("Critical Focus:feat", "Arcane Bond (Ex):ability", "Trapfinding:ability", "Reactionary:trait",
				"Sneak Attack 1d6:specialAttack", "Come:animalTrick"), feats(cs));
		assertTrue(cs.hasCriticalFocus);
	}

	@Test
	public void characterExportWeaponsAndSpells() {
		CharacterStats cs = CharacterXmlParser.parse(resource("import-character.xml"));
		assertEquals(4, cs.weapons.size());
		// Positions follow parse order: the unarmed attack comes first, then the three weapons.
		Weapon unarmed = cs.weapons.get(0), rapier = cs.weapons.get(1), sling = cs.weapons.get(2), bite = cs.weapons.get(3);
		assertTrue(unarmed.unarmed);
		// Bonuses and damage stay as signed text, such as "+1" and "1d2-1", while the critical
		// range lower bound and multiplier below are numbers.
		assertEquals(Arrays.asList("+1", "1d2-1", "20"), Arrays.asList(unarmed.bonus1HP, unarmed.damage1HP, unarmed.criticalRange));
		assertTrue(rapier.melee && !rapier.ranged && rapier.lightMelee);
		assertEquals(Arrays.asList(18, 2), Arrays.asList(rapier.criticalRangeLower, rapier.criticalMultiplier));
		assertEquals(Arrays.asList("+4", "+0", "+4", "-2", "+0", "-4"),
				Arrays.asList(rapier.bonus1HP, rapier.bonus1HO, rapier.bonus2H, rapier.bonus2WPOH, rapier.bonus2WPOL, rapier.bonus2WOH));
		assertEquals("5 ft.", rapier.reach);
		assertTrue(sling.ranged && !sling.melee);
		// The fifth range increment is five times the first, 5 × 50 ft. = 250 ft., with its bonus
		// dropping from +6 to -2.
		assertEquals(Arrays.asList("50 ft.", "+6", "250 ft.", "-2", "1d3-1"), Arrays.asList(sling.distanceRange1, sling.bonusRange1, sling.distanceRange5, sling.bonusRange5, sling.damageRange5));
		assertEquals(Arrays.asList("+3", "1d4"), Arrays.asList(bite.bonus1HP, bite.damage1HP));

		ClassSpells wizard = cs.charactersSpells.get(0);
		assertEquals("Wizard", wizard.className);
		assertTrue(wizard.mustPrepareSpells);
		// level1spellsLeftPerDay equals level1spellsPerDay (4), so none of the day's slots count
		// as used.
		assertEquals(Arrays.asList(4, 4, 4, 4), Arrays.asList(wizard.level0spellsPerDay, wizard.level1spellsPerDay, wizard.level1spellsLeftPerDay, wizard.level2spellsPerDay));
		// Known spells and prepared spells are separate lists: Sleep appears in both, with a count
		// only in the prepared one.
		assertEquals(Arrays.asList("0 Mage Hand x", "1 Sleep x"), spells(wizard.spells));
		assertEquals(Arrays.asList("1 Sleep x2"), spells(wizard.preparedSpells));
		assertEquals(15, wizard.preparedSpells.get(0).dc);
		// Spells not tied to a class, here a racial innate group, go to charactersSpellsOther
		// instead of charactersSpells.
		assertEquals("Racial Innate", cs.charactersSpellsOther.get(0).className);
		assertEquals(Arrays.asList("0 Dancing Lights x"), spells(cs.charactersSpellsOther.get(0).spells));
	}

	@Test
	public void portfolioStatBlockFillsTheSheet() {
		// PortfolioParser returns one CharacterStats for each character in the file, two here.
		List<CharacterStats> list = PortfolioParser.parse(resource("import-statblock.xml"));
		assertTrue(MainActivity.parseSucceeded);
		assertEquals(2, list.size());
		CharacterStats cs = list.get(0);
		assertEquals(Arrays.asList("Kestrel Vane", "Ranger 4/Cleric 2", "Half-Elf", "30'", "Low-Light Vision", "Common, Elven", "Damage Reduction (1/-)"),
				Arrays.asList(cs.name, cs.playerClass, cs.race, cs.speed, cs.vision, cs.languages, cs.damageReduction));
		assertEquals(Arrays.asList(6, 47, 3, 17, 3, 19, 4), Arrays.asList(cs.level, cs.currentHitPoints, cs.subdualDamage, cs.dexterity, cs.dexterityMod, cs.dexterityTemp, cs.dexterityModTemp));
		assertEquals(30.5, cs.gold, 0);
		// A missing maximum Dex bonus is kept as an empty string, not as zero.
		assertEquals(Arrays.asList("", "-2"), Arrays.asList(cs.acMaxDex, cs.acArmorCheck));
		assertEquals(Arrays.asList(19, 15, 14, 10, 5, 4), Arrays.asList(cs.acTotal, cs.acFlat, cs.acTouch, cs.acBase, cs.acArmorBonus, cs.acStatBonus));
		assertEquals(Arrays.asList(9, 23, 7, 21, 7), Arrays.asList(cs.cmbTrip, cs.cmdTrip, cs.cmbDisarm, cs.cmdDisarm, cs.cmbAttackTotal));
		assertEquals(Arrays.asList(9, 7, 2), Arrays.asList(cs.fortitudeSaveTotal, cs.fortitudeSaveBase, cs.fortitudeSaveAbility));
		assertEquals(Arrays.asList("Point-Blank Shot:feat", "Keen Eyed:trait", "Favored Enemy (Giants +2):specialAttack",
				"Low-Light Vision:ability", "Damage Reduction (1/-):ability"), feats(cs));
		assertEquals(Arrays.asList(6, 14, 6, -2), Arrays.asList(cs.skills.get(0).ranks, cs.skills.get(0).skillModifier, cs.skills.get(0).miscModifier, cs.skills.get(1).miscModifier));
		assertFalse(cs.skills.get(1).useUntrained);
		assertEquals("WIS", cs.skills.get(0).ability);
		assertEquals(1, cs.armour.size());
		assertEquals(0, cs.items.get(1).weight, 0);

		Weapon sword = cs.weapons.get(0), axe = cs.weapons.get(1), bow = cs.weapons.get(2);
		// Iterative attacks stay as one string ("+8/+3"), and the critical range "19-20" gives
		// criticalRangeLower 19.
		assertEquals(Arrays.asList("+8/+3", "1d8+2", "mainhand", "5'", "19-20"), Arrays.asList(sword.bonus1HP, sword.damage1HP, sword.hand, sword.reach, sword.criticalRange));
		assertEquals(Arrays.asList(19, 2, 20, 3), Arrays.asList(sword.criticalRangeLower, sword.criticalMultiplier, bow.criticalRangeLower, bow.criticalMultiplier));
		assertEquals(Arrays.asList("100'", "+10/+5", "1d8"), Arrays.asList(bow.distanceRange1, bow.bonusRange1, bow.damageRange1));
		// Melee only: the four-column table; thrown: melee and ranged sections; a bow: ranged only.
		assertEquals(Arrays.asList(false, false, true, true, false, true), Arrays.asList(sword.melee, sword.ranged, axe.melee, axe.ranged, bow.melee, bow.ranged));
		assertEquals(Arrays.asList("+12/+7", "10'", "+9/+4", "1d6+6"), Arrays.asList(axe.bonus1HP, axe.distanceRange1, axe.bonusRange1, axe.damageRange1));

		assertEquals(2, cs.charactersSpells.size());
		ClassSpells ranger = cs.charactersSpells.get(0), cleric = cs.charactersSpells.get(1);
		assertFalse(ranger.mustPrepareSpells);
		assertEquals(Arrays.asList(1, 1), Arrays.asList(ranger.level1spellsPerDay, ranger.level1spellsKnown));
		assertTrue(cleric.mustPrepareSpells);
		assertEquals(Arrays.asList(0, 3, 3), Arrays.asList(cleric.level0spellsPerDay, cleric.level1spellsPerDay, cleric.level1spellsLeftPerDay));
		// Prepared spells keep file order rather than level order: the level 1 Bless comes before
		// the level 0 Guidance.
		assertEquals(Arrays.asList("1 Bless x2", "0 Guidance x1", "1 Protection from Chaos x1"), spells(cleric.preparedSpells));

		// The second character is parsed as well, not only the first.
		assertEquals("Tam", list.get(1).name);
		assertEquals(2, list.get(1).level);
	}

	/** The flag is false for anything that is not a character, even when a former import left it true. */
	@Test
	public void successFlagOnlyForCharacters() throws Exception {
		// Three kinds of non-character input: well-formed XML of another kind, text that is not
		// XML, and an empty stream.
		String[] notCharacters = { "<?xml version=\"1.0\"?><notes><name>Shopping</name></notes>", "not xml at all", "" };
		for (String xml : notCharacters) {
			// Starting from true means a parser that merely leaves the flag alone would fail here.
			MainActivity.parseSucceeded = true;
			// On failure CharacterXmlParser still returns an object rather than null, while
			// PortfolioParser returns an empty list.
			assertNotNull(CharacterXmlParser.parse(text(xml)));
			assertFalse(xml, MainActivity.parseSucceeded);
			MainActivity.parseSucceeded = true;
			assertTrue(PortfolioParser.parse(text(xml)).isEmpty());
			assertFalse(xml, MainActivity.parseSucceeded);
		}
		// The export's undeclared &mdash; needs the replacing stream.
		assertNotNull(CharacterXmlParser.parse(ParserTest.class.getResourceAsStream("/import-character.xml")));
		assertFalse(MainActivity.parseSucceeded);
		// A stat block of another game system, and a character export read as a stat block.
		String block = new String(ParserTest.class.getResourceAsStream("/import-statblock.xml").readAllBytes(), StandardCharsets.ISO_8859_1);
		MainActivity.parseSucceeded = true;
		// Replaces the text after <programinfo> up to the next tag, so only the game system
		// differs from a file that parses.
		assertTrue(PortfolioParser.parse(text(block.replaceAll("<programinfo>[^<]*", "<programinfo>Other Game"))).isEmpty());
		assertFalse(MainActivity.parseSucceeded);
		MainActivity.parseSucceeded = true;
		// A character export is valid XML but not a stat block, so PortfolioParser yields nothing
		// and clears the flag.
		assertTrue(PortfolioParser.parse(resource("import-character.xml")).isEmpty());
		assertFalse(MainActivity.parseSucceeded);
	}
}

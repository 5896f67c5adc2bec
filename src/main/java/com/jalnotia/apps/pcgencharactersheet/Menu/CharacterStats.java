/*
 * Holds one character's whole sheet as public, serializable fields: ability scores with their
 * temporary and adjustment values, hit points, armor class, saves, attack and combat-maneuver
 * numbers, descriptive text, funds, the lists of weapons, armor, skills, items, feats and spells,
 * plus remembered scroll positions and expanded-section flags. The class has no methods, so
 * callers read and write the fields directly, as the spell listeners do through
 * MainActivity.characterStats. The constructor sets most fields to 0, false or empty and creates
 * empty lists. Fields it skips, such as level, age, the ability scores, the armor-class numbers
 * and the two total arrays, keep Java's defaults of 0, false or null.
 */
package com.jalnotia.apps.pcgencharactersheet.Menu;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CharacterStats implements Serializable {
	/**
	 * Fixed at 0 so that a stream saved earlier still matches after fields are added or removed.
	 * When such a stream is read, fields missing from it keep Java defaults, because the
	 * constructor of a Serializable class is not run during deserialization.
	 */
	private static final long serialVersionUID = 0L;
	// Strength variables
	public int strength, strengthMod, strengthTemp, strengthModTemp, strengthAdj,
			tempStrengthAdj, tempStrengthScoreAdj, linkedTempStrengthScoreAdj,
			subdualDamage;
	// Dexterity variables
	public int dexterity, dexterityMod, dexterityTemp, dexterityModTemp,
			dexterityAdj, tempDexterityAdj, tempDexterityScoreAdj,
			linkedTempDexterityScoreAdj;
	// Constitution variables
	public int constitution, constitutionMod, constitutionTemp,
			constitutionModTemp, constitutionAdj, tempConstitutionAdj,
			tempConstitutionScoreAdj, linkedTempConstitutionScoreAdj, maxHealthAdj;
	public int currentHitPoints;
	public int subdualAdj, currentHpAdj;
	// Intelligence variables
	public int intelligence, intelligenceMod, intelligenceTemp, intelligenceModTemp,
			intelligenceAdj, tempIntelligenceAdj, tempIntelligenceScoreAdj,
			linkedTempIntelligenceScoreAdj;
	// Wisdom variables
	public int wisdom, wisdomMod, wisdomTemp, wisdomModTemp, wisdomAdj,
			tempWisdomAdj, tempWisdomScoreAdj, linkedTempWisdomScoreAdj;
	// Charisma variables
	public int charisma, charismaMod, charismaTemp, charismaModTemp, charismaAdj,
			tempCharismaAdj, tempCharismaScoreAdj, linkedTempCharismaScoreAdj;
	public int level; // Character Level
	public int age;
	public int experience, experienceNeeded;
	/**
	 * Set to false here and again in the constructor. SpellCastClickListener6 and
	 * SpellCastLongClickListener4 read this flag through MainActivity.characterStats to treat
	 * level 0 spells without counting them down.
	 */
	public boolean isPathfinder = false;
	public boolean classSpellsExpanded = false;
	// Armour Class
	public int acTotal, acBase, acAdj, acTemp, acFlat, acTouch;
	public int acArmorBonus, acShieldBonus, acArcaneFailure, acSpellResist,
			acDeflectionBonus, acStatBonus, acNaturalArmor, acSizeBonus, acDodgeBonus,
			acMiscBonus;
	// Miscelaneous bits
	public String damageReduction, speed, acMissChance;
	public String acArmorCheck, acMaxDex;
	// Base Attack Bonus
	public String baseAttackBonus;
	// Reflex Save
	public int reflexSaveTotal, reflexSaveBase, reflexSaveAbility, reflexSaveMagic,
			reflexSaveTemp, reflexSaveMisc, reflexSaveEpic;
	public int reflexAdj;
	// Fortitude Save
	public int fortitudeSaveTotal, fortitudeSaveBase, fortitudeSaveAbility,
			fortitudeSaveMagic, fortitudeSaveTemp, fortitudeSaveMisc, fortitudeSaveEpic;
	public int fortitudeAdj;
	// Will Save
	public int willSaveTotal, willSaveBase, willSaveAbility, willSaveMagic,
			willSaveTemp, willSaveMisc, willSaveEpic;
	public int willAdj;
	// Conditional Save Modifiers
	public String conditionalSaveModifiers;
	// Melee Attack
	public String meleeAttackTotal, meleeAttackBase;
	/**
	 * The melee and ranged totals and bases, and the maneuver base, are strings while their parts
	 * are ints, so the constructor gives the strings empty values and leaves the int parts at 0.
	 */
	public int meleeAttackStat, meleeAttackSize, meleeAttackMisc, meleeAttackTemp,
			meleeAttackEpic;
	public int meleeAdj, tempMeleeAdj;
	// Ranged Attack
	public String rangedAttackTotal, rangedAttackBase;
	public int rangedAttackStat, rangedAttackSize, rangedAttackMisc, rangedAttackTemp,
			rangedAttackEpic;
	public int rangedAdj, tempRangedAdj;
	// CMB and CMD
	public String cmbAttackBase;
	public int cmbAttackStat, cmbAttackTemp, cmbAttackMisc, cmbAttackSize,
			cmbAttackTotal, cmbAttackEpic, cmdBullRush, cmbBullRush, cmdDisarm,
			cmbDisarm, cmdDrag, cmbDrag, cmdDirtyTrick, cmbDirtyTrick, cmdFeint,
			cmbFeint, cmdGrapple, cmbGrapple, cmdOverrun, cmbOverrun, cmdPush, cmbPush,
			cmdPull, cmbPull, cmdReposition, cmbReposition, cmdSteal, cmbSteal,
			cmdSunder, cmbSunder, cmdTrip, cmbTrip;
	public int cmbAdj;
	public boolean cmbUseDex;
	/**
	 * This is the only combat number that does not start at 0: it is 1 here and again in the
	 * constructor.
	 */
	public int currentCmb = 1;
	public String conditionalCombatModifiers;
	// Initiative
	public int initiativeTotal, initiativeDex, initiativeMisc;
	// Information
	public String name, alignment, deity, playerClass, race, size, face, height, weight,
			vision, gender, eyes, hair;
	/**
	 * The character's lists, typed by their elements.
	 */
	public List<Weapon> weapons;
	/**
	 * Named armour, unlike the Armor element type. The constructor fills it and its sibling lists
	 * with empty lists, so callers can add to them without a null check.
	 */
	public List<Armor> armour;
	public List<Skill> skills;
	public List<Item> items;
	public List<Feat> feats, tempFeats;
	public List<ClassSpells> charactersSpells, // The spells the character knows
			charactersSpellsOther; // The spells that the character can learn
	public boolean hasCriticalFocus;
	// Saved screen locations
	public int characterScreenY, skillsScreenY, weaponsScreenY, armourScreenY,
			spellsScreenY, featsScreenY, itemsScreenY;
	public int tabsX, currentFragment;
	public String languages, weaponProficiencies;
	// Funds
	public Double gold;
	/**
	 * The gold field above is a boxed Double and would be null without the 0d the constructor
	 * assigns, while these coin counts are plain ints that start at 0 regardless.
	 */
	public int platinumPieces, goldPieces, silverPieces, copperPieces;
	public int valuables;
	// Totals
	public String totalMelee, totalRanged, totalMeleeArray[], totalRangedArray[];
	// Expandables
	public boolean featsExpanded, traitsExpanded, specialAbilitiesExpanded,
			specialAttacksExpanded, animalTricksExpanded, magicItemsExpanded;
	// Debug
	public String debugNotes;

	public CharacterStats() {
		isPathfinder = false;
		classSpellsExpanded = false;
		strengthAdj = 0;
		dexterityAdj = 0;
		constitutionAdj = 0;
		intelligenceAdj = 0;
		wisdomAdj = 0;
		charismaAdj = 0;
		tempStrengthAdj = 0;
		tempDexterityAdj = 0;
		tempConstitutionAdj = 0;
		tempIntelligenceAdj = 0;
		tempWisdomAdj = 0;
		tempCharismaAdj = 0;
		tempStrengthScoreAdj = 0;
		tempDexterityScoreAdj = 0;
		tempConstitutionScoreAdj = 0;
		tempIntelligenceScoreAdj = 0;
		tempWisdomScoreAdj = 0;
		tempCharismaScoreAdj = 0;
		linkedTempStrengthScoreAdj = 0;
		linkedTempDexterityScoreAdj = 0;
		linkedTempConstitutionScoreAdj = 0;
		linkedTempIntelligenceScoreAdj = 0;
		linkedTempWisdomScoreAdj = 0;
		linkedTempCharismaScoreAdj = 0;
		subdualAdj = 0;
		currentHpAdj = 0;
		damageReduction = "";
		speed = "";
		acMissChance = "";
		acArmorCheck = "";
		acMaxDex = "";
		baseAttackBonus = "";
		fortitudeAdj = 0;
		reflexAdj = 0;
		conditionalSaveModifiers = "";
		meleeAttackTotal = "";
		meleeAttackBase = "";
		meleeAdj = 0;
		tempMeleeAdj = 0;
		rangedAttackTotal = "";
		rangedAttackBase = "";
		rangedAdj = 0;
		tempRangedAdj = 0;
		cmbAttackBase = "";
		cmbAdj = 0;
		cmbUseDex = false;
		currentCmb = 1;
		conditionalCombatModifiers = "";
		name = "";
		alignment = "";
		deity = "";
		playerClass = "";
		race = "";
		size = "";
		face = "";
		height = "";
		weight = "";
		vision = "";
		gender = "";
		eyes = "";
		hair = "";
		weapons = new ArrayList();
		armour = new ArrayList();
		skills = new ArrayList();
		items = new ArrayList();
		feats = new ArrayList();
		tempFeats = new ArrayList();
		charactersSpells = new ArrayList();
		charactersSpellsOther = new ArrayList();
		hasCriticalFocus = false;
		characterScreenY = 0;
		skillsScreenY = 0;
		weaponsScreenY = 0;
		armourScreenY = 0;
		spellsScreenY = 0;
		featsScreenY = 0;
		itemsScreenY = 0;
		tabsX = 0;
		currentFragment = 0;
		languages = "";
		weaponProficiencies = "";
		gold = 0d;
		platinumPieces = 0;
		goldPieces = 0;
		silverPieces = 0;
		copperPieces = 0;
		valuables = 0;
		// Of these six section flags, only magic items starts closed.
		featsExpanded = true;
		traitsExpanded = true;
		specialAbilitiesExpanded = true;
		specialAttacksExpanded = true;
		animalTricksExpanded = true;
		magicItemsExpanded = false;
		// The array forms totalMeleeArray and totalRangedArray get no value here and stay null.
		totalMelee = "";
		totalRanged = "";
		debugNotes = "";
	}
}

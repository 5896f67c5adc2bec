/*
 * Holds one class's spellcasting state for a character. For spell levels 0 to 9 it keeps the
 * number known, the number per day and the number still left today, plus expanded flags for the
 * display sections and three lists of Spell records. Each level has its own named field instead of
 * an array, so code that works by level, like the two spell listeners, has to switch on the level
 * number to pick a field. The constructor closes every section, clears mustPrepareSpells, creates
 * the lists empty and leaves all counts at 0.
 */
package com.jalnotia.apps.pcgencharactersheet.Menu;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ClassSpells implements Serializable {
	private static final long serialVersionUID = 0L;
	public int level0spellsKnown, level1spellsKnown, level2spellsKnown,
			level3spellsKnown, level4spellsKnown, level5spellsKnown, level6spellsKnown,
			level7spellsKnown, level8spellsKnown, level9spellsKnown;
	public int level0spellsPerDay, level1spellsPerDay, level2spellsPerDay,
			level3spellsPerDay, level4spellsPerDay, level5spellsPerDay, level6spellsPerDay,
			level7spellsPerDay, level8spellsPerDay, level9spellsPerDay;
	/**
	 * These are the fields the cast listeners read and lower. A count of 0 makes
	 * SpellCastLongClickListener4 refuse a cast at that level, except at level 0 when isPathfinder
	 * is set.
	 */
	public int level0spellsLeftPerDay, level1spellsLeftPerDay, level2spellsLeftPerDay,
			level3spellsLeftPerDay, level4spellsLeftPerDay, level5spellsLeftPerDay,
			level6spellsLeftPerDay, level7spellsLeftPerDay, level8spellsLeftPerDay,
			level9spellsLeftPerDay;
	public boolean level0Expanded, level1Expanded, level2Expanded, level3Expanded,
			level4Expanded, level5Expanded, level6Expanded, level7Expanded,
			level8Expanded, level9Expanded;
	public boolean level0PreparedExpanded, level1PreparedExpanded,
			level2PreparedExpanded, level3PreparedExpanded, level4PreparedExpanded,
			level5PreparedExpanded, level6PreparedExpanded, level7PreparedExpanded,
			level8PreparedExpanded, level9PreparedExpanded;
	public boolean level0SpellBookExpanded, level1SpellBookExpanded,
			level2SpellBookExpanded, level3SpellBookExpanded, level4SpellBookExpanded,
			level5SpellBookExpanded, level6SpellBookExpanded, level7SpellBookExpanded,
			level8SpellBookExpanded, level9SpellBookExpanded;
	public boolean preparedExpanded, knownExpanded, spellBookExpanded, spellSetExpanded,
			mustPrepareSpells;
	/**
	 * The spell lists, typed by their elements.
	 */
	public List<Spell> preparedSpells, spellBook, spells;
	public String className;

	public ClassSpells() {
		preparedExpanded = false;
		knownExpanded = false;
		spellBookExpanded = false;
		spellSetExpanded = false;
		mustPrepareSpells = false;
		level0Expanded = false;
		level1Expanded = false;
		level2Expanded = false;
		level3Expanded = false;
		level4Expanded = false;
		level5Expanded = false;
		level6Expanded = false;
		level7Expanded = false;
		level8Expanded = false;
		level9Expanded = false;
		level0PreparedExpanded = false;
		level1PreparedExpanded = false;
		level2PreparedExpanded = false;
		level3PreparedExpanded = false;
		level4PreparedExpanded = false;
		level5PreparedExpanded = false;
		level6PreparedExpanded = false;
		level7PreparedExpanded = false;
		level8PreparedExpanded = false;
		level9PreparedExpanded = false;
		level0SpellBookExpanded = false;
		level1SpellBookExpanded = false;
		level2SpellBookExpanded = false;
		level3SpellBookExpanded = false;
		level4SpellBookExpanded = false;
		level5SpellBookExpanded = false;
		level6SpellBookExpanded = false;
		level7SpellBookExpanded = false;
		level8SpellBookExpanded = false;
		level9SpellBookExpanded = false;
		// Each of the three spell lists starts empty, never null.
		preparedSpells = new ArrayList();
		spellBook = new ArrayList();
		spells = new ArrayList();
		className = "";
	}
}

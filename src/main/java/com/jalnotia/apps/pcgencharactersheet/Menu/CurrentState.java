/*
 * Top-level saved app state: the list of characters, which one is selected, app-wide settings such
 * as stat-adjustment linking, popups, keeping the display on and pinch support, plus free-form
 * game notes.
 */
package com.jalnotia.apps.pcgencharactersheet.Menu;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CurrentState implements Serializable {
	private static final long serialVersionUID = 0L;
	/**
	 * Starts at 0 while listOfCharacters starts empty, so the index names no character until one
	 * is added.
	 */
	public int cCharacterIndex; // The List index of the CharacterStats in the
								// List
	public List<CharacterStats> listOfCharacters;
	public int cFragment;
	public boolean linkStatAdjs;
	public boolean criticalFocus;
	public boolean showPopups;
	public boolean keepDisplayOn;
	public List<String> gameNotes;
	public boolean pinchEnabled;
	public boolean adChoiceMade;
	public boolean hasSeenOpenSourceNotice;

	public CurrentState() {
		cCharacterIndex = 0;
		listOfCharacters = new ArrayList();
		cFragment = 1;
		linkStatAdjs = true;
		criticalFocus = true;
		showPopups = false;
		keepDisplayOn = false;
		gameNotes = new ArrayList();
		pinchEnabled = false;
		adChoiceMade = false;
		hasSeenOpenSourceNotice = false;
	}
}

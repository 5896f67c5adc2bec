/*
 * Handles a tap on a spell in a dialog: lowers the remaining uses per day for that spell's level
 * in the shared ClassSpells, shows the new count in that level's TextView, starts the owning
 * listener's activity background task and closes the dialog. Ten TextViews, one for each level 0
 * to 9, are passed in by the creator. A spell level outside 0 to 9 changes no count but still
 * triggers the background task and the dismissal.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.jalnotia.apps.pcgencharactersheet.Menu.ClassSpells;
import com.jalnotia.apps.pcgencharactersheet.Menu.Spell;
import com.jalnotia.apps.pcgencharactersheet.Menu.SpellClickBase;

///////////////////////////////////////////////////////////////////////////////////////////////////////////
//spell commands
///////////////////////////////////////////////////////////////////////////////////////////////////////////

///////////////////////////////////////////////////////////////////////////////////////////////////////////
//class information
///////////////////////////////////////////////////////////////////////////////////////////////////////////

//decrements spells per day based on spell level on spell item click
class SpellUseClickListener extends SpellClickBase
{
	///////////////////////////////////////////////////////////////////////////////////////////////////////////
	//class variables
	///////////////////////////////////////////////////////////////////////////////////////////////////////////
	
	final SpellCastLongClickListener4 owner;
	
	/**
	 * Shared spell state; counts are changed on this object directly, so whoever holds the same
	 * ClassSpells sees the new values.
	 */
	private final ClassSpells spells;
	/**
	 * levelNText shows the remaining count for spell level N; only the one matching the spell's
	 * level is updated.
	 */
	private final TextView level0Text;
	private final TextView level1Text;
	private final TextView level2Text;
	private final TextView level3Text;
	private final TextView level4Text;
	private final TextView level5Text;
	private final TextView level6Text;
	private final TextView level7Text;
	private final TextView level8Text;
	private final TextView level9Text;
	/**
	 * Closed at the end of a successful click.
	 */
	private final Dialog dialog;
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////////
	//class constructors
	///////////////////////////////////////////////////////////////////////////////////////////////////////////

	SpellUseClickListener(SpellCastLongClickListener4 instanceHereBCausH, Spell spellWasClicked, ClassSpells instanceOfSpells, 
			TextView level0InstanceHereBCausH, TextView level1InstanceHereBCausH, TextView level2InstanceHereBCausH, 
			TextView level3InstanceHereBCausH, TextView level4InstanceHereBCausH, TextView level5InstanceHereBCausH, 
			TextView level6InstanceHereBCausH, TextView level7InstanceHereBCausH, TextView level8InstanceHereBCausH, 
			TextView level9InstanceHereBCausH, Dialog dialogInstanceHereBCausH)
	{
		// The base class keeps the tapped spell, whose spellLevel picks the case below.
		super(spellWasClicked);
		
		owner = instanceHereBCausH;
		spells = instanceOfSpells;
		level0Text = level0InstanceHereBCausH;
		level1Text = level1InstanceHereBCausH;
		level2Text = level2InstanceHereBCausH;
		level3Text = level3InstanceHereBCausH;
		level4Text = level4InstanceHereBCausH;
		level5Text = level5InstanceHereBCausH;
		level6Text = level6InstanceHereBCausH;
		level7Text = level7InstanceHereBCausH;
		level8Text = level8InstanceHereBCausH;
		level9Text = level9InstanceHereBCausH;
		dialog = dialogInstanceHereBCausH;
	}


	///////////////////////////////////////////////////////////////////////////////////////////////////////////
	//click to use spell
	///////////////////////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public void onClick(View view)
	{
		//choose based on spell's level
		switch (spell.spellLevel)
		{
		// Level 0 uses are only counted down for characters whose isPathfinder flag is false.
		case 0:
			//decrements spells left per day by one if not pathfinder class
			if (MainActivity.characterStats.isPathfinder == false)
			{
				spells.level0spellsLeftPerDay--;
			}
			// The label is rewritten even when the count did not change.
			level0Text.setText(String.valueOf(spells.level0spellsLeftPerDay));
			break;

		case 1:
			//decrements spells left per day by one
			spells.level1spellsLeftPerDay--;
			// No lower bound is checked, so a count of 0 becomes -1 and is shown as "-1".
			level1Text.setText(String.valueOf(spells.level1spellsLeftPerDay));
			break;

		case 2:
			// Same steps as level 1: decrement, then show the new count.
			spells.level2spellsLeftPerDay--;
			level2Text.setText(String.valueOf(spells.level2spellsLeftPerDay));
			break;

		case 3:
			spells.level3spellsLeftPerDay--;
			level3Text.setText(String.valueOf(spells.level3spellsLeftPerDay));
			break;

		case 4:
			spells.level4spellsLeftPerDay--;
			level4Text.setText(String.valueOf(spells.level4spellsLeftPerDay));
			break;

		case 5:
			spells.level5spellsLeftPerDay--;
			level5Text.setText(String.valueOf(spells.level5spellsLeftPerDay));
			break;

		case 6:
			spells.level6spellsLeftPerDay--;
			level6Text.setText(String.valueOf(spells.level6spellsLeftPerDay));
			break;

		case 7:
			spells.level7spellsLeftPerDay--;
			level7Text.setText(String.valueOf(spells.level7spellsLeftPerDay));
			break;

		case 8:
			spells.level8spellsLeftPerDay--;
			level8Text.setText(String.valueOf(spells.level8spellsLeftPerDay));
			break;

		case 9:
			spells.level9spellsLeftPerDay--;
			level9Text.setText(String.valueOf(spells.level9spellsLeftPerDay));
			break;

		// Any other level leaves every count and label unchanged.
		default:
			break;
		}

		try
		{
			// Requests a redraw of the tapped view.
			view.invalidate();
			// Runs only after the count has changed; an exception here skips dismiss, leaving the
			// dialog open.
			owner.activity.startBackgroundTask();
			// Dismissed last, after the count and the background task call.
			dialog.dismiss();
		}
		
		catch(Exception saveProblem){};
	}
}

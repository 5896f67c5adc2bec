package com.jalnotia.apps.pcgencharactersheet;

import android.view.View;
import android.widget.LinearLayout;

import com.jalnotia.apps.pcgencharactersheet.Menu.ClassSpells;

///////////////////////////////////////////////////////////////////////////////////////////////////////////
//prepared spell/spellbook section toggles
///////////////////////////////////////////////////////////////////////////////////////////////////////////

///////////////////////////////////////////////////////////////////////////////////////////////////////////
//class information
///////////////////////////////////////////////////////////////////////////////////////////////////////////

//click event to toggle the prepared, spellbook and known spell sections
class SectionToggleClickListener implements View.OnClickListener 
{
	///////////////////////////////////////////////////////////////////////////////////////////////////////////
	//class variables
	///////////////////////////////////////////////////////////////////////////////////////////////////////////

	final MainActivity owner;
	
	/**
	 * Each flag flips on its own, so one click toggles all three sections. For example, with
	 * prepared expanded and spellbook collapsed, one click hides prepared and shows spellbook.
	 */
	private final ClassSpells spells;
	private final LinearLayout preparedLayout;
	private final LinearLayout spellBookLayout;
	private final LinearLayout knownLayout;

	///////////////////////////////////////////////////////////////////////////////////////////////////////////
	//class constructors
	///////////////////////////////////////////////////////////////////////////////////////////////////////////

	SectionToggleClickListener(MainActivity instanceHereBCausH, ClassSpells instanceOfSpells, LinearLayout prepared, LinearLayout spellbook, 
			LinearLayout known)
	{
		owner = instanceHereBCausH;
		spells = instanceOfSpells;
		preparedLayout = prepared;
		spellBookLayout = spellbook;
		knownLayout = known;
	}
	

	///////////////////////////////////////////////////////////////////////////////////////////////////////////
	//click to toggle layouts
	///////////////////////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public void onClick(View view)
	{
		//if prepared spells visible
		if (spells.preparedExpanded == true)
		{
			//hide and update state
			preparedLayout.setVisibility(View.GONE);
			// The flag is the only record of visibility. The layout's actual visibility is never
			// read back.
			spells.preparedExpanded = false;
		}
		
		//if its not expanded
		else
		{
			//show and update state
			preparedLayout.setVisibility(View.VISIBLE);
			spells.preparedExpanded = true;
		}

		//if spell book spells visible
		if (spells.spellBookExpanded == true)
		{
			//hide and update state
			spellBookLayout.setVisibility(View.GONE);
			spells.spellBookExpanded = false;
		}
		
		//if its not expanded
		else
		{
			//show and update state
			spellBookLayout.setVisibility(View.VISIBLE);
			spells.spellBookExpanded = true;
		}

		//if known spells visible
		if (spells.knownExpanded == true)
		{
			//hide and update state
			knownLayout.setVisibility(View.GONE);
			spells.knownExpanded = false;
		}
		
		//if its not expanded
		else
		{
			//show and update state
			knownLayout.setVisibility(View.VISIBLE);
			spells.knownExpanded = true;
		}
		
		// Runs after all three flags are updated, so it sees the new state.
		try
		{
			owner.startBackgroundTask();
		}
		
		catch(Exception e){};
	}
}

/*
 * Toggles a spell list between shown and gone on click, and records in the ClassSpells the state
 * it will end in. It then starts the activity's background task and ignores any errors.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.view.View;
import android.widget.LinearLayout;

import com.jalnotia.apps.pcgencharactersheet.Menu.ClassSpells;

class ExpandSpellsListener implements View.OnClickListener 
{
	final MainActivity activity;
	private final ClassSpells spells;
	private final LinearLayout spellList;
	
	ExpandSpellsListener(MainActivity activity, ClassSpells spells, LinearLayout spellList)
	{
		this.activity = activity;
		this.spells = spells;
		this.spellList = spellList;
	}
	
	@Override
	public void onClick(View v) 
	{
		// Both lines read isShown before the visibility changes: a list that is shown gives
		// level5Expanded false and then becomes GONE.
		this.spells.level5Expanded = !spellList.isShown();
		this.spellList.setVisibility(this.spellList.isShown() ? View.GONE : View.VISIBLE);
		try
		{
			this.activity.startBackgroundTask();
		}
		catch (Exception e){}
	}
}

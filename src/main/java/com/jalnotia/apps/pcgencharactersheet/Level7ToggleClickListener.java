/*
 * Toggles the level 7 spell section. It stores the negation of the layout's current isShown in
 * ClassSpells.level7Expanded, flips the layout between GONE and VISIBLE, and then starts the
 * activity's background task, swallowing any exception.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.view.View;
import android.widget.LinearLayout;

import com.jalnotia.apps.pcgencharactersheet.Menu.ClassSpells;

class Level7ToggleClickListener implements View.OnClickListener 
{
	final MainActivity activity;

	private final ClassSpells spells;
	private final LinearLayout layout;

	Level7ToggleClickListener(MainActivity activity, ClassSpells spells, LinearLayout layout)
	{
		this.activity = activity;	
		this.spells = spells;
		this.layout = layout;
	}
	
	@Override
	public void onClick(View view)
	{
		//change the visibility of the layout
		spells.level7Expanded = !layout.isShown();
		// isShown still reports the old state here, so the flip matches the flag just stored.
		layout.setVisibility(layout.isShown() ? View.GONE : View.VISIBLE);
		
		try
		{
			activity.startBackgroundTask();
		}
		catch (Exception e)
		{
			
		}	
		
	}

}

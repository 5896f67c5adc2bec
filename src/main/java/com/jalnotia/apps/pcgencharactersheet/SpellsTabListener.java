/*
 * Handles a tap on the spells tab, page 4. If spells is not already current, it stores 4 in the
 * shared stats, shows a "Switching to" toast and starts a thread that restarts the activity.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.view.View;
import android.widget.Toast;

class SpellsTabListener implements View.OnClickListener
{
	final MainActivity activity;

	SpellsTabListener(MainActivity _activity)
	{
		activity = _activity;
	}

	public void onClick(View v) 
	{
		if(MainActivity.characterStats.currentFragment != 4)
		{
			MainActivity.characterStats.currentFragment = 4;
			
			try
			{
				final Thread t = new SpellsTabSwitchThread(this);
				String tabText = "Spells";
				// A second toast line is added only when selectedIndex is 3 or 4 and both popups
				// and ads are enabled.
				if(MainActivity.selectedIndex == 3 && MainActivity.currentState.showPopups && MainActivity.adsEnabled)
				{
					tabText = "Spells\r\nPopup on next tab/character change";
				}
				else if(MainActivity.selectedIndex == 4 && MainActivity.currentState.showPopups && MainActivity.adsEnabled)
				{
					tabText = "Spells\r\nPopup loading";
				}
				Toast toast = Toast.makeText(activity, String.format("Switching to %s", tabText), Toast.LENGTH_SHORT);
			    toast.show();
				t.start();
			}
			catch(Exception ex)
			{
				
			}
		}
	}
}

/*
 * Handles a tap on the armour tab, page 3. If armour is not already current, it stores 3 in the
 * shared stats, shows a "Switching to" toast and starts a thread that restarts the activity.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.view.View;
import android.widget.Toast;

class ArmourTabListener implements View.OnClickListener
{
	final MainActivity activity;

	ArmourTabListener(MainActivity _activity)
	{
		activity = _activity;
	}

	public void onClick(View v) 
	{
		if(MainActivity.characterStats.currentFragment != 3)
		{
			MainActivity.characterStats.currentFragment = 3;
			
			try
			{
				final Thread t = new ArmourTabSwitchThread(this);
				String tabText = "Armour";
				// A second toast line is added only when selectedIndex is 3 or 4 and both popups
				// and ads are enabled.
				if(MainActivity.selectedIndex == 3 && MainActivity.currentState.showPopups && MainActivity.adsEnabled)
				{
					tabText = "Armour\r\nPopup on next tab/character change";
				}
				else if(MainActivity.selectedIndex == 4 && MainActivity.currentState.showPopups && MainActivity.adsEnabled)
				{
					tabText = "Armour\r\nPopup loading";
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

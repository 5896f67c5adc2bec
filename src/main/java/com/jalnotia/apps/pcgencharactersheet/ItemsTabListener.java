/*
 * Handles a tap on the items tab, page 6. If items is not already current, it stores 6 in the
 * shared stats, shows a "Switching to" toast and starts a thread that restarts the activity.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.view.View;
import android.widget.Toast;

class ItemsTabListener implements View.OnClickListener
{
	final MainActivity activity;

	ItemsTabListener(MainActivity _activity)
	{
		activity = _activity;
	}

	public void onClick(View v) 
	{
		if(MainActivity.characterStats.currentFragment != 6)
		{
			MainActivity.characterStats.currentFragment = 6;
			
			try
			{
				final Thread t = new ItemsTabSwitchThread(this);
				String tabText = "Items";
				// A second toast line is added only when selectedIndex is 3 or 4 and both popups
				// and ads are enabled.
				if(MainActivity.selectedIndex == 3 && MainActivity.currentState.showPopups && MainActivity.adsEnabled)
				{
					tabText = "Items\r\nPopup on next tab/character change";
				}
				else if(MainActivity.selectedIndex == 4 && MainActivity.currentState.showPopups && MainActivity.adsEnabled)
				{
					tabText = "Items\r\nPopup loading";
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

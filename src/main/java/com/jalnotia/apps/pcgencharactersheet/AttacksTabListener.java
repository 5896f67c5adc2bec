/*
 * Handles a tap on the attacks tab, page 2. If attacks is not already current, it stores 2 in the
 * shared stats, shows a "Switching to" toast and starts a thread that restarts the activity.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.view.View;
import android.widget.Toast;

class AttacksTabListener implements View.OnClickListener
{
	final MainActivity activity;

	AttacksTabListener(MainActivity _activity)
	{
		activity = _activity;
	}

	public void onClick(View v) 
	{
		if(MainActivity.characterStats.currentFragment != 2)
		{
			MainActivity.characterStats.currentFragment = 2;
			
			try
			{
				final Thread t = new AttacksTabSwitchThread(this);
				String tabText = "Attacks";
				// A second toast line is added only when selectedIndex is 3 or 4 and both popups
				// and ads are enabled.
				if(MainActivity.selectedIndex == 3 && MainActivity.currentState.showPopups && MainActivity.adsEnabled)
				{
					tabText = "Attacks\r\nPopup on next tab/character change";
				}
				else if(MainActivity.selectedIndex == 4 && MainActivity.currentState.showPopups && MainActivity.adsEnabled)
				{
					tabText = "Attacks\r\nPopup loading";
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

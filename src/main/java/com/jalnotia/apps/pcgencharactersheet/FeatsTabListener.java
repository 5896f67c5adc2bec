/*
 * Handles a tap on the feats tab, page 5. If feats is not already current, it stores 5 in the
 * shared stats, shows a "Switching to" toast and starts a thread that restarts the activity.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.view.View;
import android.widget.Toast;

class FeatsTabListener implements View.OnClickListener
{
	final MainActivity activity;

	FeatsTabListener(MainActivity _activity)
	{
		activity = _activity;
	}

	public void onClick(View v) 
	{
		if(MainActivity.characterStats.currentFragment != 5)
		{
			MainActivity.characterStats.currentFragment = 5;
			
			try
			{
				final Thread t = new FeatsTabSwitchThread(this);
				String tabText = "Feats etc...";
				// A second toast line is added only when selectedIndex is 3 or 4 and both popups
				// and ads are enabled.
				if(MainActivity.selectedIndex == 3 && MainActivity.currentState.showPopups && MainActivity.adsEnabled)
				{
					tabText = "Feats etc...\r\nPopup on next tab/character change";
				}
				else if(MainActivity.selectedIndex == 4 && MainActivity.currentState.showPopups && MainActivity.adsEnabled)
				{
					tabText = "Feats etc...\r\nPopup loading";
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

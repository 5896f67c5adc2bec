/*
 * Handles a tap in the character list. A new position is stored in the shared selection, a toast
 * names the chosen character, and the drawer is closed. NavigationDrawerToggle loads the selection
 * on close only while the enabled flag is set, so tapping the row that is already selected just
 * closes the drawer.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class CharacterSwitchListener implements AdapterView.OnItemClickListener 
{
	final NavigationDrawerFragment fragment;
	
	CharacterSwitchListener(NavigationDrawerFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		NavigationDrawerFragment.enabled = true;
		
		if (NavigationDrawerFragment.selectedPosition != position)
        {
			NavigationDrawerFragment.selectedPosition = position;
			
			if (MainActivity.currentState.listOfCharacters.size() > 0)
			{
				// The suffix is "Popup on next tab/character change" when selectedIndex is 3 and
				// "Popup loading" when it is 4, each only while popups are shown and ads are
				// enabled; in any other case it is empty.
				Toast.makeText(this.fragment.getActivity(), 
						String.format("Switching to %s%s", MainActivity.currentState.listOfCharacters.get(position).name,
								((MainActivity.selectedIndex != 3) || (!MainActivity.currentState.showPopups) || (!MainActivity.adsEnabled)) ? 
										(((MainActivity.selectedIndex != 4) || (!MainActivity.currentState.showPopups) || (!MainActivity.adsEnabled)) ?
												"" : "\r\nPopup loading") : "\r\nPopup on next tab/character change"), Toast.LENGTH_SHORT).show();
			}
        }
		else
		{
			NavigationDrawerFragment.enabled = false;
		}
        
        this.fragment.drawerLayout.closeDrawers();
	}
}

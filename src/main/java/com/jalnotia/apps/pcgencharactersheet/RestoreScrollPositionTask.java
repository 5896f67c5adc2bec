/*
 * Scrolls the activity's scroll view back to the vertical offset saved for the current page.
 */
package com.jalnotia.apps.pcgencharactersheet;

class RestoreScrollPositionTask implements Runnable
{
	final MainActivity activity;
	
	RestoreScrollPositionTask(MainActivity _activity)
	{
		activity = _activity;
	}
	
	@Override
	public void run() 
	{
		try
		{
			// Page numbers match the tab numbers: 0 character, 1 skills, 2 attacks (weapons), 3
			// armour, 4 spells, 5 feats, 6 items. Any other index leaves the scroll untouched, and
			// any exception is caught with the position unchanged.
			switch(Integer.valueOf(MainActivity.getPageIndex()))
			{
				case 0:
					activity.scrollView.scrollTo(0, MainActivity.characterStats.characterScreenY); 
					break;
				case 1:
					activity.scrollView.scrollTo(0,  MainActivity.characterStats.skillsScreenY);
					break;
				case 2:
					activity.scrollView.scrollTo(0,  MainActivity.characterStats.weaponsScreenY);
					break;
				case 3:
					activity.scrollView.scrollTo(0,  MainActivity.characterStats.armourScreenY);
					break;
				case 4:
					activity.scrollView.scrollTo(0,  MainActivity.characterStats.spellsScreenY);
					break;
				case 5:
					activity.scrollView.scrollTo(0,  MainActivity.characterStats.featsScreenY);
					break;
				case 6:
					activity.scrollView.scrollTo(0,  MainActivity.characterStats.itemsScreenY);
					break;
				default:
					break;
			}
		}
		catch(Exception ex)
		{
			
		}
	}
}

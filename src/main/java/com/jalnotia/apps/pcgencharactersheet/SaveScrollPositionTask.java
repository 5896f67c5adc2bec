/*
 * Records how far the scroll view is scrolled for the current page, then starts the activity's
 * background task. TabChangeCallback posts it to the scroll view when scrolling stops.
 */
package com.jalnotia.apps.pcgencharactersheet;

class SaveScrollPositionTask implements Runnable
{
	final TabChangeCallback callback;
	
	SaveScrollPositionTask(TabChangeCallback _callback)
	{
		callback = _callback;
	}
	
	@Override
	public void run() 
	{
		try
		{
			// Index-to-field mapping matches RestoreScrollPositionTask, so a saved offset is
			// restored to the same page. Indices outside 0 to 6 save nothing.
			switch(Integer.valueOf(MainActivity.getPageIndex()))
			{
				case 0:
					MainActivity.characterStats.characterScreenY = callback.activity.scrollView.getScrollY(); 
					break;
				case 1:
					MainActivity.characterStats.skillsScreenY = callback.activity.scrollView.getScrollY();
					break;
				case 2:
					MainActivity.characterStats.weaponsScreenY = callback.activity.scrollView.getScrollY();
					break;
				case 3:
					MainActivity.characterStats.armourScreenY = callback.activity.scrollView.getScrollY();
					break;
				case 4:
					MainActivity.characterStats.spellsScreenY = callback.activity.scrollView.getScrollY();
					break;
				case 5:
					MainActivity.characterStats.featsScreenY = callback.activity.scrollView.getScrollY();
					break;
				case 6:
					MainActivity.characterStats.itemsScreenY = callback.activity.scrollView.getScrollY();
					break;
				default:
					break;
			}
		}
		catch(Exception ex)
		{
			
		}
		
		// Kept in its own try so the background task still starts when saving the position fails.
		try
		{
			callback.activity.startBackgroundTask();
		}
		catch (Exception e) 
		{
			
		}
	}
}

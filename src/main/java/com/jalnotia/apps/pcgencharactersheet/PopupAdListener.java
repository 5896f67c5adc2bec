package com.jalnotia.apps.pcgencharactersheet;

///<EM>
///Ad listener that shows the popup ad once the counter has reached 5 and popups are enabled
///</EM>
class PopupAdListener extends com.google.android.gms.ads.AdListener
{
	///<SUMMARY>
	///An instance of the main activity class that we can use to call methods in the MainActivity
	///</SUMMARY>
	final MainActivity activity;

	/**
	 * The listener keeps this activity so that onAdLoaded() can call showAdIfLoaded on it.
	 */
	PopupAdListener(MainActivity _activity)
	{
		activity = _activity;
	}

	///<EM>
	///Resets the counter and shows the popup ad when the counter has reached 5 and popups are enabled
	///</EM> 
	@Override
	public void onAdLoaded()
	{
		// The ad is shown only when both conditions hold. Below 5, the tab listeners still see the
		// counter at 3 and 4.
		if(MainActivity.selectedIndex >= 5 && MainActivity.currentState.showPopups)
		{
			// The counter is reset before showing, so the next popup needs the counter to climb
			// back to 5.
			MainActivity.selectedIndex = 0;
			activity.showAdIfLoaded();
		}
	}
}

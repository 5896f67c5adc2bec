package com.jalnotia.apps.pcgencharactersheet;

import com.jalnotia.apps.pcgencharactersheet.Menu.OnScrollStoppedListener;

class TabChangeCallback implements OnScrollStoppedListener
{
	final MainActivity activity;
	
	TabChangeCallback(MainActivity _activity)
	{
		activity = _activity;
	}
	
	@Override
	public void onScrollStopped()
	{
		//Save the scroll position and start the background task on the scroll view's thread
		SaveScrollPositionTask task = new SaveScrollPositionTask(this);
		// post queues the task on the view's message queue instead of running it inside this
		// callback.
		activity.scrollView.post(task);
	}
}

package com.jalnotia.apps.pcgencharactersheet;

import android.view.MotionEvent;
import android.view.View;

import com.jalnotia.apps.pcgencharactersheet.Menu.StopNotifyScrollView;

class MenuTouchListener implements View.OnTouchListener
{
	final MainActivity activity;
	
	MenuTouchListener(MainActivity _activity)
	{
		activity = _activity;
	}
	
	public boolean onTouch(View v, MotionEvent event) 
	{
		//Note: We want to start a scroll check if this is the last finger up.
		if(event.getAction() == MotionEvent.ACTION_UP)
		{
			((StopNotifyScrollView)activity.scrollView).beginScrollCheck();
		}
		// Returning false leaves the event unconsumed, so the scroll view still handles the touch
		// itself.
		return false;
	}
}

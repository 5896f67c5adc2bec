/*
 * ScrollView that reports when scrolling stops. beginScrollCheck saves the offset and posts a
 * ScrollStopRunnable, which rechecks every scrollCheckDelay milliseconds until the offset holds
 * still and then calls the listener set here. The fields are package-private so that runnable can
 * use them.
 */
package com.jalnotia.apps.pcgencharactersheet.Menu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class StopNotifyScrollView extends ScrollView {
	Runnable scrollCheckTask;
	int lastScrollY;
	OnScrollStoppedListener scrollStoppedListener;
	int scrollCheckDelay = 100;

	public StopNotifyScrollView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		scrollCheckTask = new ScrollStopRunnable(this);
	}

	/**
	 * Nothing polls until this is called, and each call posts one more check.
	 */
	public void beginScrollCheck() {
		lastScrollY = getScrollY();
		postDelayed(scrollCheckTask, scrollCheckDelay);
	}

	public void setOnScrollStoppedListener(
			final OnScrollStoppedListener onScrollStoppedListener) {
		scrollStoppedListener = onScrollStoppedListener;
	}
}

/*
 * Polling step for StopNotifyScrollView. Each run compares the saved scroll offset with the
 * current one and notifies the listener when they match; otherwise it saves the new offset and
 * schedules itself again.
 */
package com.jalnotia.apps.pcgencharactersheet.Menu;

class ScrollStopRunnable implements java.lang.Runnable {
	final StopNotifyScrollView scrollView;

	ScrollStopRunnable(final StopNotifyScrollView scrollView) {
		this.scrollView = scrollView;
	}

	@Override
	public void run() {
		final int currentScrollY = scrollView.getScrollY();
		// With the default 100 ms delay, offsets 0, then 40, then 40 give one repost and a notice
		// about 200 ms after the check began.
		if ((scrollView.lastScrollY - currentScrollY) == 0) {
			if (scrollView.scrollStoppedListener != null) {
				scrollView.scrollStoppedListener.onScrollStopped();
			}
		} else {
			scrollView.lastScrollY = scrollView.getScrollY();
			scrollView.postDelayed(scrollView.scrollCheckTask,
					scrollView.scrollCheckDelay);
		}
	}
}

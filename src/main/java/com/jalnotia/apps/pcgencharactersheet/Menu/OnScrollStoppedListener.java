/*
 * Callback that StopNotifyScrollView fires once its scroll position stops changing between checks.
 */
package com.jalnotia.apps.pcgencharactersheet.Menu;

public interface OnScrollStoppedListener {
	void onScrollStopped();
}

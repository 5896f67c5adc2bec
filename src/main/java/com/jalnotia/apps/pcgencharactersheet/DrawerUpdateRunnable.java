package com.jalnotia.apps.pcgencharactersheet;

class DrawerUpdateRunnable implements Runnable {

	final NavigationDrawerFragment fragment;
	
	DrawerUpdateRunnable(NavigationDrawerFragment fragment) {
		this.fragment = fragment;
	}
	
	/**
	 * Calls drawerToggle.refresh() only when this runnable is run; the fragment is held until
	 * then.
	 */
	@Override
	public void run() {
		fragment.drawerToggle.refresh();
	}
	
}

package com.jalnotia.apps.pcgencharactersheet;

class DrawerUpdateRunnable implements Runnable {

	final NavigationDrawerFragment fragment;
	
	DrawerUpdateRunnable(NavigationDrawerFragment fragment) {
		this.fragment = fragment;
	}
	
	/**
	 * Calls drawerToggle.syncState() only when this runnable is run; the fragment is held until
	 * then.
	 */
	@Override
	public void run() {
		fragment.drawerToggle.syncState();
	}
	
}

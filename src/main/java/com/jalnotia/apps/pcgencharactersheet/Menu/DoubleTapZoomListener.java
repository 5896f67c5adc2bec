package com.jalnotia.apps.pcgencharactersheet.Menu;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A double tap zooms the table in at the tapped point, or back out when it is zoomed.
 */
class DoubleTapZoomListener extends GestureDetector.SimpleOnGestureListener {
	final ArmorTable table;

	DoubleTapZoomListener(final ArmorTable table) {
		this.table = table;
	}

	@Override
	public boolean onDoubleTap(final MotionEvent e) {
		if (table.getZoom() > 1f) {
			table.zoom(1f, e.getX(), e.getY());
		} else {
			table.zoom(ArmorTable.DOUBLE_TAP_ZOOM, e.getX(), e.getY());
		}
		return true;
	}
}

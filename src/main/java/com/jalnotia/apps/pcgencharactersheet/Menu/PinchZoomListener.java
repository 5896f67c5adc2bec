package com.jalnotia.apps.pcgencharactersheet.Menu;

import android.view.ScaleGestureDetector;

/**
 * Pinch zoom of the table around the pinch's focus.
 */
class PinchZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
	final ArmorTable table;

	PinchZoomListener(final ArmorTable table) {
		this.table = table;
	}

	@Override
	public boolean onScaleBegin(final ScaleGestureDetector detector) {
		// Keeps the scroll view from taking the two-finger gesture as a scroll.
		if (table.getParent() != null) {
			table.getParent().requestDisallowInterceptTouchEvent(true);
		}
		return true;
	}

	@Override
	public boolean onScale(final ScaleGestureDetector detector) {
		table.zoom(table.getZoom() * detector.getScaleFactor(), detector.getFocusX(),
				detector.getFocusY());
		return true;
	}
}

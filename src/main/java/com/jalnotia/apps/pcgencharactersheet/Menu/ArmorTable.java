package com.jalnotia.apps.pcgencharactersheet.Menu;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds a page's content inside its scroll view and zooms it. A double tap zooms in at the tapped
 * point and back out; pinch zoom works only when enabled. Touches are only observed here, so the
 * page's cells and the scroll view still get them.
 */
public class ArmorTable extends FrameLayout {
	static final float MIN_SCALE = 1f;
	static final float DOUBLE_TAP_SCALE = 2f;
	static final float MAX_SCALE = 3f;

	final GestureDetector gestureDetector;
	final ScaleGestureDetector scaleDetector;
	boolean pinchEnabled;

	public ArmorTable(final Context context) {
		super(context);
		gestureDetector = new GestureDetector(context, new DoubleTapZoomListener(this));
		scaleDetector = new ScaleGestureDetector(context, new PinchZoomListener(this));
	}

	public void setPinchEnabled(final boolean pinchEnabled) {
		this.pinchEnabled = pinchEnabled;
	}

	float getZoom() {
		return getChildCount() > 0 ? getChildAt(0).getScaleX() : MIN_SCALE;
	}

	/**
	 * Scales the content. The pivot is set to (x, y) only while the content is unzoomed, so a zoom
	 * already in place does not jump.
	 */
	void zoom(final float scale, final float x, final float y) {
		final float newScale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
		for (int i = 0; i < getChildCount(); i++) {
			final View child = getChildAt(i);
			if (child.getScaleX() == MIN_SCALE) {
				child.setPivotX(x - child.getLeft());
				child.setPivotY(y - child.getTop());
			}
			child.setScaleX(newScale);
			child.setScaleY(newScale);
		}
	}

	@Override
	public boolean dispatchTouchEvent(final MotionEvent ev) {
		if (pinchEnabled) {
			scaleDetector.onTouchEvent(ev);
		}
		gestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Keeps receiving the gesture when it starts outside any cell, so a double tap there is seen.
	 * The scroll view still takes over drags.
	 */
	@Override
	public boolean onTouchEvent(final MotionEvent ev) {
		return true;
	}
}

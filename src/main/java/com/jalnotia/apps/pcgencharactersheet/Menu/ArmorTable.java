package com.jalnotia.apps.pcgencharactersheet.Menu;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

import com.jalnotia.apps.pcgencharactersheet.MainActivity;

/**
 * Holds a page's content inside its scroll view. The page is built MainActivity.getScreenWidth()
 * wide, which is wider than the screen, and is shown scaled to fit the width. A double tap zooms
 * in at the tapped point and back out; pinch zoom works only when enabled. Touches are only
 * observed here, so the page's cells and the scroll view still get them.
 */
public class ArmorTable extends FrameLayout {
	static final float DOUBLE_TAP_ZOOM = 2f;
	static final float MAX_ZOOM = 3f;

	final GestureDetector gestureDetector;
	final ScaleGestureDetector scaleDetector;
	boolean pinchEnabled;
	/** The page's scale against its fit to the width: 1 shows the whole width. */
	float zoom = 1f;
	/** Where the page's left edge lies, in the table's pixels (0 or less). */
	float offsetX;

	public ArmorTable(final Context context) {
		super(context);
		gestureDetector = new GestureDetector(context, new DoubleTapZoomListener(this));
		scaleDetector = new ScaleGestureDetector(context, new PinchZoomListener(this));
	}

	public void setPinchEnabled(final boolean pinchEnabled) {
		this.pinchEnabled = pinchEnabled;
	}

	float getZoom() {
		return zoom;
	}

	private float scale() {
		if (getChildCount() == 0 || getChildAt(0).getMeasuredWidth() == 0) {
			return 1f;
		}
		return zoom * getMeasuredWidth() / getChildAt(0).getMeasuredWidth();
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		final int width = MeasureSpec.getSize(widthMeasureSpec);
		final int pageWidth = Math.max(width, MainActivity.getScreenWidth());
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			final View child = getChildAt(i);
			child.measure(MeasureSpec.makeMeasureSpec(pageWidth, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			height = Math.max(height, child.getMeasuredHeight());
		}
		setMeasuredDimension(width, (int) Math.ceil(height * zoom * width / pageWidth));
	}

	@Override
	protected void onLayout(final boolean changed, final int left, final int top, final int right,
			final int bottom) {
		final float scale = scale();
		for (int i = 0; i < getChildCount(); i++) {
			final View child = getChildAt(i);
			child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
			child.setPivotX(0);
			child.setPivotY(0);
			child.setScaleX(scale);
			child.setScaleY(scale);
			child.setTranslationX(offsetX);
		}
	}

	/**
	 * Scales the page to the given zoom, keeping the page's point under (x, y) in place: across by
	 * moving the page, down by scrolling the scroll view that holds the table.
	 */
	void zoom(final float newZoom, final float x, final float y) {
		final float oldScale = scale();
		zoom = Math.max(1f, Math.min(MAX_ZOOM, newZoom));
		final float newScale = scale();
		final float pageX = (x - offsetX) / oldScale;
		final float pageWidth = getChildCount() > 0 ? getChildAt(0).getMeasuredWidth() * newScale : 0;
		offsetX = Math.max(getWidth() - pageWidth, Math.min(0, x - pageX * newScale));
		if (getParent() instanceof View) {
			((View) getParent()).scrollBy(0, Math.round(y / oldScale * (newScale - oldScale)));
		}
		requestLayout();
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

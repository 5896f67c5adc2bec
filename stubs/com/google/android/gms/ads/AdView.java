// Stand-in for the mobile ads library's banner (not the real library): an empty view that takes a
// size, a unit id and requests, and loads nothing, so the banner area stays empty. destroy(),
// pause() and resume() are the lifecycle forwards MainActivity calls from onDestroy, onPause and
// onResume; there is nothing to release, pause or resume.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize size) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
	}

	public void destroy() {
	}

	public void pause() {
	}

	public void resume() {
	}
}

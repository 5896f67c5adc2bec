// Stand-in for the mobile ads library's banner view base (not the real library): an empty view
// that never shows an advert. a(), b() and c() are the lifecycle forwards MainActivity calls from
// onDestroy, onPause and onResume; there is nothing to release, pause or resume.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class f extends FrameLayout {

	public f(Context context) {
		super(context);
	}

	public void a() {
	}

	public void b() {
	}

	public void c() {
	}
}

// Stand-in for the mobile ads library's banner (not the real library): it takes a size, a unit id
// and requests, and loads nothing, so the banner area stays empty.
package com.google.android.gms.ads;

import android.content.Context;

public class AdView extends f {

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize size) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
	}
}

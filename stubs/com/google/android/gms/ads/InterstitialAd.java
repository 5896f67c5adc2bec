// Stand-in for the mobile ads library's popup advert (not the real library): no advert ever
// loads, so the listener is never told of one.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd extends g {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(a_2 listener) {
	}

	public void loadAd(AdRequest request) {
	}
}

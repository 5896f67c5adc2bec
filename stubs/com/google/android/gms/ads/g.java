// Stand-in for the mobile ads library's popup (interstitial) advert base (not the real library):
// a() answers whether an advert is loaded, and none ever is; b() would show it.
package com.google.android.gms.ads;

public class g {

	public boolean a() {
		return false;
	}

	public void b() {
	}
}

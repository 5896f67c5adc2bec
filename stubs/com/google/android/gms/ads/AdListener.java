// Stand-in for the mobile ads library's advert listener (not the real library): onAdLoaded() is
// the "advert loaded" callback, which the stand-in adverts never make.
package com.google.android.gms.ads;

public class AdListener {

	public void onAdLoaded() {
	}
}

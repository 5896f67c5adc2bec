// Stand-in for the file-sharing service's chooser result (not the real library): it reads the
// result Intent that the chooser returned and gives back the chosen file's Uri.
package com.dropbox.chooser.android;

import android.content.Intent;
import android.net.Uri;

public class a {
	private final Uri link;

	public a(Intent result) {
		link = result.getData();
	}

	public Uri a() {
		return link;
	}
}

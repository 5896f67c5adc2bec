// Stand-in for the file-sharing service's chooser (not the real library): its Result reads the
// result Intent that the chooser returned and gives back the chosen file's Uri.
package com.dropbox.chooser.android;

import android.content.Intent;
import android.net.Uri;

public class DbxChooser {

	public static class Result {
		private final Uri link;

		public Result(Intent result) {
			link = result.getData();
		}

		public Uri getLink() {
			return link;
		}
	}
}

// Stand-in for the cloud-storage client library's file picker (not the real library): it asks the
// device for a document of the given types. Its result is to carry the chosen file's DriveId under
// "response_drive_id".
package com.google.android.gms.drive;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;

import com.google.android.gms.common.api.GoogleApiClient;

public class OpenFileActivityBuilder {
	private String[] mimeTypes = new String[0];

	public OpenFileActivityBuilder setMimeType(String[] mimeTypes) {
		this.mimeTypes = mimeTypes;
		return this;
	}

	public IntentSender build(GoogleApiClient client) {
		Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("*/*")
				.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
		return PendingIntent.getActivity(client.getContext(), 1, pick, PendingIntent.FLAG_IMMUTABLE)
				.getIntentSender();
	}
}

// Stand-in for the cloud-storage client library (not the real library): hands out a file by its
// id, and the file picker. A ContentsResult is the "contents opened" result: its status says
// whether the file could be read.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public class DriveApi {

	public DriveFile getFile(GoogleApiClient client, DriveId id) {
		return new DriveFile(id);
	}

	public OpenFileActivityBuilder newOpenFileActivityBuilder() {
		return new OpenFileActivityBuilder();
	}

	public static class ContentsResult implements Result {
		private final byte[] contents;

		ContentsResult(byte[] contents) {
			this.contents = contents;
		}

		public Status getStatus() {
			return new Status(contents != null);
		}

		public Contents getContents() {
			return new Contents(contents);
		}
	}
}

// Stand-in for the cloud-storage client library (not the real library): hands out a file by its
// id, and the file picker.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.ApiClient;

public class DriveApi {

	public DriveFile a(ApiClient client, DriveId id) {
		return new DriveFile(id);
	}

	public FilePicker a() {
		return new FilePicker();
	}
}

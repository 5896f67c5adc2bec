// Stand-in for the cloud-storage client library's file handle (not the real library): opening it
// reads the file on this machine that its DriveId names, reporting progress to the listener, and
// hands the contents to the callback.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.ApiClient;
import com.google.android.gms.common.api.q;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class DriveFile {
	private final DriveId id;

	DriveFile(DriveId id) {
		this.id = id;
	}

	public Request a(ApiClient client, int mode, f progress) {
		return new Request(client, progress);
	}

	public class Request {
		private final ApiClient client;
		private final f progress;

		Request(ApiClient client, f progress) {
			this.client = client;
			this.progress = progress;
		}

		public void a(q callback) {
			byte[] contents = null;
			if (client.isConnected()) {
				try {
					contents = read();
				} catch (IOException e) {
					contents = null;
				}
			}
			callback.a(new d(contents));
		}

		private byte[] read() throws IOException {
			java.io.File file = new java.io.File(id.path);
			long expected = file.length();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			InputStream in = new FileInputStream(file);
			try {
				byte[] buffer = new byte[8192];
				int count;
				while ((count = in.read(buffer)) != -1) {
					bytes.write(buffer, 0, count);
					progress.a(bytes.size(), expected);
				}
			} finally {
				in.close();
			}
			return bytes.toByteArray();
		}
	}
}

// Stand-in for the cloud-storage client library's file handle (not the real library): opening it
// reads the file on this machine that its DriveId names, reporting progress to the listener, and
// hands the contents to the callback.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class DriveFile {
	public static final int MODE_READ_ONLY = 268435456;

	public interface DownloadProgressListener {
		void onProgress(long bytesDownloaded, long bytesExpected);
	}

	private final DriveId id;

	DriveFile(DriveId id) {
		this.id = id;
	}

	/**
	 * This stub ignores the mode and reads the whole file synchronously inside setResultCallback;
	 * the library honours the mode and delivers results asynchronously.
	 */
	public PendingResult<DriveApi.ContentsResult> openContents(GoogleApiClient client, int mode, DownloadProgressListener progress) {
		return new Request(client, progress);
	}

	class Request implements PendingResult<DriveApi.ContentsResult> {
		private final GoogleApiClient client;
		private final DownloadProgressListener progress;

		Request(GoogleApiClient client, DownloadProgressListener progress) {
			this.client = client;
			this.progress = progress;
		}

		public void setResultCallback(ResultCallback<DriveApi.ContentsResult> callback) {
			byte[] contents = null;
			if (client.isConnected()) {
				try {
					contents = read();
				} catch (IOException e) {
					contents = null;
				}
			}
			callback.onResult(new DriveApi.ContentsResult(contents));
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
					progress.onProgress(bytes.size(), expected);
				}
			} finally {
				in.close();
			}
			return bytes.toByteArray();
		}
	}
}

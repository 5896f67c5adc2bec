// Stand-in for the cloud-storage client library (not the real library): told how many of a file's
// bytes have been read so far, and how many there are.
package com.google.android.gms.drive;

public interface f {
	void a(long bytesDownloaded, long bytesExpected);
}

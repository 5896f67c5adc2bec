// Stand-in for the cloud-storage client library (not the real library): whether a request
// succeeded.
package com.google.android.gms.common.api;

public class Status {
	private final boolean success;

	public Status(boolean success) {
		this.success = success;
	}

	public boolean isSuccess() {
		return success;
	}
}

// Stand-in for the cloud-storage client library (not the real library): a request whose result
// is handed to the callback set on it.
package com.google.android.gms.common.api;

public interface PendingResult<R extends Result> {
	void setResultCallback(ResultCallback<R> callback);
}

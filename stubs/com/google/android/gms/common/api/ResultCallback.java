// Stand-in for the cloud-storage client library (not the real library): the callback that
// receives a request's result.
package com.google.android.gms.common.api;

public interface ResultCallback<R extends Result> {
	void onResult(R result);
}

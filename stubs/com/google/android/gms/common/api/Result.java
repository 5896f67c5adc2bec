// Stand-in for the cloud-storage client library (not the real library): the result that a
// ResultCallback receives; its status tells whether the request succeeded.
package com.google.android.gms.common.api;

public interface Result {
	Status getStatus();
}

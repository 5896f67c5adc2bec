// Stand-in for the cloud-storage client library (not the real library): the result type that a
// q callback receives.
package com.google.android.gms.common.api;

public interface p {
}

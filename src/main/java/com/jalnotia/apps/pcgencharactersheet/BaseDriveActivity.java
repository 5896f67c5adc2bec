package com.jalnotia.apps.pcgencharactersheet;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Base of the Drive import screen. It builds the Drive client, connects it while the activity is
 * resumed and disconnects it when paused; onConnected runs once the client is connected.
 */
public abstract class BaseDriveActivity extends Activity implements GoogleApiClient.ConnectionCallbacks {

	private GoogleApiClient googleApiClient;

	@Override
	protected void onResume() {
		super.onResume();
		if (googleApiClient == null) {
			googleApiClient = new GoogleApiClient(this, this);
		}
		googleApiClient.connect();
	}

	@Override
	protected void onPause() {
		if (googleApiClient != null) {
			googleApiClient.disconnect();
		}
		super.onPause();
	}

	@Override
	public void onConnected(Bundle connectionHint) {
	}

	public GoogleApiClient getGoogleApiClient() {
		return googleApiClient;
	}

	void showMessage(String message) {
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}
}

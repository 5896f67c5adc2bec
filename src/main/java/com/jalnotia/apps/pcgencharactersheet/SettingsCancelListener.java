package com.jalnotia.apps.pcgencharactersheet;

class SettingsCancelListener implements android.content.DialogInterface.OnCancelListener {
/** Handle the cancellation of the settings dialog */

	private final boolean linkStatAdjs;
	private final boolean showPopups;
	private final boolean keepDisplayOn;
	private final boolean pinchEnabled;
	private final boolean criticalFocus;
	final NavigationDrawerFragment fragment;
	/**
	 * The five flags are compared with the current state when the dialog is cancelled.
	 */
	SettingsCancelListener(NavigationDrawerFragment nf, boolean _a, boolean _b, boolean _c, boolean _d, boolean _e) { fragment = nf; linkStatAdjs = _a; showPopups = _b; keepDisplayOn = _c; pinchEnabled = _d; criticalFocus = _e; }
	
	@Override
	public void onCancel(android.content.DialogInterface dialog) {
		// A change in any of these four settings triggers a background restart. A change in
		// criticalFocus alone shows the toast and is saved, without a restart.
		if ((linkStatAdjs != MainActivity.currentState.linkStatAdjs) || (showPopups != MainActivity.currentState.showPopups) || (keepDisplayOn != MainActivity.currentState.keepDisplayOn) || (pinchEnabled != MainActivity.currentState.pinchEnabled)) {

			try {
				Thread th = new SettingsApplyThread(this);
				// The toast is shown on this thread before the worker starts.
				android.widget.Toast.makeText(fragment.getActivity(), "Updating settings", android.widget.Toast.LENGTH_SHORT).show();
				th.start();
			} catch(Exception e) {  }
		} else if (criticalFocus != MainActivity.currentState.criticalFocus) { android.widget.Toast.makeText(fragment.getActivity(), "Updating settings", android.widget.Toast.LENGTH_SHORT).show(); fragment.startWorker(); }
	}
}

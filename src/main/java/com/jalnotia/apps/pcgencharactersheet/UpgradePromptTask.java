/*
 * Shows a full-window upgrade image through AsyncTask's progress path: doInBackground calls
 * requestProgress, whose publishProgress makes AsyncTask run onProgressUpdate on the main thread,
 * which then builds the dialog in showUpgradeDialog.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalnotia.apps.herolabcharactersheetlite.R;

class UpgradePromptTask extends AsyncTask<Void, Void, Void> {
	final MainActivity activity;
	
	UpgradePromptTask(final MainActivity activity) {
		this.activity = activity;
	}

	protected void showUpgradeDialog(Void... value) {
		super.onProgressUpdate(value);
		
		Dialog upgradeDialog = new Dialog(activity);
		upgradeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// compactMode, which SectionFragment sets when the app name contains "hero", picks the
		// hlupgrade image; otherwise pcgenupgrade fills the untitled dialog.
		if (!MainActivity.compactMode) {
			ImageView iv = new ImageView(activity);
			Drawable d = activity.getResources().getDrawable(R.drawable.pcgenupgrade);
			iv.setImageDrawable(d);
			upgradeDialog.addContentView(iv, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		} else {
			ImageView iv = new ImageView(activity);
			Drawable d = activity.getResources().getDrawable(R.drawable.hlupgrade);
			iv.setImageDrawable(d);
			upgradeDialog.addContentView(iv, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		}
		upgradeDialog.show();
	}

	protected Void requestProgress(Void... value) {
		publishProgress();
		return null;
	}

	@Override
	protected Void doInBackground(Void... voids) {

		Void v = requestProgress(voids);

		return v;
	}

	@Override
	protected void onProgressUpdate(Void... value) {
		showUpgradeDialog(value);

	}
}

/*
 * Handles a tap on the bull rush maneuver text. It points the shared maneuver roll button at a
 * bull rush roll, highlights bull rush among the six maneuver texts, and stores 5 in
 * characterStats.currentCmb so that DexterityAdjustListener2 can replay this choice.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalnotia.apps.herolabcharactersheetlite.R;

class CmbBullRushListener2 implements View.OnClickListener {

	/**
	 * Kept so that the click listener built here can reach the activity through
	 * parent.sheet.activity.
	 */
	final DexterityAdjustListener2 parent;

	private final ImageButton cmbBullRushButton;

	private final TextView cmbGrappleText;

	private final TextView cmbTripText;

	private final TextView cmbDisarmText;

	private final TextView cmbSunderText;

	private final TextView cmbBullRushText;

	private final TextView cmbOverrunText;

	CmbBullRushListener2(final DexterityAdjustListener2 parent,final ImageButton cmbBullRushButton, final TextView cmbGrappleText,
			final TextView cmbTripText, final TextView cmbDisarmText, final TextView cmbSunderText, final TextView cmbBullRushText,
			final TextView cmbOverrunText) {
		this.parent = parent;
		this.cmbBullRushButton = cmbBullRushButton;
		this.cmbGrappleText = cmbGrappleText;
		this.cmbTripText = cmbTripText;
		this.cmbDisarmText = cmbDisarmText;
		this.cmbSunderText = cmbSunderText;
		this.cmbBullRushText = cmbBullRushText;
		this.cmbOverrunText = cmbOverrunText;
	}

	@Override
	public void onClick(View v) {
		// The bonus is worked out now and fixed in the new listener until the next tap, e.g.
		// cmbBullRush 4, cmbStatBonus -1 and cmbAdj 0 roll at 3.
		cmbBullRushButton.setOnClickListener(new CmbBullRushClickListener2(this, "CMB Bull Rush roll",
				MainActivity.characterStats.cmbBullRush+MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj));

		// With no adjustment in effect, the chosen text gets the accent colour. Otherwise it gets
		// the bordered drawable, and the other five go grey.
		if (MainActivity.characterStats.cmbAdj == 0 && MainActivity.cmbStatBonus == 0) {
			cmbGrappleText.setBackgroundColor(Color.GRAY);
			cmbTripText.setBackgroundColor(Color.GRAY);
			cmbDisarmText.setBackgroundColor(Color.GRAY);
			cmbSunderText.setBackgroundColor(Color.GRAY);
			cmbBullRushText.setBackgroundColor(MainActivity.getAccentColor());
			cmbOverrunText.setBackgroundColor(Color.GRAY);
		}
		else {
			cmbGrappleText.setBackgroundColor(Color.GRAY);
			cmbTripText.setBackgroundColor(Color.GRAY);
			cmbDisarmText.setBackgroundColor(Color.GRAY);
			cmbSunderText.setBackgroundColor(Color.GRAY);
			cmbBullRushText.setBackgroundDrawable(parent.sheet.activity.getResources().getDrawable(R.drawable.bluebackwithgreyborder));
			cmbOverrunText.setBackgroundColor(Color.GRAY);
		}

		// 5 is the value the replay switch in DexterityAdjustListener2 maps back to a click on the
		// bull rush text.
		MainActivity.characterStats.currentCmb = 5;
		// If startBackgroundTask throws, invalidate is skipped.
		try {
			parent.sheet.activity.startBackgroundTask();
			v.invalidate();
		}
		catch (Exception ignored) {
		}
	}
}

/*
 * Handles a tap on the bull rush maneuver row. It rebinds the shared roll button to roll bull
 * rush, highlights that row, and records the choice in the shared character stats.
 * DexterityChangeListener creates it with the toggle button and the six maneuver views, and
 * replays it through performClick after recomputing bonuses. For that reason the bonus is read
 * from MainActivity's static state at click time rather than stored.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalnotia.apps.herolabcharactersheetlite.R;

class BullRushSelectListener2 implements View.OnClickListener {

	/**
	 * As wired in DexterityChangeListener, the six row fields receive the grapple, trip, disarm,
	 * sunder, bull rush and overrun views in that order, whatever their names say.
	 */
	private final ImageButton bullRushRollButton;
	private final TextView attackRowView;
	private final TextView statRowView;
	private final TextView grappleRowView;
	private final TextView disarmRowView;
	private final TextView bullRushRowView;
	private final TextView overrunRowView;
	final DexterityChangeListener owner;
	
	BullRushSelectListener2(final DexterityChangeListener owner,
			final ImageButton bullRushRollButton,
			final TextView attackRowView,
			final TextView statRowView, final TextView grappleRowView,
			final TextView disarmRowView, final TextView bullRushRowView,
			final TextView overrunRowView) {
		this.owner = owner;
		this.bullRushRollButton = bullRushRollButton;
		this.attackRowView = attackRowView;
		this.statRowView = statRowView;
		this.grappleRowView = grappleRowView;
		this.disarmRowView = disarmRowView;
		this.bullRushRowView = bullRushRowView;
		this.overrunRowView = overrunRowView;
	}

	@Override
	public void onClick(final View v) {
		// The bonus is cmbBullRush + cmbStatBonus + cmbAdj as they stand at click time, e.g. 6 +
		// -1 + 2 gives a roll at +7.
		this.bullRushRollButton.setOnClickListener(new BullRushRollListener2(this,"CMB Bull Rush roll",(MainActivity.characterStats.cmbBullRush+ MainActivity.cmbStatBonus+MainActivity.characterStats.cmbAdj)));
		// The accent colour marks the row only when both the stat bonus and the CMB adjustment are
		// zero; otherwise the bordered drawable marks it as adjusted.
		if (MainActivity.characterStats.cmbAdj == 0 && MainActivity.cmbStatBonus == 0){
			this.attackRowView.setBackgroundColor(Color.GRAY);
			this.statRowView.setBackgroundColor(Color.GRAY);
			this.grappleRowView.setBackgroundColor(Color.GRAY);
			this.disarmRowView.setBackgroundColor(Color.GRAY);
			this.bullRushRowView.setBackgroundColor(MainActivity.getAccentColor());
			this.overrunRowView.setBackgroundColor(Color.GRAY);
		} else {
			this.attackRowView.setBackgroundColor(Color.GRAY);
			this.statRowView.setBackgroundColor(Color.GRAY);
			this.grappleRowView.setBackgroundColor(Color.GRAY);
			this.disarmRowView.setBackgroundColor(Color.GRAY);
			this.bullRushRowView.setBackgroundDrawable(this.owner.host.activity.getResources().getDrawable(R.drawable.bluebackwithgreyborder));
			this.overrunRowView.setBackgroundColor(Color.GRAY);
		}
		// 5 is the value DexterityChangeListener's switch maps back to the bull rush view when it
		// replays the selection.
		MainActivity.characterStats.currentCmb = 5;
		try {
			this.owner.host.activity.startBackgroundTask();
			v.invalidate();
		} catch (Exception ignored) {

		}
	}
}

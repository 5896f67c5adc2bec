/*
 * Builds and shows the dialog for changing the temporary strength score when its button is
 * clicked. It keeps the strength, melee, CMB and CMD views passed in by the caller and hands them,
 * together with a new NumberPicker and the new Dialog, to three listeners:
 * StrengthAdjustApplyListener on "+", StatRecalcListener on "-", and StatsRefresher on the reset
 * button. A fresh dialog and picker are made on each click, so no picker value carries over
 * between openings.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.NumberPicker;
import android.widget.TextView;

//Opens a dialog to raise, lower or reset the temporary strength score

class StrengthAdjustDialogButtons implements OnClickListener {

	/**
	 * Views forwarded to the dialog's listeners; the seven CMB views from cmbDirtyTrick on reach
	 * only the "+" listener.
	 */
	private final TextView	strengthScoreText, strengthModText, cmbAttackTotalText, meleeAttackText, cmbAttackStatText, meleeTotalText, cmbGrappleText, cmbTripText, cmbDisarmText, cmbSunderText, cmbBullRushText, cmbOverrunText, cmdGrappleText,
			cmdTripText, cmdDisarmText, cmdSunderText, cmdBullRushText, cmdOverrunText, cmbDirtyTrickText, cmbFeintText, cmbPushText, cmbPullText, cmbRepositionText, cmbStealText, cmbDragText;
	private final ImageButton	strengthCheckButton, meleeRollButton, cmbCheckButton, adjustButton;

	/**
	 * Owning activity; StrengthAdjustApplyListener reads it through owner.activity for drawables,
	 * text scaling and the background task.
	 */
	final MainActivity			activity;

	/**
	 * Only stores references; nothing is built until onClick.
	 */
	StrengthAdjustDialogButtons(MainActivity activity, TextView strengthScoreTextIn, TextView strengthModTextIn, ImageButton strengthCheckButtonIn, TextView meleeTotalTextIn, TextView meleeAttackTextIn, ImageButton meleeRollButtonIn, TextView cmbAttackTotalTextIn,
			TextView cmbAttackStatTextIn, ImageButton cmbCheckButtonIn, TextView gcmbGrappleTextIn, TextView cmbTripTextIn, TextView cmbDisarmTextIn, TextView cmbSunderTextIn, TextView cmbBullRushTextIn, TextView cmbOverrunTextIn, TextView cmbDirtyTrickTextIn,
			TextView cmbFeintTextIn, TextView cmbPushTextIn, TextView cmbPullTextIn, TextView cmbRepositionTextIn, TextView cmbStealTextIn, TextView cmbDragTextIn, TextView cmdGrappleTextIn, TextView cmdTripTextIn, TextView cmdDisarmTextIn, TextView cmdSunderTextIn,
			TextView cmdBullRushTextIn, TextView cmdOverrunTextIn, ImageButton adjustButtonIn) {
		this.activity = activity;
		this.strengthScoreText = strengthScoreTextIn;
		this.strengthModText = strengthModTextIn;
		this.strengthCheckButton = strengthCheckButtonIn;
		this.meleeTotalText = meleeTotalTextIn;
		this.meleeAttackText = meleeAttackTextIn;
		this.meleeRollButton = meleeRollButtonIn;
		this.cmbAttackTotalText = cmbAttackTotalTextIn;
		this.cmbAttackStatText = cmbAttackStatTextIn;
		this.cmbCheckButton = cmbCheckButtonIn;
		this.cmbGrappleText = gcmbGrappleTextIn;
		this.cmbTripText = cmbTripTextIn;
		this.cmbDisarmText = cmbDisarmTextIn;
		this.cmbSunderText = cmbSunderTextIn;
		this.cmbBullRushText = cmbBullRushTextIn;
		this.cmbOverrunText = cmbOverrunTextIn;
		this.cmbDirtyTrickText = cmbDirtyTrickTextIn;
		this.cmbFeintText = cmbFeintTextIn;
		this.cmbPushText = cmbPushTextIn;
		this.cmbPullText = cmbPullTextIn;
		this.cmbRepositionText = cmbRepositionTextIn;
		this.cmbStealText = cmbStealTextIn;
		this.cmbDragText = cmbDragTextIn;
		this.cmdGrappleText = cmdGrappleTextIn;
		this.cmdTripText = cmdTripTextIn;
		this.cmdDisarmText = cmdDisarmTextIn;
		this.cmdSunderText = cmdSunderTextIn;
		this.cmdBullRushText = cmdBullRushTextIn;
		this.cmdOverrunText = cmdOverrunTextIn;
		this.adjustButton = adjustButtonIn;
	}

	@Override
	public void onClick(View buttonIn) {
		/**
		 * Dialog code start
		 */
		final Dialog dialog = new Dialog(activity);
		dialog.setTitle("Adjust STR Temporary Score value");

		final LinearLayout layout = activity.createLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.VERTICAL, 0, 0, false);

		// button row layout
		final LinearLayout buttonLayout = activity.createLayout(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.HORIZONTAL, 1, 0, false);

		// Setting number picker values
		final NumberPicker numberPicker = new NumberPicker(activity);
		// A range of 1 to 100 means each press changes the score by at least 1; wrapping lets the
		// wheel roll from 100 back to 1.
		numberPicker.setMinValue(1);
		numberPicker.setMaxValue(100);
		numberPicker.setWrapSelectorWheel(true);
		// Keeps the picker's inner edit field from taking focus, so the value is chosen by
		// scrolling.
		numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

		Button setButton = new Button(activity);
		setButton.setTextColor(Color.WHITE);
		setButton.setBackgroundColor(MainActivity.getAccentColor());
		setButton.setText("+");
		setButton.setTextSize(activity.scaleTextSize(20));
		LayoutParams setLayout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
		setButton.setLayoutParams(setLayout);
		// The same picker instance also goes to the "-" listener, so both read whatever value is
		// showing when pressed.
		setButton.setOnClickListener(new StrengthAdjustApplyListener(this, numberPicker, strengthScoreText, strengthModText, strengthCheckButton, meleeTotalText, meleeAttackText, meleeRollButton, cmbAttackTotalText, cmbAttackStatText, cmbCheckButton,
				cmbGrappleText, cmbTripText, cmbDisarmText, cmbSunderText, cmbBullRushText, cmbOverrunText, cmbDirtyTrickText, cmbFeintText, cmbPushText, cmbPullText, cmbRepositionText, cmbStealText, cmbDragText, cmdGrappleText, cmdTripText,
				cmdDisarmText, cmdSunderText, cmdBullRushText, cmdOverrunText, dialog, adjustButton));

		Button dButton = new Button(activity);
		dButton.setTextColor(Color.WHITE);
		dButton.setBackgroundColor(MainActivity.getAccentColor());
		dButton.setText("-");
		dButton.setTextSize(activity.scaleTextSize(20));
		LayoutParams dLayout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
		dButton.setLayoutParams(dLayout);
		dButton.setOnClickListener(new StatRecalcListener(this, numberPicker, strengthScoreText, strengthModText, strengthCheckButton, meleeTotalText, meleeAttackText, meleeRollButton, cmbAttackTotalText, cmbAttackStatText, cmbCheckButton, cmbGrappleText,
				cmbTripText, cmbDisarmText, cmbSunderText, cmbBullRushText, cmbOverrunText, cmdGrappleText, cmdTripText, cmdDisarmText, cmdSunderText, cmdBullRushText, cmdOverrunText, dialog, adjustButton));

		Button resetButton = new Button(activity);
		resetButton.setTextColor(Color.WHITE);
		resetButton.setBackgroundColor(MainActivity.getAccentColor());
		// The label is fixed when the dialog opens, using the current strengthTemp.
		resetButton.setText(String.format("Reset STR Temporary Score to %d", MainActivity.characterStats.strengthTemp));
		resetButton.setTextSize(activity.scaleTextSize(20));

		LayoutParams resetLayout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
		resetButton.setLayoutParams(resetLayout);
		resetButton.setOnClickListener(new StatsRefresher(this, strengthScoreText, strengthModText, strengthCheckButton, meleeTotalText, meleeAttackText, meleeRollButton, cmbAttackTotalText, cmbAttackStatText, cmbCheckButton, cmbGrappleText, cmbTripText,
				cmbDisarmText, cmbSunderText, cmbBullRushText, cmbOverrunText, cmdGrappleText, cmdTripText, cmdDisarmText, cmdSunderText, cmdBullRushText, cmdOverrunText, dialog, adjustButton));

		// Spacers between the buttons, then filling the layouts
		final TextView spacer1 = activity.createTextView(null, (int) (MainActivity.getScreenWidth() * 0.005), -1, 0, 0, 0, false);
		// Each spacer is half a percent of screen width, e.g. (int) (1080 * 0.005) = 5 pixels.
		final TextView spacer2 = activity.createTextView(null, (int) (MainActivity.getScreenWidth() * 0.005), -1, 0, 0, 0, false);
		try {
			buttonLayout.addView(setButton);
			buttonLayout.addView(spacer1);
			buttonLayout.addView(dButton);
			buttonLayout.addView(spacer2);
			// Reset is offered only when an adjustment is in effect; with tempStrengthScoreAdj at
			// 0 the row holds just "+" and "-".
			if (MainActivity.characterStats.tempStrengthScoreAdj != 0) buttonLayout.addView(resetButton);
			layout.addView(numberPicker);
			layout.addView(buttonLayout);

			dialog.addContentView(layout, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			// Touching outside cancels the dialog without running any of the three listeners.
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
		} catch (Exception e) {
			
		}
	}
}

/*
 * Shows a dialog for changing the temporary CMB adjustment when its view is clicked. The dialog
 * holds a number picker and a row of buttons. Each button gets its own listener, and each listener
 * receives the picker, this dialog and the combat maneuver views. The views given to the
 * constructor are only stored here and passed on; this class changes none of them itself. The plus
 * button goes to ApplyCmbAdjustListener, the minus button to CmbAdjustDialogListener and the reset
 * button to CmbTotalsRefresher, all with the same dialog instance.
 */
package com.jalnotia.apps.pcgencharactersheet;

import static android.view.ViewGroup.LayoutParams.FILL_PARENT;
import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.NumberPicker;
import android.widget.TextView;

class AdjustCmbListener implements View.OnClickListener {

	/**
	 * Package-visible so the listeners built here can reach the activity through their parent
	 * reference; ApplyCmbAdjustListener uses parent.activity for resources and text scaling.
	 */
	final MainActivity activity;

	private final TextView totalView;

	private final TextView tempView;

	private final ImageButton checkButton;

	private final TextView grappleView;

	private final TextView tripView;

	private final TextView disarmView;

	private final TextView sunderView;

	private final TextView bullRushView;

	private final TextView overrunView;

	/**
	 * These CMD views are written by ApplyCmbAdjustListener without a leading plus sign, unlike
	 * the CMB views above.
	 */
	private final TextView grappleCmdView;

	private final TextView tripCmdView;

	private final TextView disarmCmdView;

	private final TextView sunderCmdView;

	private final TextView bullRushCmdView;

	private final TextView overrunCmdView;

	private final ImageButton rollButton;

	AdjustCmbListener(MainActivity activity, TextView totalView, TextView tempView, ImageButton checkButton, TextView grappleView, TextView tripView, TextView disarmView,
			TextView sunderView, TextView bullRushView, TextView overrunView, TextView grappleCmdView, TextView tripCmdView, TextView disarmCmdView, TextView sunderCmdView,
			TextView bullRushCmdView, TextView overrunCmdView, ImageButton rollButton) {
		this.activity = activity;
		this.totalView = totalView;
		this.tempView = tempView;
		this.checkButton = checkButton;
		this.grappleView = grappleView;
		this.tripView = tripView;
		this.disarmView = disarmView;
		this.sunderView = sunderView;
		this.bullRushView = bullRushView;
		this.overrunView = overrunView;
		this.grappleCmdView = grappleCmdView;
		this.tripCmdView = tripCmdView;
		this.disarmCmdView = disarmCmdView;
		this.sunderCmdView = sunderCmdView;
		this.bullRushCmdView = bullRushCmdView;
		this.overrunCmdView = overrunCmdView;
		this.rollButton = rollButton;
	}

	@Override
	public void onClick(View v) {

		// A new dialog is built on every click, so each tap creates a fresh picker and fresh
		// listeners bound to it.
		Dialog acDialog = new Dialog(activity); // dialog for adjusting the CMB temp value
		acDialog.setTitle("Adjust CMB Temp value");

		LinearLayout rLayout = activity.createLayout(WRAP_CONTENT, WRAP_CONTENT, LinearLayout.VERTICAL, 0, Color.TRANSPARENT, false);
		LinearLayout bLayout = activity.createLayout(FILL_PARENT, WRAP_CONTENT, LinearLayout.HORIZONTAL, 1, Color.TRANSPARENT, false);

		NumberPicker numberPicker = new NumberPicker(activity);
		// The range 1 to 100 means the picker never offers zero or a negative amount. Wrapping
		// lets the wheel move from 100 straight to 1.
		numberPicker.setMinValue(1);
		numberPicker.setMaxValue(100);
		numberPicker.setWrapSelectorWheel(true);
		numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS); // prevent the keyboard popping up when the dialog appears

		Button plus = new Button(this.activity);
		plus.setTextColor(Color.WHITE);
		plus.setBackgroundColor(MainActivity.getAccentColor());
		plus.setText("+");
		plus.setTextSize(this.activity.scaleTextSize(20));
		plus.setLayoutParams(new LayoutParams(WRAP_CONTENT, FILL_PARENT));
		// ApplyCmbAdjustListener adds the picked value to cmbAdj, redraws every CMB and CMD view
		// and dismisses this dialog.
		plus.setOnClickListener(new ApplyCmbAdjustListener(this, numberPicker, this.totalView, this.tempView, this.checkButton, this.grappleView, this.tripView, this.disarmView,
				this.sunderView, this.bullRushView, this.overrunView, this.grappleCmdView, this.tripCmdView, this.disarmCmdView, this.sunderCmdView, this.bullRushCmdView,
				this.overrunCmdView, acDialog, this.rollButton));

		Button minus = new Button(activity);
		minus.setTextColor(Color.WHITE);
		minus.setBackgroundColor(MainActivity.getAccentColor());
		minus.setText("-");
		minus.setTextSize(this.activity.scaleTextSize(20));
		minus.setLayoutParams(new LayoutParams(WRAP_CONTENT, FILL_PARENT));
		// Gets the same arguments as the plus button, but is wired to CmbAdjustDialogListener.
		minus.setOnClickListener(new CmbAdjustDialogListener(this, numberPicker, this.totalView, this.tempView, this.checkButton, this.grappleView, this.tripView, this.disarmView,
				this.sunderView, this.bullRushView, this.overrunView, this.grappleCmdView, this.tripCmdView, this.disarmCmdView, this.sunderCmdView, this.bullRushCmdView,
				this.overrunCmdView, acDialog, this.rollButton));

		Button reset = new Button(activity);
		reset.setTextColor(Color.WHITE);
		reset.setBackgroundColor(MainActivity.getAccentColor());
		// The default label keeps the number's own sign, so a negative temp value shows as, for
		// example, -2. The next step replaces it with an explicit plus for zero or above, so 3
		// becomes +3.
		reset.setText(String.format("Reset CMB Temp value to %d", MainActivity.characterStats.cmbAttackTemp));
		if (MainActivity.characterStats.cmbAttackTemp >= 0) {
			reset.setText(String.format("Reset CMB Temp value to +%d", MainActivity.characterStats.cmbAttackTemp));
		}
		reset.setTextSize(this.activity.scaleTextSize(20));
		reset.setLayoutParams(new LayoutParams(WRAP_CONTENT, FILL_PARENT));
		reset.setOnClickListener(new CmbTotalsRefresher(this, this.totalView, this.tempView, this.checkButton, this.grappleView, this.tripView, this.disarmView, this.sunderView,
				this.bullRushView, this.overrunView, this.grappleCmdView, this.tripCmdView, this.disarmCmdView, this.sunderCmdView, this.bullRushCmdView, this.overrunCmdView, acDialog,
				this.rollButton));

		// Each spacer is half a percent of the screen width, truncated to int; a width of 1080
		// pixels gives 5.
		TextView widthSpacer1 = activity.createTextView(null, (int) (MainActivity.getScreenWidth() * 0.005), MATCH_PARENT, 0, Color.TRANSPARENT, 0, false);
		TextView widthSpacer2 = activity.createTextView(null, (int) (MainActivity.getScreenWidth() * 0.005), MATCH_PARENT, 0, Color.TRANSPARENT, 0, false);

		// add widgets to the root layout and views to the dialog, handling exceptions
		try {
			bLayout.addView(plus);
			bLayout.addView(widthSpacer1);
			bLayout.addView(minus);
			bLayout.addView(widthSpacer2);
			// Reset is offered only while an adjustment is in effect. With cmbAdj at 0 the row
			// holds just plus, minus and the spacers.
			if (MainActivity.characterStats.cmbAdj != 0) {
				bLayout.addView(reset);
			}
			rLayout.addView(numberPicker);
			rLayout.addView(bLayout);

			// If any addView or show call throws, the exception is swallowed and no dialog
			// appears.
			acDialog.addContentView(rLayout, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			acDialog.setCanceledOnTouchOutside(true);
			acDialog.show();
		} catch (Exception e1) {}

	}

}

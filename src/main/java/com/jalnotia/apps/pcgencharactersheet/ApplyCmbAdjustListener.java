/*
 * Applies the amount chosen in the CMB adjust dialog. It adds the picker value to the shared
 * cmbAdj, rewrites every CMB and CMD text view, rebinds the check button and each maneuver row,
 * and then closes the dialog. Every number comes from static state on MainActivity (characterStats
 * and cmbStatBonus), so the views show whatever that state holds after the addition. Row listeners
 * are replaced before the stored selection is re-clicked, so the roll button ends up bound to a
 * bonus that includes the new adjustment. Background drawables mark the totals as adjusted
 * whenever cmbAdj is nonzero.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageButton;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jalnotia.apps.herolabcharactersheetlite.R;

class ApplyCmbAdjustListener implements View.OnClickListener {

	/**
	 * Supplies the activity (parent.activity) and is passed on as the parent of the listeners
	 * created here, which reach the activity through it.
	 */
	final AdjustCmbListener parent;

	private final NumberPicker picker;

	private final TextView totalView;

	private final TextView tempView;

	private final ImageButton checkButton;

	private final TextView grappleView;

	private final TextView tripView;

	private final TextView disarmView;

	private final TextView sunderView;

	private final TextView bullRushView;

	private final TextView overrunView;

	private final TextView grappleCmdView;

	private final TextView tripCmdView;

	private final TextView disarmCmdView;

	private final TextView sunderCmdView;

	private final TextView bullRushCmdView;

	private final TextView overrunCmdView;

	/**
	 * The adjust dialog this listener belongs to; it is dismissed as the last step of onClick.
	 */
	private final Dialog dialog;

	private final ImageButton rollButton;

	ApplyCmbAdjustListener(AdjustCmbListener parent, NumberPicker picker, TextView totalView, TextView tempView, ImageButton checkButton, TextView grappleView, TextView tripView,
			TextView disarmView, TextView sunderView, TextView bullRushView, TextView overrunView, TextView grappleCmdView, TextView tripCmdView, TextView disarmCmdView,
			TextView sunderCmdView, TextView bullRushCmdView, TextView overrunCmdView, Dialog dialog, ImageButton rollButton) {
		this.parent = parent;
		this.picker = picker;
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
		this.dialog = dialog;
		this.rollButton = rollButton;
	}

	@Override
	public void onClick(View v) {

		// Accumulates rather than replaces: with cmbAdj at 2 and the picker at 3 the new value is
		// 5, and applying 3 again gives 8.
		MainActivity.characterStats.cmbAdj = MainActivity.characterStats.cmbAdj + this.picker.getValue();

		// The text is set twice: first as the plain number, then overwritten with a leading plus
		// when the sum is zero or above. With cmbAttackTotal 5, cmbStatBonus 2 and cmbAdj 3 it
		// reads +10; with cmbAdj -10 it stays -3.
		this.totalView.setText(String.valueOf(MainActivity.characterStats.cmbAttackTotal + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj));

		if ((MainActivity.characterStats.cmbAttackTotal + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj) >= 0) {
			this.totalView.setText(String.format("+%d", MainActivity.characterStats.cmbAttackTotal + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj));
		}

		// The temp line adds only cmbAdj to cmbAttackTemp, without cmbStatBonus.
		this.tempView.setText(String.valueOf(MainActivity.characterStats.cmbAttackTemp + MainActivity.characterStats.cmbAdj));

		if ((MainActivity.characterStats.cmbAttackTemp + MainActivity.characterStats.cmbAdj) >= 0) {
			this.tempView.setText(String.format("+%d", MainActivity.characterStats.cmbAttackTemp + MainActivity.characterStats.cmbAdj));
		}

		// A new check listener is needed because the bonus is captured as a number when the
		// listener is built; the previous listener would keep rolling with the old total.
		this.checkButton.setOnClickListener(new CmbCheckMenuItemListener(this, "Cmb check", MainActivity.characterStats.cmbAttackTotal + MainActivity.cmbStatBonus
				+ MainActivity.characterStats.cmbAdj));

		// Each maneuver row adds its own base to the same cmbStatBonus and cmbAdj. For example,
		// cmbTrip 4, cmbStatBonus 2 and cmbAdj -7 give -1, which keeps the plain text.
		this.grappleView.setText(String.valueOf(MainActivity.characterStats.cmbGrapple + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj));

		// For ints, > -1 is the same test as the >= 0 used above, so zero also gets a plus sign.
		if ((MainActivity.characterStats.cmbGrapple + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj) > -1) {
			this.grappleView.setText(String.format("+%d", MainActivity.characterStats.cmbGrapple + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj));
		}

		this.tripView.setText(String.valueOf(MainActivity.characterStats.cmbTrip + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj));

		if ((MainActivity.characterStats.cmbTrip + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj) > -1) {
			this.tripView.setText(String.format("+%d", MainActivity.characterStats.cmbTrip + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj));
		}

		this.disarmView.setText(String.valueOf(MainActivity.characterStats.cmbDisarm + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj));

		if ((MainActivity.characterStats.cmbDisarm + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj) > -1) {
			this.disarmView.setText(String.format("+%d", MainActivity.characterStats.cmbDisarm + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj));
		}

		this.sunderView.setText(String.valueOf(MainActivity.characterStats.cmbSunder + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj));

		if ((MainActivity.characterStats.cmbSunder + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj) > -1) {
			this.sunderView.setText(String.format("+%d", MainActivity.characterStats.cmbSunder + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj));
		}

		this.bullRushView.setText(String.valueOf(MainActivity.characterStats.cmbBullRush + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj));

		if ((MainActivity.characterStats.cmbBullRush + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj) > -1) {
			this.bullRushView.setText(String.format("+%d", MainActivity.characterStats.cmbBullRush + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj));
		}

		this.overrunView.setText(String.valueOf(MainActivity.characterStats.cmbOverrun + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj));

		if ((MainActivity.characterStats.cmbOverrun + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj) > -1) {
			this.overrunView.setText(String.format("+%d", MainActivity.characterStats.cmbOverrun + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj));
		}

		// Every row gets a new listener so each captures the updated values. This must happen
		// before the re-click below, which runs whichever listener is installed on the row at that
		// moment.
		this.grappleView.setOnClickListener(new CmbSelectListener(this, this.rollButton, this.grappleView, this.tripView, this.disarmView, this.sunderView, this.bullRushView,
				this.overrunView));
		this.tripView.setOnClickListener(new CmbTripRowListener(this, this.rollButton, this.grappleView, this.tripView, this.disarmView, this.sunderView, this.bullRushView, this.overrunView));
		this.disarmView.setOnClickListener(new CmbDisarmRowListener(this, this.rollButton, this.grappleView, this.tripView, this.disarmView, this.sunderView, this.bullRushView,
				this.overrunView));
		this.sunderView.setOnClickListener(new CmbSunderRowListener(this, this.rollButton, this.grappleView, this.tripView, this.disarmView, this.sunderView, this.bullRushView,
				this.overrunView));
		this.bullRushView.setOnClickListener(new CmbBullRushRowListener(this, this.rollButton, this.grappleView, this.tripView, this.disarmView, this.sunderView, this.bullRushView,
				this.overrunView));
		this.overrunView.setOnClickListener(new CmbOverrunRowListener(this, this.rollButton, this.grappleView, this.tripView, this.disarmView, this.sunderView, this.bullRushView,
				this.overrunView));

		try {
			// currentCmb records the selected row; CmbSelectListener sets it to 1 for grapple.
			// Re-clicking that row rebinds the roll button with the new values. Any value outside
			// 1 to 6 clicks nothing.
			switch (MainActivity.characterStats.currentCmb) {

				case 1:
					this.grappleView.performClick();
					break;

				case 2:
					this.tripView.performClick();
					break;

				case 3:
					this.disarmView.performClick();
					break;

				case 4:
					this.sunderView.performClick();
					break;

				case 5:
					this.bullRushView.performClick();
					break;

				case 6:
					this.overrunView.performClick();
					break;

			}
		} catch (Exception e2) {}

		// CMD text has no plus sign and adds both temporary ability adjustments as well as cmbAdj.
		// For example, cmdTrip 18, tempStrengthAdj 2, tempDexterityAdj 0 and cmbAdj 3 give 23.
		this.grappleCmdView.setText(String.valueOf(MainActivity.characterStats.cmdGrapple + MainActivity.characterStats.tempStrengthAdj + MainActivity.characterStats.tempDexterityAdj + MainActivity.characterStats.cmbAdj));
		this.tripCmdView.setText(String.valueOf(MainActivity.characterStats.cmdTrip + MainActivity.characterStats.tempStrengthAdj + MainActivity.characterStats.tempDexterityAdj + MainActivity.characterStats.cmbAdj));
		this.disarmCmdView.setText(String.valueOf(MainActivity.characterStats.cmdDisarm + MainActivity.characterStats.tempStrengthAdj + MainActivity.characterStats.tempDexterityAdj + MainActivity.characterStats.cmbAdj));
		this.sunderCmdView.setText(String.valueOf(MainActivity.characterStats.cmdSunder + MainActivity.characterStats.tempStrengthAdj + MainActivity.characterStats.tempDexterityAdj + MainActivity.characterStats.cmbAdj));
		this.bullRushCmdView.setText(String.valueOf(MainActivity.characterStats.cmdBullRush + MainActivity.characterStats.tempStrengthAdj + MainActivity.characterStats.tempDexterityAdj + MainActivity.characterStats.cmbAdj));
		this.overrunCmdView.setText(String.valueOf(MainActivity.characterStats.cmdOverrun + MainActivity.characterStats.tempStrengthAdj + MainActivity.characterStats.tempDexterityAdj + MainActivity.characterStats.cmbAdj));

		// Immune replaces the number only when the raw CMD is exactly 0 and cmbAttackBase holds
		// text; the text size is then reduced to a scaled 9.
		if ((MainActivity.characterStats.cmdGrapple == 0) && (!MainActivity.characterStats.cmbAttackBase.equalsIgnoreCase(""))) {
			this.grappleCmdView.setText("Immune");
			this.grappleCmdView.setTextSize(this.parent.activity.scaleTextSize(9));
		}

		if ((MainActivity.characterStats.cmdTrip == 0) && (!MainActivity.characterStats.cmbAttackBase.equalsIgnoreCase(""))) {
			this.tripCmdView.setText("Immune");
			this.tripCmdView.setTextSize(this.parent.activity.scaleTextSize(9));
		}
		if ((MainActivity.characterStats.cmdDisarm == 0) && (!MainActivity.characterStats.cmbAttackBase.equalsIgnoreCase(""))) {
			this.disarmCmdView.setText("Immune");
			this.disarmCmdView.setTextSize(this.parent.activity.scaleTextSize(9));
		}

		if ((MainActivity.characterStats.cmdSunder == 0) && (!MainActivity.characterStats.cmbAttackBase.equalsIgnoreCase(""))) {
			this.sunderCmdView.setText("Immune");
			this.sunderCmdView.setTextSize(this.parent.activity.scaleTextSize(9));
		}

		if ((MainActivity.characterStats.cmdBullRush == 0) && (!MainActivity.characterStats.cmbAttackBase.equalsIgnoreCase(""))) {
			this.bullRushCmdView.setText("Immune");
			this.bullRushCmdView.setTextSize(this.parent.activity.scaleTextSize(9));
		}

		if ((MainActivity.characterStats.cmdOverrun == 0) && (!MainActivity.characterStats.cmbAttackBase.equalsIgnoreCase(""))) {
			this.overrunCmdView.setText("Immune");
			this.overrunCmdView.setTextSize(this.parent.activity.scaleTextSize(9));
		}

		// Grey backgrounds flag an active adjustment. Both branches cover the same seven views, so
		// setting cmbAdj back to 0 restores every one of them.
		if (MainActivity.characterStats.cmbAdj != 0) {
			this.totalView.setBackgroundDrawable(this.parent.activity.getResources().getDrawable(R.drawable.greyback));
			this.grappleCmdView.setBackgroundDrawable(this.parent.activity.getResources().getDrawable(R.drawable.greyback));
			this.tripCmdView.setBackgroundDrawable(this.parent.activity.getResources().getDrawable(R.drawable.greyback));
			this.sunderCmdView.setBackgroundDrawable(this.parent.activity.getResources().getDrawable(R.drawable.greyback));
			this.bullRushCmdView.setBackgroundDrawable(this.parent.activity.getResources().getDrawable(R.drawable.greyback));
			this.overrunCmdView.setBackgroundDrawable(this.parent.activity.getResources().getDrawable(R.drawable.greyback));
			this.disarmCmdView.setBackgroundDrawable(this.parent.activity.getResources().getDrawable(R.drawable.greyback));
		} else {
			this.totalView.setBackgroundDrawable(this.parent.activity.getResources().getDrawable(R.drawable.back));
			this.grappleCmdView.setBackgroundDrawable(this.parent.activity.getResources().getDrawable(R.drawable.back));
			this.tripCmdView.setBackgroundDrawable(this.parent.activity.getResources().getDrawable(R.drawable.back));
			this.sunderCmdView.setBackgroundDrawable(this.parent.activity.getResources().getDrawable(R.drawable.back));
			this.bullRushCmdView.setBackgroundDrawable(this.parent.activity.getResources().getDrawable(R.drawable.back));
			this.overrunCmdView.setBackgroundDrawable(this.parent.activity.getResources().getDrawable(R.drawable.back));
			this.disarmCmdView.setBackgroundDrawable(this.parent.activity.getResources().getDrawable(R.drawable.back));
		}

		try {
			// The three calls share one try block: if startBackgroundTask throws, the view is not
			// invalidated and the dialog stays open.
			this.parent.activity.startBackgroundTask();
			v.invalidate();
			this.dialog.dismiss();
		} catch (Exception e1) {}

	}

}

/*
 * Applies a combat-maneuver adjustment chosen in a number picker and redraws the CMB and CMD
 * figures shown in the dialog's views. On click, the picker value is subtracted from the shared
 * MainActivity.characterStats.cmbAdj. Each displayed total is then recomputed from the static
 * stats, and new roll and selector listeners are installed on the attack button and the six
 * maneuver views. The maneuver recorded in characterStats.currentCmb is clicked again so its
 * selector runs against the new numbers. Finally the CMD cells get their text, an "Immune" label
 * where it applies, and a background showing whether any adjustment is active; then a background
 * task starts and the dialog closes.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageButton;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jalnotia.apps.herolabcharactersheetlite.R;

class CmbAdjustDialogListener implements View.OnClickListener{

	/**
	 * Its value is subtracted from the shared adjustment each time this listener fires.
	 */
	private final NumberPicker adjustPicker;
	private final TextView attackTotalView;
	private final TextView attackTempView;
	private final ImageButton attackCheckButton;
	private final TextView grappleView;
	private final TextView tripView;
	private final TextView disarmView;
	private final TextView sunderView;
	private final TextView bullRushView;
	private final TextView overrunView;
	private final TextView cmdGrappleView;
	private final TextView cmdTripView;
	private final TextView cmdDisarmView;
	private final TextView cmdSunderView;
	private final TextView cmdBullRushView;
	private final TextView cmdOverrunView;
	/**
	 * Dismissed at the end of a click, after every view has been updated.
	 */
	private final Dialog adjustDialog;
	private final ImageButton closeButton;
	/**
	 * Gives access to host.activity, which supplies text scaling, drawables and the background
	 * task.
	 */
	final AdjustCmbListener host;
	CmbAdjustDialogListener(AdjustCmbListener host, NumberPicker adjustPicker, TextView attackTotalView, TextView attackTempView, ImageButton attackCheckButton, TextView grappleView, TextView tripView, TextView disarmView, TextView sunderView, TextView bullRushView, TextView overrunView, TextView cmdGrappleView, TextView cmdTripView, TextView cmdDisarmView, TextView cmdSunderView, TextView cmdBullRushView, TextView cmdOverrunView, Dialog adjustDialog, ImageButton closeButton){
		this.host=host;
		this.adjustPicker=adjustPicker;
		this.attackTotalView=attackTotalView;
		this.attackTempView=attackTempView;
		this.attackCheckButton=attackCheckButton;
		this.grappleView=grappleView;
		this.tripView=tripView;
		this.disarmView=disarmView;
		this.sunderView=sunderView;
		this.bullRushView=bullRushView;
		this.overrunView=overrunView;
		this.cmdGrappleView=cmdGrappleView;
		this.cmdTripView=cmdTripView;
		this.cmdDisarmView=cmdDisarmView;
		this.cmdSunderView=cmdSunderView;
		this.cmdBullRushView=cmdBullRushView;
		this.cmdOverrunView=cmdOverrunView;
		this.adjustDialog=adjustDialog;
		this.closeButton=closeButton;
	}
	@Override
	public void onClick(View v) {
		// The adjustment accumulates in shared static state and is never reset in this method:
		// starting from cmbAdj 0, picking 2 gives -2, and a second click with 2 gives -4. It is
		// updated first so that every sum below includes it.
		MainActivity.characterStats.cmbAdj -= adjustPicker.getValue();
			// Each figure is written twice: first as a bare number, then rewritten with a leading
			// plus when the sum is 0 or more. With cmbAttackTotal 5, cmbStatBonus 1 and cmbAdj -2,
			// the sum 4 shows as "+4". A sum of -1 keeps the "-1" from String.valueOf, because
			// negatives already carry their sign.
			attackTotalView.setText(String.valueOf(MainActivity.characterStats.cmbAttackTotal + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj));
			if (MainActivity.characterStats.cmbAttackTotal + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj > -1) {
				attackTotalView.setText(String.format("+%d",MainActivity.characterStats.cmbAttackTotal + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj));
			}
			// The temporary attack line adds only the adjustment and leaves out cmbStatBonus, so
			// cmbAttackTemp 3 with cmbAdj -2 reads "+1".
			attackTempView.setText(String.valueOf(MainActivity.characterStats.cmbAttackTemp + MainActivity.characterStats.cmbAdj));
			if (MainActivity.characterStats.cmbAttackTemp + MainActivity.characterStats.cmbAdj > -1) {
				attackTempView.setText(String.format("+%d",MainActivity.characterStats.cmbAttackTemp + MainActivity.characterStats.cmbAdj));
			}
			// The check button gets a new roll item carrying the total computed now. Because an
			// int is passed, a later change to cmbAdj only reaches the button when this method
			// runs again and replaces the listener.
			attackCheckButton.setOnClickListener(new CmbCheckRollItem(this,"Cmb check",MainActivity.characterStats.cmbAttackTotal+MainActivity.cmbStatBonus+MainActivity.characterStats.cmbAdj));
			// The six maneuver views use the same sum of base value, cmbStatBonus and cmbAdj, and
			// the same plus-sign rule, as the attack total.
			grappleView.setText(String.valueOf(MainActivity.characterStats.cmbGrapple + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj));
			if (MainActivity.characterStats.cmbGrapple + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj > -1) {
				grappleView.setText(String.format("+%d",MainActivity.characterStats.cmbGrapple + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj));
			}
			tripView.setText(String.valueOf(MainActivity.characterStats.cmbTrip + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj));
			if (MainActivity.characterStats.cmbTrip + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj > -1) {
				tripView.setText(String.format("+%d",MainActivity.characterStats.cmbTrip + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj));
			}
			disarmView.setText(String.valueOf(MainActivity.characterStats.cmbDisarm + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj));
			if (MainActivity.characterStats.cmbDisarm + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj > -1) {
				disarmView.setText(String.format("+%d",MainActivity.characterStats.cmbDisarm + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj));
			}
			sunderView.setText(String.valueOf(MainActivity.characterStats.cmbSunder + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj));
			if (MainActivity.characterStats.cmbSunder + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj > -1) {
				sunderView.setText(String.format("+%d",MainActivity.characterStats.cmbSunder + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj));
			}
			bullRushView.setText(String.valueOf(MainActivity.characterStats.cmbBullRush + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj));
			if (MainActivity.characterStats.cmbBullRush + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj > -1) {
				bullRushView.setText(String.format("+%d",MainActivity.characterStats.cmbBullRush + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj));
			}
			overrunView.setText(String.valueOf(MainActivity.characterStats.cmbOverrun + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj));
			if (MainActivity.characterStats.cmbOverrun + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj > -1) {
				overrunView.setText(String.format("+%d",MainActivity.characterStats.cmbOverrun + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj));
			}
			// New selectors replace any earlier listeners on the six maneuver views; each one
			// receives this listener, the close button and all six views. They must be installed
			// before the switch below, because performClick runs whichever listener is attached at
			// that moment.
			grappleView.setOnClickListener(new CmbGrappleSelector2(this, closeButton, grappleView, tripView, disarmView, sunderView, bullRushView, overrunView));
			tripView.setOnClickListener(new CmbTripSelector2(this, closeButton, grappleView, tripView, disarmView, sunderView, bullRushView, overrunView));
			disarmView.setOnClickListener(new CmbDisarmSelector(this, closeButton, grappleView, tripView, disarmView, sunderView, bullRushView, overrunView));
			sunderView.setOnClickListener(new CmbSunderSelector(this, closeButton, grappleView, tripView, disarmView, sunderView, bullRushView, overrunView));
			bullRushView.setOnClickListener(new CmbBullRushSelector(this, closeButton, grappleView, tripView, disarmView, sunderView, bullRushView, overrunView));
			overrunView.setOnClickListener(new CmbOverrunSelector(this, closeButton, grappleView, tripView, disarmView, sunderView, bullRushView, overrunView));
		// Re-clicks the view for the maneuver recorded in currentCmb (1 grapple, 2 trip, 3 disarm,
		// 4 sunder, 5 bull rush, 6 overrun) so its new selector runs with the adjusted numbers.
		// Any other value, including 0, selects nothing. Exceptions thrown by a selector are
		// discarded, so the CMD updates below still run.
		try {
			switch (MainActivity.characterStats.currentCmb) {
				case 1:
					grappleView.performClick();
					break;
				case 2:
					tripView.performClick();
					break;
				case 3:
					disarmView.performClick();
					break;
				case 4:
					sunderView.performClick();
					break;
				case 5:
					bullRushView.performClick();
					break;
				case 6:
					overrunView.performClick();
					break;
				default:
					break;
			}
		} catch (Exception ignored){}
			// CMD cells use a different sum: the base CMD plus the temporary strength and
			// dexterity adjustments plus cmbAdj, with no plus sign added. With cmdTrip 18,
			// tempStrengthAdj 2, tempDexterityAdj 0 and cmbAdj -2, the cell reads "18".
			cmdGrappleView.setText(String.valueOf(MainActivity.characterStats.cmdGrapple + MainActivity.characterStats.tempStrengthAdj + MainActivity.characterStats.tempDexterityAdj + MainActivity.characterStats.cmbAdj));
			cmdTripView.setText(String.valueOf(MainActivity.characterStats.cmdTrip + MainActivity.characterStats.tempStrengthAdj + MainActivity.characterStats.tempDexterityAdj + MainActivity.characterStats.cmbAdj));
			cmdDisarmView.setText(String.valueOf(MainActivity.characterStats.cmdDisarm + MainActivity.characterStats.tempStrengthAdj + MainActivity.characterStats.tempDexterityAdj + MainActivity.characterStats.cmbAdj));
			cmdSunderView.setText(String.valueOf(MainActivity.characterStats.cmdSunder + MainActivity.characterStats.tempStrengthAdj + MainActivity.characterStats.tempDexterityAdj + MainActivity.characterStats.cmbAdj));
			cmdBullRushView.setText(String.valueOf(MainActivity.characterStats.cmdBullRush + MainActivity.characterStats.tempStrengthAdj + MainActivity.characterStats.tempDexterityAdj + MainActivity.characterStats.cmbAdj));
			cmdOverrunView.setText(String.valueOf(MainActivity.characterStats.cmdOverrun + MainActivity.characterStats.tempStrengthAdj + MainActivity.characterStats.tempDexterityAdj + MainActivity.characterStats.cmbAdj));
		// A CMD whose stored base is exactly 0 is shown as "Immune" in scaled 9-point text, but
		// only when cmbAttackBase is not empty. The test uses the raw base rather than the
		// adjusted sum, so the adjustment has no effect on whether the label appears.
		String s = "Immune";
			if (MainActivity.characterStats.cmdGrapple == 0 && !MainActivity.characterStats.cmbAttackBase.equalsIgnoreCase("")){
			cmdGrappleView.setText(s);
			cmdGrappleView.setTextSize(host.activity.scaleTextSize(9.0F));
		}
			if (MainActivity.characterStats.cmdTrip == 0 && !MainActivity.characterStats.cmbAttackBase.equalsIgnoreCase("")) {
				cmdTripView.setText(s);
				cmdTripView.setTextSize(host.activity.scaleTextSize(9.0F));
			}
			if (MainActivity.characterStats.cmdDisarm == 0 && !MainActivity.characterStats.cmbAttackBase.equalsIgnoreCase("")) {
				cmdDisarmView.setText(s);
				cmdDisarmView.setTextSize(host.activity.scaleTextSize(9.0F));
			}
			if (MainActivity.characterStats.cmdSunder == 0 && !MainActivity.characterStats.cmbAttackBase.equalsIgnoreCase("")) {
				cmdSunderView.setText(s);
				cmdSunderView.setTextSize(host.activity.scaleTextSize(9.0F));
			}
			if (MainActivity.characterStats.cmdBullRush == 0 && !MainActivity.characterStats.cmbAttackBase.equalsIgnoreCase("")) {
				cmdBullRushView.setText(s);
				cmdBullRushView.setTextSize(host.activity.scaleTextSize(9.0F));
			}
			if (MainActivity.characterStats.cmdOverrun == 0 && !MainActivity.characterStats.cmbAttackBase.equalsIgnoreCase("")) {
				cmdOverrunView.setText(s);
				cmdOverrunView.setTextSize(host.activity.scaleTextSize(9.0F));
			}
			// A nonzero accumulated adjustment gives the attack total and the six CMD cells the
			// greyback drawable, and a zero adjustment restores back. The temporary attack line
			// and the maneuver views are left as they are.
			if(MainActivity.characterStats.cmbAdj != 0) {
				attackTotalView.setBackgroundDrawable(host.activity.getResources().getDrawable(R.drawable.greyback));
				cmdGrappleView.setBackgroundDrawable(host.activity.getResources().getDrawable(R.drawable.greyback));
				cmdTripView.setBackgroundDrawable(host.activity.getResources().getDrawable(R.drawable.greyback));
				cmdSunderView.setBackgroundDrawable(host.activity.getResources().getDrawable(R.drawable.greyback));
				cmdBullRushView.setBackgroundDrawable(host.activity.getResources().getDrawable(R.drawable.greyback));
				cmdOverrunView.setBackgroundDrawable(host.activity.getResources().getDrawable(R.drawable.greyback));
				cmdDisarmView.setBackgroundDrawable(host.activity.getResources().getDrawable(R.drawable.greyback));
			} else {
				attackTotalView.setBackgroundDrawable(host.activity.getResources().getDrawable(R.drawable.back));
				cmdGrappleView.setBackgroundDrawable(host.activity.getResources().getDrawable(R.drawable.back));
				cmdTripView.setBackgroundDrawable(host.activity.getResources().getDrawable(R.drawable.back));
				cmdSunderView.setBackgroundDrawable(host.activity.getResources().getDrawable(R.drawable.back));
				cmdBullRushView.setBackgroundDrawable(host.activity.getResources().getDrawable(R.drawable.back));
				cmdOverrunView.setBackgroundDrawable(host.activity.getResources().getDrawable(R.drawable.back));
				cmdDisarmView.setBackgroundDrawable(host.activity.getResources().getDrawable(R.drawable.back));
			}
			// Starts the host's background task, redraws the clicked view and closes the dialog,
			// in that order. Exceptions are discarded, so a failure in an earlier call skips the
			// later ones and leaves the dialog open.
			try {
				host.activity.startBackgroundTask();
				v.invalidate();
				adjustDialog.dismiss();
			} catch (Exception ignored) {
			}

		}

}

/*
 * Handles the "+" press in the strength adjustment dialog: it adds the picker's value to the
 * temporary strength score adjustment in MainActivity.characterStats, derives the new strength
 * modifier, and rewrites the views that depend on it. Order matters: the modifier change is
 * computed into strengthAdj first, copied into tempStrengthAdj only when linkStatAdjs is set, and
 * the melee, CMB and CMD sections then read tempStrengthAdj. Each section formats non-negative
 * numbers with a leading "+", replaces roll listeners with ones built from the new totals, and
 * switches backgrounds between greyback (adjusted) and back (unadjusted). Finally it starts the
 * activity's background task and closes the dialog.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jalnotia.apps.herolabcharactersheetlite.R;

/**
 * Applies the adjustment to temporary strength score and updates all linked fields
 */

class StrengthAdjustApplyListener implements OnClickListener {

	/**
	 * Dialog that holds the picker; it is dismissed as the last step of onClick.
	 */
	private final Dialog				dialog;
	/**
	 * Picker whose current value is added to the score adjustment on each press;
	 * StrengthAdjustDialogButtons sets its range to 1 through 100.
	 */
	private final NumberPicker			numberPicker;
	/**
	 * Views refreshed by onClick; the cmbDirtyTrick through cmbDrag views get new text but no
	 * selector listener, unlike the six grapple-to-overrun CMB views.
	 */
	private final TextView				strengthScoreText, strengthModText, cmbAttackTotalText, meleeAttackText, cmbAttackStatText, meleeTotalText, cmbGrappleText, cmbTripText, cmbDisarmText, cmbSunderText, cmbBullRushText, cmbOverrunText, cmdGrappleText,
			cmdTripText, cmdDisarmText, cmdSunderText, cmdBullRushText, cmdOverrunText, cmbDirtyTrickText, cmbFeintText, cmbPushText, cmbPullText, cmbRepositionText, cmbStealText, cmbDragText;
	/**
	 * Roll buttons get fresh listeners holding the new totals; adjustButton is only handed on to
	 * the CMB selectors.
	 */
	private final ImageButton			strengthCheckButton, meleeRollButton, cmbCheckButton, adjustButton;

	/**
	 * Dialog builder that created this listener; its activity field supplies drawables, text
	 * scaling and the background task.
	 */
	final StrengthAdjustDialogButtons	owner;

	/**
	 * Only stores references. The argument order differs from the field declarations: CMB views
	 * come before CMD views and the dialog is second to last, so callers must match this order
	 * exactly.
	 */
	StrengthAdjustApplyListener(StrengthAdjustDialogButtons owner, NumberPicker numberPickerIn, TextView strengthScoreTextIn, TextView strengthModTextIn, ImageButton strengthCheckButtonIn, TextView meleeTotalTextIn, TextView meleeAttackTextIn,
			ImageButton meleeRollButtonIn, TextView cmbAttackTotalTextIn, TextView cmbAttackStatTextIn, ImageButton cmbCheckButtonIn, TextView cmbGrappleTextIn, TextView cmbTripTextIn, TextView cmbDisarmTextIn, TextView cmbSunderTextIn,
			TextView cmbBullRushTextIn, TextView cmbOverrunTextIn, TextView cmbDirtyTrickTextIn, TextView cmbFeintTextIn, TextView cmbPushTextIn, TextView cmbPullTextIn, TextView cmbRepositionTextIn, TextView cmbStealTextIn, TextView cmbDragTextIn,
			TextView cmdGrappleTextIn, TextView cmdTripTextIn, TextView cmdDisarmTextIn, TextView cmdSunderTextIn, TextView cmdBullRushTextIn, TextView cmdOverrunTextIn, Dialog dialogIn, ImageButton adjustButtonIn) {
		this.owner = owner;
		this.numberPicker = numberPickerIn;
		this.strengthScoreText = strengthScoreTextIn;
		this.strengthModText = strengthModTextIn;
		this.strengthCheckButton = strengthCheckButtonIn;
		this.meleeTotalText = meleeTotalTextIn;
		this.meleeAttackText = meleeAttackTextIn;
		this.meleeRollButton = meleeRollButtonIn;
		this.cmbAttackTotalText = cmbAttackTotalTextIn;
		this.cmbAttackStatText = cmbAttackStatTextIn;
		this.cmbCheckButton = cmbCheckButtonIn;
		this.cmbGrappleText = cmbGrappleTextIn;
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
		this.dialog = dialogIn;
		this.adjustButton = adjustButtonIn;
	}

	@Override
	public void onClick(View buttonIn) {

		// Accumulates instead of replacing: two presses with the picker at 2 raise
		// tempStrengthScoreAdj by 4 in total.
		MainActivity.characterStats.tempStrengthScoreAdj += numberPicker.getValue();
		// Ability modifier floor((score - 10) / 2) on the adjusted score. The double cast and
		// Math.floor round odd scores below 10 downward: score 9 gives floor(-0.5) = -1, where
		// integer division would give 0. Score 14 plus adjustment 3 gives floor(3.5) = 3.
		final int strengthMod = (int) Math.floor(( (double) MainActivity.characterStats.strengthTemp + (double) MainActivity.characterStats.tempStrengthScoreAdj - 10.0) / 2);
		// strengthAdj holds only the change relative to the base modifier: with strengthModTemp 2
		// and a new modifier of 3 it becomes 1.
		MainActivity.characterStats.strengthAdj = strengthMod - MainActivity.characterStats.strengthModTemp;
		// Only linked adjustments flow into tempStrengthAdj, which the melee, CMB and CMD sums
		// below read; unlinked, those sections keep using the previous tempStrengthAdj.
		if (MainActivity.currentState.linkStatAdjs) {
			MainActivity.characterStats.tempStrengthAdj = MainActivity.characterStats.strengthAdj;
			MainActivity.characterStats.linkedTempStrengthScoreAdj = MainActivity.characterStats.tempStrengthScoreAdj;
		}
		// StrengthScore text view
		strengthScoreText.setText(String.valueOf(MainActivity.characterStats.strengthTemp + MainActivity.characterStats.tempStrengthScoreAdj));
		// Strength mod text view
		strengthModText.setText(String.valueOf(MainActivity.characterStats.strengthModTemp + MainActivity.characterStats.strengthAdj));
		// Overwrites the plain text with a signed form for zero and above, so 0 shows as +0 and 3
		// as +3; negatives keep the minus sign from valueOf.
		if (MainActivity.characterStats.strengthModTemp + MainActivity.characterStats.strengthAdj >= 0) {
			strengthModText.setText(String.format("+%d", MainActivity.characterStats.strengthModTemp + MainActivity.characterStats.strengthAdj));
		}

		// Strength check
		strengthCheckButton.setOnClickListener(new StatRollItem(this, "Strength check", MainActivity.characterStats.strengthModTemp + MainActivity.characterStats.strengthAdj));
		// A modifier that differs from the base gets the grey background; zero difference restores
		// the normal one.
		if (MainActivity.characterStats.strengthAdj != 0) {
			strengthModText.setBackgroundDrawable(owner.activity.getResources().getDrawable(R.drawable.greyback));
		}
		else {
			strengthModText.setBackgroundDrawable(owner.activity.getResources().getDrawable(R.drawable.back));
		}
		// Melee Attack total text view
		MainActivity.characterStats.totalMeleeArray = MainActivity.characterStats.meleeAttackTotal.split("/");
		// Cleared each press and rebuilt from meleeAttackTotal, so adjustments are applied to the
		// base string, never to earlier output.
		MainActivity.characterStats.totalMelee = "";
		// A part that is not a number stops the loop, and totalMelee then falls back to the
		// unadjusted melee attack total.
		try {
			// Each slash-separated attack bonus gets meleeAdj and tempStrengthAdj added; with the
			// two summing to 2, "+6/+1" becomes "+8/+3".
			for (int i = 0; i < MainActivity.characterStats.totalMeleeArray.length; i++) {
				// A leading plus is stripped with substring(1) before parsing; a part such as "-2"
				// has no plus and is parsed whole in the else branch.
				if (MainActivity.characterStats.totalMeleeArray[i].contains("+")) {
					if (Integer.valueOf(MainActivity.characterStats.totalMeleeArray[i].substring(1)) + MainActivity.characterStats.meleeAdj + MainActivity.characterStats.tempStrengthAdj >= 0)
						MainActivity.characterStats.totalMeleeArray[i] = String.format("+%d",
								Integer.valueOf(MainActivity.characterStats.totalMeleeArray[i].substring(1)) + MainActivity.characterStats.meleeAdj + MainActivity.characterStats.tempStrengthAdj);
					else
						MainActivity.characterStats.totalMeleeArray[i] = String.format("%d", Integer.valueOf(MainActivity.characterStats.totalMeleeArray[i].substring(1)) + MainActivity.characterStats.meleeAdj + MainActivity.characterStats.tempStrengthAdj);
				}
				else if (Integer.valueOf(MainActivity.characterStats.totalMeleeArray[i]) + MainActivity.characterStats.meleeAdj + MainActivity.characterStats.tempStrengthAdj >= 0)
					MainActivity.characterStats.totalMeleeArray[i] = String.format("+%d",
							Integer.valueOf(MainActivity.characterStats.totalMeleeArray[i]) + MainActivity.characterStats.meleeAdj + MainActivity.characterStats.tempStrengthAdj);
				else
					MainActivity.characterStats.totalMeleeArray[i] = String.format("%d",
							Integer.valueOf(MainActivity.characterStats.totalMeleeArray[i]) + MainActivity.characterStats.meleeAdj + MainActivity.characterStats.tempStrengthAdj);
				MainActivity.characterStats.totalMelee += MainActivity.characterStats.totalMeleeArray[i];
				// The separator goes only between parts, so a single attack gets no trailing
				// slash.
				if (i != MainActivity.characterStats.totalMeleeArray.length - 1) MainActivity.characterStats.totalMelee += "/";
			}
		} catch (Exception e) {
			MainActivity.characterStats.totalMelee = MainActivity.characterStats.meleeAttackTotal;
		}
		meleeTotalText.setText(MainActivity.characterStats.totalMelee);

		// Melee atack stat text view
		if (MainActivity.characterStats.meleeAttackStat + MainActivity.characterStats.tempStrengthAdj >= 0) {
			// Only tempStrengthAdj is added here; the total above also carries meleeAdj.
			meleeAttackText.setText(String.format("+%d", MainActivity.characterStats.meleeAttackStat + MainActivity.characterStats.tempStrengthAdj));
		}
		else {
			meleeAttackText.setText(String.format("%d", MainActivity.characterStats.meleeAttackStat + MainActivity.characterStats.tempStrengthAdj));
		}

		// Melee roll button
		meleeRollButton.setOnClickListener(new DetailedRollItem(this, "Melee attack roll", MainActivity.characterStats.totalMelee, null, null, 99, 0));

		// The total is grey when either the melee or the strength adjustment is non-zero; the stat
		// view below depends on strength alone.
		if (MainActivity.characterStats.meleeAdj != 0 || MainActivity.characterStats.tempStrengthAdj != 0) {

			meleeTotalText.setBackgroundDrawable(owner.activity.getResources().getDrawable(R.drawable.greyback));
		}
		else {

			meleeTotalText.setBackgroundDrawable(owner.activity.getResources().getDrawable(R.drawable.back));
		}
		if (MainActivity.characterStats.tempStrengthAdj != 0) {
			meleeAttackText.setBackgroundDrawable(owner.activity.getResources().getDrawable(R.drawable.greyback));
		}
		else {
			meleeAttackText.setBackgroundDrawable(owner.activity.getResources().getDrawable(R.drawable.back));
		}

		// CMB Total text view
		MainActivity.cmbStatBonus = MainActivity.characterStats.tempStrengthAdj;
		// When CMB uses dexterity, the dexterity adjustment replaces the strength one, so a
		// strength change then leaves the CMB numbers as they were.
		if (MainActivity.characterStats.cmbUseDex) MainActivity.cmbStatBonus = MainActivity.characterStats.tempDexterityAdj;
		// Sum of base CMB total, the chosen stat bonus and cmbAdj: 5 + 1 + 0 shows as +6 after the
		// check below.
		cmbAttackTotalText.setText(String.valueOf(MainActivity.characterStats.cmbAttackTotal + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj));
		if (MainActivity.characterStats.cmbAttackTotal + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj >= 0) {
			cmbAttackTotalText.setText(String.format("+%d", MainActivity.characterStats.cmbAttackTotal + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj));
		}
		// CMB stat text view
		cmbAttackStatText.setText(String.valueOf(MainActivity.characterStats.cmbAttackStat + MainActivity.cmbStatBonus));
		if (MainActivity.characterStats.cmbAttackStat + MainActivity.cmbStatBonus >= 0) {
			cmbAttackStatText.setText(String.format("+%d", MainActivity.characterStats.cmbAttackStat + MainActivity.cmbStatBonus));
		}
		// The stat view greys whenever the chosen stat bonus is non-zero, whatever cmbAdj is;
		// cmbAdj instead colours the CMB total further down.
		if (MainActivity.cmbStatBonus == 0) {
			cmbAttackStatText.setBackgroundDrawable(owner.activity.getResources().getDrawable(R.drawable.back));
		}
		else {
			cmbAttackStatText.setBackgroundDrawable(owner.activity.getResources().getDrawable(R.drawable.greyback));
		}

		// CMB check
		cmbCheckButton.setOnClickListener(new StatRollAction(this, "Cmb check", MainActivity.characterStats.cmbAttackTotal + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj));

		// Individual cmb

		cmbGrappleText.setText(String.valueOf(MainActivity.characterStats.cmbGrapple + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj));
		// For ints, > -1 is the same test as >= 0, so these maneuver values follow the same +0
		// formatting as the totals above.
		if (MainActivity.characterStats.cmbGrapple + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj > -1)
			cmbGrappleText.setText(String.format("+%d", MainActivity.characterStats.cmbGrapple + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj));
		cmbTripText.setText(String.valueOf(MainActivity.characterStats.cmbTrip + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj));
		if (MainActivity.characterStats.cmbTrip + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj > -1)
			cmbTripText.setText(String.format("+%d", MainActivity.characterStats.cmbTrip + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj));
		cmbDisarmText.setText(String.valueOf(MainActivity.characterStats.cmbDisarm + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj));
		if (MainActivity.characterStats.cmbDisarm + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj > -1)
			cmbDisarmText.setText(String.format("+%d", MainActivity.characterStats.cmbDisarm + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj));
		cmbSunderText.setText(String.valueOf(MainActivity.characterStats.cmbSunder + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj));
		if (MainActivity.characterStats.cmbSunder + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj > -1)
			cmbSunderText.setText(String.format("+%d", MainActivity.characterStats.cmbSunder + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj));
		cmbBullRushText.setText(String.valueOf(MainActivity.characterStats.cmbBullRush + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj));
		if (MainActivity.characterStats.cmbBullRush + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj > -1)
			cmbBullRushText.setText(String.format("+%d", MainActivity.characterStats.cmbBullRush + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj));
		cmbOverrunText.setText(String.valueOf(MainActivity.characterStats.cmbOverrun + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj));
		if (MainActivity.characterStats.cmbOverrun + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj > -1)
			cmbOverrunText.setText(String.format("+%d", MainActivity.characterStats.cmbOverrun + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj));
		cmbDirtyTrickText.setText(String.valueOf(MainActivity.characterStats.cmbDirtyTrick + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj));
		if (MainActivity.characterStats.cmbDirtyTrick + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj > -1)
			cmbDirtyTrickText.setText(String.format("+%d", MainActivity.characterStats.cmbDirtyTrick + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj));
		cmbFeintText.setText(String.valueOf(MainActivity.characterStats.cmbFeint + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj));
		if (MainActivity.characterStats.cmbFeint + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj > -1)
			cmbFeintText.setText(String.format("+%d", MainActivity.characterStats.cmbFeint + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj));
		cmbPushText.setText(String.valueOf(MainActivity.characterStats.cmbPush + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj));
		if (MainActivity.characterStats.cmbPush + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj > -1)
			cmbPushText.setText(String.format("+%d", MainActivity.characterStats.cmbPush + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj));
		cmbPullText.setText(String.valueOf(MainActivity.characterStats.cmbPull + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj));
		if (MainActivity.characterStats.cmbPull + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj > -1)
			cmbPullText.setText(String.format("+%d", MainActivity.characterStats.cmbPull + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj));
		cmbRepositionText.setText(String.valueOf(MainActivity.characterStats.cmbReposition + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj));
		if (MainActivity.characterStats.cmbReposition + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj > -1)
			cmbRepositionText.setText(String.format("+%d", MainActivity.characterStats.cmbReposition + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj));
		cmbStealText.setText(String.valueOf(MainActivity.characterStats.cmbSteal + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj));
		if (MainActivity.characterStats.cmbSteal + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj > -1)
			cmbStealText.setText(String.format("+%d", MainActivity.characterStats.cmbSteal + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj));
		cmbDragText.setText(String.valueOf(MainActivity.characterStats.cmbDrag + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj));
		if (MainActivity.characterStats.cmbDrag + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj > -1)
			cmbDragText.setText(String.format("+%d", MainActivity.characterStats.cmbDrag + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj));

		// Selectors are rebuilt each press with the current views; only these six maneuvers
		// receive one.
		cmbGrappleText.setOnClickListener(new GrappleCmbSelector(this, adjustButton, cmbGrappleText, cmbTripText, cmbDisarmText, cmbSunderText, cmbBullRushText, cmbOverrunText));
		cmbTripText.setOnClickListener(new TripCmbSelector(this, adjustButton, cmbGrappleText, cmbTripText, cmbDisarmText, cmbSunderText, cmbBullRushText, cmbOverrunText));
		cmbDisarmText.setOnClickListener(new DisarmCmbSelector(this, adjustButton, cmbGrappleText, cmbTripText, cmbDisarmText, cmbSunderText, cmbBullRushText, cmbOverrunText));
		cmbSunderText.setOnClickListener(new SunderCmbSelector(this, adjustButton, cmbGrappleText, cmbTripText, cmbDisarmText, cmbSunderText, cmbBullRushText, cmbOverrunText));
		cmbBullRushText.setOnClickListener(new BullRushCmbSelector(this, adjustButton, cmbGrappleText, cmbTripText, cmbDisarmText, cmbSunderText, cmbBullRushText, cmbOverrunText));
		cmbOverrunText.setOnClickListener(new OverrunCmbSelector(this, adjustButton, cmbGrappleText, cmbTripText, cmbDisarmText, cmbSunderText, cmbBullRushText, cmbOverrunText));

		// currentCmb values 1 to 6 pick a maneuver view whose click is replayed so its selector
		// runs again over the text just set; other values, including 0, do nothing. Exceptions
		// from the click are swallowed.
		try {
			switch (MainActivity.characterStats.currentCmb) {
				case 1:
					cmbGrappleText.performClick();
					break;
				case 2:
					cmbTripText.performClick();
					break;
				case 3:
					cmbDisarmText.performClick();
					break;
				case 4:
					cmbSunderText.performClick();
					break;
				case 5:
					cmbBullRushText.performClick();
					break;
				case 6:
					cmbOverrunText.performClick();
					break;
				default:
					break;
			}
		} catch (Exception e) {
			
		}

		// CMD section
		cmdGrappleText.setText(String.valueOf(MainActivity.characterStats.cmdGrapple + MainActivity.characterStats.tempStrengthAdj + MainActivity.characterStats.tempDexterityAdj + MainActivity.characterStats.cmbAdj));
		// CMD adds both the strength and the dexterity adjustment plus cmbAdj, whatever cmbUseDex
		// says.
		cmdTripText.setText(String.valueOf(MainActivity.characterStats.cmdTrip + MainActivity.characterStats.tempStrengthAdj + MainActivity.characterStats.tempDexterityAdj + MainActivity.characterStats.cmbAdj));
		cmdDisarmText.setText(String.valueOf(MainActivity.characterStats.cmdDisarm + MainActivity.characterStats.tempStrengthAdj + MainActivity.characterStats.tempDexterityAdj + MainActivity.characterStats.cmbAdj));
		cmdSunderText.setText(String.valueOf(MainActivity.characterStats.cmdSunder + MainActivity.characterStats.tempStrengthAdj + MainActivity.characterStats.tempDexterityAdj + MainActivity.characterStats.cmbAdj));
		cmdBullRushText.setText(String.valueOf(MainActivity.characterStats.cmdBullRush + MainActivity.characterStats.tempStrengthAdj + MainActivity.characterStats.tempDexterityAdj + MainActivity.characterStats.cmbAdj));
		cmdOverrunText.setText(String.valueOf(MainActivity.characterStats.cmdOverrun + MainActivity.characterStats.tempStrengthAdj + MainActivity.characterStats.tempDexterityAdj + MainActivity.characterStats.cmbAdj));

		// A base CMD of 0 is shown as Immune in smaller scaled text, but only when cmbAttackBase
		// is non-empty; with an empty cmbAttackBase the computed number stays.
		if (MainActivity.characterStats.cmdGrapple == 0 && !MainActivity.characterStats.cmbAttackBase.equalsIgnoreCase("")) {
			cmdGrappleText.setText("Immune");
			cmdGrappleText.setTextSize(owner.activity.scaleTextSize(9));
		}
		if (MainActivity.characterStats.cmdTrip == 0 && !MainActivity.characterStats.cmbAttackBase.equalsIgnoreCase("")) {
			cmdTripText.setText("Immune");
			cmdTripText.setTextSize(owner.activity.scaleTextSize(9));
		}
		if (MainActivity.characterStats.cmdDisarm == 0 && !MainActivity.characterStats.cmbAttackBase.equalsIgnoreCase("")) {
			cmdDisarmText.setText("Immune");
			cmdDisarmText.setTextSize(owner.activity.scaleTextSize(9));
		}
		if (MainActivity.characterStats.cmdSunder == 0 && !MainActivity.characterStats.cmbAttackBase.equalsIgnoreCase("")) {
			cmdSunderText.setText("Immune");
			cmdSunderText.setTextSize(owner.activity.scaleTextSize(9));
		}
		if (MainActivity.characterStats.cmdBullRush == 0 && !MainActivity.characterStats.cmbAttackBase.equalsIgnoreCase("")) {
			cmdBullRushText.setText("Immune");
			cmdBullRushText.setTextSize(owner.activity.scaleTextSize(9));
		}
		if (MainActivity.characterStats.cmdOverrun == 0 && !MainActivity.characterStats.cmbAttackBase.equalsIgnoreCase("")) {
			cmdOverrunText.setText("Immune");
			cmdOverrunText.setTextSize(owner.activity.scaleTextSize(9));
		}
		// cmbAdj alone decides the background of the CMB total and the six CMD views; strength and
		// dexterity adjustments do not grey them.
		if (MainActivity.characterStats.cmbAdj != 0) {
			cmbAttackTotalText.setBackgroundDrawable(owner.activity.getResources().getDrawable(R.drawable.greyback));
			cmdGrappleText.setBackgroundDrawable(owner.activity.getResources().getDrawable(R.drawable.greyback));
			cmdTripText.setBackgroundDrawable(owner.activity.getResources().getDrawable(R.drawable.greyback));
			cmdSunderText.setBackgroundDrawable(owner.activity.getResources().getDrawable(R.drawable.greyback));
			cmdBullRushText.setBackgroundDrawable(owner.activity.getResources().getDrawable(R.drawable.greyback));
			cmdOverrunText.setBackgroundDrawable(owner.activity.getResources().getDrawable(R.drawable.greyback));
			cmdDisarmText.setBackgroundDrawable(owner.activity.getResources().getDrawable(R.drawable.greyback));
		}
		else {
			cmbAttackTotalText.setBackgroundDrawable(owner.activity.getResources().getDrawable(R.drawable.back));
			cmdGrappleText.setBackgroundDrawable(owner.activity.getResources().getDrawable(R.drawable.back));
			cmdTripText.setBackgroundDrawable(owner.activity.getResources().getDrawable(R.drawable.back));
			cmdSunderText.setBackgroundDrawable(owner.activity.getResources().getDrawable(R.drawable.back));
			cmdBullRushText.setBackgroundDrawable(owner.activity.getResources().getDrawable(R.drawable.back));
			cmdOverrunText.setBackgroundDrawable(owner.activity.getResources().getDrawable(R.drawable.back));
			cmdDisarmText.setBackgroundDrawable(owner.activity.getResources().getDrawable(R.drawable.back));
		}
		// The background task is started before the dialog closes; exceptions from these three
		// calls are swallowed.
		try {
			owner.activity.startBackgroundTask();
			buttonIn.invalidate();
			dialog.dismiss();
		} catch (Exception e) {
			
		}
	}
}

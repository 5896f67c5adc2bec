/*
 * Resets the temporary Dexterity score adjustment and pushes the result through every value
 * derived from it. The modifier difference lands in dexterityAdj, and only when linkStatAdjs is on
 * also in tempDexterityAdj, which is the term every later total adds. Each section rewrites the
 * text with a leading sign for non-negative values, swaps the background to mark adjusted values,
 * and rebinds the matching roll button to the new total. The CMB section also stores cmbStatBonus
 * in MainActivity for the maneuver listeners, attaches fresh selection listeners and replays the
 * last selection through currentCmb. After that, the background task runs and the dialog closes.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalnotia.apps.herolabcharactersheetlite.R;

/**
 * Click handler that clears the temporary Dexterity score adjustment and redraws every view whose
 * value depends on Dexterity, then closes the dialog. All values are read from and written to the
 * shared MainActivity.characterStats.
 */
class DexterityChangeListener implements View.OnClickListener {

	/**
	 * Package-visible: the roll and selection listeners created here reach resources, text scaling
	 * and the background task through host.activity.
	 */
	final DexTempScoreListener host;
	private final TextView dexterityScoreView;
	private final TextView dexterityModView;
	private final ImageButton dexterityRollButton;
	private final TextView initiativeTotalView;
	private final TextView initiativeDexView;
	private final ImageButton initiativeRollButton;
	private final TextView acTotalView;
	private final TextView acStatBonusView;
	private final TextView reflexTotalView;
	private final TextView reflexAbilityView;
	private final ImageButton reflexRollButton;
	private final TextView rangedAttackView;
	private final TextView rangedStatView;
	private final ImageButton rangedRollButton;
	private final TextView cmbAttackView;
	private final TextView cmbStatView;
	private final ImageButton cmbRollButton;
	private final TextView cmbGrappleView;
	private final TextView cmbTripView;
	private final TextView cmbDisarmView;
	private final TextView cmbSunderView;
	private final TextView cmbBullRushView;
	private final TextView cmbOverrunView;
	private final TextView cmdGrappleView;
	private final TextView cmdTripView;
	private final TextView cmdDisarmView;
	private final TextView cmdSunderView;
	private final TextView cmdBullRushView;
	private final TextView cmdOverrunView;
	/**
	 * Closed at the end of onClick, once every view has been rewritten.
	 */
	private final Dialog dialog;
	/**
	 * Shared roll button handed to every maneuver selection listener, each of which rebinds it to
	 * its own maneuver.
	 */
	private final ImageButton toggleButton;

	DexterityChangeListener(final DexTempScoreListener host,
			final TextView dexterityScoreView,
			final TextView dexterityModView,
			final ImageButton dexterityRollButton,
			final TextView initiativeTotalView,
			final TextView initiativeDexView,
			final ImageButton initiativeRollButton,
			final TextView acTotalView,
			final TextView acStatBonusView,
			final TextView reflexTotalView,
			final TextView reflexAbilityView,
			final ImageButton reflexRollButton,
			final TextView rangedAttackView,
			final TextView rangedStatView,
			final ImageButton rangedRollButton,
			final TextView cmbAttackView,
			final TextView cmbStatView,
			final ImageButton cmbRollButton,
			final TextView cmbGrappleView,
			final TextView cmbTripView,
			final TextView cmbDisarmView,
			final TextView cmbSunderView,
			final TextView cmbBullRushView,
			final TextView cmbOverrunView,
			final TextView cmdGrappleView,
			final TextView cmdTripView,
			final TextView cmdDisarmView,
			final TextView cmdSunderView,
			final TextView cmdBullRushView,
			final TextView cmdOverrunView,
			final Dialog dialog,
			final ImageButton toggleButton) {
		this.host = host;
		this.dexterityScoreView = dexterityScoreView;
		this.dexterityModView = dexterityModView;
		this.dexterityRollButton = dexterityRollButton;
		this.initiativeTotalView = initiativeTotalView;
		this.initiativeDexView = initiativeDexView;
		this.initiativeRollButton = initiativeRollButton;
		this.acTotalView = acTotalView;
		this.acStatBonusView = acStatBonusView;
		this.reflexTotalView = reflexTotalView;
		this.reflexAbilityView = reflexAbilityView;
		this.reflexRollButton = reflexRollButton;
		this.rangedAttackView = rangedAttackView;
		this.rangedStatView = rangedStatView;
		this.rangedRollButton = rangedRollButton;
		this.cmbAttackView = cmbAttackView;
		this.cmbStatView = cmbStatView;
		this.cmbRollButton = cmbRollButton;
		this.cmbGrappleView = cmbGrappleView;
		this.cmbTripView = cmbTripView;
		this.cmbDisarmView = cmbDisarmView;
		this.cmbSunderView = cmbSunderView;
		this.cmbBullRushView = cmbBullRushView;
		this.cmbOverrunView = cmbOverrunView;
		this.cmdGrappleView = cmdGrappleView;
		this.cmdTripView = cmdTripView;
		this.cmdDisarmView = cmdDisarmView;
		this.cmdSunderView = cmdSunderView;
		this.cmdBullRushView = cmdBullRushView;
		this.cmdOverrunView = cmdOverrunView;
		this.dialog = dialog;
		this.toggleButton = toggleButton;
	}

	@Override
	public void onClick(final View v) {
		// Zeroing the score adjustment first means every value below reflects the unadjusted
		// temporary score.
		MainActivity.characterStats.tempDexterityScoreAdj = 0;
		// The cast makes the division real, so floor rounds down for odd scores below 10: a score
		// of 9 gives floor(-0.5) = -1, where integer division would give 0; a score of 15 gives 2.
		final int newDexMod = (int) Math.floor((double) ((MainActivity.characterStats.dexterityTemp + MainActivity.characterStats.tempDexterityScoreAdj) - 10) / 2);
		// dexterityAdj is the gap between the recomputed modifier and the stored one, e.g. score
		// 15 with dexterityModTemp 2 gives 0.
		MainActivity.characterStats.dexterityAdj = newDexMod - MainActivity.characterStats.dexterityModTemp;
		// Without linking, tempDexterityAdj keeps its earlier value, and every total below still
		// adds it.
		if (MainActivity.currentState.linkStatAdjs) {
			MainActivity.characterStats.tempDexterityAdj = MainActivity.characterStats.dexterityAdj;
			MainActivity.characterStats.linkedTempDexterityScoreAdj = MainActivity.characterStats.tempDexterityScoreAdj;
		}
		this.dexterityScoreView.setText(String.valueOf(MainActivity.characterStats.dexterityTemp+ MainActivity.characterStats.tempDexterityScoreAdj));
		// The text is first set without a sign and then replaced by a '+' form when the modifier
		// is zero or more, so -1 shows as -1 and 0 as +0.
		this.dexterityModView.setText(String.valueOf(MainActivity.characterStats.dexterityModTemp+ MainActivity.characterStats.dexterityAdj));
		if (MainActivity.characterStats.dexterityModTemp+ MainActivity.characterStats.dexterityAdj >= 0) {
			this.dexterityModView.setText(String.format("+%d", MainActivity.characterStats.dexterityModTemp
					+ MainActivity.characterStats.dexterityAdj));
		}
		// A new roller is bound each time, so the check uses the modifier just computed rather
		// than one captured when the button was last bound.
		this.dexterityRollButton
				.setOnClickListener(new DexterityRollListener2(this, "Dexterity check",
						MainActivity.characterStats.dexterityModTemp
								+ MainActivity.characterStats.dexterityAdj));
		this.dexterityModView.setBackgroundDrawable(this.host.activity.getResources()
				.getDrawable(R.drawable.back));

		// For ints, '> -1' is the same test as '>= 0'. Initiative adds tempDexterityAdj, not
		// dexterityAdj, so it only moves when the adjustment was linked.
		if ((MainActivity.characterStats.initiativeTotal + MainActivity.characterStats.tempDexterityAdj) > -1) {
			this.initiativeTotalView.setText(String.format("+%d", MainActivity.characterStats.initiativeTotal + MainActivity.characterStats.tempDexterityAdj));
		} else {
			this.initiativeTotalView.setText(String.format("%d", MainActivity.characterStats.initiativeTotal + MainActivity.characterStats.tempDexterityAdj));
		}
		this.initiativeTotalView.setBackgroundDrawable(this.host.activity.getResources()
                .getDrawable(R.drawable.back));
		if ((MainActivity.characterStats.initiativeDex + MainActivity.characterStats.tempDexterityAdj) > -1) {
			this.initiativeDexView.setText(String.format("+%d", MainActivity.characterStats.initiativeDex + MainActivity.characterStats.tempDexterityAdj));
		} else {
			this.initiativeDexView.setText(String.format("%d", MainActivity.characterStats.initiativeDex + MainActivity.characterStats.tempDexterityAdj));
		}
		this.initiativeDexView.setBackgroundDrawable(this.host.activity.getResources()
                .getDrawable(R.drawable.back));
		// Rebinds the initiative roll with the same total shown in the text above.
		this.initiativeRollButton.setOnClickListener(
			new BabRollMenuItem(this,"Roll initiative",
			MainActivity.characterStats.initiativeTotal + MainActivity.characterStats.tempDexterityAdj));
		// AC adds acAdj and tempDexterityAdj; the grey background below marks a total that carries
		// either adjustment.
		this.acTotalView.setText(String.valueOf(MainActivity.characterStats.acTotal+MainActivity.characterStats.acAdj+ MainActivity.characterStats.tempDexterityAdj));
		if (MainActivity.characterStats.acAdj == 0 && MainActivity.characterStats.tempDexterityAdj == 0) {
			this.acTotalView.setBackgroundDrawable(this.host.activity.getResources()
					.getDrawable(R.drawable.back));
		} else {
			this.acTotalView.setBackgroundDrawable(this.host.activity.getResources()
					.getDrawable(R.drawable.greyback));
		}
		this.acStatBonusView.setText(String.valueOf(MainActivity.characterStats.acStatBonus + MainActivity.characterStats.tempDexterityAdj));
		if (MainActivity.characterStats.tempDexterityAdj != 0) {
			this.acStatBonusView.setBackgroundDrawable(this.host.activity.getResources()
					.getDrawable(R.drawable.greyback));
		} else {
			this.acStatBonusView.setBackgroundDrawable(this.host.activity.getResources()
					.getDrawable(R.drawable.back));
		}
		// Reflex combines its base, reflexAdj and tempDexterityAdj, e.g. 4 + 0 + -1 shows +3; grey
		// marks either adjustment being non-zero.
		if ((MainActivity.characterStats.reflexSaveTotal+ MainActivity.characterStats.reflexAdj+ MainActivity.characterStats.tempDexterityAdj) > -1) {
			this.reflexTotalView.setText(String.format("+%d",(MainActivity.characterStats.reflexSaveTotal + MainActivity.characterStats.reflexAdj + MainActivity.characterStats.tempDexterityAdj)));
		} else {
			this.reflexTotalView.setText(String.format("%d",(MainActivity.characterStats.reflexSaveTotal + MainActivity.characterStats.reflexAdj + MainActivity.characterStats.tempDexterityAdj)));
		}
		if (MainActivity.characterStats.reflexAdj == 0 && MainActivity.characterStats.tempDexterityAdj == 0) {
			this.reflexTotalView.setBackgroundDrawable(this.host.activity.getResources()
					.getDrawable(R.drawable.back));
		} else {
			this.reflexTotalView.setBackgroundDrawable(this.host.activity.getResources()
					.getDrawable(R.drawable.greyback));
		}
		if (MainActivity.characterStats.reflexSaveAbility + MainActivity.characterStats.tempDexterityAdj > -1) {
			this.reflexAbilityView.setText(String.format("+%d", (MainActivity.characterStats.reflexSaveAbility + MainActivity.characterStats.tempDexterityAdj)));
		} else {
			this.reflexAbilityView.setText(String.format("%d", (MainActivity.characterStats.reflexSaveAbility + MainActivity.characterStats.tempDexterityAdj)));
		}
		if (MainActivity.characterStats.tempDexterityAdj != 0) {
			this.reflexAbilityView.setBackgroundDrawable(this.host.activity.getResources()
                    .getDrawable(R.drawable.greyback));
		} else {
			this.reflexAbilityView.setBackgroundDrawable(this.host.activity.getResources()
                    .getDrawable(R.drawable.back));
		}
		// The reflex roll gets the same total as the text above.
		this.reflexRollButton.setOnClickListener(new InitiativeRollMenuItem(this,"Reflex save",
				MainActivity.characterStats.reflexSaveTotal + MainActivity.characterStats.reflexAdj + MainActivity.characterStats.tempDexterityAdj));
		
		// totalRangedArray and totalRanged live in the shared stats and are rebuilt from
		// rangedAttackTotal on every click, so repeated clicks do not stack adjustments.
		MainActivity.characterStats.totalRangedArray = MainActivity.characterStats.rangedAttackTotal.split("/");
		MainActivity.characterStats.totalRanged = "";
		// If an entry does not parse as an integer, the loop stops. totalRanged then keeps only
		// the entries built before it, and the array stays partly rewritten.
		try {
			// Each iterative attack bonus gets rangedAdj + tempDexterityAdj and is re-signed, then
			// rejoined with '/': '+6/+1' with a combined adjustment of -2 becomes '+4/-1'.
			for (int m = 0; m < MainActivity.characterStats.totalRangedArray.length; m++) {
				// entries with a leading '+' sign, e.g. +3
				if (MainActivity.characterStats.totalRangedArray[m].contains("+")){
					// substring(1) drops the first character, so this branch relies on the '+'
					// leading the entry.
					if (Integer.valueOf(MainActivity.characterStats.totalRangedArray[m].substring(1))+MainActivity.characterStats.rangedAdj+ MainActivity.characterStats.tempDexterityAdj >= 0) {
						MainActivity.characterStats.totalRangedArray[m] = String.format("+%d", Integer.valueOf(MainActivity.characterStats.totalRangedArray[m].substring(1)) + MainActivity.characterStats.rangedAdj + MainActivity.characterStats.tempDexterityAdj);									
					} else {
						MainActivity.characterStats.totalRangedArray[m] = String.format("%d", Integer.valueOf(MainActivity.characterStats.totalRangedArray[m].substring(1)) + MainActivity.characterStats.rangedAdj + MainActivity.characterStats.tempDexterityAdj);								
					}
				} else {
					// entries without a '+' sign, e.g. -2 or 14
					if (Integer.valueOf(MainActivity.characterStats.totalRangedArray[m])+MainActivity.characterStats.rangedAdj+ MainActivity.characterStats.tempDexterityAdj >= 0) {
						MainActivity.characterStats.totalRangedArray[m] = String.format("+%d", (
								Integer.valueOf(MainActivity.characterStats.totalRangedArray[m])
								+ MainActivity.characterStats.rangedAdj + MainActivity.characterStats.tempDexterityAdj));
					} else {
						MainActivity.characterStats.totalRangedArray[m] = String.format("%d", (
								Integer.valueOf(MainActivity.characterStats.totalRangedArray[m])
								+ MainActivity.characterStats.rangedAdj + MainActivity.characterStats.tempDexterityAdj));
					}
				}
				// The separator is appended after every entry except the last.
				MainActivity.characterStats.totalRanged = MainActivity.characterStats.totalRanged+MainActivity.characterStats.totalRangedArray[m];
				if (m != MainActivity.characterStats.totalRangedArray.length -1) {
					MainActivity.characterStats.totalRanged = MainActivity.characterStats.totalRanged+"/";
				}
			}
		}
		catch (Exception e) {
		}
		this.rangedAttackView.setText(MainActivity.characterStats.totalRanged);
		if (MainActivity.characterStats.rangedAttackStat+MainActivity.characterStats.tempDexterityAdj>=0) {
			this.rangedStatView.setText(String.format("+%d", MainActivity.characterStats.rangedAttackStat+MainActivity.characterStats.tempDexterityAdj));				
		} else {
			this.rangedStatView.setText(String.format("%d", MainActivity.characterStats.rangedAttackStat+MainActivity.characterStats.tempDexterityAdj));
		}
		// The roller receives the rebuilt string, so it rolls the same iterative bonuses that are
		// shown.
		this.rangedRollButton.setOnClickListener(
				new DetailedRollMenuItem(this,"Ranged attack roll",MainActivity.characterStats.totalRanged,null,null,99,0));
		// Grey marks either the ranged adjustment or the Dexterity adjustment being non-zero.
		if (MainActivity.characterStats.rangedAdj == 0 && MainActivity.characterStats.tempDexterityAdj == 0) {
			this.rangedAttackView.setBackgroundDrawable(this.host.activity.getResources()
					.getDrawable(R.drawable.back));
		} else {
			this.rangedAttackView.setBackgroundDrawable(this.host.activity.getResources()
					.getDrawable(R.drawable.greyback));
		}
		if (MainActivity.characterStats.tempDexterityAdj != 0) {
			this.rangedStatView.setBackgroundDrawable(this.host.activity.getResources()
					.getDrawable(R.drawable.greyback));
		} else {
			this.rangedStatView.setBackgroundDrawable(this.host.activity.getResources()
					.getDrawable(R.drawable.back));
		}			
		// cmbStatBonus is a static shared with the maneuver listeners, which read it when clicked.
		// It takes the Strength adjustment unless cmbUseDex selects Dexterity; the two are not
		// added together.
		MainActivity.cmbStatBonus = MainActivity.characterStats.tempStrengthAdj;
		if (MainActivity.characterStats.cmbUseDex) {
			MainActivity.cmbStatBonus= MainActivity.characterStats.tempDexterityAdj;
		}
		// Same sign rule as the modifier: plain text first, then the '+' form when the total is
		// zero or more.
		this.cmbAttackView.setText(String.valueOf(MainActivity.characterStats.cmbAttackTotal+MainActivity.cmbStatBonus+MainActivity.characterStats.cmbAdj));
		if ((MainActivity.characterStats.cmbAttackTotal+MainActivity.cmbStatBonus+MainActivity.characterStats.cmbAdj)>=0) {
			this.cmbAttackView.setText(String.format("+%d", MainActivity.characterStats.cmbAttackTotal+MainActivity.cmbStatBonus+MainActivity.characterStats.cmbAdj));
		}
		this.cmbStatView.setText(String.valueOf(MainActivity.characterStats.cmbAttackStat+MainActivity.cmbStatBonus));
		if ((MainActivity.characterStats.cmbAttackStat+MainActivity.cmbStatBonus)>=0) {
			this.cmbStatView.setText(String.format("+%d", MainActivity.characterStats.cmbAttackStat+MainActivity.cmbStatBonus));
		}
		// Grey marks a non-zero stat bonus, whichever ability supplied it.
		if (MainActivity.cmbStatBonus == 0) {
			this.cmbStatView.setBackgroundDrawable(this.host.activity.getResources()
					.getDrawable(R.drawable.back));			
		} else {
			this.cmbStatView.setBackgroundDrawable(this.host.activity.getResources()
					.getDrawable(R.drawable.greyback));
		}
		// The CMB roll uses attack total + stat bonus + cmbAdj, matching the text above.
		this.cmbRollButton.setOnClickListener(new SaveRollMenuItem(this,"Cmb check",(MainActivity.characterStats.cmbAttackTotal+MainActivity.cmbStatBonus+MainActivity.characterStats.cmbAdj)));
		// Each maneuver total is its base + cmbStatBonus + cmbAdj, e.g. grapple 5 + 2 + 0 shows
		// +7.
		this.cmbGrappleView.setText(String.valueOf(MainActivity.characterStats.cmbGrapple+MainActivity.cmbStatBonus+MainActivity.characterStats.cmbAdj));
		if ((MainActivity.characterStats.cmbGrapple+MainActivity.cmbStatBonus+MainActivity.characterStats.cmbAdj)>-1) {
			this.cmbGrappleView.setText(String.format("+%d", MainActivity.characterStats.cmbGrapple+MainActivity.cmbStatBonus+MainActivity.characterStats.cmbAdj));
		}
		this.cmbTripView.setText(String.valueOf(MainActivity.characterStats.cmbTrip+MainActivity.cmbStatBonus+MainActivity.characterStats.cmbAdj));
		if ((MainActivity.characterStats.cmbTrip+MainActivity.cmbStatBonus+MainActivity.characterStats.cmbAdj)>-1) {
			this.cmbTripView.setText(String.format("+%d", MainActivity.characterStats.cmbTrip+MainActivity.cmbStatBonus+MainActivity.characterStats.cmbAdj));
		}
		this.cmbDisarmView.setText(String.valueOf(MainActivity.characterStats.cmbDisarm+MainActivity.cmbStatBonus+MainActivity.characterStats.cmbAdj));
		if ((MainActivity.characterStats.cmbDisarm+MainActivity.cmbStatBonus+MainActivity.characterStats.cmbAdj)>-1) {
			this.cmbDisarmView.setText(String.format("+%d", MainActivity.characterStats.cmbDisarm+MainActivity.cmbStatBonus+MainActivity.characterStats.cmbAdj));
		}
		this.cmbSunderView.setText(String.valueOf(MainActivity.characterStats.cmbSunder+MainActivity.cmbStatBonus+MainActivity.characterStats.cmbAdj));
		if ((MainActivity.characterStats.cmbSunder+MainActivity.cmbStatBonus+MainActivity.characterStats.cmbAdj)>-1) {
			this.cmbSunderView.setText(String.format("+%d", MainActivity.characterStats.cmbSunder+MainActivity.cmbStatBonus+MainActivity.characterStats.cmbAdj));
		}
		this.cmbBullRushView.setText(String.valueOf(MainActivity.characterStats.cmbBullRush+MainActivity.cmbStatBonus+MainActivity.characterStats.cmbAdj));
		if ((MainActivity.characterStats.cmbBullRush+MainActivity.cmbStatBonus+MainActivity.characterStats.cmbAdj)>-1) {
			this.cmbBullRushView.setText(String.format("+%d", MainActivity.characterStats.cmbBullRush+MainActivity.cmbStatBonus+MainActivity.characterStats.cmbAdj));
		}			
		this.cmbOverrunView.setText(String.valueOf(MainActivity.characterStats.cmbOverrun+MainActivity.cmbStatBonus+MainActivity.characterStats.cmbAdj));
		if ((MainActivity.characterStats.cmbOverrun+MainActivity.cmbStatBonus+MainActivity.characterStats.cmbAdj)>-1) {
			this.cmbOverrunView.setText(String.format("+%d", MainActivity.characterStats.cmbOverrun+MainActivity.cmbStatBonus+MainActivity.characterStats.cmbAdj));
		}
		// Each maneuver view gets a new selection listener that shares the toggle button and all
		// six views, so choosing one can recolour the others and rebind the button. Passing this
		// lets those listeners reach host.activity.
		this.cmbGrappleView.setOnClickListener(new CmbGrappleButtonListener(this,this.toggleButton, this.cmbGrappleView, this.cmbTripView,
                this.cmbDisarmView, this.cmbSunderView, this.cmbBullRushView, this.cmbOverrunView));
		this.cmbTripView.setOnClickListener(new CmbTripButtonListener(this,this.toggleButton, this.cmbGrappleView, this.cmbTripView,
                this.cmbDisarmView, this.cmbSunderView, this.cmbBullRushView, this.cmbOverrunView));
		this.cmbDisarmView.setOnClickListener(new CmbDisarmButtonListener(this,this.toggleButton, this.cmbGrappleView, this.cmbTripView,
                this.cmbDisarmView, this.cmbSunderView, this.cmbBullRushView, this.cmbOverrunView));
		this.cmbSunderView.setOnClickListener(new CmbSunderButtonListener(this,this.toggleButton, this.cmbGrappleView, this.cmbTripView,
                this.cmbDisarmView, this.cmbSunderView, this.cmbBullRushView, this.cmbOverrunView));
		this.cmbBullRushView.setOnClickListener(new 
				BullRushSelectListener2(this,this.toggleButton, 
						this.cmbGrappleView, this.cmbTripView,
                        this.cmbDisarmView, this.cmbSunderView, this.cmbBullRushView, this.cmbOverrunView));
		this.cmbOverrunView.setOnClickListener(new CmbOverrunButtonListener(this,this.toggleButton, this.cmbGrappleView, this.cmbTripView,
                this.cmbDisarmView, this.cmbSunderView, this.cmbBullRushView, this.cmbOverrunView));

		// currentCmb holds the last selected maneuver (BullRushSelectListener2 sets it to 5).
		// Clicking that view again, after the listeners above are attached, rebinds the toggle
		// button with the new bonus and restores the highlight. A value outside 1 to 6 clicks
		// nothing, and failures are ignored.
		try {
			switch(MainActivity.characterStats.currentCmb) {
				case 1:
					this.cmbGrappleView.performClick();
					break;
				case 2:
					this.cmbTripView.performClick();
					break;
				case 3:
					this.cmbDisarmView.performClick();
					break;
				case 4:
					this.cmbSunderView.performClick();
					break;
				case 5:
					// This path also runs BullRushSelectListener2's own startBackgroundTask, so
					// the task is started a second time at the end of this method.
					this.cmbBullRushView.performClick();
					break;
				case 6:
					this.cmbOverrunView.performClick();
					break;
			}
		} catch (Exception ignored) {
		}

		// CMD values add both temporary ability adjustments and cmbAdj, with no sign prefix;
		// unlike CMB they do not depend on cmbUseDex.
		this.cmdGrappleView.setText(String.valueOf(MainActivity.characterStats.cmdGrapple+ MainActivity.characterStats.tempStrengthAdj+ MainActivity.characterStats.tempDexterityAdj+MainActivity.characterStats.cmbAdj));
		this.cmdTripView.setText(String.valueOf(MainActivity.characterStats.cmdTrip+ MainActivity.characterStats.tempStrengthAdj+ MainActivity.characterStats.tempDexterityAdj+MainActivity.characterStats.cmbAdj));
		this.cmdDisarmView.setText(String.valueOf(MainActivity.characterStats.cmdDisarm+ MainActivity.characterStats.tempStrengthAdj+ MainActivity.characterStats.tempDexterityAdj+MainActivity.characterStats.cmbAdj));
		this.cmdSunderView.setText(String.valueOf(MainActivity.characterStats.cmdSunder+ MainActivity.characterStats.tempStrengthAdj+ MainActivity.characterStats.tempDexterityAdj+MainActivity.characterStats.cmbAdj));
		this.cmdBullRushView.setText(String.valueOf(MainActivity.characterStats.cmdBullRush+ MainActivity.characterStats.tempStrengthAdj+ MainActivity.characterStats.tempDexterityAdj+MainActivity.characterStats.cmbAdj));
		this.cmdOverrunView.setText(String.valueOf(MainActivity.characterStats.cmdOverrun + MainActivity.characterStats.tempStrengthAdj + MainActivity.characterStats.tempDexterityAdj + MainActivity.characterStats.cmbAdj));
		// A base CMD of exactly 0 with a non-empty cmbAttackBase is shown as 'Immune' in smaller
		// scaled text instead of the adjusted number; the text size is changed only in this case.
		if (MainActivity.characterStats.cmdGrapple == 0 && !MainActivity.characterStats.cmbAttackBase.equalsIgnoreCase("")){
			this.cmdGrappleView.setText("Immune");
			this.cmdGrappleView.setTextSize(this.host.activity.scaleTextSize(9.0F));
		}
		if (MainActivity.characterStats.cmdTrip == 0 && !MainActivity.characterStats.cmbAttackBase.equalsIgnoreCase("")){
			this.cmdTripView.setText("Immune");
			this.cmdTripView.setTextSize(this.host.activity.scaleTextSize(9.0F));
		}
		if (MainActivity.characterStats.cmdDisarm == 0 && !MainActivity.characterStats.cmbAttackBase.equalsIgnoreCase("")){
			this.cmdDisarmView.setText("Immune");
			this.cmdDisarmView.setTextSize(this.host.activity.scaleTextSize(9.0F));
		}
		if (MainActivity.characterStats.cmdSunder == 0 && !MainActivity.characterStats.cmbAttackBase.equalsIgnoreCase("")){
			this.cmdSunderView.setText("Immune");
			this.cmdSunderView.setTextSize(this.host.activity.scaleTextSize(9.0F));
		}
		if (MainActivity.characterStats.cmdBullRush == 0 && !MainActivity.characterStats.cmbAttackBase.equalsIgnoreCase("")){
			this.cmdBullRushView.setText("Immune");
			this.cmdBullRushView.setTextSize(this.host.activity.scaleTextSize(9.0F));
		}
		if (MainActivity.characterStats.cmdOverrun == 0 && !MainActivity.characterStats.cmbAttackBase.equalsIgnoreCase("")){
			this.cmdOverrunView.setText("Immune");
			this.cmdOverrunView.setTextSize(this.host.activity.scaleTextSize(9.0F));
		}
		// Grey here follows cmbAdj alone; the CMD totals also include the Strength and Dexterity
		// adjustments, but those do not affect this background.
		if (MainActivity.characterStats.cmbAdj != 0) {
			this.cmbAttackView.setBackgroundDrawable(this.host.activity.getResources()
					.getDrawable(R.drawable.greyback));
			this.cmdGrappleView.setBackgroundDrawable(this.host.activity.getResources()
					.getDrawable(R.drawable.greyback));
			this.cmdTripView.setBackgroundDrawable(this.host.activity.getResources()
					.getDrawable(R.drawable.greyback));
			this.cmdSunderView.setBackgroundDrawable(this.host.activity.getResources()
					.getDrawable(R.drawable.greyback));
			this.cmdBullRushView.setBackgroundDrawable(this.host.activity.getResources()
					.getDrawable(R.drawable.greyback));
			this.cmdOverrunView.setBackgroundDrawable(this.host.activity.getResources()
					.getDrawable(R.drawable.greyback));
			this.cmdDisarmView.setBackgroundDrawable(this.host.activity.getResources()
					.getDrawable(R.drawable.greyback));
		} else {
			this.cmbAttackView.setBackgroundDrawable(this.host.activity.getResources()
					.getDrawable(R.drawable.back));
			this.cmdGrappleView.setBackgroundDrawable(this.host.activity.getResources()
					.getDrawable(R.drawable.back));
			this.cmdTripView.setBackgroundDrawable(this.host.activity.getResources()
					.getDrawable(R.drawable.back));
			this.cmdSunderView.setBackgroundDrawable(this.host.activity.getResources()
					.getDrawable(R.drawable.back));
			this.cmdBullRushView.setBackgroundDrawable(this.host.activity.getResources()
					.getDrawable(R.drawable.back));
			this.cmdOverrunView.setBackgroundDrawable(this.host.activity.getResources()
					.getDrawable(R.drawable.back));
			this.cmdDisarmView.setBackgroundDrawable(this.host.activity.getResources()
					.getDrawable(R.drawable.back));
		}
        // All three steps share one try, so if starting the background task throws, the view is
        // not invalidated and the dialog stays open.
        try {
			this.host.activity.startBackgroundTask();
			v.invalidate();
            this.dialog.dismiss();
        } catch (Exception ignored) {
        }
	}
}

package com.jalnotia.apps.pcgencharactersheet;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalnotia.apps.herolabcharactersheetlite.R;

/**
 * Click handler that clears the temporary Dexterity score adjustment and redraws every view whose
 * value depends on Dexterity, then closes the dialog. All values are read from and written to the
 * shared MainActivity.stats.
 */
class DexterityChangeListener implements View.OnClickListener {

	/**
	 * Package-private so the roll and select listeners built here can reach host.activity.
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
	private final Dialog dialog;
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
		// Clearing the score adjustment first means the modifier below comes from dexterityTemp
		// alone, so each click starts from the base score instead of stacking on an earlier
		// adjustment.
		MainActivity.stats.tempDexterityScoreAdj = 0;
		// The cast to double before the division keeps the floor right for low scores. A score of
		// 15 gives floor(2.5) = 2, but 7 gives floor(-1.5) = -2, where int division would give -1.
		final int newDexMod = (int) Math.floor((double) ((MainActivity.stats.dexterityTemp + MainActivity.stats.tempDexterityScoreAdj) - 10) / 2);
		// Stored as a delta from dexterityModTemp, not as the modifier itself. A computed 2
		// against a stored 2 gives 0.
		MainActivity.stats.dexterityAdj = newDexMod - MainActivity.stats.dexterityModTemp;
		// The dependent stats below all read tempDexterityAdj, not dexterityAdj. They only pick up
		// this change when stat adjustments are linked; otherwise they keep the previous
		// tempDexterityAdj.
		if (MainActivity.currentState.linkStatAdjs) {
			MainActivity.stats.tempDexterityAdj = MainActivity.stats.dexterityAdj;
			MainActivity.stats.linkedTempDexterityScoreAdj = MainActivity.stats.tempDexterityScoreAdj;
		}
		this.dexterityScoreView.setText(String.valueOf(MainActivity.stats.dexterityTemp+ MainActivity.stats.tempDexterityScoreAdj));
		// The valueOf text stays for negatives ("-1"). Zero and above are rewritten with an
		// explicit sign ("+0", "+2").
		this.dexterityModView.setText(String.valueOf(MainActivity.stats.dexterityModTemp+ MainActivity.stats.dexterityAdj));
		if (MainActivity.stats.dexterityModTemp+ MainActivity.stats.dexterityAdj >= 0) {
			this.dexterityModView.setText(String.format("+%d", MainActivity.stats.dexterityModTemp
					+ MainActivity.stats.dexterityAdj));
		}
		// Roll listeners take the modifier by value when built, so each one is replaced here to
		// roll with the recomputed number.
		this.dexterityRollButton
				.setOnClickListener(new DexterityRollListener2(this, "Dexterity check",
						MainActivity.stats.dexterityModTemp
								+ MainActivity.stats.dexterityAdj));
		this.dexterityModView.setBackgroundDrawable(this.host.activity.getResources()
				.getDrawable(R.drawable.back));

		// For ints, > -1 is the same test as >= 0, so zero is shown as "+0".
		if ((MainActivity.stats.initiativeTotal + MainActivity.stats.tempDexterityAdj) > -1) {
			this.initiativeTotalView.setText(String.format("+%d", MainActivity.stats.initiativeTotal + MainActivity.stats.tempDexterityAdj));
		} else {
			this.initiativeTotalView.setText(String.format("%d", MainActivity.stats.initiativeTotal + MainActivity.stats.tempDexterityAdj));
		}
		this.initiativeTotalView.setBackgroundDrawable(this.host.activity.getResources()
                .getDrawable(R.drawable.back));
		// Same sign rule as the initiative total, applied to the Dexterity part of initiative
		// only.
		if ((MainActivity.stats.initiativeDex + MainActivity.stats.tempDexterityAdj) > -1) {
			this.initiativeDexView.setText(String.format("+%d", MainActivity.stats.initiativeDex + MainActivity.stats.tempDexterityAdj));
		} else {
			this.initiativeDexView.setText(String.format("%d", MainActivity.stats.initiativeDex + MainActivity.stats.tempDexterityAdj));
		}
		this.initiativeDexView.setBackgroundDrawable(this.host.activity.getResources()
                .getDrawable(R.drawable.back));
		this.initiativeRollButton.setOnClickListener(
			new BabRollMenuItem(this,"Roll initiative",
			MainActivity.stats.initiativeTotal + MainActivity.stats.tempDexterityAdj));
		this.acTotalView.setText(String.valueOf(MainActivity.stats.acTotal+MainActivity.stats.acAdj+ MainActivity.stats.tempDexterityAdj));
		// The grey background marks a value that carries any adjustment, and the plain one an
		// unmodified value. The views below follow the same rule.
		if (MainActivity.stats.acAdj == 0 && MainActivity.stats.tempDexterityAdj == 0) {
			this.acTotalView.setBackgroundDrawable(this.host.activity.getResources()
					.getDrawable(R.drawable.back));
		} else {
			this.acTotalView.setBackgroundDrawable(this.host.activity.getResources()
					.getDrawable(R.drawable.greyback));
		}
		// Only tempDexterityAdj feeds this view, so only it decides the background.
		this.acStatBonusView.setText(String.valueOf(MainActivity.stats.acStatBonus + MainActivity.stats.tempDexterityAdj));
		if (MainActivity.stats.tempDexterityAdj != 0) {
			this.acStatBonusView.setBackgroundDrawable(this.host.activity.getResources()
					.getDrawable(R.drawable.greyback));
		} else {
			this.acStatBonusView.setBackgroundDrawable(this.host.activity.getResources()
					.getDrawable(R.drawable.back));
		}
		if ((MainActivity.stats.reflexSaveTotal+ MainActivity.stats.reflexAdj+ MainActivity.stats.tempDexterityAdj) > -1) {
			this.reflexTotalView.setText(String.format("+%d",(MainActivity.stats.reflexSaveTotal + MainActivity.stats.reflexAdj + MainActivity.stats.tempDexterityAdj)));
		} else {
			this.reflexTotalView.setText(String.format("%d",(MainActivity.stats.reflexSaveTotal + MainActivity.stats.reflexAdj + MainActivity.stats.tempDexterityAdj)));
		}
		if (MainActivity.stats.reflexAdj == 0 && MainActivity.stats.tempDexterityAdj == 0) {
			this.reflexTotalView.setBackgroundDrawable(this.host.activity.getResources()
					.getDrawable(R.drawable.back));
		} else {
			this.reflexTotalView.setBackgroundDrawable(this.host.activity.getResources()
					.getDrawable(R.drawable.greyback));
		}
		// The ability part of the save takes only the Dexterity delta, not reflexAdj, unlike the
		// total above.
		if (MainActivity.stats.reflexSaveAbility + MainActivity.stats.tempDexterityAdj > -1) {
			this.reflexAbilityView.setText(String.format("+%d", (MainActivity.stats.reflexSaveAbility + MainActivity.stats.tempDexterityAdj)));
		} else {
			this.reflexAbilityView.setText(String.format("%d", (MainActivity.stats.reflexSaveAbility + MainActivity.stats.tempDexterityAdj)));
		}
		if (MainActivity.stats.tempDexterityAdj != 0) {
			this.reflexAbilityView.setBackgroundDrawable(this.host.activity.getResources()
                    .getDrawable(R.drawable.greyback));
		} else {
			this.reflexAbilityView.setBackgroundDrawable(this.host.activity.getResources()
                    .getDrawable(R.drawable.back));
		}
		// Bound with the same sum that reflexTotalView shows.
		this.reflexRollButton.setOnClickListener(new InitiativeRollMenuItem(this,"Reflex save",
				MainActivity.stats.reflexSaveTotal + MainActivity.stats.reflexAdj + MainActivity.stats.tempDexterityAdj));
		
		// Always re-split from rangedAttackTotal, which is not rewritten here, so repeated clicks
		// do not compound the adjustment. totalRanged is cleared so the joined result does not
		// append to the previous one. With rangedAdj 0 and tempDexterityAdj 1, "+6/+1" becomes
		// "+7/+2".
		MainActivity.stats.totalRangedArray = MainActivity.stats.rangedAttackTotal.split("/");
		MainActivity.stats.totalRanged = "";
		// A non-numeric entry makes Integer.valueOf throw. The loop stops there and totalRanged
		// keeps only the entries joined so far, ending in "/" if any were.
		try {
			for (int m = 0; m < MainActivity.stats.totalRangedArray.length; m++) {
				// entries with a leading '+' sign, e.g. +3
				if (MainActivity.stats.totalRangedArray[m].contains("+")){
					// substring(1) drops the first character, so the '+' must be the leading one.
					if (Integer.valueOf(MainActivity.stats.totalRangedArray[m].substring(1))+MainActivity.stats.rangedAdj+ MainActivity.stats.tempDexterityAdj >= 0) {
						MainActivity.stats.totalRangedArray[m] = String.format("+%d", Integer.valueOf(MainActivity.stats.totalRangedArray[m].substring(1)) + MainActivity.stats.rangedAdj + MainActivity.stats.tempDexterityAdj);									
					} else {
						MainActivity.stats.totalRangedArray[m] = String.format("%d", Integer.valueOf(MainActivity.stats.totalRangedArray[m].substring(1)) + MainActivity.stats.rangedAdj + MainActivity.stats.tempDexterityAdj);								
					}
				} else {
					// entries without a '+' sign, e.g. -2 or 14
					if (Integer.valueOf(MainActivity.stats.totalRangedArray[m])+MainActivity.stats.rangedAdj+ MainActivity.stats.tempDexterityAdj >= 0) {
						MainActivity.stats.totalRangedArray[m] = String.format("+%d", (
								Integer.valueOf(MainActivity.stats.totalRangedArray[m])
								+ MainActivity.stats.rangedAdj + MainActivity.stats.tempDexterityAdj));
					} else {
						MainActivity.stats.totalRangedArray[m] = String.format("%d", (
								Integer.valueOf(MainActivity.stats.totalRangedArray[m])
								+ MainActivity.stats.rangedAdj + MainActivity.stats.tempDexterityAdj));
					}
				}
				MainActivity.stats.totalRanged = MainActivity.stats.totalRanged+MainActivity.stats.totalRangedArray[m];
				// The separator goes after every entry but the last, so the joined string keeps
				// the original number of entries.
				if (m != MainActivity.stats.totalRangedArray.length -1) {
					MainActivity.stats.totalRanged = MainActivity.stats.totalRanged+"/";
				}
			}
		}
		catch (Exception e) {
		}
		this.rangedAttackView.setText(MainActivity.stats.totalRanged);
		// The stat part of ranged attack shifts by the Dexterity delta only.
		if (MainActivity.stats.rangedAttackStat+MainActivity.stats.tempDexterityAdj>=0) {
			this.rangedStatView.setText(String.format("+%d", MainActivity.stats.rangedAttackStat+MainActivity.stats.tempDexterityAdj));				
		} else {
			this.rangedStatView.setText(String.format("%d", MainActivity.stats.rangedAttackStat+MainActivity.stats.tempDexterityAdj));
		}
		// The roll gets the joined string, so every entry carries the new adjustment.
		this.rangedRollButton.setOnClickListener(
				new DetailedRollMenuItem(this,"Ranged attack roll",MainActivity.stats.totalRanged,null,null,99,0));
		if (MainActivity.stats.rangedAdj == 0 && MainActivity.stats.tempDexterityAdj == 0) {
			this.rangedAttackView.setBackgroundDrawable(this.host.activity.getResources()
					.getDrawable(R.drawable.back));
		} else {
			this.rangedAttackView.setBackgroundDrawable(this.host.activity.getResources()
					.getDrawable(R.drawable.greyback));
		}
		if (MainActivity.stats.tempDexterityAdj != 0) {
			this.rangedStatView.setBackgroundDrawable(this.host.activity.getResources()
					.getDrawable(R.drawable.greyback));
		} else {
			this.rangedStatView.setBackgroundDrawable(this.host.activity.getResources()
					.getDrawable(R.drawable.back));
		}			
		// Static on MainActivity so the six maneuver select listeners read the same bonus. It must
		// be set before the performClick replay below. The Strength adjustment is used unless
		// cmbUseDex is set.
		MainActivity.cmbStatBonus = MainActivity.stats.tempStrengthAdj;
		if (MainActivity.stats.cmbUseDex) {
			MainActivity.cmbStatBonus= MainActivity.stats.tempDexterityAdj;
		}
		// The plain text stays for negatives. Zero and above get a "+" sign; the maneuver rows
		// below use > -1 for the same test.
		this.cmbAttackView.setText(String.valueOf(MainActivity.stats.cmbAttackTotal+MainActivity.cmbStatBonus+MainActivity.stats.cmbAdj));
		if ((MainActivity.stats.cmbAttackTotal+MainActivity.cmbStatBonus+MainActivity.stats.cmbAdj)>=0) {
			this.cmbAttackView.setText(String.format("+%d", MainActivity.stats.cmbAttackTotal+MainActivity.cmbStatBonus+MainActivity.stats.cmbAdj));
		}
		this.cmbStatView.setText(String.valueOf(MainActivity.stats.cmbAttackStat+MainActivity.cmbStatBonus));
		if ((MainActivity.stats.cmbAttackStat+MainActivity.cmbStatBonus)>=0) {
			this.cmbStatView.setText(String.format("+%d", MainActivity.stats.cmbAttackStat+MainActivity.cmbStatBonus));
		}
		// This background depends only on the stat bonus. cmbAdj decides the cmbAttackView
		// background further down.
		if (MainActivity.cmbStatBonus == 0) {
			this.cmbStatView.setBackgroundDrawable(this.host.activity.getResources()
					.getDrawable(R.drawable.back));			
		} else {
			this.cmbStatView.setBackgroundDrawable(this.host.activity.getResources()
					.getDrawable(R.drawable.greyback));
		}
		this.cmbRollButton.setOnClickListener(new CmbCheckRollListener(this,"Cmb check",(MainActivity.stats.cmbAttackTotal+MainActivity.cmbStatBonus+MainActivity.stats.cmbAdj)));
		this.cmbGrappleView.setText(String.valueOf(MainActivity.stats.cmbGrapple+MainActivity.cmbStatBonus+MainActivity.stats.cmbAdj));
		if ((MainActivity.stats.cmbGrapple+MainActivity.cmbStatBonus+MainActivity.stats.cmbAdj)>-1) {
			this.cmbGrappleView.setText(String.format("+%d", MainActivity.stats.cmbGrapple+MainActivity.cmbStatBonus+MainActivity.stats.cmbAdj));
		}
		this.cmbTripView.setText(String.valueOf(MainActivity.stats.cmbTrip+MainActivity.cmbStatBonus+MainActivity.stats.cmbAdj));
		if ((MainActivity.stats.cmbTrip+MainActivity.cmbStatBonus+MainActivity.stats.cmbAdj)>-1) {
			this.cmbTripView.setText(String.format("+%d", MainActivity.stats.cmbTrip+MainActivity.cmbStatBonus+MainActivity.stats.cmbAdj));
		}
		this.cmbDisarmView.setText(String.valueOf(MainActivity.stats.cmbDisarm+MainActivity.cmbStatBonus+MainActivity.stats.cmbAdj));
		if ((MainActivity.stats.cmbDisarm+MainActivity.cmbStatBonus+MainActivity.stats.cmbAdj)>-1) {
			this.cmbDisarmView.setText(String.format("+%d", MainActivity.stats.cmbDisarm+MainActivity.cmbStatBonus+MainActivity.stats.cmbAdj));
		}
		this.cmbSunderView.setText(String.valueOf(MainActivity.stats.cmbSunder+MainActivity.cmbStatBonus+MainActivity.stats.cmbAdj));
		if ((MainActivity.stats.cmbSunder+MainActivity.cmbStatBonus+MainActivity.stats.cmbAdj)>-1) {
			this.cmbSunderView.setText(String.format("+%d", MainActivity.stats.cmbSunder+MainActivity.cmbStatBonus+MainActivity.stats.cmbAdj));
		}
		this.cmbBullRushView.setText(String.valueOf(MainActivity.stats.cmbBullRush+MainActivity.cmbStatBonus+MainActivity.stats.cmbAdj));
		if ((MainActivity.stats.cmbBullRush+MainActivity.cmbStatBonus+MainActivity.stats.cmbAdj)>-1) {
			this.cmbBullRushView.setText(String.format("+%d", MainActivity.stats.cmbBullRush+MainActivity.cmbStatBonus+MainActivity.stats.cmbAdj));
		}			
		this.cmbOverrunView.setText(String.valueOf(MainActivity.stats.cmbOverrun+MainActivity.cmbStatBonus+MainActivity.stats.cmbAdj));
		if ((MainActivity.stats.cmbOverrun+MainActivity.cmbStatBonus+MainActivity.stats.cmbAdj)>-1) {
			this.cmbOverrunView.setText(String.format("+%d", MainActivity.stats.cmbOverrun+MainActivity.cmbStatBonus+MainActivity.stats.cmbAdj));
		}
		// The six views are passed as grappling, trip, disarm, sunder, bull rush, overrun. Each
		// select listener keeps all six to highlight its own and grey the rest. toggleButton is
		// the shared roll button each selection rebinds.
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

		// Replays the stored maneuver selection so its highlight and roll button use the new
		// totals. This must follow the setOnClickListener calls above, because performClick runs
		// the listener just set. Values outside 1..6 select nothing.
		try {
			switch(MainActivity.stats.currentCmb) {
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
					this.cmbBullRushView.performClick();
					break;
				case 6:
					this.cmbOverrunView.performClick();
					break;
			}
		} catch (Exception ignored) {
		}

		// CMD totals add both the temporary Strength and Dexterity adjustments, whatever cmbUseDex
		// says.
		this.cmdGrappleView.setText(String.valueOf(MainActivity.stats.cmdGrapple+ MainActivity.stats.tempStrengthAdj+ MainActivity.stats.tempDexterityAdj+MainActivity.stats.cmbAdj));
		this.cmdTripView.setText(String.valueOf(MainActivity.stats.cmdTrip+ MainActivity.stats.tempStrengthAdj+ MainActivity.stats.tempDexterityAdj+MainActivity.stats.cmbAdj));
		this.cmdDisarmView.setText(String.valueOf(MainActivity.stats.cmdDisarm+ MainActivity.stats.tempStrengthAdj+ MainActivity.stats.tempDexterityAdj+MainActivity.stats.cmbAdj));
		this.cmdSunderView.setText(String.valueOf(MainActivity.stats.cmdSunder+ MainActivity.stats.tempStrengthAdj+ MainActivity.stats.tempDexterityAdj+MainActivity.stats.cmbAdj));
		this.cmdBullRushView.setText(String.valueOf(MainActivity.stats.cmdBullRush+ MainActivity.stats.tempStrengthAdj+ MainActivity.stats.tempDexterityAdj+MainActivity.stats.cmbAdj));
		this.cmdOverrunView.setText(String.valueOf(MainActivity.stats.cmdOverrun + MainActivity.stats.tempStrengthAdj + MainActivity.stats.tempDexterityAdj + MainActivity.stats.cmbAdj));
		// The "Immune" test uses the unadjusted cmdGrapple, not the shown total, and applies only
		// when cmbAttackBase is non-empty. The same rule repeats for the other five maneuvers.
		if (MainActivity.stats.cmdGrapple == 0 && !MainActivity.stats.cmbAttackBase.equalsIgnoreCase("")){
			this.cmdGrappleView.setText("Immune");
			this.cmdGrappleView.setTextSize(MainActivity.scaleTextSize(this.host.activity, 9.0F));
		}
		if (MainActivity.stats.cmdTrip == 0 && !MainActivity.stats.cmbAttackBase.equalsIgnoreCase("")){
			this.cmdTripView.setText("Immune");
			this.cmdTripView.setTextSize(MainActivity.scaleTextSize(this.host.activity, 9.0F));
		}
		if (MainActivity.stats.cmdDisarm == 0 && !MainActivity.stats.cmbAttackBase.equalsIgnoreCase("")){
			this.cmdDisarmView.setText("Immune");
			this.cmdDisarmView.setTextSize(MainActivity.scaleTextSize(this.host.activity, 9.0F));
		}
		if (MainActivity.stats.cmdSunder == 0 && !MainActivity.stats.cmbAttackBase.equalsIgnoreCase("")){
			this.cmdSunderView.setText("Immune");
			this.cmdSunderView.setTextSize(MainActivity.scaleTextSize(this.host.activity, 9.0F));
		}
		if (MainActivity.stats.cmdBullRush == 0 && !MainActivity.stats.cmbAttackBase.equalsIgnoreCase("")){
			this.cmdBullRushView.setText("Immune");
			this.cmdBullRushView.setTextSize(MainActivity.scaleTextSize(this.host.activity, 9.0F));
		}
		if (MainActivity.stats.cmdOverrun == 0 && !MainActivity.stats.cmbAttackBase.equalsIgnoreCase("")){
			this.cmdOverrunView.setText("Immune");
			this.cmdOverrunView.setTextSize(MainActivity.scaleTextSize(this.host.activity, 9.0F));
		}
		// A non-zero cmbAdj greys the CMB attack view and all six CMD views together.
		if (MainActivity.stats.cmbAdj != 0) {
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
        // startBackgroundTask runs first. If it throws, invalidate and dismiss are skipped and the
        // dialog stays open.
        try {
			this.host.activity.startBackgroundTask();
			v.invalidate();
            this.dialog.dismiss();
        } catch (Exception ignored) {
        }
	}
}

/*
 * Applies a strength change chosen on a number picker and then redraws every value that depends on
 * strength. onClick works on the static MainActivity.characterStats fields: it adjusts the
 * strength score and modifier, rebuilds the slash-separated melee attack string, picks the stat
 * bonus for combat manoeuvres, rewrites the CMB and six manoeuvre totals, and writes the six CMD
 * totals. Along the way it replaces the listeners on the roll buttons and manoeuvre views so later
 * taps use the new numbers, re-clicks the manoeuvre chosen last, and finally starts the activity's
 * background task and dismisses the dialog.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageButton;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jalnotia.apps.herolabcharactersheetlite.R;

class StatRecalcListener implements View.OnClickListener {
	/**
	 * Gives access to the activity, which supplies drawables, text scaling, dialogs and the
	 * background task; the handlers created here reach it through sheet.sheet.activity.
	 */
	final StrengthAdjustDialogButtons sheet;
	private final NumberPicker strengthPicker;
	private final TextView strengthScoreView;
	private final TextView strengthModView;
	private final ImageButton strengthRollButton;
	private final TextView meleeTotalView;
	private final TextView meleeBonusView;
	private final ImageButton meleeAttackRollButton;
	private final TextView cmbTotalView;
	private final TextView cmbBonusView;
	private final ImageButton cmbRollButton;
	private final TextView grappleTotalView;
	private final TextView tripTotalView;
	private final TextView disarmTotalView;
	private final TextView sunderTotalView;
	private final TextView bullrushTotalView;
	private final TextView overrunTotalView;
	private final TextView cmdGrappleTotalView;
	private final TextView cmdTripTotalView;
	private final TextView cmdDisarmTotalView;
	private final TextView cmdSunderTotalView;
	private final TextView cmdBullrushTotalView;
	private final TextView cmdOverrunTotalView;
	/**
	 * Dismissed as the last step of onClick.
	 */
	private final Dialog dialog;
	/**
	 * The single roll button shared by the six manoeuvre selectors; whichever selector is clicked
	 * rebinds it.
	 */
	private final ImageButton rollButton;
	
	/**
	 * Only stores the views; nothing is read or computed until onClick.
	 */
	StatRecalcListener(StrengthAdjustDialogButtons sheet,
			NumberPicker strengthPicker, TextView strengthScoreView,
			TextView strengthModView, ImageButton strengthRollButton,
			TextView meleeTotalView, TextView meleeBonusView,
			ImageButton meleeAttackRollButton, TextView cmbTotalView,
			TextView cmbBonusView, ImageButton cmbRollButton,
			TextView grappleTotalView, TextView tripTotalView,
			TextView disarmTotalView, TextView sunderTotalView,
			TextView bullrushTotalView, TextView overrunTotalView,
			TextView cmdGrappleTotalView, TextView cmdTripTotalView,
			TextView cmdDisarmTotalView, TextView cmdSunderTotalView,
			TextView cmdBullrushTotalView, TextView cmdOverrunTotalView,
			Dialog dialog, ImageButton rollButton) {
		super();
		this.sheet = sheet;
		this.strengthPicker = strengthPicker;
		this.strengthScoreView = strengthScoreView;
		this.strengthModView = strengthModView;
		this.strengthRollButton = strengthRollButton;
		this.meleeTotalView = meleeTotalView;
		this.meleeBonusView = meleeBonusView;
		this.meleeAttackRollButton = meleeAttackRollButton;
		this.cmbTotalView = cmbTotalView;
		this.cmbBonusView = cmbBonusView;
		this.cmbRollButton = cmbRollButton;
		this.grappleTotalView = grappleTotalView;
		this.tripTotalView = tripTotalView;
		this.disarmTotalView = disarmTotalView;
		this.sunderTotalView = sunderTotalView;
		this.bullrushTotalView = bullrushTotalView;
		this.overrunTotalView = overrunTotalView;
		this.cmdGrappleTotalView = cmdGrappleTotalView;
		this.cmdTripTotalView = cmdTripTotalView;
		this.cmdDisarmTotalView = cmdDisarmTotalView;
		this.cmdSunderTotalView = cmdSunderTotalView;
		this.cmdBullrushTotalView = cmdBullrushTotalView;
		this.cmdOverrunTotalView = cmdOverrunTotalView;
		this.dialog = dialog;
		this.rollButton = rollButton;
	}

	@Override
	public void onClick(View v) {
		// The picker value is subtracted from the running adjustment, so each confirm adds to the
		// earlier ones: an adjustment of -2 and a picker at 4 leave -6.
		MainActivity.characterStats.tempStrengthScoreAdj -= strengthPicker.getValue();
		// Floor on a double keeps odd scores below 10 rounding down: a score of 9 gives
		// floor(-0.5) = -1, where integer division would give 0; a score of 14 gives 2.
		int tempStrengthMod = (int) Math.floor(((double)MainActivity.characterStats.strengthTemp+MainActivity.characterStats.tempStrengthScoreAdj-10)/(double)2);
		// strengthAdj is stored as the difference from the unadjusted modifier: with
		// strengthModTemp 2 and a new modifier of 0 it becomes -2.
		MainActivity.characterStats.strengthAdj = tempStrengthMod-MainActivity.characterStats.strengthModTemp;
		// Only when stat adjustments are linked does this change reach tempStrengthAdj, which the
		// melee, CMB and CMD figures below use; otherwise those keep the previous tempStrengthAdj.
		if (MainActivity.currentState.linkStatAdjs) {
			MainActivity.characterStats.tempStrengthAdj = MainActivity.characterStats.strengthAdj;
			MainActivity.characterStats.linkedTempStrengthScoreAdj = MainActivity.characterStats.tempStrengthScoreAdj;
		}
		// Shows the adjusted score: 14 with an adjustment of -4 shows 10.
		strengthScoreView.setText(String.valueOf(MainActivity.characterStats.strengthTemp+MainActivity.characterStats.tempStrengthScoreAdj));
		strengthModView.setText(String.valueOf(MainActivity.characterStats.strengthModTemp+MainActivity.characterStats.strengthAdj));
		// The plain text set just before is replaced with an explicit plus sign for zero and up;
		// negative values already carry a minus sign.
		if (MainActivity.characterStats.strengthModTemp+MainActivity.characterStats.strengthAdj>=0) strengthModView.setText(String.format("+%d",MainActivity.characterStats.strengthModTemp+MainActivity.characterStats.strengthAdj));
		// Rebinds the strength roll button so the next check rolls with the adjusted modifier.
		strengthRollButton.setOnClickListener(new StrengthCheckListener(this,"Strength check",MainActivity.characterStats.strengthModTemp+MainActivity.characterStats.strengthAdj));
		// The grey background marks a modifier that differs from the unadjusted one.
		if (MainActivity.characterStats.strengthAdj!=0) strengthModView.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.greyback));
		else strengthModView.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.back));
		
		// The melee total holds one bonus per attack separated by slashes; splitting the
		// unadjusted meleeAttackTotal on every click keeps adjustments from piling up across
		// clicks.
		MainActivity.characterStats.totalMeleeArray = MainActivity.characterStats.meleeAttackTotal.split("/");
		// Cleared so the loop below builds the string afresh.
		MainActivity.characterStats.totalMelee = "";
		
		int i;
		
		
		// A piece that does not parse as an integer ends the loop, and totalMelee then falls back
		// to the unadjusted meleeAttackTotal.
		try {
			for (i=0;i<MainActivity.characterStats.totalMeleeArray.length;i++) {
				// A piece with a plus has its first character dropped before parsing, and the
				// adjusted value gets its sign back: with meleeAdj 0 and tempStrengthAdj -2,
				// "+8/+3" becomes "+6/+1", and "+1" becomes "-1".
				if (MainActivity.characterStats.totalMeleeArray[i].contains("+")) {
					if (Integer.valueOf(MainActivity.characterStats.totalMeleeArray[i].substring(1))+MainActivity.characterStats.meleeAdj+MainActivity.characterStats.tempStrengthAdj>=0)
					MainActivity.characterStats.totalMeleeArray[i] = String.format("+%d", Integer.valueOf(MainActivity.characterStats.totalMeleeArray[i].substring(1))+MainActivity.characterStats.meleeAdj+MainActivity.characterStats.tempStrengthAdj);
					else MainActivity.characterStats.totalMeleeArray[i] = String.format("%d", Integer.valueOf(MainActivity.characterStats.totalMeleeArray[i].substring(1))+MainActivity.characterStats.meleeAdj+MainActivity.characterStats.tempStrengthAdj);
				}
				else {
						// Pieces without a plus, such as "-1" or "0", parse as they are and are
						// re-signed the same way.
						if (Integer.valueOf(MainActivity.characterStats.totalMeleeArray[i])+MainActivity.characterStats.meleeAdj+MainActivity.characterStats.tempStrengthAdj>=0)
					MainActivity.characterStats.totalMeleeArray[i] = String.format("+%d", Integer.valueOf(MainActivity.characterStats.totalMeleeArray[i])+MainActivity.characterStats.meleeAdj+MainActivity.characterStats.tempStrengthAdj);
						else MainActivity.characterStats.totalMeleeArray[i] = String.format("%d", Integer.valueOf(MainActivity.characterStats.totalMeleeArray[i])+MainActivity.characterStats.meleeAdj+MainActivity.characterStats.tempStrengthAdj);
				}
				
				// The slash goes after every piece but the last.
				MainActivity.characterStats.totalMelee+=MainActivity.characterStats.totalMeleeArray[i];
				if (i!=MainActivity.characterStats.totalMeleeArray.length-1) MainActivity.characterStats.totalMelee+="/";
			}
		} catch (Exception e) { MainActivity.characterStats.totalMelee = MainActivity.characterStats.meleeAttackTotal; }
		
		
		meleeTotalView.setText(MainActivity.characterStats.totalMelee);
		// The bonus view adds only the strength adjustment, while the total above also includes
		// meleeAdj.
		if (MainActivity.characterStats.meleeAttackStat+MainActivity.characterStats.tempStrengthAdj>=0) meleeBonusView.setText(String.format("+%d", MainActivity.characterStats.meleeAttackStat+MainActivity.characterStats.tempStrengthAdj));
		else meleeBonusView.setText(String.format("%d", MainActivity.characterStats.meleeAttackStat+MainActivity.characterStats.tempStrengthAdj));
		// The melee roll button gets the rebuilt string, so its dialog uses the adjusted attacks.
		meleeAttackRollButton.setOnClickListener(new MeleeRollListener(this,"Melee attack roll", MainActivity.characterStats.totalMelee,null,null,99,0));
		// Grey when either melee adjustment is nonzero.
		if (MainActivity.characterStats.meleeAdj==0&&MainActivity.characterStats.tempStrengthAdj==0) meleeTotalView.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.back));
		else meleeTotalView.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.greyback));
		if (MainActivity.characterStats.tempStrengthAdj!=0) meleeBonusView.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.greyback));
		else meleeBonusView.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.back));
		
		// cmbStatBonus is static and is read again by the manoeuvre selectors when they build
		// their rolls; dexterity replaces strength when the character uses dexterity for CMB.
		MainActivity.cmbStatBonus = MainActivity.characterStats.tempStrengthAdj;
		if (MainActivity.characterStats.cmbUseDex) MainActivity.cmbStatBonus = MainActivity.characterStats.tempDexterityAdj;
		
		// CMB total is cmbAttackTotal plus the stat bonus plus cmbAdj: 7, -2 and 0 show +5 after
		// the sign step below.
		cmbTotalView.setText(String.valueOf(MainActivity.characterStats.cmbAttackTotal+MainActivity.cmbStatBonus+MainActivity.characterStats.cmbAdj));
		if (MainActivity.characterStats.cmbAttackTotal+MainActivity.cmbStatBonus+MainActivity.characterStats.cmbAdj>=0) cmbTotalView.setText(String.format("+%d",MainActivity.characterStats.cmbAttackTotal+MainActivity.cmbStatBonus+MainActivity.characterStats.cmbAdj));
		// The bonus view leaves out cmbAdj, so only a nonzero stat bonus greys it.
		cmbBonusView.setText(String.valueOf(MainActivity.characterStats.cmbAttackStat+MainActivity.cmbStatBonus));
		if (MainActivity.characterStats.cmbAttackStat+MainActivity.cmbStatBonus>=0) cmbBonusView.setText(String.format("+%d",MainActivity.characterStats.cmbAttackStat+MainActivity.cmbStatBonus));
		if (MainActivity.cmbStatBonus==0) cmbBonusView.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.back));
		else cmbBonusView.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.greyback));
		// Rebinds the CMB roll button to the new total.
		cmbRollButton.setOnClickListener(new CmbCheckListener(this,"Cmb check",MainActivity.characterStats.cmbAttackTotal+MainActivity.cmbStatBonus+MainActivity.characterStats.cmbAdj));
		
		// Each manoeuvre total uses the same sum as the CMB total with its own base; the test > -1
		// is the same as >= 0 for ints, so zero shows as +0.
		grappleTotalView.setText(String.valueOf(MainActivity.characterStats.cmbGrapple+MainActivity.cmbStatBonus+MainActivity.characterStats.cmbAdj));
		if (MainActivity.characterStats.cmbGrapple+MainActivity.cmbStatBonus+MainActivity.characterStats.cmbAdj>-1) grappleTotalView.setText(String.format("+%d",MainActivity.characterStats.cmbGrapple+MainActivity.cmbStatBonus+MainActivity.characterStats.cmbAdj));
		
		tripTotalView.setText(String.valueOf(MainActivity.characterStats.cmbTrip+MainActivity.cmbStatBonus+MainActivity.characterStats.cmbAdj));
		if (MainActivity.characterStats.cmbTrip+MainActivity.cmbStatBonus+MainActivity.characterStats.cmbAdj>-1) tripTotalView.setText(String.format("+%d",MainActivity.characterStats.cmbTrip+MainActivity.cmbStatBonus+MainActivity.characterStats.cmbAdj));
		
		disarmTotalView.setText(String.valueOf(MainActivity.characterStats.cmbDisarm+MainActivity.cmbStatBonus+MainActivity.characterStats.cmbAdj));
		if (MainActivity.characterStats.cmbDisarm+MainActivity.cmbStatBonus+MainActivity.characterStats.cmbAdj>-1) disarmTotalView.setText(String.format("+%d",MainActivity.characterStats.cmbDisarm+MainActivity.cmbStatBonus+MainActivity.characterStats.cmbAdj));
		
		sunderTotalView.setText(String.valueOf(MainActivity.characterStats.cmbSunder+MainActivity.cmbStatBonus+MainActivity.characterStats.cmbAdj));
		if (MainActivity.characterStats.cmbSunder+MainActivity.cmbStatBonus+MainActivity.characterStats.cmbAdj>-1) sunderTotalView.setText(String.format("+%d",MainActivity.characterStats.cmbSunder+MainActivity.cmbStatBonus+MainActivity.characterStats.cmbAdj));
		
		bullrushTotalView.setText(String.valueOf(MainActivity.characterStats.cmbBullRush+MainActivity.cmbStatBonus+MainActivity.characterStats.cmbAdj));
		if (MainActivity.characterStats.cmbBullRush+MainActivity.cmbStatBonus+MainActivity.characterStats.cmbAdj>-1) bullrushTotalView.setText(String.format("+%d",MainActivity.characterStats.cmbBullRush+MainActivity.cmbStatBonus+MainActivity.characterStats.cmbAdj));
		
		overrunTotalView.setText(String.valueOf(MainActivity.characterStats.cmbOverrun+MainActivity.cmbStatBonus+MainActivity.characterStats.cmbAdj));
		if (MainActivity.characterStats.cmbOverrun+MainActivity.cmbStatBonus+MainActivity.characterStats.cmbAdj>-1) overrunTotalView.setText(String.format("+%d",MainActivity.characterStats.cmbOverrun+MainActivity.cmbStatBonus+MainActivity.characterStats.cmbAdj));
		
		// New selectors go on all six manoeuvre views, each holding this listener and the shared
		// roll button; tapping a view is how the roll button is pointed at that manoeuvre.
		grappleTotalView.setOnClickListener(new CmbGrappleSelector(this,rollButton,grappleTotalView,tripTotalView,disarmTotalView,sunderTotalView,bullrushTotalView,overrunTotalView));
		tripTotalView.setOnClickListener(new CmbTripSelector(this,rollButton,grappleTotalView,tripTotalView,disarmTotalView,sunderTotalView,bullrushTotalView,overrunTotalView));
		disarmTotalView.setOnClickListener(new CmbDisarmClickListener(this,rollButton,grappleTotalView,tripTotalView,disarmTotalView,sunderTotalView,bullrushTotalView,overrunTotalView));
		sunderTotalView.setOnClickListener(new CmbSunderClickListener(this,rollButton,grappleTotalView,tripTotalView,disarmTotalView,sunderTotalView,bullrushTotalView,overrunTotalView));
		bullrushTotalView.setOnClickListener(new CmbBullRushClickListener(this,rollButton,grappleTotalView,tripTotalView,disarmTotalView,sunderTotalView,bullrushTotalView,overrunTotalView));
		overrunTotalView.setOnClickListener(new CmbOverrunClickListener(this,rollButton,grappleTotalView,tripTotalView,disarmTotalView,sunderTotalView,bullrushTotalView,overrunTotalView));
		
		// Reselect the previously chosen manoeuvre so the roll button uses the new totals
		try {
			// This must follow the listener setup above so performClick reaches the new selectors;
			// a currentCmb outside 1 to 6 clicks nothing and leaves the roll button as it was. The
			// grapple and trip selectors also start the background task from their click.
			switch (MainActivity.characterStats.currentCmb) {
			case 1: grappleTotalView.performClick();	
					break;
			case 2: tripTotalView.performClick();
					break;
			case 3: disarmTotalView.performClick();
					break;
			case 4: sunderTotalView.performClick();
					break;
			case 5: bullrushTotalView.performClick();
					break;
			case 6: overrunTotalView.performClick();
					break;
			}
		} catch (Exception e) {}
		
		
		// CMD totals add both the strength and dexterity adjustments plus cmbAdj to each base,
		// whichever stat the CMB uses, and show no plus sign.
		cmdGrappleTotalView.setText(String.valueOf(MainActivity.characterStats.cmdGrapple+MainActivity.characterStats.tempStrengthAdj+MainActivity.characterStats.tempDexterityAdj+MainActivity.characterStats.cmbAdj));
		cmdTripTotalView.setText(String.valueOf(MainActivity.characterStats.cmdTrip+MainActivity.characterStats.tempStrengthAdj+MainActivity.characterStats.tempDexterityAdj+MainActivity.characterStats.cmbAdj));
		cmdDisarmTotalView.setText(String.valueOf(MainActivity.characterStats.cmdDisarm+MainActivity.characterStats.tempStrengthAdj+MainActivity.characterStats.tempDexterityAdj+MainActivity.characterStats.cmbAdj));
		cmdSunderTotalView.setText(String.valueOf(MainActivity.characterStats.cmdSunder+MainActivity.characterStats.tempStrengthAdj+MainActivity.characterStats.tempDexterityAdj+MainActivity.characterStats.cmbAdj));
		cmdBullrushTotalView.setText(String.valueOf(MainActivity.characterStats.cmdBullRush+MainActivity.characterStats.tempStrengthAdj+MainActivity.characterStats.tempDexterityAdj+MainActivity.characterStats.cmbAdj));
		cmdOverrunTotalView.setText(String.valueOf(MainActivity.characterStats.cmdOverrun+MainActivity.characterStats.tempStrengthAdj+MainActivity.characterStats.tempDexterityAdj+MainActivity.characterStats.cmbAdj));
		
		// A base CMD of 0 shows Immune in smaller text, but only when cmbAttackBase is non-empty;
		// the same test repeats for each manoeuvre and replaces the number written above.
		if (MainActivity.characterStats.cmdGrapple==0&&!MainActivity.characterStats.cmbAttackBase.equalsIgnoreCase("")) {
			cmdGrappleTotalView.setText("Immune");
			cmdGrappleTotalView.setTextSize(sheet.activity.scaleTextSize(9));
		}
		if (MainActivity.characterStats.cmdTrip==0&&!MainActivity.characterStats.cmbAttackBase.equalsIgnoreCase("")) {
			cmdTripTotalView.setText("Immune");
			cmdTripTotalView.setTextSize(sheet.activity.scaleTextSize(9));
		}
		if (MainActivity.characterStats.cmdDisarm==0&&!MainActivity.characterStats.cmbAttackBase.equalsIgnoreCase("")) {
			cmdDisarmTotalView.setText("Immune");
			cmdDisarmTotalView.setTextSize(sheet.activity.scaleTextSize(9));
		}
		if (MainActivity.characterStats.cmdSunder==0&&!MainActivity.characterStats.cmbAttackBase.equalsIgnoreCase("")) {
			cmdSunderTotalView.setText("Immune");
			cmdSunderTotalView.setTextSize(sheet.activity.scaleTextSize(9));
		}
		if (MainActivity.characterStats.cmdBullRush==0&&!MainActivity.characterStats.cmbAttackBase.equalsIgnoreCase("")) {
			cmdBullrushTotalView.setText("Immune");
			cmdBullrushTotalView.setTextSize(sheet.activity.scaleTextSize(9));
		}
		if (MainActivity.characterStats.cmdOverrun==0&&!MainActivity.characterStats.cmbAttackBase.equalsIgnoreCase("")) {
			cmdOverrunTotalView.setText("Immune");
			cmdOverrunTotalView.setTextSize(sheet.activity.scaleTextSize(9));
		}
		
		// Only cmbAdj decides these backgrounds; the stat bonuses alone leave them plain.
		if (MainActivity.characterStats.cmbAdj!=0) {
			cmbTotalView.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.greyback));
			cmdGrappleTotalView.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.greyback));
			cmdTripTotalView.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.greyback));
			cmdSunderTotalView.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.greyback));
			cmdBullrushTotalView.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.greyback));
			cmdOverrunTotalView.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.greyback));
			cmdDisarmTotalView.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.greyback));
		}
		else {
			cmbTotalView.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.back));
			cmdGrappleTotalView.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.back));
			cmdTripTotalView.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.back));
			cmdSunderTotalView.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.back));
			cmdBullrushTotalView.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.back));
			cmdOverrunTotalView.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.back));
			cmdDisarmTotalView.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.back));
		}
		
		
		try {
			
			// Starting the background task comes first; if it throws, the invalidate and the
			// dismissal are skipped and the dialog stays open.
			sheet.activity.startBackgroundTask();
			v.invalidate();
			this.dialog.dismiss();
		} catch (Exception e) {}
	}
	
}

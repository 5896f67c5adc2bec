/*
 * Applies a temporary constitution score change chosen on a number picker and then redraws every
 * figure that depends on it: the constitution score and modifier, maximum and current hit points,
 * and the fortitude totals. All state lives in the static MainActivity.characterStats and
 * MainActivity.currentState, which the other health listeners read and write as well. Each click
 * also rebinds the check, fortitude and hit point views to new listeners, so that they carry the
 * values computed by this click. The owner's activity supplies drawables, text views, dialogs and
 * startBackgroundTask.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jalnotia.apps.herolabcharactersheetlite.R;

class ConstitutionAdjustListener2 implements View.OnClickListener {
	
	private final NumberPicker picker;
	private final TextView constitutionScoreView;
	private final TextView constitutionModView;
	private final ImageButton constitutionCheckButton;
	private final TextView hitPointsView;
	private final TextView currentHitPointsView;
	private final Dialog hitPointsDialog;
	private final TextView fortitudeView;
	private final TextView fortitudeSaveView;
	private final ImageButton fortitudeButton;
	final ConstitutionAdjustListener owner;

	ConstitutionAdjustListener2(ConstitutionAdjustListener conAdjL1, NumberPicker np, TextView conScore, TextView conMod, ImageButton checkB, TextView healthV, TextView cHitPV, Dialog hitD, TextView fortV, TextView fortSV, ImageButton fortB) {
		owner = conAdjL1;
		picker = np;
		constitutionScoreView = conScore;
		constitutionModView = conMod;
		constitutionCheckButton = checkB;
		hitPointsView = healthV;
		currentHitPointsView = cHitPV;
		hitPointsDialog = hitD;
		fortitudeView = fortV; 
		fortitudeSaveView = fortSV; 
		fortitudeButton = fortB;
	}

	@Override
	public void onClick(View v) {
		// Captured before anything changes; it is compared against the value at the end of the
		// method to decide whether the hit point notice is needed.
		int previousHealthMod = MainActivity.characterStats.tempConstitutionAdj;
		
		// The picker value is added to the existing adjustment rather than replacing it, so
		// repeated confirmations stack, e.g. +2 and then +2 gives +4.
		MainActivity.characterStats.tempConstitutionScoreAdj = MainActivity.characterStats.tempConstitutionScoreAdj + picker.getValue();
		// Standard ability modifier floor((score - 10) / 2), worked in doubles so odd scores below
		// 10 round down. For example, a score of 9 gives floor(-0.5) = -1, where integer division
		// would give 0. A score of 14 adjusted by +3 gives floor(3.5) = 3.
		final int newConstitutionModifier = (int)Math.floor((double)((double)MainActivity.characterStats.constitutionTemp + (double)MainActivity.characterStats.tempConstitutionScoreAdj - 10.0) / 2.0);
		
		// Stored as the change from the base modifier rather than the modifier itself; a base of
		// +2 and a new value of +3 store 1.
		MainActivity.characterStats.constitutionAdj = newConstitutionModifier - MainActivity.characterStats.constitutionModTemp;

		// Only with linked stat adjustments do tempConstitutionAdj and the linked score change.
		// Hit points and fortitude below use tempConstitutionAdj, so without linking they keep
		// their old values, and only the score and modifier views change.
		if(MainActivity.currentState.linkStatAdjs) {
			MainActivity.characterStats.tempConstitutionAdj = MainActivity.characterStats.constitutionAdj;
			// The linked score adjustment is what DamageAmountListener adds to the constitution
			// score for its death threshold.
			MainActivity.characterStats.linkedTempConstitutionScoreAdj = MainActivity.characterStats.tempConstitutionScoreAdj;
		}
		
    	constitutionScoreView.setText(String.valueOf(MainActivity.characterStats.constitutionTemp + MainActivity.characterStats.tempConstitutionScoreAdj));
		
		// Set unsigned first; zero and positive values are then rewritten with a leading "+".
		// Negative values keep the minus sign from valueOf.
		constitutionModView.setText(String.valueOf(MainActivity.characterStats.constitutionModTemp+MainActivity.characterStats.constitutionAdj));
		if(MainActivity.characterStats.constitutionModTemp+MainActivity.characterStats.constitutionAdj >= 0) {
			constitutionModView.setText(String.format("+%d", (MainActivity.characterStats.constitutionModTemp+MainActivity.characterStats.constitutionAdj)));
		}
		
    	// A new listener is built on each click because the modifier is fixed at construction.
    	constitutionCheckButton.setOnClickListener(new ConstitutionCheckListener(this, "Constitution check", MainActivity.characterStats.constitutionModTemp + MainActivity.characterStats.constitutionAdj));
		
        // The greyback drawable marks a value that differs from the base; the back drawable
        // restores the normal look.
        if(MainActivity.characterStats.constitutionAdj != 0) {
        	constitutionModView.setBackgroundDrawable(owner.activity.getResources().getDrawable(R.drawable.greyback));
        } else {
        	constitutionModView.setBackgroundDrawable(owner.activity.getResources().getDrawable(R.drawable.back));
        }

        // The old maxHealthAdj is kept so the difference can be reported. With level 5, moving
        // tempConstitutionAdj from 0 to 1 gives 5 - 0 = 5, and moving it from 1 to 0 gives -5.
        int hpGain = MainActivity.characterStats.maxHealthAdj;
        MainActivity.characterStats.maxHealthAdj = MainActivity.characterStats.tempConstitutionAdj * MainActivity.characterStats.level;
		hpGain = MainActivity.characterStats.maxHealthAdj - hpGain;
		
		// The maximum view leaves out currentHpAdj; the current view set below includes it.
		hitPointsView.setText(String.valueOf(MainActivity.characterStats.currentHitPoints + MainActivity.characterStats.maxHealthAdj));
		if(MainActivity.characterStats.tempConstitutionAdj != 0) {
			hitPointsView.setBackgroundDrawable(owner.activity.getResources().getDrawable(R.drawable.greyback));
        } else {
        	hitPointsView.setBackgroundDrawable(owner.activity.getResources().getDrawable(R.drawable.back));
        }
		
		// Within this method tempConstitutionAdj changes only in the linked branch, so the notice
		// appears only when linking is on and the modifier actually moved.
		if(previousHealthMod != MainActivity.characterStats.tempConstitutionAdj) {
        	Dialog conAdjDialog = new Dialog(owner.activity);
        	conAdjDialog.setTitle("Hit Points adjusted");
        	final TextView healthAdjustText = owner.activity.createTextView(String.format("As you have increased your CON modifier, your current Hit Points and maximum Hit Points have been increased by %d points.", hpGain), LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.BLACK, 0, false);
			healthAdjustText.setPadding(10, 5, 10, 5);
			// Current hit points are refreshed only here, inside the changed branch.
			currentHitPointsView.setText(String.valueOf(MainActivity.characterStats.currentHitPoints + MainActivity.characterStats.maxHealthAdj + MainActivity.characterStats.currentHpAdj));
        	// The picker dialog is closed before the notice opens; any exception from showing is
        	// dropped.
        	try {
        		conAdjDialog.addContentView(healthAdjustText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        		hitPointsDialog.dismiss();
        		conAdjDialog.show();
        	} catch(Exception e) {}
		}
		
		// "> -1" means zero or more gets a "+" prefix, matching the modifier display above.
		if(MainActivity.characterStats.fortitudeSaveTotal + MainActivity.characterStats.fortitudeAdj + MainActivity.characterStats.tempConstitutionAdj > -1) {
	    	fortitudeView.setText(String.format("+%d", MainActivity.characterStats.fortitudeSaveTotal + MainActivity.characterStats.fortitudeAdj + MainActivity.characterStats.tempConstitutionAdj));
		} else {
			fortitudeView.setText(String.format("%d", MainActivity.characterStats.fortitudeSaveTotal + MainActivity.characterStats.fortitudeAdj + MainActivity.characterStats.tempConstitutionAdj));
		}
		if(MainActivity.characterStats.fortitudeAdj != 0 || MainActivity.characterStats.tempConstitutionAdj != 0) {
        	fortitudeView.setBackgroundDrawable(owner.activity.getResources().getDrawable(R.drawable.greyback));
        } else {
        	fortitudeView.setBackgroundDrawable(owner.activity.getResources().getDrawable(R.drawable.back));
        }
        // This value adds only tempConstitutionAdj to fortitudeSaveAbility, without fortitudeAdj.
        if(MainActivity.characterStats.fortitudeSaveAbility + MainActivity.characterStats.tempConstitutionAdj > -1) {
        	fortitudeSaveView.setText(String.format("+%d",  MainActivity.characterStats.fortitudeSaveAbility + MainActivity.characterStats.tempConstitutionAdj));
		} else {
			fortitudeSaveView.setText(String.format("%d",  MainActivity.characterStats.fortitudeSaveAbility + MainActivity.characterStats.tempConstitutionAdj));
		}
        if(MainActivity.characterStats.tempConstitutionAdj != 0) {
         	fortitudeSaveView.setBackgroundDrawable(owner.activity.getResources().getDrawable(R.drawable.greyback));
        } else {
        	fortitudeSaveView.setBackgroundDrawable(owner.activity.getResources().getDrawable(R.drawable.back));
        }
       	fortitudeButton.setOnClickListener(new FortitudeCheckListener(this, "Fortitude save", MainActivity.characterStats.fortitudeSaveTotal + MainActivity.characterStats.fortitudeAdj + MainActivity.characterStats.tempConstitutionAdj));
		
		// Rebinds the current hit point view so that its adjustment menu hangs off this listener's
		// owner chain.
		currentHitPointsView.setOnClickListener(new HealthAdjustMenuListener(this, currentHitPointsView));
		// The background task starts only after every stat has been written. The picker dialog is
		// dismissed here too, so it also closes when no notice was shown.
		try {
		    owner.activity.startBackgroundTask();
			v.invalidate();
            hitPointsDialog.dismiss();
		} catch(Exception e) {}
	}
}

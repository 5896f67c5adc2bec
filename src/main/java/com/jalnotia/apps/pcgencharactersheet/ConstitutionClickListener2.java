/*
 * The click clears tempConstitutionScoreAdj, recomputes the Constitution modifier and writes it
 * into the shared static characterStats. It then refreshes the dependent views in turn: the score
 * and modifier, maximum hit points, current hit points, and the Fortitude total and ability part.
 * Only when linkStatAdjs is set does the modifier change reach tempConstitutionAdj, which drives
 * maxHealthAdj and the Fortitude figures. The check buttons get new roll listeners holding the
 * recomputed values, and the hit point view gets a new AdjustHealthClickListener.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.jalnotia.apps.herolabcharactersheetlite.R;

/**
 * Resets the temporary Constitution score adjustment and refreshes the
 * Constitution, hit point and Fortitude displays that depend on it.
 */
class ConstitutionClickListener2 implements OnClickListener {
private final TextView constitutionScoreView;
private final TextView constitutionModView;
private final ImageButton constitutionCheckButton;
private final TextView maxHitPointsView;
private final TextView hitPointsView;
/**
 * This is the Constitution adjustment dialog that holds this button; it is dismissed once the
 * sheet has been refreshed.
 */
private final Dialog dialog;
private final TextView fortitudeView;
private final TextView fortitudeAbilityView;
private final ImageButton fortitudeCheckButton;
/**
 * Gives access to the activity and through it to characterStats, currentState, resources and the
 * background task.
 */
final ConstitutionAdjustListener sheet;

ConstitutionClickListener2(ConstitutionAdjustListener sheet, TextView constitutionScoreView, TextView constitutionModView, ImageButton constitutionCheckButton, TextView maxHitPointsView, TextView hitPointsView, Dialog dialog, TextView fortitudeView, TextView fortitudeAbilityView, ImageButton fortitudeCheckButton) {
	this.sheet = sheet;
	this.constitutionScoreView = constitutionScoreView;
	this.constitutionModView = constitutionModView;
	this.constitutionCheckButton = constitutionCheckButton;
	this.maxHitPointsView = maxHitPointsView;
	this.hitPointsView = hitPointsView;
	this.dialog = dialog;
	this.fortitudeView = fortitudeView;
	this.fortitudeAbilityView = fortitudeAbilityView;
	this.fortitudeCheckButton = fortitudeCheckButton;
}

@Override
public void onClick(View view) {
	// Saved before any change, so the warning below appears only if the linked modifier actually
	// moved.
	int oldTempConstitutionAdj = sheet.activity.characterStats.tempConstitutionAdj;
	sheet.activity.characterStats.tempConstitutionScoreAdj = 0;
	// Floor gives the usual rounding for odd scores below 10: a score of 9 gives floor(-0.5) = -1,
	// where integer division would give 0. A score of 14 gives +2.
	int conModTotal = (int) Math.floor(
		((double) sheet.activity.characterStats.constitutionTemp + sheet.activity.characterStats.tempConstitutionScoreAdj - 10) / 2
	);
	// Stored as the difference from the base modifier, so base modifier plus constitutionAdj
	// equals conModTotal. For example, a score of 14 with a base modifier of +2 gives 0.
	sheet.activity.characterStats.constitutionAdj = conModTotal - sheet.activity.characterStats.constitutionModTemp;
	// Without linking, tempConstitutionAdj keeps its old value and the hit point and Fortitude
	// sections below redraw with it.
	if (sheet.activity.currentState.linkStatAdjs) {
		sheet.activity.characterStats.tempConstitutionAdj = sheet.activity.characterStats.constitutionAdj;
		// HealthDecrementListener adds this to the Constitution score when it sets the threshold
		// for the dead warning.
		sheet.activity.characterStats.linkedTempConstitutionScoreAdj = sheet.activity.characterStats.tempConstitutionScoreAdj;
	}
	constitutionScoreView.setText(String.valueOf(sheet.activity.characterStats.constitutionTemp + sheet.activity.characterStats.tempConstitutionScoreAdj));

	// valueOf already writes the minus sign for negative values; the check below rewrites the text
	// with an explicit plus for zero and above, so 0 shows +0.
	constitutionModView.setText(String.valueOf(sheet.activity.characterStats.constitutionModTemp + sheet.activity.characterStats.constitutionAdj));
	if (sheet.activity.characterStats.constitutionModTemp + sheet.activity.characterStats.constitutionAdj >= 0) {
		constitutionModView.setText(String.format("+%d", sheet.activity.characterStats.constitutionModTemp + sheet.activity.characterStats.constitutionAdj));
	}
	// The modifier is captured now, so the check button has to be rebound whenever the modifier
	// changes.
	constitutionCheckButton.setOnClickListener(new ConstitutionCheckListener3(this, "Constitution check", sheet.activity.characterStats.constitutionModTemp + sheet.activity.characterStats.constitutionAdj));

	// A grey background marks a value that differs from the base sheet.
	if (sheet.activity.characterStats.constitutionAdj != 0) {
		constitutionModView.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.greyback));
	} else {
		constitutionModView.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.back));
	}
	int oldMaxHealthAdj = sheet.activity.characterStats.maxHealthAdj;
	// Maximum hit points gain the linked modifier once per level: +2 at level 5 gives 10.
	// hitPointChange is the difference from the previous bonus, so going from 10 to 0 reports -10.
	sheet.activity.characterStats.maxHealthAdj = sheet.activity.characterStats.tempConstitutionAdj * sheet.activity.characterStats.level;
	int hitPointChange = sheet.activity.characterStats.maxHealthAdj - oldMaxHealthAdj;
	sheet.activity.characterStats.maxHealthAdj = sheet.activity.characterStats.tempConstitutionAdj * sheet.activity.characterStats.level;
	// The displayed maximum is base hit points plus the Constitution bonus; currentHpAdj is not
	// included.
	maxHitPointsView.setText(String.valueOf(sheet.activity.characterStats.currentHitPoints + sheet.activity.characterStats.maxHealthAdj));
	if (sheet.activity.characterStats.tempConstitutionAdj != 0) {
		maxHitPointsView.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.greyback));
	} else {
		maxHitPointsView.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.back));
	}
	// The current hit point view is refreshed only in this branch, adding manual damage or healing
	// on top of the new maximum.
	if (oldTempConstitutionAdj != sheet.activity.characterStats.tempConstitutionAdj) {
		Dialog warningDialog;
		warningDialog = new Dialog(sheet.activity);
		warningDialog.setTitle("Hit Points adjusted");

		TextView message;
		message = sheet.activity.createTextView(
			"As you have reset your CON modifier, your current Hit Points and maximum Hit Points have been adjusted by " + String.format("%d points.", hitPointChange),
			LinearLayout.LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1, Color.BLACK, 0, false
		);
		message.setPadding(10, 5, 10, 5);
		hitPointsView.setText(
			String.valueOf(sheet.activity.characterStats.currentHitPoints + sheet.activity.characterStats.maxHealthAdj + sheet.activity.characterStats.currentHpAdj)
		);
		try {
			warningDialog.addContentView(message, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			// The adjustment dialog is dismissed before the warning is shown, so the warning is
			// the dialog left on screen.
			dialog.dismiss();
			warningDialog.show();
		} catch (Exception e) {}
	}
	// The total combines the sheet's save total, the save's own adjustment and the linked
	// modifier. Greater than -1 means zero or more and gets a plus: 3 + 0 - 1 shows +2.
	if (sheet.activity.characterStats.fortitudeSaveTotal + sheet.activity.characterStats.fortitudeAdj + sheet.activity.characterStats.tempConstitutionAdj > -1) {
		fortitudeView.setText(String.format("+%d", sheet.activity.characterStats.fortitudeSaveTotal + sheet.activity.characterStats.fortitudeAdj + sheet.activity.characterStats.tempConstitutionAdj));
	} else {
		fortitudeView.setText(String.format("%d", sheet.activity.characterStats.fortitudeSaveTotal + sheet.activity.characterStats.fortitudeAdj + sheet.activity.characterStats.tempConstitutionAdj));
	}
	// The total is grey when either Fortitude adjustment is non-zero.
	if (sheet.activity.characterStats.fortitudeAdj == 0 && sheet.activity.characterStats.tempConstitutionAdj == 0) {
		fortitudeView.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.back));
	} else {
		fortitudeView.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.greyback));
	}
	// The ability part of the save shifts by the linked modifier alone, using the same sign
	// formatting.
	if (sheet.activity.characterStats.fortitudeSaveAbility + sheet.activity.characterStats.tempConstitutionAdj > -1) {
		fortitudeAbilityView.setText(String.format("+%d", sheet.activity.characterStats.fortitudeSaveAbility + sheet.activity.characterStats.tempConstitutionAdj));
	} else {
		fortitudeAbilityView.setText(String.format("%d", sheet.activity.characterStats.fortitudeSaveAbility + sheet.activity.characterStats.tempConstitutionAdj));
	}
	if (sheet.activity.characterStats.tempConstitutionAdj != 0) {
		fortitudeAbilityView.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.greyback));
	} else {
		fortitudeAbilityView.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.back));
	}
	// Both listeners get this instance as owner, which the health dialogs follow to reach the
	// activity.
	fortitudeCheckButton.setOnClickListener(new FortitudeCheckListener2(this, "Fortitude save", sheet.activity.characterStats.fortitudeSaveTotal + sheet.activity.characterStats.fortitudeAdj + sheet.activity.characterStats.tempConstitutionAdj));
	hitPointsView.setOnClickListener(new AdjustHealthClickListener(this, hitPointsView));
	try {
		// The background task starts after all stats are written, then the view is redrawn and the
		// dialog closed; exceptions here are swallowed.
		sheet.activity.startBackgroundTask();
		view.invalidate();
		dialog.dismiss();
	} catch (Exception e) {}
}

}

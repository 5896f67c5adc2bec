/*
 * Recomputes the strength-dependent figures of the character sheet when clicked and writes them
 * into its views. It first clears the temporary strength score adjustment and derives the strength
 * modifier. The resulting adjustments in static MainActivity.characterStats then drive a rebuilt
 * melee attack list, the CMB total for each maneuver and the CMD values. Roll buttons and maneuver
 * views get new listeners holding the fresh numbers, and the remembered maneuver is re-selected
 * through performClick. Finally it starts the activity's background task and dismisses the roll
 * dialog it was given.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalnotia.apps.herolabcharactersheetlite.R;

class StatsRefresher implements View.OnClickListener {
    /**
     * Package-visible so the child listeners can reach the activity through their parent chain for
     * dialogs, resources and the background task.
     */
    final StrengthAdjustDialogButtons activityHolder;
    private final TextView strengthScoreText;
    private final TextView strengthModText;
    private final ImageButton strengthButton;
    private final TextView meleeAttackText;
    private final TextView meleeAttackModText;
    private final ImageButton meleeButton;
    private final TextView cmbAttackText;
    private final TextView cmbAttackStatText;
    private final ImageButton cmbButton;
    private final TextView grappleText;
    private final TextView tripText;
    private final TextView disarmText;
    private final TextView sunderText;
    private final TextView bullRushText;
    private final TextView overrunText;
    private final TextView cmdGrappleText;
    private final TextView cmdTripText;
    private final TextView cmdDisarmText;
    private final TextView cmdSunderText;
    private final TextView cmdBullRushText;
    private final TextView cmdOverrunText;
    /**
     * Dismissed as the last step of each refresh.
     */
    private final Dialog rollDialog;
    /**
     * A single roll button shared by all six maneuver select listeners; whichever maneuver is
     * clicked rebinds it.
     */
    private final ImageButton grappleRollButton;

    /**
     * Only stores references; nothing is computed until onClick runs.
     */
    StatsRefresher(StrengthAdjustDialogButtons activityHolder, TextView strengthScoreText, TextView strengthModText, ImageButton strengthButton, TextView meleeAttackText, TextView meleeAttackModText, ImageButton meleeButton, TextView cmbAttackText, TextView cmbAttackStatText, ImageButton cmbButton, TextView grappleText, TextView tripText, TextView disarmText, TextView sunderText, TextView bullRushText, TextView overrunText, TextView cmdGrappleText, TextView cmdTripText, TextView cmdDisarmText, TextView cmdSunderText, TextView cmdBullRushText, TextView cmdOverrunText, Dialog rollDialog, ImageButton grappleRollButton) {
        this.activityHolder = activityHolder;
        this.strengthScoreText = strengthScoreText;
        this.strengthModText = strengthModText;
        this.strengthButton = strengthButton;
        this.meleeAttackText = meleeAttackText;
        this.meleeAttackModText = meleeAttackModText;
        this.meleeButton = meleeButton;
        this.cmbAttackText = cmbAttackText;
        this.cmbAttackStatText = cmbAttackStatText;
        this.cmbButton = cmbButton;
        this.grappleText = grappleText;
        this.tripText = tripText;
        this.disarmText = disarmText;
        this.sunderText = sunderText;
        this.bullRushText = bullRushText;
        this.overrunText = overrunText;
        this.cmdGrappleText = cmdGrappleText;
        this.cmdTripText = cmdTripText;
        this.cmdDisarmText = cmdDisarmText;
        this.cmdSunderText = cmdSunderText;
        this.cmdBullRushText = cmdBullRushText;
        this.cmdOverrunText = cmdOverrunText;
        this.rollDialog = rollDialog;
        this.grappleRollButton = grappleRollButton;
    }

    @Override
    public void onClick(View v) {
        // Clearing the temporary score adjustment first means everything below is computed from
        // the unadjusted strengthTemp.
        MainActivity.characterStats.tempStrengthScoreAdj = 0;
        // Ability modifier: floor((score - 10) / 2)
        int strengthMod = (int) Math.floor(((double) MainActivity.characterStats.strengthTemp + MainActivity.characterStats.tempStrengthScoreAdj - 10.0) / 2.0);
        // The double arithmetic with Math.floor rounds odd low scores downward: 15 gives 2, and 7
        // gives floor(-1.5) = -2 rather than -1. strengthAdj is the gap between this and the
        // stored modifier, so strengthModTemp + strengthAdj below always equals strengthMod. With
        // strengthTemp 15 and strengthModTemp 3, strengthAdj is -1.
        MainActivity.characterStats.strengthAdj = strengthMod - MainActivity.characterStats.strengthModTemp;
        // Only when adjustments are linked does the new strength delta feed tempStrengthAdj, which
        // the melee, CMB and CMD figures below use. Otherwise they keep whatever tempStrengthAdj
        // already held.
        if (MainActivity.currentState.linkStatAdjs) {
            MainActivity.characterStats.tempStrengthAdj = MainActivity.characterStats.strengthAdj;
            MainActivity.characterStats.linkedTempStrengthScoreAdj = MainActivity.characterStats.tempStrengthScoreAdj;
        }
        // Because tempStrengthScoreAdj was just zeroed, this shows strengthTemp itself.
        this.strengthScoreText.setText(String.valueOf(MainActivity.characterStats.strengthTemp + MainActivity.characterStats.tempStrengthScoreAdj));
        // Set unsigned first, then replaced with a plus prefix for zero or positive values.
        // Negatives already carry their minus sign, so a modifier of 0 shows "+0" and -2 shows
        // "-2".
        this.strengthModText.setText(String.valueOf(MainActivity.characterStats.strengthModTemp + MainActivity.characterStats.strengthAdj));
        if (MainActivity.characterStats.strengthModTemp + MainActivity.characterStats.strengthAdj >= 0) {
            this.strengthModText.setText(String.format("+%d", MainActivity.characterStats.strengthModTemp + MainActivity.characterStats.strengthAdj));
        }
        // A new listener is made on each refresh because its modifier is fixed at construction.
        this.strengthButton.setOnClickListener(new StrengthCheckListener2(this, "Strength check", MainActivity.characterStats.strengthModTemp + MainActivity.characterStats.strengthAdj));
        this.strengthModText.setBackgroundDrawable(this.activityHolder.activity.getResources().getDrawable(R.drawable.back));

        // Rebuild the "/"-separated melee attack list with the current adjustments applied
        MainActivity.characterStats.totalMeleeArray = MainActivity.characterStats.meleeAttackTotal.split("/");
        // Reset before the loop because entries are appended with +=.
        MainActivity.characterStats.totalMelee = "";
        // A non-numeric entry throws and ends the loop. totalMelee then falls back to the
        // unadjusted meleeAttackTotal.
        try {
            int i = 0;
            while (i < MainActivity.characterStats.totalMeleeArray.length) {
                // Entries containing "+" have their first character dropped before parsing, as in
                // "+8"; others such as "-1" are parsed whole. For example, "+8/+3" with meleeAdj 1
                // and tempStrengthAdj -2 becomes "+7/+2". A sum below zero is written without a
                // plus, as "-1".
                if (MainActivity.characterStats.totalMeleeArray[i].contains("+")) {
                    if (Integer.valueOf(MainActivity.characterStats.totalMeleeArray[i].substring(1)) + MainActivity.characterStats.meleeAdj + MainActivity.characterStats.tempStrengthAdj < 0) {
                        MainActivity.characterStats.totalMeleeArray[i] = String.format("%d", (Integer.valueOf(MainActivity.characterStats.totalMeleeArray[i].substring(1)) + MainActivity.characterStats.meleeAdj) + MainActivity.characterStats.tempStrengthAdj);
                    } else {
                        MainActivity.characterStats.totalMeleeArray[i] = String.format("+%d", (Integer.valueOf(MainActivity.characterStats.totalMeleeArray[i].substring(1)) + MainActivity.characterStats.meleeAdj) + MainActivity.characterStats.tempStrengthAdj);
                    }
                } else if (Integer.valueOf(MainActivity.characterStats.totalMeleeArray[i]) + MainActivity.characterStats.meleeAdj + MainActivity.characterStats.tempStrengthAdj < 0) {
                    MainActivity.characterStats.totalMeleeArray[i] = String.format("%d", (Integer.valueOf(MainActivity.characterStats.totalMeleeArray[i]) + MainActivity.characterStats.meleeAdj) + MainActivity.characterStats.tempStrengthAdj);
                } else {
                    MainActivity.characterStats.totalMeleeArray[i] = String.format("+%d", (Integer.valueOf(MainActivity.characterStats.totalMeleeArray[i]) + MainActivity.characterStats.meleeAdj) + MainActivity.characterStats.tempStrengthAdj);
                }
                MainActivity.characterStats.totalMelee += MainActivity.characterStats.totalMeleeArray[i];
                // A separator follows every entry except the last.
                if (i != MainActivity.characterStats.totalMeleeArray.length - 1) {
                    MainActivity.characterStats.totalMelee += "/";
                }
                i++;
            }
        } catch (Exception ex) {
            // An empty meleeAttackTotal lands here too, since split returns one empty entry that
            // fails to parse. Entries rewritten before the failure stay changed in
            // totalMeleeArray; only totalMelee is reset.
            MainActivity.characterStats.totalMelee = MainActivity.characterStats.meleeAttackTotal;
        }
        this.meleeAttackText.setText(MainActivity.characterStats.totalMelee);
        // This figure is shifted by tempStrengthAdj only; meleeAdj changes the attack list but not
        // this stat.
        if (MainActivity.characterStats.meleeAttackStat + MainActivity.characterStats.tempStrengthAdj < 0) {
            this.meleeAttackModText.setText(String.format("%d", MainActivity.characterStats.meleeAttackStat + MainActivity.characterStats.tempStrengthAdj));
        } else {
            this.meleeAttackModText.setText(String.format("+%d", MainActivity.characterStats.meleeAttackStat + MainActivity.characterStats.tempStrengthAdj));
        }
        // The listener gets the adjusted "/"-separated list as its attack text, with null damage
        // and critical text.
        this.meleeButton.setOnClickListener(new MeleeRollListener2(this, "Melee attack roll", MainActivity.characterStats.totalMelee, null, null, 99, 0));
        // The list's background changes when either adjustment altered it, while the stat figure's
        // background below depends on tempStrengthAdj alone.
        if (MainActivity.characterStats.meleeAdj == 0 && MainActivity.characterStats.tempStrengthAdj == 0) {
            this.meleeAttackText.setBackgroundDrawable(this.activityHolder.activity.getResources().getDrawable(R.drawable.back));
        } else {
            this.meleeAttackText.setBackgroundDrawable(this.activityHolder.activity.getResources().getDrawable(R.drawable.greyback));
        }
        if (MainActivity.characterStats.tempStrengthAdj != 0) {
            this.meleeAttackModText.setBackgroundDrawable(this.activityHolder.activity.getResources().getDrawable(R.drawable.greyback));
        } else {
            this.meleeAttackModText.setBackgroundDrawable(this.activityHolder.activity.getResources().getDrawable(R.drawable.back));
        }
        // cmbStatBonus is static and is read by the maneuver select listeners when clicked, so it
        // must be set before the re-selection clicks below. Dexterity's temporary adjustment
        // replaces strength's when cmbUseDex is set.
        MainActivity.cmbStatBonus = MainActivity.characterStats.tempStrengthAdj;
        if (MainActivity.characterStats.cmbUseDex) {
            MainActivity.cmbStatBonus = MainActivity.characterStats.tempDexterityAdj;
        }
        // The total is cmbAttackTotal + cmbStatBonus + cmbAdj, signed like the strength modifier.
        // For example, 6, -2 and 1 show "+5".
        this.cmbAttackText.setText(String.valueOf((MainActivity.characterStats.cmbAttackTotal + MainActivity.cmbStatBonus) + MainActivity.characterStats.cmbAdj));
        if (MainActivity.characterStats.cmbAttackTotal + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj >= 0) {
            this.cmbAttackText.setText(String.format("+%d", (MainActivity.characterStats.cmbAttackTotal + MainActivity.cmbStatBonus) + MainActivity.characterStats.cmbAdj));
        }
        // The stat figure leaves out cmbAdj, so its background below tracks cmbStatBonus alone.
        this.cmbAttackStatText.setText(String.valueOf(MainActivity.characterStats.cmbAttackStat + MainActivity.cmbStatBonus));
        if (MainActivity.characterStats.cmbAttackStat + MainActivity.cmbStatBonus >= 0) {
            this.cmbAttackStatText.setText(String.format("+%d", MainActivity.characterStats.cmbAttackStat + MainActivity.cmbStatBonus));
        }
        if (MainActivity.cmbStatBonus == 0) {
            this.cmbAttackStatText.setBackgroundDrawable(this.activityHolder.activity.getResources().getDrawable(R.drawable.back));
        } else {
            this.cmbAttackStatText.setBackgroundDrawable(this.activityHolder.activity.getResources().getDrawable(R.drawable.greyback));
        }
        // The CMB button gets a fresh listener carrying the same total shown in cmbAttackText.
        this.cmbButton.setOnClickListener(new CmbCheckListener2(this, "Cmb check", (MainActivity.characterStats.cmbAttackTotal + MainActivity.cmbStatBonus) + MainActivity.characterStats.cmbAdj));
        // Each maneuver total is its base + cmbStatBonus + cmbAdj. The > -1 test matches >= 0 for
        // ints, so zero also gets a plus.
        this.grappleText.setText(String.valueOf((MainActivity.characterStats.cmbGrapple + MainActivity.cmbStatBonus) + MainActivity.characterStats.cmbAdj));
        if (MainActivity.characterStats.cmbGrapple + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj > -1) {
            this.grappleText.setText(String.format("+%d", (MainActivity.characterStats.cmbGrapple + MainActivity.cmbStatBonus) + MainActivity.characterStats.cmbAdj));
        }
        this.tripText.setText(String.valueOf((MainActivity.characterStats.cmbTrip + MainActivity.cmbStatBonus) + MainActivity.characterStats.cmbAdj));
        if (MainActivity.characterStats.cmbTrip + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj > -1) {
            this.tripText.setText(String.format("+%d", (MainActivity.characterStats.cmbTrip + MainActivity.cmbStatBonus) + MainActivity.characterStats.cmbAdj));
        }
        this.disarmText.setText(String.valueOf((MainActivity.characterStats.cmbDisarm + MainActivity.cmbStatBonus) + MainActivity.characterStats.cmbAdj));
        if (MainActivity.characterStats.cmbDisarm + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj > -1) {
            this.disarmText.setText(String.format("+%d", (MainActivity.characterStats.cmbDisarm + MainActivity.cmbStatBonus) + MainActivity.characterStats.cmbAdj));
        }
        this.sunderText.setText(String.valueOf((MainActivity.characterStats.cmbSunder + MainActivity.cmbStatBonus) + MainActivity.characterStats.cmbAdj));
        if (MainActivity.characterStats.cmbSunder + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj > -1) {
            this.sunderText.setText(String.format("+%d", (MainActivity.characterStats.cmbSunder + MainActivity.cmbStatBonus) + MainActivity.characterStats.cmbAdj));
        }
        this.bullRushText.setText(String.valueOf((MainActivity.characterStats.cmbBullRush + MainActivity.cmbStatBonus) + MainActivity.characterStats.cmbAdj));
        if (MainActivity.characterStats.cmbBullRush + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj > -1) {
            this.bullRushText.setText(String.format("+%d", (MainActivity.characterStats.cmbBullRush + MainActivity.cmbStatBonus) + MainActivity.characterStats.cmbAdj));
        }
        this.overrunText.setText(String.valueOf((MainActivity.characterStats.cmbOverrun + MainActivity.cmbStatBonus) + MainActivity.characterStats.cmbAdj));
        if (MainActivity.characterStats.cmbOverrun + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj > -1) {
            this.overrunText.setText(String.format("+%d", (MainActivity.characterStats.cmbOverrun + MainActivity.cmbStatBonus) + MainActivity.characterStats.cmbAdj));
        }
        // Each maneuver view gets a fresh select listener that shares the one roll button and all
        // six views, so any of them can recolor the rest.
        this.grappleText.setOnClickListener(new GrappleSelectListener(this, this.grappleRollButton, this.grappleText, this.tripText, this.disarmText, this.sunderText, this.bullRushText, this.overrunText));
        this.tripText.setOnClickListener(new TripSelectListener(this, this.grappleRollButton, this.grappleText, this.tripText, this.disarmText, this.sunderText, this.bullRushText, this.overrunText));
        this.disarmText.setOnClickListener(new CmbDisarmListener(this, this.grappleRollButton, this.grappleText, this.tripText, this.disarmText, this.sunderText, this.bullRushText, this.overrunText));
        this.sunderText.setOnClickListener(new CmbSunderListener(this, this.grappleRollButton, this.grappleText, this.tripText, this.disarmText, this.sunderText, this.bullRushText, this.overrunText));
        this.bullRushText.setOnClickListener(new CmbBullRushListener(this, this.grappleRollButton, this.grappleText, this.tripText, this.disarmText, this.sunderText, this.bullRushText, this.overrunText));
        this.overrunText.setOnClickListener(new CmbOverrunListener(this, this.grappleRollButton, this.grappleText, this.tripText, this.disarmText, this.sunderText, this.bullRushText, this.overrunText));
        // Re-select the previously chosen combat maneuver
        try {
            // currentCmb is written by the select listeners (1 for grapple, 2 for trip in the
            // shown ones). performClick runs the chosen listener, which rebinds the roll button
            // with the totals just computed and reapplies the highlight. This works because the
            // listeners above are attached and cmbStatBonus is set. Any other value selects
            // nothing and leaves the roll button bound as before.
            switch (MainActivity.characterStats.currentCmb) {
                case 1:
                    this.grappleText.performClick();
                    break;
                case 2:
                    this.tripText.performClick();
                    break;
                case 3:
                    this.disarmText.performClick();
                    break;
                case 4:
                    this.sunderText.performClick();
                    break;
                case 5:
                    this.bullRushText.performClick();
                    break;
                case 6:
                    this.overrunText.performClick();
                    break;
            }
        } catch (Exception ex2) {
        }
        // Defence totals add both temporary strength and dexterity adjustments, regardless of
        // cmbUseDex, plus cmbAdj. They are shown without a plus sign.
        this.cmdGrappleText.setText(String.valueOf(((MainActivity.characterStats.cmdGrapple + MainActivity.characterStats.tempStrengthAdj) + MainActivity.characterStats.tempDexterityAdj) + MainActivity.characterStats.cmbAdj));
        this.cmdTripText.setText(String.valueOf(((MainActivity.characterStats.cmdTrip + MainActivity.characterStats.tempStrengthAdj) + MainActivity.characterStats.tempDexterityAdj) + MainActivity.characterStats.cmbAdj));
        this.cmdDisarmText.setText(String.valueOf(((MainActivity.characterStats.cmdDisarm + MainActivity.characterStats.tempStrengthAdj) + MainActivity.characterStats.tempDexterityAdj) + MainActivity.characterStats.cmbAdj));
        this.cmdSunderText.setText(String.valueOf(((MainActivity.characterStats.cmdSunder + MainActivity.characterStats.tempStrengthAdj) + MainActivity.characterStats.tempDexterityAdj) + MainActivity.characterStats.cmbAdj));
        this.cmdBullRushText.setText(String.valueOf(((MainActivity.characterStats.cmdBullRush + MainActivity.characterStats.tempStrengthAdj) + MainActivity.characterStats.tempDexterityAdj) + MainActivity.characterStats.cmbAdj));
        this.cmdOverrunText.setText(String.valueOf(((MainActivity.characterStats.cmdOverrun + MainActivity.characterStats.tempStrengthAdj) + MainActivity.characterStats.tempDexterityAdj) + MainActivity.characterStats.cmbAdj));
        // The Immune test checks the unadjusted base value. A zero base replaces the number just
        // written, but only when cmbAttackBase is non-empty, and the text is shrunk through the
        // activity's scaleTextSize.
        if (MainActivity.characterStats.cmdGrapple == 0 && !MainActivity.characterStats.cmbAttackBase.equalsIgnoreCase("")) {
            this.cmdGrappleText.setText("Immune");
            this.cmdGrappleText.setTextSize(this.activityHolder.activity.scaleTextSize(9.0f));
        }
        if (MainActivity.characterStats.cmdTrip == 0 && !MainActivity.characterStats.cmbAttackBase.equalsIgnoreCase("")) {
            this.cmdTripText.setText("Immune");
            this.cmdTripText.setTextSize(this.activityHolder.activity.scaleTextSize(9.0f));
        }
        if (MainActivity.characterStats.cmdDisarm == 0 && !MainActivity.characterStats.cmbAttackBase.equalsIgnoreCase("")) {
            this.cmdDisarmText.setText("Immune");
            this.cmdDisarmText.setTextSize(this.activityHolder.activity.scaleTextSize(9.0f));
        }
        if (MainActivity.characterStats.cmdSunder == 0 && !MainActivity.characterStats.cmbAttackBase.equalsIgnoreCase("")) {
            this.cmdSunderText.setText("Immune");
            this.cmdSunderText.setTextSize(this.activityHolder.activity.scaleTextSize(9.0f));
        }
        if (MainActivity.characterStats.cmdBullRush == 0 && !MainActivity.characterStats.cmbAttackBase.equalsIgnoreCase("")) {
            this.cmdBullRushText.setText("Immune");
            this.cmdBullRushText.setTextSize(this.activityHolder.activity.scaleTextSize(9.0f));
        }
        if (MainActivity.characterStats.cmdOverrun == 0 && !MainActivity.characterStats.cmbAttackBase.equalsIgnoreCase("")) {
            this.cmdOverrunText.setText("Immune");
            this.cmdOverrunText.setTextSize(this.activityHolder.activity.scaleTextSize(9.0f));
        }
        // Only cmbAdj decides these backgrounds; cmbStatBonus is marked separately on the stat
        // figure above.
        if (MainActivity.characterStats.cmbAdj != 0) {
            this.cmbAttackText.setBackgroundDrawable(this.activityHolder.activity.getResources().getDrawable(R.drawable.greyback));
            this.cmdGrappleText.setBackgroundDrawable(this.activityHolder.activity.getResources().getDrawable(R.drawable.greyback));
            this.cmdTripText.setBackgroundDrawable(this.activityHolder.activity.getResources().getDrawable(R.drawable.greyback));
            this.cmdSunderText.setBackgroundDrawable(this.activityHolder.activity.getResources().getDrawable(R.drawable.greyback));
            this.cmdBullRushText.setBackgroundDrawable(this.activityHolder.activity.getResources().getDrawable(R.drawable.greyback));
            this.cmdOverrunText.setBackgroundDrawable(this.activityHolder.activity.getResources().getDrawable(R.drawable.greyback));
            this.cmdDisarmText.setBackgroundDrawable(this.activityHolder.activity.getResources().getDrawable(R.drawable.greyback));
        } else {
            this.cmbAttackText.setBackgroundDrawable(this.activityHolder.activity.getResources().getDrawable(R.drawable.back));
            this.cmdGrappleText.setBackgroundDrawable(this.activityHolder.activity.getResources().getDrawable(R.drawable.back));
            this.cmdTripText.setBackgroundDrawable(this.activityHolder.activity.getResources().getDrawable(R.drawable.back));
            this.cmdSunderText.setBackgroundDrawable(this.activityHolder.activity.getResources().getDrawable(R.drawable.back));
            this.cmdBullRushText.setBackgroundDrawable(this.activityHolder.activity.getResources().getDrawable(R.drawable.back));
            this.cmdOverrunText.setBackgroundDrawable(this.activityHolder.activity.getResources().getDrawable(R.drawable.back));
            this.cmdDisarmText.setBackgroundDrawable(this.activityHolder.activity.getResources().getDrawable(R.drawable.back));
        }
        // These run in order inside one try. If startBackgroundTask throws, the invalidate and the
        // dialog dismissal are both skipped and the error is dropped.
        try {
            this.activityHolder.activity.startBackgroundTask();
            v.invalidate();
            this.rollDialog.dismiss();
        } catch (Exception ex3) {
        }
    }
}

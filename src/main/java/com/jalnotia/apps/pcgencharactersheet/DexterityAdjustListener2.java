/*
 * Applies a temporary dexterity score change picked on a NumberPicker and pushes it through the
 * character sheet. onClick updates the shared statics in MainActivity.characterStats and
 * recomputes the dexterity modifier. It then rewrites the initiative, armor class, touch AC,
 * reflex, ranged attack, combat maneuver and defense texts, greying a view's background while an
 * adjustment moves it. Roll buttons get new listeners because each listener holds the bonus
 * current when it was built. The maneuver listeners are reinstalled and the last chosen maneuver
 * is replayed through performClick; after that a background task starts and the dialog closes.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageButton;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jalnotia.apps.herolabcharactersheetlite.R;

/**
 * Holds only final view references, so each click recomputes from characterStats rather than from
 * anything kept here.
 */
class DexterityAdjustListener2 implements View.OnClickListener {

	/**
	 * Package-visible because the listeners created here, such as DexterityCheckClickListener and
	 * CmbBullRushListener2, reach the activity through sheet.activity.
	 */
	final DexTempScoreListener sheet;

	/**
	 * Apart from tempDexterityPicker, these views are only written to, given listeners or clicked.
	 * Their values come from characterStats.
	 */
	private final TextView armorClassText;
	private final TextView cmbAttackText;
	private final ImageButton cmbCheckButton;
	private final TextView cmbDisarmText;
	private final TextView cmbGrappleText;
	private final TextView cmbOverrunText;
	private final TextView cmbBullRushText;
	private final TextView cmbStatText;
	private final TextView cmbSunderText;
	private final TextView cmbTripText;
	private final TextView cmdBullRushText;
	private final TextView cmdDisarmText;
	private final TextView cmdGrappleText;
	private final TextView cmdOverrunText;
	private final TextView cmdSunderText;
	private final TextView cmdTripText;
	private final ImageButton dexterityCheckButton;
	private final TextView dexterityModText;
	private final TextView dexterityScoreText;
	/**
	 * Dismissed only at the end of onClick, after the sheet has been updated.
	 */
	private final Dialog dialog;
	private final TextView initiativeDexText;
	private final ImageButton initiativeRollButton;
	private final TextView initiativeText;
	private final TextView rangedAttackText;
	private final ImageButton rangedAttackButton;
	private final TextView rangedStatText;
	private final TextView reflexAbilityText;
	private final ImageButton reflexSaveButton;
	private final TextView reflexSaveText;
	private final TextView touchAcText;
	/**
	 * Read once per click. Its value is subtracted from the running score adjustment, so repeated
	 * clicks add up.
	 */
	private final NumberPicker tempDexterityPicker;
	/**
	 * Handed to each maneuver listener. CmbBullRushListener2, for one, rebinds its click listener
	 * to a bull rush roll.
	 */
	private final ImageButton cmbManeuverButton;



	/**
	 * Only stores references. Nothing is read until onClick, so the picker value used is the one
	 * at tap time.
	 */
	DexterityAdjustListener2(final DexTempScoreListener sheet, final NumberPicker tempDexterityPicker, final TextView dexterityScoreText, final TextView dexterityModText,final ImageButton dexterityCheckButton,
			final TextView initiativeText, final TextView initiativeDexText, final ImageButton initiativeRollButton, final TextView armorClassText,
			final TextView touchAcText, final TextView reflexSaveText, final TextView reflexAbilityText, final ImageButton reflexSaveButton, final TextView rangedAttackText,
			final TextView rangedStatText,final ImageButton rangedAttackButton, final TextView cmbAttackText, final TextView cmbStatText, final ImageButton cmbCheckButton,
			final TextView cmbGrappleText, final TextView cmbTripText, final TextView cmbDisarmText, final TextView cmbSunderText, final TextView cmbBullRushText,
			final TextView cmbOverrunText, final TextView cmdGrappleText, final TextView cmdTripText, final TextView cmdDisarmText, final TextView cmdSunderText,
			final TextView cmdBullRushText, final TextView cmdOverrunText, final Dialog dialog,final ImageButton cmbManeuverButton) 
			{

		this.cmbManeuverButton = cmbManeuverButton;
		this.armorClassText = armorClassText;
		this.cmbAttackText = cmbAttackText;
		this.cmbCheckButton = cmbCheckButton;
		this.cmbDisarmText = cmbDisarmText;
		this.cmbGrappleText = cmbGrappleText;
		this.cmbOverrunText = cmbOverrunText;
		this.cmbBullRushText = cmbBullRushText;
		this.cmbStatText = cmbStatText;
		this.cmbSunderText = cmbSunderText;
		this.cmbTripText = cmbTripText;
		this.cmdBullRushText = cmdBullRushText;
		this.cmdDisarmText = cmdDisarmText;
		this.cmdGrappleText = cmdGrappleText;
		this.cmdOverrunText = cmdOverrunText;
		this.cmdSunderText = cmdSunderText;
		this.cmdTripText = cmdTripText;
		this.dexterityCheckButton = dexterityCheckButton;
		this.dexterityModText = dexterityModText;
		this.dexterityScoreText = dexterityScoreText;
		this.dialog = dialog;
		this.initiativeDexText = initiativeDexText;
		this.initiativeRollButton = initiativeRollButton;
		this.initiativeText = initiativeText;
		this.rangedAttackText = rangedAttackText;
		this.rangedAttackButton = rangedAttackButton;
		this.rangedStatText = rangedStatText;
		this.reflexAbilityText = reflexAbilityText;
		this.reflexSaveButton = reflexSaveButton;
		this.reflexSaveText = reflexSaveText;
		this.sheet = sheet;
		this.touchAcText = touchAcText;
		this.tempDexterityPicker = tempDexterityPicker;
			}

	@Override
	public void onClick(View v) {

		// The picker value is subtracted, not assigned. With tempDexterityScoreAdj 0 and picker 2
		// the adjustment becomes -2, and a second click with 2 makes it -4.
		MainActivity.characterStats.tempDexterityScoreAdj = MainActivity.characterStats.tempDexterityScoreAdj-tempDexterityPicker.getValue();
		// The modifier comes from the adjusted score with floor division. Score 14 with adjustment
		// -2 gives floor((12-10)/2) = 1, and a score of 9 gives floor(-0.5) = -1. Plain int
		// division would give 0 there.
		final int newDexterityAdj = (int)Math.floor(((MainActivity.characterStats.dexterityTemp+MainActivity.characterStats.tempDexterityScoreAdj)-10)/2.0);
		// Only the change from the base modifier is stored. A new modifier of 1 with
		// dexterityModTemp 2 stores -1, so dexterityModTemp + dexterityAdj is the modifier shown.
		MainActivity.characterStats.dexterityAdj = newDexterityAdj-MainActivity.characterStats.dexterityModTemp;

		// Only when linking is on does the change reach tempDexterityAdj, which the lines below
		// use. When it is off, initiative, AC, reflex, ranged and combat values keep the earlier
		// tempDexterityAdj.
		if(MainActivity.currentState.linkStatAdjs){
			MainActivity.characterStats.tempDexterityAdj = MainActivity.characterStats.dexterityAdj;
			MainActivity.characterStats.linkedTempDexterityScoreAdj = MainActivity.characterStats.tempDexterityScoreAdj;
		}
		dexterityScoreText.setText(String.valueOf(MainActivity.characterStats.dexterityTemp+MainActivity.characterStats.tempDexterityScoreAdj));
		// Written unsigned first, then overwritten with a leading plus when zero or positive, so 0
		// shows as +0 and -1 as -1.
		dexterityModText.setText(String.valueOf(MainActivity.characterStats.dexterityModTemp + MainActivity.characterStats.dexterityAdj));

		if((MainActivity.characterStats.dexterityModTemp + MainActivity.characterStats.dexterityAdj)>=0){
			dexterityModText.setText(String.format("+%d", (MainActivity.characterStats.dexterityModTemp + MainActivity.characterStats.dexterityAdj)));
		}
		// Rebound because the new listener keeps the bonus passed here; the old one would roll
		// with the earlier modifier.
		dexterityCheckButton.setOnClickListener(new DexterityCheckClickListener(this, "Dexterity check", 
				MainActivity.characterStats.dexterityModTemp + MainActivity.characterStats.dexterityAdj));

		// greyback marks a value moved by a temporary adjustment and back restores the plain look;
		// the views below choose between the same pair this way.
		if(MainActivity.characterStats.dexterityAdj != 0){
			dexterityModText.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.greyback));
		}
		else{
			dexterityModText.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.back));
		}

		// For ints, > -1 is the same test as >= 0, so an initiative of 0 is shown as +0.
		if((MainActivity.characterStats.initiativeTotal+ MainActivity.characterStats.tempDexterityAdj)>-1){
			initiativeText.setText(String.format("+%d", (MainActivity.characterStats.initiativeTotal+ MainActivity.characterStats.tempDexterityAdj)));
		}
		else{
			initiativeText.setText(String.format("%d", (MainActivity.characterStats.initiativeTotal+ MainActivity.characterStats.tempDexterityAdj)));
		}

		if(MainActivity.characterStats.tempDexterityAdj != 0){
			initiativeText.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.greyback));
		}
		else{
			initiativeText.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.back));
		}

		// The Dex part of initiative is formatted and greyed the same way as the total above it.
		if((MainActivity.characterStats.initiativeDex+ MainActivity.characterStats.tempDexterityAdj)>-1){
			initiativeDexText.setText(String.format("+%d", (MainActivity.characterStats.initiativeDex+ MainActivity.characterStats.tempDexterityAdj)));
		}
		else{
			initiativeDexText.setText(String.format("%d", (MainActivity.characterStats.initiativeDex+ MainActivity.characterStats.tempDexterityAdj)));
		}

		if(MainActivity.characterStats.tempDexterityAdj != 0){
			initiativeDexText.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.greyback));
		}
		else{
			initiativeDexText.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.back));
		}

		// Rebound with the adjusted initiative for the same reason as the dexterity check.
		initiativeRollButton.setOnClickListener(new RollDialogItemOne(
				this, "Roll initiative", MainActivity.characterStats.initiativeTotal+ MainActivity.characterStats.tempDexterityAdj));

		// Armor class is shown unsigned and adds acAdj. Touch AC below adds only the dexterity
		// change to acStatBonus.
		armorClassText.setText(String.valueOf(MainActivity.characterStats.acTotal+MainActivity.characterStats.acAdj+ MainActivity.characterStats.tempDexterityAdj));
		if(MainActivity.characterStats.acAdj != 0 || MainActivity.characterStats.tempDexterityAdj != 0){
			armorClassText.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.greyback));
		}
		else{
			armorClassText.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.back));
		}

		touchAcText.setText(String.valueOf(MainActivity.characterStats.acStatBonus+ MainActivity.characterStats.tempDexterityAdj));
		if(MainActivity.characterStats.tempDexterityAdj != 0){
			touchAcText.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.greyback));
		}
		else{
			touchAcText.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.back));
		}

		// The reflex total adds both reflexAdj and the dexterity change. The ability part on
		// reflexAbilityText adds only the dexterity change.
		if((MainActivity.characterStats.reflexSaveTotal +MainActivity.characterStats.reflexAdj+ MainActivity.characterStats.tempDexterityAdj)>-1){
			reflexSaveText.setText(String.format("+%d", (MainActivity.characterStats.reflexSaveTotal +MainActivity.characterStats.reflexAdj + MainActivity.characterStats.tempDexterityAdj)));
		}
		else{
			reflexSaveText.setText(String.format("%d", (MainActivity.characterStats.reflexSaveTotal +MainActivity.characterStats.reflexAdj+ MainActivity.characterStats.tempDexterityAdj)));
		}

		if(MainActivity.characterStats.reflexAdj != 0 || MainActivity.characterStats.tempDexterityAdj != 0 ){
			reflexSaveText.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.greyback));
		}
		else{
			reflexSaveText.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.back));
		}

		if((MainActivity.characterStats.reflexSaveAbility+ MainActivity.characterStats.tempDexterityAdj)>-1){
			reflexAbilityText.setText(String.format("+%d", (MainActivity.characterStats.reflexSaveAbility+ MainActivity.characterStats.tempDexterityAdj)));
		}else{
			reflexAbilityText.setText(String.format("%d", (MainActivity.characterStats.reflexSaveAbility+ MainActivity.characterStats.tempDexterityAdj)));
		}

		if(MainActivity.characterStats.tempDexterityAdj != 0){
			reflexAbilityText.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.greyback));
		}
		else{
			reflexAbilityText.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.back));
		}

		reflexSaveButton.setOnClickListener(new RollDialogItemTwo(this, "Reflex save", 
				MainActivity.characterStats.reflexSaveTotal +MainActivity.characterStats.reflexAdj+ MainActivity.characterStats.tempDexterityAdj));


		// The ranged attack text is rebuilt entry by entry from the slash-separated
		// rangedAttackTotal, so each click starts from the same base, not from the last display.
		// With "+6/+1", rangedAdj 0 and tempDexterityAdj -1, the result is "+5/+0".
		MainActivity.characterStats.totalRangedArray = MainActivity.characterStats.rangedAttackTotal.split("/");
		// Cleared first because the loop appends to it.
		MainActivity.characterStats.totalRanged = "";

		// If an entry fails to parse, the loop stops there and totalRanged holds only the entries
		// joined before it, which is what then gets shown.
		try{
			for(int i=0;i<MainActivity.characterStats.totalRangedArray.length;i++){
				// Entries containing a plus have their first character dropped before parsing.
				// Entries without one, such as -2, are parsed as they are.
				if(MainActivity.characterStats.totalRangedArray[i].contains("+")){
					if(Integer.valueOf(MainActivity.characterStats.totalRangedArray[i].substring(1))+MainActivity.characterStats.rangedAdj + MainActivity.characterStats.tempDexterityAdj >= 0){
						MainActivity.characterStats.totalRangedArray[i] = String.format("+%d", Integer.valueOf(MainActivity.characterStats.totalRangedArray[i].substring(1))+ MainActivity.characterStats.rangedAdj+ MainActivity.characterStats.tempDexterityAdj);				
					}
					else{
						MainActivity.characterStats.totalRangedArray[i] = String.format("%d", Integer.valueOf(MainActivity.characterStats.totalRangedArray[i].substring(1))+ MainActivity.characterStats.rangedAdj+ MainActivity.characterStats.tempDexterityAdj);				
					}
				}
				else{
					if(Integer.valueOf(MainActivity.characterStats.totalRangedArray[i])+ MainActivity.characterStats.rangedAdj+ MainActivity.characterStats.tempDexterityAdj >= 0){
						MainActivity.characterStats.totalRangedArray[i] = String.format("+%d", Integer.valueOf(MainActivity.characterStats.totalRangedArray[i])+ MainActivity.characterStats.rangedAdj+ MainActivity.characterStats.tempDexterityAdj);				
					}
					else{
						MainActivity.characterStats.totalRangedArray[i] = String.format("%d", Integer.valueOf(MainActivity.characterStats.totalRangedArray[i])+ MainActivity.characterStats.rangedAdj+ MainActivity.characterStats.tempDexterityAdj);				
					}
				}

				MainActivity.characterStats.totalRanged = MainActivity.characterStats.totalRanged + MainActivity.characterStats.totalRangedArray[i];
				// A slash goes between entries but not after the last one.
				if(i != MainActivity.characterStats.totalRangedArray.length-1){
					MainActivity.characterStats.totalRanged = MainActivity.characterStats.totalRanged + "/";
				}
			}
		}catch(Exception ignored){

		}
		rangedAttackText.setText(MainActivity.characterStats.totalRanged);

		// The stat part adds only the dexterity change, not rangedAdj. Its background below
		// likewise tracks only the dexterity change.
		if(MainActivity.characterStats.rangedAttackStat + MainActivity.characterStats.tempDexterityAdj >=0){
			rangedStatText.setText(String.format("+%d", MainActivity.characterStats.rangedAttackStat+ MainActivity.characterStats.tempDexterityAdj));			
		}else{
			rangedStatText.setText(String.format("%d", MainActivity.characterStats.rangedAttackStat+ MainActivity.characterStats.tempDexterityAdj));			
		}

		// Given the rebuilt string, so the dialog shows the same bonuses as rangedAttackText.
		rangedAttackButton.setOnClickListener(new DescriptionDialogItem(this, "Ranged attack roll", 
				MainActivity.characterStats.totalRanged, null, null, 99, 0));

		// Greyed when either the ranged adjustment or the dexterity change is non-zero.
		if(MainActivity.characterStats.rangedAdj != 0||MainActivity.characterStats.tempDexterityAdj != 0){
			rangedAttackText.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.greyback));
		}
		else{
			rangedAttackText.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.back));
		}

		if(MainActivity.characterStats.tempDexterityAdj != 0){
			rangedStatText.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.greyback));
		}
		else{
			rangedStatText.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.back));
		}


		// cmbStatBonus is a shared static that the maneuver listeners also read, so it has to be
		// set before they are built and clicked below. It is the strength change, unless cmbUseDex
		// selects the dexterity change.
		MainActivity.cmbStatBonus = MainActivity.characterStats.tempStrengthAdj;
		if(MainActivity.characterStats.cmbUseDex){
			MainActivity.cmbStatBonus = MainActivity.characterStats.tempDexterityAdj;
		}

		// Same write-then-overwrite sign formatting as the dexterity modifier: a total of 0 shows
		// as +0.
		cmbAttackText.setText(String.valueOf(MainActivity.characterStats.cmbAttackTotal+MainActivity.cmbStatBonus+ MainActivity.characterStats.cmbAdj));
		if((MainActivity.characterStats.cmbAttackTotal+MainActivity.cmbStatBonus+ MainActivity.characterStats.cmbAdj)>=0){
			cmbAttackText.setText(String.format("+%d", (MainActivity.characterStats.cmbAttackTotal+MainActivity.cmbStatBonus+ MainActivity.characterStats.cmbAdj)));			
		}

		// The stat part is cmbAttackStat plus cmbStatBonus, without cmbAdj, and its background
		// tracks cmbStatBonus alone.
		cmbStatText.setText(String.valueOf(MainActivity.characterStats.cmbAttackStat+MainActivity.cmbStatBonus));
		if((MainActivity.characterStats.cmbAttackStat+MainActivity.cmbStatBonus)>=0){
			cmbStatText.setText(String.format("+%d", (MainActivity.characterStats.cmbAttackStat+MainActivity.cmbStatBonus)));
		}

		if(MainActivity.cmbStatBonus != 0){
			cmbStatText.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.greyback));
		}
		else{
			cmbStatText.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.back));
		}

		cmbCheckButton.setOnClickListener(new RollDialogItemThree(this, "Cmb check", MainActivity.characterStats.cmbAttackTotal+MainActivity.cmbStatBonus+ MainActivity.characterStats.cmbAdj));

		//grapple
		cmbGrappleText.setText(String.valueOf(MainActivity.characterStats.cmbGrapple+MainActivity.cmbStatBonus+ MainActivity.characterStats.cmbAdj));
		// Each maneuver adds cmbStatBonus and cmbAdj to its base. For example, cmbGrapple 5,
		// cmbStatBonus -1 and cmbAdj 2 show +6.
		if((MainActivity.characterStats.cmbGrapple+MainActivity.cmbStatBonus+ MainActivity.characterStats.cmbAdj) > -1){
			cmbGrappleText.setText(String.format("+%d", (MainActivity.characterStats.cmbGrapple+MainActivity.cmbStatBonus+ MainActivity.characterStats.cmbAdj)));			
		}

		//trip
		cmbTripText.setText(String.valueOf(MainActivity.characterStats.cmbTrip+MainActivity.cmbStatBonus+ MainActivity.characterStats.cmbAdj));
		if((MainActivity.characterStats.cmbTrip+MainActivity.cmbStatBonus+ MainActivity.characterStats.cmbAdj) > -1){
			cmbTripText.setText(String.format("+%d", (MainActivity.characterStats.cmbTrip+MainActivity.cmbStatBonus+ MainActivity.characterStats.cmbAdj)));			
		}

		cmbDisarmText.setText(String.valueOf(MainActivity.characterStats.cmbDisarm+MainActivity.cmbStatBonus+ MainActivity.characterStats.cmbAdj));
		if((MainActivity.characterStats.cmbDisarm+MainActivity.cmbStatBonus+ MainActivity.characterStats.cmbAdj) > -1){
			cmbDisarmText.setText(String.format("+%d", (MainActivity.characterStats.cmbDisarm+MainActivity.cmbStatBonus+ MainActivity.characterStats.cmbAdj)));				
		}

		cmbSunderText.setText(String.valueOf(MainActivity.characterStats.cmbSunder+MainActivity.cmbStatBonus+ MainActivity.characterStats.cmbAdj));
		if((MainActivity.characterStats.cmbSunder+MainActivity.cmbStatBonus+ MainActivity.characterStats.cmbAdj) > -1){
			cmbSunderText.setText(String.format("+%d", (MainActivity.characterStats.cmbSunder+MainActivity.cmbStatBonus+ MainActivity.characterStats.cmbAdj)));	
		}

		cmbBullRushText.setText(String.valueOf(MainActivity.characterStats.cmbBullRush+MainActivity.cmbStatBonus+ MainActivity.characterStats.cmbAdj));
		if((MainActivity.characterStats.cmbBullRush+MainActivity.cmbStatBonus+ MainActivity.characterStats.cmbAdj) > -1){
			cmbBullRushText.setText(String.format("+%d", (MainActivity.characterStats.cmbBullRush+MainActivity.cmbStatBonus+ MainActivity.characterStats.cmbAdj)));			
		}

		cmbOverrunText.setText(String.valueOf(MainActivity.characterStats.cmbOverrun+MainActivity.cmbStatBonus+ MainActivity.characterStats.cmbAdj));
		if((MainActivity.characterStats.cmbOverrun+MainActivity.cmbStatBonus+ MainActivity.characterStats.cmbAdj) > -1){
			cmbOverrunText.setText(String.format("+%d", (MainActivity.characterStats.cmbOverrun+MainActivity.cmbStatBonus+ MainActivity.characterStats.cmbAdj)));			
		}

		// Reinstalled before the replay below, because performClick runs whichever listener the
		// view holds at that moment.
		cmbGrappleText.setOnClickListener(new CmbGrappleClickListener(this, cmbManeuverButton, cmbGrappleText,
				cmbTripText, cmbDisarmText, cmbSunderText, cmbBullRushText, cmbOverrunText));
		cmbTripText.setOnClickListener(new CmbTripClickListener(this, cmbManeuverButton, cmbGrappleText, cmbTripText,
				cmbDisarmText, cmbSunderText, cmbBullRushText, cmbOverrunText));
		cmbDisarmText.setOnClickListener(new CmbDisarmClickListener2(this, cmbManeuverButton, cmbGrappleText, 
				cmbTripText,cmbDisarmText, cmbSunderText, cmbBullRushText, cmbOverrunText));
		cmbSunderText.setOnClickListener(new CmbSunderClickListener2(this, cmbManeuverButton, cmbGrappleText, 
				cmbTripText, cmbDisarmText, cmbSunderText, cmbBullRushText, cmbOverrunText));
		cmbBullRushText.setOnClickListener(new CmbBullRushListener2(this, cmbManeuverButton, cmbGrappleText,
				cmbTripText, cmbDisarmText, cmbSunderText, cmbBullRushText, cmbOverrunText));
		cmbOverrunText.setOnClickListener(new CmbOverrunClickListener2(this, cmbManeuverButton, cmbGrappleText,
				cmbTripText, cmbDisarmText, cmbSunderText, cmbBullRushText, cmbOverrunText));
		//start last maneuver if it exists
		try{
			// Replays the maneuver chosen last, 1 for grapple through 6 for overrun;
			// CmbBullRushListener2 stores 5, which leads back to case 5. The replayed listener
			// rebinds cmbManeuverButton with the new bonus and redoes the highlight. Any other
			// value, such as 0, skips the replay.
			switch(MainActivity.characterStats.currentCmb){
			case 1: cmbGrappleText.performClick();break;
			case 2: cmbTripText.performClick();break;
			case 3: cmbDisarmText.performClick();break;
			case 4: cmbSunderText.performClick();break;
			case 5: cmbBullRushText.performClick();break;
			case 6: cmbOverrunText.performClick();break;
			}
		}catch(Exception ignored){

		}

		// Defense values add both the strength and the dexterity change, whatever cmbUseDex says,
		// plus cmbAdj. They are shown without a sign.
		cmdGrappleText.setText(String.valueOf(MainActivity.characterStats.cmdGrapple+MainActivity.characterStats.tempStrengthAdj + MainActivity.characterStats.tempDexterityAdj+ MainActivity.characterStats.cmbAdj));
		cmdTripText.setText(String.valueOf(MainActivity.characterStats.cmdTrip+MainActivity.characterStats.tempStrengthAdj + MainActivity.characterStats.tempDexterityAdj+ MainActivity.characterStats.cmbAdj));
		cmdDisarmText.setText(String.valueOf(MainActivity.characterStats.cmdDisarm+MainActivity.characterStats.tempStrengthAdj + MainActivity.characterStats.tempDexterityAdj+ MainActivity.characterStats.cmbAdj));
		cmdSunderText.setText(String.valueOf(MainActivity.characterStats.cmdSunder+MainActivity.characterStats.tempStrengthAdj + MainActivity.characterStats.tempDexterityAdj+ MainActivity.characterStats.cmbAdj));
		cmdBullRushText.setText(String.valueOf(MainActivity.characterStats.cmdBullRush+MainActivity.characterStats.tempStrengthAdj + MainActivity.characterStats.tempDexterityAdj+ MainActivity.characterStats.cmbAdj));
		cmdOverrunText.setText(String.valueOf(MainActivity.characterStats.cmdOverrun+MainActivity.characterStats.tempStrengthAdj + MainActivity.characterStats.tempDexterityAdj+ MainActivity.characterStats.cmbAdj));

		//show "Immune" for maneuvers with no defense value
		if (MainActivity.characterStats.cmdGrapple == 0 && (!MainActivity.characterStats.cmbAttackBase.equalsIgnoreCase(""))) {
			// The test uses the base cmdGrapple, not the adjusted sum, and also needs a non-empty
			// cmbAttackBase. When it holds, the value just written is replaced and the text is
			// sized through scaleTextSize(9).
			cmdGrappleText.setText("Immune");
			cmdGrappleText.setTextSize(sheet.activity.scaleTextSize(9));

		}
		if (MainActivity.characterStats.cmdTrip == 0 && (!MainActivity.characterStats.cmbAttackBase.equalsIgnoreCase(""))) {
			cmdTripText.setText("Immune");
			cmdTripText.setTextSize(sheet.activity.scaleTextSize(9));
		}
		if (MainActivity.characterStats.cmdDisarm == 0 && (!MainActivity.characterStats.cmbAttackBase.equalsIgnoreCase(""))) {
			cmdDisarmText.setText("Immune");
			cmdDisarmText.setTextSize(sheet.activity.scaleTextSize(9));
		}
		if (MainActivity.characterStats.cmdSunder == 0 && (!MainActivity.characterStats.cmbAttackBase.equalsIgnoreCase(""))) {
			cmdSunderText.setText("Immune");
			cmdSunderText.setTextSize(sheet.activity.scaleTextSize(9));
		}
		if (MainActivity.characterStats.cmdBullRush == 0 && (!MainActivity.characterStats.cmbAttackBase.equalsIgnoreCase(""))) {
			cmdBullRushText.setText("Immune");
			cmdBullRushText.setTextSize(sheet.activity.scaleTextSize(9));
		}
		if (MainActivity.characterStats.cmdOverrun  == 0 && (!MainActivity.characterStats.cmbAttackBase.equalsIgnoreCase(""))) {
			cmdOverrunText.setText("Immune");
			cmdOverrunText.setTextSize(sheet.activity.scaleTextSize(9));
		}
		// These backgrounds depend on cmbAdj alone, whatever the strength or dexterity change, and
		// cover cmbAttackText as well as the six defense texts.
		if (MainActivity.characterStats.cmbAdj != 0) {
			cmbAttackText.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.greyback));
			cmdGrappleText.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.greyback));
			cmdTripText.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.greyback));
			cmdSunderText.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.greyback));
			cmdBullRushText.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.greyback));
			cmdOverrunText.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.greyback));
			cmdDisarmText.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.greyback));
			}
			else {
			cmbAttackText.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.back));
			cmdGrappleText.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.back));
			cmdTripText.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.back));
			cmdSunderText.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.back));
			cmdBullRushText.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.back));
			cmdOverrunText.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.back));
			cmdDisarmText.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.back));
			}
		// If startBackgroundTask throws, invalidate and dismiss are skipped and the dialog stays
		// open.
		try{
			sheet.activity.startBackgroundTask();
			v.invalidate();
			dialog.dismiss();
		}catch(Exception ignored){
		};

	}
		}

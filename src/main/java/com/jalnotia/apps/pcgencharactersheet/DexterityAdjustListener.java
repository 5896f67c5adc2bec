/*
 * Applies a temporary dexterity change chosen in a picker dialog and carries it through every
 * dex-dependent value on the sheet. It adds the picked amount into MainActivity.characterStats and
 * derives a new modifier. It then rewrites the text, the sign and the grey-or-plain background of
 * the ability, initiative, AC, reflex, ranged and cmb/cmd views. Each roll button and maneuver
 * view gets a new listener built from this object and the fresh totals, and those listeners reach
 * the activity through sheet. Finally it replays the stored maneuver choice, starts the activity's
 * background task and dismisses the dialog.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageButton;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jalnotia.apps.herolabcharactersheetlite.R;

class DexterityAdjustListener implements View.OnClickListener 
{
	/**
	 * Package-visible so the listeners created here can reach the activity as
	 * owner.sheet.activity.
	 */
	final DexTempScoreListener sheet;
/**
 * On each confirm its current value is added to the running adjustment; it does not replace the
 * adjustment.
 */
private final NumberPicker dexterityPicker;
private final TextView dexterityScoreView;
private final TextView dexterityModView;
private final ImageButton dexterityCheckButton;
private final TextView initiativeView;
private final TextView initiativeDexView;
private final ImageButton initiativeRollButton;
private final TextView armorClassView;
private final TextView acStatBonusView;
private final TextView reflexTotalView;
private final TextView reflexAbilityView;
private final ImageButton reflexCheckButton;
private final TextView rangedTotalView;
private final TextView rangedAttackStatView;
private final ImageButton rangedRollButton;
private final TextView cmbAttackView;
private final TextView cmbStatView;
private final ImageButton cmbCheckButton;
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
 * Dismissed only at the end of onClick, after every view has been updated.
 */
private final Dialog dialog;
/**
 * This single roll button is shared by all six maneuver listeners, and each one rebinds it to its
 * own maneuver when tapped.
 */
private final ImageButton cmbRollButton;
	
	/**
	 * The constructor only stores the references; nothing is computed until onClick.
	 */
	DexterityAdjustListener(DexTempScoreListener sheet, NumberPicker dexterityPicker, TextView dexterityScoreView, TextView dexterityModView, 
			ImageButton dexterityCheckButton, TextView initiativeView, TextView initiativeDexView, ImageButton initiativeRollButton, 
			TextView armorClassView, TextView acStatBonusView, TextView reflexTotalView, TextView reflexAbilityView, ImageButton reflexCheckButton,
			TextView rangedTotalView, TextView rangedAttackStatView, ImageButton rangedRollButton, TextView cmbAttackView, TextView cmbStatView,
			ImageButton cmbCheckButton, TextView grappleView, TextView tripView, TextView disarmView, TextView sunderView, TextView bullRushView,
			TextView overrunView, TextView cmdGrappleView, TextView cmdTripView, TextView cmdDisarmView, TextView cmdSunderView, TextView cmdBullRushView,
			TextView cmdOverrunView, Dialog dialog, ImageButton cmbRollButton) {
		
		this.sheet = sheet;
		this.dexterityPicker = dexterityPicker;
		this.dexterityScoreView = dexterityScoreView;
		this.dexterityModView = dexterityModView;
		this.dexterityCheckButton = dexterityCheckButton;
		this.initiativeView = initiativeView;
		this.initiativeDexView = initiativeDexView;
		this.initiativeRollButton = initiativeRollButton;
		this.armorClassView = armorClassView;
		this.acStatBonusView = acStatBonusView;
		this.reflexTotalView = reflexTotalView;
		this.reflexAbilityView = reflexAbilityView;
		this.reflexCheckButton = reflexCheckButton;
		this.rangedTotalView = rangedTotalView;
		this.rangedAttackStatView = rangedAttackStatView;
		this.rangedRollButton = rangedRollButton;
		this.cmbAttackView = cmbAttackView;
		this.cmbStatView = cmbStatView;
		this.cmbCheckButton = cmbCheckButton;
		this.grappleView = grappleView;
		this.tripView = tripView;
		this.disarmView = disarmView;
		this.sunderView = sunderView;
		this.bullRushView = bullRushView;
		this.overrunView = overrunView;
		this.cmdGrappleView = cmdGrappleView;
		this.cmdTripView = cmdTripView;
		this.cmdDisarmView = cmdDisarmView;
		this.cmdSunderView = cmdSunderView;
		this.cmdBullRushView = cmdBullRushView;
		this.cmdOverrunView = cmdOverrunView;
		this.dialog = dialog;
		this.cmbRollButton = cmbRollButton;
		
	}
	
	@Override
	public void onClick(View v)
	{
		// The change accumulates: confirming 2 twice gives +4, so undoing it takes a negative
		// pick.
		MainActivity.characterStats.tempDexterityScoreAdj+=dexterityPicker.getValue();
		
		// Math.floor rather than integer division, so odd scores below 10 round down: 9 gives
		// floor(-0.5) = -1, where (9-10)/2 would give 0. For example, base 14 plus adjustment 3 is
		// 17, which gives 3.
		int dexterityModTotal = (int) Math.floor(((double)(MainActivity.characterStats.dexterityTemp+MainActivity.characterStats.tempDexterityScoreAdj)-10)/2);
		
		// dexterityAdj is the change against the unadjusted modifier: with dexterityModTemp 2 and
		// a new modifier of 3 it is 1.
		MainActivity.characterStats.dexterityAdj = dexterityModTotal-MainActivity.characterStats.dexterityModTemp;
		// The change reaches tempDexterityAdj only when linking is on, and every later value uses
		// tempDexterityAdj. With linking off, initiative, AC, reflex, ranged and cmb/cmd below are
		// recomputed with the previous tempDexterityAdj.
		if(MainActivity.currentState.linkStatAdjs)
		{
			MainActivity.characterStats.tempDexterityAdj = MainActivity.characterStats.dexterityAdj;
			MainActivity.characterStats.linkedTempDexterityScoreAdj =  MainActivity.characterStats.tempDexterityScoreAdj;
		}
		dexterityScoreView.setText(String.valueOf(MainActivity.characterStats.dexterityTemp+MainActivity.characterStats.tempDexterityScoreAdj));
		// The value is written plain first; the next line overwrites a non-negative value with a
		// leading plus, so a negative keeps its own minus sign.
		dexterityModView.setText(String.valueOf(MainActivity.characterStats.dexterityModTemp+MainActivity.characterStats.dexterityAdj));
		if(MainActivity.characterStats.dexterityModTemp+MainActivity.characterStats.dexterityAdj>=0)
			dexterityModView.setText(String.format("+%d", (MainActivity.characterStats.dexterityModTemp+MainActivity.characterStats.dexterityAdj)));
		
		// DexterityRollListener fixes its value at construction, so the check button is rebound
		// here with the new modifier.
		dexterityCheckButton.setOnClickListener(new DexterityRollListener(this, "Dexterity check", MainActivity.characterStats.dexterityModTemp+MainActivity.characterStats.dexterityAdj));
		// greyback marks a value that differs from its base, and back is the plain look; the same
		// rule repeats for each view below.
		if(MainActivity.characterStats.dexterityAdj!=0)
		{
			dexterityModView.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.greyback));
		}
		else
		{
			dexterityModView.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.back));
		}
		
		// For ints, > -1 is the same as >= 0, so zero is shown as +0.
		if(MainActivity.characterStats.initiativeTotal+MainActivity.characterStats.tempDexterityAdj>-1)
		{
			initiativeView.setText(String.format("+%d", (MainActivity.characterStats.initiativeTotal+MainActivity.characterStats.tempDexterityAdj)));			
		}
		else
		{
			initiativeView.setText(String.format("%d", (MainActivity.characterStats.initiativeTotal+MainActivity.characterStats.tempDexterityAdj)));
		}
		// The initiative views turn grey on the dex change alone.
		if(MainActivity.characterStats.tempDexterityAdj!=0)
		{
			initiativeView.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.greyback));
		}
		else
		{
			initiativeView.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.back));
		}
		if(MainActivity.characterStats.initiativeDex+MainActivity.characterStats.tempDexterityAdj>-1)
		{
			initiativeDexView.setText(String.format("+%d", (MainActivity.characterStats.initiativeDex+MainActivity.characterStats.tempDexterityAdj)));			
		}
		else
		{
			initiativeDexView.setText(String.format("%d", (MainActivity.characterStats.initiativeDex+MainActivity.characterStats.tempDexterityAdj)));
		}
		if(MainActivity.characterStats.tempDexterityAdj!=0)
		{
			initiativeDexView.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.greyback));
		}
		else
		{
			initiativeDexView.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.back));
		}
		// The roll uses the same total the view shows; for example initiativeTotal 5 with
		// tempDexterityAdj 1 gives 6.
		initiativeRollButton.setOnClickListener(new SheetDialogClickListener(this, "Roll initiative", MainActivity.characterStats.initiativeTotal+MainActivity.characterStats.tempDexterityAdj));
		
		// AC has no sign prefix and turns grey when either acAdj or the dex change is non-zero.
		armorClassView.setText(String.valueOf(MainActivity.characterStats.acTotal+MainActivity.characterStats.acAdj+MainActivity.characterStats.tempDexterityAdj));
		if(MainActivity.characterStats.acAdj==0 && MainActivity.characterStats.tempDexterityAdj==0)
		{
			armorClassView.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.back));
		}
		else
		{
			armorClassView.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.greyback));
		}
		// The AC stat bonus adds only the dex change and is shown without a sign.
		acStatBonusView.setText(String.valueOf(MainActivity.characterStats.acStatBonus+MainActivity.characterStats.tempDexterityAdj));
		if(MainActivity.characterStats.tempDexterityAdj!=0)
		{
			acStatBonusView.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.greyback));
		}
		else
		{
			acStatBonusView.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.back));
		}
		// The reflex total adds its own reflexAdj on top of the dex change, while the ability part
		// below adds only the dex change.
		if(MainActivity.characterStats.reflexSaveTotal+MainActivity.characterStats.reflexAdj+MainActivity.characterStats.tempDexterityAdj>-1)
		{
			reflexTotalView.setText(String.format("+%d", (MainActivity.characterStats.reflexSaveTotal+MainActivity.characterStats.reflexAdj+MainActivity.characterStats.tempDexterityAdj)));			
		}
		else
		{
			reflexTotalView.setText(String.format("%d", (MainActivity.characterStats.reflexSaveTotal+MainActivity.characterStats.reflexAdj+MainActivity.characterStats.tempDexterityAdj)));
		}
		
		if(MainActivity.characterStats.reflexAdj==0 && MainActivity.characterStats.tempDexterityAdj==0)
		{
			reflexTotalView.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.back));
		}
		else
		{
			reflexTotalView.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.greyback));
		}
		if(MainActivity.characterStats.reflexSaveAbility+MainActivity.characterStats.tempDexterityAdj>-1)
		{
			reflexAbilityView.setText(String.format("+%d", (MainActivity.characterStats.reflexSaveAbility+MainActivity.characterStats.tempDexterityAdj)));			
		}
		else
		{
			reflexAbilityView.setText(String.format("%d", (MainActivity.characterStats.reflexSaveAbility+MainActivity.characterStats.tempDexterityAdj)));
		}
		if(MainActivity.characterStats.tempDexterityAdj!=0)
		{
			reflexAbilityView.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.greyback));
		}
		else
		{
			reflexAbilityView.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.back));
		}
		// The reflex button gets the same three-part total the view shows.
		reflexCheckButton.setOnClickListener(new SheetDialogClickListenerTwo(this, "Reflex save", MainActivity.characterStats.reflexSaveTotal+MainActivity.characterStats.reflexAdj+MainActivity.characterStats.tempDexterityAdj));
		// Apply the ranged and dexterity adjustments to each iterative attack bonus
		MainActivity.characterStats.totalRangedArray = MainActivity.characterStats.rangedAttackTotal.split("/");
		MainActivity.characterStats.totalRanged = "";
		// If a segment fails to parse, the loop stops there and totalRanged keeps the segments
		// built so far, each already followed by its slash.
		try
		{
			for(int j = 0; j<MainActivity.characterStats.totalRangedArray.length;j++)
			{
				// A segment containing a plus has its first character dropped before parsing; a
				// segment such as "-1" parses directly with its sign.
				if(MainActivity.characterStats.totalRangedArray[j].contains("+") )
				{
					if(Integer.valueOf(MainActivity.characterStats.totalRangedArray[j].substring(1))+MainActivity.characterStats.rangedAdj+MainActivity.characterStats.tempDexterityAdj>=0)
					{
						MainActivity.characterStats.totalRangedArray[j] = String.format("+%d", Integer.valueOf(MainActivity.characterStats.totalRangedArray[j].substring(1))+MainActivity.characterStats.rangedAdj+MainActivity.characterStats.tempDexterityAdj);
					}
					else
					{
						MainActivity.characterStats.totalRangedArray[j] = String.format("%d", Integer.valueOf(MainActivity.characterStats.totalRangedArray[j].substring(1))+MainActivity.characterStats.rangedAdj+MainActivity.characterStats.tempDexterityAdj);
					}
				}
				else
				{
					if(Integer.valueOf(MainActivity.characterStats.totalRangedArray[j])+MainActivity.characterStats.rangedAdj+MainActivity.characterStats.tempDexterityAdj>=0)
					{
						MainActivity.characterStats.totalRangedArray[j] = String.format("+%d", Integer.valueOf(MainActivity.characterStats.totalRangedArray[j])+MainActivity.characterStats.rangedAdj+MainActivity.characterStats.tempDexterityAdj);
					}
					else
					{
						MainActivity.characterStats.totalRangedArray[j] = String.format("%d", Integer.valueOf(MainActivity.characterStats.totalRangedArray[j])+MainActivity.characterStats.rangedAdj+MainActivity.characterStats.tempDexterityAdj);
					}
				}
				MainActivity.characterStats.totalRanged += MainActivity.characterStats.totalRangedArray[j];
				// The slash goes only between segments, so a single segment gets no separator.
				if( j != MainActivity.characterStats.totalRangedArray.length-1)
				{ 
					MainActivity.characterStats.totalRanged+="/"; 
				}
			}
		}
		catch(Exception e){}
		rangedTotalView.setText(MainActivity.characterStats.totalRanged);
		// The ranged stat part adds only the dex change, not rangedAdj.
		if(MainActivity.characterStats.rangedAttackStat+MainActivity.characterStats.tempDexterityAdj>=0)
		{
			rangedAttackStatView.setText(String.format("+%d", (MainActivity.characterStats.rangedAttackStat+MainActivity.characterStats.tempDexterityAdj)));
		}
		else
		{
			rangedAttackStatView.setText(String.format("%d", (MainActivity.characterStats.rangedAttackStat+MainActivity.characterStats.tempDexterityAdj)));
		}
		// The ranged roll gets the whole joined string rather than a single number.
		rangedRollButton.setOnClickListener(new DetailDialogClickListener(this, "Ranged attack roll", MainActivity.characterStats.totalRanged, null, null, 99, 0));
		// The total turns grey if either rangedAdj or the dex change is non-zero; the stat part
		// turns grey only on the dex change.
		if(MainActivity.characterStats.rangedAdj==0 && MainActivity.characterStats.tempDexterityAdj==0)
		{
			rangedTotalView.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.back));
		}
		else
		{
			rangedTotalView.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.greyback));
		}
		if(MainActivity.characterStats.tempDexterityAdj!=0)
		{
			rangedAttackStatView.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.greyback));
		}
		else
		{
			rangedAttackStatView.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.back));
		}
		
		// Stored statically on MainActivity so the maneuver select listeners can read it when
		// tapped. It follows the strength change unless cmbUseDex is set.
		MainActivity.cmbStatBonus = MainActivity.characterStats.tempStrengthAdj;
		if(MainActivity.characterStats.cmbUseDex)
			MainActivity.cmbStatBonus = MainActivity.characterStats.tempDexterityAdj;
		// The plain value is overwritten with a plus-prefixed one when it is non-negative.
		cmbAttackView.setText(String.valueOf(MainActivity.characterStats.cmbAttackTotal+MainActivity.cmbStatBonus+MainActivity.characterStats.cmbAdj));
		if(MainActivity.characterStats.cmbAttackTotal+MainActivity.cmbStatBonus+MainActivity.characterStats.cmbAdj>=0)
		{
			cmbAttackView.setText(String.format("+%d", (MainActivity.characterStats.cmbAttackTotal+MainActivity.cmbStatBonus+MainActivity.characterStats.cmbAdj)));			
		}
		
		// The stat part shows cmbAttackStat plus the bonus, without cmbAdj.
		cmbStatView.setText(String.valueOf(MainActivity.characterStats.cmbAttackStat+MainActivity.cmbStatBonus));
		if(MainActivity.characterStats.cmbAttackStat+MainActivity.cmbStatBonus>=0)
		{
			cmbStatView.setText(String.format("+%d", (MainActivity.characterStats.cmbAttackStat+MainActivity.cmbStatBonus)));			
		}
		
		// Only the stat bonus decides this background; cmbAttackView's background is set later
		// from cmbAdj.
		if(MainActivity.cmbStatBonus==0)
		{
			cmbStatView.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.back));
		}
		else
		{
			cmbStatView.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.greyback));
		}
		
		// The cmb check button gets the same total cmbAttackView shows.
		cmbCheckButton.setOnClickListener(new SheetDialogClickListenerThree(this, "Cmb check", MainActivity.characterStats.cmbAttackTotal+MainActivity.cmbStatBonus+MainActivity.characterStats.cmbAdj));
		
		// Each maneuver total is its base plus cmbStatBonus plus cmbAdj; for example grapple 6 + 1
		// + 0 shows +7.
		grappleView.setText(String.valueOf(MainActivity.characterStats.cmbGrapple+MainActivity.cmbStatBonus+MainActivity.characterStats.cmbAdj));
		if(MainActivity.characterStats.cmbGrapple+MainActivity.cmbStatBonus+MainActivity.characterStats.cmbAdj>-1)
		{
			grappleView.setText(String.format("+%d", (MainActivity.characterStats.cmbGrapple+MainActivity.cmbStatBonus+MainActivity.characterStats.cmbAdj)));			
		}
		
		tripView.setText(String.valueOf(MainActivity.characterStats.cmbTrip+MainActivity.cmbStatBonus+MainActivity.characterStats.cmbAdj));
		if(MainActivity.characterStats.cmbTrip+MainActivity.cmbStatBonus+MainActivity.characterStats.cmbAdj>-1)
		{
			tripView.setText(String.format("+%d", (MainActivity.characterStats.cmbTrip+MainActivity.cmbStatBonus+MainActivity.characterStats.cmbAdj)));			
		}
		
		disarmView.setText(String.valueOf(MainActivity.characterStats.cmbDisarm+MainActivity.cmbStatBonus+MainActivity.characterStats.cmbAdj));
		if(MainActivity.characterStats.cmbDisarm+MainActivity.cmbStatBonus+MainActivity.characterStats.cmbAdj>-1)
		{
			disarmView.setText(String.format("+%d", (MainActivity.characterStats.cmbDisarm+MainActivity.cmbStatBonus+MainActivity.characterStats.cmbAdj)));			
		}
		
		sunderView.setText(String.valueOf(MainActivity.characterStats.cmbSunder+MainActivity.cmbStatBonus+MainActivity.characterStats.cmbAdj));
		if(MainActivity.characterStats.cmbSunder+MainActivity.cmbStatBonus+MainActivity.characterStats.cmbAdj>-1)
		{
			sunderView.setText(String.format("+%d", (MainActivity.characterStats.cmbSunder+MainActivity.cmbStatBonus+MainActivity.characterStats.cmbAdj)));			
		}
		
		bullRushView.setText(String.valueOf(MainActivity.characterStats.cmbBullRush+MainActivity.cmbStatBonus+MainActivity.characterStats.cmbAdj));
		if(MainActivity.characterStats.cmbBullRush+MainActivity.cmbStatBonus+MainActivity.characterStats.cmbAdj>-1)
		{
			bullRushView.setText(String.format("+%d", (MainActivity.characterStats.cmbBullRush+MainActivity.cmbStatBonus+MainActivity.characterStats.cmbAdj)));			
		}
		
		overrunView.setText(String.valueOf(MainActivity.characterStats.cmbOverrun+MainActivity.cmbStatBonus+MainActivity.characterStats.cmbAdj));
		if(MainActivity.characterStats.cmbOverrun+MainActivity.cmbStatBonus+MainActivity.characterStats.cmbAdj>-1)
		{
			overrunView.setText(String.format("+%d", (MainActivity.characterStats.cmbOverrun+MainActivity.cmbStatBonus+MainActivity.characterStats.cmbAdj)));			
		}
		
		// New listeners are installed on every confirm. Each gets the shared cmbRollButton and all
		// six views, so the tapped maneuver can rebind the button and grey out the others.
		grappleView.setOnClickListener(new CmbGrappleListener(this, cmbRollButton, grappleView, tripView, disarmView, sunderView, bullRushView, overrunView));
		tripView.setOnClickListener(new CmbTripListener(this, cmbRollButton, grappleView, tripView, disarmView, sunderView, bullRushView, overrunView));			
		disarmView.setOnClickListener(new CmbDisarmListener2(this, cmbRollButton, grappleView, tripView, disarmView, sunderView, bullRushView, overrunView));
		sunderView.setOnClickListener(new CmbSunderListener2(this, cmbRollButton, grappleView, tripView, disarmView, sunderView, bullRushView, overrunView));		
		bullRushView.setOnClickListener(new BullRushSelectListener(this, cmbRollButton, grappleView, tripView, disarmView, sunderView, bullRushView, overrunView));
		overrunView.setOnClickListener(new CmbOverrunListener2(this, cmbRollButton, grappleView, tripView, disarmView, sunderView, bullRushView, overrunView));				
		
		// Reselect the combat maneuver that was chosen before
		switch (MainActivity.characterStats.currentCmb) {
		// performClick runs the listeners installed just above, which rebinds cmbRollButton and
		// the highlight with the new totals. A currentCmb of 0 or any value outside 1 to 6 selects
		// nothing. Bull rush (5) also starts the background task from its own listener.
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
	
		
		// The cmd values add both the strength and the dex change plus cmbAdj, whatever cmbUseDex
		// is set to.
		cmdGrappleView.setText(String.valueOf(MainActivity.characterStats.cmdGrapple+MainActivity.characterStats.tempStrengthAdj+MainActivity.characterStats.tempDexterityAdj+MainActivity.characterStats.cmbAdj));
		cmdTripView.setText(String.valueOf(MainActivity.characterStats.cmdTrip+MainActivity.characterStats.tempStrengthAdj+MainActivity.characterStats.tempDexterityAdj+MainActivity.characterStats.cmbAdj));
		cmdDisarmView.setText(String.valueOf(MainActivity.characterStats.cmdDisarm+MainActivity.characterStats.tempStrengthAdj+MainActivity.characterStats.tempDexterityAdj+MainActivity.characterStats.cmbAdj));
		cmdSunderView.setText(String.valueOf(MainActivity.characterStats.cmdSunder+MainActivity.characterStats.tempStrengthAdj+MainActivity.characterStats.tempDexterityAdj+MainActivity.characterStats.cmbAdj));
		cmdBullRushView.setText(String.valueOf(MainActivity.characterStats.cmdBullRush+MainActivity.characterStats.tempStrengthAdj+MainActivity.characterStats.tempDexterityAdj+MainActivity.characterStats.cmbAdj));
		cmdOverrunView.setText(String.valueOf(MainActivity.characterStats.cmdOverrun+MainActivity.characterStats.tempStrengthAdj+MainActivity.characterStats.tempDexterityAdj+MainActivity.characterStats.cmbAdj));
		
		
		// A base cmd of 0 with a non-empty cmbAttackBase replaces the number just written with
		// Immune in smaller scaled text. These checks have to come after the setText calls above
		// or the number would overwrite Immune.
		if(MainActivity.characterStats.cmdGrapple==0 && !MainActivity.characterStats.cmbAttackBase.equalsIgnoreCase(""))
		{
			cmdGrappleView.setText("Immune");
			cmdGrappleView.setTextSize(sheet.activity.scaleTextSize(9));
		}
		if(MainActivity.characterStats.cmdTrip==0 && !MainActivity.characterStats.cmbAttackBase.equalsIgnoreCase(""))
		{
			cmdTripView.setText("Immune");
			cmdTripView.setTextSize(sheet.activity.scaleTextSize(9));
		}
		if(MainActivity.characterStats.cmdDisarm==0 && !MainActivity.characterStats.cmbAttackBase.equalsIgnoreCase(""))
		{
			cmdDisarmView.setText("Immune");
			cmdDisarmView.setTextSize(sheet.activity.scaleTextSize(9));
		}
		if(MainActivity.characterStats.cmdSunder==0 && !MainActivity.characterStats.cmbAttackBase.equalsIgnoreCase(""))
		{
			cmdSunderView.setText("Immune");
			cmdSunderView.setTextSize(sheet.activity.scaleTextSize(9));
		}
		if(MainActivity.characterStats.cmdBullRush==0 && !MainActivity.characterStats.cmbAttackBase.equalsIgnoreCase(""))
		{
			cmdBullRushView.setText("Immune");
			cmdBullRushView.setTextSize(sheet.activity.scaleTextSize(9));
		}
		if(MainActivity.characterStats.cmdOverrun==0 && !MainActivity.characterStats.cmbAttackBase.equalsIgnoreCase(""))
		{
			cmdOverrunView.setText("Immune");
			cmdOverrunView.setTextSize(sheet.activity.scaleTextSize(9));
		}
		
		// cmbAdj alone decides the background of the cmb attack view and of all six cmd views.
		if(MainActivity.characterStats.cmbAdj!=0)
		{
			cmbAttackView.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.greyback));
			cmdGrappleView.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.greyback));
			cmdTripView.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.greyback));
			cmdSunderView.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.greyback));
			cmdBullRushView.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.greyback));
			cmdOverrunView.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.greyback));
			cmdDisarmView.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.greyback));
			
		}
		else
		{
			cmbAttackView.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.back));
			cmdGrappleView.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.back));
			cmdTripView.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.back));
			cmdSunderView.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.back));
			cmdBullRushView.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.back));
			cmdOverrunView.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.back));
			cmdDisarmView.setBackgroundDrawable(sheet.activity.getResources().getDrawable(R.drawable.back));
					
		}
		// The three calls share one catch, so an exception from an earlier call skips the later
		// ones, including the dialog dismiss.
		try
		{
			sheet.activity.startBackgroundTask();
			v.invalidate();
			dialog.dismiss();
		}
        catch(Exception e){}
	}
}

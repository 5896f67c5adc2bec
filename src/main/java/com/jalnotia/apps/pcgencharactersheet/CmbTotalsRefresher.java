/*
 * Refreshes the whole combat-maneuver panel on click. It zeroes the shared cmbAdj, writes the
 * attack total, the temporary attack and the six maneuver CMB values with a sign, binds the check
 * button and each maneuver view to new listeners, and replays the last selected maneuver through
 * currentCmb. It then recomputes the six CMD values, replaces some of them with "Immune" and
 * resets the backgrounds. Last, it starts the activity's background task and dismisses the roll
 * dialog. Every figure comes from static MainActivity fields, so the panel shows whatever those
 * fields hold at click time.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalnotia.apps.herolabcharactersheetlite.R;

class CmbTotalsRefresher implements View.OnClickListener
{
	/**
	 * Supplies the activity used for text scaling, drawables and the background task.
	 */
	final AdjustCmbListener panel;
	
	private final TextView attackTotalView;
	private final TextView attackTempView;
	private final ImageButton checkButton;
	private final TextView    grappleView;
	private final TextView    tripView;
	private final TextView    disarmView;
	private final TextView    sunderView;
	private final TextView    bullRushView;
	private final TextView    overrunView;
	private final TextView cmdGrappleView;
	private final TextView tripCmdView;
	private final TextView disarmCmdView;
	private final TextView sunderCmdView;
	private final TextView bullRushCmdView;
	private final TextView overrunCmdView;
	/**
	 * Dismissed at the very end of onClick, after the background task starts.
	 */
	private final Dialog rollDialog;
	/**
	 * Passed unchanged to all six press listeners, so every maneuver drives this one roll button.
	 */
	private final ImageButton rollButton;
	
	CmbTotalsRefresher(AdjustCmbListener panel, TextView attackTotalView, TextView attackTempView, ImageButton checkButton, TextView grappleView
		  , TextView tripView, TextView disarmView, TextView sunderView, TextView bullRushView, TextView overrunView, TextView cmdGrappleView
		  , TextView tripCmdView, TextView disarmCmdView, TextView sunderCmdView, TextView bullRushCmdView, TextView overrunCmdView
		  , Dialog rollDialog, ImageButton rollButton)
    {
		this.panel = panel;
		
		this.attackTotalView = attackTotalView;
		this.attackTempView = attackTempView;
		this.checkButton     = checkButton;
    	this.grappleView = grappleView;
    	this.tripView = tripView;
    	this.disarmView = disarmView;
    	this.sunderView = sunderView;
    	this.bullRushView = bullRushView;
    	this.overrunView = overrunView;
		this.cmdGrappleView = cmdGrappleView;
		this.tripCmdView = tripCmdView;
		this.disarmCmdView = disarmCmdView;
		this.sunderCmdView  = sunderCmdView;
		this.bullRushCmdView = bullRushCmdView;
		this.overrunCmdView = overrunCmdView;
	   	this.rollDialog = rollDialog;
	   	this.rollButton = rollButton;
	}
	
	@Override
    public void onClick(View v)
    {
    	//Reset CMB adjust
    	MainActivity.characterStats.cmbAdj = 0;
    	
    	//Check Attack
		attackTotalView.setText(String.valueOf(MainActivity.characterStats.cmbAttackTotal + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj));
		
		// The text is first written with valueOf, then replaced with an explicit plus sign when
		// the sum is zero or more. With cmbAdj just reset to 0, an attack total of 3 and a stat
		// bonus of 2 give "+5"; a total of -4 and a bonus of 1 stay "-3".
		if(MainActivity.characterStats.cmbAttackTotal + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj >= 0)
			attackTotalView.setText(String.format("+%d", MainActivity.characterStats.cmbAttackTotal + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj));
    	
		// The temporary attack adds only cmbAdj and leaves out the stat bonus, so a temp of 2
		// shows "+2".
		attackTempView.setText(String.valueOf(MainActivity.characterStats.cmbAttackTemp + MainActivity.characterStats.cmbAdj));
		
		if(MainActivity.characterStats.cmbAttackTemp + MainActivity.characterStats.cmbAdj >= 0)
			attackTempView.setText(String.format("+%d", MainActivity.characterStats.cmbAttackTemp + MainActivity.characterStats.cmbAdj));
		
		
		// The check roll value is fixed here, from the same sum as the attack total view.
		checkButton.setOnClickListener(new ClassRollDialogClick(this, "Cmb check",
	      MainActivity.characterStats.cmbAttackTotal + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj));
		
		
    	//Refresh values
    	grappleView.setText(String.valueOf(MainActivity.characterStats.cmbGrapple + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj));
    	
    	// For ints, > -1 is the same test as >= 0, so zero shows "+0" as the attack views do. Each
    	// of the six maneuver rows repeats this pattern with its own base.
    	if(MainActivity.characterStats.cmbGrapple + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj > -1)
    		grappleView.setText(String.format("+%d", MainActivity.characterStats.cmbGrapple + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj));
    	
		tripView.setText(String.valueOf(MainActivity.characterStats.cmbTrip + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj));
		
		if(MainActivity.characterStats.cmbTrip + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj > -1)
			tripView.setText(String.format("+%d", MainActivity.characterStats.cmbTrip + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj));
		
		disarmView.setText(String.valueOf(MainActivity.characterStats.cmbDisarm + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj));
		
		if(MainActivity.characterStats.cmbDisarm + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj > -1)
			disarmView.setText(String.format("+%d", MainActivity.characterStats.cmbDisarm + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj));
		
		sunderView.setText(String.valueOf(MainActivity.characterStats.cmbSunder + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj));
		    
		if(MainActivity.characterStats.cmbSunder + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj > -1)
			sunderView.setText(String.format("+%d", MainActivity.characterStats.cmbSunder + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj));
		
		bullRushView.setText(String.valueOf(MainActivity.characterStats.cmbBullRush + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj));
		
		if(MainActivity.characterStats.cmbBullRush + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj > -1)
			bullRushView.setText(String.format("+%d", MainActivity.characterStats.cmbBullRush + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj));
		
		overrunView.setText(String.valueOf(MainActivity.characterStats.cmbOverrun + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj));
		
		if(MainActivity.characterStats.cmbOverrun + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj > -1)
			overrunView.setText(String.format("+%d", MainActivity.characterStats.cmbOverrun + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj));
		

		// New press listeners are attached before the switch below, so the replayed click runs
		// against the values just written. All six get the same roll button and view set.
		grappleView.setOnClickListener(new CmbGrapplePressListener(this, rollButton, grappleView, tripView, disarmView, sunderView, bullRushView, overrunView));
		tripView.setOnClickListener(new CmbTripPressListener(this, rollButton, grappleView, tripView, disarmView, sunderView, bullRushView, overrunView));
		disarmView.setOnClickListener(new CmbDisarmPressListener(this, rollButton, grappleView, tripView, disarmView, sunderView, bullRushView, overrunView));
		sunderView.setOnClickListener(new CmbSunderPressListener(this, rollButton, grappleView, tripView, disarmView, sunderView, bullRushView, overrunView));
		bullRushView.setOnClickListener(new CmbBullRushPressListener(this, rollButton, grappleView, tripView, disarmView, sunderView, bullRushView, overrunView));
		overrunView.setOnClickListener(new CmbOverrunPressListener(this, rollButton, grappleView, tripView, disarmView, sunderView, bullRushView, overrunView));
		
		// An exception thrown by a replayed click is swallowed, and the CMD refresh below still
		// runs.
		try
        {
	        // currentCmb holds the last chosen maneuver, 1 for grapple through 6 for overrun,
	        // matching the codes the selectors store. Any other value, such as 0, clicks nothing,
	        // and the roll button keeps its earlier listener.
	        switch(MainActivity.characterStats.currentCmb)
	        {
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
	        }
        }
        catch(Exception e)
        {
        }
	           
		
		//Calculate new CMD values
		cmdGrappleView.setText(String.valueOf(MainActivity.characterStats.cmdGrapple + MainActivity.characterStats.tempStrengthAdj
		  + MainActivity.characterStats.tempDexterityAdj + MainActivity.characterStats.cmbAdj));
		
		// Like the grapple line above, each CMD adds the temporary strength and dexterity adjusts
		// plus cmbAdj to its base, with no plus sign: trip 15 with +1 and +2 shows "18".
		tripCmdView.setText(String.valueOf(MainActivity.characterStats.cmdTrip + MainActivity.characterStats.tempStrengthAdj
		  + MainActivity.characterStats.tempDexterityAdj + MainActivity.characterStats.cmbAdj));
		
		disarmCmdView.setText(String.valueOf(MainActivity.characterStats.cmdDisarm + MainActivity.characterStats.tempStrengthAdj
		  + MainActivity.characterStats.tempDexterityAdj + MainActivity.characterStats.cmbAdj));
		
		sunderCmdView.setText(String.valueOf(MainActivity.characterStats.cmdSunder + MainActivity.characterStats.tempStrengthAdj
		  + MainActivity.characterStats.tempDexterityAdj + MainActivity.characterStats.cmbAdj));
		
		bullRushCmdView.setText(String.valueOf(MainActivity.characterStats.cmdBullRush + MainActivity.characterStats.tempStrengthAdj
		  + MainActivity.characterStats.tempDexterityAdj + MainActivity.characterStats.cmbAdj));
		
		overrunCmdView.setText(String.valueOf(MainActivity.characterStats.cmdOverrun + MainActivity.characterStats.tempStrengthAdj
		  + MainActivity.characterStats.tempDexterityAdj + MainActivity.characterStats.cmbAdj));
		
		

        // A zero CMD base is shown as "Immune" only when cmbAttackBase is not empty. The word then
        // replaces the number just written, in a text size scaled from 9.0. The five checks below
        // follow the same rule.
        if(MainActivity.characterStats.cmdGrapple == 0 && !MainActivity.characterStats.cmbAttackBase.equalsIgnoreCase(""))
        {
        	cmdGrappleView.setText("Immune");
        	
        	cmdGrappleView.setTextSize(panel.activity.scaleTextSize(9.0F));
        }
        	
        
        if(MainActivity.characterStats.cmdTrip == 0 && !MainActivity.characterStats.cmbAttackBase.equalsIgnoreCase(""))
        {
        	tripCmdView.setText("Immune");
        	
        	tripCmdView.setTextSize(panel.activity.scaleTextSize(9.0F));
        }
        	
        
        if(MainActivity.characterStats.cmdDisarm == 0 && !MainActivity.characterStats.cmbAttackBase.equalsIgnoreCase(""))
        {
        	disarmCmdView.setText("Immune");
        	
        	disarmCmdView.setTextSize(panel.activity.scaleTextSize(9.0F));
        }
        	
        
        if(MainActivity.characterStats.cmdSunder == 0 && !MainActivity.characterStats.cmbAttackBase.equalsIgnoreCase(""))
        {
        	sunderCmdView.setText("Immune");
        	
        	sunderCmdView.setTextSize(panel.activity.scaleTextSize(9.0F));
        }
        	
        
        if(MainActivity.characterStats.cmdBullRush == 0 && !MainActivity.characterStats.cmbAttackBase.equalsIgnoreCase(""))
        {
        	bullRushCmdView.setText("Immune");
        	
        	bullRushCmdView.setTextSize(panel.activity.scaleTextSize(9.0F));
        }
        	
        
        if(MainActivity.characterStats.cmdOverrun == 0 && !MainActivity.characterStats.cmbAttackBase.equalsIgnoreCase(""))
        {
        	overrunCmdView.setText("Immune");
        	
        	overrunCmdView.setTextSize(panel.activity.scaleTextSize(9.0F));
        }


        // Seven views get the plain back drawable: the attack total and the six CMD views. The
        // temporary attack and maneuver views keep the backgrounds set earlier or by the replayed
        // selection.
        attackTotalView.setBackgroundDrawable( panel.activity.getResources().getDrawable(R.drawable.back) );
		cmdGrappleView.setBackgroundDrawable( panel.activity.getResources().getDrawable(R.drawable.back) );
        tripCmdView.setBackgroundDrawable( panel.activity.getResources().getDrawable(R.drawable.back) );
        sunderCmdView.setBackgroundDrawable( panel.activity.getResources().getDrawable(R.drawable.back) );
        bullRushCmdView.setBackgroundDrawable( panel.activity.getResources().getDrawable(R.drawable.back) );
        overrunCmdView.setBackgroundDrawable( panel.activity.getResources().getDrawable(R.drawable.back) );
        disarmCmdView.setBackgroundDrawable( panel.activity.getResources().getDrawable(R.drawable.back) );
        


        // If startBackgroundTask throws, invalidate and dismiss are skipped and the roll dialog
        // stays open.
        try
	    {
            panel.activity.startBackgroundTask();
	        v.invalidate();
	        
	        // Dismissal comes last, after every panel value has been rewritten.
	        rollDialog.dismiss();
		}
		catch(Exception e)
		{
		}
	}
}

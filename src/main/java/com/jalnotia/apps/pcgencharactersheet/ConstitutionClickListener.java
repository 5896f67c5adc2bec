/*
 * Lowers the character's temporary constitution score by the amount picked in a NumberPicker
 * dialog, then recomputes and redraws what depends on it: the constitution score and modifier,
 * maximum hit points and the fortitude save total and modifier. All numbers live in the shared
 * static MainActivity.characterStats, so this listener and the health listeners it installs read
 * and write the same fields. Hit points and fortitude follow tempConstitutionAdj, which is only
 * refreshed here when MainActivity.currentState.linkStatAdjs is set. Each click also rebinds the
 * constitution check, fortitude save and hit point views so they carry the new values.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jalnotia.apps.herolabcharactersheetlite.R;

class ConstitutionClickListener implements OnClickListener{
	/**
	 * Package-private so the listeners created in onClick can reach the activity as
	 * parent.sheet.activity, or through a longer parent chain.
	 */
	ConstitutionAdjustListener sheet;
	/**
	 * Its value is subtracted from tempConstitutionScoreAdj on each click, so a positive pick
	 * lowers the score.
	 */
	private final NumberPicker picker;
	private final TextView constitutionScoreView;
	private final TextView constitutionModView;
	private final ImageButton constitutionButton;
	/**
	 * Shows maximum hit points, currentHitPoints plus maxHealthAdj.
	 */
	private final TextView hitPointsView;
	/**
	 * Shows current hit points, which also include currentHpAdj; its click listener is replaced at
	 * the end of onClick.
	 */
	private final TextView hitPointsDisplay;
	/**
	 * The dialog holding the picker; it is dismissed once the new values are written.
	 */
	private final Dialog dialog;
	private final TextView fortitudeScoreView;
	private final TextView fortitudeModView;
	private final ImageButton fortitudeButton;

	/**
	 * Only stores the views; each click writes into these same views.
	 */
	ConstitutionClickListener(ConstitutionAdjustListener sheet,
			NumberPicker np, TextView constitutionScoreDisplay,
			TextView constitutionModDisplay,
			ImageButton constitutionCheckButton,
			TextView currentHpCurrentDisplay,
			TextView currentHpCurrentDisplay_,
			Dialog d, TextView fortitudeScoreDisplay,
			TextView fortitudeModDisplay,
			ImageButton fortitudeSaveButton) {
		this.sheet=sheet;
		picker=np;
		constitutionScoreView=constitutionScoreDisplay;
		constitutionModView=constitutionModDisplay;
		constitutionButton=constitutionCheckButton;
		hitPointsView=currentHpCurrentDisplay;
		hitPointsDisplay=currentHpCurrentDisplay_;
		dialog=d;
		fortitudeScoreView=fortitudeScoreDisplay;
		fortitudeModView=fortitudeModDisplay;
		fortitudeButton=fortitudeSaveButton;
	}

	/**
	 * Order matters: constitutionAdj is computed before the linked copy, and tempConstitutionAdj
	 * must be final before maxHealthAdj and the fortitude figures are derived from it.
	 */
	@Override
	public void onClick(View v) {
		// Kept to tell whether the modifier used for hit points and fortitude changed, which
		// decides whether the hit point notice is shown.
		int old=MainActivity.characterStats.tempConstitutionAdj;
		//Set the new adjustment
		MainActivity.characterStats.tempConstitutionScoreAdj-=picker.getValue();
		//Work out the new constitution modifier from the temporary score, rounding down
		int newCon=(int) Math.floor(((double)MainActivity.characterStats.constitutionTemp+MainActivity.characterStats.tempConstitutionScoreAdj-10)/2);
		//Work out new change
		MainActivity.characterStats.constitutionAdj=newCon-MainActivity.characterStats.constitutionModTemp;
		//If stat are linked change them too
		if(MainActivity.currentState.linkStatAdjs){
			// Only in linked mode does the new modifier reach tempConstitutionAdj. Example:
			// constitutionTemp 14, constitutionModTemp 2 and a pick of 3 give score 11,
			// floor(1/2)=0, so constitutionAdj is -2. A score of 9 gives floor(-0.5)=-1, which is
			// why the division is done in double before flooring.
			MainActivity.characterStats.tempConstitutionAdj=MainActivity.characterStats.constitutionAdj;
			// DamageMinusListener adds this to constitutionTemp to get its death threshold.
			MainActivity.characterStats.linkedTempConstitutionScoreAdj=MainActivity.characterStats.tempConstitutionScoreAdj;
		}
		//Set score display value
		constitutionScoreView.setText(String.valueOf(MainActivity.characterStats.constitutionTemp+MainActivity.characterStats.tempConstitutionScoreAdj));
		//Set modifier display value
		constitutionModView.setText(String.valueOf(MainActivity.characterStats.constitutionModTemp+MainActivity.characterStats.constitutionAdj));
		//Add a + if the new modifier is positive
		if(MainActivity.characterStats.constitutionModTemp+MainActivity.characterStats.constitutionAdj>=0)
			//Set modifier display value
			constitutionModView.setText(String.format("+%d",MainActivity.characterStats.constitutionModTemp+MainActivity.characterStats.constitutionAdj));
		//Set check button
		constitutionButton.setOnClickListener(new ConstitutionCheckListener2(this,"Constitution check",MainActivity.characterStats.constitutionModTemp+MainActivity.characterStats.constitutionAdj));
		// A grey background marks a modifier that differs from constitutionModTemp.
		if(MainActivity.characterStats.constitutionAdj!=0){
			constitutionModView.setBackgroundDrawable( sheet.activity.getResources().getDrawable(R.drawable.greyback));
		}
		else{
			constitutionModView.setBackgroundDrawable( sheet.activity.getResources().getDrawable(R.drawable.back));
		}
		//Remember the old hp adjustment from level
		int oldHit=MainActivity.characterStats.maxHealthAdj;
		//Set new hp adjustment from level
		MainActivity.characterStats.maxHealthAdj=MainActivity.characterStats.tempConstitutionAdj*MainActivity.characterStats.level;
		// Difference between the new and old level-based hit point adjustment. With
		// tempConstitutionAdj -2 at level 5 and a previous adjustment of 0, it is -10, and the
		// notice prints 10.
		int lostHP=MainActivity.characterStats.maxHealthAdj-oldHit; 
		//Reset hp adjustment from level
		MainActivity.characterStats.maxHealthAdj=MainActivity.characterStats.tempConstitutionAdj*MainActivity.characterStats.level;
		//Set new max hp display
		hitPointsView.setText(String.valueOf(MainActivity.characterStats.currentHitPoints+MainActivity.characterStats.maxHealthAdj));
		//Set background drawable
		if(MainActivity.characterStats.tempConstitutionAdj!=0){
			hitPointsView.setBackgroundDrawable( sheet.activity.getResources().getDrawable(R.drawable.greyback));
		}
		else{
			hitPointsView.setBackgroundDrawable( sheet.activity.getResources().getDrawable(R.drawable.back));
		}
		//Notify user of change
		if(old!=MainActivity.characterStats.tempConstitutionAdj){
			// Reached only when tempConstitutionAdj moved. The notice prints the absolute value of
			// lostHP.
			Dialog alert=new Dialog(sheet.activity);
			alert.setTitle("Hit Points adjusted");
			TextView info = sheet.activity.createTextView(String.format("As you have decreased your CON modifier, your current Hit Points and maximum Hit Points have been reduced by %d points.",Math.abs(lostHP)), Color.WHITE, LayoutParams.WRAP_CONTENT, 1, Color.BLACK, 0, false);
			info.setPadding(10, 5, 10, 5);
			// Current hit points are redrawn only in this branch, as currentHitPoints plus
			// maxHealthAdj plus currentHpAdj.
			hitPointsDisplay.setText(String.valueOf(
					MainActivity.characterStats.currentHitPoints+
					MainActivity.characterStats.maxHealthAdj+
					MainActivity.characterStats.currentHpAdj));
			alert.addContentView(info,
					new android.widget.LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT));
			// The picker dialog closes before the notice opens. An exception here is ignored and
			// the method carries on.
			try{
				dialog.dismiss();
				alert.show();
			}
			catch(Exception e){}
		}
		//Set fortitude score display
		if(MainActivity.characterStats.fortitudeSaveTotal+MainActivity.characterStats.fortitudeAdj+MainActivity.characterStats.tempConstitutionAdj>-1)
			fortitudeScoreView.setText(String.format("+%d",MainActivity.characterStats.fortitudeSaveTotal+MainActivity.characterStats.fortitudeAdj+MainActivity.characterStats.tempConstitutionAdj));
		else
			fortitudeScoreView.setText(String.format("%d",MainActivity.characterStats.fortitudeSaveTotal+MainActivity.characterStats.fortitudeAdj+MainActivity.characterStats.tempConstitutionAdj));
		//Set background drawable
		if(MainActivity.characterStats.fortitudeAdj==0&&MainActivity.characterStats.tempConstitutionAdj==0){
			fortitudeScoreView.setBackgroundDrawable( sheet.activity.getResources().getDrawable(R.drawable.back));
		}
		else{
			fortitudeScoreView.setBackgroundDrawable( sheet.activity.getResources().getDrawable(R.drawable.greyback));
		}
		//Set fortitude modifier display
		if(MainActivity.characterStats.fortitudeSaveAbility+MainActivity.characterStats.tempConstitutionAdj>-1)
			fortitudeModView.setText(String.format("+%d",MainActivity.characterStats.fortitudeSaveAbility+MainActivity.characterStats.tempConstitutionAdj));
		else
			fortitudeModView.setText(String.format("%d",MainActivity.characterStats.fortitudeSaveAbility+MainActivity.characterStats.tempConstitutionAdj));
		//Set background drawable
		if(MainActivity.characterStats.tempConstitutionAdj!=0){
			// The modifier display, fortitudeSaveAbility plus tempConstitutionAdj, is greyed
			// whenever the constitution adjustment is non-zero.
			fortitudeModView.setBackgroundDrawable( sheet.activity.getResources().getDrawable(R.drawable.greyback));
		}
		else{
			fortitudeModView.setBackgroundDrawable( sheet.activity.getResources().getDrawable(R.drawable.back));
		}
		//Set fortitude save listener
		fortitudeButton.setOnClickListener(new FortitudeSaveListener(this,"Fortitude save",MainActivity.characterStats.fortitudeSaveTotal+MainActivity.characterStats.fortitudeAdj+MainActivity.characterStats.tempConstitutionAdj));
		//Replace hit points click listener
		hitPointsDisplay.setOnClickListener(new HealthDialogListener2(this,hitPointsDisplay));
		// Runs on every click after all stat writes. In the notice branch, dialog.dismiss has
		// already been called once.
		try{
			sheet.activity.startBackgroundTask();
			v.invalidate();
			dialog.dismiss();
		}
		catch(Exception e){}
	}

}

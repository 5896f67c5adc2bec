/*
 * Applies damage from the Adjust health dialog by lowering currentHpAdj by the picked amount, then
 * redraws current hit points and classifies the result. Subdual damage counts only when choosing
 * the branch. A positive total just updates. A total of exactly zero warns of being disabled. A
 * negative total warns of unconsciousness while hit points without subdual stay above minus the
 * adjusted constitution score, and of death otherwise. Each warning dialog replaces the picker
 * dialog, and the activity, reached through parent.parent.sheet.activity, starts its background
 * task after the change.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

class DamageMinusListener implements OnClickListener {
	/**
	 * Its own parent, a ConstitutionClickListener, supplies sheet.activity for building dialogs
	 * and starting the background task.
	 */
	HealthDialogListener2 parent; 
	/**
	 * Picker built by HealthDialogListener2 with a range of 1 to 100.
	 */
	private final NumberPicker picker;
	private final TextView hitPointsView;
	/**
	 * The Adjust health dialog, dismissed in every branch.
	 */
	private final Dialog dialog;

	DamageMinusListener(HealthDialogListener2 healthDialogListener,
			NumberPicker np, TextView hitPointsDisplay, Dialog alert) {
		parent=healthDialogListener;
		picker=np;
		hitPointsView=hitPointsDisplay;
		dialog=alert;
	}

	@Override
	public void onClick(View v) {
		// Subtracted before classifying, so the change stays whichever warning is shown. Example:
		// currentHitPoints 10, maxHealthAdj 0, currentHpAdj 0, a pick of 8 and subdual 2 give
		// 10-8-2=0, the disabled branch.
		MainActivity.characterStats.currentHpAdj-=picker.getValue();
		if(MainActivity.characterStats.currentHitPoints
				+MainActivity.characterStats.currentHpAdj
				+MainActivity.characterStats.maxHealthAdj
				-(MainActivity.characterStats.subdualDamage+
						MainActivity.characterStats.subdualAdj)>0){
			// The shown value leaves subdual damage out.
			hitPointsView.setText(String.valueOf(
					(MainActivity.characterStats.currentHitPoints
							+MainActivity.characterStats.currentHpAdj
							+MainActivity.characterStats.maxHealthAdj)));
			try{
				parent.parent.sheet.activity.startBackgroundTask();
				v.invalidate();
				dialog.dismiss();
			}
			catch(Exception e){}
			//If deterioration causes you to be disabled advise you to calculate
		}
		else if(MainActivity.characterStats.currentHitPoints
				+MainActivity.characterStats.currentHpAdj
				+MainActivity.characterStats.maxHealthAdj
				-(MainActivity.characterStats.subdualDamage+
						MainActivity.characterStats.subdualAdj)==0){
			// Each warning is a plain dialog with one padded text view and no buttons.
			Dialog alertSub=new Dialog(parent.parent.sheet.activity);
			alertSub.setTitle("Disabled?");

			LinearLayout linearSub =
					parent.parent.sheet.activity.createLayout(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT,
							LinearLayout.VERTICAL,
							0, 0, false);

			TextView tvSub =
					parent.parent.sheet.activity.createTextView(
							"Looking at your current Hit Points and subdual damage, you have taken enough damage to possibly render you disabled, you may have a feat or trait that allows you to overcome this.",
							Color.WHITE,
							LayoutParams.WRAP_CONTENT,
							1, Color.BLACK,0,
							false);
			tvSub.setPadding(10, 5, 10, 5);

			try{
				linearSub.addView(tvSub);
			}
			catch(Exception e){}

			try{
				alertSub.addContentView(linearSub,
						new android.widget.LinearLayout.LayoutParams(
								LayoutParams.MATCH_PARENT,
								LayoutParams.WRAP_CONTENT));
			}
			catch(Exception e){}

			hitPointsView.setText(String.valueOf(
					(MainActivity.characterStats.currentHitPoints
							+MainActivity.characterStats.currentHpAdj
							+MainActivity.characterStats.maxHealthAdj)));
			try{	
				parent.parent.sheet.activity.startBackgroundTask();
				v.invalidate();
				// The picker dialog closes before the warning opens.
				dialog.dismiss();
				alertSub.show();
			}
			catch(Exception e){}
			//If the damage could leave the player unconscious, warn them
		}else if(MainActivity.characterStats.currentHitPoints
				+MainActivity.characterStats.currentHpAdj
				+MainActivity.characterStats.maxHealthAdj
				-(MainActivity.characterStats.subdualDamage+
						MainActivity.characterStats.subdualAdj)<0
						&&MainActivity.characterStats.currentHitPoints
						+MainActivity.characterStats.currentHpAdj
						+MainActivity.characterStats.maxHealthAdj>
						(MainActivity.characterStats.constitutionTemp+
								 MainActivity.characterStats.
								 linkedTempConstitutionScoreAdj
								 )*-1){
			// The effective total is negative, but hit points without subdual are still above
			// -(constitutionTemp+linkedTempConstitutionScoreAdj). With an adjusted score of 12,
			// hit points of -3 land here, while -12 falls through to the dead branch.
			Dialog alertSub=new Dialog(parent.parent.sheet.activity);
			alertSub.setTitle("Unconcious?");

			LinearLayout linearSub =
					parent.parent.sheet.activity.createLayout(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT,
							LinearLayout.VERTICAL,
							0, 0, false);

			TextView tvSub =
					parent.parent.sheet.activity.createTextView(
							"Looking at your current Hit Points and subdual damage, you have taken enough damage to possibly render you unconcious, you may have a feat or trait that allows you to overcome this.",
							Color.WHITE,
							LayoutParams.WRAP_CONTENT,
							1, Color.BLACK,0,
							false);
			tvSub.setPadding(10, 5, 10, 5);

			try{
				linearSub.addView(tvSub);
			}
			catch(Exception e){}

			try{
				alertSub.addContentView(linearSub,
						new android.widget.LinearLayout.LayoutParams(
								LayoutParams.MATCH_PARENT,
								LayoutParams.WRAP_CONTENT));
			}
			catch(Exception e){}

			hitPointsView.setText(String.valueOf(
					(MainActivity.characterStats.currentHitPoints
							+MainActivity.characterStats.currentHpAdj
							+MainActivity.characterStats.maxHealthAdj)));
			try{	
				parent.parent.sheet.activity.startBackgroundTask();
				v.invalidate();
				dialog.dismiss();
				alertSub.show();
			}
			catch(Exception e){}
			//if deterioration takes the player to the negative of their constitution inform them of deterioration
		}
		else{
			// Reached when the effective total is negative and hit points without subdual are at
			// or below minus the adjusted constitution score.
			Dialog alertSub=new Dialog(parent.parent.sheet.activity);
			alertSub.setTitle("Dead?");

			LinearLayout linearSub =
					parent.parent.sheet.activity.createLayout(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT,
							LinearLayout.VERTICAL,
							0, 0, false);

			TextView tvSub =
					parent.parent.sheet.activity.createTextView(
							"Your current Hit Points have been reduced to a negative amount equal to your Constution score, this means you are dead, you may have a feat or trait that allows you to overcome this.",
							Color.WHITE,
							LayoutParams.WRAP_CONTENT,
							1, Color.BLACK,0,
							false);
			tvSub.setPadding(10, 5, 10, 5);

			try{
				linearSub.addView(tvSub);
			}
			catch(Exception e){}

			try{
				alertSub.addContentView(linearSub,
						new android.widget.LinearLayout.LayoutParams(
								LayoutParams.MATCH_PARENT,
								LayoutParams.WRAP_CONTENT));
			}
			catch(Exception e){}

			hitPointsView.setText(String.valueOf(
					(MainActivity.characterStats.currentHitPoints
							+MainActivity.characterStats.currentHpAdj
							+MainActivity.characterStats.maxHealthAdj)));
			try{	
				parent.parent.sheet.activity.startBackgroundTask();
				v.invalidate();
				dialog.dismiss();
				alertSub.show();
			}
			catch(Exception e){}
		}
		// Runs after whichever branch was taken, repeating the calls already made inside it.
		try{
			parent.parent.sheet.activity.startBackgroundTask();
			v.invalidate();
			dialog.dismiss();
		}
		catch(Exception e){}
	}
}

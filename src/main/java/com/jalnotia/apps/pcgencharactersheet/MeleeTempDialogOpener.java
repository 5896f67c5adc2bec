/*
 * Opens a dialog for changing the melee temporary adjustment each time its view is clicked. It
 * builds a number picker plus add, subtract and, when an adjustment is active, reset buttons. Each
 * button listener gets the same picker, dialog and sheet views, so it can read the chosen value,
 * update the sheet and dismiss the dialog. A new dialog and new listeners are created on every
 * click.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

class MeleeTempDialogOpener implements View.OnClickListener{
	/**
	 * The child listeners reach the activity through this field for resources, the background task
	 * and the attack dialog.
	 */
	final MainActivity activity;
	/**
	 * Sheet views and temp button are only passed on to the button listeners, which rewrite and
	 * rebind them.
	 */
	private final TextView totalView, statView, tempView;
	private final ImageButton tempButton;
	
	MeleeTempDialogOpener(MainActivity activity, TextView totalView, TextView statView, TextView tempView, ImageButton tempButton){
		this.activity = activity;
		this.totalView = totalView;
		this.statView = statView;
		this.tempView = tempView;
		this.tempButton = tempButton;
	}
		
	@Override
	public void onClick(View v){
		Dialog build = new Dialog(activity);					
		build.setTitle("Adjust Melee Temp value");
		LinearLayout theDialogLayout = activity.createLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.VERTICAL, 0, 0, false);
		LinearLayout theDialogButtonsLayout = activity.createLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.HORIZONTAL, 1, 0, false);
	
		// The picker runs 1 to 100 and wraps; blocking descendant focus keeps its inner text field
		// from taking focus, so values are picked on the wheel rather than typed.
		final NumberPicker picker = new NumberPicker(activity);
	    picker.setMinValue(1);
	    picker.setMaxValue(100);
	    picker.setWrapSelectorWheel(true);
	    picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
	    // The add and subtract listeners read picker.getValue() themselves when clicked; this
	    // listener only copies the value into the activity.
	    picker.setOnValueChangedListener(new MeleeTempPickerListener(this));						
	    
	    //ADD
		Button AddButton	= new Button(activity);
		AddButton.setTextColor(Color.WHITE);
		AddButton.setBackgroundColor(MainActivity.getAccentColor());
		AddButton.setText("+");
		AddButton.setTextSize(activity.scaleTextSize(20));
		AddButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));	
		AddButton.setOnClickListener(new MeleeTempAddListener(this, picker, totalView, statView, tempView, tempButton, build));
		
		//SUBTRACT
		Button SubButton	= new Button(activity);
		SubButton.setTextColor(Color.WHITE);
		SubButton.setBackgroundColor(MainActivity.getAccentColor());
		SubButton.setText("-");
		SubButton.setTextSize(activity.scaleTextSize(20));	
		SubButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));	
		SubButton.setOnClickListener(new MeleeTempSubtractListener(this, picker, totalView, statView, tempView, tempButton, build));
		
		//RESET
		Button ResetButton	= new Button(activity);
		ResetButton.setTextColor(Color.WHITE);
		ResetButton.setBackgroundColor(MainActivity.getAccentColor());
		// The reset label shows the base meleeAttackTemp, with "+" for zero or more, e.g. "+0" or
		// "-1".
		ResetButton.setText(String.format("Reset Melee Temp value to %d", MainActivity.characterStats.meleeAttackTemp));
		if(MainActivity.characterStats.meleeAttackTemp >= 0){
			ResetButton.setText(String.format("Reset Melee Temp value to +%d", MainActivity.characterStats.meleeAttackTemp));
		}
		ResetButton.setTextSize(activity.scaleTextSize(20));	
		ResetButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));	
		ResetButton.setOnClickListener(new MeleeTempResetListener(this, totalView, statView, tempView, tempButton, build));
		
		//Spacer
		TextView t1 = activity.createTextView(null, (int)((double)MainActivity.getScreenWidth() * 0.005), Color.WHITE, 0, 0, 0, false);
		TextView t2 = activity.createTextView(null, (int)((double)MainActivity.getScreenWidth() * 0.005), Color.WHITE, 0, 0, 0, false);
		
		// Any exception while assembling or showing the dialog is dropped, and no dialog appears.
		try{
			theDialogButtonsLayout.addView(AddButton);					
			theDialogButtonsLayout.addView(t1);
			theDialogButtonsLayout.addView(SubButton);
			theDialogButtonsLayout.addView(t2);
			// With meleeAdj at 0 there is nothing to undo, so the reset button is left out.
			if(MainActivity.characterStats.meleeAdj != 0)
				theDialogButtonsLayout.addView(ResetButton);
			
			theDialogLayout.addView(picker);
			theDialogLayout.addView(theDialogButtonsLayout);
			
			build.addContentView(theDialogLayout,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			// Cancelling by touching outside changes no character stats; only the buttons write
			// them.
			build.setCanceledOnTouchOutside(true);						
			build.show();
		}catch(Exception e){
		}
	}
}

/*
 * Builds and shows the dialog for adjusting current hit points, opened from the hit point display.
 * A number picker supplies the amount, and the + and - buttons pass that picker, the hit point
 * view and this dialog to HealthIncrementListener and HealthDecrementListener, which change
 * currentHpAdj and close the dialog. A third button, added only when currentHpAdj is non-zero,
 * clears the adjustment through ResetHitPointsAdjListener. The owner link gives those listeners a
 * path back to the activity.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.NumberPicker;
import android.widget.TextView;

class AdjustHealthClickListener implements OnClickListener{
private final TextView hitPointsView;
/**
 * The nested listeners reach the activity through this as owner.owner.sheet.activity to start the
 * background task.
 */
final ConstitutionClickListener2 owner;
AdjustHealthClickListener(ConstitutionClickListener2 owner,TextView hitPointsView){
	this.owner = owner;
	this.hitPointsView = hitPointsView;
}

@Override
public void onClick(View view) {
	Dialog dialog = new Dialog(owner.sheet.activity);
    dialog.setTitle("Adjust health");
    
    LinearLayout layout = owner.sheet.activity.createLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1, 0, 0,false);
    LinearLayout buttonLayout = owner.sheet.activity.createLayout(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0, 1, 0,false);
    
    NumberPicker picker = new NumberPicker(owner.sheet.activity);
    // The value is read only when a button is clicked, so each click applies between 1 and 100
    // points; wrapping lets the wheel step from 100 straight to 1.
    picker.setMinValue(1);
    picker.setMaxValue(100);
    picker.setWrapSelectorWheel(true);
    // Blocking descendant focus keeps the picker's text field from taking focus, so the value is
    // chosen with the wheel.
    picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
	
    Button increment = new Button(owner.sheet.activity);
    increment.setTextColor(Color.WHITE);
    increment.setBackgroundColor(MainActivity.getAccentColor());
    increment.setText("+");
    increment.setTextSize(owner.sheet.activity.scaleTextSize(20));
    increment.setLayoutParams(new LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,android.view.ViewGroup.LayoutParams.FILL_PARENT));

    // All three button listeners hold this dialog so they can dismiss it after applying their
    // change.
    increment.setOnClickListener(new HealthIncrementListener(this,picker,hitPointsView,dialog));
    
    Button decrement = new Button(owner.sheet.activity);
    decrement.setTextColor(Color.WHITE);
    decrement.setBackgroundColor(MainActivity.getAccentColor());
    decrement.setText("-");
    decrement.setTextSize(owner.sheet.activity.scaleTextSize(20));
    decrement.setLayoutParams(new LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,android.view.ViewGroup.LayoutParams.FILL_PARENT));
    
    decrement.setOnClickListener(new HealthDecrementListener(this,picker,hitPointsView,dialog));
    
    Button reset = new Button(owner.sheet.activity);
    reset.setTextColor(Color.WHITE);
    reset.setBackgroundColor(MainActivity.getAccentColor());
    // The label shows the value a reset returns to: base current hit points plus the
    // Constitution-driven maxHealthAdj. For example, 30 + 4 shows 34. currentHpAdj is left out
    // because reset zeroes it.
    reset.setText(String.format("Reset Hit Points to %d",MainActivity.characterStats.currentHitPoints+MainActivity.characterStats.maxHealthAdj));
    reset.setTextSize(owner.sheet.activity.scaleTextSize(20));
    reset.setLayoutParams(new LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,android.view.ViewGroup.LayoutParams.FILL_PARENT));
    reset.setOnClickListener(new ResetHitPointsAdjListener(this,hitPointsView,dialog));
    // Narrow spacers, each half a percent of the screen width, separate the buttons in the row.
    TextView spacer = owner.sheet.activity.createTextView(null, (int)(MainActivity.getScreenWidth()*0.005), Color.WHITE, 0, 0, 0,false);
    TextView spacer2 = owner.sheet.activity.createTextView(null, (int)(MainActivity.getScreenWidth()*0.005),Color.WHITE,0,0,0,false);
    try {
    	buttonLayout.addView(increment);
    	buttonLayout.addView(spacer);
    	buttonLayout.addView(decrement);
    	buttonLayout.addView(spacer2);
    	// The reset option only makes sense once hit points have been adjusted
    	if(MainActivity.characterStats.currentHpAdj!=0){
    		buttonLayout.addView(reset);
    	}
    	// The picker sits in the outer layout above the button row.
    	layout.addView(picker);
    	layout.addView(buttonLayout);
		dialog.addContentView(layout,new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
		// Any exception while assembling or showing the dialog is swallowed, so the dialog simply
		// does not appear.
		dialog.show();
	} catch (Exception e) {}
}
}

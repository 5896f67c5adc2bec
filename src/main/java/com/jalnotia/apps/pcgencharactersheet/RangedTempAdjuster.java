/*
 * Builds and shows a fresh dialog for changing the ranged temporary adjustment each time its view
 * is clicked. The dialog holds a number wheel with add and subtract buttons, plus a reset button
 * when an adjustment is active. Each button gets its own listener that shares the wheel, the
 * ranged views, the roll button and this dialog, so it can read the chosen amount, update the
 * sheet and dismiss. Nothing carries over between dialogs except the shared character stats.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.NumberPicker;
import android.widget.TextView;

class RangedTempAdjuster implements View.OnClickListener{
	
    /**
     * Listeners reach the activity through this field to load drawables and start the background
     * task.
     */
    final MainActivity activity;
	private final TextView rangedTotalView;
	private final TextView rangedStatView;
	private final TextView rangedTempView;
	private final ImageButton rollButton;
	
    RangedTempAdjuster(MainActivity activity,TextView rangedTotalView, TextView rangedStatView, TextView rangedTempView, ImageButton rollButton)
    {
        this.activity = activity;
        this.rangedTotalView = rangedTotalView;
        this.rangedStatView = rangedStatView;
        this.rangedTempView = rangedTempView;
        this.rollButton = rollButton;
    }
	
	public void onClick(View arg0) {
		Dialog dialog = new Dialog(activity);
		dialog.setTitle("Adjust Ranged Temp value");
		
		LinearLayout layout = activity.createLayout(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,LinearLayout.VERTICAL,0,0,false);
		LinearLayout buttonLayout = activity.createLayout(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT,LinearLayout.HORIZONTAL,1,0,false);
		
		// Values run from 1 to 100 and wrap, so an add or subtract always moves the adjustment by
		// at least 1. Blocking descendant focus keeps the wheel's text field from taking focus, so
		// the value comes from scrolling.
		NumberPicker picker = new NumberPicker(activity);
		picker.setMinValue(1);
		picker.setMaxValue(100);
		picker.setWrapSelectorWheel(true);
		picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		picker.setOnValueChangedListener(new RangedTempPickerListener(this));

		
		final Button addButton = new Button(activity);
		addButton.setTextColor(Color.WHITE);
		addButton.setBackgroundColor(MainActivity.getAccentColor());	
		addButton.setText("+");
		addButton.setTextSize(activity.scaleTextSize(20.0f));
		addButton.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT));
		// Each button listener receives the same dialog instance so it can close the dialog after
		// applying its change.
		addButton.setOnClickListener(new RangedTempAddListener(this,picker,rangedTotalView,rangedStatView,rangedTempView,rollButton,dialog));
		
		final Button subtractButton = new Button(activity);
		subtractButton.setTextColor(Color.WHITE);
		subtractButton.setBackgroundColor(MainActivity.getAccentColor());	
		subtractButton.setText("-");
		subtractButton.setTextSize(activity.scaleTextSize(20.0f));
		subtractButton.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT));
		subtractButton.setOnClickListener(new RangedTempSubtractListener(this,picker,rangedTotalView,rangedStatView,rangedTempView,rollButton,dialog));
		
		final Button resetButton = new Button(activity);
		resetButton.setTextColor(Color.WHITE);
		resetButton.setBackgroundColor(MainActivity.getAccentColor());	
		// The plain label is replaced by a "+" form for zero or positive values, so 2 reads "to
		// +2" while -1 keeps "to -1".
		resetButton.setText(String.format("Reset Ranged Temp value to %d", MainActivity.characterStats.rangedAttackTemp));
		
		if(MainActivity.characterStats.rangedAttackTemp>=0)
		{
			resetButton.setText(String.format("Reset Ranged Temp value to +%d", MainActivity.characterStats.rangedAttackTemp));
		}
		
		resetButton.setTextSize(activity.scaleTextSize(20.0f));
		resetButton.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT));
		resetButton.setOnClickListener(new RangedTempResetListener(this,rangedTotalView,rangedStatView,rangedTempView,rollButton,dialog));
		
		// The spacers are passed 0.5% of the screen width, truncated to an int; a width of 1080
		// gives 5.
		final TextView spacer1 = activity.createTextView(null, (int)(MainActivity.getScreenWidth()*.005), Color.WHITE, 0, 0,0,false);
		final TextView spacer2 = activity.createTextView(null, (int)(MainActivity.getScreenWidth()*.005), Color.WHITE, 0, 0,0,false);
		
		try
		{
			buttonLayout.addView(addButton);
			buttonLayout.addView(spacer1);
			buttonLayout.addView(subtractButton);
			buttonLayout.addView(spacer2);
			// Reset is offered only when rangedAdj is non-zero, because resetting would otherwise
			// leave rangedAdj unchanged.
			if(MainActivity.characterStats.rangedAdj!=0)
			{
				buttonLayout.addView(resetButton);
			}
			layout.addView(picker);
			layout.addView(buttonLayout);
			// Views are added before show, so the button row sits under the wheel; touching
			// outside closes the dialog without applying anything.
			dialog.addContentView(layout, new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
		}
		catch(Exception e)
		{
			
			
		}
		
		
	}
}

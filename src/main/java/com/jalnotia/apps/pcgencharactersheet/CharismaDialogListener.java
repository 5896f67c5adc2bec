/*
 * Builds and shows the dialog for a temporary Charisma adjustment. The dialog has a number picker
 * above a row of plus and minus buttons, plus a reset button when an adjustment is already in
 * effect. Each button gets its own listener. Those listeners share this object, the picker, the
 * sheet's score text, the modifier text, the check button and the dialog, so they can update the
 * sheet and close the dialog. A fresh dialog is built on every click, so the picker always starts
 * from its default value.
 */
package com.jalnotia.apps.pcgencharactersheet;

import static com.jalnotia.apps.pcgencharactersheet.MainActivity.characterStats;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

class CharismaDialogListener implements OnClickListener
{
	final MainActivity activity;
	private final TextView charismaScoreText;
	private final TextView charismaModText;
	private final ImageButton charismaButton;

	CharismaDialogListener(MainActivity activity, TextView charismaScoreText, TextView charismaModText,
			ImageButton charismaButton)
	{
		this.activity = activity;
		this.charismaScoreText = charismaScoreText;
		this.charismaModText = charismaModText;
		this.charismaButton = charismaButton;
	}

	@Override
	public void onClick(View view) 
	{
		final Dialog dialog = new Dialog(activity);
		dialog.setTitle("Adjust CHA Temporary Score value");
		LinearLayout layout = activity.createLayout(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, LinearLayout.VERTICAL, 0, 0, false);
		LinearLayout layoutButtons = activity.createLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, LinearLayout.HORIZONTAL, 1, 0, false);
		// The picker supplies the amount that the plus and minus listeners add or subtract. Its
		// range is 1 to 100 and it wraps, so a zero step is never offered.
		NumberPicker picker = new NumberPicker(activity); 
		picker.setMinValue(1); 
		picker.setMaxValue(100); 
		picker.setWrapSelectorWheel(true); 
		// Keeps focus away from the picker's inner text field, so the value is chosen by scrolling
		// rather than typed.
		picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		Button buttonPlus = new Button(activity);
		buttonPlus.setTextColor(0xffffffff);
		buttonPlus.setBackgroundColor(MainActivity.getAccentColor());
		buttonPlus.setText("+");
		buttonPlus.setTextSize(activity.scaleTextSize(20f));
		buttonPlus.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		buttonPlus.setOnClickListener(new CharismaPlusListener(this, picker, charismaScoreText,
				charismaModText, charismaButton, dialog));
		Button buttonMinus = new Button(activity);
		buttonMinus.setTextColor(0xffffffff);
		buttonMinus.setBackgroundColor(MainActivity.getAccentColor());
		buttonMinus.setText("-");
		buttonMinus.setTextSize(activity.scaleTextSize(20f));
		buttonMinus.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		buttonMinus.setOnClickListener(new CharismaMinusListener(this, picker, charismaScoreText,
				charismaModText, charismaButton, dialog));
		Button buttonReset = new Button(activity);
		buttonReset.setTextColor(0xffffffff);
		buttonReset.setBackgroundColor(MainActivity.getAccentColor());
		// The label shows charismaTemp because the reset listener sets the temporary score
		// adjustment to zero, which leaves exactly that score on the sheet.
		buttonReset.setText(String.format("Reset CHA Temporary Score to %d", characterStats.charismaTemp));
		buttonReset.setTextSize(activity.scaleTextSize(20f));
		buttonReset.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		buttonReset.setOnClickListener(new CharismaResetListener(this, charismaScoreText, charismaModText,
				charismaButton, dialog));
		
		// Empty text views act as gaps between the buttons. They are sized at half a percent of
		// the screen width, for example 5 on a screen 1080 wide.
		TextView textBlank = activity.createTextView(null, (int) (MainActivity.getScreenWidth() * 0.005), 
				-1, 0, 0, 0, false);
		TextView textBlank2 = activity.createTextView(null, (int) (MainActivity.getScreenWidth() * 0.005), 
				-1, 0, 0, 0, false);
		
		try
		{
			layoutButtons.addView(buttonPlus);
			layoutButtons.addView(textBlank);
			layoutButtons.addView(buttonMinus);
			layoutButtons.addView(textBlank2);
			
			// Reset is offered only while a temporary score adjustment is in effect. With a zero
			// adjustment the row holds just the plus and minus buttons.
			if (characterStats.tempCharismaScoreAdj != 0)
			{
				layoutButtons.addView(buttonReset);
			}
			
			layout.addView(picker);
			layout.addView(layoutButtons);
			
			dialog.addContentView(layout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT));
			// Touching outside closes the dialog without changing any stat, because stats change
			// only inside the button listeners.
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
		}
		catch(Exception exception)
		{
			
		}
	}
	
}

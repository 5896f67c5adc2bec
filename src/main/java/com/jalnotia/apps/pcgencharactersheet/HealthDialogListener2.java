/*
 * Opens the Adjust health dialog when current hit points are tapped. It holds a NumberPicker from
 * 1 to 100 above a row of + and - buttons, plus a reset button when currentHpAdj is non-zero. The
 * picker, the hit point view and the dialog itself go to HealPlusListener, DamageMinusListener and
 * ResetHpAdjListener, which read the picked amount, change currentHpAdj and close this dialog. A
 * fresh dialog is built on each click, so the labels reflect the stats at that moment.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

class HealthDialogListener2 implements OnClickListener {
	/**
	 * Source of sheet.activity for this dialog and for the listeners below, which reach it as
	 * parent.parent.
	 */
	ConstitutionClickListener parent;
	private final TextView hitPointsView;

	HealthDialogListener2(ConstitutionClickListener dialogListener,
			TextView hitPointsDisplay) {
		parent=dialogListener;
		hitPointsView=hitPointsDisplay;	
	}

	@Override
	public void onClick(View v) {
		Dialog alert=new Dialog(parent.sheet.activity);
		alert.setTitle("Adjust health");

		LinearLayout linear = parent.sheet.activity.createLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, LinearLayout.VERTICAL, 0, 0, false);
		LinearLayout buttons = parent.sheet.activity.createLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, LinearLayout.HORIZONTAL, 1, 0, false);

		NumberPicker np=new NumberPicker(parent.sheet.activity);
		np.setMinValue(1);
		np.setMaxValue(100);
		np.setWrapSelectorWheel(true);
		// Blocks focus on the picker's inner text field, so values are chosen by scrolling rather
		// than typing.
		np.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

		Button b0=new Button(parent.sheet.activity);
		b0.setTextColor(Color.WHITE);
		b0.setBackgroundColor(MainActivity.getAccentColor());	
		b0.setText("+");
		b0.setTextSize(parent.sheet.activity.scaleTextSize(20));
		b0.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT));
		b0.setOnClickListener(new HealPlusListener(this,np,hitPointsView,alert));

		Button b2=new Button(parent.sheet.activity);
		b2.setTextColor(Color.WHITE);
		b2.setBackgroundColor(MainActivity.getAccentColor());	
		b2.setText("-");
		b2.setTextSize(parent.sheet.activity.scaleTextSize(20));
		b2.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT));
		b2.setOnClickListener(new DamageMinusListener(this,np,hitPointsView,alert));

		Button b3=new Button(parent.sheet.activity);
		b3.setTextColor(Color.WHITE);
		b3.setBackgroundColor(MainActivity.getAccentColor());	
		// The reset target is the maximum, currentHitPoints plus maxHealthAdj.
		b3.setText(String.format("Reset Hit Points to %d",MainActivity.characterStats.currentHitPoints+MainActivity.characterStats.maxHealthAdj));
		b3.setTextSize(parent.sheet.activity.scaleTextSize(20));
		b3.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT));
		b3.setOnClickListener(new ResetHpAdjListener(this,hitPointsView,alert));

		// Spacers of 0.5% of the screen width between the buttons.
		TextView tv=parent.sheet.activity.createTextView(null, (int)(MainActivity.getScreenWidth()*0.005), Color.WHITE, 0, 0, 0, false);
		TextView tv1=parent.sheet.activity.createTextView(null, (int)(MainActivity.getScreenWidth()*0.005), Color.WHITE, 0, 0, 0, false);

		try{	
			buttons.addView(b0);
			buttons.addView(tv);
			buttons.addView(b2);
			buttons.addView(tv1);
			b0.setLayoutParams(new LinearLayout
					.LayoutParams(LayoutParams.WRAP_CONTENT,
							LayoutParams.MATCH_PARENT));
			// Reset only appears when there is an adjustment to clear.
			if(MainActivity.characterStats.currentHpAdj!=0)
				buttons.addView(b3);
			linear.addView(np);
			linear.addView(buttons);
			alert.addContentView(linear,
					new android.widget.LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT));
			alert.show();
		}
		catch(Exception e){}
	}
}

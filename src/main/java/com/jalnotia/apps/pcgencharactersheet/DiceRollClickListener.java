/*
 * Rolls dice described by fields on the activity and shows the result in a dialog. It rolls
 * sheetRowCount dice of sheetColumnCount sides, then adds or subtracts sheetSectionCount depending
 * on whether sheetTitle is "+". The dialog shows the large total first, then each die, the
 * modifier and the time of the roll, all inside a scroll view.
 */
package com.jalnotia.apps.pcgencharactersheet;

import static android.view.ViewGroup.LayoutParams.FILL_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

class DiceRollClickListener implements View.OnClickListener {

	final ModeSwitchClickListener host;

	DiceRollClickListener(ModeSwitchClickListener host) {
		this.host = host;
	}
	
	@SuppressLint("SimpleDateFormat")
	@Override
	public void onClick(View v) {
		Dialog resultDialog = new Dialog(host.activity);
		int currentNumber;
		String currentNumberString;
		String resultString = "";
		int result = 0;
		int quantity = host.activity.sheetRowCount;
		int diceScale = host.activity.sheetColumnCount;
		Random generator = new Random();

		for (int i = 1; i <= host.activity.sheetRowCount; i++) {
			// (diceScale - 1) + 1 is just diceScale, so each die is 1 to diceScale inclusive, and
			// a diceScale of 0 or less makes nextInt throw. For 3d6+2, rolls of 4, 1 and 6 build
			// the string "4, 1, 6" and a sum of 11.
			currentNumber = generator.nextInt((diceScale - 1) + 1) + 1;
			result = result + currentNumber;
			currentNumberString = String.valueOf(currentNumber);
			resultString = resultString + currentNumberString;
			
			// The separator is skipped after the last die, so there is no trailing comma.
			if (i != host.activity.sheetRowCount) {
				resultString = resultString + ", ";
			}
		}
		
		// Any sheetTitle other than "+" subtracts, so the 3d6 example above totals 13 with a plus
		// and 9 with a minus.
		if (host.activity.sheetTitle.equalsIgnoreCase("+")) {
			result = result + host.activity.sheetSectionCount;
		} else {
			result = result - host.activity.sheetSectionCount;
		}
		
		// Time of the roll on a 24-hour clock.
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
		String time = sdf.format(new Date());

		// The title reads, for example, "Result of 3d6+2 roll". With sheetRowCount 0 no die is
		// rolled and the total is just the modifier with its sign applied.
		resultDialog.setTitle(String.format("Result of %dd%d%s%d roll", quantity, diceScale, host.activity.sheetTitle, host.activity.sheetSectionCount));
		
		LinearLayout rootLayout = host.activity.createLayout(0, 0, LinearLayout.VERTICAL, 0, Color.TRANSPARENT, false);
		TextView rollValueLabel = host.activity.createTextView(String.format("\r\n%d\r\n", result), FILL_PARENT, FILL_PARENT, Gravity.CENTER_HORIZONTAL, Color.BLACK, 50, false);
		TextView rollValueTextView = host.activity.createTextView(String.format("d%d rolls: %s\r\nModifier: %s%d", diceScale, resultString, host.activity.sheetTitle, host.activity.sheetSectionCount), FILL_PARENT, WRAP_CONTENT, Gravity.CENTER_HORIZONTAL, Color.BLACK, 20, false);
		rollValueTextView.setPadding(5, 5, 5, 5);

		// Uses the singular label when only one die is rolled.
		if (host.activity.sheetRowCount == 1) {
			rollValueTextView.setText(String.format("d%d roll: %s\r\nModifier: %s%d", diceScale, resultString, host.activity.sheetTitle, host.activity.sheetSectionCount));
		}

		TextView timeLabel = host.activity.createTextView(String.format("\r\nRolled at %s", time), FILL_PARENT, WRAP_CONTENT, Gravity.CENTER_HORIZONTAL, Color.TRANSPARENT, 0, false);

		// add widgets to the layout, handling exceptions
		try {
			rootLayout.addView(rollValueLabel);
			rootLayout.addView(rollValueTextView);
			rootLayout.addView(timeLabel);
			
		} catch (Exception e1) {}

		ScrollView rootView = new ScrollView(host.activity);
		
		try {
			rootView.addView(rootLayout);
		} catch (Exception e1) {}

		// add views to the dialog, handling exceptions
		resultDialog.setCanceledOnTouchOutside(true);
		
		try {
			resultDialog.addContentView(rootView, new LayoutParams(FILL_PARENT, WRAP_CONTENT));
		} catch (Exception e2) {}
		
		// show sits outside any try block, so an exception there propagates, unlike the add steps
		// above.
		resultDialog.show();

	}

}

/*
 * Builds and shows a dice-roll result dialog when the roll button is pressed. It reads the
 * fragment's dice settings: lastOrientation is the number of dice, lastWidth the sides,
 * lastVersion the sign and lastHeight the modifier.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

class RollDialogListener implements View.OnClickListener {
	
	final RollTabListener tabListener;
	
	RollDialogListener(final RollTabListener tabListener) {
		this.tabListener = tabListener;
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public void onClick(View v) {

		Dialog d = new Dialog(tabListener.fragment.getActivity());
		int maxRand = tabListener.fragment.lastWidth;
		String cResults = "";
		int roll = 0;
		int total = 0;
		// Example: lastOrientation 3, lastWidth 6 and rolls 4, 1, 6 give cResults "4, 1, 6" and a
		// total of 11; no comma follows the last die. With 0 dice, the total is just the modifier.
		for (int i = 1; i <= tabListener.fragment.lastOrientation; i++) {
			// nextInt(maxRand) yields 0 to maxRand-1, so each roll falls from 1 to lastWidth; a
			// lastWidth below 1 makes nextInt throw IllegalArgumentException.
			roll = new Random().nextInt((maxRand - 1) + 1) + 1;
			total += roll;
			cResults += String.valueOf(roll);
			if (i != tabListener.fragment.lastOrientation)
				cResults += ", ";
		}
		// Only "+" adds the modifier; any other lastVersion subtracts it. With "+" and lastHeight
		// 2, the example total becomes 13 and the title reads "Result of 3d6+2 roll".
		if (tabListener.fragment.lastVersion.equalsIgnoreCase("+"))
			total += tabListener.fragment.lastHeight;
		else
			total -= tabListener.fragment.lastHeight;
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
		String dateTime = sdf.format(new Date());
		d.setTitle(String.format(
				"Result of %dd%d%s%d roll",
				tabListener.fragment.lastOrientation, tabListener.fragment.lastWidth,
				tabListener.fragment.lastVersion, tabListener.fragment.lastHeight));
		LinearLayout ll = tabListener.fragment.createLayout(0, 0, 1, 0, 0,
				false);
		TextView t = tabListener.fragment.createTextView(
				String.format("\r\n%d\r\n", total), -1, -1, 1, Color.BLACK, 50, false);
		String help = String.format(
				"d%d rolls: %s\r\nModifier: %s%d", tabListener.fragment.lastWidth,
				cResults, tabListener.fragment.lastVersion, tabListener.fragment.lastHeight);
		TextView t2 = tabListener.fragment.createTextView(help, -1, -2,
				1, Color.BLACK, 20, false);
		t2.setPadding(5, 5, 5, 5);
		// A single die gets the singular "roll:" label.
		if (tabListener.fragment.lastOrientation == 1)
			t2.setText(String.format("d%d roll: %s\r\nModifier: %s%d",
					tabListener.fragment.lastWidth, cResults, tabListener.fragment.lastVersion,
					tabListener.fragment.lastHeight));
		String footer = String.format("\r\nRolled at %s", dateTime);
		TextView t3 = tabListener.fragment.createTextView(footer, -1, -2,
				1, 0, 0, false);
		// A failing addView is ignored, and the dialog still shows whatever was attached.
		try {
			ll.addView(t);
			ll.addView(t2);
			ll.addView(t3);
		} catch (Exception e) {
			// Oh well
		}
		ScrollView sv = new ScrollView(tabListener.fragment.getActivity());
		try {
			sv.addView(ll);
		} catch (Exception e) {
			// Oh well
		}
		d.setCanceledOnTouchOutside(true);
		try {
			d.addContentView(sv, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
		} catch (Exception e) {
			// Oh well
		}
		d.show();

	}

}

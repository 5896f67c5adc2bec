/*
 * Shows an "Are you sure?" dialog for a full reset. The dialog holds the warning text above a row
 * of Yes and No buttons split by a thin spacer. Yes hands this listener to ResetYesListener, which
 * wipes the data and restarts. No hands this listener and the dialog to DismissDialogListener,
 * which closes the dialog. Touching outside the dialog also cancels it.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

class ResetConfirmListener implements View.OnClickListener 
{
	final NavigationDrawerFragment fragment;
	
	ResetConfirmListener(NavigationDrawerFragment fragment)
	{
		 this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) 
	{
		Dialog confirmReset = new Dialog(this.fragment.getActivity());
		
		confirmReset.setCanceledOnTouchOutside(true);
		confirmReset.setTitle("Are you sure?");
		
		TextView message = this.fragment.createTextView("If you continue, the app will be reset as if you have just installed it and will default to using the Demo Character Sheet.\r\n\r\nAre you sure you want to reset everything?",
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER, Color.BLACK, 0, false);
		
		message.setPadding(5, 10, 5, 10);
		
		Button yesButton, noButton;
		
		yesButton = new Button(this.fragment.getActivity());
		yesButton.setTextSize(this.fragment.scaleTextSize(20.0f));
		yesButton.setText("Yes");
		yesButton.setTextColor(Color.WHITE);
		yesButton.setBackgroundColor(MainActivity.getAccentColor());
		yesButton.setOnClickListener(new ResetYesListener(this));
		
		noButton = new Button(this.fragment.getActivity());
		noButton.setText("No");
		noButton.setTextSize(this.fragment.scaleTextSize(20.0f));
		noButton.setTextColor(Color.WHITE);
		noButton.setBackgroundColor(MainActivity.getAccentColor());
		noButton.setOnClickListener(new DismissDialogListener(this, confirmReset));
		
		// The spacer is 0.5% of the screen width, truncated: a 1080-pixel screen gives 5.4, so the
		// spacer is 5 pixels.
		TextView padding = this.fragment.createTextView(null, (int)(MainActivity.getScreenWidth() * 0.005), LayoutParams.FILL_PARENT, 0, 0, 0, false);
		
		// mainLayout stacks the message over buttonLayout, which holds yes, spacer and no in that
		// order.
		LinearLayout mainLayout = this.fragment.createLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1, 0, 0, false);
		LinearLayout buttonLayout = this.fragment.createLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0, 1, 0, false);
		
		// Any failure while adding the views or showing the dialog is dropped, so the dialog
		// simply does not appear.
		try
		{
			buttonLayout.addView(yesButton);
			buttonLayout.addView(padding);
			buttonLayout.addView(noButton);
			
			mainLayout.addView(message);
			mainLayout.addView(buttonLayout);
			
			confirmReset.addContentView(mainLayout, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			confirmReset.show();
		}
		catch (Exception e){}
	}
}

/*
 * On a tab click, sets the fragment's welcome flag and clears its tutorial and tips flags,
 * highlights this tab in the accent color with the other two in gray, and wires the roll button to
 * a fresh RollDialogListener.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

class RollTabListener implements View.OnClickListener {
	
	final NavigationDrawerFragment fragment;
	
	private final TextView selectedTab;
	private final TextView secondTab;
	private final TextView thirdTab;
	private final ImageButton rollButton;
	
	RollTabListener(NavigationDrawerFragment fragment, final TextView selectedTab, final TextView secondTab, final TextView thirdTab, final ImageButton rollButton) {
		this.fragment = fragment;
		this.selectedTab = selectedTab;
		this.secondTab = secondTab;
		this.thirdTab = thirdTab;
		this.rollButton = rollButton;
	}

	@Override
	public void onClick(View v) {
		
		fragment.shownWelcome = true; 
		fragment.shownTutorial = false; 
		fragment.shownTips = false;
		
		selectedTab.setBackgroundColor(MainActivity.getAccentColor());
		secondTab.setBackgroundColor(Color.GRAY);
		thirdTab.setBackgroundColor(Color.GRAY);
		
		// The roll dialog reads the dice settings at roll time, not now.
		rollButton.setOnClickListener(new RollDialogListener(this));
	}

}

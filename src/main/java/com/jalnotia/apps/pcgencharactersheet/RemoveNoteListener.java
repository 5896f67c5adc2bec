package com.jalnotia.apps.pcgencharactersheet;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;

class RemoveNoteListener implements View.OnClickListener 
{
	final NavigationDrawerFragment fragment;
	private final String noteText;
	private final LinearLayout l1;
	private final LinearLayout l2;
	private final Dialog dialog;
	
	RemoveNoteListener(NavigationDrawerFragment fragment, String noteText, LinearLayout l1, LinearLayout l2, Dialog d)
	{
		 this.fragment = fragment;
		 this.noteText = noteText;
		 this.l1 = l1;
		 this.l2 = l2;
		 this.dialog = d;
	}
	
	@Override
	public void onClick(View v) 
	{
		// Removes the first note equal to noteText, so when notes are duplicated only one copy
		// goes.
		MainActivity.currentState.gameNotes.remove(MainActivity.currentState.gameNotes.indexOf(this.noteText));
		l1.removeView(l2);
		this.fragment.startWorker();
		// The refreshed notes dialog opens before this one is dismissed.
		this.fragment.showNotesDialog().show();
		this.dialog.dismiss();
	}
}

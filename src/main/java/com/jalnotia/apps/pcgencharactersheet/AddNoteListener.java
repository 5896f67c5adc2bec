/*
 * Opens an "Add new note" dialog in place of the dialog it was given. A click builds a layout that
 * holds a Save button and a text field. The button is wired to a SaveNoteListener, which gets this
 * listener, the field and the new dialog. The new dialog is shown and then the old one is
 * dismissed. The fragment field is how SaveNoteListener reaches the fragment to save the note and
 * show the notes again.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

class AddNoteListener implements View.OnClickListener
{
	final NavigationDrawerFragment fragment;
	private final Dialog dialog;
	
	AddNoteListener(NavigationDrawerFragment fragment, Dialog dialog)
	{
		 this.fragment = fragment;
		 this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) 
	{
		Dialog notesDialog = new Dialog(this.fragment.getActivity());
		
		notesDialog.setTitle("Add new note");
		
		LinearLayout l1 = this.fragment.createLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1, 0, 0, false);
        
        EditText noteToAdd = new EditText(this.fragment.getActivity());
        Button addNoteButton = new Button(this.fragment.getActivity());
        
        addNoteButton.setText("Save");
		addNoteButton.setTextColor(Color.WHITE);
		addNoteButton.setBackgroundColor(MainActivity.getAccentColor());
		addNoteButton.setOnClickListener(new SaveNoteListener(this, noteToAdd, notesDialog));
		
		l1.addView(addNoteButton);
		l1.addView(noteToAdd);
		
		notesDialog.addContentView((l1), new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		
		notesDialog.show();
		// The old dialog is dismissed only after the new one has been shown.
		this.dialog.dismiss();
	}
}

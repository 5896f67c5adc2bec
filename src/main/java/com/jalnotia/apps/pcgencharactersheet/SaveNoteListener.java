/*
 * Saves the typed note on click. Non-empty text is appended to the shared note list and the worker
 * runs. Either way a new notes dialog is shown and this entry dialog is dismissed, so an empty
 * entry just returns to the notes.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

class SaveNoteListener implements View.OnClickListener
{
	final AddNoteListener fragment;
	private final EditText noteToAdd;
	private final Dialog notesDialog;
	
	SaveNoteListener(AddNoteListener fragment, EditText noteToAdd, Dialog notesDialog)
	{
		 this.fragment = fragment;
		 this.noteToAdd = noteToAdd;
		 this.notesDialog = notesDialog;
	}
	
	@Override
	public void onClick(View v) 
	{
		if ((this.noteToAdd.getText().toString() != null) && (!this.noteToAdd.getText().toString().equalsIgnoreCase("")))
		{
			MainActivity.currentState.gameNotes.add(this.noteToAdd.getText().toString());
			this.fragment.fragment.startWorker();
		}
		this.fragment.fragment.showNotesDialog().show();
		this.notesDialog.dismiss();
	}
}

/*
 * Deletes one game note on click. The note is removed from the shared list and its row from the
 * layout, and the worker runs. A freshly built notes dialog is then shown before the current one
 * is dismissed.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;

class RemoveNoteListener implements View.OnClickListener 
{
	final NavigationDrawerFragment fragment;
	private final String noteText;
	private final LinearLayout notesLayout;
	private final LinearLayout noteRow;
	private final Dialog dialog;
	
	RemoveNoteListener(NavigationDrawerFragment fragment, String noteText, LinearLayout notesLayout, LinearLayout noteRow, Dialog dialog)
	{
		 this.fragment = fragment;
		 this.noteText = noteText;
		 this.notesLayout = notesLayout;
		 this.noteRow = noteRow;
		 this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) 
	{
		// indexOf finds the first equal string, so with duplicate notes only the first copy is
		// removed.
		MainActivity.currentState.gameNotes.remove(MainActivity.currentState.gameNotes.indexOf(this.noteText));
		notesLayout.removeView(noteRow);
		this.fragment.startWorker();
		this.fragment.showNotesDialog().show();
		this.dialog.dismiss();
	}
}

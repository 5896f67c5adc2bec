/*
 * Saves the app state on its own thread. It first records the current page index and the drawer's
 * selected character position into currentState. It then serializes the whole object with Java
 * serialization into a private file named by the activity's log tag. Any failure is reported as a
 * dialog titled with the exception text.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.app.Dialog;
import android.content.Context;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

class SaveCharacterThread extends Thread
{
	final MainActivity activity;
	
	SaveCharacterThread(MainActivity _activity)
	{
		activity = _activity;
	}
	
	public void run()
	{
		MainActivity.currentState.cFragment = MainActivity.getPageIndex();
		MainActivity.currentState.cCharacterIndex = NavigationDrawerFragment.selectedPosition;
		FileOutputStream fos;
		try
		{
			// MODE_PRIVATE replaces any earlier file of that name, so each save holds only the
			// latest state.
			fos = activity.openFileOutput(MainActivity.getLogTag(), Context.MODE_PRIVATE);
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(MainActivity.currentState);
			// Flushing pushes the object stream's buffered bytes into the file before sync forces
			// them to storage.
			oos.flush();
			fos.getFD().sync();
			fos.close();
		}
		catch(FileNotFoundException ex)
		{
			// Each error dialog is built on the UI thread: a dialog needs its looper, and built on
			// this thread it would throw.
			activity.runOnUiThread(() -> {
			Dialog d = new Dialog(activity);
			d.setTitle(ex.toString());
			d.show();
			});
		}
		catch(IOException ex)
		{
			activity.runOnUiThread(() -> {
			Dialog d = new Dialog(activity);
			d.setTitle(ex.toString());
			d.show();
			});
		}
		catch(Exception ex)
		{
			activity.runOnUiThread(() -> {
			Dialog d = new Dialog(activity);
			d.setTitle(ex.toString());
			d.show();
			});
		}
	}
}

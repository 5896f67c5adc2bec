/*
 * Saves MainActivity.currentState on a background thread. It first stores the current page index
 * and selected character position in that state, then serializes the whole object into a private
 * app file named by MainActivity.getLogTag(). Any failure is reported through a dialog posted to
 * the UI thread.
 */
package com.jalnotia.apps.pcgencharactersheet;

class SaveCharacterThread2 extends Thread {
/**
 * Thread for saving characters
 *
 */
	
	final NavigationDrawerFragment fragment;
	
	SaveCharacterThread2(NavigationDrawerFragment nf) { super(); fragment = nf; }
	
	@Override
	public void run() {
		// These two fields are set before writing so the serialized state carries the current page
		// and character.
		MainActivity.currentState.cFragment = MainActivity.getPageIndex();
		MainActivity.currentState.cCharacterIndex = NavigationDrawerFragment.selectedPosition;
		// FileNotFoundException is caught before IOException, its superclass. A non-serializable
		// member of the state would raise NotSerializableException and land in the IOException
		// branch.
		try {
			// MODE_PRIVATE replaces any earlier file of this name rather than appending to it.
			java.io.FileOutputStream stream = fragment.getActivity().openFileOutput(MainActivity.getLogTag(), android.content.Context.MODE_PRIVATE);
			java.io.ObjectOutputStream out = new java.io.ObjectOutputStream(stream);
			out.writeObject(MainActivity.currentState);
			// flush pushes the object stream's buffered bytes into the file stream; without it,
			// sync could run before they reach the file.
			out.flush();
			// sync forces the written bytes onto storage before the stream closes.
			stream.getFD().sync();
			stream.close();
			// Each catch builds its error dialog on the UI thread, as a dialog needs its looper.
		} catch (java.io.FileNotFoundException fnf) { fragment.getActivity().runOnUiThread(() -> { android.app.Dialog d = new android.app.Dialog(fragment.getActivity()); d.setTitle(fnf.toString()); d.show(); }); } catch (java.io.IOException e) { fragment.getActivity().runOnUiThread(() -> { android.app.Dialog d = new android.app.Dialog(fragment.getActivity()); d.setTitle(e.toString()); d.show(); }); } catch(Exception e) { fragment.getActivity().runOnUiThread(() -> { android.app.Dialog d = new android.app.Dialog(fragment.getActivity()); d.setTitle(e.toString()); d.show(); }); }
	}
}

/*
 * Opens a small demonstration dialog holding one centred black text view.
 */
package com.jalnotia.apps.pcgencharactersheet;

class ExampleDialogClickListener implements android.view.View.OnClickListener {
/** 
 * Show an example dialog
 *
 */
	final NavigationDrawerFragment fragment;
	
	ExampleDialogClickListener(NavigationDrawerFragment nf) { fragment = nf; }
	
	@Override
	public void onClick(android.view.View v) {
		android.app.Dialog d = new android.app.Dialog(fragment.getActivity());
		android.widget.TextView t = fragment.createTextView("...and a dialog box pops up!\r\n\r\nJust touch outside the box or back on your device to dismiss it.", -1, -2, android.view.Gravity.CENTER, android.graphics.Color.BLACK, 0, false);
		d.setTitle("Example dialog box");
		// This is what makes the text's promise hold, that touching outside the box dismisses it.
		d.setCanceledOnTouchOutside(true);
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the text spans the dialog's width at its
		// own height.
		try { d.addContentView(t, new android.widget.LinearLayout.LayoutParams(-1,-2)); d.show(); } catch(Exception e) {  }

	}
}

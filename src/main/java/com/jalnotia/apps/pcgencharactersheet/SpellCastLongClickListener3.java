/*
 * On a long press, builds and shows a scrollable cast dialog for one spell, holding its effect and
 * target area, an accent-coloured cast button and a dice prompt. The button closes the dialog
 * through DismissSpellLongCastListener. The prompt opens the extra dice dialog through
 * SpellDiceLongClickListener, which reaches the fragment through this listener's fragment field.
 */
package com.jalnotia.apps.pcgencharactersheet;

class SpellCastLongClickListener3 extends com.jalnotia.apps.pcgencharactersheet.Menu.SpellLongClickBase {
/**
 * Show a spell casting details dialog.
 *
 */
	
	final NavigationDrawerFragment fragment;
	
	SpellCastLongClickListener3(NavigationDrawerFragment nf, com.jalnotia.apps.pcgencharactersheet.Menu.Spell s) { super(s); fragment = nf; }
	
	@Override
	public boolean onLongClick(android.view.View v) {
		// A fresh dialog is built on every long press, so nothing carries over between casts.
		android.app.Dialog d = new android.app.Dialog(fragment.getActivity());			
		d.setTitle(String.format("Cast %s?", spell.name));
		android.widget.LinearLayout l = fragment.createLayout(-1, -2, 1, 1, 0, false);
		android.widget.TextView tv = fragment.createTextView(String.format("Effect: %s\r\n\r\nTarget Area: %s", spell.effect, spell.targetArea), -1, -2, 1, android.graphics.Color.BLACK, 0, false);
		tv.setPadding(10,10,10,10);
		android.widget.TextView tv1 = fragment.createTextView("Does your spell cause damage?\r\nTouch here for dice...", -1, -1, android.view.Gravity.RIGHT | android.view.Gravity.CENTER_VERTICAL, android.graphics.Color.BLACK, 12, false);
		tv1.setPadding(0,0,10,0);
		tv1.setOnClickListener(new SpellDiceLongClickListener(this));
		android.widget.Button b = new android.widget.Button(fragment.getActivity());
		b.setTextColor(android.graphics.Color.WHITE);
		b.setBackgroundColor(MainActivity.getAccentColor());
		b.setText(String.format("Cast %s", spell.name));
		b.setTextSize(fragment.scaleTextSize(20.0f));
		b.setLayoutParams(new android.widget.LinearLayout.LayoutParams(-2,-2));
		b.setGravity(android.view.Gravity.CENTER);
		// The new dialog is handed to the button's listener so that exactly this dialog closes.
		b.setOnClickListener(new DismissSpellLongCastListener(this, spell, d));
		android.widget.ScrollView sv = new android.widget.ScrollView(fragment.getActivity());
		sv.setLayoutParams(new android.widget.LinearLayout.LayoutParams(-1,-2));
		try {
			// Views stack in this order: the details, then the cast button, then the dice prompt.
			l.addView(tv); l.addView(b); l.addView(tv1);
			sv.addView(l);
			d.setCanceledOnTouchOutside(true); d.addContentView(sv, new android.widget.LinearLayout.LayoutParams(-1,-2)); d.show();
		} catch(Exception e) {  }
		// Returning true consumes the long press, so no ordinary click fires after it.
		return true;
	}
}

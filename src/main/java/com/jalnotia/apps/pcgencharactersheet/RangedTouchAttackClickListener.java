/*
 * Selects the third of three tabs and sets only shownTips among the fragment's three shown flags.
 * It then rebinds the shared roll button to a ranged touch attack roll, built from the current
 * dice fields and the ranged total.
 */
package com.jalnotia.apps.pcgencharactersheet;

class RangedTouchAttackClickListener implements android.view.View.OnClickListener {	
/** Select the ranged touch attack tab and point the roll button at a ranged touch attack roll */
	private final android.widget.TextView tabOne;
	private final android.widget.TextView tabTwo;
	private final android.widget.TextView tabThree;
	private final android.widget.ImageButton rollButton;
	
	final NavigationDrawerFragment fragment;
	
	RangedTouchAttackClickListener(NavigationDrawerFragment nf, android.widget.TextView _to, android.widget.TextView _tt, android.widget.TextView _tth, android.widget.ImageButton _ib) { fragment = nf; tabOne = _to; tabTwo = _tt; tabThree = _tth; rollButton = _ib; }
	
	@android.annotation.SuppressLint("DefaultLocale")
	@Override
	public void onClick(android.view.View v) {
		fragment.shownWelcome = false; fragment.shownTutorial = false; fragment.shownTips = true;
		tabOne.setBackgroundColor(android.graphics.Color.GRAY); tabTwo.setBackgroundColor(android.graphics.Color.GRAY); tabThree.setBackgroundColor(MainActivity.getAccentColor());
		// Formats the four fragment fields as dice notation. With 1, 3, "+" and 0, as the spell
		// dice listeners set them, this gives "1d3+0".
		String diceSize = String.format("%dd%d%s%d", fragment.lastOrientation, fragment.lastWidth, fragment.lastVersion, fragment.lastHeight);
		// Only the text before the first slash is used: "+7/+2" yields "+7", and a string without
		// a slash is used whole.
		String[] value = MainActivity.characterStats.totalRanged.split("/");
		// Replacing the listener means every later press of the roll button rolls this attack,
		// until something sets a new listener on it.
		rollButton.setOnClickListener(new DialogMenuItem(this, "Ranged Touch Attack roll", value[0], diceSize, null, 99, 0));
	}
}

/*
 * Selects the second of three tabs and sets only shownTutorial among the fragment's three shown
 * flags. It then rebinds the shared roll button to a melee touch attack roll, built from the
 * current dice fields and the melee total.
 */
package com.jalnotia.apps.pcgencharactersheet;

class TouchAttackClickListener2 implements android.view.View.OnClickListener {	
/** Select the melee touch attack tab and point the roll button at a melee touch attack roll */
	private final android.widget.TextView tabOne;
	private final android.widget.TextView tabTwo;
	private final android.widget.TextView tabThree;
	private final android.widget.ImageButton rollButton;
	
	final NavigationDrawerFragment fragment;
	
	TouchAttackClickListener2(NavigationDrawerFragment nf, android.widget.TextView _to, android.widget.TextView _tt, android.widget.TextView _tth, android.widget.ImageButton _ib) { fragment = nf; tabOne = _to; tabTwo = _tt; tabThree = _tth; rollButton = _ib; }
	
	@android.annotation.SuppressLint("DefaultLocale")
	@Override
	public void onClick(android.view.View v) {
		fragment.shownWelcome = false; fragment.shownTutorial = true; fragment.shownTips = false;
		tabOne.setBackgroundColor(android.graphics.Color.GRAY); tabTwo.setBackgroundColor(MainActivity.getAccentColor()); tabThree.setBackgroundColor(android.graphics.Color.GRAY);
		// This is the same dice formatting as the ranged tab: fields 1, 3, "+" and 0 produce
		// "1d3+0".
		String diceSize = String.format("%dd%d%s%d", fragment.lastOrientation, fragment.lastWidth, fragment.lastVersion, fragment.lastHeight);
		// Only the part before the first slash is kept, so "+5/+0" gives "+5"; a string without a
		// slash is used whole.
		String[] value = MainActivity.characterStats.totalMelee.split("/");
		// The new TouchAttackRollListener takes this listener as owner, so it can reach the
		// fragment for its dialog.
		rollButton.setOnClickListener(new TouchAttackRollListener(this, "Touch Attack roll", value[0], diceSize, null, 99, 0));
	}
}

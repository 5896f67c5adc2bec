/*
 * Click handler that spends one use of a spell. It lowers the matching per-day count in a
 * ClassSpells record and shows the new count in that level's TextView. It then asks the activity
 * to start its background task and closes the dialog. The activity is reached through the owning
 * SpellCastClickListener5, and the spell field comes from SpellClickBase.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.jalnotia.apps.pcgencharactersheet.Menu.ClassSpells;
import com.jalnotia.apps.pcgencharactersheet.Menu.SpellClickBase;
import com.jalnotia.apps.pcgencharactersheet.Menu.Spell;

class SpellCastClickListener6 extends SpellClickBase {
	final SpellCastClickListener5 owner;
	private final ClassSpells classSpells;
	private final TextView level0Text;
	private final TextView level1Text;
	private final TextView level2Text;
	private final TextView level3Text;
	private final TextView level4Text;
	private final TextView level5Text;
	private final TextView level6Text;
	private final TextView level7Text;
	private final TextView level8Text;
	private final TextView level9Text;
	private final Dialog dialog;

	/**
	 * Takes all ten level labels so onClick can update whichever one matches the spell's level;
	 * the dialog passed in is the one closed after a cast.
	 */
	SpellCastClickListener6(final SpellCastClickListener5 owner, final Spell spell,
			final ClassSpells classSpells, final TextView level0Text,
			final TextView level1Text, final TextView level2Text,
			final TextView level3Text, final TextView level4Text,
			final TextView level5Text, final TextView level6Text,
			final TextView level7Text, final TextView level8Text,
			final TextView level9Text, final Dialog dialog) {
		super(spell);
		this.owner = owner;
		this.classSpells = classSpells;
		this.level0Text = level0Text;
		this.level1Text = level1Text;
		this.level2Text = level2Text;
		this.level3Text = level3Text;
		this.level4Text = level4Text;
		this.level5Text = level5Text;
		this.level6Text = level6Text;
		this.level7Text = level7Text;
		this.level8Text = level8Text;
		this.level9Text = level9Text;
		this.dialog = dialog;
	}

	@Override
	public void onClick(final View view) {
		// Spell levels outside 0 to 9 fall to default and change no count, but the steps after the
		// switch still run.
		switch (spell.spellLevel) {
		case 0:
			// When isPathfinder is set, casting a level 0 spell leaves its count alone and only
			// refreshes the label. Otherwise, as at every other level, the count drops by one: for
			// example, 3 becomes 2 and the label shows 2.
			if (!MainActivity.characterStats.isPathfinder) {
				classSpells.level0spellsLeftPerDay--;
			}
			level0Text.setText(String.valueOf(classSpells.level0spellsLeftPerDay));
			break;
		case 1:
			// No lower bound is applied here, so a count of 0 would become -1.
			classSpells.level1spellsLeftPerDay--;
			level1Text.setText(String.valueOf(classSpells.level1spellsLeftPerDay));
			break;
		case 2:
			classSpells.level2spellsLeftPerDay--;
			level2Text.setText(String.valueOf(classSpells.level2spellsLeftPerDay));
			break;
		case 3:
			classSpells.level3spellsLeftPerDay--;
			level3Text.setText(String.valueOf(classSpells.level3spellsLeftPerDay));
			break;
		case 4:
			classSpells.level4spellsLeftPerDay--;
			level4Text.setText(String.valueOf(classSpells.level4spellsLeftPerDay));
			break;
		case 5:
			classSpells.level5spellsLeftPerDay--;
			level5Text.setText(String.valueOf(classSpells.level5spellsLeftPerDay));
			break;
		case 6:
			classSpells.level6spellsLeftPerDay--;
			level6Text.setText(String.valueOf(classSpells.level6spellsLeftPerDay));
			break;
		case 7:
			classSpells.level7spellsLeftPerDay--;
			level7Text.setText(String.valueOf(classSpells.level7spellsLeftPerDay));
			break;
		case 8:
			classSpells.level8spellsLeftPerDay--;
			level8Text.setText(String.valueOf(classSpells.level8spellsLeftPerDay));
			break;
		case 9:
			classSpells.level9spellsLeftPerDay--;
			level9Text.setText(String.valueOf(classSpells.level9spellsLeftPerDay));
			break;
		default:
			break;
		}
		// The three steps run in order inside one try. An exception in any of them skips the rest,
		// so a failing background task start leaves the dialog open.
		try {
			view.invalidate();
			owner.activity.startBackgroundTask();
			dialog.dismiss();
		} catch (final Exception e) {

		}
	}
}

/*
 * Records the casting of a spell. It lowers the per-day count for the spell's level on the given
 * ClassSpells, updates the one matching level view and closes the spell dialog. The ten level
 * views map by index to spell levels 0 through 9. Counts are changed in place on the ClassSpells
 * object, so any other reference to that same object sees the new value.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.jalnotia.apps.pcgencharactersheet.Menu.ClassSpells;
import com.jalnotia.apps.pcgencharactersheet.Menu.Spell;
import com.jalnotia.apps.pcgencharactersheet.Menu.SpellClickBase;

class SpellUseListener extends SpellClickBase {

	/**
	 * Supplies the activity used to start the background task after a use.
	 */
	final SpellLongClickListener parent;

	private final ClassSpells csToUse;

	private final TextView view0;

	private final TextView view1;

	private final TextView view2;

	private final TextView view3;

	private final TextView view4;

	private final TextView view5;

	private final TextView view6;

	private final TextView view7;

	private final TextView view8;

	private final TextView view9;

	private final Dialog spellDialog;

	SpellUseListener(SpellLongClickListener parent, Spell spell, ClassSpells spellToUse, TextView level0View, TextView level1View, TextView level2View, TextView level3View, TextView level4View,
			TextView level5View, TextView level6View, TextView level7View, TextView level8View, TextView level9View, Dialog spellDialog) {
		super(spell);

		this.parent = parent;

		this.csToUse = spellToUse;
		this.view0 = level0View;
		this.view1 = level1View;
		this.view2 = level2View;
		this.view3 = level3View;
		this.view4 = level4View;
		this.view5 = level5View;
		this.view6 = level6View;
		this.view7 = level7View;
		this.view8 = level8View;
		this.view9 = level9View;
		this.spellDialog = spellDialog;

	}

	@Override
	public void onClick(View v) {

		// Levels outside 0 to 9 fall to default, which leaves counts and views unchanged but still
		// runs the steps after the switch.
		switch (spell.spellLevel) {

			case 0:
				// With isPathfinder set, level-0 uses cost nothing: the count is left as it is,
				// though its view is still refreshed.
				if (!MainActivity.characterStats.isPathfinder) {
					this.csToUse.level0spellsLeftPerDay--;
				}
				this.view0.setText(String.valueOf(this.csToUse.level0spellsLeftPerDay));
				break;

			case 1:
				// No lower bound is applied here, so using a spell with 0 left shows -1.
				this.csToUse.level1spellsLeftPerDay--;
				this.view1.setText(String.valueOf(this.csToUse.level1spellsLeftPerDay));
				break;

			case 2:
				this.csToUse.level2spellsLeftPerDay--;
				this.view2.setText(String.valueOf(this.csToUse.level2spellsLeftPerDay));
				break;

			case 3:
				this.csToUse.level3spellsLeftPerDay--;
				this.view3.setText(String.valueOf(this.csToUse.level3spellsLeftPerDay));
				break;

			case 4:
				this.csToUse.level4spellsLeftPerDay--;
				this.view4.setText(String.valueOf(this.csToUse.level4spellsLeftPerDay));
				break;

			case 5:
				this.csToUse.level5spellsLeftPerDay--;
				this.view5.setText(String.valueOf(this.csToUse.level5spellsLeftPerDay));
				break;

			case 6:
				this.csToUse.level6spellsLeftPerDay--;
				this.view6.setText(String.valueOf(this.csToUse.level6spellsLeftPerDay));
				break;

			case 7:
				this.csToUse.level7spellsLeftPerDay--;
				this.view7.setText(String.valueOf(this.csToUse.level7spellsLeftPerDay));
				break;

			case 8:
				this.csToUse.level8spellsLeftPerDay--;
				this.view8.setText(String.valueOf(this.csToUse.level8spellsLeftPerDay));
				break;

			case 9:
				this.csToUse.level9spellsLeftPerDay--;
				this.view9.setText(String.valueOf(this.csToUse.level9spellsLeftPerDay));
				break;

			default:
				break;

		}

		// If invalidate or startBackgroundTask throws, the dialog is left open.
		try {
			v.invalidate();
			this.parent.activity.startBackgroundTask();
			this.spellDialog.dismiss();
		} catch (Exception e1) {}

		return;

	}

}

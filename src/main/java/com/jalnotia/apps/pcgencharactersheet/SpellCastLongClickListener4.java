/*
 * Long-click handler for a spell entry that first checks whether a use of the spell's level is
 * left, then opens one of two dialogs. With a use left, the dialog shows the spell's effect and
 * target area and a cast button whose click goes to a SpellUseClickListener, given the same
 * ClassSpells record, labels and dialog. It also shows a damage prompt whose tap goes to a
 * ModifierDialogClickListener. With none left, the dialog only explains that the character must
 * rest or reset the counts. The check reads the shared MainActivity.characterStats flag as well as
 * the per-day counts.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalnotia.apps.pcgencharactersheet.Menu.ClassSpells;
import com.jalnotia.apps.pcgencharactersheet.Menu.SpellLongClickBase;
import com.jalnotia.apps.pcgencharactersheet.Menu.Spell;

class SpellCastLongClickListener4 extends SpellLongClickBase {
	final MainActivity activity;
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

	/**
	 * The ten labels are not used here directly; they are passed on to the cast button's listener
	 * so it can update the label for the spell's level.
	 */
	SpellCastLongClickListener4(final MainActivity activity, final Spell spell,
			final ClassSpells classSpells, final TextView level0Text,
			final TextView level1Text, final TextView level2Text,
			final TextView level3Text, final TextView level4Text,
			final TextView level5Text, final TextView level6Text,
			final TextView level7Text, final TextView level8Text,
			final TextView level9Text) {
		super(spell);
		this.activity = activity;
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
	}

	@Override
	public boolean onLongClick(final View v) {
		// Stays false for levels outside 0 to 9, so such a spell always gets the cannot-cast
		// dialog.
		boolean castable = false;
		switch (spell.spellLevel) {
		case 0:
			// Level 0 is castable whenever isPathfinder is set, whatever its count, which matches
			// SpellCastClickListener6 not lowering that count in the same case. Otherwise a level
			// needs at least 1 left, so a count of 0 or below blocks the cast.
			castable = (MainActivity.characterStats.isPathfinder
					|| (classSpells.level0spellsLeftPerDay > 0));
			break;
		case 1:
			castable = (classSpells.level1spellsLeftPerDay > 0);
			break;
		case 2:
			castable = (classSpells.level2spellsLeftPerDay > 0);
			break;
		case 3:
			castable = (classSpells.level3spellsLeftPerDay > 0);
			break;
		case 4:
			castable = (classSpells.level4spellsLeftPerDay > 0);
			break;
		case 5:
			castable = (classSpells.level5spellsLeftPerDay > 0);
			break;
		case 6:
			castable = (classSpells.level6spellsLeftPerDay > 0);
			break;
		case 7:
			castable = (classSpells.level7spellsLeftPerDay > 0);
			break;
		case 8:
			castable = (classSpells.level8spellsLeftPerDay > 0);
			break;
		case 9:
			castable = (classSpells.level9spellsLeftPerDay > 0);
			break;
		default:
			break;
		}
		if (castable) {
			Button button;
			final Dialog dialog = new Dialog(activity);
			dialog.setTitle(String.format("Cast %s?", spell.name));
			// The dialog content is this vertical layout wrapped in a ScrollView, because a
			// ScrollView takes a single child and lets long effect text scroll.
			final LinearLayout layout = activity.createLayout(LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL,
					LinearLayout.VERTICAL, 0, false);
			final TextView effectText = activity.createTextView(String.format(
					"Effect: %s\r\n\r\nTarget Area: %s", spell.effect, spell.targetArea),
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT,
					Gravity.CENTER_HORIZONTAL, Color.BLACK, 0, false);
			effectText.setPadding(10, 10, 10, 10);
			final TextView damageText = activity
					.createTextView("Does your spell cause damage?\r\nTouch here for dice...",
							LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT,
							Gravity.CENTER_VERTICAL | Gravity.RIGHT, Color.BLACK, 12, false);
			damageText.setPadding(0, 0, 10, 0);
			// Tapping the damage prompt is handed to a listener built from this object.
			damageText.setOnClickListener(new ModifierDialogClickListener(this));
			button = new Button(activity);
			button.setTextColor(Color.WHITE);
			button.setBackgroundColor(MainActivity.getAccentColor());
			button.setText(String.format("Cast %s", spell.name));
			button.setTextSize(activity.scaleTextSize(20.0f));
			button.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			button.setGravity(Gravity.CENTER);
			button.setOnClickListener(new SpellUseClickListener(this, spell,
					classSpells, level0Text, level1Text, level2Text, level3Text,
					level4Text, level5Text, level6Text, level7Text, level8Text,
					level9Text, dialog));
			final ScrollView scrollView = new ScrollView(activity);
			scrollView.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			// Views are added in display order: effect text, cast button, then the damage prompt.
			// Any exception while building or showing the dialog is swallowed, so the long click
			// still counts as handled but no dialog appears.
			try {
				layout.addView(effectText);
				layout.addView(button);
				layout.addView(damageText);
				scrollView.addView(layout);
				dialog.setCanceledOnTouchOutside(true);
				dialog.addContentView(scrollView, new LinearLayout.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				dialog.show();
			} catch (final Exception e) {
				// do nothing
			}
		} else {
			final Dialog dialog = new Dialog(activity);
			dialog.setTitle(String.format("Cannot cast %s.", spell.name));
			// The message fills in the spell name and its level number, so a level 3 spell reads
			// "no more Level 3 spells left".
			final TextView text = activity.createTextView(String
					.format("You cannot cast %s because you have no more Level %d spells left, you need to rest to restore the number of spells available to you, if you have already done this press \"Touch here to reset spells\" in the upper right hand portition of the screen",
							spell.name, spell.spellLevel), LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL, Color.BLACK, 0,
					false);
			text.setPadding(10, 10, 10, 10);
			dialog.setCanceledOnTouchOutside(true);
			try {
				dialog.addContentView(text, new LinearLayout.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				dialog.show();
			} catch (final Exception e) {
				// do nothing
			}
		}
		// Returning true marks the long click as consumed in both branches, so Android does not
		// also deliver it as a normal click.
		return true;
	}
}

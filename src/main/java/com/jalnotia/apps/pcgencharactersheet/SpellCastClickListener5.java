/*
 * Handles a tap on a spell by checking whether a slot of the spell's level is left, then showing
 * one of two dialogs. With a slot left, a confirmation dialog shows the spell's effect and target
 * area. It also holds a cast button wired to SpellCastClickListener6 and a line that opens the
 * extra-dice dialog through DiceDialogClickListener. With no slot left, a dialog explains that the
 * spells must be reset after resting.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalnotia.apps.pcgencharactersheet.Menu.ClassSpells;
import com.jalnotia.apps.pcgencharactersheet.Menu.Spell;
import com.jalnotia.apps.pcgencharactersheet.Menu.SpellClickBase;

class SpellCastClickListener5 extends SpellClickBase 
{
	/**
	 * Package-visible so that DiceDialogClickListener can reach the activity through its owner.
	 */
	final MainActivity activity;

	/**
	 * Holds the per-level spellsLeftPerDay counts that onClick reads to decide whether the spell
	 * can be cast.
	 */
	private final ClassSpells classSpells;

	/**
	 * None of these views is written here. All ten are handed on to SpellCastClickListener6
	 * together with the confirmation dialog.
	 */
	private final TextView rangeView;
	private final TextView durationView;
	private final TextView componentsView;
	private final TextView savingThrowView;
	private final TextView spellResistanceView;
	private final TextView castingTimeView;
	private final TextView schoolView;
	private final TextView descriptionView;
	private final TextView levelView;
	private final TextView resultView;	
	
	SpellCastClickListener5(MainActivity activity, Spell spell, ClassSpells classSpells, TextView rangeView, TextView durationView, TextView componentsView, TextView savingThrowView, TextView spellResistanceView, TextView castingTimeView, TextView schoolView, TextView descriptionView, TextView levelView, TextView resultView) {
		super(spell);
		this.activity = activity;
		this.classSpells = classSpells;	
		this.rangeView = rangeView;
		this.durationView = durationView;
		this.componentsView = componentsView;
		this.savingThrowView = savingThrowView;
		this.spellResistanceView = spellResistanceView;
		this.castingTimeView = castingTimeView;
		this.schoolView = schoolView;
		this.descriptionView = descriptionView;
		this.levelView = levelView;
		this.resultView = resultView;	
	}
	

	@Override
	public void onClick(View v) {
		// Stays false for any level outside 0 to 9, because the switch has no default. Such a
		// spell always gets the cannot-cast dialog.
		boolean isEnabled = false; 
		
		switch (spell.spellLevel)
		{
			case 0: 
		 		// Level 0 can always be cast by a Pathfinder character. Otherwise it needs
		 		// level0spellsLeftPerDay above 0, so a non-Pathfinder character with 0 left gets
		 		// false.
		 		if (MainActivity.characterStats.isPathfinder || classSpells.level0spellsLeftPerDay > 0)
			 		isEnabled = true;
			 		break;						
			case 1:
				// Levels 1 to 9 each need at least one spell left of their own level. For example,
				// level1spellsLeftPerDay of 1 enables the cast and 0 disables it.
				if (classSpells.level1spellsLeftPerDay > 0)
				isEnabled = true;
				break;
			case 2:
				if (classSpells.level2spellsLeftPerDay > 0)
				isEnabled = true;
				break;
			case 3:
				if (classSpells.level3spellsLeftPerDay > 0)
				isEnabled = true;
				break;
			case 4:
				if (classSpells.level4spellsLeftPerDay > 0)
				isEnabled = true;
				break;
			case 5:
				if (classSpells.level5spellsLeftPerDay > 0)
				isEnabled = true;
				break;
			case 6:
				if (classSpells.level6spellsLeftPerDay > 0)
				isEnabled = true;
				break;					
			case 7:
				if (classSpells.level7spellsLeftPerDay > 0)
				isEnabled = true;
				break;
			case 8:
				if (classSpells.level8spellsLeftPerDay > 0)
				isEnabled = true;
				break;
			case 9:
				if (classSpells.level9spellsLeftPerDay > 0)
				isEnabled = true;
				break;
		}
		
		if (isEnabled)
		{
			Dialog confirmationDialog = new Dialog(activity);
			confirmationDialog.setTitle(String.format("Cast %s?", spell.name));
			LinearLayout mainLayout = activity.createLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1, LinearLayout.VERTICAL, 0, false);
			TextView spellDescriptionTxt = activity.createTextView(String.format("Effect: %s\r\n\r\nTarget Area: %s", spell.effect, spell.targetArea), LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL, Color.BLACK, 0, false);
			
			spellDescriptionTxt.setPadding(10, 10, 10, 10);
			
			TextView messageTxt = activity.createTextView("Does your spell cause damage?\r\nTouch here for dice...", LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL, Color.BLACK, 12, false);
			messageTxt.setPadding(0, 0, 10, 0);	
			// Touching this line opens the extra-dice dialog. DiceDialogClickListener reaches the
			// activity through this listener's activity field.
			messageTxt.setOnClickListener(new DiceDialogClickListener(this));
			
			Button spellCastButton = new Button(activity);
			spellCastButton.setTextColor(Color.WHITE);
			spellCastButton.setBackgroundColor(MainActivity.getAccentColor());
			spellCastButton.setText(String.format("Cast %s", spell.name));
			spellCastButton.setTextSize(activity.scaleTextSize(20));
			spellCastButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			spellCastButton.setGravity(Gravity.CENTER);
			// The confirmation dialog is handed to SpellCastClickListener6 along with all the
			// detail views.
			spellCastButton.setOnClickListener(new SpellCastClickListener6(this, spell, classSpells, rangeView, durationView, componentsView, savingThrowView, spellResistanceView, castingTimeView, schoolView, descriptionView, levelView, resultView, confirmationDialog));
			
			// Wraps the content in a ScrollView so that a long effect text can scroll inside the
			// dialog.
			ScrollView textBox = new ScrollView(activity);
			textBox.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			// Any exception from building or showing the dialog is ignored, in which case the tap
			// shows nothing.
			try {
				
				// The add order sets the vertical stacking: description first, then the cast
				// button, then the dice line.
				mainLayout.addView(spellDescriptionTxt);
				mainLayout.addView(spellCastButton);
				mainLayout.addView(messageTxt);
				textBox.addView(mainLayout);
				confirmationDialog.setCanceledOnTouchOutside(true);			
				confirmationDialog.addContentView(textBox, new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				confirmationDialog.show();
			} catch (Exception ignore) {
			}
		}
		else
		{
			Dialog dialog = new Dialog(activity);
			dialog.setTitle(String.format("Cannot cast %s.", spell.name));
			
			// The message names the spell and its level; a level 3 spell reads "no more Level 3
			// spells left".
			TextView messageTxt = activity.createTextView(String.format("You cannot cast %s because you have no more Level %d spells left, you need to rest to restore the number of spells available to you, if you have already done this press \"Touch here to reset spells\" in the upper right hand portition of the screen", spell.name, spell.spellLevel), LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1, Color.BLACK, 0, false);
			messageTxt.setPadding(10, 10, 10, 10);	

			// This dialog has no buttons, so touching outside it is how it closes.
			dialog.setCanceledOnTouchOutside(true);			
			try {
				dialog.addContentView(messageTxt, new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				dialog.show();
			} catch (Exception ignore) {
			}
		}

	}

}

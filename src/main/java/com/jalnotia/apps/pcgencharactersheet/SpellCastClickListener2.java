/*
 * Handles a tap on a spell entry by checking the remaining per-day slots for the spell's level in
 * the class's ClassSpells, then showing one of two dialogs. When a slot is left, the dialog shows
 * the spell's effect and target area, a cast button wired to SpellUseClickListener2 and a damage
 * dice prompt wired to ModifierMenuListener. Otherwise the dialog explains that no spells of that
 * level remain. The ten detail views are only stored here and passed on to the cast button's
 * listener. This method reads the slot counters but never changes them.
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

class SpellCastClickListener2 extends com.jalnotia.apps.pcgencharactersheet.Menu.SpellClickBase  {
	
	final MainActivity owner;
	/**
	 * Per-day slot counts for the caster class; read by level in onClick and handed on to the cast
	 * listener.
	 */
	private final ClassSpells spells;
	
	/**
	 * Held only so they can be passed to SpellUseClickListener2 when the cast button is built.
	 */
	private final TextView detailView1;
	private final TextView detailView2;
	private final TextView detailView3;
	private final TextView detailView4;
	private final TextView detailView5;
	private final TextView detailView6;
	private final TextView detailView7;
	private final TextView detailView8;
	private final TextView detailView9;
	private final TextView detailView10;
	
	SpellCastClickListener2(MainActivity owner, Spell spell, ClassSpells spells, TextView detailView1, TextView detailView2, TextView detailView3, TextView detailView4, TextView detailView5, TextView detailView6, TextView detailView7, TextView detailView8, TextView detailView9, TextView detailView10) {
		super(spell);
		this.owner = owner;
		this.spells = spells;
		
		this.detailView1 = detailView1;
		this.detailView2 = detailView2;
		this.detailView3 = detailView3;
		this.detailView4 = detailView4;
		this.detailView5 = detailView5;
		this.detailView6 = detailView6;
		this.detailView7 = detailView7;
		this.detailView8 = detailView8;
		this.detailView9 = detailView9;
		this.detailView10 = detailView10;
	}

	@Override
	public void onClick(View v) {
		
		// Stays false unless the matching level's counter is above zero. A spellLevel outside 0 to
		// 9 matches no case and always gets the cannot-cast dialog.
		boolean canCast = false;
		
		// Level 0 spells are unlimited in Pathfinder
		switch (spell.spellLevel)
		{
		case 0:
			// Characters that are not Pathfinder are limited at level 0 like any other level, e.g.
			// isPathfinder false with level0spellsLeftPerDay 0 gives the cannot-cast dialog.
			if (MainActivity.characterStats.isPathfinder || spells.level0spellsLeftPerDay > 0) {
				
				canCast = true;
			}
			break;
		case 1:
			// Example: a level 1 spell passes when level1spellsLeftPerDay is 2 but not when it is
			// 0.
			if (spells.level1spellsLeftPerDay > 0) {
				
				canCast = true;
			}
			break;
		case 2:
			if (spells.level2spellsLeftPerDay > 0) {
				
				canCast = true;
			}
			break;
		case 3:
			if (spells.level3spellsLeftPerDay > 0) {
				
				canCast = true;
			}
			break;
		case 4:
			if (spells.level4spellsLeftPerDay > 0) {
				
				canCast = true;
			}
			break;
		case 5:
			if (spells.level5spellsLeftPerDay > 0) {
				
				canCast = true;
			}
			break;
		case 6:
			if (spells.level6spellsLeftPerDay > 0) {
				
				canCast = true;
			}
			break;
		case 7:
			if (spells.level7spellsLeftPerDay > 0) {
				
				canCast = true;
			}
			break;
		case 8:
			if (spells.level8spellsLeftPerDay > 0) {
				
				canCast = true;
			}
			break;
		case 9:
			if (spells.level9spellsLeftPerDay > 0) {
				
				canCast = true;
			}
			break;
		}
		
		if (canCast) {
			
			Dialog dialog = new Dialog(owner);
			// The title and the cast button text both embed spell.name, e.g. a spell named Shield
			// gives "Cast Shield?".
			dialog.setTitle(String.format("Cast %s?", spell.name));
			
			LinearLayout layout = owner.createLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,
													1, 1, 0, false);
			
			TextView descriptionView = owner.createTextView(String.format("Effect: %s\r\n\r\nTarget Area: %s", spell.effect, spell.targetArea), LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,
															1, Color.BLACK, 0, false);
			descriptionView.setPadding(10, 10, 10, 10);
			
			// Tapping this prompt runs ModifierMenuListener, which is given this listener as its
			// owner.
			TextView modifierListView = owner.createTextView("Does your spell cause damage?\r\nTouch here for dice...", LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,
					21, Color.BLACK, 12, false);
			modifierListView.setPadding(0, 0, 10, 0);
			modifierListView.setOnClickListener(new ModifierMenuListener(this));
			
			Button castButton = new Button(owner);
			castButton.setTextColor(Color.WHITE);
			castButton.setBackgroundColor(MainActivity.getAccentColor());
			castButton.setText(String.format("Cast %s", spell.name));
			castButton.setTextSize(owner.scaleTextSize(20f));
			castButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			castButton.setGravity(Gravity.CENTER);
			// The cast listener receives the same spell, slot counts and detail views, plus the
			// dialog built here.
			castButton.setOnClickListener(new SpellUseClickListener2(this, spell, spells, 
								detailView1, detailView2, detailView3, detailView4, detailView5,
								detailView6, detailView7, detailView8, detailView9, detailView10, dialog));
			
			try {
				// Views are added in display order: description, cast button, then the dice
				// prompt. The layout is wrapped in a ScrollView so a long effect text can scroll
				// inside the dialog.
				layout.addView(descriptionView);
				layout.addView(castButton);
				layout.addView(modifierListView);
				
				ScrollView scroller = new ScrollView(owner);
				scroller.addView(layout);
				
				// Tapping outside the dialog cancels it without the cast button being pressed.
				dialog.setCanceledOnTouchOutside(true);
				dialog.addContentView(scroller, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				dialog.show();
			} catch (Exception ex) {
				
			}
			
		}
		else {
			
			Dialog dialog = new Dialog(owner);
			dialog.setTitle(String.format("Cannot cast %s.", spell.name));
			
			// The %d takes spell.spellLevel, e.g. a level 3 spell reads "no more Level 3 spells
			// left".
			TextView descriptionView = owner.createTextView(
					String.format("You cannot cast %s because you have no more Level %d spells left, " +
					              "you need to rest to restore the number of spells available to you, " +
					              "if you have already done this press \"Touch here to reset spells\" " +
					              "in the upper right hand portition of the screen", spell.name, spell.spellLevel), LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,
															1, Color.BLACK, 0, false);
			descriptionView.setPadding(10, 10, 10, 10);
		
			dialog.setCanceledOnTouchOutside(true);
			
			try
			{
				dialog.addContentView(descriptionView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				dialog.show();
			} catch (Exception ex) {
				
			}
		}
	}

}

/*
 * Shows the same cast confirmation as the tap listener, but for a long press: the spell's effect,
 * a cast button and a tappable damage dice prompt. The spell is held by SpellLongClickBase, and
 * the owning MainActivity supplies views, text scaling and the accent color. The prompt opens
 * DamageDiceLongClickListener, which goes back through this listener's owner to MainActivity's
 * extra dice dialog, and the cast button hands the spell and dialog to
 * LongCastDialogDismissClickListener. The handler returns true in every case.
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

import com.jalnotia.apps.pcgencharactersheet.Menu.Spell;
import com.jalnotia.apps.pcgencharactersheet.Menu.SpellLongClickBase;

///////////////////////////////////////////////////////////////////////////////////////////////////////////
//spell casting/using
///////////////////////////////////////////////////////////////////////////////////////////////////////////

///////////////////////////////////////////////////////////////////////////////////////////////////////////
//class information
///////////////////////////////////////////////////////////////////////////////////////////////////////////

//long click event to cast spell
class SpellCastLongClickListener extends SpellLongClickBase 
{
	///////////////////////////////////////////////////////////////////////////////////////////////////////////
	//class variables
	///////////////////////////////////////////////////////////////////////////////////////////////////////////

	final MainActivity owner;

	///////////////////////////////////////////////////////////////////////////////////////////////////////////
	//class constructors
	///////////////////////////////////////////////////////////////////////////////////////////////////////////

	SpellCastLongClickListener(MainActivity instanceHereBCausH, Spell spellWasLongClicked)
	{
		// Passes the long-pressed spell to the base class, whose spell field the handler reads.
		super(spellWasLongClicked);
		
		// DamageDiceLongClickListener reaches MainActivity as owner.owner, so this field must stay
		// the activity.
		owner = instanceHereBCausH;
	}

	///////////////////////////////////////////////////////////////////////////////////////////////////////////
	//long click to cast spell
	///////////////////////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public boolean onLongClick(View view)
	{
		//create new dialog to confirm spell cast; sent spell as parameter
		final Dialog confirmCast = new Dialog(owner);
		// Concatenation gives the same title as the format call in the tap listener, e.g. "Cast
		// Light?".
		confirmCast.setTitle("Cast "+spell.name+"?");
		LinearLayout castLinearLayout = owner.createLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.VERTICAL, Gravity.CENTER_HORIZONTAL, Color.TRANSPARENT, false);

		// Holds effect and target area first; compact mode overwrites it with the effect alone.
		TextView spellEffectTextView = owner.createTextView(String.format("Effect: %s\r\n\r\nTarget Area: %s", spell.effect, spell.targetArea), 
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL, Color.BLACK, 0, false);
		
		//remove target area in compact mode
		if (MainActivity.compactMode == true)
		{
			// Compact mode drops the target area line.
			spellEffectTextView.setText(String.format("Effect: %s\r\n",  spell.effect));
		}
		
		//text features
		spellEffectTextView.setPadding(10, 10, 10, 10);
		
		//add damage dice prompt
		TextView editDamage = owner.createTextView("Does your spell cause damage?\r\nTouch here for dice...", LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,
				Gravity.RIGHT | Gravity.CENTER_VERTICAL, Color.BLACK, 12, false);
		// Padding only on the right, matching the right-aligned prompt text.
		editDamage.setPadding(0, 0, 10, 0);

		//when user touches the text
		editDamage.setOnClickListener(new DamageDiceLongClickListener(this));

		//create button to cast spell and close the dialog
		Button castSpellButton = new Button(owner);
		castSpellButton.setTextColor(Color.WHITE);
		castSpellButton.setBackgroundColor(MainActivity.getAccentColor());
		castSpellButton.setText("Cast "+spell.name);
		// The activity scales 20 to the size for the current display mode.
		castSpellButton.setTextSize(owner.scaleTextSize(20));
		castSpellButton.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		castSpellButton.setGravity(Gravity.CENTER);

		// The dialog is passed so the handler can dismiss it after casting.
		castSpellButton.setOnClickListener(new LongCastDialogDismissClickListener(this, spell, confirmCast));//kills the dialog

		//write layouts to scroll views
		try
		{
			// Order of children sets the on-screen order: effect, cast button, then damage prompt.
			castLinearLayout.addView(spellEffectTextView);
			castLinearLayout.addView(castSpellButton);
			castLinearLayout.addView(editDamage);

			// ScrollView takes one child, so the complete layout is wrapped and can scroll.
			ScrollView castScrollView = new ScrollView(owner);
			castScrollView.addView(castLinearLayout);

			//show prompt
			confirmCast.setCanceledOnTouchOutside(true);
			// Full width, height fitted to the content.
			confirmCast.addContentView(castScrollView, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			// Any exception while building or showing is caught, leaving no dialog.
			confirmCast.show();
		}
		
		catch(Exception instructionView){};

		//////////////////
		//return boolean
		///////////////////

		return true;
	}
}

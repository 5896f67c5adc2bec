/*
 * Shows a confirmation dialog when a spell is tapped, with its effect, a cast button and a
 * tappable damage dice prompt. The spell comes from SpellClickBase through the constructor, and
 * the owning MainActivity supplies the view factories, text scaling and accent color. Tapping the
 * prompt runs DamageDiceClickListener, which goes back through this listener's owner to set
 * MainActivity's sheet fields and show its extra dice dialog. The cast button hands the spell and
 * the dialog to CastDialogDismissClickListener.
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
import com.jalnotia.apps.pcgencharactersheet.Menu.SpellClickBase;

///////////////////////////////////////////////////////////////////////////////////////////////////////////
//spell casting/using
///////////////////////////////////////////////////////////////////////////////////////////////////////////

///////////////////////////////////////////////////////////////////////////////////////////////////////////
//class information
///////////////////////////////////////////////////////////////////////////////////////////////////////////

//click event to cast spell
class SpellCastClickListener extends SpellClickBase 
{
	///////////////////////////////////////////////////////////////////////////////////////////////////////////
	//class variables
	///////////////////////////////////////////////////////////////////////////////////////////////////////////

	final MainActivity owner;

	///////////////////////////////////////////////////////////////////////////////////////////////////////////
	//class constructors
	///////////////////////////////////////////////////////////////////////////////////////////////////////////

	SpellCastClickListener(MainActivity instanceHereBCausH, Spell spellWasClicked)
	{
		// Passes the tapped spell to the base class, whose spell field onClick reads.
		super(spellWasClicked);
		
		// DamageDiceClickListener reaches MainActivity as owner.owner, so this field must stay the
		// activity.
		owner = instanceHereBCausH;
	}

	///////////////////////////////////////////////////////////////////////////////////////////////////////////
	//click to cast spell
	///////////////////////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public void onClick(View view)
	{
		//create new dialog to confirm spell cast; sent spell as parameter
		final Dialog confirmCast = new Dialog(owner);
		// The title repeats the spell name, e.g. "Cast Light?".
		confirmCast.setTitle(String.format("Cast %s?", spell.name));
		LinearLayout castLinearLayout = owner.createLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.VERTICAL, Gravity.CENTER_HORIZONTAL, Color.TRANSPARENT, false);

		// Built with both the effect and the target area; compact mode rewrites the text below.
		TextView spellEffectTextView = owner.createTextView(String.format("Effect: %s\r\n\r\nTarget Area: %s", spell.effect, spell.targetArea), 
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL, Color.BLACK, 0, false);
		
		//remove target area in compact mode
		if (MainActivity.compactMode == true)
		{
			// Compact mode keeps only the effect line.
			spellEffectTextView.setText(String.format("Effect: %s\r\n",  spell.effect));
		}
		
		//text features
		spellEffectTextView.setPadding(10, 10, 10, 10);
		
		//add damage dice prompt
		TextView editDamage = owner.createTextView("Does your spell cause damage?\r\nTouch here for dice...", LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,
				Gravity.RIGHT | Gravity.CENTER_VERTICAL, Color.BLACK, 12, false);
		// Padding only on the right edge, matching the right-aligned prompt.
		editDamage.setPadding(0, 0, 10, 0);

		//when user touches the text
		editDamage.setOnClickListener(new DamageDiceClickListener(this));

		//create button to cast spell and close the dialog
		Button castSpellButton = new Button(owner);
		castSpellButton.setTextColor(Color.WHITE);
		castSpellButton.setBackgroundColor(MainActivity.getAccentColor());
		castSpellButton.setText(String.format("Cast %s", spell.name));
		// Scaled by the activity before use, so the same 20 renders at different sizes per display
		// mode.
		castSpellButton.setTextSize(owner.scaleTextSize(20));
		castSpellButton.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		castSpellButton.setGravity(Gravity.CENTER);

		// The dialog is passed in so the handler can close it once the spell is cast.
		castSpellButton.setOnClickListener(new CastDialogDismissClickListener(this, spell, confirmCast));//kills the dialog

		//write layouts to scroll views
		try
		{
			// Children appear in the order added: effect text, cast button, then the damage prompt
			// under the button.
			castLinearLayout.addView(spellEffectTextView);
			castLinearLayout.addView(castSpellButton);
			castLinearLayout.addView(editDamage);

			// ScrollView takes one child, so the whole layout goes in as a unit and long effect
			// text can scroll.
			ScrollView castScrollView = new ScrollView(owner);
			castScrollView.addView(castLinearLayout);

			//show prompt
			confirmCast.setCanceledOnTouchOutside(true);
			// addContentView puts the scroll view in the dialog with full width and height that
			// fits its content.
			confirmCast.addContentView(castScrollView, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			// A failure while building or showing is caught, and no dialog appears.
			confirmCast.show();
		}
		
		catch(Exception instructionView){};
	}
}

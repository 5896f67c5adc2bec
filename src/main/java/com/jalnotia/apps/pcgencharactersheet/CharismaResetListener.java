/*
 * Clears the temporary Charisma score adjustment and recomputes the modifier from the base score.
 * It refreshes the sheet's score text, modifier text and check button entry, copies the linked
 * fields when linking is on, and then closes the dialog.
 */
package com.jalnotia.apps.pcgencharactersheet;

import static com.jalnotia.apps.pcgencharactersheet.MainActivity.characterStats;
import static com.jalnotia.apps.pcgencharactersheet.MainActivity.currentState;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalnotia.apps.herolabcharactersheetlite.R;

class CharismaResetListener implements OnClickListener
{
	final CharismaDialogListener owner;
	private final TextView charismaScoreText;
	private final TextView charismaModText;
	private final ImageButton charismaButton;
	private final Dialog dialog;

	CharismaResetListener(CharismaDialogListener owner, TextView charismaScoreText, TextView charismaModText,
			ImageButton charismaButton, Dialog dialog)
	{
		this.owner = owner;
		this.charismaScoreText = charismaScoreText;
		this.charismaModText = charismaModText;
		this.charismaButton = charismaButton;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) 
	{
		characterStats.tempCharismaScoreAdj = 0;
		// ability modifier of the adjusted score
		int newCharismaMod = (int) Math.floor(((double) (characterStats.charismaTemp + characterStats.tempCharismaScoreAdj) - 10) / 2d);
		// With the adjustment at zero, charismaAdj becomes floor((charismaTemp - 10) / 2) minus
		// charismaModTemp. For example, charismaTemp 15 and charismaModTemp 2 give 2 - 2 = 0.
		characterStats.charismaAdj = newCharismaMod - characterStats.charismaModTemp;

		// update linked
		if (currentState.linkStatAdjs)
		{
			// The linked copies follow the reset only while linking is on.
			characterStats.tempCharismaAdj = characterStats.charismaAdj;
			characterStats.linkedTempCharismaScoreAdj = characterStats.tempCharismaScoreAdj;
		}
		
		// update values
		charismaScoreText.setText(String.valueOf(characterStats.charismaTemp + characterStats.tempCharismaScoreAdj));
		charismaModText.setText(String.valueOf(characterStats.charismaModTemp + characterStats.charismaAdj));
		
		// Zero and positive modifiers get a leading plus, and negative ones keep their minus sign.
		if ((characterStats.charismaModTemp + characterStats.charismaAdj) >= 0)
		{
			charismaModText.setText(String.format("+%d", (characterStats.charismaModTemp + characterStats.charismaAdj)));
		}
		// A fresh entry carries the recomputed modifier, since entries fix their modifier at
		// construction.
		charismaButton.setOnClickListener(new CharismaResetCheckItem(this, "Charisma check",
				(characterStats.charismaModTemp + characterStats.charismaAdj)));
		
		// The reset path always uses the plain background, without checking charismaAdj.
		charismaModText.setBackgroundDrawable(owner.activity.getResources().getDrawable(R.drawable.back));
		
		try
		{
			owner.activity.startBackgroundTask();
			view.invalidate();
			dialog.dismiss();
		}
		catch(Exception e)
		{
			
		}
	}
}

/*
 * Clears the temporary Wisdom score adjustment and recomputes the modifier change from the base
 * score. It refreshes the Wisdom texts and check entry, then the Will save total, its ability part
 * and their roll entry. The Will figures use tempWisdomAdj, which this reset changes only when
 * linking is on. The activity's background task then starts and the dialog closes.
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

class WisdomResetListener implements OnClickListener
{
	final WisAdjustClickListener owner;
	private final TextView wisdomScoreText;
	private final TextView wisdomModText;
	private final ImageButton wisdomCheckButton;
	private final TextView willSaveText;
	private final TextView willSaveAbilityText;
	private final ImageButton willSaveButton;
	private final Dialog dialog;

	WisdomResetListener(WisAdjustClickListener owner, TextView wisdomScoreText, TextView wisdomModText, ImageButton wisdomCheckButton,
			TextView willSaveText, TextView willSaveAbilityText, ImageButton willSaveButton, Dialog dialog)
	{
		this.owner = owner;
		this.wisdomScoreText = wisdomScoreText;
		this.wisdomModText = wisdomModText;
		this.wisdomCheckButton = wisdomCheckButton;
		this.willSaveText = willSaveText;
		this.willSaveAbilityText = willSaveAbilityText;
		this.willSaveButton = willSaveButton;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) 
	{
		characterStats.tempWisdomScoreAdj = 0;
		// ability modifier of the adjusted score
		int newWisdomMod = (int) Math.floor(((double) (characterStats.wisdomTemp + characterStats.tempWisdomScoreAdj) - 10) / 2d);
		// With the adjustment at zero, wisdomAdj is floor((wisdomTemp - 10) / 2) minus
		// wisdomModTemp. For example, wisdomTemp 13 and wisdomModTemp 1 give 1 - 1 = 0.
		characterStats.wisdomAdj = newWisdomMod - characterStats.wisdomModTemp;

		// update linked
		if (currentState.linkStatAdjs)
		{
			// With linking off, tempWisdomAdj keeps its old value, so the Will figures below still
			// include any earlier linked change.
			characterStats.tempWisdomAdj = characterStats.wisdomAdj;
			characterStats.linkedTempWisdomScoreAdj = characterStats.tempWisdomScoreAdj;
		}
		
		// update values
		wisdomScoreText.setText(String.valueOf(characterStats.wisdomTemp + characterStats.tempWisdomScoreAdj));
		wisdomModText.setText(String.valueOf(characterStats.wisdomModTemp + characterStats.wisdomAdj));
		
		// A leading plus is added for zero and positive modifiers, and negative ones keep their
		// minus sign.
		if ((characterStats.wisdomModTemp + characterStats.wisdomAdj) >= 0)
		{
			wisdomModText.setText(String.format("+%d", (characterStats.wisdomModTemp + characterStats.wisdomAdj)));
		}
		// Replaces the previous entry, because each entry's modifier is fixed at construction.
		wisdomCheckButton.setOnClickListener(new WisdomResetCheckItem(this, "Wisdom check",
				(characterStats.wisdomModTemp + characterStats.wisdomAdj)));
		
		// The reset path always uses the plain background, without checking wisdomAdj.
		wisdomModText.setBackgroundDrawable(owner.activity.getResources().getDrawable(R.drawable.back));
		
		// The Will total is the base total plus willAdj plus tempWisdomAdj. For example, 4 + 1 + 0
		// = 5 shows as +5. The > -1 test equals >= 0.
		if ((characterStats.willSaveTotal + characterStats.willAdj + characterStats.tempWisdomAdj) > -1)
		{
			willSaveText.setText(String.format("+%d", (characterStats.willSaveTotal + characterStats.willAdj 
					+ characterStats.tempWisdomAdj)));
		}
		else
		{
			willSaveText.setText(String.format("%d", (characterStats.willSaveTotal + characterStats.willAdj 
					+ characterStats.tempWisdomAdj)));
		}
		
		// Grey marks a Will total changed by willAdj or tempWisdomAdj. A reset can still leave it
		// grey when willAdj is nonzero.
		if ((characterStats.willAdj == 0) && (characterStats.tempWisdomAdj == 0))
		{
			willSaveText.setBackgroundDrawable(owner.activity.getResources().getDrawable(R.drawable.back));
		}
		else
		{
			willSaveText.setBackgroundDrawable(owner.activity.getResources().getDrawable(R.drawable.greyback));
		}
		
		// The ability part adds only tempWisdomAdj to willSaveAbility, using the same sign rule.
		if ((characterStats.willSaveAbility + characterStats.tempWisdomAdj) > -1)
		{
			willSaveAbilityText.setText(String.format("+%d", (characterStats.willSaveAbility
					+ characterStats.tempWisdomAdj)));
		}
		else
		{
			willSaveAbilityText.setText(String.format("%d", (characterStats.willSaveAbility 
					+ characterStats.tempWisdomAdj)));
		}

		if (characterStats.tempWisdomAdj != 0)
		{
			willSaveAbilityText.setBackgroundDrawable(owner.activity.getResources().getDrawable(R.drawable.greyback));
		}
		else
		{
			willSaveAbilityText.setBackgroundDrawable(owner.activity.getResources().getDrawable(R.drawable.back));
		}
		
		// The new entry carries the same total that was just displayed.
		willSaveButton.setOnClickListener(new WillSaveResetItem(this, "Will save",
				(characterStats.willSaveTotal + characterStats.willAdj + characterStats.tempWisdomAdj)));
		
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

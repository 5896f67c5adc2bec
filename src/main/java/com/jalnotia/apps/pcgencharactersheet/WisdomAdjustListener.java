/*
 * Lowers the temporary Wisdom score by the picker's value and derives the modifier change from the
 * lowered score. It then refreshes the Wisdom texts and check entry, and after that the Will save
 * total and its ability part. The Will figures read tempWisdomAdj, which is set here only when
 * linking is on. With linking off, the Will values keep reflecting the previous tempWisdomAdj. The
 * activity's background task then starts and the dialog closes.
 */
package com.jalnotia.apps.pcgencharactersheet;

import static com.jalnotia.apps.pcgencharactersheet.MainActivity.characterStats;
import static com.jalnotia.apps.pcgencharactersheet.MainActivity.currentState;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jalnotia.apps.herolabcharactersheetlite.R;

class WisdomAdjustListener implements OnClickListener
{
	final WisAdjustClickListener owner;
	private final NumberPicker picker;
	private final TextView wisdomScoreText;
	private final TextView wisdomModText;
	private final ImageButton wisdomCheckButton;
	private final TextView willSaveText;
	private final TextView willSaveAbilityText;
	private final ImageButton willSaveButton;
	private final Dialog dialog;
	

	WisdomAdjustListener(WisAdjustClickListener owner, NumberPicker picker, TextView wisdomScoreText, TextView wisdomModText,
			ImageButton wisdomCheckButton, TextView willSaveText, TextView willSaveAbilityText,
			ImageButton willSaveButton, Dialog dialog)
	{
		this.owner = owner;
		this.picker = picker;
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
		// Subtracts despite the class name. A picker value of 2 applied twice leaves
		// tempWisdomScoreAdj at -4.
		characterStats.tempWisdomScoreAdj -= picker.getValue();
		// ability modifier of the adjusted score
		int newWisdomMod = (int) Math.floor(((double) (characterStats.wisdomTemp + characterStats.tempWisdomScoreAdj) - 10) / 2d);
		// For example, wisdomTemp 12, wisdomModTemp 1 and a picker value of 5 give a score of 7.
		// floor(-1.5) is -2, so wisdomAdj is -3. Flooring a double gives -2 where integer division
		// would give -1.
		characterStats.wisdomAdj = newWisdomMod - characterStats.wisdomModTemp;
		
		// update linked
		if (currentState.linkStatAdjs)
		{
			// tempWisdomAdj feeds every Will figure below, so the Will values move only when this
			// branch runs.
			characterStats.tempWisdomAdj = characterStats.wisdomAdj;
			characterStats.linkedTempWisdomScoreAdj = characterStats.tempWisdomScoreAdj;
		}
		
		// update values
		wisdomScoreText.setText(String.valueOf(characterStats.wisdomTemp + characterStats.tempWisdomScoreAdj));
		wisdomModText.setText(String.valueOf(characterStats.wisdomModTemp + characterStats.wisdomAdj));
		
		// Zero and positive values are rewritten with a plus. Negative values keep the minus sign
		// already produced by valueOf.
		if ((characterStats.wisdomModTemp + characterStats.wisdomAdj) >= 0)
		{
			wisdomModText.setText(String.format("+%d", (characterStats.wisdomModTemp + characterStats.wisdomAdj)));
		}
		// A new entry is required because WisdomCheckItem keeps the modifier it was built with.
		wisdomCheckButton.setOnClickListener(new WisdomCheckItem(this, "Wisdom check",
				(characterStats.wisdomModTemp + characterStats.wisdomAdj)));
		
		if (characterStats.wisdomAdj != 0)
		{
			wisdomModText.setBackgroundDrawable(owner.activity.getResources().getDrawable(R.drawable.greyback));
		}
		else
		{
			wisdomModText.setBackgroundDrawable(owner.activity.getResources().getDrawable(R.drawable.back));
		}
		
		// The Will total adds the base total, willAdj and tempWisdomAdj. For example, 3 + 0 + (-2)
		// = 1 shows as +1, and -2 shows as -2. The test > -1 is the same as >= 0.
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
		
		// The plain background appears only when neither willAdj nor tempWisdomAdj alters the
		// total. Either one being nonzero turns it grey.
		if ((characterStats.willAdj == 0) && (characterStats.tempWisdomAdj == 0))
		{
			willSaveText.setBackgroundDrawable(owner.activity.getResources().getDrawable(R.drawable.back));
		}
		else
		{
			willSaveText.setBackgroundDrawable(owner.activity.getResources().getDrawable(R.drawable.greyback));
		}
		
		// The ability part of the Will save moves only with tempWisdomAdj, formatted with the same
		// sign rule as the total.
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
		
		// The new entry captures the same total that was just displayed.
		willSaveButton.setOnClickListener(new WillSaveAdjustItem(this, "Will save",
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

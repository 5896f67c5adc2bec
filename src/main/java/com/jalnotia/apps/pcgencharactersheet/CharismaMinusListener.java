/*
 * Lowers the temporary Charisma score by the picker's value and recomputes the modifier from the
 * new score. Only the modifier's difference from the base modifier is stored. The sheet's score
 * and modifier texts, the check button's roll entry and the modifier background are then refreshed
 * from the shared stats. Linked fields are copied when linking is on, and the dialog is closed.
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

class CharismaMinusListener implements OnClickListener
{
	final CharismaDialogListener owner;
	private final NumberPicker picker;
	private final TextView charismaScoreText;
	private final TextView charismaModText;
	private final ImageButton charismaCheckButton;
	private final Dialog dialog;
	

	CharismaMinusListener(CharismaDialogListener owner, NumberPicker picker, TextView charismaScoreText,
			TextView charismaModText, ImageButton charismaCheckButton, Dialog dialog)
	{
		this.owner = owner;
		this.picker = picker;
		this.charismaScoreText = charismaScoreText;
		this.charismaModText = charismaModText;
		this.charismaCheckButton = charismaCheckButton;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) 
	{
		characterStats.tempCharismaScoreAdj -= picker.getValue();
		// ability modifier of the adjusted score
		int newCharismaMod = (int) Math.floor(((double) (characterStats.charismaTemp + characterStats.tempCharismaScoreAdj) - 10) / 2d);
		// For example, charismaTemp 14, charismaModTemp 2 and a picker value of 3 give a score of
		// 11. floor(0.5) is 0, so charismaAdj is -2 and the sheet shows +0. Flooring a double
		// matters below 10: a score of 9 gives -1, where integer division would give 0.
		characterStats.charismaAdj = newCharismaMod - characterStats.charismaModTemp;
		
		// update linked
		if (currentState.linkStatAdjs)
		{
			// The linked fields mirror the adjustment only while linking is on; otherwise they
			// keep their earlier values.
			characterStats.tempCharismaAdj = characterStats.charismaAdj;
			characterStats.linkedTempCharismaScoreAdj = characterStats.tempCharismaScoreAdj;
		}
		
		// update values
		charismaScoreText.setText(String.valueOf(characterStats.charismaTemp + characterStats.tempCharismaScoreAdj));
		charismaModText.setText(String.valueOf(characterStats.charismaModTemp + characterStats.charismaAdj));
		
		// A negative value keeps the minus sign from the plain text set above. Zero and positive
		// values are rewritten with a leading plus.
		if ((characterStats.charismaModTemp + characterStats.charismaAdj) >= 0)
		{
			charismaModText.setText(String.format("+%d", (characterStats.charismaModTemp + characterStats.charismaAdj)));
		}
		// A new roll entry is needed because each entry's modifier is fixed when it is built.
		charismaCheckButton.setOnClickListener(new CharismaMinusCheckItem(this, "Charisma check",
				(characterStats.charismaModTemp + characterStats.charismaAdj)));
		
		// A grey background marks a modifier that differs from the base one.
		if (characterStats.charismaAdj != 0)
		{
			charismaModText.setBackgroundDrawable(owner.activity.getResources().getDrawable(R.drawable.greyback));
		}
		else
		{
			charismaModText.setBackgroundDrawable(owner.activity.getResources().getDrawable(R.drawable.back));
		}
		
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

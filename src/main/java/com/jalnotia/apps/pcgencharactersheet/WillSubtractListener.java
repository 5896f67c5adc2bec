/*
 * Subtracts the picker's value from the shared willAdj in MainActivity.characterStats, then
 * redraws the will total and temp text, rebinds the dice button to roll the new total and sets the
 * total's background. The total is willSaveTotal + willAdj + tempWisdomAdj, and the temp is
 * willSaveTemp + willAdj. WillAdjustListener creates it with its dialog's picker and views, and
 * the click finishes by starting the activity's background task and dismissing that dialog.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageButton;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jalnotia.apps.herolabcharactersheetlite.R;

class WillSubtractListener implements View.OnClickListener {

  private final NumberPicker picker;
  private final TextView totalView;
  private final TextView tempView;
  private final ImageButton button;
  private final Dialog dialog;
  final WillAdjustListener owner;

  WillSubtractListener(WillAdjustListener owner, NumberPicker np, TextView totalText,
    TextView tempText, ImageButton diceButton, Dialog dialog) {
    this.owner = owner;
    picker = np;
    totalView = totalText;
    tempView = tempText;
    button = diceButton;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    // Decrement the total will value shown on the main sheet
    MainActivity.characterStats.willAdj -= picker.getValue();
    // Example: with willSaveTotal 1, willAdj 0, a picker value of 4 and tempWisdomAdj 0, the total
    // is -3 and shows as "-3". A sum of zero or above is rewritten below with a plus sign.
    totalView.setText(String.valueOf(MainActivity.characterStats.willSaveTotal +
      MainActivity.characterStats.willAdj + MainActivity.characterStats.tempWisdomAdj));
    if (MainActivity.characterStats.willSaveTotal + MainActivity.characterStats.willAdj
      + MainActivity.characterStats.tempWisdomAdj >= 0) {
      totalView.setText(String.format("+%d",
        MainActivity.characterStats.willSaveTotal + MainActivity.characterStats.willAdj
          + MainActivity.characterStats.tempWisdomAdj));
    }

    // Decrement the temp will value shown on the sheet
    tempView.setText(String.valueOf(MainActivity.characterStats.willSaveTemp +
      MainActivity.characterStats.willAdj));
    // The temp follows the same sign rule: willSaveTemp 2 with willAdj -4 shows "-2".
    if (MainActivity.characterStats.willSaveTemp + MainActivity.characterStats.willAdj
      >= 0) {
      tempView.setText(String.format("+%d", MainActivity.characterStats.willSaveTemp +
        MainActivity.characterStats.willAdj));
    }

    // Swap the click listener in the dice button to match the new total value
    button.setOnClickListener(new WillSubtractMenuItem(this, "Will save",
      MainActivity.characterStats.willSaveTotal + MainActivity.characterStats.willAdj
        + MainActivity.characterStats.tempWisdomAdj));
    // If there is no temp will/ wisdom modifier then swap back to default back
    if (MainActivity.characterStats.willAdj == 0
      && MainActivity.characterStats.tempWisdomAdj == 0) {
      // The default background returns only when both adjustments are zero.
      totalView.setBackgroundDrawable(owner.activity.getResources()
        .getDrawable(R.drawable.back));
    } else {
      totalView.setBackgroundDrawable(owner.activity.getResources()
        .getDrawable(R.drawable.greyback));
    }

    // Exceptions from these calls are swallowed.
    try {
      owner.activity.startBackgroundTask();
      v.invalidate();
      dialog.dismiss();
    } catch (Exception ignored) {
    }
  }
}

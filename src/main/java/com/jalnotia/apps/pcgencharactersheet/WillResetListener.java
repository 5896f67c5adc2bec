/*
 * Sets the shared willAdj back to zero, then redraws the will total and temp text, rebinds the
 * dice button to the new total and sets the total's background. Afterward, the total shown is
 * willSaveTotal + tempWisdomAdj and the temp is willSaveTemp alone. It ends by starting the
 * activity's background task and dismissing the dialog it was given.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalnotia.apps.herolabcharactersheetlite.R;

class WillResetListener implements View.OnClickListener {

  private final TextView totalView;
  private final TextView tempView;
  private final ImageButton button;
  private final Dialog dialog;
  /**
   * Provides the activity used for resources and the background task.
   */
  final WillAdjustListener owner;

  WillResetListener(WillAdjustListener owner, TextView totalText, TextView tempText,
    ImageButton diceButton, Dialog dialog) {
    this.owner = owner;
    totalView = totalText;
    tempView = tempText;
    button = diceButton;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    // Reset the temp will value added to zero
    MainActivity.characterStats.willAdj = 0;

    // Example: willSaveTotal 3 and tempWisdomAdj 0 show "+3"; a negative sum keeps the minus sign
    // from valueOf.
    totalView.setText(String.valueOf(MainActivity.characterStats.willSaveTotal +
      MainActivity.characterStats.willAdj + MainActivity.characterStats.tempWisdomAdj));
    if (MainActivity.characterStats.willSaveTotal + MainActivity.characterStats.willAdj
      + MainActivity.characterStats.tempWisdomAdj >= 0) {
      totalView.setText(String.format("+%d",
        MainActivity.characterStats.willSaveTotal + MainActivity.characterStats.willAdj
          + MainActivity.characterStats.tempWisdomAdj));
    }

    // Reset the temp will value shown on the sheet
    tempView.setText(String.valueOf(MainActivity.characterStats.willSaveTemp +
      MainActivity.characterStats.willAdj));
    if (MainActivity.characterStats.willSaveTemp + MainActivity.characterStats.willAdj
      >= 0) {
      tempView.setText(String.format("+%d", MainActivity.characterStats.willSaveTemp +
        MainActivity.characterStats.willAdj));
    }

    // Swap the click listener in the dice button to match the new total value
    button.setOnClickListener(new WillResetMenuItem(this, "Will save",
      MainActivity.characterStats.willSaveTotal + MainActivity.characterStats.willAdj
        + MainActivity.characterStats.tempWisdomAdj));
    // If there is no temp will/ wisdom modifier then swap back to default back
    if (MainActivity.characterStats.willAdj == 0
      && MainActivity.characterStats.tempWisdomAdj == 0) {
      // With willAdj zeroed, the background stays grey only when tempWisdomAdj is nonzero.
      totalView.setBackgroundDrawable(owner.activity.getResources()
        .getDrawable(R.drawable.back));
    } else {
      totalView.setBackgroundDrawable(owner.activity.getResources()
        .getDrawable(R.drawable.greyback));
    }

    // Exceptions are swallowed; a throw in startBackgroundTask skips invalidate and dismiss, so
    // the dialog stays open.
    try {
      owner.activity.startBackgroundTask();
      v.invalidate();
      dialog.dismiss();
    } catch (Exception ignored) {
    }
  }
}

/*
 * Sets the shared reflexAdj back to zero, then redraws the reflex total and temp text, rebinds the
 * dice button and sets the total's background, in the same way as the add and subtract listeners.
 * After the reset, the total shown is reflexSaveTotal + tempDexterityAdj and the temp shown is
 * reflexSaveTemp alone. It finishes by starting the activity's background task and dismissing the
 * dialog it was given at construction.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalnotia.apps.herolabcharactersheetlite.R;

class ReflexResetListener implements View.OnClickListener {

  private final TextView totalView;
  private final TextView tempView;
  private final ImageButton button;
  private final Dialog dialog;
  final ReflexTempDialogListener sheet;

  ReflexResetListener(ReflexTempDialogListener sheet, TextView totalText, TextView tempText,
    ImageButton diceButton, Dialog dialog) {
    this.sheet = sheet;
    totalView = totalText;
    tempView = tempText;
    button = diceButton;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    // Reset the temp reflex value added to zero
    MainActivity.characterStats.reflexAdj = 0;

    // With reflexAdj now 0, reflexSaveTotal 5 and tempDexterityAdj -2 show "+3"; a negative sum
    // keeps the minus sign from valueOf.
    totalView.setText(String.valueOf(
      MainActivity.characterStats.reflexSaveTotal + MainActivity.characterStats.reflexAdj
        + MainActivity.characterStats.tempDexterityAdj));
    if (MainActivity.characterStats.reflexSaveTotal + MainActivity.characterStats.reflexAdj
          + MainActivity.characterStats.tempDexterityAdj >= 0) {
      totalView.setText(String.format("+%d",
        MainActivity.characterStats.reflexSaveTotal + MainActivity.characterStats.reflexAdj
          + MainActivity.characterStats.tempDexterityAdj));
    }

    // Reset the temp reflex value shown on the sheet
    tempView.setText(String.valueOf(MainActivity.characterStats.reflexSaveTemp +
      MainActivity.characterStats.reflexAdj));
    if (MainActivity.characterStats.reflexSaveTemp + MainActivity.characterStats.reflexAdj
      >= 0) {
      tempView.setText(String.format("+%d", MainActivity.characterStats.reflexSaveTemp +
        MainActivity.characterStats.reflexAdj));
    }

    // Swap the click listener in the dice button to match the new total value
    button.setOnClickListener(new ReflexResetMenuItem(this, "Reflex save",
      MainActivity.characterStats.reflexSaveTotal + MainActivity.characterStats.reflexAdj
        + MainActivity.characterStats.tempDexterityAdj));
    // If there is no temp reflex/ dexterity modifier then swap back to default back
    if (MainActivity.characterStats.reflexAdj == 0
          && MainActivity.characterStats.tempDexterityAdj == 0) {
      // Because reflexAdj was just zeroed, the total stays grey only when tempDexterityAdj is
      // nonzero.
      totalView.setBackgroundDrawable(sheet.activity.getResources()
        .getDrawable(R.drawable.back));
    } else {
      totalView.setBackgroundDrawable(sheet.activity.getResources()
        .getDrawable(R.drawable.greyback));
    }

    // Exceptions from these three calls are swallowed; a throw in startBackgroundTask skips
    // invalidate and dismiss, so the dialog is left open.
    try {
      sheet.activity.startBackgroundTask();
      v.invalidate();
      dialog.dismiss();
    } catch (Exception ignored) {
    }
  }
}

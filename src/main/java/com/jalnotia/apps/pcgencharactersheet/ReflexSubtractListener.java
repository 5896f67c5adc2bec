/*
 * Subtracts the picker's value from the shared reflexAdj in MainActivity.characterStats, then
 * redraws the reflex total and temp text, rebinds the dice button to roll the new total and sets
 * the total's background. The total is reflexSaveTotal + reflexAdj + tempDexterityAdj, and the
 * temp is reflexSaveTemp + reflexAdj. The views, picker and dialog are passed in at construction;
 * the click ends by starting the activity's background task and dismissing the dialog.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageButton;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jalnotia.apps.herolabcharactersheetlite.R;

class ReflexSubtractListener implements View.OnClickListener {

  private final NumberPicker picker;
  private final TextView totalView;
  private final TextView tempView;
  private final ImageButton button;
  private final Dialog dialog;
  final ReflexTempDialogListener sheet;

  ReflexSubtractListener(ReflexTempDialogListener sheet, NumberPicker np, TextView totalText,
    TextView tempText, ImageButton diceButton, Dialog dialog) {
    this.sheet = sheet;
    picker = np;
    totalView = totalText;
    tempView = tempText;
    button = diceButton;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    // Decrement the total reflex value shown on the main sheet
    MainActivity.characterStats.reflexAdj -= picker.getValue();
    // Example: with reflexSaveTotal 2, reflexAdj 0, a picker value of 5 and tempDexterityAdj 0,
    // reflexAdj becomes -5 and valueOf shows the total as "-3". A sum of zero or more is rewritten
    // below with a leading plus.
    totalView.setText(String.valueOf(
      MainActivity.characterStats.reflexSaveTotal + MainActivity.characterStats.reflexAdj
        + MainActivity.characterStats.tempDexterityAdj));
    if (MainActivity.characterStats.reflexSaveTotal + MainActivity.characterStats.reflexAdj
          + MainActivity.characterStats.tempDexterityAdj >= 0) {
      totalView.setText(String.format("+%d",
        MainActivity.characterStats.reflexSaveTotal + MainActivity.characterStats.reflexAdj
          + MainActivity.characterStats.tempDexterityAdj));
    }

    // Decrement the temp reflex value shown on the sheet
    tempView.setText(String.valueOf(MainActivity.characterStats.reflexSaveTemp +
      MainActivity.characterStats.reflexAdj));
    if (MainActivity.characterStats.reflexSaveTemp + MainActivity.characterStats.reflexAdj
      >= 0) {
      tempView.setText(String.format("+%d", MainActivity.characterStats.reflexSaveTemp +
        MainActivity.characterStats.reflexAdj));
    }

    // Swap the click listener in the dice button to match the new total value
    button.setOnClickListener(new ReflexSubtractMenuItem(this, "Reflex save",
      MainActivity.characterStats.reflexSaveTotal + MainActivity.characterStats.reflexAdj
        + MainActivity.characterStats.tempDexterityAdj));
    // If there is no temp reflex/ dexterity modifier then swap back to default back
    if (MainActivity.characterStats.reflexAdj == 0
          && MainActivity.characterStats.tempDexterityAdj == 0) {
      // Subtracting can bring reflexAdj back to zero, which restores the default background if
      // tempDexterityAdj is also zero.
      totalView.setBackgroundDrawable(sheet.activity.getResources()
        .getDrawable(R.drawable.back));
    } else {
      totalView.setBackgroundDrawable(sheet.activity.getResources()
        .getDrawable(R.drawable.greyback));
    }

    // Exceptions are swallowed, and a throw stops the remaining calls from running.
    try {
      sheet.activity.startBackgroundTask();
      v.invalidate();
      dialog.dismiss();
    } catch (Exception ignored) {
    }
  }
}

/*
 * Adds the picker's value to the shared reflexAdj in MainActivity.characterStats, then redraws the
 * reflex total and temp text, points the dice button at the new total and picks the total's
 * background. The total is reflexSaveTotal + reflexAdj + tempDexterityAdj, and the temp is
 * reflexSaveTemp + reflexAdj. The picker, views and dialog are passed in at construction, and the
 * click ends by starting the activity's background task and dismissing that dialog.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageButton;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jalnotia.apps.herolabcharactersheetlite.R;

class ReflexAddListener implements View.OnClickListener {

  private final NumberPicker picker;
  private final TextView totalView;
  private final TextView tempView;
  private final ImageButton button;
  private final Dialog dialog;
  final ReflexTempDialogListener sheet;

  ReflexAddListener(ReflexTempDialogListener sheet, NumberPicker np, TextView totalText,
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
    // Increment the total reflex value shown on the main sheet
    MainActivity.characterStats.reflexAdj += picker.getValue();
    // valueOf prints a negative sum with its minus sign; the check below replaces the text with a
    // leading plus for zero and above. For example, 3 + 1 + 0 shows "+4", while 2 - 5 + 0 shows
    // "-3".
    totalView.setText(String.valueOf(
      MainActivity.characterStats.reflexSaveTotal + MainActivity.characterStats.reflexAdj
        + MainActivity.characterStats.tempDexterityAdj));
    if (MainActivity.characterStats.reflexSaveTotal + MainActivity.characterStats.reflexAdj
          + MainActivity.characterStats.tempDexterityAdj >= 0) {
      totalView.setText(String.format("+%d",
        MainActivity.characterStats.reflexSaveTotal + MainActivity.characterStats.reflexAdj
          + MainActivity.characterStats.tempDexterityAdj));
    }

    // Increment the temp reflex value shown on the sheet
    tempView.setText(String.valueOf(MainActivity.characterStats.reflexSaveTemp +
      MainActivity.characterStats.reflexAdj));
    if (MainActivity.characterStats.reflexSaveTemp + MainActivity.characterStats.reflexAdj
      >= 0) {
      tempView.setText(String.format("+%d", MainActivity.characterStats.reflexSaveTemp +
        MainActivity.characterStats.reflexAdj));
    }

    // Swap the click listener in the dice button to match the new total value
    button.setOnClickListener(new ReflexAddMenuItem(this, "Reflex save",
      MainActivity.characterStats.reflexSaveTotal + MainActivity.characterStats.reflexAdj
        + MainActivity.characterStats.tempDexterityAdj));
    // If there is no temp reflex/ dexterity modifier then swap back to default back
    if (MainActivity.characterStats.reflexAdj == 0
          && MainActivity.characterStats.tempDexterityAdj == 0) {
      // The default background is used only when reflexAdj and tempDexterityAdj are both zero; any
      // nonzero adjustment greys the total.
      totalView.setBackgroundDrawable(sheet.activity.getResources()
        .getDrawable(R.drawable.back));
    } else {
      totalView.setBackgroundDrawable(sheet.activity.getResources()
        .getDrawable(R.drawable.greyback));
    }

    // Exceptions from these calls are swallowed; if startBackgroundTask throws, invalidate and
    // dismiss are skipped and the dialog stays open.
    try {
      sheet.activity.startBackgroundTask();
      v.invalidate();
      dialog.dismiss();
    } catch (Exception ignored) {
    }
  }
}

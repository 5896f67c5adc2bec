/*
 * Builds and shows the dialog for adjusting the will temp value: a number picker sits above a row
 * of add and subtract buttons, plus a reset button while willAdj is nonzero. Each button gets its
 * own listener that shares this object, the picker, the dialog, the sheet's total and temp views,
 * and the dice button. As a result, whichever button is pressed updates the same sheet views and
 * dismisses the same dialog. A new dialog and picker are created on every click.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

class WillAdjustListener implements View.OnClickListener {

  private final TextView totalView;
  private final TextView tempView;
  private final ImageButton button;
  /**
   * The add, subtract and reset listeners read this field through their owner field.
   */
  final MainActivity activity;

  WillAdjustListener(MainActivity activity, TextView totalText, TextView tempText,
    ImageButton diceButton) {
    this.activity = activity;
    totalView = totalText;
    tempView = tempText;
    button = diceButton;
  }

  @Override
  public void onClick(View v) {
    final Dialog dialog = new Dialog(activity);
    dialog.setTitle("Adjust Will Temp value");
    LinearLayout ll;
    ll = activity.createLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
      ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.VERTICAL, 0, 0, false);
    LinearLayout buttonLayout = activity.createLayout(ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.HORIZONTAL, 1, 0, false);
    // Picker to select the adjustment value
    NumberPicker np = new NumberPicker(activity);
    // The range is 1 to 100 with wrapping, so add and subtract always change willAdj by at least
    // 1.
    np.setMinValue(1);
    np.setMaxValue(100);
    np.setWrapSelectorWheel(true);
    // Keeps the picker's inner text field from taking focus, so the value is chosen by scrolling.
    np.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
    Button addButton = new Button(activity);
    addButton.setTextColor(0xffffffff);
    addButton.setBackgroundColor(MainActivity.getAccentColor());
    addButton.setText("+");
    addButton.setTextSize(activity.scaleTextSize(20.0F));
    addButton.setLayoutParams(new LinearLayout.LayoutParams(
      ViewGroup.LayoutParams.WRAP_CONTENT,
      ViewGroup.LayoutParams.MATCH_PARENT
    ));
    addButton.setOnClickListener(new WillAddListener(this, np, totalView, tempView, button,
      dialog));
    Button subtractButton = new Button(activity);
    subtractButton.setTextColor(0xffffffff);
    subtractButton.setBackgroundColor(MainActivity.getAccentColor());
    subtractButton.setText("-");
    subtractButton.setTextSize(activity.scaleTextSize(20.0F));
    subtractButton.setLayoutParams(new LinearLayout.LayoutParams(
      ViewGroup.LayoutParams.WRAP_CONTENT,
      ViewGroup.LayoutParams.MATCH_PARENT
    ));
    subtractButton.setOnClickListener(new WillSubtractListener(this, np, totalView, tempView,
      button, dialog));
    Button resetButton = new Button(activity);
    resetButton.setTextColor(0xffffffff);
    resetButton.setBackgroundColor(MainActivity.getAccentColor());
    // The label is built from willSaveTemp, the value the reset returns the temp text to. For
    // example, 2 reads "+2" after the check below, while -1 stays "-1".
    resetButton.setText(String.format("Reset Will Temp value to %d",
      MainActivity.characterStats.willSaveTemp));
    if (MainActivity.characterStats.willSaveTemp >= 0) {
      resetButton.setText(String.format("Reset Will Temp value to +%d",
        MainActivity.characterStats.willSaveTemp));
    }
    resetButton.setTextSize(activity.scaleTextSize(20.0F));
    resetButton.setLayoutParams(new LinearLayout.LayoutParams(
      ViewGroup.LayoutParams.WRAP_CONTENT,
      ViewGroup.LayoutParams.MATCH_PARENT
    ));
    resetButton.setOnClickListener(new WillResetListener(this, totalView, tempView, button,
      dialog));
    // t1 and t2 are placed between the buttons in the row below.
    TextView t1 = activity.createTextView(null,
      (int) (MainActivity.getScreenWidth() * 0.005),
      0xffffffff, 0, 0, 0, false);
    TextView t2 = activity.createTextView(null,
      (int) (MainActivity.getScreenWidth() * 0.005),
      0xffffffff, 0, 0, 0, false);
    // Add it all up
    try {
      // Any exception while assembling or showing the dialog is swallowed, and no dialog appears.
      buttonLayout.addView(addButton);
      buttonLayout.addView(t1);
      buttonLayout.addView(subtractButton);
      buttonLayout.addView(t2);
      // Reset is offered only when willAdj has a nonzero value to clear.
      if (MainActivity.characterStats.willAdj != 0) {
        buttonLayout.addView(resetButton);
      }
      ll.addView(np);
      ll.addView(buttonLayout);
      dialog.addContentView(ll, new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
      ));
      dialog.setCanceledOnTouchOutside(true);
      dialog.show();
    } catch (Exception ignored) {
    }
  }
}

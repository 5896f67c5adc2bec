/*
 * Builds and shows the dialog for changing the temporary reflex adjustment. It has the same
 * structure as the fortitude version: a 1 to 100 number picker, plus and minus buttons, and a
 * reset button shown only while reflexAdj is non-zero. Each button gets a reflex handler with this
 * listener, the picker, both save views, the trigger button and the dialog. The dialog and all its
 * views are rebuilt on every click, so the only lasting state is in the static characterStats.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

class ReflexTempDialogListener implements View.OnClickListener {
    final MainActivity activity;
    private final TextView totalSaveView;
    private final TextView tempSaveView;
    private final ImageButton triggerButton;

    ReflexTempDialogListener(MainActivity activity, TextView totalSaveView, TextView tempSaveView, ImageButton triggerButton) {
        this.activity = activity;
        this.totalSaveView = totalSaveView;
        this.tempSaveView = tempSaveView;
        this.triggerButton = triggerButton;
    }

    @Override
    public void onClick(View v) {
        // A new dialog per click means each set of handlers dismisses only the dialog they were
        // built with.
        Dialog dialog = new Dialog(activity);
        dialog.setTitle("Adjust Reflex Temp value");
        LinearLayout addLayout = activity.createLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1, 0, 0, false);
        LinearLayout internalLayout = activity.createLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 1, 0, false);
        NumberPicker np = new NumberPicker(activity);
        // Starting at 1 guarantees every plus or minus click changes reflexAdj by at least one.
        // Wrapping moves the wheel from 100 back to 1.
        np.setMinValue(1);
        np.setMaxValue(100);
        np.setWrapSelectorWheel(true);
        // This stops the picker's inner text field from taking focus, so the value is set by
        // scrolling and not by keyboard entry.
        np.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        Button addButton = new Button(activity);
        addButton.setTextColor(Color.WHITE);
        addButton.setBackgroundColor(MainActivity.getAccentColor());
        addButton.setText("+");
        addButton.setTextSize(activity.scaleTextSize(20f));
        addButton.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The trigger button is handed on so the handlers can rebind it as the roll button after
        // the adjustment changes.
        addButton.setOnClickListener(new ReflexAddListener(this, np, totalSaveView, tempSaveView, triggerButton, dialog));
        Button subtractButton = new Button(activity);
        subtractButton.setTextColor(Color.WHITE);
        subtractButton.setBackgroundColor(MainActivity.getAccentColor());
        subtractButton.setText("-");
        subtractButton.setTextSize(activity.scaleTextSize(20f));
        subtractButton.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        subtractButton.setOnClickListener(new ReflexSubtractListener(this, np, totalSaveView, tempSaveView, triggerButton, dialog));
        Button resetButton = new Button(activity);
        resetButton.setTextColor(Color.WHITE);
        resetButton.setBackgroundColor(MainActivity.getAccentColor());
        // The label shows the base reflex temp save, which is the value a reset returns to.
        // Example: 2 gives "Reset Reflex Temp value to +2", -1 keeps "-1".
        resetButton.setText(String.format("Reset Reflex Temp value to %d", MainActivity.characterStats.reflexSaveTemp));
        if (MainActivity.characterStats.reflexSaveTemp >= 0) {
            resetButton.setText(String.format("Reset Reflex Temp value to +%d", MainActivity.characterStats.reflexSaveTemp));
        }
        resetButton.setTextSize(activity.scaleTextSize(20f));
        resetButton.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        resetButton.setOnClickListener(new ReflexResetListener(this, totalSaveView, tempSaveView, triggerButton, dialog));

        /*make spacers*/
        TextView spacer1 = activity.createTextView(null, (int) (MainActivity.getScreenWidth() * 0.005), ViewGroup.LayoutParams.MATCH_PARENT, 0, 0, 0, false);
        // Spacer width is 0.5% of screen width cut to an int. On a 720 pixel screen that is (int)
        // 3.6 = 3.
        TextView spacer2 = activity.createTextView(null, (int) (MainActivity.getScreenWidth() * 0.005), ViewGroup.LayoutParams.MATCH_PARENT, 0, 0, 0, false);

        try {
            internalLayout.addView(addButton); //0
            internalLayout.addView(spacer1); //1
            internalLayout.addView(subtractButton); //2
            internalLayout.addView(spacer2); //3

            // With no adjustment there is nothing to reset, so the reset button is left out of the
            // row.
            if (MainActivity.characterStats.reflexAdj !=0) {
                internalLayout.addView(resetButton); //4
            }
            addLayout.addView(np);
            addLayout.addView(internalLayout);
            // Picker first, then the button row. If any step throws, the exception is ignored and
            // the dialog is not shown.
            dialog.addContentView(addLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        } catch(Exception ignored) {}
    }
}

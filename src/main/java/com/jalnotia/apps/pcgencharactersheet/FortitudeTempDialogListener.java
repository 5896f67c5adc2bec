/*
 * Opens a dialog for changing the temporary fortitude adjustment each time its trigger is clicked.
 * The dialog holds a number picker beside a row of plus, minus and, when needed, reset buttons.
 * Each button gets its own handler, which receives this listener, the picker, the total and temp
 * views, the roll button and the dialog. Those handlers update the static characterStats and close
 * the dialog. A new dialog and new views are built on every click, so nothing carries over between
 * openings except the shared stats.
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

class FortitudeTempDialogListener implements View.OnClickListener {
    final MainActivity activity;
    private final TextView totalSaveView;
    private final TextView tempSaveView;
    private final ImageButton triggerButton;

    FortitudeTempDialogListener(MainActivity activity, TextView totalSaveView, TextView tempSaveView, ImageButton triggerButton) {
        this.activity = activity;
        this.totalSaveView = totalSaveView;
        this.tempSaveView = tempSaveView;
        this.triggerButton = triggerButton;
    }

    @Override
    public void onClick(View v) {
        // A new Dialog is created each time, so the handlers below are tied to this instance alone
        // and dismiss only it.
        Dialog dialog = new Dialog(activity);
        dialog.setTitle("Adjust Fortitude Temp value");
        LinearLayout addLayout = activity.createLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1, 0, 0, false);
        LinearLayout internalLayout = activity.createLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 1, 0, false);
        final NumberPicker np = new NumberPicker(activity);
        // The minimum of 1 means a plus or minus click always changes the adjustment. Wrapping
        // lets the wheel go from 100 back to 1.
        np.setMinValue(1);
        np.setMaxValue(100);
        np.setWrapSelectorWheel(true);
        // Blocking descendant focus keeps the picker's text field from taking focus, so values are
        // chosen by scrolling rather than typing.
        np.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        Button addButton = new Button(activity);
        addButton.setTextColor(Color.WHITE);
        addButton.setBackgroundColor(MainActivity.getAccentColor());
        addButton.setText("+");
        addButton.setTextSize(activity.scaleTextSize(20f));
        addButton.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // All three handlers get the trigger button as the roll button to rebind after they change
        // the adjustment.
        addButton.setOnClickListener(new FortitudeIncrementListener(this, np, totalSaveView, tempSaveView, triggerButton, dialog));
        Button subtractButton = new Button(activity);
        subtractButton.setTextColor(Color.WHITE);
        subtractButton.setBackgroundColor(MainActivity.getAccentColor());
        subtractButton.setText("-");
        subtractButton.setTextSize(activity.scaleTextSize(20f));
        subtractButton.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        subtractButton.setOnClickListener(new FortitudeDecrementListener(this, np, totalSaveView, tempSaveView, triggerButton, dialog));
        Button resetButton = new Button(activity);
        resetButton.setTextColor(Color.WHITE);
        resetButton.setBackgroundColor(MainActivity.getAccentColor());
        // The label shows the base temp save, which is what the temp view shows after a reset.
        // Zero or more gets a plus, for example "+3", and a negative stays "-1".
        resetButton.setText(String.format("Reset Fortitude Temp value to %d", MainActivity.characterStats.fortitudeSaveTemp));
        if (MainActivity.characterStats.fortitudeSaveTemp >= 0) resetButton.setText(String.format("Reset Fortitude Temp value to +%d", MainActivity.characterStats.fortitudeSaveTemp));
        resetButton.setTextSize(activity.scaleTextSize(20f));
        resetButton.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        resetButton.setOnClickListener(new FortitudeResetListener(this, totalSaveView, tempSaveView, triggerButton, dialog));

        /*make spacers*/
        TextView spacer1 = activity.createTextView(null, (int) (MainActivity.getScreenWidth() * 0.005), ViewGroup.LayoutParams.MATCH_PARENT, 0, 0, 0, false);
        // Each spacer is half a percent of the screen width, cut to an int: 1080 pixels gives
        // (int) 5.4 = 5.
        TextView spacer2 = activity.createTextView(null, (int) (MainActivity.getScreenWidth() * 0.005), ViewGroup.LayoutParams.MATCH_PARENT, 0, 0, 0, false);

        try {
            internalLayout.addView(addButton); //0
            internalLayout.addView(spacer1); //1
            internalLayout.addView(subtractButton); //2
            internalLayout.addView(spacer2); //3

            // The reset button is built every time but added only while an adjustment exists. With
            // an adjustment of zero the dialog shows just plus and minus.
            if (MainActivity.characterStats.fortitudeAdj!=0) {
                internalLayout.addView(resetButton); //4
            }
            addLayout.addView(np);
            addLayout.addView(internalLayout);
            // The picker sits first in addLayout and the button row second. Any exception while
            // adding views or showing is swallowed, and the dialog then does not appear.
            dialog.addContentView(addLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        } catch(Exception ignored) {}
    }
}

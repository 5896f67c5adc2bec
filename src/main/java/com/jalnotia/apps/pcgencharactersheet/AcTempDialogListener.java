/*
 * Opens a dialog for changing the character's temporary AC adjustment, acAdj in
 * MainActivity.characterStats. Each click builds a fresh dialog holding a number picker and
 * buttons. The add, subtract and reset listeners all get that picker, the two labels passed in
 * here and that dialog, and they reach the activity through this object's activity field. Those
 * listeners change acAdj, redraw both labels, start the activity's background task and dismiss the
 * dialog, so this class only lays the dialog out.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

class AcTempDialogListener implements View.OnClickListener {
    /**
     * The button listeners read this as parent.activity to load drawables and call
     * startBackgroundTask.
     */
    final MainActivity activity;

    private final TextView totalLabel;
    private final TextView tempLabel;

    AcTempDialogListener(MainActivity activity, TextView totalLabel, TextView tempLabel) {
        this.activity = activity;
        this.totalLabel = totalLabel;
        this.tempLabel = tempLabel;
    }

    @Override
    public void onClick(View view) {
        //Create a dialog box
        Dialog dialog = new Dialog(activity);

        //Set the title
        dialog.setTitle("Adjust AC temp value");

        //Create a layout
        LinearLayout layout = activity.createLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1, 0, Color.TRANSPARENT, false);
        LinearLayout buttonLayout = activity.createLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 1, Color.TRANSPARENT, false);

        //Create a picker
        NumberPicker picker = new NumberPicker(activity);
        // Amounts run from 1 to 100 and wrap, so scrolling past 100 comes back to 1 and the
        // smallest step is 1.
        picker.setMinValue(1);
        picker.setMaxValue(100);
        picker.setWrapSelectorWheel(true);
        // Keeps the picker's text field from taking focus, so the amount is chosen by scrolling
        // rather than typed.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        //Create buttons
        Button addButton = new Button(activity);
        addButton.setTextColor(Color.WHITE);
        addButton.setBackgroundColor(MainActivity.getAccentColor());
        addButton.setText("+");
        addButton.setTextSize(activity.scaleTextSize(20));
        addButton.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addButton.setOnClickListener(new AcAddListener(this, picker, totalLabel, tempLabel, dialog));

        Button subtractButton = new Button(activity);
        subtractButton.setTextColor(Color.WHITE);
        subtractButton.setBackgroundColor(MainActivity.getAccentColor());
        subtractButton.setText("-");
        subtractButton.setTextSize(activity.scaleTextSize(20));
        subtractButton.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        subtractButton.setOnClickListener(new AcSubtractListener(this, picker, totalLabel, tempLabel, dialog));

        Button resetButton = new Button(activity);
        resetButton.setTextColor(Color.WHITE);
        resetButton.setBackgroundColor(MainActivity.getAccentColor());
        // The label names acTemp because reset sets acAdj back to 0, after which the temp label
        // shows acTemp alone; for example, acTemp 2 gives "Reset Temp AC modifier to 2" and the
        // label then reads "+2".
        resetButton.setText(String.format("Reset Temp AC modifier to %d", MainActivity.characterStats.acTemp));
        resetButton.setTextSize(activity.scaleTextSize(20));
        resetButton.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        resetButton.setOnClickListener(new AcResetListener(this, totalLabel, tempLabel, dialog));

        // Spacers are 0.5% of the screen width, truncated to an int; for example, 1080 px gives 5.
        TextView buttonPadding = activity.createTextView(null, (int) (MainActivity.getScreenWidth() * .005), ViewGroup.LayoutParams.MATCH_PARENT, 0, 0, 0, false);
        TextView buttonPadding2 = activity.createTextView(null, (int) (MainActivity.getScreenWidth() * .005), ViewGroup.LayoutParams.MATCH_PARENT, 0, 0, 0, false);

        //Add the buttons and top pickers to the layouts, then show the dialog
        try {
            buttonLayout.addView(addButton);
            buttonLayout.addView(buttonPadding);
            buttonLayout.addView(subtractButton);
            buttonLayout.addView(buttonPadding2);
            // Reset is offered only while an adjustment is in effect; with acAdj at 0 the row
            // holds just + and -.
            if (MainActivity.characterStats.acAdj != 0)
                buttonLayout.addView(resetButton);
            // The picker is added before the button row, so it sits above the buttons.
            layout.addView(picker);
            layout.addView(buttonLayout);
            dialog.addContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // Showing is inside the try, so if any addView or addContentView call throws, the
            // dialog is never shown.
            dialog.show();
        } catch (Exception ignored) { }
    }
}

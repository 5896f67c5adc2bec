/*
 * Opens a dialog for changing the subdual damage adjustment, subdualAdj in
 * MainActivity.characterStats, and the TextView showing the total. Each click builds a new dialog
 * with a number picker and buttons. Their add, subtract and reset listeners share that picker,
 * display and dialog, and reach the activity through this object's activity field. Those listeners
 * change subdualAdj, rewrite the display, start the activity's background task and dismiss the
 * dialog. The add listener may also open a warning dialog when the remaining hit points reach 0 or
 * below.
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

class SubdualDamageDialogListener implements View.OnClickListener {
    /**
     * The button listeners read this as parent.activity to build views and start the background
     * task.
     */
    final MainActivity activity;

    private final TextView display;

    SubdualDamageDialogListener(MainActivity activity, TextView display) {
        this.activity = activity;
        this.display = display;
    }

    @Override
    public void onClick(View view) {

        //Create a dialog box
        Dialog dialog = new Dialog(activity);

        //Set the title
        dialog.setTitle("Adjust subdual damage");

        //Create a layout
        LinearLayout layout = activity.createLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1, 0, Color.TRANSPARENT, false);
        LinearLayout buttonLayout = activity.createLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 1, Color.TRANSPARENT, false);

        //Create a picker
        NumberPicker picker = new NumberPicker(activity);
        // Amounts run from 1 to 100 and wrap from 100 back to 1; the focus blocking below makes
        // the value chosen by scrolling rather than typing.
        picker.setMinValue(1);
        picker.setMaxValue(100);
        picker.setWrapSelectorWheel(true);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);


        //Create buttons
        Button addButton = new Button(activity);
        addButton.setTextColor(Color.WHITE);
        addButton.setBackgroundColor(MainActivity.getAccentColor());
        addButton.setText("+");
        addButton.setTextSize(activity.scaleTextSize(20));
        addButton.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addButton.setOnClickListener(new SubdualAddListener(this, picker, display, dialog));

        Button subtractButton = new Button(activity);
        subtractButton.setTextColor(Color.WHITE);
        subtractButton.setBackgroundColor(MainActivity.getAccentColor());
        subtractButton.setText("-");
        subtractButton.setTextSize(activity.scaleTextSize(20));
        subtractButton.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        subtractButton.setOnClickListener(new SubdualSubtractListener(this, picker, display, dialog));

        Button resetButton = new Button(activity);
        resetButton.setTextColor(Color.WHITE);
        resetButton.setBackgroundColor(MainActivity.getAccentColor());
        // Reset sets subdualAdj to 0, leaving subdualDamage as the shown total, which is the value
        // this label names.
        resetButton.setText(String.format("Reset Subdual Damage to %d", MainActivity.characterStats.subdualDamage));
        resetButton.setTextSize(activity.scaleTextSize(20));
        resetButton.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        resetButton.setOnClickListener(new SubdualResetListener(this, display, dialog));

        // Spacers are 0.5% of the screen width, cast to int; for example, 720 px gives 3.
        TextView buttonPadding = activity.createTextView(null, (int) (MainActivity.getScreenWidth() * .005), ViewGroup.LayoutParams.MATCH_PARENT, 0, 0, 0, false);
        TextView buttonPadding2 = activity.createTextView(null, (int) (MainActivity.getScreenWidth() * .005), ViewGroup.LayoutParams.MATCH_PARENT, 0, 0, 0, false);

        //Add the buttons and top pickers to the layouts
        try {
            buttonLayout.addView(addButton);
            buttonLayout.addView(buttonPadding);
            // Subtract and reset appear only once an adjustment exists; with subdualAdj at 0 the
            // row holds just +, and a subtraction would be clamped back to 0 anyway.
            if (MainActivity.characterStats.subdualAdj != 0) {
                buttonLayout.addView(subtractButton);
                buttonLayout.addView(buttonPadding2);
                buttonLayout.addView(resetButton);
            }
            layout.addView(picker);
            layout.addView(buttonLayout);
            // Any exception here is swallowed, and the dialog is still shown after this block, so
            // it may open without all its content.
            dialog.addContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        } catch (Exception ignored) { }

        //Show the dialog.
        dialog.show();
    }
}

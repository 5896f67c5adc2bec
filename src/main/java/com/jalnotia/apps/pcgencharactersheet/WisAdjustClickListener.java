/*
 * Opens a dialog for changing the temporary Wisdom score, laid out like the Intelligence one: a 1
 * to 100 number wheel above plus, minus and, when an adjustment exists, reset buttons. Each tap
 * builds the dialog anew. Every button listener receives the sheet's Wisdom score, modifier and
 * roll views and the three Will save views, so a Wisdom change can also redraw the Will save. Plus
 * and minus share the picker, read only when tapped, and every listener closes the same dialog.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

class WisAdjustClickListener implements View.OnClickListener
{
    final MainActivity activity;
    /**
     * Despite their names, these three hold the views that WisPlusClickListener fills with the
     * Wisdom score, the Wisdom modifier and the Wisdom check roll.
     */
    private final TextView intScoreText;
    private final TextView intModText;
    private final ImageButton intRollButton;
    /**
     * The Will save total, its ability part and its roll button, passed to every button listener
     * because the save depends on the Wisdom adjustment.
     */
    private final TextView willSaveTotalText;
    private final TextView willSaveAbilityText;
    private final ImageButton willRollButton;

    WisAdjustClickListener(MainActivity activity, TextView intScoreText, TextView intModText, ImageButton intRollButton, TextView willSaveTotalText, TextView willSaveAbilityText, ImageButton willRollButton)
    {
        this.activity = activity;
        this.intScoreText = intScoreText;
        this.intModText = intModText;
        this.intRollButton = intRollButton;
        this.willSaveTotalText = willSaveTotalText;
        this.willSaveAbilityText = willSaveAbilityText;
        this.willRollButton = willRollButton;
    }


    @Override
    public void onClick(View v)
    {
        NumberPicker np;
        // Final so each listener below can capture it and close it after applying its change.
        final Dialog dialog = new Dialog(activity);
        dialog.setTitle("Adjust WIS Temporary Score value");
        LinearLayout.LayoutParams params;
        LinearLayout master = activity.createLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1, 0, 0, false);
        LinearLayout buttons = activity.createLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0, 1, 0, false);
        np = new NumberPicker(activity);
        // The smallest pickable amount is 1, so plus and minus always move the score; wrapping
        // lets the wheel pass from 100 back to 1.
        np.setMinValue(1);
        np.setMaxValue(100);
        np.setWrapSelectorWheel(true);
        // Keeps the picker's inner edit field from taking focus, so the amount is scrolled, not
        // typed.
        np.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        Button plusButton = new Button(activity);
        plusButton.setTextColor(Color.WHITE);
        plusButton.setBackgroundColor(MainActivity.getAccentColor());
        plusButton.setText("+");
        plusButton.setTextSize(activity.scaleTextSize(20f));
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        plusButton.setLayoutParams(params);
        // The plus listener gets the shared picker, all six sheet views and the dialog, in the
        // order its constructor expects.
        final WisPlusClickListener intPlus = new WisPlusClickListener(this, np, intScoreText, intModText, intRollButton,  willSaveTotalText, willSaveAbilityText, willRollButton, dialog);
        plusButton.setOnClickListener(intPlus);
        Button minusButton = new Button(activity);
        minusButton.setTextColor(Color.WHITE);
        minusButton.setBackgroundColor(MainActivity.getAccentColor());
        minusButton.setText("-");
        minusButton.setTextSize(activity.scaleTextSize(20f));
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        minusButton.setLayoutParams(params);
        // The minus button is wired to WisdomAdjustListener, built with the same arguments as the
        // plus listener.
        final WisdomAdjustListener intMinus = new WisdomAdjustListener(this, np, intScoreText, intModText, intRollButton,  willSaveTotalText, willSaveAbilityText, willRollButton, dialog);
        minusButton.setOnClickListener(intMinus);
        Button resetButton = new Button(activity);
        resetButton.setTextColor(Color.WHITE);
        resetButton.setBackgroundColor(MainActivity.getAccentColor());
        // wisdomTemp is the score shown when no adjustment is applied, so the label states the
        // value that reset returns to.
        resetButton.setText(String.format("Reset WIS Temporary Score to %d", MainActivity.characterStats.wisdomTemp));
        resetButton.setTextSize(activity.scaleTextSize(20f));
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        resetButton.setLayoutParams(params);
        // WisdomResetListener gets no picker, only the sheet views and the dialog.
        final WisdomResetListener intReset = new WisdomResetListener(this, intScoreText, intModText, intRollButton,  willSaveTotalText, willSaveAbilityText, willRollButton, dialog);
        resetButton.setOnClickListener(intReset);
        // Spacers use 0.5% of the screen width, cast down to an int; at 720 pixels wide that is 3.
        TextView spacer1 = activity.createTextView(null, (int) (MainActivity.getScreenWidth() * 0.005), Color.WHITE, 0, 0, 0, false);
        TextView spacer2 = activity.createTextView(null, (int) (MainActivity.getScreenWidth() * 0.005), Color.WHITE, 0, 0, 0, false);
        try
        {
            buttons.addView(plusButton);
            buttons.addView(spacer1);
            buttons.addView(minusButton);
            buttons.addView(spacer2);
            // Reset is offered only when tempWisdomScoreAdj is nonzero; otherwise the row ends
            // after the minus button.
            if(MainActivity.characterStats.tempWisdomScoreAdj != 0) buttons.addView(resetButton);
            master.addView(np);
            master.addView(buttons);
            // The picker sits before the button row inside master, which is added to the dialog as
            // its content.
            dialog.addContentView(master, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // Closing by an outside touch runs no listener, leaving every stat as it was.
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
        catch(Exception ignored) {}
    }

}

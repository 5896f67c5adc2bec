/*
 * Opens a dialog for changing the temporary Intelligence score: a number wheel sits above a row of
 * plus, minus and, when an adjustment is already in place, reset buttons. Each tap on the sheet
 * view builds the whole dialog anew. Each button gets its own listener that holds the same dialog
 * and the sheet's score, modifier and roll views; plus and minus also share the picker. The chosen
 * listener applies its change to the shared MainActivity.characterStats, refreshes those views and
 * dismisses the dialog. The picker value is read only when plus or minus is tapped, not when it
 * scrolls.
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

class IntAdjustClickListener implements View.OnClickListener
{
    /**
     * Package-visible so the plus, minus and reset listeners can reach the activity through their
     * owner field for resources, roll dialogs and the background task.
     */
    final MainActivity activity;
    /**
     * Views on the character sheet that the button listeners rewrite; this class only passes them
     * on and never changes them itself.
     */
    private final TextView intScoreText;
    private final TextView intModText;
    private final ImageButton intRollButton;

    IntAdjustClickListener(MainActivity activity, TextView intScoreText, TextView intModText, ImageButton intRollButton)
    {
        this.activity = activity;
        this.intScoreText = intScoreText;
        this.intModText = intModText;
        this.intRollButton = intRollButton;
    }


    @Override
    public void onClick(View v)
    {
        NumberPicker np;
        // Final so that the listeners created below can capture it and dismiss it once they have
        // applied their change.
        final Dialog dialog = new Dialog(activity);
        dialog.setTitle("Adjust INT Temporary Score value");
        LinearLayout.LayoutParams params;
        LinearLayout master = activity.createLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1, 0, 0, false);
        LinearLayout buttons = activity.createLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0, 1, 0, false);
        np = new NumberPicker(activity);
        // Amounts run from 1 to 100, so no tap can add or subtract zero; wrapping lets the wheel
        // roll from 100 straight back to 1.
        np.setMinValue(1);
        np.setMaxValue(100);
        np.setWrapSelectorWheel(true);
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so the
        // value is chosen by scrolling rather than typed.
        np.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        Button plusButton = new Button(activity);
        plusButton.setTextColor(Color.WHITE);
        plusButton.setBackgroundColor(MainActivity.getAccentColor());
        plusButton.setText("+");
        plusButton.setTextSize(activity.scaleTextSize(20f));
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        plusButton.setLayoutParams(params);
        // Plus and minus receive the same picker instance, so each reads whatever value the wheel
        // shows at the moment it is tapped.
        final IntPlusClickListener intPlus = new IntPlusClickListener(this, np, intScoreText, intModText, intRollButton,  dialog);
        plusButton.setOnClickListener(intPlus);
        Button minusButton = new Button(activity);
        minusButton.setTextColor(Color.WHITE);
        minusButton.setBackgroundColor(MainActivity.getAccentColor());
        minusButton.setText("-");
        minusButton.setTextSize(activity.scaleTextSize(20f));
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        minusButton.setLayoutParams(params);
        final IntMinusClickListener intMinus = new IntMinusClickListener(this, np, intScoreText, intModText, intRollButton,  dialog);
        minusButton.setOnClickListener(intMinus);
        Button resetButton = new Button(activity);
        resetButton.setTextColor(Color.WHITE);
        resetButton.setBackgroundColor(MainActivity.getAccentColor());
        // intelligenceTemp is the score the sheet shows once the adjustment is zero, so the label
        // names the value a reset returns to.
        resetButton.setText(String.format("Reset INT Temporary Score to %d", MainActivity.characterStats.intelligenceTemp));
        resetButton.setTextSize(activity.scaleTextSize(20f));
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        resetButton.setLayoutParams(params);
        // Reset needs no picker because it clears the adjustment instead of applying an amount.
        final IntResetClickListener intReset = new IntResetClickListener(this, intScoreText, intModText, intRollButton,  dialog);
        resetButton.setOnClickListener(intReset);
        // Both spacers are built from 0.5% of the screen width, truncated to an int; a
        // 1080-pixel-wide screen gives 5.
        TextView spacer1 = activity.createTextView(null, (int) (MainActivity.getScreenWidth() * 0.005), Color.WHITE, 0, 0, 0, false);
        TextView spacer2 = activity.createTextView(null, (int) (MainActivity.getScreenWidth() * 0.005), Color.WHITE, 0, 0, 0, false);
        try
        {
            buttons.addView(plusButton);
            buttons.addView(spacer1);
            buttons.addView(minusButton);
            buttons.addView(spacer2);
            // The reset button appears only when an adjustment exists; with
            // tempIntelligenceScoreAdj at 0 the row holds just plus and minus.
            if(MainActivity.characterStats.tempIntelligenceScoreAdj != 0) buttons.addView(resetButton);
            master.addView(np);
            master.addView(buttons);
            // The picker is added before the button row, so it is laid out first in master.
            dialog.addContentView(master, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // Touching outside closes the dialog without running any listener, so the stats stay
            // as they were.
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
        catch(Exception ignored) {}
    }


}

/*
 * Builds and shows a dialog for changing the temporary DEX score. A number picker limited to 1–100
 * sits beside a "+" button, a "-" button and, only while a temporary adjustment exists, a reset
 * button. Each button gets its own listener: DexterityAdjustListener, DexterityAdjustListener2 or
 * DexterityChangeListener. Thirty sheet views, 24 labels and 6 image buttons, plus the dialog, are
 * handed through to those listeners unchanged. The "+" and "-" listeners also receive the picker,
 * while the reset listener does not. The views are only stored and passed on here; this class
 * never reads or writes them itself.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

class DexTempScoreListener implements View.OnClickListener {
    private final TextView label1;
    private final TextView label2;
    private final ImageButton button1;
    private final TextView label3;
    private final TextView label4;
    private final ImageButton button2;
    private final TextView label5;
    private final TextView label6;
    private final TextView label7;
    private final TextView label8;
    private final ImageButton button3;
    private final TextView label9;
    private final TextView label10;
    private final ImageButton button4;
    private final TextView label11;
    private final TextView label12;
    private final ImageButton button5;
    private final TextView label13;
    private final TextView label14;
    private final TextView label15;
    private final TextView label16;
    private final TextView label17;
    private final TextView label18;
    private final TextView label19;
    private final TextView label20;
    private final TextView label21;
    private final TextView label22;
    private final TextView label23;
    private final TextView label24;
    private final ImageButton button6;
    /**
     * Package-visible so the adjust and change listeners built below can reach the activity
     * through their owner.
     */
    final MainActivity activity;

    DexTempScoreListener(MainActivity activity, TextView label1, TextView label2, ImageButton button1, TextView label3, TextView label4, ImageButton button2, TextView label5, TextView label6, TextView label7, TextView label8, ImageButton button3, TextView label9, TextView label10, ImageButton button4, TextView label11, TextView label12, ImageButton button5, TextView label13, TextView label14, TextView label15, TextView label16, TextView label17, TextView label18, TextView label19, TextView label20, TextView label21, TextView label22, TextView label23, TextView label24, ImageButton button6) {
        this.activity = activity;
        this.label1 = label1;
        this.label2 = label2;
        this.button1 = button1;
        this.label3 = label3;
        this.label4 = label4;
        this.button2 = button2;
        this.label5 = label5;
        this.label6 = label6;
        this.label7 = label7;
        this.label8 = label8;
        this.button3 = button3;
        this.label9 = label9;
        this.label10 = label10;
        this.button4 = button4;
        this.label11 = label11;
        this.label12 = label12;
        this.button5 = button5;
        this.label13 = label13;
        this.label14 = label14;
        this.label15 = label15;
        this.label16 = label16;
        this.label17 = label17;
        this.label18 = label18;
        this.label19 = label19;
        this.label20 = label20;
        this.label21 = label21;
        this.label22 = label22;
        this.label23 = label23;
        this.label24 = label24;
        this.button6 = button6;
    }

    @Override
    public void onClick(View view) {
        // A new dialog and a new picker are built on every tap, so nothing carries over from an
        // earlier opening.
        Dialog dialog = new Dialog(this.activity);
        dialog.setTitle("Adjust DEX Temporary Score value");
        LinearLayout hLayout = this.activity.createLayout(-2, -2, 1, 0, 0, false);
        LinearLayout vLayout = this.activity.createLayout(-1, -2, 0, 1, 0, false);
        NumberPicker numPicker = new NumberPicker(this.activity);
        // The picker range is 1 to 100 and wraps, so stepping past 100 returns to 1.
        numPicker.setMinValue(1);
        numPicker.setMaxValue(100);
        numPicker.setWrapSelectorWheel(true);
        numPicker.setDescendantFocusability(393216);
        Button buttonIn = new Button(this.activity);
        buttonIn.setTextColor(-1);
        buttonIn.setBackgroundColor(MainActivity.getAccentColor());
        buttonIn.setText("+");
        buttonIn.setTextSize(this.activity.scaleTextSize(20.0f));
        buttonIn.setLayoutParams(new LinearLayout.LayoutParams(-2, -1));
        // Receives the picker along with every sheet view and the dialog, so the amount chosen in
        // the picker is available to the "+" action.
        buttonIn.setOnClickListener(new DexterityAdjustListener(this, numPicker, this.label1, this.label2, this.button1, this.label3, this.label4, this.button2, this.label5, this.label6, this.label7, this.label8, this.button3, this.label9, this.label10, this.button4, this.label11, this.label12, this.button5, this.label13, this.label14, this.label15, this.label16, this.label17, this.label18, this.label19, this.label20, this.label21, this.label22, this.label23, this.label24, dialog, this.button6));
        Button buttonDe = new Button(this.activity);
        buttonDe.setTextColor(-1);
        buttonDe.setBackgroundColor(MainActivity.getAccentColor());
        buttonDe.setText("-");
        buttonDe.setTextSize(this.activity.scaleTextSize(20.0f));
        buttonDe.setLayoutParams(new LinearLayout.LayoutParams(-2, -1));
        // Built with the same arguments as the "+" listener, but it uses the second adjust class.
        buttonDe.setOnClickListener(new DexterityAdjustListener2(this, numPicker, this.label1, this.label2, this.button1, this.label3, this.label4, this.button2, this.label5, this.label6, this.label7, this.label8, this.button3, this.label9, this.label10, this.button4, this.label11, this.label12, this.button5, this.label13, this.label14, this.label15, this.label16, this.label17, this.label18, this.label19, this.label20, this.label21, this.label22, this.label23, this.label24, dialog, this.button6));
        Button buttonReset = new Button(this.activity);
        buttonReset.setTextColor(-1);
        buttonReset.setBackgroundColor(MainActivity.getAccentColor());
        // The label shows dexterityTemp as it stands when the dialog opens, e.g. "Reset DEX
        // Temporary Score to 14"; the label does not change while the dialog stays open.
        buttonReset.setText(String.format("Reset DEX Temporary Score to %d", Integer.valueOf(MainActivity.characterStats.dexterityTemp)));
        buttonReset.setTextSize(this.activity.scaleTextSize(20.0f));
        buttonReset.setLayoutParams(new LinearLayout.LayoutParams(-2, -1));
        // Unlike the "+" and "-" listeners, this one gets no picker, so it cannot see the value
        // chosen in it.
        buttonReset.setOnClickListener(new DexterityChangeListener(this, this.label1, this.label2, this.button1, this.label3, this.label4, this.button2, this.label5, this.label6, this.label7, this.label8, this.button3, this.label9, this.label10, this.button4, this.label11, this.label12, this.button5, this.label13, this.label14, this.label15, this.label16, this.label17, this.label18, this.label19, this.label20, this.label21, this.label22, this.label23, this.label24, dialog, this.button6));
        // Narrow spacers between the buttons
        TextView textViewLeft = this.activity.createTextView((String) null, (int) (((double) MainActivity.getScreenWidth()) * 0.005d), -1, 0, 0, 0, false);
        // Like the left spacer, its width is 0.5% of the screen width truncated to an int, e.g.
        // 1080 pixels gives 5.4, which becomes 5.
        TextView textViewRight = this.activity.createTextView((String) null, (int) (((double) MainActivity.getScreenWidth()) * 0.005d), -1, 0, 0, 0, false);
        // If any step of the assembly throws, the exception is swallowed and the dialog is never
        // shown.
        try {
            vLayout.addView(buttonIn);
            vLayout.addView(textViewLeft);
            vLayout.addView(buttonDe);
            vLayout.addView(textViewRight);
            // The reset button is added only while tempDexterityScoreAdj is non-zero, so with no
            // adjustment the dialog offers just "+" and "-".
            if (MainActivity.characterStats.tempDexterityScoreAdj != 0) {
                vLayout.addView(buttonReset);
            }
            // Added in this order, the picker sits to the left of the column of buttons.
            hLayout.addView(numPicker);
            hLayout.addView(vLayout);
            dialog.addContentView(hLayout, new LinearLayout.LayoutParams(-1, -2));
            // Touching outside the dialog cancels it, which closes it without any button listener
            // running.
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        } catch (Exception e) {
        }
    }
}

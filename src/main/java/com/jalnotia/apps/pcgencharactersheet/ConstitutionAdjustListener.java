/*
 * Builds and shows a dialog for adjusting the temporary CON score. It holds a NumberPicker and a
 * row of buttons: increase, decrease and an optional reset. The increase, decrease and reset
 * buttons each get their own listener, and all three receive this listener, the same dialog and
 * the same nine sheet views, so the chosen change can be applied to the sheet. Only the two step
 * listeners also get the picker; reset works without it.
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

class ConstitutionAdjustListener implements View.OnClickListener {

/**
 * The activity supplies the dialog context, the layout and text helpers, and the text scaling used
 * for every button below.
 */
final MainActivity activity;
private final TextView labelView;
private final TextView scoreView;
private final ImageButton adjustButton;
private final TextView totalView;
private final TextView tempView;
private final TextView baseView;
private final TextView bonusView;
private final ImageButton resetButton;

ConstitutionAdjustListener(
final MainActivity activity,
final TextView labelView,
final TextView scoreView,
final ImageButton adjustButton,
final TextView totalView,
final TextView tempView,
final TextView baseView,
final TextView bonusView,
final ImageButton resetButton
){
this.activity = activity;
this.labelView = labelView;
this.scoreView = scoreView;
this.adjustButton = adjustButton;
this.totalView = totalView;
this.tempView = tempView;
this.baseView = baseView;
this.bonusView = bonusView;
this.resetButton = resetButton;
        }


@Override
public void onClick(final View v) {
        // A new dialog is built on every tap, so each open starts from a fresh picker.
        final Dialog dialog = new Dialog(activity);
        dialog.setTitle("Adjust CON Temporary Score value");

final LinearLayout main = activity.createLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1, 0, 0, false);
final LinearLayout ll = activity.createLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0, 1, 0, false);

final NumberPicker np = new NumberPicker(activity);
        // The picker covers 1 to 100, and wrapping lets a scroll past 100 return to 1.
        np.setMinValue(1);
        np.setMaxValue(100);
        np.setWrapSelectorWheel(true);
        // Blocking descendant focus keeps the picker's text field from taking focus, so values
        // change only by scrolling.
        np.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        final Button increase = new Button(activity);
        increase.setTextColor(Color.WHITE);
        increase.setBackgroundColor(MainActivity.getAccentColor());
        increase.setText("+");
        increase.setTextSize(activity.scaleTextSize(20.0F));
						increase.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // The increase listener gets the picker and dialog together with every sheet view it may
        // need to refresh.
        increase.setOnClickListener(
        new ConstitutionAdjustListener2(
        this,
        np,
        labelView,
        scoreView,
        adjustButton,
        totalView,
        tempView,
        dialog,
        baseView,
        bonusView,
        resetButton
        )
        );

final Button decrease = new Button(activity);
        decrease.setTextColor(Color.WHITE);
        decrease.setBackgroundColor(MainActivity.getAccentColor());
        decrease.setText("-");
        decrease.setTextSize(activity.scaleTextSize(20.0F));
						decrease.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // Decrease uses ConstitutionClickListener with the same arguments as the increase
        // listener.
        decrease.setOnClickListener(
        new ConstitutionClickListener(
        this,
        np,
        labelView,
        scoreView,
        adjustButton,
        totalView,
        tempView,
        dialog,
        baseView,
        bonusView,
        resetButton
        )
        );

        final Button reset = new Button(activity);
        reset.setTextColor(Color.WHITE);
        reset.setBackgroundColor(MainActivity.getAccentColor());
        // The label is fixed when the dialog opens. If constitutionTemp is 12, it reads "Reset CON
        // Temporary Score to 12" even if the value changes while the dialog is up.
        reset.setText(String.format("Reset CON Temporary Score to %d", MainActivity.characterStats.constitutionTemp));
        reset.setTextSize(activity.scaleTextSize(20.0F));
						reset.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // Unlike the step listeners, the reset listener is not given the picker.
        reset.setOnClickListener(
new ConstitutionClickListener2(
        this,
        labelView,
        scoreView,
        adjustButton,
        totalView,
        tempView,
        dialog,
        baseView,
        bonusView,
        resetButton
        )
        );

        // Spacers between the buttons
        final TextView t = activity.createTextView(null, (int) (MainActivity.getScreenWidth() * 0.005), Color.WHITE, 0, 0, 0, false);
        // The second argument is 0.5% of getScreenWidth() truncated to int, so 1080 gives 5.
        final TextView t2 = activity.createTextView(null, (int) (MainActivity.getScreenWidth() * 0.005), Color.WHITE, 0, 0, 0, false);
// Any exception while adding views or showing the dialog is swallowed, and then no dialog appears.
try{
        ll.addView(increase);
        ll.addView(t);
        ll.addView(decrease);
        ll.addView(t2);

// Reset is only offered while a temporary adjustment is active
if(MainActivity.characterStats.tempConstitutionScoreAdj != 0){
        ll.addView(reset);
        }

        // The picker sits above the button row inside the outer layout.
        main.addView(np);
        main.addView(ll);

        dialog.addContentView(main,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // A tap outside the dialog cancels it, with no listener change applied.
        dialog.setCanceledOnTouchOutside(true);

        dialog.show();
        }catch(final Exception e){
        // ignored
        }

        }
        }

package com.jalnotia.apps.pcgencharactersheet;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

/**
 * Listener for positive subdual damage adjustments
 */
class SubdualAddListener implements View.OnClickListener {
    final SubdualDamageDialogListener parent;

    private final NumberPicker picker;
    private final TextView display;
    private final Dialog dialog;

    /**
     * display is the subdual damage field, not the hit point field.
     */
    SubdualAddListener(SubdualDamageDialogListener parent, NumberPicker picker, TextView display, Dialog dialog) {
        this.parent = parent;
        this.picker = picker;
        this.display = display;
        this.dialog = dialog;
    }

    /**
     * Remaining hit points are computed as for hit point damage: currentHitPoints + currentHpAdj +
     * maxHealthAdj minus subdualDamage + subdualAdj. For example 10 + 0 + 0 - (4 + 6) = 0 shows
     * the disabled notice.
     */
    @Override
    public void onClick(View v) {

        //Add the value from the picker to the current subdual damage adjust
        MainActivity.characterStats.subdualAdj += picker.getValue();

        //Check the remaining hit points after subdual damage
        if (MainActivity.characterStats.currentHitPoints + MainActivity.characterStats.currentHpAdj + MainActivity.characterStats.maxHealthAdj - (MainActivity.characterStats.subdualDamage + MainActivity.characterStats.subdualAdj) > 0) { //Higher than 0

            //Set the subdual damage field.
            display.setText(String.valueOf(MainActivity.characterStats.subdualDamage + MainActivity.characterStats.subdualAdj));

            //Start the background task and close dialog
            try {
                // Above 0 no notice is shown. The field set above holds the subdual total, not hit
                // points.
                parent.activity.startBackgroundTask();
                v.invalidate();
                dialog.dismiss();
            } catch (Exception ignored) {
            }
        } else if (MainActivity.characterStats.currentHitPoints + MainActivity.characterStats.currentHpAdj + MainActivity.characterStats.maxHealthAdj - (MainActivity.characterStats.subdualDamage + MainActivity.characterStats.subdualAdj) == 0) { //Equal to 0

            //Create a dialog box that details the special rules when you reach 0 hp
            Dialog disabledDialog = new Dialog(parent.activity);
            // Reached when subdual damage exactly equals the remaining hit points.
            disabledDialog.setTitle("Disabled?");

            //Create a layout
            LinearLayout layout = parent.activity.createLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1, 0, Color.TRANSPARENT, false);

            //Create a text view
            TextView view = parent.activity.createTextView("Looking at your current Hit Points, you have taken enough subdual damage to possibly render you disabled, you may have a feat or trait that allows you to overcome this.", ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1, Color.BLACK, 0, false);

            view.setPadding(10, 5, 10, 5);

            //Add the text view
            try {
                layout.addView(view);
            } catch (Exception ignored) {
            }

            //Add your text to a content view for the dialog box
            try {
                disabledDialog.addContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            } catch (Exception ignored) {
            }

            //Set the subdual damage field.
            display.setText(String.valueOf(MainActivity.characterStats.subdualDamage + MainActivity.characterStats.subdualAdj));

            //Start the background task and close dialog
            try {
                // The adjust dialog closes before the notice is shown, and the added subdual
                // damage stays applied even when the notice appears.
                parent.activity.startBackgroundTask();
                v.invalidate();
                dialog.dismiss();

                //Show the disabled dialog
                disabledDialog.show();
            } catch (Exception ignored) {
            }
        } else { //Less than 0

            //Create a dialog box that details the special rules when you drop below 0 hp
            Dialog unconsciousDialog = new Dialog(parent.activity);
            // Every result below 0 lands here. Unlike hit point damage, subdual damage never
            // reaches the dead notice, however large the total.
            unconsciousDialog.setTitle("Unconcious?");

            //Create a layout
            LinearLayout layout = parent.activity.createLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1, 0, Color.TRANSPARENT, false);

            //Create a text view
            TextView view = parent.activity.createTextView("Looking at your current Hit Points, you have taken enough subdual damage to possibly render you unconcious, you may have a feat or trait that allows you to overcome this.", ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1, Color.BLACK, 0, false);
            view.setPadding(10, 5, 10, 5);

            //Add the text view
            try {
                layout.addView(view);
            } catch (Exception ignored) {
            }

            //Add your text to a content view for the dialog box
            try {
                unconsciousDialog.addContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            } catch (Exception ignored) {
            }

            //Set the subdual damage field.
            display.setText(String.valueOf(MainActivity.characterStats.subdualDamage + MainActivity.characterStats.subdualAdj));

            //Start the background task and close dialog
            try {
                // As in the disabled case, the adjustment stays applied and the notice only
                // informs.
                parent.activity.startBackgroundTask();
                v.invalidate();
                dialog.dismiss();

                //Show the unconscious dialog
                unconsciousDialog.show();
            } catch (Exception ignored) {
            }
        }
    }
}

package com.jalnotia.apps.pcgencharactersheet;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

/**
    * Listener for negative hit point adjustments
    */
class HitPointDamageListener implements View.OnClickListener {
    final HealthDialogListener parent;
    private final NumberPicker picker;
    private final TextView display;
    private final Dialog dialog;

    /**
     * The picker supplies the damage amount, display is the hit point field this listener
     * rewrites, and dialog is the adjust dialog it closes after each click.
     */
    HitPointDamageListener(HealthDialogListener parent, NumberPicker picker, TextView display, Dialog dialog) {
        this.parent = parent;
        this.picker = picker;
        this.display = display;
        this.dialog = dialog;
    }

    /**
     * Damage is kept as a negative currentHpAdj instead of changing currentHitPoints, so zeroing
     * the adjust undoes all of it. Remaining hit points are currentHitPoints + currentHpAdj +
     * maxHealthAdj minus all subdual damage. For example 20 + (-15) + 0 - (3 + 2) = 0 falls into
     * the disabled branch.
     */
    @Override
    public void onClick(View v) {

        //Subtract the value from the picker to the current hit point adjust
        MainActivity.characterStats.currentHpAdj = MainActivity.characterStats.currentHpAdj - picker.getValue();

        //Check the remaining hit points after subdual damage
        if (MainActivity.characterStats.currentHitPoints + MainActivity.characterStats.currentHpAdj + MainActivity.characterStats.maxHealthAdj - (MainActivity.characterStats.subdualDamage + MainActivity.characterStats.subdualAdj) > 0) { //Higher than 0

            //Set the hp field.
            display.setText(String.valueOf(MainActivity.characterStats.currentHitPoints + MainActivity.characterStats.currentHpAdj + MainActivity.characterStats.maxHealthAdj));

            //Start the background task and close dialog
            try {
                // Above 0 no notice is shown. The field shows hit points without the subdual
                // damage, and any exception from starting the task or dismissing is ignored.
                parent.activity.startBackgroundTask();
                v.invalidate();
                dialog.dismiss();
            } catch (Exception ignored) { }
        }
        else if (MainActivity.characterStats.currentHitPoints + MainActivity.characterStats.currentHpAdj + MainActivity.characterStats.maxHealthAdj - (MainActivity.characterStats.subdualDamage + MainActivity.characterStats.subdualAdj) == 0) { //Equal to 0

            //Create a dialog box that details the special rules when you reach 0 hp
            Dialog disabledDialog = new Dialog(parent.activity);
            // Reached only when remaining hit points, after subdual damage, are exactly 0.
            disabledDialog.setTitle("Disabled?");

            //Create a layout
            LinearLayout layout = parent.activity.createLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1, 0, Color.TRANSPARENT, false);

            //Create a text view
            TextView view = parent.activity.createTextView("Looking at your current Hit Points and subdual damage, you have taken enough damage to possibly render you disabled, you may have a feat or trait that allows you to overcome this.", ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1, Color.BLACK, 0, false);

            view.setPadding(10, 5, 10, 5);

            //Add the text view
            try {
                layout.addView(view);
            } catch (Exception ignored) { }

            //Add your text to a content view for the dialog box
            try {
                disabledDialog.addContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            } catch (Exception ignored) { }

            //Set the hp field.
            display.setText(String.valueOf(MainActivity.characterStats.currentHitPoints + MainActivity.characterStats.currentHpAdj + MainActivity.characterStats.maxHealthAdj));

            //Start the background task and close dialog
            try {
                // The adjust dialog is dismissed before the disabled notice is shown, so only the
                // notice stays open.
                parent.activity.startBackgroundTask();
                v.invalidate();
                dialog.dismiss();

                //Show the disabled dialog
                disabledDialog.show();
            } catch (Exception ignored) { }
        }
        else if (MainActivity.characterStats.currentHitPoints + MainActivity.characterStats.currentHpAdj + MainActivity.characterStats.maxHealthAdj - (MainActivity.characterStats.subdualDamage + MainActivity.characterStats.subdualAdj) < 0 && MainActivity.characterStats.currentHitPoints + MainActivity.characterStats.currentHpAdj + MainActivity.characterStats.maxHealthAdj > ((MainActivity.characterStats.constitutionTemp + MainActivity.characterStats.linkedTempConstitutionScoreAdj) * -1)) { //Less than 0, greater than negative constitution score

            //Create a dialog box that details the special rules when you drop below 0 hp
            Dialog unconsciousDialog = new Dialog(parent.activity);
            // Remaining hit points must be below 0. The displayed hit points, which ignore subdual
            // damage, must also stay above the negative of the temporary constitution score plus
            // its linked adjustment. With a total of 12, displayed hit points of -11 land here and
            // -12 do not.
            unconsciousDialog.setTitle("Unconcious?");

            //Create a layout
            LinearLayout layout = parent.activity.createLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1, 0, Color.TRANSPARENT, false);

            //Create a text view
            TextView view = parent.activity.createTextView("Looking at your current Hit Points and subdual damage, you have taken enough damage to possibly render you unconcious, you may have a feat or trait that allows you to overcome this.", ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1, Color.BLACK, 0, false);
            view.setPadding(10, 5, 10, 5);

            //Add the text view
            try {
                layout.addView(view);
            } catch (Exception ignored) { }

            //Add your text to a content view for the dialog box
            try {
                unconsciousDialog.addContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            } catch (Exception ignored) { }

            //Set the hp field.
            display.setText(String.valueOf(MainActivity.characterStats.currentHitPoints + MainActivity.characterStats.currentHpAdj + MainActivity.characterStats.maxHealthAdj));

            //Start the background task and close dialog
            try {
                parent.activity.startBackgroundTask();
                v.invalidate();
                dialog.dismiss();

                //Show the unconscious dialog
                unconsciousDialog.show();
            } catch (Exception ignored) { }
        }
        else { //Less than negative constitution score

            //Create a dialog box that details the special rules when your character dies
            Dialog deadDialog = new Dialog(parent.activity);
            // Reached when displayed hit points are at or below the negative constitution total,
            // for example -12 with a total of 12. Remaining hit points are already below 0 here,
            // since the earlier branches take 0 and above.
            deadDialog.setTitle("Dead?");

            //Create a layout
            LinearLayout layout = parent.activity.createLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1, 0, Color.TRANSPARENT, false);

            //Create a text view
            TextView view = parent.activity.createTextView("Your current Hit Points have been reduced to a negative amount equal to your Constution score, this means you are dead, you may have a feat or trait that allows you to overcome this.", ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1, Color.BLACK, 0, false);
            view.setPadding(10, 5, 10, 5);

            //Add the text view
            try {
                layout.addView(view);
            } catch (Exception ignored) { }

            //Add your text to a content view for the dialog box
            try {
                deadDialog.addContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            } catch (Exception ignored) { }

            //Set the hp field.
            display.setText(String.valueOf(MainActivity.characterStats.currentHitPoints + MainActivity.characterStats.currentHpAdj + MainActivity.characterStats.maxHealthAdj));

            //Start the background task and close dialog
            try {
                parent.activity.startBackgroundTask();
                v.invalidate();
                dialog.dismiss();

                //Show the dead dialog.
                deadDialog.show();
            } catch (Exception ignored) { }
        }

        //Start the background task and close dialog
        try {
            parent.activity.startBackgroundTask();
            v.invalidate();
            dialog.dismiss();
        } catch (Exception ignored) { }
    }
}

/*
 * Opens a confirmation dialog before a class's spell counts are reset. On each click it builds a
 * new Dialog whose title carries the class name and whose content is a vertical layout holding a
 * text view and a confirm button. The button gets a SpellResetConfirmListener that receives the
 * same ClassSpells, the ten per-level count views and the dialog itself. That listener does the
 * reset, refreshes the views and closes the dialog; this class only collects the references and
 * displays the prompt.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnotia.apps.pcgencharactersheet.Menu.ClassSpells;

class SpellResetClickListener implements View.OnClickListener {

    /**
     * Passed to SpellResetConfirmListener as its owner; the confirm listener reaches the activity
     * through this field to start the background task.
     */
    final MainActivity activity;
    private final ClassSpells spells;
    /**
     * These ten views, one per spell level from 0 to 9, are not used here; they are passed on so
     * that the confirm listener can write the restored counts into them.
     */
    private final TextView level0View;
    private final TextView level1View;
    private final TextView level2View;
    private final TextView level3View;
    private final TextView level4View;
    private final TextView level5View;
    private final TextView level6View;
    private final TextView level7View;
    private final TextView level8View;
    private final TextView level9View;

    SpellResetClickListener(MainActivity activity, ClassSpells spells, TextView level0View, TextView level1View, TextView level2View, TextView level3View, TextView level4View, TextView level5View, TextView level6View, TextView level7View, TextView level8View, TextView level9View) {
        this.activity = activity;
        this.spells = spells;
        this.level0View = level0View;
        this.level1View = level1View;
        this.level2View = level2View;
        this.level3View = level3View;
        this.level4View = level4View;
        this.level5View = level5View;
        this.level6View = level6View;
        this.level7View = level7View;
        this.level8View = level8View;
        this.level9View = level9View;
    }

    @Override
    public void onClick(View view) {
        Dialog dialog = new Dialog(activity);
        // With a className of "Wizard", the title reads "Reset Wizard Spells?".
        dialog.setTitle(String.format("Reset %s Spells?", spells.className));

        Button confirm = new Button(activity);
        confirm.setText("Confirm reset");
        // The size comes from MainActivity.scaleTextSize applied to 20, not from the literal
        // value.
        confirm.setTextSize(activity.scaleTextSize(20));
        confirm.setGravity(Gravity.CENTER);
        confirm.setTextColor(Color.WHITE);
        confirm.setBackgroundColor(MainActivity.getAccentColor());
        confirm.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The dialog is passed in so that the confirm listener can dismiss the same dialog after
        // the reset.
        confirm.setOnClickListener(new SpellResetConfirmListener(this, spells, level0View, level1View, level2View, level3View, level4View, level5View, level6View, level7View, level8View, level9View, dialog));

        LinearLayout ll = activity.createLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.VERTICAL, Gravity.CENTER, 0, false);
        // The argument is truncated to an int: on a 1080-pixel-wide screen, 1080 × 0.0025 = 2.7,
        // which becomes 2.
        TextView     tv = activity.createTextView(null, Color.WHITE, (int)(MainActivity.getScreenWidth() * 0.0025), 0, 0, 0, false);

        // Building and showing share one try block, so an exception at any step leaves the dialog
        // unshown and the click does nothing further.
        try {
            ll.addView(tv);
            ll.addView(confirm);
            // The layout is attached with MATCH_PARENT width, so the vertical layout fills the
            // dialog's width and the button is centered inside it.
            dialog.addContentView(ll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            dialog.show();
        } catch (Exception e) { }
    }
}

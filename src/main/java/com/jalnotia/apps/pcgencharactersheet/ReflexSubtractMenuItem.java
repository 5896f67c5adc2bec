/*
 * A roll item that the reflex subtract listener places on the dice button. Clicking opens a roll
 * dialog via owner.sheet.activity for the total captured at that subtraction, and a failure to
 * show the dialog is ignored.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

class ReflexSubtractMenuItem extends com.jalnotia.apps.pcgencharactersheet.Menu.RollMenuItem {

  final ReflexSubtractListener owner;

  ReflexSubtractMenuItem(ReflexSubtractListener owner, String rollName, int reflex) {
    super(rollName, reflex);
    this.owner = owner;
  }

  @Override
  @SuppressLint("SimpleDateFormat")
  public void onClick(View v) {
    Dialog dialog = owner.sheet.activity.createRollDialog(rollName, modifier);
    try {
      dialog.show();
    } catch (Exception ignored) {
    }
  }
}

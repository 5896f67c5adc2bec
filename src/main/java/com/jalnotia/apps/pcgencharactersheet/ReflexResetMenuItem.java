/*
 * A roll item installed on the dice button by the reflex reset listener. Clicking opens a roll
 * dialog through owner.sheet.activity, using the total that was captured when the reset ran.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

class ReflexResetMenuItem extends com.jalnotia.apps.pcgencharactersheet.Menu.RollMenuItem {

  final ReflexResetListener owner;

  ReflexResetMenuItem(ReflexResetListener owner, String rollName, int reflex) {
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

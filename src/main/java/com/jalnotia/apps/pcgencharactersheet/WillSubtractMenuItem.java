/*
 * A roll item that the will subtract listener places on the dice button. Clicking opens a roll
 * dialog via owner.owner.activity for the total captured at subtraction, and a failure to show the
 * dialog is ignored.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

class WillSubtractMenuItem extends com.jalnotia.apps.pcgencharactersheet.Menu.RollMenuItem {

  final WillSubtractListener owner;

  WillSubtractMenuItem(WillSubtractListener owner, String rollName, int will) {
    super(rollName, will);
    this.owner = owner;
  }

  @Override
  @SuppressLint("SimpleDateFormat")
  public void onClick(View v) {
    Dialog dialog = owner.owner.activity.createRollDialog(rollName, modifier);
    try {
      dialog.show();
    } catch (Exception ignored) {
    }
  }
}

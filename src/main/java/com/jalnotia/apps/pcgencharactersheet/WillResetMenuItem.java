/*
 * A roll item that the will reset listener installs on the dice button. Clicking opens a roll
 * dialog through owner.owner.activity with the total captured at reset, and any failure to show
 * the dialog is ignored.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

class WillResetMenuItem extends com.jalnotia.apps.pcgencharactersheet.Menu.RollMenuItem {

  final WillResetListener owner;

  WillResetMenuItem(WillResetListener owner, String rollName, int will) {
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

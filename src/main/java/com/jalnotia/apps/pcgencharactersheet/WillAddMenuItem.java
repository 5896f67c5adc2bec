/*
 * A roll item that the will add listener sets on the dice button. Clicking opens a roll dialog
 * through owner.owner.activity for the total captured when the value was added.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

class WillAddMenuItem extends com.jalnotia.apps.pcgencharactersheet.Menu.RollMenuItem {

  final WillAddListener owner;

  WillAddMenuItem(WillAddListener owner, String rollName, int will) {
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

/*
 * A roll item that the reflex add listener installs on the dice button. Clicking reaches the
 * activity through owner.sheet.activity and opens a roll dialog for the total that was fixed when
 * the item was created.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

class ReflexAddMenuItem extends com.jalnotia.apps.pcgencharactersheet.Menu.RollMenuItem {

  final ReflexAddListener owner;

  ReflexAddMenuItem(ReflexAddListener owner, String rollName, int reflex) {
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

/*
 * Clicking shows the activity's roll dialog, built from the roll name and modifier given at
 * construction; those values never change afterward.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

class ActivityMenuItemAlt extends com.jalnotia.apps.pcgencharactersheet.Menu.RollMenuItem {

  final MainActivity activity;

  ActivityMenuItemAlt(MainActivity activity, String rollName, int modifier) {
    super(rollName, modifier);
    this.activity = activity;
  }

  @Override
  @SuppressLint("SimpleDateFormat")
  public void onClick(View v) {
    Dialog dialog = activity.createRollDialog(rollName, modifier);
    // If showing fails, the failure is swallowed and the click does nothing visible.
    try {
      dialog.show();
    } catch (Exception ignored) {
    }
  }
}

/*
 * On click, writes four sheet layout fields on the owner's activity and then opens the activity's
 * extra-dice dialog.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

class PresetDialogListener implements View.OnClickListener {

  final SpellLongClickListener owner;

  PresetDialogListener(SpellLongClickListener owner) {
    this.owner = owner;
  }

  @Override
  @SuppressLint("SimpleDateFormat")
  public void onClick(View v) {
    // Set up the dialog state, then display it
    owner.activity.sheetRowCount = 1;
    owner.activity.sheetColumnCount = 3;
    owner.activity.sheetTitle = "+";
    owner.activity.sheetSectionCount = 0;
    // The four assignments above run before createExtraDiceDialog is called, so that call runs
    // with one row, three columns, title "+" and zero sections already set.
    Dialog dialog = owner.activity.createExtraDiceDialog();
    try {
      dialog.show();
    } catch (Exception ignored) {
    }
  }
}

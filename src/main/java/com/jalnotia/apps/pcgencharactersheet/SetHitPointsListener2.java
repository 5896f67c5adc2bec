/*
 * Answers the over-heal prompt by setting hit points to the maximum. currentHpAdj, which already
 * holds the added amount, is zeroed, so the view shows currentHitPoints plus maxHealthAdj; an
 * adjustment of +3 after healing becomes 0. The activity's background task is then started and the
 * over-heal dialog closed.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

class SetHitPointsListener2 implements OnClickListener {
	HealPlusListener parent;
	private final TextView hitPointsView;
	private final Dialog dialog;

	SetHitPointsListener2(
			HealPlusListener healPlusListener,
			TextView hitPointsDisplay, Dialog alertOver) {
		parent=healPlusListener;
		hitPointsView=hitPointsDisplay;
		dialog=alertOver;
	}

	@Override
	public void onClick(View v) {
		MainActivity.characterStats.currentHpAdj=0;
		hitPointsView.setText(String.valueOf(
				(MainActivity.characterStats.currentHitPoints
						+MainActivity.characterStats.currentHpAdj
						+MainActivity.characterStats.maxHealthAdj)));
		try{
			parent.parent.parent.sheet.activity.startBackgroundTask();
			v.invalidate();
			dialog.dismiss();
		}
		catch(Exception e){}
	}

}

/*
 * Selects the CMB grapple entry. Tapping the row view points the roll button at a new
 * CmbGrappleRollItem2, lights cell1 and writes 1 into the shared currentCmb. The modifier is fixed
 * at this moment, so adjustments made later need another tap here before they reach the roll.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalnotia.apps.herolabcharactersheetlite.R;

class CmbGrappleButtonListener implements View.OnClickListener {
	
	private final ImageButton button;
	private final TextView cell1;
	private final TextView cell2;
	private final TextView cell3;
	private final TextView cell4;
	private final TextView cell5;
	private final TextView cell6;
	final DexterityChangeListener owner;
	
	CmbGrappleButtonListener(
			final DexterityChangeListener owner,
			final ImageButton button,
			final TextView cell1,
			final TextView cell2,
			final TextView cell3,
			final TextView cell4,
			final TextView cell5,
			final TextView cell6
	) {
		this.owner = owner;
        this.button = button;
		this.cell1 = cell1;
		this.cell2 = cell2;
		this.cell3 = cell3;
		this.cell4 = cell4;
		this.cell5 = cell5;
		this.cell6 = cell6;
	}

	@Override
	public void onClick(final View v){
		
		// The modifier is cmbGrapple plus cmbStatBonus plus cmbAdj. For example, 4 + 0 + 0 = 4,
		// and with both extras zero the else branch paints cell1 with the accent color instead of
		// the border.
		this.button.setOnClickListener(
				new CmbGrappleRollItem2(
						this,
						"CMB Grapple roll",
						MainActivity.characterStats.cmbGrapple + MainActivity.cmbStatBonus + MainActivity.characterStats.cmbAdj
				)
		);
		
		// Highlight the selected cell; the bordered drawable marks an active adjustment
		if((MainActivity.characterStats.cmbAdj) != 0 || (MainActivity.cmbStatBonus != 0)){
			
			cell1.setBackgroundDrawable(owner.host.activity.getResources().getDrawable(R.drawable.bluebackwithgreyborder));
			cell2.setBackgroundColor(Color.GRAY);
			cell3.setBackgroundColor(Color.GRAY);
			cell4.setBackgroundColor(Color.GRAY);
			cell5.setBackgroundColor(Color.GRAY);
			cell6.setBackgroundColor(Color.GRAY);
			
		}else{
			cell1.setBackgroundColor(MainActivity.getAccentColor());
			cell2.setBackgroundColor(Color.GRAY);
			cell3.setBackgroundColor(Color.GRAY);
			cell4.setBackgroundColor(Color.GRAY);
			cell5.setBackgroundColor(Color.GRAY);
			cell6.setBackgroundColor(Color.GRAY);
			
		}
		
		MainActivity.characterStats.currentCmb = 1;
		
		// Errors from the background task or the redraw are swallowed, leaving the stats and
		// colors already updated.
		try{
            owner.host.activity.startBackgroundTask();
			v.invalidate();
		}catch(final Exception e){
			// ignored
		}
	}
}

/*
 * Builds and shows a dialog that lists six melee attack codes beside their meanings. Each row is a
 * horizontal layout made through the activity's createLayout and createTextView helpers. It holds
 * a right-aligned code label, a narrow blank gap and a description. The six rows are stacked in
 * one container that becomes the dialog's content. Code labels are a tenth of the screen width, so
 * every description starts at the same left edge.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

// creates a dialog explaining what melee attack keys mean
class MeleeAttacksKeyListener implements View.OnClickListener {
	
	final MainActivity activity;
	
	MeleeAttacksKeyListener(MainActivity activity) {
		
		this.activity = activity;

	}

	@Override
	public void onClick(View v) {
		
		// A new dialog is built on each click, so nothing is kept between presses.
		Dialog dialog = new Dialog(activity);
		dialog.setTitle("Melee attacks key");
		// Touching outside the dialog dismisses it. No close control is added to the layout.
		dialog.setCanceledOnTouchOutside(true);
    	
    	// Outer container that stacks the rows. It passes 1 as the third createLayout argument
    	// where each row passes 0, and otherwise uses the same arguments.
    	LinearLayout layout = activity.createLayout(
    			LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1,
    			Color.TRANSPARENT, 0, false);
    	
	// First row, holding the one-handed primary code.
	LinearLayout layoutRow = activity.createLayout(LinearLayout.LayoutParams.MATCH_PARENT,
	    LinearLayout.LayoutParams.WRAP_CONTENT, 0,
	    Color.TRANSPARENT, 0, false);	
    	
    	// The scaled width is cast to int, so it truncates. On a 1080-pixel-wide screen the code
    	// column is 108 pixels, and the gap below is (int) 10.8 = 10 pixels.
    	TextView lblCode =  activity.createTextView("1H-P:",
				(int) (MainActivity.getScreenWidth() * .1), LinearLayout.LayoutParams.MATCH_PARENT,
				Gravity.CENTER_VERTICAL | Gravity.RIGHT, Color.BLACK, Typeface.NORMAL, false);
		
		// The gap label has no text and only adds fixed spacing between the code and its
		// description.
		TextView lblGap =  activity.createTextView(null,
				(int) (MainActivity.getScreenWidth() * .01), LinearLayout.LayoutParams.MATCH_PARENT,
				Gravity.NO_GRAVITY, Color.BLACK, android.graphics.Typeface.NORMAL, false);

    	// The description uses MATCH_PARENT width, so it fills what the code and gap columns leave
    	// in the row.
    	TextView lblDescription =  activity.createTextView("One handed, primary hand",
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,
				Gravity.NO_GRAVITY, Color.BLACK, android.graphics.Typeface.NORMAL, false);

			// If an addView throws, the rest of that row's views are skipped, but the dialog still
			// opens.
			try {
				layoutRow.addView(lblCode);
	        	layoutRow.addView(lblGap);
	        layoutRow.addView(lblDescription);
	    	} catch(Exception e) { 
	    		
	    		// Do Nothing
	    	}
	    	
	    	// Each row needs new TextViews because a view that already has a parent cannot be
	    	// added to another layout. The label variables are reassigned, not reused.
	    	LinearLayout layoutRowTwo = activity.createLayout(
	    			LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0,
	    			Color.TRANSPARENT, 0, false);
	    	
	    	lblCode =  activity.createTextView("1H-O:",
					(int) (MainActivity.getScreenWidth() * .1), LinearLayout.LayoutParams.MATCH_PARENT,
					Gravity.CENTER_VERTICAL | Gravity.RIGHT, Color.BLACK, Typeface.NORMAL, false);
			
			lblGap =  activity.createTextView(null,
					(int) (MainActivity.getScreenWidth() * .01), LinearLayout.LayoutParams.MATCH_PARENT,
					Gravity.NO_GRAVITY, Color.BLACK, android.graphics.Typeface.NORMAL, false);

	    	lblDescription =  activity.createTextView("One handed, off hand",
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,
					Gravity.NO_GRAVITY, Color.BLACK, android.graphics.Typeface.NORMAL, false);

				try {
					layoutRowTwo.addView(lblCode);
		        	layoutRowTwo.addView(lblGap);
		        layoutRowTwo.addView(lblDescription);
		    	} catch(Exception e) { 
		    		
		    		// Do Nothing
		    	}
	    	
		    // Rows three to six repeat the same three-label pattern with other code and
		    // description text.
		    LinearLayout layoutRowThree = activity.createLayout(LinearLayout.LayoutParams.MATCH_PARENT,
		    	    LinearLayout.LayoutParams.WRAP_CONTENT, 0,
		    	    Color.TRANSPARENT, 0, false);	
		    
		        	lblCode =  activity.createTextView("2H:",
		        				(int) (MainActivity.getScreenWidth() * .1), LinearLayout.LayoutParams.MATCH_PARENT,
		        				Gravity.CENTER_VERTICAL | Gravity.RIGHT, Color.BLACK, Typeface.NORMAL, false);
		        		
		        		lblGap =  activity.createTextView(null,
		        				(int) (MainActivity.getScreenWidth() * .01), LinearLayout.LayoutParams.MATCH_PARENT,
		        				Gravity.NO_GRAVITY, Color.BLACK, android.graphics.Typeface.NORMAL, false);

		            	lblDescription =  activity.createTextView("Two handed",
		        				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,
		        				Gravity.NO_GRAVITY, Color.BLACK, android.graphics.Typeface.NORMAL, false);

		        			try {
		        				layoutRowThree.addView(lblCode);
		        	        	layoutRowThree.addView(lblGap);
		        	        layoutRowThree.addView(lblDescription);
		        	    	} catch(Exception e) { 
		        	    		
		        	    		// Do Nothing
		        	    	}
		        	
		        	LinearLayout layoutRowFour = activity.createLayout(
		        			LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0,
			    	    Color.TRANSPARENT, 0, false);	
		        	    	
			        	lblCode =  activity.createTextView("2W-P-(OH):",
								(int) (MainActivity.getScreenWidth() * .1), LinearLayout.LayoutParams.MATCH_PARENT,
								Gravity.CENTER_VERTICAL | Gravity.RIGHT, Color.BLACK, Typeface.NORMAL, false);
						
						lblGap =  activity.createTextView(null,
								(int) (MainActivity.getScreenWidth() * .01), LinearLayout.LayoutParams.MATCH_PARENT,
								Gravity.NO_GRAVITY, Color.BLACK, android.graphics.Typeface.NORMAL, false);

				    	// The two primary-hand codes differ only in whether the off-hand weapon is
				    	// heavy or light, as their descriptions state.
				    	lblDescription =  activity.createTextView("2 weapons, primary hand (off hand weapon is heavy)",
								LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,
								Gravity.NO_GRAVITY, Color.BLACK, android.graphics.Typeface.NORMAL, false);

							try {
								layoutRowFour.addView(lblCode);
					        	layoutRowFour.addView(lblGap);
					        layoutRowFour.addView(lblDescription);
					    	} catch(Exception e) { 
					    		
					    		// Do Nothing
					    	}
						
					LinearLayout layoutRowFive = activity.createLayout(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0,
						Color.TRANSPARENT, 0, false);
						
					lblCode =  activity.createTextView("2W-P-(OL):",
						(int) (MainActivity.getScreenWidth() * .1), LinearLayout.LayoutParams.MATCH_PARENT,
						Gravity.CENTER_VERTICAL | Gravity.RIGHT, Color.BLACK, Typeface.NORMAL, false);
						
					lblGap =  activity.createTextView(null,
						(int) (MainActivity.getScreenWidth() * .01), LinearLayout.LayoutParams.MATCH_PARENT,
						Gravity.NO_GRAVITY, Color.BLACK, android.graphics.Typeface.NORMAL, false);
					
					lblDescription =  activity.createTextView("2 weapons, primary hand (off hand weapon is light)",
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,
						Gravity.NO_GRAVITY, Color.BLACK, android.graphics.Typeface.NORMAL, false);

					try {
						layoutRowFive.addView(lblCode);
					    layoutRowFive.addView(lblGap);
					    layoutRowFive.addView(lblDescription);
					} catch(Exception e) { 
					    		
						// Do Nothing
					}
				    
				    LinearLayout layoutRowSix = activity.createLayout(
				    	LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0,
				    		Color.TRANSPARENT, 0, false);	
					    
					lblCode =  activity.createTextView("2W-OH:",
						(int) (MainActivity.getScreenWidth() * .1), LinearLayout.LayoutParams.MATCH_PARENT,
						Gravity.CENTER_VERTICAL | Gravity.RIGHT, Color.BLACK, Typeface.NORMAL, false);
					    
					lblGap =  activity.createTextView(null,
						(int) (MainActivity.getScreenWidth() * .01), LinearLayout.LayoutParams.MATCH_PARENT,
						Gravity.NO_GRAVITY, Color.BLACK, android.graphics.Typeface.NORMAL, false);
					    	
					lblDescription =  activity.createTextView("2 weapons, off hand",
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,
						Gravity.NO_GRAVITY, Color.BLACK, android.graphics.Typeface.NORMAL, false);

						try {
							layoutRowSix.addView(lblCode);
								layoutRowSix.addView(lblGap);
							layoutRowSix.addView(lblDescription);
						} catch(Exception e) { 
								
							// Do Nothing
						}
						
						// Padding is in pixels, so this inset does not scale with screen density.
						layout.setPadding(5, 5, 5, 5);
    	
    	// Rows are added top to bottom. If one addView throws, the rows after it are left out.
    	try {
    		layout.addView(layoutRow);
    		layout.addView(layoutRowTwo);
		    layout.addView(layoutRowThree);
		    layout.addView(layoutRowFour);
		    layout.addView(layoutRowFive);
		    layout.addView(layoutRowSix);
    	} catch (Exception e) {
    		
    		// do nothing
    	}
    	
		// The content gets MATCH_PARENT width and WRAP_CONTENT height, so the dialog grows to fit
		// the six rows.
		try {
			dialog.setContentView(layout, new LinearLayout.LayoutParams(
              LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		} catch (Exception e) {
			
			// Empty
		}
		// show is outside any try block, so a failure here reaches the caller of onClick.
		dialog.show();
		
	}

}

/*
 * Imports characters from a buffered portfolio on a background thread. onPreExecute locks
 * orientation and shows a progress dialog. doInBackground passes the chosen label to runImport,
 * which imports every name in NavigationDrawerFragment.characterNames or just the one named
 * character; each import parses a stored stat block and appends the results to
 * MainActivity.currentState.listOfCharacters. onPostExecute closes the progress dialog. It then
 * either picks a drawer position and returns to the main activity, or shows a failure dialog whose
 * dismissal does the same.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnotia.apps.pcgencharactersheet.Menu.CharacterStats;
import com.jalnotia.apps.pcgencharactersheet.Menu.EntityReplacingStream;
import com.jalnotia.apps.pcgencharactersheet.parser.PortfolioParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class PortfolioImportTask2 extends AsyncTask<String, String, Boolean>
{
    /**
     * Created in onPreExecute and dismissed in finishImport, so it is null until the task is
     * executed.
     */
    ProgressDialog progressDialog;
    
    final RetrieveContentsWithProgressDialogActivity activity;
    
    public PortfolioImportTask2(RetrieveContentsWithProgressDialogActivity activity)
    {
    	this.activity = activity;
    }
    
    /**
     * Maps the display name to a file name, then to its buffered stat block. Returns true only if
     * parseSucceeded is true after parsing.
     */
    private boolean importCharacter(String characterName)
    {
		String selectedChar = NavigationDrawerFragment.characterFileNames.get(characterName);
		publishProgress(String.format("Processing %s", characterName));

        // Cleared before each parse so that a true value left from an earlier character cannot
        // count as this one's success. Success is judged by this flag, not by tempArray.
        MainActivity.parseSucceeded = false;
		
		// toByteArray copies the buffer, so the stored stream can be read again by a later import
		// of the same character.
		InputStream newInput = new ByteArrayInputStream(((ByteArrayOutputStream) NavigationDrawerFragment.statBlockStreams.get(selectedChar)).toByteArray()) ;
		List<CharacterStats>tempArray = new ArrayList<CharacterStats>();
		
		try
		{		
			// Wraps the input in EntityReplacingStream with "&mdash;" and "-". Any exception is
			// swallowed and leaves tempArray as the empty list.
			tempArray = PortfolioParser.parse(new EntityReplacingStream(newInput, "&mdash;", "-"));
		}
		catch (Exception e)
		{
		    // do nothing	
		}			
	
		if (MainActivity.parseSucceeded) {
            try
            {
                    // If the first character is the demo one, it is removed and the drawer count
                    // is reset to 0. The selected position then lands on the first imported
                    // character. Any exception here is ignored.
                    if (MainActivity.currentState.listOfCharacters.get(0).name.equalsIgnoreCase("Rayth Wolfrunner (Demo)"))
                    {
                          MainActivity.currentState.listOfCharacters.remove(0);
                          NavigationDrawerFragment.setCharacterCount(0);
                    }
            }
            catch (Exception e)
            {
                  //if it didn't work then nevermind	        
            }
              
            for (CharacterStats tempChar:tempArray)
            {
            	MainActivity.currentState.listOfCharacters.add(tempChar);                  
            }
              
            MainActivity.isSheetLoaded = true;
            MainActivity.setPageIndex(0);
            return true;  			
		}
        else return false;  		
    }
    
	/**
	 * Returns false as soon as one character fails. With names A, B and C where B fails, A stays
	 * added, false is returned and C is never tried. The label match ignores case.
	 */
	protected Boolean runImport(String... params) {
		String selection = params[0];

		if (selection.equalsIgnoreCase("import all characters"))
		{
				for (String character:NavigationDrawerFragment.characterNames)
				{
					boolean result = importCharacter(character);
					if (!result) 
					{
						return false;
					}
				}
				
				return true;
		}
		else
		{
			if (!importCharacter(selection))
			{
				return false;
			}
			
			return true;
		}		
	}
    
    protected void finishImport(Boolean result) {
		// Runs on the UI thread after doInBackground, so the progress dialog made in onPreExecute
		// exists here.
		progressDialog.dismiss();
		if (result)
		{
			// One loaded character selects position 0. Otherwise the count saved before the import
			// points at the first newly added character.
			if (MainActivity.currentState.listOfCharacters.size() == 1) 
				NavigationDrawerFragment.selectedPosition = 0;
			else NavigationDrawerFragment.selectedPosition = NavigationDrawerFragment.getCharacterCount();    			
			
			try {
				activity.finish();
				activity.returnToMainActivity();
			} catch (Exception e) {
				// do nothing
			}
		}
		else
		{		
			Dialog dialog = new Dialog(activity);
			dialog.setTitle("Failed to import portfolio");
			dialog.setCanceledOnTouchOutside(true);
			TextView box = activity.createTextView("Issues encountered loading characters from portfolio.\r\n\r\nPlease ensure that this is a Pathfinder Hero Lab portfolio.\r\n\r\nTouch outside this dialog to refresh the app in case any characters did manage to load.", LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER, Color.BLACK, 0, false);
			// Dismissing this dialog still returns to the main activity through
			// PortfolioImportDismissListener, so characters added before the failure are shown.
			dialog.setOnDismissListener(new PortfolioImportDismissListener(this));
			box.setPadding(5, 5, 5, 5);
			try {
				dialog.addContentView(box, new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				dialog.show();
			} catch (Exception ignore) {
				
			}
		}
	}
    
    /**
     * Puts the newest progress text, such as "Processing <name>", into the progress dialog; only
     * progress[0] is used.
     */
    protected void showProgress(String... progress) {
    	super.onProgressUpdate(progress);
    	progressDialog.setMessage(progress[0]);
    }

    @Override
    protected Boolean doInBackground(String... params) {
    	return runImport(params);
    }

    @Override
	protected void onPostExecute(Boolean result) {
		finishImport(result);
	}
    
    @Override
	protected void onPreExecute() {
		// Orientation is locked before the progress dialog is shown.
		activity.lockOrientation();
		progressDialog = new ProgressDialog(activity);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMessage("Loading Portfolio...");	
		progressDialog.show();
	}

    @Override
	protected void onProgressUpdate(String... progress) {
		showProgress(progress);
	}
}

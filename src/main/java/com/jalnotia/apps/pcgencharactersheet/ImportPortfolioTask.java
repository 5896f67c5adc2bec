/*
 * Imports characters from a stored portfolio on a background thread and then reloads the app.
 * onPreExecute locks rotation and shows a progress dialog. doInBackground passes the names to
 * importTargets, which parses each character's stored bytes through importCharacter and appends
 * the results to the shared character list. Progress messages reach the dialog through
 * onProgressUpdate and updateProgress. onPostExecute hands the Boolean to showResult, which
 * restarts the activity on success or shows an error dialog whose dismissal also restarts it.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.Gravity;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.jalnotia.apps.pcgencharactersheet.Menu.CharacterStats;
import com.jalnotia.apps.pcgencharactersheet.Menu.EntityReplacingStream;
import com.jalnotia.apps.pcgencharactersheet.parser.PortfolioParser;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

public class ImportPortfolioTask extends AsyncTask 
{
   	final NavigationDrawerFragment fragment;
	
	public ImportPortfolioTask(NavigationDrawerFragment fragment) 
	{
		super();
		this.fragment = fragment;
	}

	/**
	 * Created in onPreExecute and used by updateProgress and showResult, so both of those must run
	 * after it.
	 */
	ProgressDialog progressDialog;

	/**
	 * Looks up the file for a display name, reads a fresh input stream over its stored bytes and
	 * parses it; returns the parser's success flag rather than relying on an exception.
	 */
	private boolean importCharacter(String nameToImport)
   	{
   		String filename = NavigationDrawerFragment.characterFileNames.get(nameToImport);
   		
   		publishProgress(new String[] { String.format("Processing %s", nameToImport) });
   		
   		// the parser sets this flag when it has read the portfolio
   		MainActivity.parseSucceeded = false;
   		
   		ByteArrayInputStream in = new ByteArrayInputStream(NavigationDrawerFragment.statBlockStreams.get(filename).toByteArray());
   		
   		List<CharacterStats> characterList = new ArrayList<CharacterStats>();
   		
		try
		{
			// Every "&mdash;" in the input is replaced with "-" before parsing. Parse exceptions
			// are swallowed, so success depends only on the flag checked below.
			characterList = PortfolioParser.parse(new EntityReplacingStream(in, "&mdash;", "-"));
		}
		catch (Exception e){}
		
		if (MainActivity.parseSucceeded) // successfully loaded
		{
			try
			{
				// On an empty list get(0) throws and the catch skips this step. When the first
				// entry carries the fixed demo name, it is removed and the saved count drops to 0,
				// so the selection later starts at the first imported character.
				if (MainActivity.currentState.listOfCharacters.get(0).name.equalsIgnoreCase("Rayth Wolfrunner (Demo)"))
				{
					MainActivity.currentState.listOfCharacters.remove(0);
					NavigationDrawerFragment.setCharacterCount(0);
				}
			}
			catch (Exception e){}
			
			for (CharacterStats stats : characterList)
			{
				MainActivity.currentState.listOfCharacters.add(stats);
			}
			
			MainActivity.isSheetLoaded = true;
			MainActivity.setPageIndex(0);
			
			return true;
		}
		else
		{
			return false;
		}
   	}

	/**
	 * For the "import all characters" choice, each stored name is imported in turn. The first
	 * failure returns false and leaves the characters already added in the list. Any other text is
	 * imported as a single name.
	 */
	protected Boolean importTargets(String... nameToImport)
   	{
   		String characterName = nameToImport[0];
   		
   		if (characterName.equalsIgnoreCase("import all characters"))
   		{
   			for (String storedCharacterName : NavigationDrawerFragment.characterNames)
   			{
   				if (!importCharacter(storedCharacterName))
   				{
   					return false;
   				}
   			}
   			
   			return true;
   		}
   		else
   		{
   			boolean success = importCharacter(characterName);
   			
   			if (!success)
   			{
   				return false;
   			}
   			
   			return true;
   		}
   	}

	/**
	 * On success the selection points at the first new character. With 3 characters before the
	 * import the saved count is 3, so position 3, the first appended entry, is chosen. A list of
	 * one selects 0.
	 */
	protected void showResult(Boolean result) 
	{
		this.progressDialog.dismiss();
		
		if (result)
		{
			if (MainActivity.currentState.listOfCharacters.size() == 1)
			{
				NavigationDrawerFragment.selectedPosition = 0;
			}
			else
			{
				NavigationDrawerFragment.selectedPosition = NavigationDrawerFragment.getCharacterCount();
			}
			
			try
			{
				this.fragment.restartActivity();
			}
			catch (Exception e){}
		}
		else
		{	
			Dialog errorDialog = new Dialog(this.fragment.getActivity());
			errorDialog.setTitle("Failed to import portfolio");
			
			errorDialog.setCanceledOnTouchOutside(true);
			
			String message = "Issues encountered loading characters from portfolio.\r\n\r\n" +
					"Please ensure that this is a Pathfinder Hero Lab portfolio.\r\n\r\n" +
					"Touch outside this dialog to refresh the app in case any characters did manage to load.";
			
			TextView messageTextbox = this.fragment.createTextView(message, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 
					Gravity.CENTER, Color.BLACK, 0, false);
			
			// Dismissing the error dialog also restarts the activity, so any characters added
			// before the failure appear.
			errorDialog.setOnDismissListener(new ReloadOnDismissListener(this));
			
			messageTextbox.setPadding(5, 5, 5, 5);
			
			try
			{
				errorDialog.addContentView(messageTextbox, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				errorDialog.show();
			}
			catch (Exception e){}
		}
	}

	protected void updateProgress(String... ambilerUpdates) 
	{
		super.onProgressUpdate(ambilerUpdates);
		
		this.progressDialog.setMessage(ambilerUpdates[0]);
	}

	@Override
	protected void onPreExecute() 
	{
		this.fragment.lockOrientationToRotation();
		
        this.progressDialog = new ProgressDialog(this.fragment.getActivity());
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.progressDialog.setMessage("Loading Portfolio...");
        this.progressDialog.show();
	}
	
	@Override
	protected Object doInBackground(Object... params) 
	{
		return importTargets((String[])params);
	}

	@Override
	protected void onPostExecute(Object result) 
	{
		showResult((Boolean)result);
	}

	@Override
	protected void onProgressUpdate(Object... values) 
	{
		updateProgress((String[])values);
	}
}

/*
 * Downloads a zip or XML file picked on Drive while showing a progress bar, and unpacks a stat
 * block archive into NavigationDrawerFragment's static collections. onCreate prepares the progress
 * bar; each time the Drive client connects, onConnected either opens the Drive file picker or,
 * when onActivityResult has already stored a picked file's id, calls downloadFromDrive. The
 * download reports progress through DownloadProgressListener and delivers the opened contents to
 * DriveContentsCallback. readStatBlocksZip takes an archive stream, then either shows a dialog to
 * choose which character to import or starts PortfolioImportTask2 directly, building its views
 * with scaleFontSize, createLayout and createTextView.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalnotia.apps.herolabcharactersheetlite.R;
import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveFile;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * An activity to retrieve a file from Google Drive, showing a progress bar while
 * the download proceeds.
 */
public class RetrieveContentsWithProgressDialogActivity extends BaseDriveActivity {

	/**
	 * Result callback handed to openContents in downloadFromDrive; it is built with this activity
	 * and receives the opened file contents once the asynchronous Drive request finishes.
	 */
	private com.google.android.gms.common.api.ResultCallback<com.google.android.gms.drive.DriveApi.ContentsResult> connectionListener = new DriveContentsCallback(this);
	/**
	 * Assigned in onCreate with a maximum of 100 and reset to 0 before each download, so onCreate
	 * must have run before downloadFromDrive is called.
	 */
	ProgressBar progressBar;

	/**
	 * Id of the file picked in the Drive picker. onActivityResult sets it, onConnected checks it
	 * to choose between downloading and picking, and downloadFromDrive clears it once the request
	 * is queued.
	 */
	private DriveId driveId;
	
	/**
	 * Picks a text size from three MainActivity flags: dice roller open, ads enabled and compact
	 * combat text. A nonzero size is multiplied by a factor for that combination and floored,
	 * while 0 selects a fixed default. For example 20 with all three flags false gives floor(24.0)
	 * = 24, and with the dice roller open and compact text off gives floor(15.0) = 15. The eight
	 * branches cover every combination of the three booleans.
	 */
	private float scaleFontSize(float fontSize)
	{
		// Kept as the result when fontSize is 0 in the two branches with the dice roller closed
		// and compact text off, since those branches have no else.
		float scaledFontSize = 15;
		
		if (MainActivity.diceRollerOpen == false && MainActivity.adsEnabled2 == false && MainActivity.compactCombatText == false)
		{
			if (fontSize != 0)
			{
				scaledFontSize = ((float)Math.floor(fontSize*1.2));
			}
		}
		
		else if (MainActivity.diceRollerOpen == false && MainActivity.adsEnabled2 == false && MainActivity.compactCombatText == true)
		{
			// Compact text without ads shrinks to 80%, e.g. 12 gives floor(9.6) = 9; a size of 0
			// gives 11.
			if (fontSize != 0)
			{
				scaledFontSize = ((float)Math.floor(fontSize*0.8));
			}
			else
			{
				scaledFontSize = 11;
			}
		}
		
		else if (MainActivity.diceRollerOpen == false && MainActivity.adsEnabled2 == true && MainActivity.compactCombatText == true)
		{
			// Compact text with ads shrinks to 90%, e.g. 12 gives floor(10.8) = 10; a size of 0
			// gives 11.
			if (fontSize != 0)
			{
				scaledFontSize = ((float)Math.floor(fontSize*0.9));
			}
			else
			{
				scaledFontSize = 11;
			}
		}
		
		else if (MainActivity.diceRollerOpen == false && MainActivity.adsEnabled2 == true && MainActivity.compactCombatText == false)
		{
			if (fontSize != 0)
			{
				scaledFontSize = ((float)Math.floor(fontSize*1.2));
			}
		}
				
		else if (MainActivity.diceRollerOpen == true && MainActivity.adsEnabled2 == true && MainActivity.compactCombatText == true)
		{
			// With the dice roller open and compact text on, a nonzero size is kept as is, whether
			// ads are on or off; a size of 0 gives 12.
			if (fontSize != 0)
			{
				scaledFontSize = ((float)Math.floor(fontSize*1.0));  
			}
			else
			{
				scaledFontSize = 12;
			}
		}
		
		else if (MainActivity.diceRollerOpen == true && MainActivity.adsEnabled2 == false && MainActivity.compactCombatText == true)
		{
			if (fontSize != 0)
			{
				scaledFontSize = ((float)Math.floor(fontSize*1.0));
			}
			else
			{
				scaledFontSize = 12;
			}
		}
		
		else if (MainActivity.diceRollerOpen == true && MainActivity.adsEnabled2 == true && MainActivity.compactCombatText == false)
		{
			// With the dice roller open and compact text off, sizes shrink to 75%, e.g. 12 gives
			// 9; a size of 0 gives 10.
			if (fontSize != 0)
			{
				scaledFontSize = ((float)Math.floor(fontSize*0.75));  
			}
			else
			{
				scaledFontSize = 10;
			}
		}
		
		else if (MainActivity.diceRollerOpen == true && MainActivity.adsEnabled2 == false && MainActivity.compactCombatText == false)
		{
			if (fontSize != 0)
			{
				scaledFontSize = ((float)Math.floor(fontSize*0.75));
			}
			else
			{
				scaledFontSize = 10;
			}
		}
		
		return scaledFontSize;
	}
	
	//method to create layouts
	@SuppressWarnings("ResourceType")
	private LinearLayout createLayout(
	int screenWidth, int screenHeight, int layoutOrientation, int layoutChildPosition, int layoutBackgroundColor, boolean setEmbossBackground)
	{
		//creates new layout
		LinearLayout newLayout = new LinearLayout(RetrieveContentsWithProgressDialogActivity.this);
		
		// Each setting is applied only when it is nonzero or true, so 0 means keep the
		// LinearLayout default. Width and height are set only when both are nonzero; MATCH_PARENT
		// (-1) and WRAP_CONTENT (-2) pass this check. Color.TRANSPARENT is 0, so passing it leaves
		// the background untouched.
		try
		{
			//if params passed
			if (screenWidth != 0 && screenHeight != 0)
			{
				newLayout.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, screenHeight));
			}
			
			//if orientation is set
			if (layoutOrientation != 0)
			{
				// LinearLayout.HORIZONTAL is 0 and so is never set here, but it is already the
				// layout's default.
				newLayout.setOrientation(layoutOrientation);
			}
			
			//if child view gravity is set
			if (layoutChildPosition != 0)
			{
				// Gravity.NO_GRAVITY is 0, so passing it skips this call.
				newLayout.setGravity(layoutChildPosition);
			}
			
			//if color is set
			if(layoutBackgroundColor != 0)
			{
				newLayout.setBackgroundColor(layoutBackgroundColor);
			}
			
			//set layout background to emboss
			if (setEmbossBackground == true)
			{
				// Applied after the color, so when both are given the drawable replaces the plain
				// background color.
				newLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.back));
			}
		}
		
		catch(Exception e){}
		
		//return the completed layout
		return newLayout;
	}
	
	/**
	 * Builds a TextView with the same convention as createLayout: null text, a 0 width or height,
	 * 0 gravity and 0 color all keep the defaults. The text size always goes through
	 * scaleFontSize, so a size of 0 yields that method's mode-dependent default of 10 to 15.
	 */
	final TextView createTextView(String text, int width, int height, int textGravity, int textColor, int textSize, boolean setEmbossBackground)
	{
		//creates new text view
		TextView newTextView = new TextView(RetrieveContentsWithProgressDialogActivity.this);
		
		try
		{
			if (text != null)
			{
				newTextView.setText(text);
			}
			
			// Layout params are only set when both dimensions are nonzero; a single 0 leaves both
			// unset.
			if (width != 0 && height != 0)
			{
				newTextView.setLayoutParams(new LinearLayout.LayoutParams(width, height));
			}
			
			if (textGravity != 0)
			{
				newTextView.setGravity(textGravity);
			}
			
			if (textColor != 0)
			{
				newTextView.setTextColor(textColor);
			}
			
			//scale text
			newTextView.setTextSize(this.scaleFontSize(textSize));
			
			//set layout background to emboss
			if (setEmbossBackground == true)
			{
				newTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.back));
			}
		}
		
		catch(Exception e){}
		
		//return the completed text view
		return newTextView;
	}

    /**
     * Reads every zip entry fully into memory. Only entries whose lower-cased path contains
     * "statblocks_xml/" and ends in an ".xml" name after the first '/' are registered in
     * NavigationDrawerFragment's static collections. The name
     * is cut starting at the first '/' in the whole path, so the folder is expected at the top of
     * the archive. For example, "statblocks_xml/3_Some_Hero.xml" gives "/3_Some_Hero", then
     * "Some_Hero", then "Some Hero".
     */
    void readStatBlocksZip(InputStream stream)
    {
        //try to load the file
        int numberOfCharactersToImport = 0;

        // An exception from opening the stream or a runtime error lands in the outer catch, after
        // which the import logic below still runs on whatever entries were already stored.
        try
        {
            // Bytes copied per read call while draining one entry.
            final int bufferSize = 1024;

            // Reading through ZipInputStream moves entry by entry; each read returns only the
            // bytes of the current entry.
            ZipInputStream portfolio = new ZipInputStream(new BufferedInputStream(stream));

            try
            {
                //read the streams
                while (true)
                {
                    //read the entries of the stat block zip
                    ZipEntry entry = portfolio.getNextEntry();

                    // getNextEntry returns null once the archive has no more entries.
                    if (entry == null) {break;}

                    // A fresh buffer per entry is needed because each one is stored in
                    // statBlockStreams and must keep only that entry's bytes.
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    byte buffer[] = new byte[bufferSize];
                    int count;

                    // read returns -1 at the end of the current entry, not the whole archive, so
                    // the outer loop moves to the next entry.
                    while (true)
                    {
                        count = portfolio.read(buffer);

                        if (count == -1) {break;}

                        baos.write(buffer, 0, count);
                    }

                    // Every entry is read fully before its name is checked, so non-matching
                    // entries are read and then dropped.
                    String fileName = entry.getName();

                    //make sure path is right
                    if (fileName.toLowerCase().contains("statblocks_xml/") && fileName.lastIndexOf(".xml") > fileName.indexOf("/"))
                    {
                        //get index of number block
                        String numberBits = fileName.substring(fileName.indexOf("/"), fileName.lastIndexOf(".xml"));
                        // If the part after the slash has no underscore, indexOf gives -1 and
                        // substring(0) keeps the whole text, e.g. "/Hero" stays "/Hero". A later
                        // entry with the same character name replaces the earlier file name in
                        // characterFileNames.
                        String characterName = numberBits.substring(numberBits.indexOf("_") + 1).replace("_", " ");

                        //add filename, stream pair
                        NavigationDrawerFragment.statBlockStreams.put(fileName, baos);
                        NavigationDrawerFragment.characterFileNames.put(characterName, fileName);//character names and filenames
                        NavigationDrawerFragment.characterNames.add(characterName);//name list for save dialog
                    }
                }
            }
            catch(IOException ex)
            {
                // A read error stops the loop; entries already stored in the static collections
                // stay there.
                ex.printStackTrace();
            }
            finally
            {
                try
                {
                    // Closing the ZipInputStream also closes the buffered stream and the stream
                    // passed in.
                    portfolio.close();
                }
                catch(IOException ex)
                {
                    ex.printStackTrace();
                }
            }
        }
        catch(Exception ex)
        {
            // Failures are printed and execution continues to the character count check.
            ex.printStackTrace();
        }

        //check how many characters were read
        numberOfCharactersToImport = NavigationDrawerFragment.statBlockStreams.size();

        //if this archive contains more than one character
        if (numberOfCharactersToImport > 1)
        {
            //make dialog
            final Dialog getPortfolioCharacterDialog = new Dialog(this);
            // The count above is the size of the whole static statBlockStreams map, not only this
            // archive's entries; with two or more, the user chooses in this dialog.
            getPortfolioCharacterDialog.setTitle("Select character to import");

            //create linear layout
            LinearLayout getPortfolioCharacterLinearLayout = createLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.VERTICAL, Gravity.NO_GRAVITY, Color.TRANSPARENT, false);

            //create list layout and button
            final RadioGroup characterAbilitiesLayout = new RadioGroup(this);

            ////////////////counter
            //counter radio button
            RadioButton allCharactersButton = new RadioButton(this);
            // Added first, so it is child 0 and is the button checked by default; its text matches
            // the argument given to PortfolioImportTask2 in the single-character path.
            allCharactersButton.setText("Import all characters");

            try
            {
                characterAbilitiesLayout.addView(allCharactersButton);
            }
            catch(Exception e){}

            ////////////////list radio buttons
            Iterator iterator = NavigationDrawerFragment.characterFileNames.entrySet().iterator();

            // One radio button per character name key; the order follows the map's iteration
            // order.
            while(iterator.hasNext())
            {
                Map.Entry pair = (Map.Entry)iterator.next();
                RadioButton characterRadioButton = new RadioButton(this);
                // The button text is the character name, the key of characterFileNames.
                characterRadioButton.setText((CharSequence)pair.getKey());

                try
                {
                    characterAbilitiesLayout.addView(characterRadioButton);
                }
                catch(Exception e){}
            }

            //check first button
            final RadioButton firstCharacterButton = (RadioButton)characterAbilitiesLayout.getChildAt(0);
            // check works by id; RadioGroup gives a child added without an id its own id, so getId
            // is usable here.
            characterAbilitiesLayout.check(firstCharacterButton.getId());

            getPortfolioCharacterLinearLayout.addView(characterAbilitiesLayout);//add to dialog layout

            //create and add button
            Button importPortfolioCharacter = new Button(this);
            importPortfolioCharacter.setText("Import character");
            importPortfolioCharacter.setTextColor(Color.WHITE);
            // Sized through scaleFontSize, so 20 becomes 24, 18, 15 or another value depending on
            // the mode flags.
            importPortfolioCharacter.setTextSize(scaleFontSize(20));
            importPortfolioCharacter.setBackgroundColor(MainActivity.getAccentColor());
            // The listener receives the radio group and the dialog, so the checked button and the
            // dialog are available when the import button is pressed.
            importPortfolioCharacter.setOnClickListener(new PortfolioChoiceClickListener(this, characterAbilitiesLayout, getPortfolioCharacterDialog));
            getPortfolioCharacterLinearLayout.addView(importPortfolioCharacter);//add to dialog layout

            // Padding in pixels around the list and button.
            getPortfolioCharacterLinearLayout.setPadding(10,10,10,10);

            //create scrollview
            ScrollView getPortfolioCharacterScrollView = new ScrollView(this);
            // ScrollView holds a single child, so the list and button go in via the wrapping
            // layout and long lists can scroll.
            getPortfolioCharacterScrollView.addView(getPortfolioCharacterLinearLayout);

            //dismiss prompt on outside touch
            getPortfolioCharacterDialog.setCanceledOnTouchOutside(true);

            //add scrollview to dialog
            getPortfolioCharacterDialog.addContentView(getPortfolioCharacterScrollView,
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            // The dialog is shown without a cancel button; touching outside dismisses it.
            getPortfolioCharacterDialog.show();
        }
        //if this portfolio contains one character or none
        else
        {
            // With one stored stream or none no choice is offered: the character count is set from
            // listOfCharacters and the import task runs with the same text as the "all characters"
            // radio button.
            NavigationDrawerFragment.setCharacterCount(MainActivity.currentState.listOfCharacters.size());

            try
            {
                //try to load character
                new PortfolioImportTask2(this).execute("Import all characters");
            }

            catch(Exception e){}
        }
    }

    /**
     * Precondition: driveId must be non-null, which onConnected checks before calling. The file is
     * opened read-only; DownloadProgressListener receives progress updates and connectionListener
     * receives the opened contents asynchronously.
     */
    private void downloadFromDrive() {
        // Resets the bar so a second download starts from empty.
        progressBar.setProgress(0);
        DownloadProgressListener progressListener = new DownloadProgressListener(this);

        //open the file read-only and read its contents
        Drive.DriveApi.getFile(getGoogleApiClient(), driveId).openContents(getGoogleApiClient(), DriveFile.MODE_READ_ONLY, progressListener).setResultCallback(connectionListener);

        // Cleared after the request has taken the id, so the next onConnected shows the picker
        // instead of downloading the same file again.
        driveId = null;
    }

	/**
	 * Locks the screen to its current rotation. It first infers the device's natural orientation:
	 * a 0 or 180 rotation that is taller than wide, or a 90 or 270 rotation that is wider than
	 * tall, means a naturally portrait device; a square display falls into the landscape branch.
	 * && binds tighter than ||, so the condition groups as two alternatives.
	 */
	final void lockOrientation()
	{
		int rotation = getWindowManager().getDefaultDisplay().getRotation();

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		int width = dm.widthPixels;
		int height = dm.heightPixels;
		// if the device's natural orientation is portrait:
		if ((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) && height > width || (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) && width > height) 
		{

			// Natural portrait: 0 maps to portrait, 90 to landscape, 180 to reverse portrait and
			// 270 to reverse landscape.
			if (rotation == Surface.ROTATION_0)
			{
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);                   
			}
			else if (rotation == Surface.ROTATION_90)
			{
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);                   
			}

			else if (rotation == Surface.ROTATION_180)
			{
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);                   
			}

			else if (rotation == Surface.ROTATION_270)
			{
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);                   
			}

		}
		// if the device's natural orientation is landscape or if the device is square:
		else {

			// Natural landscape: 0 maps to landscape, 90 to reverse portrait, 180 to reverse
			// landscape and 270 to portrait, e.g. a landscape tablet turned to 270 stays in
			// portrait.
			if (rotation == Surface.ROTATION_0)
			{
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);                   
			}
			else if (rotation == Surface.ROTATION_90)
			{
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);                   
			}

			else if (rotation == Surface.ROTATION_180)
			{
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);                   
			}

			else if (rotation == Surface.ROTATION_270)
			{
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);     
			}

		}
	}

    /**
     * Brings MainActivity forward; FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an
     * existing MainActivity in the task instead of stacking a new one on them.
     */
    final void returnToMainActivity()
	{
		// overridePendingTransition must come right after startActivity to affect that transition;
		// an exception skips both silently.
		try
		{
			Intent intent = new Intent(getBaseContext(), MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//flag tells activity to clear anything on top of it
			startActivity(intent);
			
			//removes transition animation
			overridePendingTransition(0, 0);
		}
		
		catch(Exception e){}
	}

	/**
	 * Runs on every successful connection of the Drive client, so it both finishes a pending pick
	 * and starts a new one.
	 */
	@Override
	public void onConnected(Bundle connectionHint) {
		super.onConnected(connectionHint);

        //a file was already picked: download it
        if (driveId != null)
        {
            downloadFromDrive();
        }
        //otherwise let the user pick a file on drive
        else
        {
            // Compact mode asks the picker for zip or generic binary files; otherwise only XML
            // files are offered.
            if(MainActivity.compactMode == true)
            {
                IntentSender intentSender = Drive.DriveApi.newOpenFileActivityBuilder()
                        .setMimeType(new String[] { "application/x-zip", "application/octet-stream"})
                        .build(getGoogleApiClient());
                
                try
                {
                    // Request code 1 is the one onActivityResult checks to accept the picked file.
                    startIntentSenderForResult(intentSender, 1, null, 0, 0, 0);
                }

                catch (IntentSender.SendIntentException e)
                {
                    Log.w("RetrieveFileWithProgressDialogActivity", "Unable to send intent", e);
                }
            }

            else
            {
                IntentSender intentSender = Drive.DriveApi.newOpenFileActivityBuilder()
                        .setMimeType(new String[] { "text/xml" })
                        .build(getGoogleApiClient());

                try
                {
                    // Same request code as the compact branch, so both pickers return through the
                    // same path.
                    startIntentSenderForResult(intentSender, 1, null, 0, 0, 0);
                }

                catch (IntentSender.SendIntentException e)
                {
                    Log.w("RetrieveFileWithProgressDialogActivity", "Unable to send intent", e);
                }
            }
        }
    }

    /**
     * Only stores the picked id; downloadFromDrive runs from onConnected when it finds a non-null
     * id. Any other request code, or a cancelled picker, finishes the activity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 1 && resultCode == RESULT_OK) {

            // The picker returns the chosen file's DriveId under this extra key.
            DriveId driveId = data.getParcelableExtra(
                    "response_drive_id");
            this.driveId = driveId;

        } else {
            super.onActivityResult(requestCode, resultCode, data);
            finish();

        }
    }

    /**
     * Builds only the progress screen; picking and downloading start from onConnected.
     */
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_progress);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		// Progress values are on a 0 to 100 scale.
		progressBar.setMax(100);
		

	}
}

package com.jalnotia.apps.pcgencharactersheet;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalnotia.apps.pcgencharactersheet.Menu.ArmorTable;
import com.jalnotia.apps.pcgencharactersheet.Menu.CharacterStats;
import com.jalnotia.apps.pcgencharactersheet.Menu.ClassSpells;
import com.jalnotia.apps.pcgencharactersheet.Menu.CurrentState;
import com.jalnotia.apps.pcgencharactersheet.Menu.Spell;
import java.util.Iterator;

/**
 * The character data and display flags are static fields, so they are shared by every instance of
 * this activity.
 */
public class MainActivity extends Activity implements IndexCallback  {
	
	private LinearLayout rootLayout;
	ScrollView scrollView;
	
	private ArmorTable armourTable;
	private com.google.android.gms.ads.f adView;
	private com.google.android.gms.ads.g interstitialAd;
	private LinearLayout armourList;
	public static int screenWidth;
	public static boolean compactMode=false;
	static int lastRollResult = 0;
	public static int selectedIndex = 0;
	public static CharacterStats characterStats= new CharacterStats();
	public static boolean characterLoading=false;
	public static boolean isCompactLayout = false;
	public static boolean firstRun = false;
	public static boolean importInProgress = false;
	
	public static boolean adsEnabled2 = false;
	
	/**
	 * compactLayout changes widths and drops columns, while compactMode changes which rows and
	 * texts appear. This method tests each flag separately.
	 */
	public static boolean compactLayout=false;
	public static boolean isDiceSoundOn=false;
	public static boolean isRollHistoryShown=false;
	
	public static CurrentState currentState = new CurrentState();
	
	boolean flag=false;
	
	// Builds the spells page: spell slots, prepared spells, spellbook and known spells per class,
	// followed by the other spell sets.
	final View buildSpellsView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
	  {
	    // localView is returned as createContentView built it. The spell tree below goes into
	    // armourList, armourTable, scrollView and rootLayout instead.
	    View localView = createContentView(paramLayoutInflater, paramViewGroup, paramBundle);
	    int i;
	    
	    // This runs before any width is computed, so with compactLayout every getScreenWidth()
	    // fraction below is taken from the halved value. For example, 1080 becomes 540, and a 0.15
	    // name column becomes (int)(540 * 0.15) = 81.
	    if (compactLayout)
	    	setScreenWidth(getScreenWidth() / 2);
	    
	    // i is the size of charactersSpells including null entries. It is compared with l after
	    // each set and tested again before each other-spells set.
	    i = characterStats.charactersSpells.size();
	    
	    //quick check to see if any spells for display.
	    if (characterStats.charactersSpells.size() > 0 || characterStats.charactersSpellsOther.size() > 0) {
	    	//Check for main spells
		    if (characterStats.charactersSpells.size() > 0) 
		    {
		      // l counts the non-null sets handled so far, including the current one.
		      int l = 0;
		      Iterator localIterator = characterStats.charactersSpells.iterator();
		      
		      //Loop through each spell set to create the displays
		      while (localIterator.hasNext()) 
		      {
		        // Null entries are skipped but still counted in i, which changes the spacer rule
		        // at the end of the loop.
		        final ClassSpells currentClassSpells = (ClassSpells)localIterator.next();
		        if (currentClassSpells != null) 
		        {
		        	//Add the class spells name to the top of the spell display
			      l++;
			      LinearLayout classSpellsLayout = createLayout(-1, -2, 1, 0, 0, false);
			      LinearLayout spellSetLayout = createLayout(-1, -2, 1, 0, 0, false);
			      TextView spellSetNameText = createTextView(String.format("%s Spells", currentClassSpells.className), -1, (int)(getScreenWidth() * 0.05), 17, getAccentColor(), 0, false);
			      spellSetNameText.setBackgroundColor(-16777216); 
			      spellSetNameText.setPadding(0, 0, 0, 5);
			      
			      LinearLayout spellCountLayout = createLayout(0, 0, 0, 0, -16777216, false);
			      
			      // The Level, Known and Per Day rows pass identical size arguments per cell, 0.15
			      // for the label and 0.065 for each of the ten levels. Changing one row without
			      // the others breaks the column alignment.
			      TextView spellLevelTextHeader = createTextView("Level", (int)(getScreenWidth() * 0.15), -2, 1, -1, 0, false);
			      
			      TextView level0Text = createTextView("0", (int)(getScreenWidth() * 0.065), -2, 1, -1, 0, false);
			      TextView level1Text = createTextView("1", (int)(getScreenWidth() * 0.065), -2, 1, -1, 0, false);
			      TextView level2Text = createTextView("2", (int)(getScreenWidth() * 0.065), -2, 1, -1, 0, false);
			      TextView level3Text = createTextView("3", (int)(getScreenWidth() * 0.065), -2, 1, -1, 0, false);
			      TextView level4Text = createTextView("4", (int)(getScreenWidth() * 0.065), -2, 1, -1, 0, false);
			      TextView level5Text = createTextView("5", (int)(getScreenWidth() * 0.065), -2, 1, -1, 0, false);
			      TextView level6Text = createTextView("6", (int)(getScreenWidth() * 0.065), -2, 1, -1, 0, false);
			      TextView level7Text = createTextView("7", (int)(getScreenWidth() * 0.065), -2, 1, -1, 0, false);
			      TextView level8Text = createTextView("8", (int)(getScreenWidth() * 0.065), -2, 1, -1, 0, false);
			      TextView level9Text = createTextView("9", (int)(getScreenWidth() * 0.065), -2, 1, -1, 0, false);
			      
			      // addView failures are swallowed by this and every other empty catch in the
			      // method. A failed add leaves that container partly filled and the build carries
			      // on.
			      try
			      {
			        spellCountLayout.addView(spellLevelTextHeader);
			        spellCountLayout.addView(level0Text);
			        spellCountLayout.addView(level1Text);
			        spellCountLayout.addView(level2Text);
			        spellCountLayout.addView(level3Text);
			        spellCountLayout.addView(level4Text);
			        spellCountLayout.addView(level5Text);
			        spellCountLayout.addView(level6Text);
			        spellCountLayout.addView(level7Text);
			        spellCountLayout.addView(level8Text);
			        spellCountLayout.addView(level9Text);
			      }
			      catch (Exception localException2) {}
			      
			      //Populate the bottom portion of the layout, spells known.
			      LinearLayout spellsKnownLayout = createLayout(0, 0, 0, 0, 0, false);
			      
			      TextView knownText = createTextView("Known", (int)(getScreenWidth() * 0.15), -2, 1, -16777216, 0, false);
			      
			      TextView spellCount0 = createTextView(String.valueOf(currentClassSpells.level0spellsKnown), (int)(getScreenWidth() * 0.065), -2, 1, -16777216, 0, false);
			      TextView spellCount1 = createTextView(String.valueOf(currentClassSpells.level1spellsKnown), (int)(getScreenWidth() * 0.065), -2, 1, -16777216, 0, false);
			      TextView spellCount2 = createTextView(String.valueOf(currentClassSpells.level2spellsKnown), (int)(getScreenWidth() * 0.065), -2, 1, -16777216, 0, false);
			      TextView spellCount3 = createTextView(String.valueOf(currentClassSpells.level3spellsKnown), (int)(getScreenWidth() * 0.065), -2, 1, -16777216, 0, false);
			      TextView spellCount4 = createTextView(String.valueOf(currentClassSpells.level4spellsKnown), (int)(getScreenWidth() * 0.065), -2, 1, -16777216, 0, false);
			      TextView spellCount5 = createTextView(String.valueOf(currentClassSpells.level5spellsKnown), (int)(getScreenWidth() * 0.065), -2, 1, -16777216, 0, false);
			      TextView spellCount6 = createTextView(String.valueOf(currentClassSpells.level6spellsKnown), (int)(getScreenWidth() * 0.065), -2, 1, -16777216, 0, false);
			      TextView spellCount7 = createTextView(String.valueOf(currentClassSpells.level7spellsKnown), (int)(getScreenWidth() * 0.065), -2, 1, -16777216, 0, false);
			      TextView spellCount8 = createTextView(String.valueOf(currentClassSpells.level8spellsKnown), (int)(getScreenWidth() * 0.065), -2, 1, -16777216, 0, false);
			      TextView spellCount9 = createTextView(String.valueOf(currentClassSpells.level9spellsKnown), (int)(getScreenWidth() * 0.065), -2, 1, -16777216, 0, false);
			      
			      // In compactMode the Known row is built but left empty. The empty layout is
			      // still added to the header block.
			      if (!compactMode)
			      {
			        try
			        {
			          spellsKnownLayout.addView(knownText);
			          spellsKnownLayout.addView(spellCount0);
			          spellsKnownLayout.addView(spellCount1);
			          spellsKnownLayout.addView(spellCount2);
			          spellsKnownLayout.addView(spellCount3);
			          spellsKnownLayout.addView(spellCount4);
			          spellsKnownLayout.addView(spellCount5);
			          spellsKnownLayout.addView(spellCount6);
			          spellsKnownLayout.addView(spellCount7);
			          spellsKnownLayout.addView(spellCount8);
			          spellsKnownLayout.addView(spellCount9);
			        }
			        catch (Exception localException5) {}
			      }
			      
			      LinearLayout spellsPerDayLayout = createLayout(0, 0, 0, 0, 0, false);
			      
			      TextView spellCastedHeader = createTextView("Per Day", (int)(getScreenWidth() * 0.15), -2, 1, -16777216, 0, false);
			      TextView spellsLeftCount0 = createTextView(String.valueOf(currentClassSpells.level0spellsLeftPerDay), (int)(getScreenWidth() * 0.065), -2, 1, -16777216, 0, false);
			      TextView spellsLeftCount1 = createTextView(String.valueOf(currentClassSpells.level1spellsLeftPerDay), (int)(getScreenWidth() * 0.065), -2, 1, -16777216, 0, false);
			      TextView spellsLeftCount2 = createTextView(String.valueOf(currentClassSpells.level2spellsLeftPerDay), (int)(getScreenWidth() * 0.065), -2, 1, -16777216, 0, false);
			      TextView spellsLeftCount3 = createTextView(String.valueOf(currentClassSpells.level3spellsLeftPerDay), (int)(getScreenWidth() * 0.065), -2, 1, -16777216, 0, false);
			      TextView spellsLeftCount4 = createTextView(String.valueOf(currentClassSpells.level4spellsLeftPerDay), (int)(getScreenWidth() * 0.065), -2, 1, -16777216, 0, false);
			      TextView spellsLeftCount5 = createTextView(String.valueOf(currentClassSpells.level5spellsLeftPerDay), (int)(getScreenWidth() * 0.065), -2, 1, -16777216, 0, false);
			      TextView spellsLeftCount6 = createTextView(String.valueOf(currentClassSpells.level6spellsLeftPerDay), (int)(getScreenWidth() * 0.065), -2, 1, -16777216, 0, false);
			      TextView spellsLeftCount7 = createTextView(String.valueOf(currentClassSpells.level7spellsLeftPerDay), (int)(getScreenWidth() * 0.065), -2, 1, -16777216, 0, false);
			      TextView spellsLeftCount8 = createTextView(String.valueOf(currentClassSpells.level8spellsLeftPerDay), (int)(getScreenWidth() * 0.065), -2, 1, -16777216, 0, false);
			      TextView spellsLeftCount9 = createTextView(String.valueOf(currentClassSpells.level9spellsLeftPerDay), (int)(getScreenWidth() * 0.065), -2, 1, -16777216, 0, false);
			      
			      try
			      {
			        spellsPerDayLayout.addView(spellCastedHeader);
			        spellsPerDayLayout.addView(spellsLeftCount0);
			        spellsPerDayLayout.addView(spellsLeftCount1);
			        spellsPerDayLayout.addView(spellsLeftCount2);
			        spellsPerDayLayout.addView(spellsLeftCount3);
			        spellsPerDayLayout.addView(spellsLeftCount4);
			        spellsPerDayLayout.addView(spellsLeftCount5);
			        spellsPerDayLayout.addView(spellsLeftCount6);
			        spellsPerDayLayout.addView(spellsLeftCount7);
			        spellsPerDayLayout.addView(spellsLeftCount8);
			        spellsPerDayLayout.addView(spellsLeftCount9);
			      }
			      catch (Exception localException8) {}
			      
			      TextView touchHereToResetSpells = createTextView("Touch here to reset spells", -1, -2, 5, getAccentColor(), 0, false);
			      touchHereToResetSpells.setPadding(0, 5, 5, 5);
			      // The reset listener and every cast listener below receive these same ten Per
			      // Day views, so all of them refer to the same cells for this class.
			      touchHereToResetSpells.setOnClickListener(new SpellResetClickListener(this, currentClassSpells, spellsLeftCount0, spellsLeftCount1, spellsLeftCount2, spellsLeftCount3, spellsLeftCount4, spellsLeftCount5, spellsLeftCount6, spellsLeftCount7, spellsLeftCount8, spellsLeftCount9));
			      touchHereToResetSpells.setBackgroundColor(-16777216); 
			      
			      //Add finished header elements.			      
			      
			      try
			      {
			        spellSetLayout.addView(spellSetNameText); //Add class spells name.
			        spellSetLayout.addView(spellCountLayout); //Add spell header layout.
			        spellSetLayout.addView(spellsKnownLayout); //Add known spells elements to layout.
			        spellSetLayout.addView(spellsPerDayLayout); //Add spells left per day to layout.
			        spellSetLayout.addView(touchHereToResetSpells);
			      }
			      catch (Exception localException3) {}		      			      
			      
			      
			      //Display  Prepared Spells if required
			      LinearLayout preparedSpellsSectionLayout = createLayout(-1, -2, 1, 0, 0, false);
			      LinearLayout spellBookSectionLayout = createLayout(-1, -2, 1, 0, 0, false);
			      
			      // Prepared and spellbook sections are filled only for classes that must prepare
			      // spells. Otherwise the two empty section layouts are still added below, and
			      // only their visibility is set from the flags.
			      if (currentClassSpells.mustPrepareSpells)
			      {
			        LinearLayout preparedSpellsLevel0Layout = createLayout(-1, -2, 1, 0, 0, false);
			        LinearLayout preparedSpellsLevel1Layout = createLayout(-1, -2, 1, 0, 0, false);
			        LinearLayout preparedSpellsLevel2Layout = createLayout(-1, -2, 1, 0, 0, false);
			        LinearLayout preparedSpellsLevel3Layout = createLayout(-1, -2, 1, 0, 0, false);
			        LinearLayout preparedSpellsLevel4Layout = createLayout(-1, -2, 1, 0, 0, false);
			        LinearLayout preparedSpellsLevel5Layout = createLayout(-1, -2, 1, 0, 0, false);
			        LinearLayout preparedSpellsLevel6Layout = createLayout(-1, -2, 1, 0, 0, false);
			        LinearLayout preparedSpellsLevel7Layout = createLayout(-1, -2, 1, 0, 0, false);
			        LinearLayout preparedSpellsLevel8Layout = createLayout(-1, -2, 1, 0, 0, false);
			        LinearLayout preparedSpellsLevel9Layout = createLayout(-1, -2, 1, 0, 0, false);
			        
			        TextView prepared0 = createTextView("Level 0", -1, (int)(getScreenWidth() * 0.05), 17, getAccentColor(), 0, false);
			        TextView prepared1 = createTextView("Level 1", -1, (int)(getScreenWidth() * 0.05), 17, getAccentColor(), 0, false);
			        TextView prepared2 = createTextView("Level 2", -1, (int)(getScreenWidth() * 0.05), 17, getAccentColor(), 0, false);
			        TextView prepared3 = createTextView("Level 3", -1, (int)(getScreenWidth() * 0.05), 17, getAccentColor(), 0, false);
			        TextView prepared4 = createTextView("Level 4", -1, (int)(getScreenWidth() * 0.05), 17, getAccentColor(), 0, false);
			        TextView prepared5 = createTextView("Level 5", -1, (int)(getScreenWidth() * 0.05), 17, getAccentColor(), 0, false);
			        TextView prepared6 = createTextView("Level 6", -1, (int)(getScreenWidth() * 0.05), 17, getAccentColor(), 0, false);
			        TextView prepared7 = createTextView("Level 7", -1, (int)(getScreenWidth() * 0.05), 17, getAccentColor(), 0, false);
			        TextView prepared8 = createTextView("Level 8", -1, (int)(getScreenWidth() * 0.05), 17, getAccentColor(), 0, false);
			        TextView prepared9 = createTextView("Level 9", -1, (int)(getScreenWidth() * 0.05), 17, getAccentColor(), 0, false);
			        
			        prepared0.setBackgroundColor(-16777216);
			        prepared1.setBackgroundColor(-16777216);
			        prepared2.setBackgroundColor(-16777216);
			        prepared3.setBackgroundColor(-16777216);
			        prepared4.setBackgroundColor(-16777216);
			        prepared5.setBackgroundColor(-16777216);
			        prepared6.setBackgroundColor(-16777216);
			        prepared7.setBackgroundColor(-16777216);
			        prepared8.setBackgroundColor(-16777216);
			        prepared9.setBackgroundColor(-16777216);
			        
			        // Each level header gets its own listener, holding the one level layout it
			        // governs.
			        prepared0.setOnClickListener(new Level0PreparedToggleListener(this, currentClassSpells, preparedSpellsLevel0Layout));
			        prepared1.setOnClickListener(new Level1PreparedToggleListener(this, currentClassSpells, preparedSpellsLevel1Layout));
			        prepared2.setOnClickListener(new Level2PreparedToggleListener(this, currentClassSpells, preparedSpellsLevel2Layout));
			        prepared3.setOnClickListener(new Level3PreparedToggleListener(this, currentClassSpells, preparedSpellsLevel3Layout));
			        prepared4.setOnClickListener(new Level4PreparedToggleListener(this, currentClassSpells, preparedSpellsLevel4Layout));
			        prepared5.setOnClickListener(new Level5PreparedToggleListener(this, currentClassSpells, preparedSpellsLevel5Layout));
			        prepared6.setOnClickListener(new Level6PreparedToggleListener(this, currentClassSpells, preparedSpellsLevel6Layout));
			        prepared7.setOnClickListener(new Level7PreparedToggleListener(this, currentClassSpells, preparedSpellsLevel7Layout));
			        prepared8.setOnClickListener(new Level8PreparedToggleListener(this, currentClassSpells, preparedSpellsLevel8Layout));
			        prepared9.setOnClickListener(new Level9PreparedToggleListener(this, currentClassSpells, preparedSpellsLevel9Layout));
			        
			        
			        // Per-level visibility is read from the ClassSpells flags on every build, so a
			        // collapsed level stays collapsed when the view is rebuilt.
			        int visibility = currentClassSpells.level0PreparedExpanded ? View.VISIBLE : View.GONE;
			        preparedSpellsLevel0Layout.setVisibility(visibility);
			        
			        visibility = currentClassSpells.level1PreparedExpanded ? View.VISIBLE : View.GONE;
			        preparedSpellsLevel1Layout.setVisibility(visibility);
			        
			        visibility = currentClassSpells.level2PreparedExpanded ? View.VISIBLE : View.GONE;
			        preparedSpellsLevel2Layout.setVisibility(visibility);
			        
			        visibility = currentClassSpells.level3PreparedExpanded ? View.VISIBLE : View.GONE;
			        preparedSpellsLevel3Layout.setVisibility(visibility);
			        
			        visibility = currentClassSpells.level4PreparedExpanded ? View.VISIBLE : View.GONE;
			        preparedSpellsLevel4Layout.setVisibility(visibility);
			        
			        visibility = currentClassSpells.level5PreparedExpanded ? View.VISIBLE : View.GONE;
			        preparedSpellsLevel5Layout.setVisibility(visibility);
			        
			        visibility = currentClassSpells.level6PreparedExpanded ? View.VISIBLE : View.GONE;
			        preparedSpellsLevel6Layout.setVisibility(visibility);
			        
			        visibility = currentClassSpells.level7PreparedExpanded ? View.VISIBLE : View.GONE;
			        preparedSpellsLevel7Layout.setVisibility(visibility);
			        
			        visibility = currentClassSpells.level8PreparedExpanded ? View.VISIBLE : View.GONE;
			        preparedSpellsLevel8Layout.setVisibility(visibility);
			        
			        visibility = currentClassSpells.level9PreparedExpanded ? View.VISIBLE : View.GONE;
			        preparedSpellsLevel9Layout.setVisibility(visibility);
			        
			        
			        TextView preparedTextHeader = createTextView(String.format("Prepared %s spells", currentClassSpells.className), -1, -2, 1, -1, 0, false);
			        preparedTextHeader.setBackgroundColor(-16777216);
			        
			        try
			        {
			          preparedSpellsSectionLayout.addView(preparedTextHeader);
			        }
			        catch (Exception localException13) {}
			        
			        // There is one counter per level, and the names do not follow level order: i42
			        // is level 0, i41 level 1, down to i33 level 9. Each counts the rows added,
			        // which drives both striping and whether the level appears.
			        int i41 = 0;
			        int i40 = 0;
			        int i39 = 0;
			        
			        int i38 = 0;
			        int i37 = 0;
			        int i36 = 0;
			        int i35 = 0;
			        
			        int i34 = 0;
			        int i33 = 0;
			        int i42 = 0;
			        Iterator localIterator1 = currentClassSpells.preparedSpells.iterator();
			        
			        while (localIterator1.hasNext())
			        {
			          final Spell currentSpellsPrepared = (Spell)localIterator1.next();
			          LinearLayout preparedIndividualLayout1 = createLayout(-1, -2, 1, 0, 0, false);
			          LinearLayout preparedIndividualLayout2 = createLayout(-1, -2, 0, 0, 0, false);
			          
			          TextView spellPreparedName = createTextView(currentSpellsPrepared.name, (int)(getScreenWidth() * 0.1), -1, 0, getAccentColor(), 0, false);
			          spellPreparedName.setPadding(5, 0, 5, 0);
			          spellPreparedName.setOnClickListener(new SpellCastClickListener3(this, currentSpellsPrepared, currentClassSpells, spellsLeftCount0, spellsLeftCount1, spellsLeftCount2, spellsLeftCount3, spellsLeftCount4, spellsLeftCount5, spellsLeftCount6, spellsLeftCount7, spellsLeftCount8, spellsLeftCount9));
			          
			          TextView spellPreparedDC = createTextView(String.format("DC: %d", new Object[] { Integer.valueOf(currentSpellsPrepared.dc) }), (int)(getScreenWidth() * 0.05), -1, 0, -16777216, 10, false);
			          
			          // A DC of 0 blanks the DC cell. setText(null) shows empty text, while the
			          // cell stays in the row and keeps its width.
			          if (currentSpellsPrepared.dc == 0) {
			        	  spellPreparedDC.setText(null);
			        }
			          TextView spellPreparedSR = createTextView(String.format("Save: %s", new Object[] { currentSpellsPrepared.save }), (int)(getScreenWidth() * 0.1), -1, 0, -16777216, 10, false);
			          TextView spellPreparedTime = createTextView(String.format("Time: %s", new Object[] { currentSpellsPrepared.time }), (int)(getScreenWidth() * 0.125), -1, 0, -16777216, 10, false);
			          TextView spellPreparedDuration = createTextView(String.format("Duration: %s", new Object[] { currentSpellsPrepared.duration }), (int)(getScreenWidth() * 0.15), -1, 0, -16777216, 10, false);
			          TextView spellPreparedRange = createTextView(String.format("Rng: %s", new Object[] { currentSpellsPrepared.rng }), (int)(getScreenWidth() * 0.1), -1, 0, -16777216, 10, false);
			          TextView spellPreparedComponents = createTextView(String.format("Comp: %s", new Object[] { currentSpellsPrepared.comp }), (int)(getScreenWidth() * 0.07), -1, 0, -16777216, 10, false);
			          TextView spellPreparedSpellResistance = createTextView(String.format("SR: %s", new Object[] { currentSpellsPrepared.sr }), (int)(getScreenWidth() * 0.045), -1, 0, -16777216, 10, false);
			          TextView spellPreparedSchool = createTextView(String.format("School: %s", new Object[] { currentSpellsPrepared.school }), -1, -1, 5, -16777216, 10, false);
			          
			          spellPreparedSchool.setPadding(0, 0, 5, 0);
			          try
			          {
			            // In compactLayout the name and DC cells get explicit LayoutParams of 15%
			            // and 7.5% width with MATCH_PARENT height, replacing what createTextView
			            // set. At a halved width of 540 these come to 81 and (int)40.5 = 40.
			            if (compactLayout) {
			              spellPreparedName.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.15), -1));
			          	}
			            preparedIndividualLayout2.addView(spellPreparedName);
			            if (compactLayout) {
			            	spellPreparedDC.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.075), -1));
			            }
			          	
			            preparedIndividualLayout2.addView(spellPreparedDC);
			            preparedIndividualLayout2.addView(spellPreparedSR);
			            spellPreparedTime.setPadding(5, 0, 5, 0);
			            preparedIndividualLayout2.addView(spellPreparedTime);
			            preparedIndividualLayout2.addView(spellPreparedDuration);
			            if (compactLayout)
			            {
			              spellPreparedRange.setPadding(0, 0, 5, 0);
			              spellPreparedRange.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.11), -1));
			            }
			            preparedIndividualLayout2.addView(spellPreparedRange);
			            // In compactLayout Components and School are left out of the row.
			            if (!compactLayout) {
			            preparedIndividualLayout2.addView(spellPreparedComponents);
			            }
			            // In compactLayout SR takes MATCH_PARENT width and right gravity, so its
			            // text sits at the row's right edge.
			            if (compactLayout)
			            {
			              spellPreparedSpellResistance.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
			              spellPreparedSpellResistance.setPadding(0, 0, 5, 0);
			              spellPreparedSpellResistance.setGravity(Gravity.RIGHT);
			            }
			            preparedIndividualLayout2.addView(spellPreparedSpellResistance);
			            if (!compactLayout) {
			            	preparedIndividualLayout2.addView(spellPreparedSchool);
			            }
			          }
			          catch (Exception localException16) {}
			          LinearLayout preparedIndividualLayout3 = createLayout(-1, -2, 0, 0, 0, false);
			          LinearLayout preparedIndividualLayout4 = createLayout(-1, -2, 0, 0, 0, false);
			          
			          TextView currentSpellsPreparedEffect = createTextView(String.format("Effect: %s", new Object[] { currentSpellsPrepared.effect }), -1, -2, 0, -16777216, 11, false);
			          
			          currentSpellsPreparedEffect.setPadding(5, 5, 5, 0);
			          try
			          {
			        	preparedIndividualLayout3.addView(currentSpellsPreparedEffect);
			          }
			          catch (Exception localException17) {}
			          // The text is written up to three times and the last write wins. In
			          // compactMode a level-0 spell shows only Target Area, and other levels show
			          // Target Area and Number Prepared. Outside compactMode both are replaced by
			          // Number Prepared alone, at a quarter of the screen width.
			          TextView currentSpellsPreparedTargetArea = createTextView(String.format("Target Area: %s\t\tNumber Prepared: %s", new Object[] { currentSpellsPrepared.targetArea, currentSpellsPrepared.numberPrepared }), (int)(getScreenWidth() * 0.6), -2, 0, -16777216, 11, false);
			          
			          if (currentSpellsPrepared.spellLevel == 0) 
			          	currentSpellsPreparedTargetArea.setText(String.format("Target Area: %s", new Object[] { currentSpellsPrepared.targetArea }));
			          
			          currentSpellsPreparedTargetArea.setPadding(5, 5, 5, 0);
			          
			          if (!compactMode) {
			              currentSpellsPreparedTargetArea.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.25), -2));
			              currentSpellsPreparedTargetArea.setText(String.format("Number Prepared: %s", new Object[] { currentSpellsPrepared.numberPrepared }));
			          }
			          
			          TextView currentSpellsPreparedCasterLevel = createTextView(String.format("Caster Level: %d", new Object[] { Integer.valueOf(currentSpellsPrepared.casterLevel) }), -1, -2, 5, -16777216, 10, false);
			          
			          currentSpellsPreparedCasterLevel.setPadding(0, 5, 5, 0);
			          
			          // Outside compactMode the caster level text is replaced by a hint, so the
			          // caster level is shown only in compactMode. The setPadding call inside this
			          // block overrides the one just above.
			          if (!compactMode) {
			              currentSpellsPreparedCasterLevel.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
			              currentSpellsPreparedCasterLevel.setText("Touch to see Effect and Target Area descriptions");
			              currentSpellsPreparedCasterLevel.setPadding(0, 0, 5, 0);
			          }
			          
			          try
			          {
			            preparedIndividualLayout4.addView(currentSpellsPreparedTargetArea);
			            preparedIndividualLayout4.addView(currentSpellsPreparedCasterLevel);
			            preparedIndividualLayout1.addView(preparedIndividualLayout2);
			            // In the prepared list the Effect row is attached only in compactMode.
			            if (compactMode) {
			              preparedIndividualLayout1.addView(preparedIndividualLayout3);
			          	}
			            
			            preparedIndividualLayout1.addView(preparedIndividualLayout4);
			          }
			          catch (Exception localException18) {}
			            preparedIndividualLayout1.setOnLongClickListener(new SpellCastLongClickListener2(this, currentSpellsPrepared, currentClassSpells, spellsLeftCount0, spellsLeftCount1, spellsLeftCount2, spellsLeftCount3, spellsLeftCount4, spellsLeftCount5, spellsLeftCount6, spellsLeftCount7, spellsLeftCount8, spellsLeftCount9));
			          // A spell whose spellLevel is outside 0 to 9 matches no branch. Its row is
			          // built but never added, and no counter moves.
			          if (currentSpellsPrepared.spellLevel == 0)
			          {
			              // Each level has its own counter, so striping restarts per level. Rows
			              // 0, 2, 4 of a level get the Color.LTGRAY (-3355444) background and odd
			              // rows keep the default.
			              if (i42 % 2 == 0)
			                preparedIndividualLayout1.setBackgroundColor(-3355444);
			              preparedSpellsLevel0Layout.addView(preparedIndividualLayout1);
			              i42++;
			          }
			          else if (currentSpellsPrepared.spellLevel == 1)
			          {
			              if (i41 % 2 == 0)
			                preparedIndividualLayout1.setBackgroundColor(-3355444);
			              preparedSpellsLevel1Layout.addView(preparedIndividualLayout1);
			              i41++;
			          }
			          else if (currentSpellsPrepared.spellLevel == 2)
			          {
			              if (i40 % 2 == 0)
			                preparedIndividualLayout1.setBackgroundColor(-3355444);
			              preparedSpellsLevel2Layout.addView(preparedIndividualLayout1);
			              i40++;
			          }
			          else if (currentSpellsPrepared.spellLevel == 3)
			          {
			              if (i39 % 2 == 0)
			                preparedIndividualLayout1.setBackgroundColor(-3355444);
			              preparedSpellsLevel3Layout.addView(preparedIndividualLayout1);
			              i39++;
			          }
			          else if (currentSpellsPrepared.spellLevel == 4)
			          {
			              if (i38 % 2 == 0)
			                preparedIndividualLayout1.setBackgroundColor(-3355444);
			              preparedSpellsLevel4Layout.addView(preparedIndividualLayout1);
			              i38++;
			          }
			          else if (currentSpellsPrepared.spellLevel == 5)
			          {
			              if (i37 % 2 == 0)
			                preparedIndividualLayout1.setBackgroundColor(-3355444);
			              preparedSpellsLevel5Layout.addView(preparedIndividualLayout1);
			              i37++;
			          }
			          else if (currentSpellsPrepared.spellLevel == 6)
			          {
			              if (i36 % 2 == 0)
			                preparedIndividualLayout1.setBackgroundColor(-3355444);
			              preparedSpellsLevel6Layout.addView(preparedIndividualLayout1);
			              i36++;
			          }
			          else if (currentSpellsPrepared.spellLevel == 7)
			          {
			              if (i35 % 2 == 0)
			                preparedIndividualLayout1.setBackgroundColor(-3355444);
			              preparedSpellsLevel7Layout.addView(preparedIndividualLayout1);
			              i35++;
			          }
			          else if (currentSpellsPrepared.spellLevel == 8)
			          {
			              if (i34 % 2 == 0)
			                preparedIndividualLayout1.setBackgroundColor(-3355444);
			              preparedSpellsLevel8Layout.addView(preparedIndividualLayout1);
			              i34++;
			          }
			          else if (currentSpellsPrepared.spellLevel == 9)
			          {
			              if (i33 % 2 == 0)
			                preparedIndividualLayout1.setBackgroundColor(-3355444);
			              preparedSpellsLevel9Layout.addView(preparedIndividualLayout1);
			              i33++;
			          }
			        }
			        
			        try
			        {
			          // A level header and its list are added only when at least one spell landed
			          // at that level, so empty levels show neither.
			          if (i42 > 0)
			          {
			            preparedSpellsSectionLayout.addView(prepared0);
			            preparedSpellsSectionLayout.addView(preparedSpellsLevel0Layout);
			          }
			          if (i41 > 0)
			          {
			            preparedSpellsSectionLayout.addView(prepared1);
			            preparedSpellsSectionLayout.addView(preparedSpellsLevel1Layout);
			          }
			          if (i40 > 0)
			          {
			            preparedSpellsSectionLayout.addView(prepared2);
			            preparedSpellsSectionLayout.addView(preparedSpellsLevel2Layout);
			          }
			          if (i39 > 0)
			          {
			            preparedSpellsSectionLayout.addView(prepared3);
			            preparedSpellsSectionLayout.addView(preparedSpellsLevel3Layout);
			          }
			          if (i38 > 0)
			          {
			            preparedSpellsSectionLayout.addView(prepared4);
			            preparedSpellsSectionLayout.addView(preparedSpellsLevel4Layout);
			          }
			          if (i37 > 0)
			          {
			            preparedSpellsSectionLayout.addView(prepared5);
			            preparedSpellsSectionLayout.addView(preparedSpellsLevel5Layout);
			          }
			          if (i36 > 0)
			          {
			            preparedSpellsSectionLayout.addView(prepared6);
			            preparedSpellsSectionLayout.addView(preparedSpellsLevel6Layout);
			          }
			          if (i35 > 0)
			          {
			            preparedSpellsSectionLayout.addView(prepared7);
			            preparedSpellsSectionLayout.addView(preparedSpellsLevel7Layout);
			          }
			          if (i34 > 0)
			          {
			            preparedSpellsSectionLayout.addView(prepared8);
			            preparedSpellsSectionLayout.addView(preparedSpellsLevel8Layout);
			          }
			          if (i33 > 0)
			          {
			            preparedSpellsSectionLayout.addView(prepared9);
			            preparedSpellsSectionLayout.addView(preparedSpellsLevel9Layout);
			          }
			        }
			        catch (Exception localException19) {}
			      
			        //Display SpellBook if required
			        if (currentClassSpells.spellBook.size() > 0)
			        {
			          // This is built only for a non-empty spellBook. The section header is still
			          // added even if no spell falls in levels 0 to 9.
			          LinearLayout noPreparedSpellsLevel0Layout = createLayout(-1, -2, 1, 0, 0, false);
			          LinearLayout noPreparedSpellsLevel1Layout = createLayout(-1, -2, 1, 0, 0, false);
			          LinearLayout noPreparedSpellsLevel2Layout = createLayout(-1, -2, 1, 0, 0, false);
			          LinearLayout noPreparedSpellsLevel3Layout = createLayout(-1, -2, 1, 0, 0, false);
			          LinearLayout noPreparedSpellsLevel4Layout = createLayout(-1, -2, 1, 0, 0, false);
			          LinearLayout noPreparedSpellsLevel5Layout = createLayout(-1, -2, 1, 0, 0, false);
			          LinearLayout noPreparedSpellsLevel6Layout = createLayout(-1, -2, 1, 0, 0, false);
			          LinearLayout noPreparedSpellsLevel7Layout = createLayout(-1, -2, 1, 0, 0, false);
			          LinearLayout noPreparedSpellsLevel8Layout = createLayout(-1, -2, 1, 0, 0, false);
			          LinearLayout noPreparedSpellsLevel9Layout = createLayout(-1, -2, 1, 0, 0, false);
			          
			          TextView noPrepared0 = createTextView("Level 0", -1, (int)(getScreenWidth() * 0.05), 17, getAccentColor(), 0, false);
			          TextView noPrepared1 = createTextView("Level 1", -1, (int)(getScreenWidth() * 0.05), 17, getAccentColor(), 0, false);
			          TextView noPrepared2 = createTextView("Level 2", -1, (int)(getScreenWidth() * 0.05), 17, getAccentColor(), 0, false);
			          TextView noPrepared3 = createTextView("Level 3", -1, (int)(getScreenWidth() * 0.05), 17, getAccentColor(), 0, false);
			          TextView noPrepared4 = createTextView("Level 4", -1, (int)(getScreenWidth() * 0.05), 17, getAccentColor(), 0, false);
			          TextView noPrepared5 = createTextView("Level 5", -1, (int)(getScreenWidth() * 0.05), 17, getAccentColor(), 0, false);
			          TextView noPrepared6 = createTextView("Level 6", -1, (int)(getScreenWidth() * 0.05), 17, getAccentColor(), 0, false);
			          TextView noPrepared7 = createTextView("Level 7", -1, (int)(getScreenWidth() * 0.05), 17, getAccentColor(), 0, false);
			          TextView noPrepared8 = createTextView("Level 8", -1, (int)(getScreenWidth() * 0.05), 17, getAccentColor(), 0, false);
			          TextView noPrepared9 = createTextView("Level 9", -1, (int)(getScreenWidth() * 0.05), 17, getAccentColor(), 0, false);
			          
			          noPrepared0.setBackgroundColor(-16777216);
			          noPrepared1.setBackgroundColor(-16777216);
			          noPrepared2.setBackgroundColor(-16777216);
			          noPrepared3.setBackgroundColor(-16777216);
			          noPrepared4.setBackgroundColor(-16777216);
			          noPrepared5.setBackgroundColor(-16777216);
			          noPrepared6.setBackgroundColor(-16777216);
			          noPrepared7.setBackgroundColor(-16777216);
			          noPrepared8.setBackgroundColor(-16777216);
			          noPrepared9.setBackgroundColor(-16777216);
			          
			          noPrepared0.setOnClickListener(new Level0SpellBookToggleListener(this, currentClassSpells, noPreparedSpellsLevel0Layout));
			          noPrepared1.setOnClickListener(new Level1SpellBookToggleListener(this, currentClassSpells, noPreparedSpellsLevel1Layout));
			          noPrepared2.setOnClickListener(new Level2SpellBookToggleListener(this, currentClassSpells, noPreparedSpellsLevel2Layout));
			          noPrepared3.setOnClickListener(new Level3SpellBookToggleListener(this, currentClassSpells, noPreparedSpellsLevel3Layout));
			          noPrepared4.setOnClickListener(new Level4SpellBookToggleListener(this, currentClassSpells, noPreparedSpellsLevel4Layout));
			          noPrepared5.setOnClickListener(new Level5SpellBookToggleListener(this, currentClassSpells, noPreparedSpellsLevel5Layout));
			          noPrepared6.setOnClickListener(new Level6SpellBookToggleListener(this, currentClassSpells, noPreparedSpellsLevel6Layout));
			          noPrepared7.setOnClickListener(new Level7SpellBookToggleListener(this, currentClassSpells, noPreparedSpellsLevel7Layout));
			          noPrepared8.setOnClickListener(new SpellBookToggleListener(this, currentClassSpells, noPreparedSpellsLevel8Layout));
			          noPrepared9.setOnClickListener(new SpellBookToggleListener2(this, currentClassSpells, noPreparedSpellsLevel9Layout));
			          
			          
			          visibility = currentClassSpells.level0SpellBookExpanded ? View.VISIBLE : View.GONE;
			          noPreparedSpellsLevel0Layout.setVisibility(visibility);
			          
			          visibility = currentClassSpells.level1SpellBookExpanded ? View.VISIBLE : View.GONE;
			          noPreparedSpellsLevel1Layout.setVisibility(visibility);
			          
			          visibility = currentClassSpells.level2SpellBookExpanded ? View.VISIBLE : View.GONE;
			          noPreparedSpellsLevel2Layout.setVisibility(visibility);
			          
			          visibility = currentClassSpells.level3SpellBookExpanded ? View.VISIBLE : View.GONE;
			          noPreparedSpellsLevel3Layout.setVisibility(visibility);
			          
			          visibility = currentClassSpells.level4SpellBookExpanded ? View.VISIBLE : View.GONE;
			          noPreparedSpellsLevel4Layout.setVisibility(visibility);
			          
			          visibility = currentClassSpells.level5SpellBookExpanded ? View.VISIBLE : View.GONE;
			          noPreparedSpellsLevel5Layout.setVisibility(visibility);
			          
			          visibility = currentClassSpells.level6SpellBookExpanded ? View.VISIBLE : View.GONE;
			          noPreparedSpellsLevel6Layout.setVisibility(visibility);
			          
			          visibility = currentClassSpells.level7SpellBookExpanded ? View.VISIBLE : View.GONE;
			          noPreparedSpellsLevel7Layout.setVisibility(visibility);
			          
			          visibility = currentClassSpells.level8SpellBookExpanded ? View.VISIBLE : View.GONE;
			          noPreparedSpellsLevel8Layout.setVisibility(visibility);
			          
			          visibility = currentClassSpells.level9SpellBookExpanded ? View.VISIBLE : View.GONE;
			          noPreparedSpellsLevel9Layout.setVisibility(visibility);
			          
			          
			          TextView noPreparedTextHeader = createTextView(String.format("%s's Spellbook", currentClassSpells.className), -1, -2, 1, -1, 0, false);
			          noPreparedTextHeader.setBackgroundColor(-16777216);
			          
			          try
			          {
			            spellBookSectionLayout.addView(noPreparedTextHeader);
			          }
			          catch (Exception localException20) {}
			          // These are level counters for the spellbook. i43 is level 0, i21 level 1,
			          // i20 to i14 cover levels 2 to 8, and i83 is level 9.
			          int i21 = 0;
			          int i83 = 0;
			          
			          int i20 = 0;
			          int i19 = 0;
			          
			          int i18 = 0;
			          int i17 = 0;
			          int i16 = 0;
			          int i15 = 0;
			          
			          int i14 = 0;
			          int i43 = 0;
			          Iterator localIterator2 = currentClassSpells.spellBook.iterator();
			          
			          while (localIterator2.hasNext())
			          {
				          final Spell currentSpellsPrepared = (Spell)localIterator2.next();
				          LinearLayout preparedIndividualLayout1 = createLayout(-1, -2, 1, 0, 0, false);
				          LinearLayout preparedIndividualLayout2 = createLayout(-1, -2, 0, 0, 0, false);
				          
				          TextView spellPreparedName = createTextView(currentSpellsPrepared.name, (int)(getScreenWidth() * 0.1), -1, 0, getAccentColor(), 0, false);
				          spellPreparedName.setPadding(5, 0, 5, 0);
				          spellPreparedName.setOnClickListener(new SpellCastClickListener2(this, currentSpellsPrepared, currentClassSpells, spellsLeftCount0, spellsLeftCount1, spellsLeftCount2, spellsLeftCount3, spellsLeftCount4, spellsLeftCount5, spellsLeftCount6, spellsLeftCount7, spellsLeftCount8, spellsLeftCount9));
				          
				          TextView spellPreparedDC = createTextView(String.format("DC: %d", new Object[] { Integer.valueOf(currentSpellsPrepared.dc) }), (int)(getScreenWidth() * 0.05), -1, 0, -16777216, 10, false);
				          
				          if (currentSpellsPrepared.dc == 0) {
				        	  spellPreparedDC.setText(null);
				        }
				          TextView spellPreparedSR = createTextView(String.format("Save: %s", new Object[] { currentSpellsPrepared.save }), (int)(getScreenWidth() * 0.1), -1, 0, -16777216, 10, false);
				          TextView spellPreparedTime = createTextView(String.format("Time: %s", new Object[] { currentSpellsPrepared.time }), (int)(getScreenWidth() * 0.125), -1, 0, -16777216, 10, false);
				          TextView spellPreparedDuration = createTextView(String.format("Duration: %s", new Object[] { currentSpellsPrepared.duration }), (int)(getScreenWidth() * 0.15), -1, 0, -16777216, 10, false);
				          TextView spellPreparedRange = createTextView(String.format("Rng: %s", new Object[] { currentSpellsPrepared.rng }), (int)(getScreenWidth() * 0.1), -1, 0, -16777216, 10, false);
				          TextView spellPreparedComponents = createTextView(String.format("Comp: %s", new Object[] { currentSpellsPrepared.comp }), (int)(getScreenWidth() * 0.07), -1, 0, -16777216, 10, false);
				          TextView spellPreparedSpellResistance = createTextView(String.format("SR: %s", new Object[] { currentSpellsPrepared.sr }), (int)(getScreenWidth() * 0.045), -1, 0, -16777216, 10, false);
				          TextView spellPreparedSchool = createTextView(String.format("School: %s", new Object[] { currentSpellsPrepared.school }), -1, -1, 5, -16777216, 10, false);
				          
				          spellPreparedSchool.setPadding(0, 0, 5, 0);
				          try
				          {
				            if (compactLayout) {
				              spellPreparedName.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.15), -1));
				          	}
				            preparedIndividualLayout2.addView(spellPreparedName);
				            if (compactLayout) {
				            	spellPreparedDC.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.075), -1));
				            }
				          	
				            preparedIndividualLayout2.addView(spellPreparedDC);
				            preparedIndividualLayout2.addView(spellPreparedSR);
				            spellPreparedTime.setPadding(5, 0, 5, 0);
				            preparedIndividualLayout2.addView(spellPreparedTime);
				            preparedIndividualLayout2.addView(spellPreparedDuration);
				            if (compactLayout)
				            {
				              spellPreparedRange.setPadding(0, 0, 5, 0);
				              spellPreparedRange.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.11), -1));
				            }
				            preparedIndividualLayout2.addView(spellPreparedRange);
				            if (!compactLayout) {
				            preparedIndividualLayout2.addView(spellPreparedComponents);
				            }
				            if (compactLayout)
				            {
				              spellPreparedSpellResistance.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
				              spellPreparedSpellResistance.setPadding(0, 0, 5, 0);
				              spellPreparedSpellResistance.setGravity(Gravity.RIGHT);
				            }
				            preparedIndividualLayout2.addView(spellPreparedSpellResistance);
				            if (!compactLayout) {
				            	preparedIndividualLayout2.addView(spellPreparedSchool);
				            }
				          }
				          catch (Exception localException23) {}
				          LinearLayout preparedIndividualLayout3 = createLayout(-1, -2, 0, 0, 0, false);
				          LinearLayout preparedIndividualLayout4 = createLayout(-1, -2, 0, 0, 0, false);
				          
				          TextView currentSpellsPreparedEffect = createTextView(String.format("Effect: %s", new Object[] { currentSpellsPrepared.effect }), -1, -2, 0, -16777216, 11, false);
				          
				          currentSpellsPreparedEffect.setPadding(5, 5, 5, 0);
				          try
				          {
				        	preparedIndividualLayout3.addView(currentSpellsPreparedEffect);
				          }
				          catch (Exception localException24) {}
				          // A spellbook row never shows Number Prepared in compactMode. Outside
				          // compactMode the text is replaced by Number Prepared at a quarter of
				          // the width, as in the prepared list.
				          TextView currentSpellsPreparedTargetArea = createTextView(String.format("Target Area: %s", new Object[] { currentSpellsPrepared.targetArea }), (int)(getScreenWidth() * 0.6), -2, 0, -16777216, 11, false);
				          
				          currentSpellsPreparedTargetArea.setPadding(5, 5, 5, 0);
				          
				          if (!compactMode) {
				              currentSpellsPreparedTargetArea.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.25), -2));
				              currentSpellsPreparedTargetArea.setText(String.format("Number Prepared: %s", new Object[] { currentSpellsPrepared.numberPrepared }));
				          }
				          
				          TextView currentSpellsPreparedCasterLevel = createTextView(String.format("Caster Level: %d", new Object[] { Integer.valueOf(currentSpellsPrepared.casterLevel) }), -1, -2, 5, -16777216, 10, false);
				          
				          currentSpellsPreparedCasterLevel.setPadding(0, 5, 5, 0);
				          
				          if (!compactMode) {
				              currentSpellsPreparedCasterLevel.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
				              currentSpellsPreparedCasterLevel.setText("Touch to see Effect and Target Area descriptions");
				              currentSpellsPreparedCasterLevel.setPadding(0, 0, 5, 0);
				          }
				          
				          try
				          {
				            preparedIndividualLayout4.addView(currentSpellsPreparedTargetArea);
				            preparedIndividualLayout4.addView(currentSpellsPreparedCasterLevel);
				            preparedIndividualLayout1.addView(preparedIndividualLayout2);
				            // In the spellbook list the Effect row is attached only outside
				            // compactMode.
				            if (!compactMode) {
				              preparedIndividualLayout1.addView(preparedIndividualLayout3);
				          	}
				            
				            preparedIndividualLayout1.addView(preparedIndividualLayout4);
				          }
				          catch (Exception localException25) {}
				            preparedIndividualLayout1.setOnLongClickListener(new SpellLongClickListener(this, currentSpellsPrepared, currentClassSpells, spellsLeftCount0, spellsLeftCount1, spellsLeftCount2, spellsLeftCount3, spellsLeftCount4, spellsLeftCount5, spellsLeftCount6, spellsLeftCount7, spellsLeftCount8, spellsLeftCount9));
				          if (currentSpellsPrepared.spellLevel == 0)
				          {
				              if (i43 % 2 == 0)
				                preparedIndividualLayout1.setBackgroundColor(-3355444);
				              noPreparedSpellsLevel0Layout.addView(preparedIndividualLayout1);
				              i43++;
				          }
				          else if (currentSpellsPrepared.spellLevel == 1)
				          {
				              if (i21 % 2 == 0)
				                preparedIndividualLayout1.setBackgroundColor(-3355444);
				              noPreparedSpellsLevel1Layout.addView(preparedIndividualLayout1);
				              i21++;
				          }
				          else if (currentSpellsPrepared.spellLevel == 2)
				          {
				              if (i20 % 2 == 0)
				                preparedIndividualLayout1.setBackgroundColor(-3355444);
				              noPreparedSpellsLevel2Layout.addView(preparedIndividualLayout1);
				              i20++;
				          }
				          else if (currentSpellsPrepared.spellLevel == 3)
				          {
				              if (i19 % 2 == 0)
				                preparedIndividualLayout1.setBackgroundColor(-3355444);
				              noPreparedSpellsLevel3Layout.addView(preparedIndividualLayout1);
				              i19++;
				          }
				          else if (currentSpellsPrepared.spellLevel == 4)
				          {
				              if (i18 % 2 == 0)
				                preparedIndividualLayout1.setBackgroundColor(-3355444);
				              noPreparedSpellsLevel4Layout.addView(preparedIndividualLayout1);
				              i18++;
				          }
				          else if (currentSpellsPrepared.spellLevel == 5)
				          {
				              if (i17 % 2 == 0)
				                preparedIndividualLayout1.setBackgroundColor(-3355444);
				              noPreparedSpellsLevel5Layout.addView(preparedIndividualLayout1);
				              i17++;
				          }
				          else if (currentSpellsPrepared.spellLevel == 6)
				          {
				              if (i16 % 2 == 0)
				                preparedIndividualLayout1.setBackgroundColor(-3355444);
				              noPreparedSpellsLevel6Layout.addView(preparedIndividualLayout1);
				              i16++;
				          }
				          else if (currentSpellsPrepared.spellLevel == 7)
				          {
				              if (i15 % 2 == 0)
				                preparedIndividualLayout1.setBackgroundColor(-3355444);
				              noPreparedSpellsLevel7Layout.addView(preparedIndividualLayout1);
				              i15++;
				          }
				          else if (currentSpellsPrepared.spellLevel == 8)
				          {
				              if (i14 % 2 == 0)
				                preparedIndividualLayout1.setBackgroundColor(-3355444);
				              noPreparedSpellsLevel8Layout.addView(preparedIndividualLayout1);
				              i14++;
				          }
				          else if (currentSpellsPrepared.spellLevel == 9)
				          {
				              if (i83 % 2 == 0)
				                preparedIndividualLayout1.setBackgroundColor(-3355444);
				              noPreparedSpellsLevel9Layout.addView(preparedIndividualLayout1);
				              i83++;
				          }
			          }
			          
			          try
			          {
			            if (i43 > 0)
			            {
			              spellBookSectionLayout.addView(noPrepared0);
			              spellBookSectionLayout.addView(noPreparedSpellsLevel0Layout);
			            }
			            if (i21 > 0)
			            {
			              spellBookSectionLayout.addView(noPrepared1);
			              spellBookSectionLayout.addView(noPreparedSpellsLevel1Layout);
			            }
			            if (i20 > 0)
			            {
			              spellBookSectionLayout.addView(noPrepared2);
			              spellBookSectionLayout.addView(noPreparedSpellsLevel2Layout);
			            }
			            if (i19 > 0)
			            {
			              spellBookSectionLayout.addView(noPrepared3);
			              spellBookSectionLayout.addView(noPreparedSpellsLevel3Layout);
			            }
			            if (i18 > 0)
			            {
			              spellBookSectionLayout.addView(noPrepared4);
			              spellBookSectionLayout.addView(noPreparedSpellsLevel4Layout);
			            }
			            if (i17 > 0)
			            {
			              spellBookSectionLayout.addView(noPrepared5);
			              spellBookSectionLayout.addView(noPreparedSpellsLevel5Layout);
			            }
			            if (i16 > 0)
			            {
			              spellBookSectionLayout.addView(noPrepared6);
			              spellBookSectionLayout.addView(noPreparedSpellsLevel6Layout);
			            }
			            if (i15 > 0)
			            {
			              spellBookSectionLayout.addView(noPrepared7);
			              spellBookSectionLayout.addView(noPreparedSpellsLevel7Layout);
			            }
			            if (i14 > 0)
			            {
			              spellBookSectionLayout.addView(noPrepared8);
			              spellBookSectionLayout.addView(noPreparedSpellsLevel8Layout);
			            }
			            if (i83 > 0)
			            {
			              spellBookSectionLayout.addView(noPrepared9);
			              spellBookSectionLayout.addView(noPreparedSpellsLevel9Layout);
			            }
			          }
			          catch (Exception localException26) {}
			        }
			      }
			      
			      //Display the spells as normal
			      LinearLayout knownSpellsLevel0Layout = createLayout(-1, -2, 1, 0, 0, false);
			      LinearLayout knownSpellsLevel1Layout = createLayout(-1, -2, 1, 0, 0, false);
			      LinearLayout knownSpellsLevel2Layout = createLayout(-1, -2, 1, 0, 0, false);
			      LinearLayout knownSpellsLevel3Layout = createLayout(-1, -2, 1, 0, 0, false);
			      LinearLayout knownSpellsLevel4Layout = createLayout(-1, -2, 1, 0, 0, false);
			      LinearLayout knownSpellsLevel5Layout = createLayout(-1, -2, 1, 0, 0, false);
			      LinearLayout knownSpellsLevel6Layout = createLayout(-1, -2, 1, 0, 0, false);
			      LinearLayout knownSpellsLevel7Layout = createLayout(-1, -2, 1, 0, 0, false);
			      LinearLayout knownSpellsLevel8Layout = createLayout(-1, -2, 1, 0, 0, false);
			      LinearLayout knownSpellsLevel9Layout = createLayout(-1, -2, 1, 0, 0, false);
			      
			      TextView known0 = createTextView("Level 0", -1, (int)(getScreenWidth() * 0.05), 17, getAccentColor(), 0, false);
			      TextView known1 = createTextView("Level 1", -1, (int)(getScreenWidth() * 0.05), 17, getAccentColor(), 0, false);
			      TextView known2 = createTextView("Level 2", -1, (int)(getScreenWidth() * 0.05), 17, getAccentColor(), 0, false);
			      TextView known3 = createTextView("Level 3", -1, (int)(getScreenWidth() * 0.05), 17, getAccentColor(), 0, false);
			      TextView known4 = createTextView("Level 4", -1, (int)(getScreenWidth() * 0.05), 17, getAccentColor(), 0, false);
			      TextView known5 = createTextView("Level 5", -1, (int)(getScreenWidth() * 0.05), 17, getAccentColor(), 0, false);
			      TextView known6 = createTextView("Level 6", -1, (int)(getScreenWidth() * 0.05), 17, getAccentColor(), 0, false);
			      TextView known7 = createTextView("Level 7", -1, (int)(getScreenWidth() * 0.05), 17, getAccentColor(), 0, false);
			      TextView known8 = createTextView("Level 8", -1, (int)(getScreenWidth() * 0.05), 17, getAccentColor(), 0, false);
			      TextView known9 = createTextView("Level 9", -1, (int)(getScreenWidth() * 0.05), 17, getAccentColor(), 0, false);
			      
			      known0.setBackgroundColor(-16777216);
			      known1.setBackgroundColor(-16777216);
			      known2.setBackgroundColor(-16777216);
			      known3.setBackgroundColor(-16777216);
			      known4.setBackgroundColor(-16777216);
			      known5.setBackgroundColor(-16777216);
			      known6.setBackgroundColor(-16777216);
			      known7.setBackgroundColor(-16777216);
			      known8.setBackgroundColor(-16777216);
			      known9.setBackgroundColor(-16777216);
			      
			      known0.setOnClickListener(new ClassSpellsToggleListener(this, currentClassSpells, knownSpellsLevel0Layout));
			      known1.setOnClickListener(new ClassSpellsLevel1ToggleListener(this, currentClassSpells, knownSpellsLevel1Layout));
			      known2.setOnClickListener(new Level2ExpandedToggleListener(this, currentClassSpells, knownSpellsLevel2Layout));
			      known3.setOnClickListener(new SpellLevelToggleListener(this, currentClassSpells, knownSpellsLevel3Layout));
			      known4.setOnClickListener(new SpellLevelToggleListener2(this, currentClassSpells, knownSpellsLevel4Layout));
			      known5.setOnClickListener(new ExpandSpellsListener(this, currentClassSpells, knownSpellsLevel5Layout));
			      known6.setOnClickListener(new Level6ToggleClickListener(this, currentClassSpells, knownSpellsLevel6Layout));
			      known7.setOnClickListener(new Level7ToggleClickListener(this, currentClassSpells, knownSpellsLevel7Layout));
			      known8.setOnClickListener(new Level8ToggleClickListener(this, currentClassSpells, knownSpellsLevel8Layout));
			      known9.setOnClickListener(new Level9ToggleClickListener(this, currentClassSpells, knownSpellsLevel9Layout));
			      
			      LinearLayout spellSetLayout2 = createLayout(-1, -2, 1, 0, 0, false);
			      
			      TextView spellSetTextHeader = createTextView(String.format("Known %s spells", currentClassSpells.className), -1, -2, 1, -1, 0, false);
			      spellSetTextHeader.setBackgroundColor(-16777216);      
			      
			      // This is equivalent to !compactMode || !mustPrepareSpells. The Known header is
			      // dropped only for classes that prepare spells while compactMode is on.
			      if (!(compactMode) || (compactMode && !(currentClassSpells.mustPrepareSpells))) {
				      try
				      {
				        spellSetLayout2.addView(spellSetTextHeader);
				        
				      }
				      catch (Exception localException29) {}
			      }
			      
			      // These are level counters for known spells. class11248 is level 0, class1248
			      // level 1, class124 level 2, class12 level 3, class1 level 4, class13 level 5,
			      // class138 level 6, class1382 level 7, class13823 level 8 and class133 level 9.
			      int class1248 = 0;
			      int class124 = 0;
			      int class12 = 0;
			      
			      int class1 = 0;
			      int class13 = 0;
			      int class138 = 0;
			      int class1382 = 0;
			      
			      int class13823 = 0;
			      int class133 = 0;
			      int class11248 = 0;
			      Iterator localIterator3 = currentClassSpells.spells.iterator();
			      
			      while (localIterator3.hasNext())
			      {
				          final Spell currentKnownspells = (Spell)localIterator3.next();
			    	  final LinearLayout preparedIndividualLayout1 = createLayout(-1, -2, 1, 0, 0, false);
				          LinearLayout preparedIndividualLayout2 = createLayout(-1, -2, 0, 0, 0, false);
				          final TextView spellKnownName = createTextView(currentKnownspells.name, (int)(getScreenWidth() * 0.1), -1, 0, getAccentColor(), 0, false);
			    	  spellKnownName.setPadding(5, 0, 5, 0);
			          spellKnownName.setOnClickListener(new SpellCastClickListener5(this, currentKnownspells, currentClassSpells, spellsLeftCount0, spellsLeftCount1, spellsLeftCount2, spellsLeftCount3, spellsLeftCount4, spellsLeftCount5, spellsLeftCount6, spellsLeftCount7, spellsLeftCount8, spellsLeftCount9));				          
				          TextView spellKnownDC = createTextView(String.format("DC: %d", new Object[] { Integer.valueOf(currentKnownspells.dc) }), (int)(getScreenWidth() * 0.05), -1, 0, -16777216, 10, false);
				          if (currentKnownspells.dc == 0) {
				        	  spellKnownDC.setText(null);
				          }
				          
				          TextView spellKnownSR = createTextView(String.format("Save: %s", new Object[] { currentKnownspells.save }), (int)(getScreenWidth() * 0.1), -1, 0, -16777216, 10, false);
				          TextView spellKnownTime = createTextView(String.format("Time: %s", new Object[] { currentKnownspells.time }), (int)(getScreenWidth() * 0.125), -1, 0, -16777216, 10, false);
				          TextView spellKnownDuration = createTextView(String.format("Duration: %s", new Object[] { currentKnownspells.duration }), (int)(getScreenWidth() * 0.15), -1, 0, -16777216, 10, false);
				          TextView spellKnownRange = createTextView(String.format("Rng: %s", new Object[] { currentKnownspells.rng }), (int)(getScreenWidth() * 0.1), -1, 0, -16777216, 10, false);
				          TextView spellKnownComponents = createTextView(String.format("Comp: %s", new Object[] { currentKnownspells.comp }), (int)(getScreenWidth() * 0.07), -1, 0, -16777216, 10, false);
				          TextView spellKnownSpellResistance = createTextView(String.format("SR: %s", new Object[] { currentKnownspells.sr }), (int)(getScreenWidth() * 0.045), -1, 0, -16777216, 10, false);
				          TextView spellKnownSchool = createTextView(String.format("School: %s", new Object[] { currentKnownspells.school }), -1, -1, 5, -16777216, 10, false);
				          
				          spellKnownSchool.setPadding(0, 0, 5, 0);
				          try
				          {
				            if (compactLayout) {
				              spellKnownName.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.15), -1));
				          	}
				            preparedIndividualLayout2.addView(spellKnownName);
				            if (compactLayout) {
				            	spellKnownDC.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.075), -1));
				            }
				          	
				            preparedIndividualLayout2.addView(spellKnownDC);
				            preparedIndividualLayout2.addView(spellKnownSR);
				            spellKnownTime.setPadding(5, 0, 5, 0);
				            preparedIndividualLayout2.addView(spellKnownTime);
				            preparedIndividualLayout2.addView(spellKnownDuration);
				            if (compactLayout)
				            {
				              spellKnownRange.setPadding(0, 0, 5, 0);
				              spellKnownRange.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.11), -1));
				            }
				            preparedIndividualLayout2.addView(spellKnownRange);
				            if (!compactLayout) {
				            preparedIndividualLayout2.addView(spellKnownComponents);
				            }
				            if (compactLayout)
				            {
				              spellKnownSpellResistance.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
				              spellKnownSpellResistance.setPadding(0, 0, 5, 0);
				              spellKnownSpellResistance.setGravity(Gravity.RIGHT);
				            }
				            preparedIndividualLayout2.addView(spellKnownSpellResistance);
				            if (!compactLayout) {
				            	preparedIndividualLayout2.addView(spellKnownSchool);
				            }
				          }
				          catch (Exception localException32) {}
				          LinearLayout preparedIndividualLayout4 = createLayout(-1, -2, 0, 0, 0, false);
				          
				          TextView spellKnownEffect = createTextView(String.format("Effect: %s", new Object[] { currentKnownspells.effect }), -1, -2, 0, -16777216, 11, false);
				          
				          spellKnownEffect.setPadding(5, 5, 5, 0);
				          try
				          {
				        	  preparedIndividualLayout4.addView(spellKnownEffect);
				          }
				          catch (Exception localException33) {}
				          LinearLayout preparedIndividualLayout3 = createLayout(-1, -2, 0, 0, 0, false);
				          
				          TextView spellKnownTargetArea = createTextView(String.format("Target Area: %s", new Object[] { currentKnownspells.targetArea }), (int)(getScreenWidth() * 0.6), -2, 0, -16777216, 11, false);
				          
				          spellKnownTargetArea.setPadding(5, 5, 5, 0);
				          
				          
				          TextView spellKnownCasterLevel = createTextView(String.format("Caster Level: %d", new Object[] { Integer.valueOf(currentKnownspells.casterLevel) }), -1, -2, 5, -16777216, 10, false);
				          
				          spellKnownCasterLevel.setPadding(0, 5, 5, 0);
				          try
				          {
				            preparedIndividualLayout3.addView(spellKnownTargetArea);
				            preparedIndividualLayout3.addView(spellKnownCasterLevel);
				            // Known rows always include the Effect row, in both modes, placed
				            // between the detail row and the Target Area row.
				            preparedIndividualLayout1.addView(preparedIndividualLayout2);
				            preparedIndividualLayout1.addView(preparedIndividualLayout4);
				            preparedIndividualLayout1.addView(preparedIndividualLayout3);
				            
				          }
				          catch (Exception localException34) {}
				          preparedIndividualLayout1.setOnLongClickListener(new SpellCastLongClickListener4(this, currentKnownspells, currentClassSpells, spellsLeftCount0, spellsLeftCount1, spellsLeftCount2, spellsLeftCount3, spellsLeftCount4, spellsLeftCount5, spellsLeftCount6, spellsLeftCount7, spellsLeftCount8, spellsLeftCount9));				          
				          if (currentKnownspells.spellLevel == 0)
				          {
				              if (class11248 % 2 == 0)
				                preparedIndividualLayout1.setBackgroundColor(-3355444);
				              knownSpellsLevel0Layout.addView(preparedIndividualLayout1);
				              class11248++;
				          }
				          else if (currentKnownspells.spellLevel == 1)
				          {
				              if (class1248 % 2 == 0)
				            	  preparedIndividualLayout1.setBackgroundColor(-3355444);
				              knownSpellsLevel1Layout.addView(preparedIndividualLayout1);
				              class1248++;
				          }
				          else if (currentKnownspells.spellLevel == 2)
				          {
				              if (class124 % 2 == 0)
				            	  preparedIndividualLayout1.setBackgroundColor(-3355444);
				              knownSpellsLevel2Layout.addView(preparedIndividualLayout1);
				              class124++;
				          }
				          else if (currentKnownspells.spellLevel == 3)
				          {
				              if (class12 % 2 == 0)
				            	  preparedIndividualLayout1.setBackgroundColor(-3355444);
				              knownSpellsLevel3Layout.addView(preparedIndividualLayout1);
				              class12++;
				          }
				          else if (currentKnownspells.spellLevel == 4)
				          {
				              if (class1 % 2 == 0)
				            	  preparedIndividualLayout1.setBackgroundColor(-3355444);
				              knownSpellsLevel4Layout.addView(preparedIndividualLayout1);
				              class1++;
				          }
				          else if (currentKnownspells.spellLevel == 5)
				          {
				              if (class13 % 2 == 0)
				            	  preparedIndividualLayout1.setBackgroundColor(-3355444);
				              knownSpellsLevel5Layout.addView(preparedIndividualLayout1);
				              class13++;
				          }
				          else if (currentKnownspells.spellLevel == 6)
				          {
				              if (class138 % 2 == 0)
				            	  preparedIndividualLayout1.setBackgroundColor(-3355444);
				              knownSpellsLevel6Layout.addView(preparedIndividualLayout1);
				              class138++;
				          }
				          else if (currentKnownspells.spellLevel == 7)
				          {
				              if (class1382 % 2 == 0)
				            	  preparedIndividualLayout1.setBackgroundColor(-3355444);
				              knownSpellsLevel7Layout.addView(preparedIndividualLayout1);
				              class1382++;
				          }
				          else if (currentKnownspells.spellLevel == 8)
				          {
				              if (class13823 % 2 == 0)
				            	  preparedIndividualLayout1.setBackgroundColor(-3355444);
				              knownSpellsLevel8Layout.addView(preparedIndividualLayout1);
				              class13823++;
				          }
				          else if (currentKnownspells.spellLevel == 9)
				          {
				              if (class133 % 2 == 0)
				            	  preparedIndividualLayout1.setBackgroundColor(-3355444);
				              knownSpellsLevel9Layout.addView(preparedIndividualLayout1);
				              class133++;
				          }
			      }
			      try
			      {
			        if (class11248 > 0)
			        {
			        	spellSetLayout2.addView(known0);
			        	spellSetLayout2.addView(knownSpellsLevel0Layout);
			        }
			        if (class1248 > 0)
			        {
			        	spellSetLayout2.addView(known1);
			        	spellSetLayout2.addView(knownSpellsLevel1Layout);
			        }
			        if (class124 > 0)
			        {
			        	spellSetLayout2.addView(known2);
			        	spellSetLayout2.addView(knownSpellsLevel2Layout);
			        }
			        if (class12 > 0)
			        {
			        	spellSetLayout2.addView(known3);
			        	spellSetLayout2.addView(knownSpellsLevel3Layout);
			        }
			        if (class1 > 0)
			        {
			        	spellSetLayout2.addView(known4);
			        	spellSetLayout2.addView(knownSpellsLevel4Layout);
			        }
			        if (class13 > 0)
			        {
			        	spellSetLayout2.addView(known5);
			        	spellSetLayout2.addView(knownSpellsLevel5Layout);
			        }
			        if (class138 > 0)
			        {
			        	spellSetLayout2.addView(known6);
			        	spellSetLayout2.addView(knownSpellsLevel6Layout);
			        }
			        if (class1382 > 0)
			        {
			        	spellSetLayout2.addView(known7);
			        	spellSetLayout2.addView(knownSpellsLevel7Layout);
			        }
			        if (class13823 > 0)
			        {
			        	spellSetLayout2.addView(known8);
			        	spellSetLayout2.addView(knownSpellsLevel8Layout);
			        }
			        if (class133 > 0)
			        {
			        	spellSetLayout2.addView(known9);
			        	spellSetLayout2.addView(knownSpellsLevel9Layout);
			        }
			      }
			      catch (Exception localException38) {}		      
			      
			      // A click on the header block's plain text (name, level grid, Known, Per Day)
			      // reaches this listener with the three section layouts. The reset line has its
			      // own click listener, so a touch there is handled by that listener instead.
			      spellSetLayout.setOnClickListener(new SectionToggleClickListener(this, currentClassSpells, preparedSpellsSectionLayout, spellBookSectionLayout, spellSetLayout2));
			      try
			      {
			        classSpellsLayout.addView(spellSetLayout);
			      }
			      catch (Exception localException39) {}
			      
			      // Known-level visibility comes from the level0Expanded to level9Expanded flags,
			      // so the expanded state survives a rebuild only through those flags.
			      int visibility = currentClassSpells.level0Expanded ? View.VISIBLE : View.GONE;
			      knownSpellsLevel0Layout.setVisibility(visibility);
			      
			      visibility = currentClassSpells.level1Expanded ? View.VISIBLE : View.GONE;
			      knownSpellsLevel1Layout.setVisibility(visibility);
			      
			      visibility = currentClassSpells.level2Expanded ? View.VISIBLE : View.GONE;
			      knownSpellsLevel2Layout.setVisibility(visibility);
			      
			      visibility = currentClassSpells.level3Expanded ? View.VISIBLE : View.GONE;
			      knownSpellsLevel3Layout.setVisibility(visibility);
			      
			      visibility = currentClassSpells.level4Expanded ? View.VISIBLE : View.GONE;
			      knownSpellsLevel4Layout.setVisibility(visibility);
			      
			      visibility = currentClassSpells.level5Expanded ? View.VISIBLE : View.GONE;
			      knownSpellsLevel5Layout.setVisibility(visibility);
			      
			      visibility = currentClassSpells.level6Expanded ? View.VISIBLE : View.GONE;
			      knownSpellsLevel6Layout.setVisibility(visibility);
			      
			      visibility = currentClassSpells.level7Expanded ? View.VISIBLE : View.GONE;
			      knownSpellsLevel7Layout.setVisibility(visibility);
			      
			      visibility = currentClassSpells.level8Expanded ? View.VISIBLE : View.GONE;
			      knownSpellsLevel8Layout.setVisibility(visibility);
			      
			      visibility = currentClassSpells.level9Expanded ? View.VISIBLE : View.GONE;
			      knownSpellsLevel9Layout.setVisibility(visibility);
			      
			      
			      // The three sections follow preparedExpanded, spellBookExpanded and
			      // knownExpanded, and their layouts are added whether or not they hold anything.
			      visibility = currentClassSpells.preparedExpanded ? View.VISIBLE : View.GONE;
			      preparedSpellsSectionLayout.setVisibility(visibility);
			      
			      visibility = currentClassSpells.spellBookExpanded ? View.VISIBLE : View.GONE;
			      spellBookSectionLayout.setVisibility(visibility);
			      
			      visibility = currentClassSpells.knownExpanded ? View.VISIBLE : View.GONE;
			      spellSetLayout2.setVisibility(visibility);
			      
			      try
			      {
			        // The add order fixes the on-screen order: header block first, then prepared,
			        // spellbook and known.
			        classSpellsLayout.addView(preparedSpellsSectionLayout);
			        classSpellsLayout.addView(spellBookSectionLayout);
			        classSpellsLayout.addView(spellSetLayout2);
			        // armourList receives one wrapper per non-null class, in list order.
			        armourList.addView(classSpellsLayout);
			      }
			      catch (Exception localException40) {}
			      // l counts only the non-null sets while i counts every entry, so the spacer is
			      // skipped only when l reaches i, which happens after the last set of a list with
			      // no null entries. For example, three non-null sets get spacers after the first
			      // and second only. With one null among four entries, l stops at 3, so every
			      // shown set gets a spacer.
			      if (l != i)
			      {
			        TextView spellSpacer = createTextView(null, -1, (int)(getScreenWidth() * 0.025), 0, 0, 0, false);
			        try
			        {
			          armourList.addView(spellSpacer);
			        }
			        catch (Exception localException41) {}
			      }
		        }
		      }
		    }
		    //Check for and display the other spells section if required.
		    if (characterStats.charactersSpellsOther.size() > 0)
		    {
		      TextView spellSpacer;
		      LinearLayout preparedSpellSpellSetsLayout;
		      TextView spellSetName;
		      int i45;
		      Iterator localIterator5 = characterStats.charactersSpellsOther.iterator();
		      
		      while (localIterator5.hasNext())
		      {
		        final ClassSpells currentClassSpellsOther = (ClassSpells)localIterator5.next();
		        if (currentClassSpellsOther != null)
		        {
		          LinearLayout noPreparedSpellSpellSetsLayout = createLayout(-1, -2, 1, 0, 0, false);
		          // i is greater than 0 whenever charactersSpells has any entry, null or not, so
		          // each other set is then preceded by a spacer, the first one included.
		          if (i > 0)
		          {
		            spellSpacer = createTextView(null, -1, (int)(getScreenWidth() * 0.025), 0, 0, 0, false);
		            
		            try
		            {
		              armourList.addView(spellSpacer);
		            }
		            catch (Exception localException42) {}
		          }
		          preparedSpellSpellSetsLayout = createLayout(-1, -2, 1, 0, 0, false);
		          
		          spellSetName = createTextView(String.format("%s spells", currentClassSpellsOther.className), -1, (int)(getScreenWidth() * 0.05), 17, getAccentColor(), 0, false);
		          // In compactMode the set named "spell-like abilities", matched regardless of
		          // case, is titled "Spell-Like Abilities" instead of className plus " spells".
		          // This call needs a non-null className whenever compactMode is on.
		          if (compactMode) {
		              if (currentClassSpellsOther.className.equalsIgnoreCase("spell-like abilities")) 
		            	  spellSetName.setText("Spell-Like Abilities");
		          }
		          
		          spellSetName.setBackgroundColor(-16777216);
		          try
		          {
		            noPreparedSpellSpellSetsLayout.addView(spellSetName);
		          }
		          catch (Exception localException43) {}
		          
		          int i32 = 0;
		          Iterator localIterator10 = currentClassSpellsOther.spells.iterator();
		          
		          while (localIterator10.hasNext())
		          {
		            final Spell currentSpells = (Spell)localIterator10.next();
		            LinearLayout spellLayout = createLayout(-1, -2, 1, 0, 0, false);
		            LinearLayout spellBody1Layout = createLayout(-1, -2, 0, 0, 0, false);
		            
		            TextView spellName = createTextView(currentSpells.name, (int)(getScreenWidth() * 0.1), -1, 0, getAccentColor(), 0, false);
		            spellName.setPadding(5, 0, 5, 0);
		            // Other-set spells get cast listeners holding only the spell, with no
		            // ClassSpells or Per Day views.
		            spellName.setOnClickListener(new SpellCastClickListener(this, currentSpells));
		            
		            TextView spellDC = createTextView(String.format("DC: %d", new Object[] { Integer.valueOf(currentSpells.dc) }), (int)(getScreenWidth() * 0.05), -1, 0, -16777216, 10, false);
		            if (currentSpells.dc == 0) {
		            	spellDC.setText(null);
		            }
		            TextView spellSR = createTextView(String.format("Save: %s", new Object[] { currentSpells.save }), (int)(getScreenWidth() * 0.1), -1, 0, -16777216, 10, false);
		            
		            // In compactMode the Save cell shows Effect at full width. DC, Time, Duration,
		            // Range, Components and SR are then not added, so a compact row holds only the
		            // name and this cell.
		            if (compactMode) {
		              spellSR.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
		              spellSR.setText(String.format("Effect: %s\r\n", new Object[] { currentSpells.effect }));
		            }
		            TextView spellTime = createTextView(String.format("Time: %s", new Object[] { currentSpells.time }), (int)(getScreenWidth() * 0.125), -1, 0, -16777216, 10, false);
		            
		            TextView spellDuration = createTextView(String.format("Duration: %s", new Object[] { currentSpells.duration }), (int)(getScreenWidth() * 0.15), -1, 0, -16777216, 10, false);
		            
		            TextView spellRange = createTextView(String.format("Rng: %s", new Object[] { currentSpells.rng }), (int)(getScreenWidth() * 0.1), -1, 0, -16777216, 10, false);
		            
		            TextView spellComponents = createTextView(String.format("Comp: %s", new Object[] { currentSpells.comp }), (int)(getScreenWidth() * 0.07), -1, 0, -16777216, 10, false);
		            
		            TextView spellSpellResistance = createTextView(String.format("SR: %s", new Object[] { currentSpells.sr }), (int)(getScreenWidth() * 0.045), -1, 0, -16777216, 10, false);
		            
		            TextView spellSchool = createTextView(String.format("School: %s", new Object[] { currentSpells.school }), -1, -1, 5, -16777216, 10, false);
		            
		            spellSchool.setPadding(0, 0, 5, 0);
		            try
		            {
		              if (compactLayout) {
		            	  spellName.setLayoutParams(new LinearLayout.LayoutParams((int)(getScreenWidth() * 0.15), -1));
		              }
		            	
		              spellBody1Layout.addView(spellName);
		              if (!(compactMode)) {
		            	  spellBody1Layout.addView(spellDC);
		              }
		            	
		              spellBody1Layout.addView(spellSR);
		              
		              if (!(compactMode))
		              {
		                spellTime.setPadding(5, 0, 5, 0);
		                spellBody1Layout.addView(spellTime);
		              }
		              if (!(compactMode)) {
		            	  spellBody1Layout.addView(spellDuration);
		              }
		              if (!(compactMode)) {
		            	  spellBody1Layout.addView(spellRange);
		              }
		              if (!(compactMode)) {
		            	  spellBody1Layout.addView(spellComponents);
		              }
		              if (!(compactMode)) {
		            	  spellBody1Layout.addView(spellSpellResistance);
		              }
		              // School is added only when both compactMode and compactLayout are off.
		              if (!(compactMode) && !(compactLayout)) {
		            	  spellBody1Layout.addView(spellSchool);
		              }
		            }
		            catch (Exception localException46) {}
		            LinearLayout spellBody2Layout = createLayout(-1, -2, 0, 0, 0, false);
		            
		            // This cell shows Number Prepared at a quarter of the width, and the hint text
		            // follows it in the same row.
		            TextView spellEffectText = createTextView(String.format("Number Prepared: %s", new Object[] { currentSpells.numberPrepared }), (int)(getScreenWidth() * 0.25), -2, 0, -16777216, 11, false);
		            
		            spellEffectText.setPadding(5, 0, 5, 0);
		            
		            TextView spellInstruction = createTextView("Touch to see Effect and Target Area descriptions", -1, -2, 5, -16777216, 10, false);
		            
		            spellInstruction.setPadding(0, 0, 5, 0);
		            
		            try
		            {
		              spellBody2Layout.addView(spellEffectText);
		              spellBody2Layout.addView(spellInstruction);
		              spellLayout.addView(spellBody1Layout);
		              spellLayout.addView(spellBody2Layout);
		            }
		            catch (Exception localException50) {}
		            spellLayout.setOnLongClickListener(new SpellCastLongClickListener(this, currentSpells));
		            // A single counter serves the whole set here, so even-indexed rows across the
		            // set get the grey background regardless of level.
		            if (i32 % 2 == 0) {
		            	spellLayout.setBackgroundColor(-3355444);
		            }
		            try
		            {
		              preparedSpellSpellSetsLayout.addView(spellLayout);
		            }
		            catch (Exception localException51) {}
		            i32++;
		          }
		          // The inner list is attached only when the set has at least one spell, while the
		          // set name is always added. The listener below still receives the inner list
		          // either way.
		          if (i32 > 0)
		          {
		        	  noPreparedSpellSpellSetsLayout.addView(preparedSpellSpellSetsLayout);
		          }
		          
		          // Visibility comes from spellSetExpanded on every build.
		          i45 = currentClassSpellsOther.spellSetExpanded ? View.VISIBLE : View.GONE;
		          preparedSpellSpellSetsLayout.setVisibility(i45);
		          // This header uses a touch listener, unlike the click listeners on the other
		          // headers.
		          spellSetName.setOnTouchListener(new SpellSetToggleTouchListener(this, currentClassSpellsOther, preparedSpellSpellSetsLayout));
		          try
		          {
		            armourList.addView(noPreparedSpellSpellSetsLayout);
		          }
		          catch (Exception localException52) {}
		        }
		      }
		    }
		    // The finished tree is attached once. ScrollView accepts a single child, and addView
		    // throws IllegalStateException when a child already has a parent, which the empty
		    // catch would hide. So armourList, armourTable and scrollView must be unattached
		    // before this method runs.
		    try
		    {
		    	armourTable.addView(armourList);
		    	scrollView.addView(armourTable);
		    	rootLayout.addView(scrollView);
		    }
		    catch (Exception localException) {}	  
	      
	    }
	    else
	    {
	    	// This is shown when both spell lists are empty, with characterStats.name filling the
	    	// message.
	    	TextView spellMessage = createTextView(String.format("%s has no spells", new Object[] { characterStats.name }), 0, 0, 0, -16777216, 0, false);
	      spellMessage.setPadding(5, 5, 5, 5);
	      try {
	    	armourList.addView(spellMessage);
	        armourTable.addView(armourList);
	        scrollView.addView(armourTable);
	        rootLayout.addView(scrollView);
	      }
	      catch (Exception localException) {}
	    }
	    
	    // It has the same condition as the halving at the top, so both branches above reach it
	    // with the compact width still in effect for everything built.
	    if (compactLayout)
	    	setScreenWidth(screenWidth);
	    
	    return localView;
	  }

}

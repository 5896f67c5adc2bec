package com.jalnotia.apps.pcgencharactersheet;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalnotia.apps.herolabcharactersheetlite.R;
import com.jalnotia.apps.pcgencharactersheet.Menu.ArmorTable;
import com.jalnotia.apps.pcgencharactersheet.Menu.CharacterStats;
import com.jalnotia.apps.pcgencharactersheet.Menu.Feat;
import com.jalnotia.apps.pcgencharactersheet.Menu.Item;
import com.jalnotia.apps.pcgencharactersheet.Menu.Skill;

/**
 * Builds the feats, items and skills pages into rootLayout. Each builder puts armourList into
 * armourTable, armourTable into scrollView and scrollView into rootLayout. A view can have only
 * one parent, so these containers must be unattached for each build.
 */
public class MainActivity extends Activity implements IndexCallback
{
	// Application Preferences - shared across the app
	public static int selectedIndex = 0;
	/**
	 * Shared static state that every page builder reads. Changes made here show on the next build
	 * of any page.
	 */
	public static CharacterStats characterStats = new CharacterStats();
	public static boolean characterLoading = false;
	public static boolean compactMode;
	public static boolean compactLayout;
	
	//Private for this activity only
	private LinearLayout rootLayout;
	private ArmorTable armourTable;
	private LinearLayout armourList;
	ScrollView scrollView;
    
    /****************
     * NESTED FEAT VIEW
    ****************/    
    final View buildFeatsView(LayoutInflater inflater, ViewGroup container,
			final Bundle savedInstanceState)
	{		
		//Print out the main content of the page
    	View view = this.createContentView(inflater, container, savedInstanceState);
		
		// Create the header row and one list per section
		LinearLayout contentHeader = this.createLayout(0, 0, LinearLayout.HORIZONTAL, Gravity.NO_GRAVITY, Color.BLACK, false);
		LinearLayout featList = this.createLayout(0, 0, LinearLayout.VERTICAL, Gravity.NO_GRAVITY, Color.TRANSPARENT, false);
		LinearLayout traitList = this.createLayout(0, 0, LinearLayout.VERTICAL, Gravity.NO_GRAVITY, Color.TRANSPARENT, false);
		LinearLayout abilityList = this.createLayout(0, 0, LinearLayout.VERTICAL, Gravity.NO_GRAVITY, Color.TRANSPARENT, false);
		LinearLayout attackList = this.createLayout(0, 0, LinearLayout.VERTICAL, Gravity.NO_GRAVITY, Color.TRANSPARENT, false);
		LinearLayout trickList = this.createLayout(0, 0, LinearLayout.VERTICAL, Gravity.NO_GRAVITY, Color.TRANSPARENT, false);
		
		//Create the clickable headers
		final TextView featHeader = this.createTextView("Feats", LayoutParams.MATCH_PARENT, (int)(0.05 * getScreenWidth()), Gravity.CENTER, getAccentColor(), Color.TRANSPARENT, false);
		featHeader.setBackgroundColor(Color.BLACK);
		// The listener holds the list itself, not the header. The header stays visible when the
		// list is collapsed, so a tap can expand it again.
		featHeader.setOnClickListener(new FeatsToggleListener(this, featList));
		
		final TextView traitHeader = this.createTextView("Traits", LayoutParams.MATCH_PARENT, (int)(0.05 * getScreenWidth()), Gravity.CENTER, getAccentColor(), Color.TRANSPARENT, false);
		traitHeader.setBackgroundColor(Color.BLACK);
		traitHeader.setOnClickListener(new TraitsToggleListener(this, traitList));
		
		final TextView abilityHeader = this.createTextView("Special Abilities", LayoutParams.MATCH_PARENT, (int)(0.05 * getScreenWidth()), Gravity.CENTER, getAccentColor(), Color.TRANSPARENT, false);
		abilityHeader.setBackgroundColor(Color.BLACK);
		abilityHeader.setOnClickListener(new SpecialAbilitiesToggleListener(this, abilityList));
		
		final TextView attackHeader = this.createTextView("Special Attacks", LayoutParams.MATCH_PARENT, (int)(0.05 * getScreenWidth()), Gravity.CENTER, getAccentColor(), Color.TRANSPARENT, false);
		attackHeader.setBackgroundColor(Color.BLACK);
		attackHeader.setOnClickListener(new SpecialAttacksToggleListener(this, attackList));
		
		final TextView trickHeader = this.createTextView("Animal Tricks", LayoutParams.MATCH_PARENT, (int)(0.05 * getScreenWidth()), Gravity.CENTER, getAccentColor(), Color.TRANSPARENT, false);
		trickHeader.setBackgroundColor(Color.BLACK);
		trickHeader.setOnClickListener(new AnimalTricksToggleListener(this, trickList));
				
		//Add the two fields to the title row
		TextView headerName = this.createTextView("Name", (int)(getScreenWidth() * 0.15), LayoutParams.WRAP_CONTENT, Gravity.NO_GRAVITY, Color.WHITE, Color.TRANSPARENT, false);
		headerName.setPadding(5, 0, 5, 0);
		// The title column must use the same width as the name cells below, 0.15 or 0.1 in compact
		// mode, so the columns align.
		if(compactLayout)
			headerName.setLayoutParams(new android.widget.LinearLayout.LayoutParams((int)(getScreenWidth() * 0.1), LayoutParams.WRAP_CONTENT));
		
		TextView headerRequirement = this.createTextView("Description", LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.NO_GRAVITY, Color.WHITE, Color.TRANSPARENT, false);
		
		try
		{
			// Any exception from addView, such as a child that already has a parent, is swallowed
			// here. The header row is then silently left out.
			contentHeader.addView(headerName);
			contentHeader.addView(headerRequirement);
			this.rootLayout.addView(contentHeader);
		}catch(Exception exc){}
		
		// If we have any feats at all...
		if(characterStats.feats.size() > 0)
		{
			//Config the data rows
			int featCount = 0;
			int abilityCount = 0;
			int traitCount = 0;
			int attackCount = 0;
			int trickCount = 0;
			// Add a new row for each feat
			for(Feat item : characterStats.feats)
			{
				// Only the types feat, ability, trait, specialAttack and animalTrick are shown,
				// matched in any case. Any other type is skipped, and item.type must not be null.
				if(item.type.equalsIgnoreCase("feat"))
				{
					LinearLayout featRow = this.createLayout(0, 0, LinearLayout.HORIZONTAL, Gravity.NO_GRAVITY, Color.TRANSPARENT, false);
					final TextView name = this.createTextView(item.name, (int)(getScreenWidth() * 0.15), LayoutParams.WRAP_CONTENT, Gravity.NO_GRAVITY, Color.BLACK, Color.TRANSPARENT, false);
					name.setPadding(5, 0, 5, 0);
					
					if(compactLayout)
						name.setLayoutParams(new android.widget.LinearLayout.LayoutParams((int)(getScreenWidth() * 0.1), LayoutParams.WRAP_CONTENT));
					
					final TextView description = this.createTextView(item.description, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.NO_GRAVITY, Color.BLACK, Color.TRANSPARENT, false);
					description.setPadding(0, 0, 10, 0);
					
					//Set a background on every second row to make reading easier
					if(featCount % 2 == 0)
					{
						featRow.setBackgroundColor(Color.LTGRAY);	
					}
					
					featCount++;
					
					try
					{
						featRow.addView(name);
						featRow.addView(description);
						featList.addView(featRow);
					}catch(Exception exc){}
				}
				else if(item.type.equalsIgnoreCase("ability"))
				{
					LinearLayout featRow = this.createLayout(0, 0, LinearLayout.HORIZONTAL, Gravity.NO_GRAVITY, Color.TRANSPARENT, false);
					final TextView name = this.createTextView(item.name, (int)(getScreenWidth() * 0.15), LayoutParams.WRAP_CONTENT, Gravity.NO_GRAVITY, Color.BLACK, Color.TRANSPARENT, false);
					name.setPadding(5, 0, 10, 0);
					
					if(compactLayout)
						name.setLayoutParams(new android.widget.LinearLayout.LayoutParams((int)(getScreenWidth() * 0.1), LayoutParams.WRAP_CONTENT));
					
					final TextView description = this.createTextView(item.description, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.NO_GRAVITY, Color.BLACK, Color.TRANSPARENT, false);
					description.setPadding(0, 0, 10, 0);
					
					//Set a background on every second row to make reading easier
					if(abilityCount % 2 == 0)
					{
						featRow.setBackgroundColor(Color.LTGRAY);	
					}
					
					abilityCount++;
					
					try
					{
						featRow.addView(name);
						featRow.addView(description);
						abilityList.addView(featRow);
					}catch(Exception exc){}
				}
				else if(item.type.equalsIgnoreCase("trait"))
				{
					LinearLayout featRow = this.createLayout(0, 0, LinearLayout.HORIZONTAL, Gravity.NO_GRAVITY, Color.TRANSPARENT, false);
					final TextView name = this.createTextView(item.name, (int)(getScreenWidth() * 0.15), LayoutParams.WRAP_CONTENT, Gravity.NO_GRAVITY, Color.BLACK, Color.TRANSPARENT, false);
					name.setPadding(5, 0, 10, 0);
					
					if(compactLayout)
						name.setLayoutParams(new android.widget.LinearLayout.LayoutParams((int)(getScreenWidth() * 0.1), LayoutParams.WRAP_CONTENT));
					
					final TextView description = this.createTextView(item.description, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.NO_GRAVITY, Color.BLACK, Color.TRANSPARENT, false);
					description.setPadding(0, 0, 10, 0);
					
					//Set a background on every second row to make reading easier
					if(traitCount % 2 == 0)
					{
						featRow.setBackgroundColor(Color.LTGRAY);	
					}
					
					traitCount++;
					
					try
					{
						featRow.addView(name);
						featRow.addView(description);
						traitList.addView(featRow);
					}catch(Exception exc){}
				}
				else if(item.type.equalsIgnoreCase("specialAttack"))
				{
					LinearLayout featRow = this.createLayout(0, 0, LinearLayout.HORIZONTAL, Gravity.NO_GRAVITY, Color.TRANSPARENT, false);
					final TextView name = this.createTextView(item.name, (int)(getScreenWidth() * 0.15), LayoutParams.WRAP_CONTENT, Gravity.NO_GRAVITY, Color.BLACK, Color.TRANSPARENT, false);
					name.setPadding(5, 0, 10, 0);
					
					if(compactLayout)
						name.setLayoutParams(new android.widget.LinearLayout.LayoutParams((int)(getScreenWidth() * 0.1), LayoutParams.WRAP_CONTENT));
					
					final TextView description = this.createTextView(item.description, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.NO_GRAVITY, Color.BLACK, Color.TRANSPARENT, false);
					description.setPadding(0, 0, 10, 0);
					
					//Set a background on every second row to make reading easier
					if(attackCount % 2 == 0)
					{
						featRow.setBackgroundColor(Color.LTGRAY);	
					}
					
					attackCount++;
					
					try
					{
						featRow.addView(name);
						featRow.addView(description);
						attackList.addView(featRow);
					}catch(Exception exc){}
				}
				else if(item.type.equalsIgnoreCase("animalTrick"))
				{
					LinearLayout featRow = this.createLayout(0, 0, LinearLayout.HORIZONTAL, Gravity.NO_GRAVITY, Color.TRANSPARENT, false);
					final TextView name = this.createTextView(item.name, (int)(getScreenWidth() * 0.15), LayoutParams.WRAP_CONTENT, Gravity.NO_GRAVITY, Color.BLACK, Color.TRANSPARENT, false);
					name.setPadding(5, 0, 10, 0);
					
					if(compactLayout)
						name.setLayoutParams(new android.widget.LinearLayout.LayoutParams((int)(getScreenWidth() * 0.1), LayoutParams.WRAP_CONTENT));
					
					final TextView description = this.createTextView(item.description, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.NO_GRAVITY, Color.BLACK, Color.TRANSPARENT, false);
					description.setPadding(0, 0, 10, 0);
					
					//Set a background on every second row to make reading easier
					if(trickCount % 2 == 0)
					{
						featRow.setBackgroundColor(Color.LTGRAY);	
					}
					
					trickCount++;
					
					try
					{
						featRow.addView(name);
						featRow.addView(description);
						trickList.addView(featRow);
					}catch(Exception exc){}
				}
			}
			
			// Sections are added in the order feats, attacks, tricks, abilities, traits, not the
			// order the lists were built. A section with no entries gets neither header nor list.
			if(featCount > 0)
			{
				try
				{
					armourList.addView(featHeader);
					armourList.addView(featList);		
				}catch(Exception exc){}
			}
			if(attackCount > 0)
			{
				try
				{
					armourList.addView(attackHeader);
					armourList.addView(attackList);		
				}catch(Exception exc){}
			}
			if(trickCount > 0)
			{
				try
				{
					armourList.addView(trickHeader);
					armourList.addView(trickList);		
				}catch(Exception exc){}
			}
			if(abilityCount > 0)
			{
				try
				{
					armourList.addView(abilityHeader);
					armourList.addView(abilityList);		
				}catch(Exception exc){}
			}
			if(traitCount > 0)
			{
				try
				{
					armourList.addView(traitHeader);
					armourList.addView(traitList);		
				}catch(Exception exc){}
			}
			
			//If any of the lists was set to be hidden hide it.
			if(!characterStats.featsExpanded)
				featList.setVisibility(LinearLayout.GONE);
			if(!characterStats.traitsExpanded)
				traitList.setVisibility(LinearLayout.GONE);
			if(!characterStats.specialAbilitiesExpanded)
				abilityList.setVisibility(LinearLayout.GONE);
			if(!characterStats.animalTricksExpanded)
				trickList.setVisibility(LinearLayout.GONE);
			if(!characterStats.specialAttacksExpanded)
				attackList.setVisibility(LinearLayout.GONE);
			
			// If the feat list holds no entry of a known type, this still adds an empty table to
			// the screen.
			try
			{
				//Add the stuff to the screen
				armourTable.addView(armourList);
				this.scrollView.addView(armourTable);
				this.rootLayout.addView(scrollView);
			}catch(Exception exc){}
		}
		//No feats
		else
		{
			// A null name is formatted as the text "null".
			TextView noHoldings = this.createTextView(String.format("%s has no feats, traits or special abilities", characterStats.name), 
					0, 0, Gravity.NO_GRAVITY, Color.BLACK, Color.TRANSPARENT, false);
			noHoldings.setPadding(5, 5, 5, 5);
			
			try
			{
				armourList.addView(noHoldings);
				
				//Add the stuff to the screen
				armourTable.addView(armourList);
				this.scrollView.addView(armourTable);
				this.rootLayout.addView(scrollView);
			}catch(Exception exc){}
		}
		
		return view;
	}
	
	/**
	 * The index is stored in lastRollResult, the same field getPageIndex reads back.
	 */
	public static void setPageIndex(int index)
    {
		lastRollResult = index;
    }
    
    public static int getPageIndex()
    {
    	return lastRollResult;
    }
	
	private static int lastRollResult = 0;
	public static int activeSheetId = 0;
	
	/*******************************
	 * PAGE CONTENT VIEW BUILDERS
	*******************************/
	/********************************
	 * NESTED ITEMS VIEW
	********************************/
	// The view builder for the items view
	final View buildItemsView(LayoutInflater inflater, ViewGroup container,
			final Bundle savedInstanceState)
	{		
     	// Initialise the content layout for this page
		View view = this.createContentView(inflater, container, savedInstanceState);
     		
		// Add the title row
		LinearLayout titleRow = this.createLayout(0, 0, LinearLayout.HORIZONTAL, Gravity.NO_GRAVITY, Color.BLACK, false);
		
		//Add the six fields to the title row
				TextView headerName = this.createTextView("Name", (int)(getScreenWidth() * 0.15), LayoutParams.WRAP_CONTENT, Gravity.NO_GRAVITY, Color.WHITE, Color.TRANSPARENT, false);
				headerName.setPadding(5, 0, 10, 0);
				
				TextView headerDescription = this.createTextView("Description", (int)(getScreenWidth() * 0.475), LayoutParams.WRAP_CONTENT, Gravity.NO_GRAVITY, Color.WHITE, Color.TRANSPARENT, false);
				TextView headerLocation = this.createTextView("Location", (int)(getScreenWidth() * 0.075), LayoutParams.WRAP_CONTENT, Gravity.NO_GRAVITY, Color.WHITE, Color.TRANSPARENT, false);
				TextView headerQuantity = this.createTextView("Qty", (int)(getScreenWidth() * 0.03), LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL, Color.WHITE, Color.TRANSPARENT, false);
				
				// Compact mode narrows name, description and quantity, and leaves out location,
				// weight and cost. The row loop below applies the same rules so cells stay under
				// their headers.
				if(compactLayout)
				{
					headerName.setLayoutParams(new android.widget.LinearLayout.LayoutParams((int)(getScreenWidth() * 0.1), LayoutParams.WRAP_CONTENT));
					headerDescription.setLayoutParams(new android.widget.LinearLayout.LayoutParams((int)(getScreenWidth() * 0.25), LayoutParams.WRAP_CONTENT));
					headerQuantity.setLayoutParams(new android.widget.LinearLayout.LayoutParams((int)(getScreenWidth() * 0.05), LayoutParams.WRAP_CONTENT));
				}
				
				TextView headerWeight = this.createTextView("Wt", (int)(getScreenWidth() * 0.05), LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL, Color.WHITE, Color.TRANSPARENT, false);
				// Cost takes the remaining width. In full mode the fixed columns use 0.15 + 0.475
				// + 0.075 + 0.03 + 0.05 = 0.78 of the screen width.
				TextView headerValue = this.createTextView("Cost", LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL, Color.WHITE, Color.TRANSPARENT, false);
				
				try
				{
					titleRow.addView(headerName);
					titleRow.addView(headerDescription);
					if(!compactLayout)
						titleRow.addView(headerLocation);
					titleRow.addView(headerQuantity);
					if(!compactLayout)
						titleRow.addView(headerWeight);
					if(!compactLayout)
						titleRow.addView(headerValue);
					this.rootLayout.addView(titleRow);
				}catch(Exception exc){}
				
				// If we have any items at all...
				if(characterStats.items.size() > 0)
				{							
					//Config the data rows
					int addedItems = 0;
					// Add a new row for each item
					for(Item item : characterStats.items)
					{				
						LinearLayout itemRow = this.createLayout(0, 0, LinearLayout.HORIZONTAL, Gravity.NO_GRAVITY,
								Color.TRANSPARENT, false);
						
						TextView name = this.createTextView(item.name, (int)(getScreenWidth() * 0.15), LayoutParams.WRAP_CONTENT, Gravity.NO_GRAVITY, Color.BLACK, Color.TRANSPARENT, false);
						name.setPadding(5, 0, 10, 0);
						
						// The 0.475 and 0.075 widths match headerDescription and headerLocation.
						// Compact mode below resets name, description and quantity to the same
						// widths as the header.
						TextView description = this.createTextView(item.description, (int)(getScreenWidth() * 0.475), LayoutParams.WRAP_CONTENT, Gravity.NO_GRAVITY, Color.BLACK, Color.TRANSPARENT, false);
						description.setPadding(0, 0, 10, 0);
						
						TextView location = this.createTextView(item.location, (int)(getScreenWidth() * 0.075), LayoutParams.WRAP_CONTENT, Gravity.NO_GRAVITY, Color.BLACK, Color.TRANSPARENT, false);
						TextView quantity = this.createTextView(item.quantity+"", (int)(getScreenWidth() * 0.03), LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL, Color.BLACK, Color.TRANSPARENT, false);
						
						if(compactLayout)
						{
							name.setLayoutParams(new android.widget.LinearLayout.LayoutParams((int)(getScreenWidth() * 0.1), LayoutParams.WRAP_CONTENT));
							description.setLayoutParams(new android.widget.LinearLayout.LayoutParams((int)(getScreenWidth() * 0.25), LayoutParams.WRAP_CONTENT));
							quantity.setLayoutParams(new android.widget.LinearLayout.LayoutParams((int)(getScreenWidth() * 0.05), LayoutParams.WRAP_CONTENT));
						}
						
						// With no explicit Locale, "%.2f" uses the default locale, so the decimal
						// separator can be a comma. For example, 1.5 shows as 1.50 or 1,50.
						TextView weight = this.createTextView(String.format("%.2f", item.weight), (int)(getScreenWidth() * 0.05), LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL, Color.BLACK, Color.TRANSPARENT, false);
						TextView value = this.createTextView(String.format("%.2f", item.cost), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL, Color.BLACK, Color.TRANSPARENT, false);
						
						//Set a background on every second row to make reading easier
						if(addedItems % 2 == 0)
						{
							itemRow.setBackgroundColor(Color.LTGRAY);	
						}
						
						addedItems++;
						
						try
						{
							itemRow.addView(name);
							itemRow.addView(description);
							if(!compactLayout)
								itemRow.addView(location);
							itemRow.addView(quantity);
							if(!compactLayout)
								itemRow.addView(weight);
							if(!compactLayout)
								itemRow.addView(value);
							
							//Add to layout
							this.armourList.addView(itemRow);
						}catch(Exception exc){}
					}
					
					// The table is attached only after every row has been added to armourList.
					try
					{
						//Add the stuff to the screen
						this.armourTable.addView(this.armourList);
						this.scrollView.addView(armourTable);
						this.rootLayout.addView(scrollView);
					}catch(Exception exc){}
				}
				//No Items
				else
				{
					TextView noHoldings = this.createTextView(String.format("%s has no items", characterStats.name), 
							0, 0, Gravity.NO_GRAVITY, Color.BLACK, Color.TRANSPARENT, false);
					noHoldings.setPadding(5, 5, 5, 5);
					
					try
					{
						armourList.addView(noHoldings);
						
						//Add the stuff to the screen
						armourTable.addView(armourList);
						this.scrollView.addView(armourTable);
						this.rootLayout.addView(scrollView);
					}catch(Exception exc){}
				}
				
				return view;
			}

	/****************
     * NESTED SKILL VIEW
    ****************/
    
    final View buildSkillsView(LayoutInflater inflater, ViewGroup container,
			final Bundle savedInstanceState)
	{
		//Print out the main content of the page
    	View view = this.createContentView(inflater, container, savedInstanceState);
		
		// Add the title row
		LinearLayout titleRow = this.createLayout(0, 0, LinearLayout.HORIZONTAL, Gravity.NO_GRAVITY, Color.BLACK, false);
		
		//Add the header fields to the title row
		TextView headerSkill = this.createTextView("Name", (int)(getScreenWidth() * 0.3), LayoutParams.MATCH_PARENT, 
				Gravity.BOTTOM, Color.WHITE, Color.TRANSPARENT, false);
		headerSkill.setPadding(5, 0, 5, 0);
		
		if(compactLayout)
			headerSkill.setLayoutParams(new android.widget.LinearLayout.LayoutParams((int)(getScreenWidth() * 0.175), LayoutParams.MATCH_PARENT));
		
		TextView headerAbility = this.createTextView("Ability", (int)(getScreenWidth() * 0.1), LayoutParams.MATCH_PARENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, Color.WHITE, Color.TRANSPARENT, false);
		
		// Header spacers have no text. Their widths (0.035, 0.01) match the roll button and the
		// "=" and "+" cells in the data rows.
		TextView headerDivider0 = this.createTextView(null, (int)(getScreenWidth() * 0.035), LayoutParams.WRAP_CONTENT, Gravity.NO_GRAVITY, Color.TRANSPARENT, Color.TRANSPARENT, false);
		TextView headerSkillModifier = this.createTextView("Skill\r\nModifier", (int)(getScreenWidth() * 0.1), LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL, Color.WHITE, Color.TRANSPARENT, false);
		TextView headerDivider1 = this.createTextView(null, (int)(getScreenWidth() * 0.01), LayoutParams.WRAP_CONTENT, Gravity.NO_GRAVITY, Color.TRANSPARENT, Color.TRANSPARENT, false);
		TextView headerAbilityModifier = this.createTextView("Ability\r\nModifier", (int)(getScreenWidth() * 0.1), LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL, Color.WHITE, Color.TRANSPARENT, false);
		TextView headerDivider2 = this.createTextView(null, (int)(getScreenWidth() * 0.01), LayoutParams.WRAP_CONTENT, Gravity.NO_GRAVITY, Color.TRANSPARENT, Color.TRANSPARENT, false);
		TextView headerRanks = this.createTextView("Ranks", (int)(getScreenWidth() * 0.1), LayoutParams.MATCH_PARENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, Color.WHITE, Color.TRANSPARENT, false);
		TextView headerDivider3 = this.createTextView(null, (int)(getScreenWidth() * 0.01), LayoutParams.WRAP_CONTENT, Gravity.NO_GRAVITY, Color.TRANSPARENT, Color.TRANSPARENT, false);
		TextView headerMiscModifier = this.createTextView("Misc\r\nModifier", (int)(getScreenWidth() * 0.1), LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL, Color.WHITE, Color.TRANSPARENT, false);
		
		try
		{
			titleRow.addView(headerSkill);
			titleRow.addView(headerAbility);
			titleRow.addView(headerDivider0);	
			titleRow.addView(headerSkillModifier);
			titleRow.addView(headerDivider1);
			// In compact mode only name, ability and skill modifier are shown. The row loop must
			// leave out the same cells or the columns stop lining up.
			if(!compactLayout)
			{
				titleRow.addView(headerAbilityModifier);
				titleRow.addView(headerDivider2);
				titleRow.addView(headerRanks);
				titleRow.addView(headerDivider3);
				titleRow.addView(headerMiscModifier);
			}
			this.rootLayout.addView(titleRow);
		}catch(Exception exc){}
		
		// If we have any skills at all...
		if(characterStats.skills.size() > 0)
		{							
			//Config the data rows
			int addedSkills = 0;
			// Add a new row for each skill
			for(Skill skill : characterStats.skills)
			{
				LinearLayout skillRow = this.createLayout(0, 0, LinearLayout.HORIZONTAL,
						Gravity.NO_GRAVITY, Color.TRANSPARENT, false);
				//Mark skills that can be used untrained
				TextView useUntrained = this.createTextView(null, (int)(getScreenWidth() * 0.015), LayoutParams.MATCH_PARENT, Gravity.CENTER, Color.BLACK, Color.TRANSPARENT, false);
				if(skill.useUntrained)
				{
					useUntrained.setText(" \u2022");
				}
				
				// Row widths match the header columns: 0.015 untrained mark + 0.285 name = 0.3
				// header name, and in compact mode 0.015 + 0.16 = 0.175.
				TextView skillName = this.createTextView(skill.name, (int)(getScreenWidth() * 0.285), LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL, Color.BLACK, Color.TRANSPARENT, false);
				
				if(compactLayout)
					skillName.setLayoutParams(new android.widget.LinearLayout.LayoutParams((int)(getScreenWidth() * 0.16), LayoutParams.MATCH_PARENT));
				
				TextView skillAbility = this.createTextView(skill.ability, (int)(getScreenWidth() * 0.10), LayoutParams.MATCH_PARENT, Gravity.CENTER, Color.BLACK, Color.TRANSPARENT, false);
				
				//Get ability modifier adjustment
				int adjust = 0;
				// Only the six three-letter abbreviations, in any case, pick up a temporary
				// adjustment; any other ability leaves adjust at 0. skill.ability must not be
				// null, because this comparison is outside any try.
				if(skill.ability.equalsIgnoreCase("str"))
				{
					adjust = characterStats.tempStrengthAdj;
				}
				else if(skill.ability.equalsIgnoreCase("dex"))
				{
					adjust = characterStats.tempDexterityAdj;
				}
				else if(skill.ability.equalsIgnoreCase("con"))
				{
					adjust = characterStats.tempConstitutionAdj;
				}
				else if(skill.ability.equalsIgnoreCase("int"))
				{
					adjust = characterStats.tempIntelligenceAdj;
				}
				else if(skill.ability.equalsIgnoreCase("wis"))
				{
					adjust = characterStats.tempWisdomAdj;
				}
				else if(skill.ability.equalsIgnoreCase("cha"))
				{
					adjust = characterStats.tempCharismaAdj;
				}
				
				
				//Add button for rolling
				ImageButton rollSkill = this.createImageButton((int)(getScreenWidth() * 0.035), (int)(getScreenWidth() * 0.035), this.getResources().getDrawable(R.drawable.die));				
				// The roll label is the skill name followed by " check".
				rollSkill.setOnClickListener(new MainActivityRollItem(this, String.format("%s  check", skill.name), skill.skillModifier));
				
				// Divider, value and divider add up to 0.0325 + 0.035 + 0.0325 = 0.1 of the width,
				// the same as the "Skill Modifier" header. The "=" cell (0.01) lines up under
				// headerDivider1.
				TextView divider0 = this.createTextView(null, (int)(getScreenWidth() * 0.0325), LayoutParams.MATCH_PARENT, Gravity.CENTER, Color.BLACK, Color.TRANSPARENT, false);
				// The displayed modifier is the stored value plus the temporary adjustment:
				// skillModifier 5 with adjust 2 shows 7, and abilityModifier 1 shows 3.
				TextView skillModifier = this.createTextView((skill.skillModifier + adjust)+"", (int)(getScreenWidth() * 0.035), LayoutParams.MATCH_PARENT, Gravity.CENTER, Color.BLACK, Color.TRANSPARENT, false);
				TextView divider1 = this.createTextView(null, (int)(getScreenWidth() * 0.0325), LayoutParams.MATCH_PARENT, Gravity.CENTER, Color.BLACK, Color.TRANSPARENT, false);
				TextView equals = this.createTextView("=", (int)(getScreenWidth() * 0.01), LayoutParams.MATCH_PARENT, Gravity.CENTER, Color.BLACK, Color.TRANSPARENT, false);
				TextView divider2 = this.createTextView(null, (int)(getScreenWidth() * 0.0325), LayoutParams.MATCH_PARENT, Gravity.CENTER, Color.BLACK, Color.TRANSPARENT, false);
				TextView abilityModifier = this.createTextView((skill.abilityModifier + adjust)+"", (int)(getScreenWidth() * 0.035), LayoutParams.MATCH_PARENT, Gravity.CENTER, Color.BLACK, Color.TRANSPARENT, false);
				
				// This closes the second 0.1 block, so abilityModifier sits under "Ability
				// Modifier". The plus, ranks and misc cells then match headerDivider2,
				// headerRanks, headerDivider3 and headerMiscModifier.
				TextView divider3 = this.createTextView(null, (int)(getScreenWidth() * 0.0325), LayoutParams.MATCH_PARENT, Gravity.CENTER, Color.BLACK, Color.TRANSPARENT, false);
				
				//Grey modified stats
				if(adjust != 0)
				{
					skillModifier.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.greyback));
					abilityModifier.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.greyback));
				}			
				
				TextView plus1 = this.createTextView("+", (int)(getScreenWidth() * 0.01), LayoutParams.MATCH_PARENT, Gravity.CENTER, Color.BLACK, Color.TRANSPARENT, false);
				TextView ranks = this.createTextView(skill.ranks+"", (int)(getScreenWidth() * 0.10), LayoutParams.MATCH_PARENT, Gravity.CENTER, Color.BLACK, Color.TRANSPARENT, false);
				TextView plus2 = this.createTextView("+", (int)(getScreenWidth() * 0.01), LayoutParams.MATCH_PARENT, Gravity.CENTER, Color.BLACK, Color.TRANSPARENT, false);
				TextView miscModifier = this.createTextView(skill.miscModifier+"", (int)(getScreenWidth() * 0.10), LayoutParams.MATCH_PARENT, Gravity.CENTER, Color.BLACK, Color.TRANSPARENT, false);
				
				//Set a background on every second row to make reading easier
				if(addedSkills % 2 == 0)
				{
					skillRow.setBackgroundColor(Color.LTGRAY);	
				}
				
				addedSkills++;
				
				try
				{
					skillRow.addView(useUntrained);
					skillRow.addView(skillName);
					skillRow.addView(skillAbility);
					skillRow.addView(rollSkill);
					skillRow.addView(divider0);
					skillRow.addView(skillModifier);
					if(!compactLayout)
					{
						skillRow.addView(divider1);
						skillRow.addView(equals);
						skillRow.addView(divider2);
						skillRow.addView(abilityModifier);
						skillRow.addView(divider3);
						skillRow.addView(plus1);
						skillRow.addView(ranks);
						skillRow.addView(plus2);
						skillRow.addView(miscModifier);
					}
					
					//Add to layout
					this.armourList.addView(skillRow);
				}catch(Exception exc){}
			}
			
			// The legend goes inside the scrolling list after the last skill row, so it scrolls
			// with the rows.
			TextView legend = this.createTextView(" \u2022 = Useable Untrained", LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.NO_GRAVITY, Color.WHITE, Color.TRANSPARENT, false);
			legend.setBackgroundColor(Color.BLACK);
			
			try
			{
				armourList.addView(legend);
				
				//Add the stuff to the screen
				this.armourTable.addView(this.armourList);
				this.scrollView.addView(armourTable);
				this.rootLayout.addView(scrollView);
			}catch(Exception exc){}
		}
		//No skills
		else
		{
			// This page is shown when the skill list is empty; the title row is still added above
			// it.
			TextView noHoldings = this.createTextView(String.format("%s has no skills", characterStats.name), 
					0, 0, Gravity.NO_GRAVITY, Color.BLACK, Color.TRANSPARENT, false);
			noHoldings.setPadding(5, 5, 5, 5);
			
			try
			{
				armourList.addView(noHoldings);
				
				//Add the stuff to the screen
				armourTable.addView(armourList);
				this.scrollView.addView(armourTable);
				this.rootLayout.addView(scrollView);
			}catch(Exception exc){}
		}
		
		return view;
	}
	
	/**
	 * The order is stored in selectedPageIndex, the field getSortOrder returns.
	 */
	public static void setSortOrder(int order)
	{
		selectedPageIndex = order;
	}
	public static int getSortOrder()
	{
		return selectedPageIndex;
	}
	public static String getLogTag()
	{
		return logTag;
	}
	private static int rollModeTick;
	/**
	 * Every column width in this class is a fraction of this value. It is 0 until setScreenWidth
	 * is called, and then every computed width is 0. At 1000 the name column is 150 and the
	 * compact one is 100.
	 */
	public static int getScreenWidth()
	{
		return rollModeTick;
	}
	public static void setScreenWidth(int width)
	{
		rollModeTick = width;
	}
	/**
	 * Tag string returned by getLogTag.
	 */
	private static String logTag = "PcGen_CharReader";
	static int selectedPageIndex = 0;
	
}

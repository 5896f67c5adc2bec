/*
 * Extends the drawer toggle so that opening or closing the drawer refreshes the activity's options
 * menu, and closing it loads the drawer selection. Both callbacks stop after the base call when
 * the fragment is no longer added, so the fragment's activity is only touched while the fragment
 * is attached.
 */
package com.jalnotia.apps.pcgencharactersheet;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

class NavigationDrawerToggle extends ActionBarDrawerToggle
{
	final NavigationDrawerFragment fragment;
	
	NavigationDrawerToggle(NavigationDrawerFragment fragment, Activity activity, DrawerLayout drawerLayout, int openDrawerContentDescRes, int closeDrawerContentDescRes, int drawerImageRes)
	{
		super(activity, drawerLayout, openDrawerContentDescRes, closeDrawerContentDescRes, drawerImageRes);
		
		this.fragment = fragment;
	}
	
	@Override
	public void onDrawerOpened(View drawerView) 
    {
        super.onDrawerOpened(drawerView);
        if (!this.fragment.isAdded()) 
        {
            return;
        }
        this.fragment.getActivity().invalidateOptionsMenu(); 
    }
     
    @Override
	public void onDrawerClosed(View drawerView) 
    {
        super.onDrawerClosed(drawerView);
        if (!this.fragment.isAdded()) 
        {
            return;
        }
        // CharacterSwitchListener clears enabled when the row that is already selected is tapped,
        // so that close does not select the same item again.
        if (NavigationDrawerFragment.enabled)
        {
        	this.fragment.selectItem(NavigationDrawerFragment.selectedPosition);
        	this.fragment.getActivity().invalidateOptionsMenu();
        }
    }
}

/*
 * Profile screen fragment. It sets the action bar title and builds a TabHost whose two tabs, Stats
 * and Bonus card, each run an activity. It fills the name label from the "Profile" shared
 * preferences a few milliseconds after creation. Tapping the picture button replaces this fragment
 * in frame_container with EditProfile and adds that change to the back stack. onDetach restores
 * the standard navigation mode and title-only display options on the action bar.
 */
package com.valbeno.wc2k15;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TabHost;
import android.widget.TextView;

public class NewProfile extends Fragment {
	/**
	 * Set up in createTabs, which needs rootView to be assigned first because it finds the tabhost
	 * inside that view.
	 */
	TabHost tHost;
	View rootView;
	TextView txtname;
	ImageButton btnchangeprofileimg;
	    @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	            Bundle savedInstanceState) {
	         rootView = inflater.inflate(R.layout.activity_new_profile, container, false);
		    	getActivity().getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#083b8e")));
		        getActivity().getActionBar().setNavigationMode(android.app.ActionBar.NAVIGATION_MODE_STANDARD);
		        getActivity().getActionBar().setDisplayOptions(
		                android.app.ActionBar.DISPLAY_SHOW_TITLE,
		                android.app.ActionBar.DISPLAY_SHOW_TITLE);
		        getActivity().getActionBar().setTitle("Profile");
		        btnchangeprofileimg=(ImageButton)rootView.findViewById(R.id.btnedtprofilepic);
		    	txtname=(TextView)rootView.findViewById(R.id.txtProfileName);
		    	createTabs(savedInstanceState);
		    	// The label starts out empty, and readProfile fills it in after a short posted
		    	// delay.
		    	txtname.setText("");
		    	readProfile(txtname);
		    	btnchangeprofileimg.setOnClickListener(new View.OnClickListener() {
	                public void onClick(View v) {
						Fragment fragment = new EditProfile();
						String name = "NewProfile";
						if (fragment != null) {
							FragmentManager fragmentManager = getFragmentManager();
							// The transaction is recorded under the name "NewProfile", so Back
							// pops EditProfile and shows this fragment again.
							fragmentManager.beginTransaction()
									.replace(R.id.frame_container, fragment)
									.addToBackStack(name).commit();
						}
				 }
		    });
	    	return rootView;
	    }
	    private void createTabs(Bundle savedInstanceState) {
			/** Resources instance */
			Resources ressources = getResources();
			/** TabHost will have Tabs */
			tHost = (TabHost) rootView.findViewById(android.R.id.tabhost);
			// This manager hosts the activities shown as tab content; false means it is not in
			// single mode, so more than one of those activities can be active.
			LocalActivityManager mLocalActivityManager = new LocalActivityManager(
					getActivity(), false);
			// Passing the saved state lets the hosted tab activities restore themselves when the
			// fragment is recreated.
			mLocalActivityManager.dispatchCreate(savedInstanceState);
			/** you must call this before adding your tabs! */
			tHost.setup(mLocalActivityManager);

			/** Create an Intent to launch an Activity for the tab */
			Intent intentStats = new Intent().setClass(getActivity(), Stats.class);
			/** Initialize a TabSpec for each tab and add it to the TabHost */
			TabHost.TabSpec tabSpecStats = tHost
					.newTabSpec("Stats")
					.setIndicator("Stats",
							ressources.getDrawable(R.drawable.ic_attempted))
					.setContent(intentStats);

			Intent intentBonusCard = new Intent().setClass(getActivity(),
					BonusCard.class);
			/** Initialize a TabSpec for each tab and add it to the TabHost */
			TabHost.TabSpec tabSpecBonusCard = tHost
					.newTabSpec("Bonus card")
					.setIndicator("Bonus card",
							ressources.getDrawable(R.drawable.ic_lost))
					.setContent(intentBonusCard);

			/** Add the tabs to the TabHost to display. */
			tHost.addTab(tabSpecStats);
			tHost.addTab(tabSpecBonusCard);
			// Index 0 is Stats, the first tab added.
			tHost.setCurrentTab(0);
		}   
	    /**
	     * Reads the "name" key from the "Profile" preferences, which Profile.saveProfile writes,
	     * and shows an empty label if nothing has been saved yet.
	     */
	    private void readProfile(final TextView name) {
			Handler handler1 = new Handler();
			// The read is posted with a 5 ms delay, so it runs after onCreateView has returned;
			// getActivity is read at that point.
			handler1.postDelayed(new Runnable() {
				public void run() {
					name.setText("");
					SharedPreferences prefs = getActivity()
							.getSharedPreferences("Profile",
									Context.MODE_PRIVATE);
					String fname = prefs.getString("name", "");
					name.setText(fname);
				}
			}, 5);
		}
	    @Override
	    public void onDetach() {
	    	// Resets the action bar before detaching, while getActivity still returns the host.
	    	getActivity().getActionBar().setNavigationMode(android.app.ActionBar.NAVIGATION_MODE_STANDARD);
	        getActivity().getActionBar().setDisplayOptions(
	                android.app.ActionBar.DISPLAY_SHOW_TITLE,
	                android.app.ActionBar.DISPLAY_SHOW_TITLE);
	        super.onDetach();
	    }
}

/*
 * Shows a three-item help menu. Three parallel arrays are turned into maps that a SimpleAdapter
 * binds to list rows. Tapping row 0 or 1 replaces frame_container with the Rules or AboutUs
 * fragment, adding it to the back stack under "Help". Row 2 starts the feedback service only when
 * a connection is detected.
 */
package com.valbeno.wc2k15;

import android.app.ActionBar;
import android.app.Fragment;
import android.app.FragmentManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.valbeno.wc2k15.Modules.ConnectionDetector;
import com.valbeno.wc2k15.WebService.FeedBackWedservice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HelpMenuActivity extends Fragment {
	
	ListView listMeun;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity_help_menu,
				container, false);
		getActivity().getActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor("#083b8e")));
		getActivity().getActionBar().setNavigationMode(
				ActionBar.NAVIGATION_MODE_STANDARD);
		getActivity().getActionBar().setDisplayOptions(
				ActionBar.DISPLAY_SHOW_TITLE, ActionBar.DISPLAY_SHOW_TITLE);
		getActivity().getActionBar().setTitle("Help");

		String[] menus = { "Rules","About Us" ,"Feedback" };

		// Parallel to menus: index i pairs a title with its icon, and the loop uses menus.length,
		// so both arrays need the same length.
		Integer[] icons = { R.drawable.ic_rules, R.drawable.ic_aboutus ,R.drawable.ic_launcher_feedback };

		List<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();

		for (int i = 0; i < menus.length; i++) {
			HashMap<String, String> hmenu = new HashMap<String, String>();
			hmenu.put("menus", menus[i]);
			// The resource id is stored as text; SimpleAdapter parses such a string for an
			// ImageView and sets it as an image resource.
			hmenu.put("icon", Integer.toString(icons[i]));

			aList.add(hmenu);
		}

		String[] from = { "menus", "icon" };

		// Matched by position with from: "menus" goes to R.id.title and "icon" to R.id.icon in
		// help_menu_items.
		int[] to = { R.id.title, R.id.icon };
		SimpleAdapter adapter = new SimpleAdapter(getActivity(), aList,
				R.layout.help_menu_items, from, to);

		listMeun = (ListView) rootView.findViewById(R.id.menulist);
		listMeun.setAdapter(adapter);

		listMeun.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Fragment fragment = null;
				String backStateName = null;
				// setTitle is called on this newly built Home object, and only for the Rules row.
				Home mHome=new Home();
				ConnectionDetector cd=new ConnectionDetector();
			
				
				if (position == 0) {
					fragment = new Rules();
					backStateName = "Help";
					mHome.setTitle("Rules");

				} else if (position == 1) {
					fragment = new AboutUs();
					backStateName = "Help";
				}	
				else if(position==2)
				{
					// With no connection nothing happens, and this row never sets a fragment.
					if(cd.isConnectingToInternet(getActivity().getApplicationContext()))
					{
					FeedBackWedservice feedback=new FeedBackWedservice();
					feedback.feedback(getActivity());
					
					}
				}
				
				// Only rows 0 and 1 produce a fragment, so only they trigger a transaction.
				if (fragment != null) {
					FragmentManager fragmentManager = getFragmentManager();
					fragmentManager
							.beginTransaction()
							.replace(
									R.id.frame_container,
									fragment)
							.addToBackStack(backStateName)
							.commit();

				}

			}
		});
		return rootView;
	}

}

/*
 * Runs the main screen: a navigation drawer, a banner ad, a points label and home content shown
 * either as a list or as a gallery, with drawer choices swapped into the frame container as
 * fragments on the back stack. Views and the activity itself are kept in public static fields so
 * other classes can reach them. The name of the top back-stack entry decides whether home data
 * loads, which menu is inflated and what the back key does, and that name is empty when the stack
 * is empty. A "ShowList" preference, flipped by the change-view menu item, picks list or gallery
 * in readChangeView, gated by WebServiceHome.Visibility.
 */
package com.valbeno.wc2k15;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.valbeno.wc2k15.Modules.BetAmount;
import com.valbeno.wc2k15.Modules.ConnectionDetector;
import com.valbeno.wc2k15.Modules.NavDrawerItem;
import com.valbeno.wc2k15.Modules.ToastAdListener;
import com.valbeno.wc2k15.WebService.PlaceBetWebservice;
import com.valbeno.wc2k15.WebService.Point_Bucket;
import com.valbeno.wc2k15.WebService.gcm.CreateGCMId;
import com.valbeno.wc2k15.adapter.NavDrawerListAdapter;
import com.valbeno.wc2k15.volley.WebServiceHome;

import java.util.ArrayList;

public class Home extends FragmentActivity{
	
	// Nav drawer title
	private CharSequence mDrawerTitle;
	// used to store app title
	private CharSequence mTitle;
	// slide menu items
	private String[] navMenuTitles;
	/**
	 * Static, so the drawer is reachable without an instance; each onCreate reassigns it through
	 * variableInitialization.
	 */
	private static DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private ActionBarDrawerToggle mDrawerToggle;
	/**
	 * These public statics are exposed for use outside this class, and each new Home instance
	 * overwrites them with its own views and references.
	 */
	public static ToggleButton mToggleButton;
	public static AdView mAdView;
	private InterstitialAd interstitial;
	public static ListView listView;
	public static View include;
	public static Gallery gallery;
	public static Button btnplaceBet;
	public static EditText etdamound;
	private ImageView imgview;
	/**
	 * Only assigned when the home menu is inflated; savechangeView changes its icon, and the
	 * change-view item that triggers it exists only in that menu.
	 */
	private MenuItem michangeView;
	public static Context context;
	public static Activity activity;
	private TextView setpoints;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_home);
		context = this;
		activity = this;
		// Both titles start as the activity title; setTitle later changes only mTitle, which the
		// drawer toggle shows on close.
		mTitle = mDrawerTitle = getTitle();
		// load slide menu items
		TypedArray navMenuIcons = getResources().obtainTypedArray(R.array.nav_drawer_icons);
		navMenuTitles = getResources().getStringArray(R.array.nav_drawer_items);
		// Must run right after setContentView and before the drawer setup below, since it fills
		// mDrawerLayout, mDrawerList and the other view fields.
		variableInitialization();
		// adding nav drawer items to array
		ArrayList<NavDrawerItem> navDrawerItems = new ArrayList<NavDrawerItem>();
		mDrawerLayout.setDrawerShadow(R.drawable.list_selector, GravityCompat.START);
		// The order of these items fixes the positions displayView switches on, 0 for Home through
		// 4 for Help; getResourceId returns -1 when an icon entry is missing.
		navDrawerItems.add(new NavDrawerItem(navMenuTitles[0], navMenuIcons.getResourceId(0, -1))); // HOME
		navDrawerItems.add(new NavDrawerItem(navMenuTitles[1], navMenuIcons.getResourceId(1, -1))); // PROFILE
		navDrawerItems.add(new NavDrawerItem(navMenuTitles[2], navMenuIcons.getResourceId(2, -1))); // LEADERBOARD
		navDrawerItems.add(new NavDrawerItem(navMenuTitles[3], navMenuIcons.getResourceId(3, -1))); // HISTORY
		navDrawerItems.add(new NavDrawerItem(navMenuTitles[4], navMenuIcons.getResourceId(4, -1))); // HELP
		// Recycle the typed array
		navMenuIcons.recycle();
		mDrawerList.setOnItemClickListener(new SlideMenuClickListener());
		// setting the nav drawer list adapter
		NavDrawerListAdapter adapter = new NavDrawerListAdapter(getApplicationContext(),navDrawerItems);
		mDrawerList.setAdapter(adapter);
		getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#083b8e")));
		// enabling action bar app icon and behaving it as toggle button
		getActionBar().setDisplayHomeAsUpEnabled(true);
		// The toggle drives the app-icon drawer button: opening shows mDrawerTitle, closing
		// restores mTitle, and both rebuild the menu through onCreateOptionsMenu.
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,R.drawable.ic_drawer,R.string.app_name,R.string.app_name) {
			public void onDrawerClosed(View view) {
				getActionBar().setTitle(mTitle);
				// calling onPrepareOptionsMenu() to show action bar icons
				invalidateOptionsMenu();
			}
			public void onDrawerOpened(View drawerView) {
				getActionBar().setTitle(mDrawerTitle);
				// calling onPrepareOptionsMenu() to hide action bar icons
				invalidateOptionsMenu();
			}
		};
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		setpoints = (TextView)findViewById(R.id.btnhomepointbucket);
		Typeface typeFace=Typeface.createFromAsset(getAssets(),"fonts/Roboto-Medium.ttf");
		setpoints.setTypeface(typeFace);
		// The banner request is sent whether or not a connection exists; the check below gates
		// only the rest of the setup.
		mAdView.setAdListener(new ToastAdListener());
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		
		Handler handler = new Handler();
		// Posted with a 5 ms delay, so it runs on the main thread after onCreate has returned.
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				ConnectionDetector cd = new ConnectionDetector();
				// When offline, the home content and the points label are hidden and no web
				// service is started.
				if(!cd.isConnectingToInternet(getApplicationContext())){
					include.setVisibility(-2);
					listView.setVisibility(-2);
					setpoints.setVisibility(-2);
				}else{
				DisplayAds();
				setpoints.setVisibility(2);
				String str=""; 
				try{
			    // With an empty back stack the index is -1, getBackStackEntryAt throws, and str
			    // keeps its initial empty value; the same lookup appears in onCreateOptionsMenu
			    // and onKeyDown.
			    FragmentManager.BackStackEntry backEntry = getFragmentManager().getBackStackEntryAt( getFragmentManager().getBackStackEntryCount() - 1 );
				str = backEntry.getName();
				}catch(Exception e){e.printStackTrace();}
				// Home data loads only when no fragment is on the stack; otherwise the points
				// label stays hidden.
				if(str=="")
				{
				BetAmount mBetAmount = new BetAmount();
				WebServiceHome mWebServiceHome = new WebServiceHome();
				// Sets up the bet-amount watcher and starts the home web service and the points
				// service, which writes into setpoints. It then applies the saved list or gallery
				// choice.
				mBetAmount.SetTextWatcher(activity,etdamound);
				mWebServiceHome.StratHomeSW(context,activity);
				Point_Bucket mPoint_Bucket = new Point_Bucket();
				mPoint_Bucket.startWebService(activity,Home.this,setpoints);
				readChangeView();
				
				}
				else{
					setpoints.setVisibility(-2);
				}
				}
			}
		}, 5);
		
		CreateGCMId cGCM = new CreateGCMId();
		cGCM.getGCM(this);
		String FirstTime = readRules();
		// An empty value means the rules flag was never saved, so Custom_Rules opens over Home on
		// that launch.
		if(FirstTime.equals("")){
			Intent intent = new Intent(this, Custom_Rules.class);
			startActivity(intent);
		}
	}
	
	// ListView item click listener
	public class SlideMenuClickListener implements ListView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// display view for selected nav drawer item
			displayView(position);
			// Marks the item and closes the drawer even when displayView made no change, such as
			// after an offline tap.
			mDrawerList.setItemChecked(position, true);
			mDrawerLayout.closeDrawer(mDrawerList);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Picks the home menu when the back stack is empty and the history menu when any fragment
		// entry is on top; invalidateOptionsMenu from the drawer toggle runs this again.
		String str="";
		try
		{
		   FragmentManager.BackStackEntry backEntry = getFragmentManager().getBackStackEntryAt( getFragmentManager().getBackStackEntryCount() - 1 );
			str = backEntry.getName();
		}catch(Exception e){e.printStackTrace();}
		
		if(str.equals(""))
		{
		getMenuInflater().inflate(R.menu.home, menu );
		michangeView=menu.findItem(R.id.changeViews);
		}else
	    {
		 getMenuInflater().inflate(R.menu.history, menu );
		}
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// pass the event to ActionBarDrawerToggle, if it returns
		// true, then it has handled the app icon touch event
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			// The toggle consumes app-icon taps so they open or close the drawer instead of
			// reaching the switch.
			return true;
		}
		switch (item.getItemId()) {
		 
		case R.id.share:
			// Sends a plain-text share through the system chooser.
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			 shareIntent.putExtra(Intent.EXTRA_SUBJECT,"Hey, are you cricket maniac?");
			 shareIntent.putExtra(Intent.EXTRA_TEXT, "\nShow your prediction skills to the world with \"Betting Keeda\". Its fun. Download app on android phone\nhttps://play.google.com/store/apps/details?id=com.valbeno.wc2k15");
			 startActivity(Intent.createChooser(shareIntent,"Share Via"));
			Log.e("onOptionsItemSelected share",
					          "onOptionsItemSelected"+item.getItemId());
			
			break;
		case R.id.changeViews:
			ConnectionDetector cd = new ConnectionDetector();
			// Offline taps leave both the preference and the views unchanged.
			if(cd.isConnectingToInternet(getApplicationContext()))
			{
			savechangeView();
			readChangeView();
			}
			break;
		default:
			return super.onOptionsItemSelected(item);
		}

		return true;
	}
	
	/* 
	 * called when a Slide menu item is selected
	 * 
	 * @param position position of the selected item
	 */
	private void displayView(int position) {
		// update the main content by replacing fragments
		Fragment fragment = null;
		// Every fragment is recorded on the back stack under the name "Home", which onKeyDown
		// reads to restart Home on back.
		String name = null;
   ConnectionDetector cd = new ConnectionDetector();
		switch (position) {
		case 0:// HOME
            // Home is restarted with CLEAR_TOP rather than swapped in, so fragment stays null and
            // the transaction block below is skipped.
            Intent intent = new Intent(this, Home.class); 
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            name = "Home";
            startActivity(intent);
            setpoints.setVisibility(1);
			break;
		case 1:// PROFILE
			// Profile, leaderboard and history need a connection; offline, fragment stays null and
			// the screen is left as it is.
			if(cd.isConnectingToInternet(getApplicationContext()))
			{
			fragment = new NewProfile();
			name = "Home";
			hideAllView();
			}
			break;
		case 2:// LEADERBOARD
			if(cd.isConnectingToInternet(getApplicationContext()))
			{
			fragment = new ContainerLeaderBoard();
			name = "Home";
			hideAllView();
			}
			break;
		case 3:// HISTORY
			if(cd.isConnectingToInternet(getApplicationContext()))
			{
			fragment = new NewContainerHistory();
			name = "Home";
			hideAllView();
			}
			break;
		case 4:// HELP
			// Help is the only fragment entry opened without a connection check.
			fragment = new HelpMenuActivity();
			name = "Home";
			hideAllView();
			break;
		default:
			break;
		}
		if (fragment != null) {
			FragmentManager fragmentManager = getFragmentManager();
			// replace swaps the frame content, and addToBackStack records the name, so the top
			// entry is non-empty while a fragment is showing.
			fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).addToBackStack(name).commit();
				// update selected item and title, then close the drawer
			mDrawerList.setItemChecked(position, true);
			mDrawerList.setSelection(position);
			// Goes through the override below, which only records mTitle; the action bar shows it
			// when the drawer closes.
			setTitle(navMenuTitles[position]);
			mDrawerLayout.closeDrawer(mDrawerList);
		} 
		}
	    
	/**
	 * 
	 * @param title
	 */
	public void setTitle(CharSequence title) {
		// Does not call super, so the activity title is not changed here; onDrawerClosed passes
		// mTitle to the action bar.
		mTitle = title;
	}
	/**
	 * When using the ActionBarDrawerToggle, you must call it during
	 * onPostCreate() and onConfigurationChanged()...
	 */
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	     // Sync the toggle state after onRestoreInstanceState has occurred.
		mDrawerToggle.syncState();
	 }
	
	@Override
	    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
	    // Pass any configuration change to the drawer toggle
        mDrawerToggle.onConfigurationChanged(newConfig);
	    }
	
	/**
	 * AppExit method define for exit app
	 */

	public void AppExit(final Context context) {
		// Shows a quit prompt that cannot be cancelled by tapping outside it. "No" dismisses it,
		// and "Yes" brings up the launcher as a new task and finishes this activity.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder( context);
		alertDialogBuilder.setTitle("Quit");
		alertDialogBuilder
				.setMessage("Do you want to Quit ?")
				.setCancelable(false)
				.setNegativeButton("No",new DialogInterface.OnClickListener()
				{
							@Override
					public void onClick(DialogInterface dialog,int id) {
							dialog.cancel();
					}
				});
		alertDialogBuilder.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
							@Override
			public void onClick(DialogInterface dialog, int id) {
							
				Intent intent = new Intent(Intent.ACTION_MAIN);
			    intent.addCategory(Intent.CATEGORY_HOME);
			    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			    context.startActivity(intent);
				dialog.cancel();
				finish();
							
			}
				});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	String Fragment_name = "Home";
	// Any key press closes the drawer first.
	mDrawerLayout.closeDrawer(mDrawerList);
	String str="";
	    boolean back = false;
		// Only the back key is handled. It is always reported as consumed, so the default back
		// behaviour never pops the fragment stack, and other keys return false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
   	  	
			try{
				
		    FragmentManager.BackStackEntry backEntry = getFragmentManager().getBackStackEntryAt( getFragmentManager().getBackStackEntryCount() - 1 );
			str = backEntry.getName();
		
			}catch(Exception e)
			{
				e.printStackTrace();
			}
			Log.e("str", str);
			// The top entry name decides the action. "Home" restarts Home with CLEAR_TOP, "Help" and
			// "NewProfile" re-add that fragment, and an empty stack asks to quit.
			if(str.equals("Home"))
			{
			
			 Intent intent = new Intent(Home.this, Home.class);
			 intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			 startActivity(intent);					
					
			}
			else if(str.equals("Help"))
			{
				Fragment fragment = new HelpMenuActivity();
				hideAllView();
				if (fragment != null) {
					FragmentManager fragmentManager = getFragmentManager();
					// The re-added fragment is recorded as "Home", so the next back press restarts
					// Home.
					fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).addToBackStack(Fragment_name).commit();}
			}
			else if(str.equals("NewProfile"))
			{
				Fragment fragment = new NewProfile();
				hideAllView();
				if (fragment != null) {
					FragmentManager fragmentManager = getFragmentManager();
					fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).addToBackStack(Fragment_name).commit();}
			}
			// An empty stack leaves str at its initial value, so back shows the quit prompt.
			if(str=="")
			{
				AppExit(this);
			}
			back = true;
		}
		return back;
	}
	
	
	/**
	 * Returns "firstTmeShow" from the private "Rules" preferences, or an empty string if it was
	 * never written.
	 */
	private String readRules()
	{
		SharedPreferences preferences = this.getSharedPreferences("Rules", MODE_PRIVATE);
		return preferences.getString("firstTmeShow", "");
	}
	
	/**
	 * Shows an interstitial ad on launch or after every fifth placed bet.
	 */
	private void DisplayAds(){
		try{
			Log.e("PlaceBetWebservice.Count", PlaceBetWebservice.Count+"");
			// The extra is set when MainActivity routes a saved profile here; the count is a
			// static shared with PlaceBetWebservice.
			if(getIntent().getStringExtra("Display Ad")!=null||PlaceBetWebservice.Count==5){
				interstitial = new InterstitialAd(this);
			Handler handler = new Handler();
			// The count is reset only inside this runnable, which is posted 1 ms later; the ad
			// appears from the load callback once loading finishes, and any exception during setup
			// is swallowed.
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					PlaceBetWebservice.Count=0;

					
					interstitial.setAdUnitId(getString(R.string.fullr_ad_unit_id));
					AdRequest adRequest = new AdRequest.Builder().build();
					interstitial.loadAd(adRequest);
					
					// Prepare an Interstitial Ad Listener
					interstitial.setAdListener(new AdListener() {
								public void onAdLoaded() {
									// Call displayInterstitial() function
									displayInterstitial();
								}
							});
			
			}
		}, 1);
}
		}catch(Exception e){}}
	
	private void displayInterstitial() {
		// Keeps show from being called before the ad has finished loading.
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}
	/**
	 *  When user click on Change View Menu item
	 * */
	
	@SuppressWarnings("deprecation")
	private void savechangeView()
	{
		// Toggles "ShowList". "NO" or unset becomes "Yes" with the module icon, "Yes" becomes "NO"
		// with the headline icon, and any other stored value is left as is.
		SharedPreferences preferences = getSharedPreferences("changeView", MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		String Viewvalue = this.getSharedPreferences("changeView", MODE_PRIVATE)
				.getString("ShowList", "");
		if (Viewvalue.equals("NO")||Viewvalue.equals("")) {
			editor.putString("ShowList", "Yes");
			editor.commit();
			michangeView.setIcon(R.drawable.ic_action_action_view_module);
			
		} else {
			if (Viewvalue.equals("Yes")) {
				editor.putString("ShowList", "NO");
				editor.commit();
				michangeView.setIcon(R.drawable.ic_action_action_view_headline);
				
			}
		}
		// Applies the new value to the home views at once.
		readChangeView();
	}

	@SuppressWarnings("deprecation")
	private void variableInitialization(){
		// Each lookup needs layout_home to have been set first.
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.list_slidermenu);
		imgview = (ImageView)findViewById(R.id.imghome);
		listView = (ListView)findViewById(R.id.list_home);
		mAdView = (AdView)findViewById(R.id.adView_home);
		include = findViewById(R.id.gallery_homecontner);
		gallery =(Gallery)findViewById(R.id.gallery_home);
		// Unselected gallery items stay fully opaque, and the edges are not faded.
		gallery.setUnselectedAlpha(1.0f);
		gallery.setHorizontalFadingEdgeEnabled(false);
		etdamound = (EditText)findViewById(R.id.edttextBteAmt);
		btnplaceBet = (Button)findViewById(R.id.btnproceedHR);
		mToggleButton = (ToggleButton)findViewById(R.id.chkStateHR);
	}
	/**
	 *  When user switch Activity. Activity like Profile,LeaderBoard etc..     
	 * */
	void hideAllView(){
		// Hides the home-only views when a fragment takes over; any exception is swallowed so the
		// caller's fragment transaction still runs.
		try{
		imgview.setVisibility(-2);
		include.setVisibility(-2);
		setpoints.setVisibility(-2);
		listView.setVisibility(-2);
		WebServiceHome.count_layout.setVisibility(-2);
		
		}catch(Exception e){
			
		}
	}

	/**
	 *  When user read Change View Menu item
	 * */
	private void readChangeView() {
		// An unset value counts as "NO", so the gallery is the default view.
		String Viewvalue = this.getSharedPreferences("changeView",
				MODE_PRIVATE).getString("ShowList", "");
		
		// Looked up again on each call from this activity's layout.
		LinearLayout count_layout=(LinearLayout)findViewById(R.id.image_count);
		
		if (Viewvalue.equals("NO")||Viewvalue.equals("")) {
			// Gallery mode shows the gallery and its counter and hides the list; when
			// WebServiceHome.Visibility is false, all three are hidden.
			if(WebServiceHome.Visibility){
			include.setVisibility(2);
			count_layout.setVisibility(2);
			listView.setVisibility(-2);	
			Log.e("readChangeView NO", Viewvalue);}
			else
			{ include.setVisibility(-2);
				count_layout.setVisibility(-2);
				listView.setVisibility(-2);	
			}
		} else {
			// List mode shows the list and hides the gallery views, but it changes nothing when
			// Visibility is false.
			if(WebServiceHome.Visibility){
				listView.setVisibility(2);
			include.setVisibility(-2);
			count_layout.setVisibility(-2);
			Log.e("readChangeView Yes", Viewvalue);}
			
		}
		
	}


}

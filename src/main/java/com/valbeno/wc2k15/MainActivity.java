/*
 * Splash screen. On create it stores the device's ANDROID_ID under "AppUid". Three seconds later
 * it opens Home if a profile name and email are saved, or the Profile screen otherwise, and then
 * finishes itself so back does not return to the splash.
 */
package com.valbeno.wc2k15;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;

public class MainActivity extends Activity {
	/**
	 * Splash duration in milliseconds before routing happens.
	 */
	private static int SPLASH_TIME_OUT = 3000;
	private Handler handler = new Handler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Stores the ID on every launch, overwriting any earlier value.
		createAppUID();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
                readProfile();
			    	finish();
				
			}
		}, SPLASH_TIME_OUT);
 }

	/** Leaving the splash early drops the pending routing, so no screen opens after the exit. */
	@Override
	protected void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	@SuppressWarnings("deprecation")
	 public void createAppUID(){
		 String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID); 
		 SharedPreferences preferences = getSharedPreferences("AppUid", MODE_PRIVATE);
		 SharedPreferences.Editor editor = preferences.edit();
		 editor.putString("android_id",android_id);
		 editor.commit();
	 }

	public void readProfile(){
		SharedPreferences prefs = getSharedPreferences("Profile", MODE_PRIVATE);
         String name = prefs.getString("name", "");
		 String emailid=prefs.getString("edtEmail", "");
		
		
		// Both name and email must be non-empty to go to Home; otherwise the Profile screen opens.
		if(!name.equals("") && !emailid.equals("")){
			 	Intent Homescreen = new Intent(MainActivity.this, Home.class);
			 	
			 	// This extra makes Home's DisplayAds show an interstitial on this launch.
			 	Homescreen.putExtra("Display Ad", "Show");
		        startActivity(Homescreen);
		}else{
			Intent i = new Intent(MainActivity.this, Profile.class);
			startActivity(i);
		}
	}
}

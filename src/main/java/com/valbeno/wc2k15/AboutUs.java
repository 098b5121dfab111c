/*
 * Builds the About screen as a Fragment. onCreateView inflates the layout, recolors and retitles
 * the host activity's action bar, and fills in the app version and the app name. It then gives two
 * buttons web pages to open and a third an email chooser. setFounts then applies one typeface to
 * the widgets, so it must run only after onCreateView has assigned the view fields it reads.
 */
package com.valbeno.wc2k15;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

@SuppressLint("NewApi")
public class AboutUs extends Fragment {

	View rootView;
	TextView valbeno,allright;
	Button btn_link,Privacy_Policy,btnEmail;
	TextView versioninfo;
	TextView textSetAppName;
	
	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_about_us, container,
				false);

		
		
		// Calls hideAllView on a newly constructed Home object, not on the activity returned by
		// getActivity().
		Home mHome=new Home();
		mHome.hideAllView();
		

		getActivity().getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#083b8e")));
		getActivity().getActionBar().setTitle("AboutUs");
		
		PackageInfo pInfo = null;
		try {
			// The 0 flag asks for no optional package details; only versionName is read from the
			// result.
			pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		String version = pInfo.versionName;
			
		versioninfo = (TextView) rootView.findViewById(R.id.text_version);
		// With a versionName of "1.2" the label reads "Version 1.2".
		versioninfo.setText("Version " + version);
		
		 Context ctx = getActivity().getApplicationContext();
			Resources appR = ctx.getResources();
			// The app name is looked up by resource name at runtime through getIdentifier, using
			// the application context's package name, rather than through a generated R constant.
			CharSequence App_name=appR.getText(appR.getIdentifier("app_name", "string", ctx.getPackageName()));		    	
			textSetAppName=(TextView)rootView.findViewById(R.id.aboutUs_text_app_name);
			textSetAppName.setText(App_name);

		btn_link = (Button) rootView.findViewById(R.id.aboutus_btn_Link);
		btn_link.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// ACTION_VIEW with an http URI lets the system pick whichever app handles web
				// links.
				Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example"));
				getActivity().startActivity(browse);
			}
		});
		Privacy_Policy = (Button) rootView.findViewById(R.id.aboutus_btn_Privacy_Policy);
		Privacy_Policy.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example/privacy_policy.html"));
				getActivity().startActivity(browse);
			}
		});
		btnEmail = (Button) rootView.findViewById(R.id.aboutus_btn_contectus);
		btnEmail.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {

		    	 // ACTION_SENDTO with a mailto URI limits the candidates to apps that handle
		    	 // mailto, and the subject and body start empty.
		    	 Intent intent=new Intent(Intent.ACTION_SENDTO,Uri.fromParts("mailto","contactus@vendor.example",null));
		    	    intent.putExtra(Intent.EXTRA_SUBJECT, "");
		    	    intent.putExtra(Intent.EXTRA_TEXT, "");

		    	    // createChooser makes the picker appear on every click, even when a default
		    	    // email app is set.
		    	    startActivity(Intent.createChooser(intent, "Choose an Email client :"));
		    	  
		    }
		});

  
		// This must follow the findViewById calls above, because setFounts styles versioninfo,
		// textSetAppName and the three buttons through these fields.
		setFounts();
		
		// The fragment adds no items to the options menu.
		setHasOptionsMenu(false);
		return rootView;
	}

	/**
	 * Loads the typeface from assets on each call and applies it to seven views, looking up the
	 * two footer text views itself.
	 */
	public void setFounts() {
		valbeno = (TextView) rootView.findViewById(R.id.aboutus_text_Valbeno_Technologies);
		allright = (TextView) rootView.findViewById(R.id.aboutus_text_All_rights_reserved);

		Typeface typeFace = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Medium.ttf");

		// Set the Typeface to the textview
		versioninfo.setTypeface(typeFace);
		textSetAppName.setTypeface(typeFace);
		btn_link.setTypeface(typeFace);
		Privacy_Policy.setTypeface(typeFace);
		btnEmail.setTypeface(typeFace);
		valbeno.setTypeface(typeFace);
		allright.setTypeface(typeFace);
		 
	}
}

/*
 * Activity for editing the user's name and email. It loads the saved values from the "Profile"
 * preferences and checks them when Save is pressed. Valid input is sent by wsProfileUpdate as a
 * POST of appUID, email_id and name to homeURL plus "/WC2K15_User_Profile.php". A response_code of
 * "0" opens Home and saves both fields locally. Any other code shows the server's message, and an
 * unreadable or missing reply shows a timeout toast. Back also opens Home.
 */
package com.valbeno.wc2k15;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.valbeno.wc2k15.WebService.ServiceHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Profile extends Activity {
	EditText edtname, edtemailid;
	Button updateprofile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_profile);
		getActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor("#083b8e")));
		edtname = (EditText) findViewById(R.id.edtprofileName);
		edtemailid = (EditText) findViewById(R.id.edtprofileemail);
		updateprofile = (Button) findViewById(R.id.btnprofileSave);
		// Fills the fields from saved preferences before the Save listener is attached.
		readProfile();
		updateprofile.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// An invalid email blocks the request because chackEmail empties the field, which
				// makes the non-empty email test below fail.
				if (edtemailid.getText().toString().length() != 0) {
					chackEmail(edtemailid, Profile.this);
				} else {
					edtemailid.setError("Email id is required!");
				}
				if (edtname.getText().toString().length() == 0) {
					edtname.setError("Name is required!");
				}
				// A name of 11 or more characters is rejected and cleared, and the request is
				// skipped; exactly 10 characters is allowed.
				if ((edtname.getText().toString().length()) > 0
						&& (edtname.getText().toString().length()) > 10) {

					edtname.setError("Do not enter more than 10 characters");
					edtname.setText("");

				} else if (!edtemailid.getText().toString().equals("")
						&& !edtname.getText().toString().equals("")) {
					// Runs only when both fields are still non-empty after the email and name
					// checks above.
					webService(Profile.this, Profile.this, edtemailid.getText()
							.toString(), edtname.getText().toString());
				}

			} // end of on-click

		});

	}

	public Boolean chackEmail(EditText edt, Context mcoContext) {
		Boolean b = true;
		if (edt.getText().toString()
				.matches(
						"^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$")) {
		} else {
			edt.setText("");
			edt.setError("Enter valid Email id");
			Toast.makeText(mcoContext, "like abc@xyz.com", Toast.LENGTH_SHORT)
					.show();
			b = false;
		}
		return b;
	}

	public void webService(Context mContext, Activity activity,
			String Emailid, String Name) {
		// A new task is created on each call because an AsyncTask instance can be executed only
		// once.
		wsProfileUpdate mProfileUpdate = new wsProfileUpdate(mContext,
				activity, Emailid, Name);
		mProfileUpdate.execute();
	}

	public class wsProfileUpdate extends AsyncTask<Void, Void, Void> {
		/**
		 * These three constants are the POST field names sent to the server.
		 */
		final String appUID = "appUID";
		final String email_id = "email_id";
		final String Name = "name";
		List<NameValuePair> ProfileUpdate;
		String aJsonString;
		String massaJsonmsg;
		ProgressDialog pDialog;
		String getEmailid;
		String getName;
		Activity mActivity;

		public wsProfileUpdate(Context mContext, Activity activity,
				String Emailid, String Name) {
			getEmailid = Emailid;
			getName = Name;
			mActivity = activity;
		}

		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog cannot be cancelled, which blocks the screen until onPostExecute
			// dismisses it.
			pDialog = new ProgressDialog(Profile.this);
			pDialog.setMessage("Please wait...");
			pDialog.setCancelable(false);
			pDialog.show();

		}

		protected Void doInBackground(Void... arg0) {
			// Creating service handler class instance
			ServiceHandler sh = new ServiceHandler();
			SharedPreferences sharedPreferences = getSharedPreferences(
					"AppUid", Context.MODE_PRIVATE);
			// The app UID comes from the "AppUid" preferences and is sent as an empty string if it
			// has never been stored.
			String aapuid = sharedPreferences.getString("android_id", "");
			ProfileUpdate = new ArrayList<NameValuePair>();
			ProfileUpdate.add(new BasicNameValuePair(appUID, aapuid));
			ProfileUpdate.add(new BasicNameValuePair(email_id, getEmailid));
			ProfileUpdate.add(new BasicNameValuePair(Name, getName));
			// Making a request to url and getting response

			String url = getResources().getString(R.string.homeURL)
					+ "/WC2K15_User_Profile.php";
			String jsonStr = sh.makeServiceCall(url, ServiceHandler.POST,
					ProfileUpdate);
			// A null reply leaves aJsonString null, and onPostExecute then shows the timeout
			// toast.
			if (jsonStr != null) {
				try {
					JSONObject jsonObj = new JSONObject(jsonStr);
					// If response_code is missing, getString throws and aJsonString stays null,
					// which also leads to the timeout toast. If only message is missing, the code
					// is kept and massaJsonmsg stays null.
					aJsonString = jsonObj.getString("response_code");
					massaJsonmsg = jsonObj.getString("message");
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					HandleNetworkError(e);
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			if (aJsonString != null) {
				// Only the exact string "0" counts as success.
				if (aJsonString.equals("0")) {
					Intent Dashboard = new Intent(Profile.this, Home.class);
					startActivity(Dashboard);
					// saveProfile reads the edit texts on this activity, which are still present
					// after Home has been started.
					saveProfile();
				} else {
					Toast toast = Toast.makeText(getApplicationContext(),
							massaJsonmsg, Toast.LENGTH_LONG);
					toast.show();
				}
			} else {
				Toast toast = Toast.makeText(getApplicationContext(),
						"Connection Timeout:Try again later", Toast.LENGTH_LONG);
				toast.show();
			}
			// Dismiss the progress dialog
			pDialog.cancel();
		}

		void HandleNetworkError(Exception e) {
		}
	}

	/**
	 * Writes the name under "name", which NewProfile reads, and the email under "edtEmail"; commit
	 * writes them synchronously.
	 */
	public void saveProfile() {
		SharedPreferences preferences = getSharedPreferences("Profile",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("name", edtname.getText().toString());
		editor.putString("edtEmail", edtemailid.getText().toString());
		editor.commit();
	}

	/**
	 * Missing keys give empty strings, so on first run both fields start blank.
	 */
	public void readProfile() {
		SharedPreferences prefs = getSharedPreferences("Profile", MODE_PRIVATE);
		String name = prefs.getString("name", "");
		edtname.setText(name);
		String email = prefs.getString("edtEmail", "");
		edtemailid.setText(email);

	}

	/**
	 * Back opens Home instead of closing this activity; other keys get the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			Intent intent = new Intent(Profile.this, Home.class);
			startActivity(intent);
		}
		// Returning true for Back consumes the key, so the default Back handling does not run.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

}

/*
 * Lets the user edit a name and email address. The stored "Profile" preferences fill the fields,
 * and save validates them before an AsyncTask posts them to the server. A response_code of "0"
 * stores the values locally and swaps in NewProfile. The EditText fields are shared state: the
 * click handler, saveProfile and the task all read their text at the moment they run.
 */
package com.valbeno.wc2k15;

import android.app.ActionBar;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class EditProfile extends Fragment {
	View rootView;
	EditText Edtname, Edtemailid;
	String picturePath;
	Bitmap bitmap;
	Button BtnsaveProfile;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_edit_profile, container,
				false);
		getActivity().getActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor("#083b8e")));
		getActivity().getActionBar().setNavigationMode(
				ActionBar.NAVIGATION_MODE_STANDARD);
		getActivity().getActionBar().setDisplayOptions(
				ActionBar.DISPLAY_SHOW_TITLE, ActionBar.DISPLAY_SHOW_TITLE);
		getActivity().getActionBar().setTitle("Edit Profile");
		Edtname = (EditText) rootView.findViewById(R.id.edtProfileName);
		Edtemailid = (EditText) rootView.findViewById(R.id.edtProfileemalid);
		// readProfile posts its work with a 5 ms delay, so the fields are filled only after
		// onCreateView has returned.
		readProfile(Edtname, Edtemailid);
		BtnsaveProfile = (Button) rootView.findViewById(R.id.btnsaveprofile);
		BtnsaveProfile.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Profile mProfile = new Profile();
				// Check for a valid email address.
				if (Edtemailid.getText().toString().length() != 0) {
					// The result of chackEmail is not used, so the request below depends only on
					// empty checks and the name length.
					mProfile.chackEmail(Edtemailid, getActivity());
				} else {
					Edtemailid.setError("Email id is required!");

				}
				// Check for a name
				if (Edtname.getText().toString().length() == 0) {
					Edtname.setError("Name is required!");

				}

				// take care of maximum lenth
				if (Edtname.getText().toString().length() > 0
						&& Edtname.getText().toString().length() > 10) {

					// An 11-character name, for example, gets this error and is cleared, so no
					// request is sent.
					Edtname.setError("Do not enter more than 10 characters");
					Edtname.setText("");
				}

				else if (Edtemailid.getText().toString().equals("")
						|| Edtname.getText().toString().equals("")) {

				} else {

					// Reached only when both fields are non-empty and the name is at most 10
					// characters; the request starts 2 ms later on this thread's Looper, using the
					// field text at that moment.
					Handler handler1 = new Handler();
					handler1.postDelayed(new Runnable() {
						public void run() {
							webService(Edtemailid.getText().toString(),
									Edtname.getText().toString());

						}
					}, 2L);

				}

			}

		});

		return rootView;
	}

	/**
	 * Fields are cleared first, then set from the "name" and "edtEmail" keys, each defaulting to
	 * an empty string when absent.
	 */
	private void readProfile(final EditText name, final EditText Emailid) {
		Handler handler1 = new Handler();
		handler1.postDelayed(new Runnable() {
			public void run() {

				name.setText("");
				Emailid.setText("");

				SharedPreferences prefs = getActivity().getSharedPreferences(
						"Profile", Context.MODE_PRIVATE);
				name.setText(prefs.getString("name", ""));
				Emailid.setText(prefs.getString("edtEmail", ""));

			}
		}, 5L);

	}

	/**
	 * Called only after a "0" response; it stores the current field text 5 ms later and always
	 * resets "profileImage" to an empty string.
	 */
	private void saveProfile() {
		Handler handler1 = new Handler();
		handler1.postDelayed(new Runnable() {
			public void run() {

				SharedPreferences preferences = getActivity()
						.getSharedPreferences("Profile", Context.MODE_PRIVATE);

				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("name", Edtname.getText().toString());
				editor.putString("edtEmail", Edtemailid.getText().toString());
				editor.putString("profileImage", "");

				editor.commit();
			}
		}, 5L);

	}

	/**
	 * doInBackground sets aJsonString and massaJsonmsg, and onPostExecute reads them; a null
	 * aJsonString there means no usable response arrived.
	 */
	public class wsProfileUpdate extends AsyncTask<Void, Void, Void> {
		String aJsonString;
		String massaJsonmsg;
		ProgressDialog pDialog;
		List<NameValuePair> ProfileUpdate;
		final String appUID = "appUID";
		final String email_id = "email_id";
		final String Name = "name";
		String getEmailid;
		String getName;

		public wsProfileUpdate(String EmailId, String name) {
			getEmailid = EmailId;
			getName = name;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog cannot be cancelled by the user; onPostExecute closes it.
			pDialog = new ProgressDialog(getActivity());
			pDialog.setMessage("Please wait...");
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			ServiceHandler sh = new ServiceHandler();
			// The app id comes from the "AppUid" preferences key "android_id", or an empty string
			// when it is absent, and is posted along with the email and name as form pairs.
			String aapuid = getActivity().getSharedPreferences("AppUid",
					Context.MODE_PRIVATE).getString("android_id", "");
			ProfileUpdate = new ArrayList<NameValuePair>();
			ProfileUpdate.add(new BasicNameValuePair(appUID, aapuid));
			ProfileUpdate.add(new BasicNameValuePair(email_id, getEmailid));
			ProfileUpdate.add(new BasicNameValuePair(Name, getName));
			// The endpoint is the homeURL string resource with the profile script path appended.
			String url = getActivity().getResources().getString(R.string.homeURL)
					+ "/WC2K15_User_Profile.php";
			String jsonStr = sh.makeServiceCall(url, ServiceHandler.POST,
					ProfileUpdate);

			Log.e("url", url);

			// A null response skips parsing, so aJsonString stays null and the timeout toast is
			// shown.
			if (jsonStr != null) {

				try {
					JSONObject jsonObj = new JSONObject(jsonStr);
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

		void HandleNetworkError(Exception e) {
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (aJsonString != null) {

				// Only "0" counts as success; any other code shows just the server message and
				// leaves the form in place.
				if (aJsonString.equals("0")) {
					saveProfile();
					Fragment fragment = new NewProfile();
					String backStateName = "NewProfile";
					if (fragment != null) {
						FragmentManager fragmentManager = getFragmentManager();
						fragmentManager
								.beginTransaction()
								.replace(R.id.frame_container, fragment)
								.addToBackStack(backStateName).commit();
						Toast toast = Toast.makeText(getActivity().getApplicationContext(),
								massaJsonmsg, Toast.LENGTH_LONG);
						toast.show();

					}
				} else {

					Toast toast = Toast.makeText(getActivity().getApplicationContext(),
							massaJsonmsg, Toast.LENGTH_LONG);
					toast.show();
				}
			} else {
				Toast toast = Toast.makeText(getActivity().getApplicationContext(),
						"Connection Timeout:Try again later",
						Toast.LENGTH_LONG);
				toast.show();

			}

			// Runs after whichever of the three toasts was shown.
			pDialog.cancel();

		}
	}

	public void webService(final String Emailid, final String name) {

		// A new task is created per call because an AsyncTask instance can be executed only once.
		new wsProfileUpdate(Emailid, name).execute();

	}

}

/*
 * Registers the device with Google Cloud Messaging and posts the id with appUID to the server,
 * repeating on later calls until one run fully succeeds. getGCM returns at once when an id is
 * already stored; otherwise a background task registers, posts, and returns the id only if the
 * server answers response_code "0". Only then does onPostExecute store it, so any failure leaves
 * nothing saved and the next call starts again from scratch.
 */
package com.valbeno.wc2k15.WebService.gcm;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.valbeno.wc2k15.R;
import com.valbeno.wc2k15.WebService.ServiceHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers the device for push messages once and sends the id with appUID to the server. The id
 * is kept in the "GCM" preferences, so later starts skip the registration.
 */
public class CreateGCMId {
	static final String SENDER_ID = "wc2k15";

	public void getGCM(final Activity activity) {
		final SharedPreferences prefs = activity.getSharedPreferences("GCM", Context.MODE_PRIVATE);
		// An empty stored id counts as not registered.
		if (!prefs.getString("registration_id", "").equals("")) {
			return;
		}
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				try {
					// Blocks until registration returns or throws IOException, which is why it
					// runs inside doInBackground.
					String regid = GoogleCloudMessaging.getInstance(activity).register(SENDER_ID);
					String aapuid = activity.getSharedPreferences("AppUid", Context.MODE_PRIVATE)
							.getString("android_id", "");
					List<NameValuePair> register = new ArrayList<NameValuePair>();
					register.add(new BasicNameValuePair("appUID", aapuid));
					register.add(new BasicNameValuePair("gcm_id", regid));
					String jsonStr = new ServiceHandler().makeServiceCall(
							activity.getResources().getString(R.string.homeURL) + "/WC2K15_GCM_Register.php", ServiceHandler.POST, register);
					// A null body ends in null directly; a body that is not JSON or lacks
					// response_code ends there through the JSONException catch.
					if (jsonStr != null && new JSONObject(jsonStr).getString("response_code").equals("0")) {
						return regid;
					}
				} catch (IOException e) {
					Log.e("CreateGCMId", "" + e);
				} catch (JSONException e) {
					Log.e("CreateGCMId", "" + e);
				}
				return null;
			}

			@Override
			protected void onPostExecute(String regid) {
				if (regid != null) {
					// commit writes synchronously, on the main thread here.
					prefs.edit().putString("registration_id", regid).commit();
				}
			}
		}.execute();
	}
}

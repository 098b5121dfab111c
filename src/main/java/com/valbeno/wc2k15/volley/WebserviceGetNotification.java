/*
 * Fetches notification titles and messages from a fixed server address and turns them into a
 * static list of maps. StratHomeSW builds a POST request with no body parameters and queues it on
 * the shared VolleySingleton queue. The listener fills the titles and messages arrays, then
 * rebuilds Webservice with one map per row under the title and message keys and creates a new
 * AdapterGetnotification.
 */
package com.valbeno.wc2k15.volley;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.valbeno.wc2k15.adapter.AdapterGetnotification;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebserviceGetNotification {
	/**
	 * Map keys used for each entry in Webservice.
	 */
	public final static String title = "title";
	public final static String message = "message";

	/**
	 * Fixed 100-slot buffers; slots past the current row count keep values from earlier responses
	 * but are not read.
	 */
	public static String[] titles=new String[100];
	public static String[] messages=new String[100];
	public static String[] nfactors=new String[100];
	static public ArrayList<HashMap<String, String>> Webservice=new ArrayList<HashMap<String, String>>();
	static AdapterGetnotification adapter;

	/**
	 * Queues on the app's one RequestQueue. The dialog is cancelled just before the request is
	 * queued, so it is not showing while the response is awaited.
	 */
	public static void StratHomeSW(Context context, final Activity activity) {
		Log.e("WC2K15_Get_Notification","WC2K15_Get_Notification");
		final ProgressDialog pDialog = new ProgressDialog(activity);
		pDialog.setMessage("Please wait...");
		pDialog.setCancelable(false);
		pDialog.show();
		StringRequest sr = new StringRequest(Request.Method.POST,
				"http://app-server.example/test_wc2k15/WC2K15_Get_Notification.php",
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {

						try {

							JSONObject obj = new JSONObject(response);
							JSONArray Data = obj.getJSONArray("data");
							Log.e("Data", ""+Data);
							Log.e("response", ""+response);

							for (int i = 0; i < Data.length(); i++) {
								// The check comes before the write, so only rows 0 to 99 are
								// stored and the arrays never overflow; 120 rows store 100.
								if (i > 99) {
									break;
								}
								JSONObject b = Data.getJSONObject(i);
								titles[i] = b.getString("title");
								messages[i] = b.getString("message");
							}

							// An empty array leaves Webservice as it was.
							if (Data.length() != 0) {
								try {
									Webservice.clear();
									// The i < titles.length bound keeps reads within the 100
									// stored rows.
									for (int i = 0; i < Data.length() && i < titles.length; i++) {
										HashMap<String, String> map = new HashMap<String, String>();
										map.put(title, titles[i]);
										map.put(message, messages[i]);
										Webservice.add(map);
									}

									Log.e("Webservice", ""+Webservice);

									// The adapter is given only the activity, not the list.
									adapter = new AdapterGetnotification(
											activity);
								} catch (Exception e) {
									Log.e("Exception",""+e);
								}
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

			// Errors are ignored, and Webservice keeps its previous contents.
			@Override
			public void onErrorResponse(VolleyError error) {

			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				return params;
			}

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("Content-Type",
						"application/x-www-form-urlencoded");
				return params;
			}
		};

		pDialog.cancel();
		// Queued with no tag and no explicit retry policy, so Volley's default policy applies.
		VolleySingleton.getInstance(context).addToRequestQueue(sr);

	}
}

/*
 * Fetches the device's bonus-card totals from the server and shows them in the calling activity.
 * StratBonusCardSW posts a short delayed task that builds a POST request carrying the saved app
 * UID, queues it on the shared VolleySingleton queue and shows a progress dialog. The response
 * listener parses the "data" array into three static fields and hands them to setTex, which fills
 * the text views and the summed total. A failed request is queued once more from the error
 * listener, and a parse failure ends with zeros on screen.
 */
package com.valbeno.wc2k15.volley;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.valbeno.wc2k15.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebServiceBonusCard {

	private static String requestTag;


	static public ArrayList<HashMap<String, String>> BonusCardData = new ArrayList<HashMap<String, String>>();
	/**
	 * These static fields hold the values of the last row parsed; when the array is empty they
	 * keep their earlier values, or null on the first call.
	 */
	private static String ref_friends;
	private static String bonus_points;
	private static String welcome_points;
	StringRequest mStringRequest;

	/**
	 * The Handler is bound to the calling thread's Looper, so this must be called on a thread that
	 * has one, such as the UI thread; the request starts 2 ms later.
	 */
	public void StratBonusCardSW(final Activity activity) {
		Handler handler1 = new Handler();
		handler1.postDelayed(new Runnable() {

			public void run() {

				final ProgressDialog pDialog = new ProgressDialog(activity);
				pDialog.setMessage("Please wait...");
				pDialog.setCancelable(false);
				SharedPreferences getshared = activity.getSharedPreferences("AppUid", Context.MODE_PRIVATE);
				// An empty string is sent when no ID has been saved under "android_id".
				final String aapuid = getshared.getString("android_id", "");

				mStringRequest = new StringRequest(Request.Method.POST,
						activity.getResources().getString(R.string.homeURL)+ "/WC2K15_Bonus_Card.php",
						new com.android.volley.Response.Listener<String>() {
							@Override
							public void onResponse(String response) {
								try {

									JSONObject obj = new JSONObject(response);
									JSONArray Data=obj.getJSONArray("data");
									Log.e("data", ""+Data);

									// Each row overwrites the three fields, so with several rows
									// only the last one is shown.
									for (int i = 0; i < Data.length(); i++) {
										JSONObject b = Data.getJSONObject(i);
										ref_friends=b.getString("ref_friend");
										bonus_points=b.getString("bonus_pts");
										welcome_points=b.getString("welcome_pts");
									}

									Log.e("ref_friends", ""+ref_friends);
									Log.e("bonus_points", ""+bonus_points);
									Log.e("welcome_points", ""+welcome_points);

									// A missing or non-numeric value from the server makes setTex
									// throw. Then the views show 0, as for unreadable JSON.
									try {
										setTex(activity, ref_friends, bonus_points,welcome_points);
									} catch (Exception e) {
										Log.e("Exception",""+e);
										setTex(activity, "0", "0","0");
									}
								} catch (JSONException e) {
									Log.e("JSONException",""+e);
									e.printStackTrace();
									setTex(activity, "0", "0","0");
								}
								// Cancels the dialog once the views have been set.
								pDialog.cancel();
							}
						}, new com.android.volley.Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// The failed request is queued again with a 5000 ms timeout and one retry.
						// Volley clears a finished request's listeners, so this second try is the
						// last one and its answer reaches no listener.
						mStringRequest
								.setRetryPolicy(new DefaultRetryPolicy(
										5000,
										1,
										DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
						VolleySingleton.getInstance(activity).addToRequestQueue(mStringRequest, requestTag);
						pDialog.cancel();
					}
				}) {
					@Override
					protected Map<String, String> getParams() {
						Map<String, String> params = new HashMap<String, String>();
						params.put("appUID", aapuid);
						return params;
					}
					@Override
					public Map<String, String> getHeaders() throws AuthFailureError {
						Map<String, String> params = new HashMap<String, String>();
						params.put("Content-Type","application/x-www-form-urlencoded");
						return params;
					}
				};

				// Each attempt times out after 5000 ms and is retried once, with Volley's default
				// backoff multiplier.
				mStringRequest
						.setRetryPolicy(new DefaultRetryPolicy(
								5000,
								1,
								DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

				VolleySingleton.getInstance(activity).addToRequestQueue(mStringRequest, requestTag);

				// Volley delivers responses by posting to the main thread, so when this task runs
				// there the listener's cancel comes after this show.
				pDialog.show();
			}
		}, 2);
	}



	/**
	 * Shows bonus and welcome points, and their sum with the referral amount, which gets no view
	 * of its own. Example: "5", "10", "20" gives the text "Total Bonus \n35". The two points views
	 * are set before parsing, so a value that Integer.parseInt rejects throws
	 * NumberFormatException after they already show the raw text.
	 */
	public void setTex(final Activity mActivity, String mRefAmt,
					   String mBonus,String mWelcomePoints) {
		TextView textBonuspoints = (TextView) mActivity
				.findViewById(R.id.textansBonuspoints);
		TextView textWelcomePoints = (TextView) mActivity
				.findViewById(R.id.textansWelcomepoints);

		TextView textTotalPoints = (TextView) mActivity.findViewById(R.id.textTotalpoints);

		Log.e("mRefAmt", mRefAmt);

		textBonuspoints.setText(mBonus);
		textWelcomePoints.setText(mWelcomePoints);

		int totalbonus=Integer.parseInt(mRefAmt)+Integer.parseInt(mBonus)+Integer.parseInt(mWelcomePoints);
		textTotalPoints.setText("Total Bonus \n"+totalbonus);
	}
}

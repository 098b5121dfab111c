/*
 * Loads the accuracy leaderboard for the device and shows it in the activity's list_NewLeaderBoard
 * ListView. StratNewLeaderBoardSW posts a short delayed task that sends a POST with the saved app
 * UID through the shared VolleySingleton queue and shows a progress dialog. The listener reads
 * each row's name, win count, accuracy and rank into per-instance lists, turns them into maps
 * keyed by the constants below, and sets a new CustomNewLeaderBord adapter on the list. A failed
 * request is queued once more from the error listener.
 */
package com.valbeno.wc2k15.volley;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.widget.ListView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.valbeno.wc2k15.R;
import com.valbeno.wc2k15.adapter.CustomNewLeaderBord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WedserviceNewLeaderBoard {



	private static String requestTag;



	/**
	 * Map keys the adapter rows are built with; textlevel is stored under "rank".
	 */
	public final static String name = "name";
	public final static String accuracy = "accuracy";
	public final static String win_cnt = "win_cnt";
	public final static String textlevel = "rank";


	private static CustomNewLeaderBord adapter;
	/**
	 * This list is static, so every instance refills the same list; it is cleared before each
	 * rebuild.
	 */
	private static ArrayList<HashMap<String, String>> LeaderBoardlist = new ArrayList<HashMap<String, String>>();
	/**
	 * Per-instance lists that are never cleared, so they grow with each response handled by the
	 * same object.
	 */
	ArrayList<String> names = new ArrayList<String>();
	ArrayList<String> accuracys = new ArrayList<String>();
	ArrayList<String> win_cnts  = new ArrayList<String>();
	ArrayList<String> textlevels = new ArrayList<String>();
	StringRequest mStringRequest;


	/**
	 * The Handler is bound to the calling thread's Looper, so that thread needs one; the request
	 * starts 2 ms later.
	 */
	public void StratNewLeaderBoardSW(final Activity activity) {
		Handler handler1 = new Handler();
		handler1.postDelayed(new Runnable() {

			public void run() {

				final ProgressDialog pDialog = new ProgressDialog(activity);
				pDialog.setMessage("Please wait...");
				pDialog.setCancelable(false);
				SharedPreferences getshared = activity.getSharedPreferences("AppUid", Context.MODE_PRIVATE);
				final String aapuid = getshared.getString("android_id", "");

				mStringRequest = new StringRequest(Request.Method.POST,
						activity.getResources().getString(R.string.homeURL)+ "/WC2K15_LeaderAccuracy.php",
						new com.android.volley.Response.Listener<String>() {
							@Override
							public void onResponse(String response) {

								try {
									JSONObject obj = new JSONObject(response);
									JSONArray Data=obj.getJSONArray("data");
									for (int i = 0; i < Data.length(); i++) {
										JSONObject b = Data.getJSONObject(i);
										// Inserting at i rather than appending puts this
										// response's rows at indexes 0 to length-1, even if
										// earlier rows remain, and the loop below reads only that
										// range.
										names.add(i, b.getString("name"));
										win_cnts.add(i, b.getString("win_cnt"));
										accuracys.add(i,  b.getString("accuracy"));
										textlevels.add(i, b.getString("rank"));
									}

									try {
										LeaderBoardlist.clear();
										for (int i = 0; i < Data.length(); i++) {
											HashMap<String, String> map = new HashMap<String, String>();
											map.put(name, names.get(i));
											try{
												// Accuracy is shown with two decimals in the default
												// locale, so "87.456" becomes "87.46"; a value that
												// Double.parseDouble rejects is kept as sent.
												map.put(accuracy, String.format("%.2f", Double.parseDouble(accuracys.get(i))));
											}catch (Exception e) {
												map.put(accuracy, accuracys.get(i));
											}
											
											map.put(win_cnt, win_cnts.get(i));
											map.put(textlevel, textlevels.get(i));
											LeaderBoardlist.add(map);
										}

										adapter = new CustomNewLeaderBord(
												activity, LeaderBoardlist);
										adapter.notifyDataSetChanged();
										ListView list=(ListView) activity.findViewById(R.id.list_NewLeaderBoard);
										list.setAdapter(adapter);
										list.invalidateViews();
									}catch (Exception e) {

									}

								} catch (JSONException e) {

									e.printStackTrace();
								}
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


				// A 5000 ms timeout with one retry and the default backoff multiplier.
				mStringRequest
						.setRetryPolicy(new DefaultRetryPolicy(
								5000,
								1,
								DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

				VolleySingleton.getInstance(activity).addToRequestQueue(mStringRequest, requestTag);
				pDialog.show();

			}
		}, 2);
	}
}

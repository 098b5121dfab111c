/*
 * Loads the list of open bets from the server and builds the home screen's gallery, list and page
 * dots from it. StratHomeSW posts a delayed task that sends a POST with the saved app UID through
 * the shared VolleySingleton queue. The listener copies each row's fields into parallel static
 * lists, joins them into one map per row in Webservice, and gives that list to adapters on Home's
 * static gallery and listView. A row of dots in image_count tracks the gallery selection. When
 * nothing can be shown, a fallback image is loaded and the list views are hidden.
 */
package com.valbeno.wc2k15.volley;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.valbeno.wc2k15.Home;
import com.valbeno.wc2k15.Modules.Utility;
import com.valbeno.wc2k15.R;
import com.valbeno.wc2k15.adapter.CustomAdapter_Followed;
import com.valbeno.wc2k15.adapter.HomeGridViewRow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebServiceHome {

	private static String Request_For_Start_Home_ws;


	/**
	 * One map per bet row, keyed question, yfactor, nfactor, bet_id, max_amt, yes_count, no_count
	 * and magic_ind; both adapters are given this same list.
	 */
	static public ArrayList<HashMap<String, String>> Webservice=new ArrayList<HashMap<String, String>>();
	static private Activity maActivity;
	/**
	 * Parallel lists: index i of each holds the same server row.
	 */
	private static ArrayList<String> questions = new ArrayList<String>();
	private static ArrayList<String> yfactors = new ArrayList<String>();
	private static ArrayList<String> nfactors = new ArrayList<String>();
	public static ArrayList<String> betiDs = new ArrayList<String>();
	private static ArrayList<String> max_amts = new ArrayList<String>();
	private static ArrayList<String> num_of_betss = new ArrayList<String>();
	private static ArrayList<String> yes_counts = new ArrayList<String>();
	private static ArrayList<String> no_counts  = new ArrayList<String>();
	public static ArrayList<String> magic_inds  = new ArrayList<String>();
	/**
	 * Set to false when a response leaves Webservice empty.
	 */
	public static boolean Visibility=true;

	public static LinearLayout count_layout;
	/**
	 * Number of dots in page_text, equal to Webservice.size() after a successful response.
	 */
	private static int count = 0;
	private static TextView[] page_text;
	private StringRequest mStringRequest;
	private static String URL="http://app-server.example/wc2k15/images/BettingKeeda.png";

	/**
	 * Same delayed start as the other services, here 1 ms, and it needs a Looper on the calling
	 * thread. Preferences are read through context, while views and the dialog use activity.
	 */
	public void StratHomeSW(final Context context, final Activity activity) {
		Handler handler1 = new Handler();
		handler1.postDelayed(new Runnable() {

			public void run() {
				// Kept in a static field so the response callbacks can find the dot layout.
				maActivity=activity;

				final ProgressDialog pDialog = new ProgressDialog(activity);
				pDialog.setIndeterminate(true);
				pDialog.setMessage("Please wait...");
				pDialog.setCancelable(false);

				SharedPreferences getshared = context.getSharedPreferences("AppUid", Context.MODE_PRIVATE);
				final String aapuid = getshared.getString("android_id", "");

				mStringRequest = new StringRequest(Request.Method.POST,
						context.getResources().getString(R.string.homeURL)+"/WC2K15_Bet_List.php",
						new com.android.volley.Response.Listener<String>()
						{

							@Override
							public void onResponse(String response) {

								try {
									// The per-field lists are cleared, so indexes 0 to length-1
									// hold the current rows only.
									Webservice.clear();
									count=0;
									for (ArrayList<String> field : Arrays.asList(questions, yfactors, nfactors, betiDs, max_amts, num_of_betss, yes_counts, no_counts, magic_inds)) {
										field.clear();
									}

									JSONObject obj = new JSONObject(response);
									JSONArray Data=obj.getJSONArray("data");
									// The break comes after the row is added, so at most 101 rows,
									// indexes 0 to 100, are stored; for example, 150 rows give 101
									// entries.
									for (int i = 0; i < Data.length(); i++) {
										JSONObject b = Data.getJSONObject(i);
										questions.add(i, b.getString("bet_ques"));
										yfactors.add(i, b.getString("yfactor"));
										nfactors.add(i, b.getString("nfactor"));
										betiDs.add(i, b.getString("bet_id"));
										max_amts.add(i, b.getString("max_amt"));
										num_of_betss.add(i, b.getString("num_of_bets"));
										yes_counts.add(i, b.getString("yes_count"));
										no_counts.add(i, b.getString("no_count"));
										magic_inds.add(i, b.getString("magic_ind"));
										if (i > 99) {
											break;
										}

									}

									try {
										// With an empty array, Webservice stays empty from the
										// clear above, no dots are made, and the check after the
										// dialog hides the views.
										if(Data.length() != 0) {
											Webservice.clear();
											// The i <= 100 bound matches the 101 rows the first
											// loop can store, so get(i) stays in range.
											// num_of_bets is not copied into the map.
											for (int i = 0; i < Data.length() && i <= 100; i++) {
												HashMap<String, String> map = new HashMap<String, String>();
												map.put("question", questions.get(i));
												map.put("yfactor", yfactors.get(i));
												map.put("nfactor", nfactors.get(i));
												map.put("bet_id", betiDs.get(i));
												map.put("max_amt", max_amts.get(i));
												map.put("yes_count", yes_counts.get(i));
												map.put("no_count", no_counts.get(i));
												map.put("magic_ind", magic_inds.get(i));
												Webservice.add(map);
											}
											if (Webservice.size() != 0) {
												CustomAdapter_Followed adapter = new CustomAdapter_Followed(
														activity, Webservice);
												HomeGridViewRow madapter = new HomeGridViewRow(
														activity, Webservice);
												// Home.gallery and Home.listView are static fields,
												// so Home must have set them before this response
												// arrives.
												Home.gallery.setAdapter(madapter);
												Home.listView.setAdapter(adapter);
												ImageView imgview=(ImageView) activity.findViewById(R.id.imghome);
												imgview.setVisibility(View.GONE);
											} else {
												ImageView imgview=(ImageView) activity.findViewById(R.id.imghome);
												Utility mUtility=new Utility();
												mUtility.setImage(URL, imgview, activity);
											}
										}
										count=Webservice.size();
										// A fresh array and an emptied layout replace the dots
										// from any earlier response.
										page_text=new TextView[count];
										count_layout=(LinearLayout) maActivity.findViewById(R.id.image_count);
										count_layout.removeAllViews();
										// one dot per page as a position indicator for the gallery
										for(int k=0;k<count;k++){
											page_text[k]=new TextView(maActivity);
											page_text[k].setText(".");
											page_text[k].setTextSize(45);
											page_text[k].setTypeface(null, Typeface.BOLD);
											page_text[k].setTextColor(Color.BLACK);
											count_layout.addView(page_text[k]);
										}
										Home.gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
											@Override
											public void onItemSelected(AdapterView<?> parent, View view, int pos,long id) {
												// Every dot is reset to black and the selected
												// position turns white; with three rows, selecting
												// position 1 whitens only the middle dot.
												for(int i=0;i<count;i++){
													page_text[i].setTextColor(Color.BLACK);
												}
												if (pos != count) {
													page_text[pos].setTextColor(Color.WHITE);
												}
											}

											@Override
											public void onNothingSelected(AdapterView<?> parent) {
											}
										});
									}catch (Exception e) {
										ImageView imgview=(ImageView) activity.findViewById(R.id.imghome);
										Utility mUtility=new Utility();
										mUtility.setImage(URL, imgview, activity);
									}
								} catch (JSONException e) {
									ImageView imgview=(ImageView) activity.findViewById(R.id.imghome);
									Utility mUtility=new Utility();
									mUtility.setImage(URL, imgview, activity);
									Home.include.setVisibility(View.GONE);
									Home.listView.setVisibility(View.GONE);
									pDialog.cancel();
									e.printStackTrace();
								}
								pDialog.cancel();


								// Runs after every response: an empty result hides the list, the
								// include and the dot row, and clears the Visibility flag.
								if(Webservice.isEmpty()) {
									count_layout=(LinearLayout) maActivity.findViewById(R.id.image_count);
									Home.listView.setVisibility(View.GONE);
									Home.include.setVisibility(View.GONE);
									count_layout.setVisibility(View.GONE);
									Visibility = false;
								}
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
						VolleySingleton.getInstance(activity).addToRequestQueue(
								mStringRequest,
								Request_For_Start_Home_ws);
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

				// A 5000 ms timeout, one retry and the default backoff, as in the error listener.
				mStringRequest
						.setRetryPolicy(new DefaultRetryPolicy(
								5000,
								1,
								DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

				VolleySingleton.getInstance(activity).addToRequestQueue(mStringRequest, Request_For_Start_Home_ws);
				pDialog.show();
			}
		}, 1);
	}



}

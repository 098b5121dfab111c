/*
 * Posts the stored appUID to the user-stats endpoint through the shared Volley queue and shows a
 * progress dialog until a response or error arrives. On success it reads the first entry of the
 * data array, turns its four bet counts into pie data through the Stats activity and sets it on
 * the static Stats.mPieChart, and shows point_bucket when present. The activity argument must be a
 * Stats for the cast to hold; context only supplies preferences and resources.
 */
package com.valbeno.wc2k15.volley;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.valbeno.wc2k15.R;
import com.valbeno.wc2k15.Stats;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the user's bet counts for the Stats pie and accuracy bar.
 */
public class WedserviceNewProfile {

	/**
	 * Never assigned in this class, so it stays null and addToRequestQueue falls back to the
	 * default tag.
	 */
	private static String requestTag;

	public void StratNewProfileSW(final Activity context, final Activity activity) {
		final ProgressDialog pDialog = new ProgressDialog(activity);
		pDialog.setMessage("Please wait...");
		// Not cancelable, so the user cannot dismiss it; both listeners close it.
		pDialog.setCancelable(false);
		SharedPreferences getshared = context.getSharedPreferences("AppUid", Context.MODE_PRIVATE);
		final String aapuid = getshared.getString("android_id", "");

		StringRequest mStringRequest = new StringRequest(Request.Method.POST,
				context.getResources().getString(R.string.homeURL) + "/WC2K15_User_Stats.php",
				new com.android.volley.Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							// Only the first entry of the data array is read; the counts arrive as
							// JSON strings such as "12" and are parsed to int.
							JSONObject b = new JSONObject(response).getJSONArray("data").getJSONObject(0);
							int total = Integer.parseInt(b.getString("total_bets"));
							int won = Integer.parseInt(b.getString("won_bets"));
							int lost = Integer.parseInt(b.getString("lost_bets"));
							int open = Integer.parseInt(b.getString("open_bets"));
							Stats.mPieChart.setData(((Stats) activity).generatePieData(total, won, lost, open));
							if (b.has("point_bucket")) {
								TextView points = (TextView) activity.findViewById(R.id.textBucketpoints);
								points.setText("Bucket Points:" + b.getString("point_bucket"));
							}
						} catch (JSONException e) {
							Log.e("JSONException", "" + e);
						}
						// Placed after the try, so a JSON error still closes the dialog.
						pDialog.cancel();
					}
				}, new com.android.volley.Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("VolleyError", "" + error);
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
				params.put("Content-Type", "application/x-www-form-urlencoded");
				return params;
			}
		};
		// 5000 ms timeout with one retry; with the default multiplier of 1 the retry waits 5000 +
		// 5000 × 1 = 10000 ms.
		mStringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		VolleySingleton.getInstance(activity).addToRequestQueue(mStringRequest, requestTag);
		pDialog.show();
	}
}

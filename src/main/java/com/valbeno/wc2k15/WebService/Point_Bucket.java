/*
 * Fetches the user's point bucket in the background and, on success, saves it and shows it in the
 * given TextView; readBucketPoints then lets callers spot a change in the saved value. The task
 * posts appUID from the "AppUid" preferences through ServiceHandler on a worker thread, and
 * onPostExecute writes the preferences and the view on the main thread. Only a response_code of
 * "0" with a point_bucket present changes anything; network or JSON failures leave both untouched.
 */
package com.valbeno.wc2k15.WebService;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.TextView;

import com.valbeno.wc2k15.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the user's bucket points from the server, stores them under "point_bucket" in the
 * "pionts" preferences and shows them.
 */
public class Point_Bucket {
	/**
	 * Bucket the last readBucketPoints call saw; static, since callers make a new instance each
	 * time.
	 */
	private static String lastPoints;

	/**
	 * Returns at once; the result arrives later on the main thread, so the TextView has to still
	 * be in use by then.
	 */
	public void startWebService(Activity activity, Context context, TextView textView) {
		new wsPointBucket(activity, textView).execute();
	}

	/**
	 * True when the stored bucket changed since the last call, so the history must be read again.
	 */
	public boolean readBucketPoints(Activity activity) {
		// A missing key reads as an empty string.
		String points = activity.getSharedPreferences("pionts", Context.MODE_PRIVATE)
				.getString("point_bucket", "");
		// lastPoints starts null, so the first call in a process always reports a change, even
		// when nothing is stored.
		boolean moved = !points.equals(lastPoints);
		lastPoints = points;
		return moved;
	}

	/**
	 * Static, so the task holds no reference to the Point_Bucket that started it.
	 */
	private static class wsPointBucket extends AsyncTask<Void, Void, Void> {
		/**
		 * Both stay null unless the response parses; a JSON error after response_code is read
		 * leaves points null, which onPostExecute then ignores.
		 */
		String aJsonString;
		String points;
		private Activity a;
		private TextView textView;

		public wsPointBucket(Activity activity, TextView textView) {
			this.a = activity;
			this.textView = textView;
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			String url = a.getResources().getString(R.string.homeURL) + "/WC2K15_Point_Bucket.php";
			// An unset id is sent as an empty appUID.
			String aapuid = a.getSharedPreferences("AppUid", Context.MODE_PRIVATE).getString("android_id", "");
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("appUID", aapuid));
			String jsonStr = new ServiceHandler().makeServiceCall(url, ServiceHandler.POST, params);
			if (jsonStr != null) {
				try {
					JSONObject jsonObj = new JSONObject(jsonStr);
					aJsonString = jsonObj.getString("response_code");
					points = jsonObj.getString("point_bucket");
				} catch (JSONException e) {
					Log.e("Point_Bucket", "" + e);
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Putting "0" first lets a null code simply fail the comparison.
			if ("0".equals(aJsonString) && points != null) {
				SharedPreferences.Editor editor = a.getSharedPreferences("pionts", Context.MODE_PRIVATE).edit();
				editor.putString("point_bucket", points);
				editor.commit();
				textView.setText("Bucket Points:" + points);
			}
		}
	}
}

/*
 * Loads the user's bet history and lists only lost bets in the given activity. startWebService
 * runs wsHistoryLost. onPreExecute shows a blocking progress dialog, and doInBackground posts the
 * stored app UID and copies each record into parallel lists. onPostExecute runs on the UI thread.
 * It builds one map per record, keeps processed bets whose win amount is "0", binds them to a new
 * adapter and toggles the no-history text. Results land in static fields, so each run replaces
 * what the previous one displayed.
 */
package com.valbeno.wc2k15.WebService;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valbeno.wc2k15.R;
import com.valbeno.wc2k15.adapter.CustomAdapterHistoryLost;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryLotWebsrevice {

	/**
	 * These are the keys of each row map, which differ from the JSON names: question comes from
	 * bet_ques and bet_wamt from win_amt.
	 */
	public static final String question = "question";
	public static final String BetAns = "bet_ans";
	public static final String bet_wamt = "bet_wamt";
	public static final String bet_amt = "bet_amt";
	public static final String que_stage = "processed_ind";

	/**
	 * Static and reused across runs. It is cleared only when the server returns at least one
	 * record, so an empty data array redisplays the earlier rows.
	 */
	public static ArrayList<HashMap<String, String>> HistorylistLost = new ArrayList<HashMap<String, String>>();

	public static CustomAdapterHistoryLost adapterLost;
	public static ListView listLost;

	public static void startWebService(Activity activity) {
		Log.e("startWebService", "startWebService");
		new wsHistoryLost(activity).execute();
	}

	private static class wsHistoryLost extends
			AsyncTask<Void, Void, Void> {
		/**
		 * Parallel lists: index i of each holds one field of the i-th record. doInBackground fills
		 * them and onPostExecute reads them.
		 */
		ArrayList<String> questions = new ArrayList<>();
		ArrayList<String> bet_ans = new ArrayList<>();
		ArrayList<String> bet_amts = new ArrayList<>();
		ArrayList<String> bet_wamts = new ArrayList<>();
		ArrayList<String> que_stages = new ArrayList<>();
		
		String aJsonString;

		JSONArray Data;
		ProgressDialog pDialog;
		private Activity mActivity;

		public wsHistoryLost(Activity activity) {
			mActivity = activity;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(mActivity);
			pDialog.setMessage("Please wait...");
			pDialog.setCancelable(false);
			pDialog.show();

		}

		@Override
		protected Void doInBackground(Void... params) {
			String url = "http://betapp.example/wc2k15/WC2K15_Bet_History.php";

			String aapuid = mActivity.getSharedPreferences(
					"AppUid", Context.MODE_PRIVATE).getString(
					"android_id", "");

			List<NameValuePair> history = new ArrayList<NameValuePair>();
			history.add(new BasicNameValuePair("appUID",  aapuid));

			ServiceHandler sh = new ServiceHandler();
			String jsonStr = sh.makeServiceCall(url, ServiceHandler.POST,
					history);

			// If a record lacks a field, getString throws partway and the lists stop short of
			// Data.length(). onPostExecute then goes past their end, and its catch shows the
			// no-history text.
			try {
				if (jsonStr != null) {
					JSONObject jsonObj = new JSONObject(jsonStr);
					aJsonString = jsonObj.getString("response_code");

					// A missing "data" array leaves Data null after aJsonString is set.
					// Data.length() in onPostExecute then throws into the same catch.
					Data = jsonObj.getJSONArray("data");
					for (int i = 0; i < Data.length(); i++) {

						JSONObject item = Data.getJSONObject(i);
						questions.add(i, item.getString("bet_ques"));
						bet_ans.add(i, item.getString("bet_ans"));
						bet_amts.add(i, item.getString("bet_amt"));
						bet_wamts.add(i, item.getString("win_amt"));
						que_stages.add(i, item.getString("processed_ind"));
					}

				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// A null code means no response or unparseable JSON. A code other than "0" skips the
			// list update and only closes the dialog.
			if (aJsonString != null) {
				if (aJsonString.equals("0")) {

					try {

						if (Data.length() != 0) {
							HistorylistLost.clear();
						}

						for (int i = 0; i < Data.length(); i++) {

							HashMap<String, String> map = new HashMap<String, String>();

							map.put(question, questions.get(i));
							map.put(BetAns, bet_ans.get(i));
							map.put(bet_amt, bet_amts.get(i));
							map.put(bet_wamt, bet_wamts.get(i));
							map.put(que_stage, que_stages.get(i));
							
							
							
							// only processed bets that won nothing
							if (que_stages.get(i).equals("Y") && bet_wamts.get(i).equals("0"))
							{
								
								// The filter compares strings exactly, so a processed bet with a
								// win amount of "0.0" is not treated as lost.
								HistorylistLost.add(map);

							}

						

						}
						// The passed activity's layout must contain both listviewContainerHistory
						// and textviewNoHistory.
						listLost = (ListView) mActivity
								.findViewById(R.id.listviewContainerHistory);

						adapterLost = new CustomAdapterHistoryLost(
								mActivity, HistorylistLost);
						listLost.setAdapter(adapterLost);
						listLost.invalidateViews();
						adapterLost.notifyDataSetChanged();

						TextView ms = (TextView) mActivity
								.findViewById(R.id.textviewNoHistory);

						// The text shows only when no lost bet passed the filter; the list stays
						// visible either way.
						ms.setVisibility(HistorylistLost.isEmpty() ? View.VISIBLE : View.GONE);
						listLost.setVisibility(View.VISIBLE);

					} catch (Exception e) {
						Log.e("Data", "" + e);

						TextView ms = (TextView) mActivity
								.findViewById(R.id.textviewNoHistory);

						ms.setVisibility(View.VISIBLE);
						if (listLost != null) {
							listLost.setVisibility(View.GONE);
						}

					}

				}

			} else {
				Toast toast = Toast.makeText(
						mActivity.getApplicationContext(),
						"Connection Timeout:Try again later",
						Toast.LENGTH_LONG);
				toast.show();
			}
			// The progress dialog closes on every path, including the timeout toast.
			pDialog.cancel();
		}

	}

}

/*
 * Loads the user's bet history and lists only won bets, with their yes and no factors, in the
 * given activity. startWebService runs wsHistoryWon. onPreExecute shows a blocking progress
 * dialog, and doInBackground posts the stored app UID and copies seven fields of each record into
 * parallel lists. onPostExecute, on the UI thread, turns each record into a map and keeps
 * processed bets whose win amount is not "0". It then binds them to a fresh adapter on the
 * activity's history list. The static list and views mean each run replaces the previous display.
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
import com.valbeno.wc2k15.adapter.CustomAdapterHistoryWon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryWonWebsrevice {
	  
	
	 /**
	  * These are the keys of each row map. question is copied from bet_ques and bet_wamt from
	  * win_amt; the factor keys match their JSON names.
	  */
	 public static final String question="question";
	 public static final String BetAns="bet_ans";
	 public static final String bet_wamt="bet_wamt";
	 public static final String bet_amt="bet_amt";	 
	 public static final String yfactor="yfactor";
	 public static final String nfactor="nfactor";	 
	 public static final String que_stage="processed_ind";

	 

		/**
		 * Shared across runs and cleared only when at least one record arrives, so an empty data
		 * array leaves the previous won rows in place.
		 */
		public static ArrayList<HashMap<String, String>> Historywon = new ArrayList<HashMap<String, String>>();
				
		public static CustomAdapterHistoryWon adapterwon;
		public static ListView listwon;
		
		public static void startWebService(Activity activity) {
			Log.e("startWebService", "startWebService");
			new wsHistoryWon(activity).execute();
		}

		private static class wsHistoryWon extends
				AsyncTask<Void, Void, Void> {
			/**
			 * Seven parallel lists indexed by record position, filled in the background and read
			 * back by index in onPostExecute.
			 */
			ArrayList<String> questions = new ArrayList<>();
			ArrayList<String> bet_ans = new ArrayList<>();
			ArrayList<String> bet_amts = new ArrayList<>();
			ArrayList<String> bet_wamts = new ArrayList<>();
			ArrayList<String> que_stages = new ArrayList<>();
			ArrayList<String> yfactors = new ArrayList<>();
			ArrayList<String> nfactors = new ArrayList<>();
			
			String aJsonString;

			JSONArray Data;
			ProgressDialog pDialog;
			private Activity mActivity;

			public wsHistoryWon(Activity activity) {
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
				history.add(new BasicNameValuePair("appUID", aapuid));

				ServiceHandler sh = new ServiceHandler();
				String jsonStr = sh.makeServiceCall(url, ServiceHandler.POST,
						history);

				// A record missing any of the seven fields, a factor included, stops the copy
				// early. The shorter lists then make onPostExecute index past their end, and its
				// catch shows the no-history text.
				try {
					if (jsonStr != null) {
						JSONObject jsonObj = new JSONObject(jsonStr);
						aJsonString = jsonObj.getString("response_code");

						Data = jsonObj.getJSONArray("data");
						for (int i = 0; i < Data.length(); i++) {

							JSONObject item = Data.getJSONObject(i);
							questions.add(i, item.getString("bet_ques"));
							bet_ans.add(i, item.getString("bet_ans"));
							bet_amts.add(i, item.getString("bet_amt"));
							bet_wamts.add(i, item.getString("win_amt"));
							que_stages.add(i, item.getString("processed_ind"));
							yfactors.add(i, item.getString("yfactor"));
							nfactors.add(i, item.getString("nfactor"));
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

				// A null code comes from no response or unparseable JSON and shows a timeout
				// toast. A code other than "0" only closes the dialog.
				if (aJsonString != null) {
					if (aJsonString.equals("0")) {

						try {

							if (Data.length() != 0) {
								Historywon.clear();
							}

							for (int i = 0; i < Data.length(); i++) {

								HashMap<String, String> map = new HashMap<String, String>();

								map.put(question, questions.get(i));
								map.put(BetAns, bet_ans.get(i));
								map.put(bet_amt, bet_amts.get(i));
								map.put(bet_wamt, bet_wamts.get(i));
								map.put(que_stage, que_stages.get(i));
								map.put(yfactor, yfactors.get(i));
								map.put(nfactor, nfactors.get(i));
								
								// only processed bets with a non-zero win amount
								if (que_stages.get(i).equals("Y") && !bet_wamts.get(i).equals("0"))
								{
									// The test is an exact string match, so a win amount of "0.00"
									// passes as non-zero and the bet is listed as won.
									Historywon.add(map);

								}

							

							}
							
							// Logs the whole filtered list at error level on every successful run.
							Log.e("Historywon", ""+Historywon);
							// The given activity's layout must have both listviewContainerHistory
							// and textviewNoHistory.
							listwon = (ListView) mActivity
									.findViewById(R.id.listviewContainerHistory);

							adapterwon = new CustomAdapterHistoryWon(
									mActivity, Historywon);
							listwon.setAdapter(adapterwon);
							listwon.invalidateViews();
							adapterwon.notifyDataSetChanged();

							TextView ms = (TextView) mActivity
									.findViewById(R.id.textviewNoHistory);

							// The no-history text shows only when nothing passed the filter; the
							// list stays visible.
							ms.setVisibility(Historywon.isEmpty() ? View.VISIBLE : View.GONE);
							listwon.setVisibility(View.VISIBLE);

						} catch (Exception e) {
							

							TextView ms = (TextView) mActivity
									.findViewById(R.id.textviewNoHistory);

							ms.setVisibility(View.VISIBLE);
							if (listwon != null) {
								listwon.setVisibility(View.GONE);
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
				// Reached on every path, so the progress dialog never stays open after the task
				// ends.
				pDialog.cancel();
			}

		}

}

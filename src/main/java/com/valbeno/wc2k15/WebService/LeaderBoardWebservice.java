/*
 * Loads the leader board and shows it in the list_LeaderBoard view. A static entry point starts an
 * AsyncTask. The task shows a progress dialog and posts appUID through ServiceHandler in the
 * background. It then parses name, point bucket, bet count and rank into per-task lists. On the
 * main thread, a response_code of "0" rebuilds one shared list of maps for CustomLeaderBord, and a
 * missing code shows a timeout toast.
 */
package com.valbeno.wc2k15.WebService;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.ListView;
import android.widget.Toast;

import com.valbeno.wc2k15.R;
import com.valbeno.wc2k15.adapter.CustomLeaderBord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeaderBoardWebservice {
    static private CustomLeaderBord adapter;
    /**
     * Map keys read by CustomLeaderBord. textlevel holds the JSON rank, and textbest holds
     * numofbets.
     */
    public static final String point_bucket="point_bucket";
    public static final String name="name";
    public static final String textlevel="rank";
    public static final String textbest="numofbets";
    /**
     * This single static list is cleared and refilled on each successful run before being handed
     * to a new adapter.
     */
    private static ArrayList<HashMap<String, String>> LeaderBoardlist = new ArrayList<HashMap<String, String>>();

    /**
     * A new task is created per call because an AsyncTask instance can only be executed once.
     */
    public static void startWebService(final Activity a) {
        new wsLeaderBoard(a).execute();
    }

    private static class wsLeaderBoard extends AsyncTask<Void, Void, Void > {
        String aJsonString=null;
        JSONArray Data;
        ProgressDialog pDialog;
        private Activity a;
        /**
         * The lists are per task, so each run starts empty and no clearing is needed before the
         * parse.
         */
        ArrayList<String> names = new ArrayList<String>();
        ArrayList<String> textbests = new ArrayList<String>();
        ArrayList<String> textlevels = new ArrayList<String>();
        ArrayList<String> point_buckets = new ArrayList<String>();

        public wsLeaderBoard(Activity activity) {
            this.a = activity;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog = new ProgressDialog(a);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected Void doInBackground(final Void... arg0) {
            // Unlike the other calls, this address is fixed in code rather than built from
            // R.string.homeURL.
            String url = ("http://betting.example/wc2k15/WC2K15_LeaderBoard.php");
            SharedPreferences prefs= a.getSharedPreferences("AppUid",Context.MODE_PRIVATE);
            String aapuid= prefs.getString("android_id","");

            // Creating service handler class instance
            ServiceHandler sh = new ServiceHandler();

            List<NameValuePair> leaderBoard = new ArrayList<NameValuePair>();
            leaderBoard.add(new BasicNameValuePair("appUID", aapuid));
            // Making a request to url and getting response
            String jsonStr = sh
                    .makeServiceCall(url, ServiceHandler.POST,leaderBoard);
            if (jsonStr != null) {
                try {

                    JSONObject jsonObj = new JSONObject(jsonStr);
                    aJsonString = jsonObj.getString("response_code");
                    Data = jsonObj.getJSONArray("data");
                    // Each row must have all four fields. A missing one throws JSONException,
                    // which is only logged.
                    for(int i = 0; i < Data.length();i++) {
                        JSONObject b = Data.getJSONObject(i);
                        names.add(i, b.getString("name"));
                        point_buckets.add(i, b.getString("point_bucket"));
                        textbests.add(i, b.getString("numofbets"));
                        textlevels.add(i, b.getString("rank"));
                    }
                }
                catch (final JSONException e) {
                    e.printStackTrace();
                }
                catch (Exception e){
                    e.printStackTrace();
                }

            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // A null code means no reply or unparsable JSON and gets the timeout toast. A non-"0"
            // code closes the dialog without changing the list.
            if(aJsonString!=null) {

                if (aJsonString.equals("0")) {

                    try{
                        // The list is cleared first so rows from an earlier load do not remain
                        // above the new ones.
                        LeaderBoardlist.clear();
                        for(int i = 0; i < Data.length();i++) {
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put(name, names.get(i));
                            map.put(point_bucket,point_buckets.get(i));
                            map.put(textbest,textbests.get(i));
                            map.put(textlevel,textlevels.get(i));
                            LeaderBoardlist.add(map);
                        }
                        adapter=new CustomLeaderBord(a, LeaderBoardlist);
                        adapter.notifyDataSetChanged();
                        ListView list=(ListView)a.findViewById(R.id.list_LeaderBoard);
                        list.setAdapter(adapter);
                        list.invalidateViews();

                    }catch (Exception error){
                        // failures while filling the leader board are ignored
                    }
                 }
                }
            else{
                Context context = a.getApplicationContext();
                CharSequence text = "Connection Timeout:Try again later";
                int duration = Toast.LENGTH_LONG;

                Toast toast = Toast.makeText(context, text, duration);
                toast.show();
            }
                // The dialog is closed on every path, whatever the response code.
                pDialog.cancel();
            }
        }

    }

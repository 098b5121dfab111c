/*
 * Fetches the list of open bets and fills the home screen's gallery and list with them. An
 * AsyncTask shows a progress dialog and then posts appUID through ServiceHandler off the main
 * thread. The reply is parsed into static parallel column lists, which are cleared first. Back on
 * the main thread, a response_code of "0" turns those columns into the shared Webservice maps.
 * Those maps feed both Home adapters and a row of dot indicators that follow the gallery
 * selection.
 */
package com.valbeno.wc2k15.WebService;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbeno.wc2k15.Home;
import com.valbeno.wc2k15.R;
import com.valbeno.wc2k15.adapter.CustomAdapter_Followed;
import com.valbeno.wc2k15.adapter.HomeGridViewRow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeWebservice {

    /**
     * Each map holds question, yfactor, nfactor, bet_id, max_amt, yes_count and no_count. This one
     * list backs both the gallery and the list adapter. It is rebuilt only when a successful reply
     * has at least one row.
     */
    public static ArrayList<HashMap<String, String>> Webservice = new ArrayList<HashMap<String, String>>();
    /**
     * These columns are written in doInBackground and read in onPostExecute. Index i in each
     * column refers to the same bet.
     */
    private static ArrayList<String> questions = new ArrayList<String>();
    private static ArrayList<String> yfactors = new ArrayList<String>();
    private static ArrayList<String> nfactors = new ArrayList<String>();
    public static ArrayList<String> betiDs = new ArrayList<String>();
    private static ArrayList<String> max_amts = new ArrayList<String>();
    private static ArrayList<String> num_of_betss = new ArrayList<String>();
    private static ArrayList<String> yes_counts = new ArrayList<String>();
    private static ArrayList<String> no_counts = new ArrayList<String>();
    public static boolean Visibility=true;

    /**
     * page_text and count are static so the gallery listener always reads the indicators from the
     * latest fill.
     */
    private static TextView[] page_text;
    private static Activity maActivity;
    private static int count=0;
    /**
     * The activity is kept statically for view lookups in onPostExecute. The task is created per
     * call, and AsyncTask requires it to be started on the main thread.
     */
    public void startWebService(final Context context,final Activity a) {
        maActivity = a;
        new wsBetList(context,a).execute();
    }
    private class wsBetList extends AsyncTask<Void, Void, Void> {
        /**
         * aJsonString stays null unless parsing got as far as response_code, and onPostExecute
         * ignores the data in that case.
         */
        String aJsonString=null;
        JSONArray Data;
        ProgressDialog pDialog;
        private Activity mactivty;
        Context mcontext;
        public wsBetList(Context context,Activity a) {
            this.mactivty = a;
            this.mcontext=context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mactivty);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            String url = mcontext.getResources().getString(R.string.homeURL)+"/WC2K15_Bet_List.php";
            SharedPreferences prefs= mactivty.getSharedPreferences("AppUid",Context.MODE_PRIVATE);
            String aapuid= prefs.getString("android_id","");

            // Creating service handler class instance
            ServiceHandler sh = new ServiceHandler();

            List<NameValuePair> betList = new ArrayList<NameValuePair>();
            betList.add(new BasicNameValuePair("appUID", aapuid));
            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(url, ServiceHandler.POST,betList);
            // A null reply skips parsing, so the columns keep their old values, but aJsonString
            // stays null and nothing is shown.
            if (jsonStr != null) {
                try {
                    // Each column is emptied before refilling so the add(i, ...) calls start from
                    // index 0.
                    for (ArrayList<String> field : Arrays.asList(questions, yfactors, nfactors, betiDs, max_amts, num_of_betss, yes_counts, no_counts)) {
                        field.clear();
                    }

                    JSONObject jsonObj = new JSONObject(jsonStr);
                    aJsonString = jsonObj.getString("response_code");
                    Data = jsonObj.getJSONArray("data");
                    for(int i = 0; i < Data.length();i++) {
                        JSONObject b = Data.getJSONObject(i);
                        questions.add(i, b.getString("bet_ques"));
                        yfactors.add(i, b.getString("yfactor"));
                        nfactors.add(i, b.getString("nfactor"));
                        betiDs.add(i, b.getString("bet_id"));
                        max_amts.add(i, b.getString("max_amt"));
                        num_of_betss.add(i, b.getString("num_of_bets"));
                        yes_counts.add(i,b.getString("yes_count"));
                        no_counts.add(i, b.getString("no_count"));
                        // The break runs after index 100 has been added, so at most 101 rows are
                        // kept. For example, a reply with 150 rows leaves every column with 101
                        // entries.
                        if(i>99){
                            break;
                        }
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

            // Only response_code "0" updates the screen; any other code just closes the dialog.
            if(aJsonString!=null && aJsonString.equals("0")) {
                try{
                    if(Data.length()!=0) {
                        Webservice.clear();
                        // The i <= 100 bound matches the 101-row cap above, so get(i) stays in
                        // range even when Data is longer.
                        for(int i = 0; i < Data.length() && i <= 100;i++) {
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("question", questions.get(i));
                            map.put("yfactor", yfactors.get(i));
                            map.put("nfactor", nfactors.get(i));
                            map.put("bet_id", betiDs.get(i));
                            map.put("max_amt", max_amts.get(i));
                            map.put("yes_count",yes_counts.get(i));
                            map.put("no_count",no_counts.get(i));
                            Webservice.add(map);
                        }
                        // Both adapters share the same Webservice list, so the gallery and the
                        // list show the same bets in the same order.
                        CustomAdapter_Followed adapter = new CustomAdapter_Followed(mactivty, Webservice);
                        HomeGridViewRow madapter= new HomeGridViewRow(mactivty, Webservice);
                        Home.gallery.setAdapter(madapter);
                        Home.listView.setAdapter(adapter);

                        ImageView imgview=(ImageView)mactivty.findViewById(R.id.imghome);
                        imgview.setVisibility(View.GONE);

                        // One bold "." indicator is added per bet. The layout is emptied first, so
                        // repeated loads don't stack extra dots.
                        count=Webservice.size();
                        Log.e("count",""+count);
                        page_text = new TextView[count];
                        LinearLayout count_layout=(LinearLayout)maActivity.findViewById(R.id.image_count);
                        count_layout.removeAllViews();
                        for (int i = 0; i < count; i++) {
                            page_text[i] = new TextView(maActivity);
                            page_text[i].setText(".");
                            page_text[i].setTextSize(45);
                            page_text[i].setTypeface(null, Typeface.BOLD);
                            page_text[i].setTextColor(Color.BLACK);
                            count_layout.addView(page_text[i]);
                            Log.e("page_text",""+i);
                        }
                        Gallery mgallery=(Gallery)maActivity.findViewById(R.id.gallery_home);
                        // On each selection, every dot is reset to black and then the dot at the
                        // selected position is turned white.
                        mgallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parentView, View selectedView, int position, long id) {
                                Log.e("setOnItemSelectedListener", "setOnItemSelectedListener"+position);
                                for (int i = 0; i < count; i++) {
                                    page_text[i].setTextColor(Color.BLACK);
                                }
                                if(position!=count){
                                    page_text[position].setTextColor(Color.WHITE);
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parentView) {

                            }
                        });
                    } else {
                        // A successful reply with no rows leaves Webservice and the adapters as
                        // they were and shows the placeholder image.
                        ImageView imgview=(ImageView)mactivty.findViewById(R.id.imghome);
                        imgview.setVisibility(View.VISIBLE);
                    }
                } catch (Exception error) {
                    // a failure while filling the home screen shows the placeholder image
                    mactivty.findViewById(R.id.imghome).setVisibility(View.VISIBLE);
                }

              }
            // The dialog is closed on every path, including a null or failed reply.
            pDialog.cancel();
        }

    }

}

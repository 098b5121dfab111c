/*
 * Loads the user's bet history from the server with a Volley POST and shows the bets that are
 * still pending in the history list. The work is posted through a Handler onto the calling thread.
 * It shows a progress dialog and queues the request. Volley's success or error listener then
 * closes the dialog. On success, each JSON row is first copied into parallel column lists and then
 * turned into one map per bet. Each map is sorted into one of three public static lists, and only
 * the pending list is bound to the screen.
 */
package com.valbeno.wc2k15.WebService;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.valbeno.wc2k15.Home;
import com.valbeno.wc2k15.R;
import com.valbeno.wc2k15.adapter.CustomAdapterHistory;
import com.valbeno.wc2k15.volley.VolleySingleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Historywedservice {
    /**
     * Keys for the per-bet maps read by CustomAdapterHistory. Some key strings differ from the
     * JSON field they hold: bet_wamt carries the JSON win_amt, and que_stage carries
     * processed_ind.
     */
    public static final String BetAns="bet_ans";
    public static final String question="question";
    public static final String bet_amt="bet_amt";
    public static final String bet_wamt="bet_wamt";
    public static final String que_stage="processed_ind";
    public static final String yes_count="yes_count";
    public static final String no_count="no_count";
    public static final String yfactor="yfactor";
    public static final String nfactor="nfactor";
    /**
     * Static lists that are cleared and rebuilt on every parsed response. They hold bets whose
     * processed_ind is not "Y", processed bets with a win amount other than "0", and processed
     * bets whose win amount is "0".
     */
    public static ArrayList<HashMap<String, String>> HistorylistAtemptd = new ArrayList<>();
    public static ArrayList<HashMap<String, String>> Historywon = new ArrayList<>();
    public static ArrayList<HashMap<String, String>> HistorylistLost = new ArrayList<>();

    /**
     * Both are replaced on each successful response; list is also read by the fallback in the
     * inner catch.
     */
    static private CustomAdapterHistory adapter;
    private static ListView list;

    /**
     * The Handler is created with the calling thread's Looper, so this must be called on a thread
     * that has one. All the work is deferred 1 ms onto that thread.
     */
    public void startWebService(final Context context, final Activity activity) {
        // Parallel column lists are created fresh on each call, so one request never sees
        // another's rows. Index i in every list belongs to the same JSON row.
        final ArrayList<String> questions = new ArrayList<String>();
        final ArrayList<String> bet_ans = new ArrayList<String>();
        final ArrayList<String> bet_amts = new ArrayList<String>();
        final ArrayList<String> bet_wamts= new ArrayList<String>();
        final ArrayList<String> que_stages= new ArrayList<String>();
        final ArrayList<String> yes_counts= new ArrayList<String>();
        final ArrayList<String> no_counts= new ArrayList<String>();
        final ArrayList<String> yfactors= new ArrayList<String>();
        final ArrayList<String> nfactors= new ArrayList<String>();

        Handler handler1 = new Handler();
        handler1.postDelayed(new Runnable() {
            @Override
            public void run() {
                final ProgressDialog pDialog = new ProgressDialog(activity);
                pDialog.setMessage("Please wait...");
                pDialog.setCancelable(false);
                // The endpoint is built from the homeURL resource. The user is identified by the
                // android_id saved in the "AppUid" preferences, and an empty string is sent if it
                // was never saved.
                String url = context.getResources().getString(R.string.homeURL)+"/WC2K15_Bet_History.php";
                SharedPreferences prefs= context.getSharedPreferences("AppUid",Context.MODE_PRIVATE);
                final String aapuid= prefs.getString("android_id","");

                StringRequest mStringRequest = new StringRequest(Request.Method.POST, url,
                        new Response.Listener<String>() {

                            @Override
                            public void onResponse(String response) {
                                try {
                                    // The shared lists are emptied before parsing so rows from an
                                    // earlier response are not mixed into this one.
                                    HistorylistAtemptd.clear();
                                    Historywon.clear();
                                    HistorylistLost.clear();
                                    JSONObject jsonObj = new JSONObject(response);
                                    final JSONArray Data = jsonObj.getJSONArray("data");
                                    // Every row must carry all nine fields; getString throws
                                    // JSONException on a missing one, which lands in the outer
                                    // catch.
                                    for (int i = 0; i < Data.length(); i++) {
                                        JSONObject b = Data.getJSONObject(i);
                                        questions.add(i, b.getString("bet_ques"));
                                        bet_ans.add(i, b.getString("bet_ans"));
                                        bet_amts.add(i, b.getString("bet_amt"));
                                        bet_wamts.add(i, b.getString("win_amt"));
                                        que_stages.add(i, b.getString("processed_ind"));
                                        yes_counts.add(i,b.getString("yes_count"));
                                        no_counts.add(i, b.getString("no_count"));
                                        yfactors.add(i, b.getString("yfactor"));
                                        nfactors.add(i, b.getString("nfactor"));
                                    }
                                    try {
                                        HistorylistAtemptd.clear();
                                        Historywon.clear();
                                        HistorylistLost.clear();
                                        if(Data.length()!=0) {
                                            HistorylistAtemptd.clear();
                                            Historywon.clear();
                                            HistorylistLost.clear();
                                        }

                                        // Data.length() and the column lists have the same size
                                        // here, because the parse loop above completed without an
                                        // exception.
                                        for (int i = 0; i < Data.length(); i++) {
                                            HashMap<String, String> map = new HashMap<String, String>();
                                            map.put(question, questions.get(i));
                                            map.put(BetAns, bet_ans.get(i));
                                            map.put(bet_amt, bet_amts.get(i));
                                            map.put(bet_wamt,bet_wamts.get(i));
                                            map.put(que_stage,que_stages.get(i));
                                            map.put(yfactor,yfactors.get(i));
                                            map.put(nfactor,nfactors.get(i));
                                            map.put(yes_count,yes_counts.get(i));
                                            map.put(no_count,no_counts.get(i));
                                            // The sort uses exact string comparison and puts each
                                            // row in exactly one list. For example, ("N", "40")
                                            // goes to the attempted list, ("Y", "150") goes to
                                            // won, and ("Y", "0") goes to lost.
                                            if(!que_stages.get(i).equals("Y")){
                                                HistorylistAtemptd.add(map);
                                            }
                                            if((que_stages.get(i).equals("Y") && !bet_wamts.get(i).equals("0"))){
                                                Historywon.add(map);
                                            }
                                            if((que_stages.get(i).equals("Y") && bet_wamts.get(i).equals("0"))){
                                                HistorylistLost.add(map);
                                            }
                                        }

                                        Log.e("HistorylistAtemptd",""+HistorylistAtemptd);
                                        // A new adapter is built over the pending list on each
                                        // response. The no-history hint is shown only when that
                                        // list is empty and hidden otherwise.
                                        adapter = new CustomAdapterHistory(activity, HistorylistAtemptd);
                                        list = (ListView) activity.findViewById(R.id.listviewContainerHistory);
                                        list.setAdapter(adapter);
                                        list.invalidateViews();
                                        adapter.notifyDataSetChanged();
                                        TextView hint = (TextView) activity.findViewById(R.id.textviewNoHistory);
                                        hint.setVisibility(HistorylistAtemptd.isEmpty() ? View.VISIBLE : View.GONE);
                                    } catch (Exception error) {
                                        try{
                                            TextView hint = (TextView) activity.findViewById(R.id.textviewNoHistory);
                                            if (HistorylistAtemptd.size() == 0) {
                                                hint.setVisibility(2);
                                                list.setVisibility(-2);
                                            }
                                        } catch (Exception error1) {
                                            ImageView imgview = (ImageView) activity.findViewById(R.id.imghome);
                                            imgview.setVisibility(1);
                                        }
                                    }

                                } catch (JSONException e) {
                                    ImageView imgview=(ImageView)activity.findViewById(R.id.imghome);
                                    imgview.setVisibility(1);
                                    Home.include.setVisibility(View.GONE);
                                    Home.listView.setVisibility(View.GONE);
                                    e.printStackTrace();

                                }
                                // Runs after both the success and the JSON-failure branches, so
                                // the dialog never stays open after a reply.
                                pDialog.cancel();
                            }
                        }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("VolleyError",""+error);
                        Toast.makeText(activity, "Connection Timeout:Try again later", Toast.LENGTH_LONG).show();
                        pDialog.cancel();


                    }
                }) {

                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("appUID",aapuid);
                        return params;
                    }

                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("Content-Type", "application/x-www-form-urlencoded");
                        return params;
                    }
                };
                // Each attempt waits up to 5000 ms, using Volley's default retry count and backoff
                // multiplier.
                int socketTimeout = 5000;
                RetryPolicy retryPolicy = new DefaultRetryPolicy(socketTimeout,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
                mStringRequest.setRetryPolicy(retryPolicy);
                VolleySingleton.getInstance(activity).addToRequestQueue(mStringRequest);
                // The dialog is shown after the request is queued. It is not cancelable, so only
                // the listeners above close it.
                pDialog.show();
            }
        },1);
    }
}

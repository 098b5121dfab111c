/*
 * Sends one bet (bet id, answer and amount) for the current user to the server and reacts to the
 * reply. An AsyncTask shows a progress dialog and posts through ServiceHandler. It then reads
 * response_code, an optional dead_bet_ind and a message. On the main thread, success returns to
 * Home with CLEAR_TOP, attaching an ad extra periodically based on the static Count. Any other
 * code shows the server's message, and no reply shows a timeout toast.
 */
package com.valbeno.wc2k15.WebService;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.valbeno.wc2k15.Home;
import com.valbeno.wc2k15.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class PlaceBetWebservice {
    public static int Count=0; // bets placed since the last ad request
    /**
     * The three strings are sent unchanged as bet_id, bet_ans and bet_amt.
     */
    public static void startWebService(final Activity a,String bet,String bet_ans,String bet_amt) {
        new wsPlaceBet(a,bet,bet_ans,bet_amt).execute();
    }

    private static class wsPlaceBet extends AsyncTask<Void, Void, Void> {
        /**
         * aJsonString stays null unless the reply parsed as far as response_code. onPostExecute
         * treats null as a connection failure.
         */
        String aJsonString=null;
        String datdBetind;
        String massaJsonmsg;
        ProgressDialog pDialog;
        private String input_betID;
        private String inptu_betans;
        private String inptu_amt;
        private Activity a;

        public wsPlaceBet(Activity activity,String bet,String bet_ans,String bet_amt) {
            this.input_betID=bet;
            this.inptu_betans=bet_ans;
            this.inptu_amt=bet_amt;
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
        protected Void doInBackground(Void... arg0) {


            // The endpoint comes from the homeURL resource. appUID is the saved android_id, or an
            // empty string if none was saved.
            String url = a.getResources().getString(R.string.homeURL)+"/WC2K15_Place_Bet.php";
            SharedPreferences prefs= a.getSharedPreferences("AppUid",Context.MODE_PRIVATE);
            String aapuid= prefs.getString("android_id","");

            // Creating service handler class instance
            ServiceHandler sh = new ServiceHandler();

            List<NameValuePair> placeBet = new ArrayList<NameValuePair>();
            placeBet.add(new BasicNameValuePair("appUID", aapuid));
            placeBet.add(new BasicNameValuePair("bet_id", input_betID));
            placeBet.add(new BasicNameValuePair("bet_ans",inptu_betans));
            placeBet.add(new BasicNameValuePair("bet_amt", inptu_amt));
            // Making a request to url and getting response
            String jsonStr = sh
                    .makeServiceCall(url, ServiceHandler.POST,placeBet);
            if (jsonStr != null) {
                try {

                    JSONObject jsonObj = new JSONObject(jsonStr);
                    aJsonString = jsonObj.getString("response_code");
                    // dead_bet_ind is optional: when it is missing or unreadable, it defaults to
                    // "N" so the check in onPostExecute has a value.
                    try {
                        datdBetind=jsonObj.getString("dead_bet_ind");
                    }catch (Exception e){

                        datdBetind="N";
                    }

                    // The message is read last. If it is missing, the exception is caught below,
                    // massaJsonmsg stays null, and response_code is already set.
                    massaJsonmsg=jsonObj.getString("message");
                    Log.e("datdBetind",""+datdBetind);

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

            if(aJsonString!=null) {

                if (aJsonString.equals("0")) {

                    // CLEAR_TOP removes activities above an existing Home from the back stack.
                    Intent go_home = new Intent(a, Home.class);
                    go_home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    // The check runs before the increment. Starting from 0, bets one to five raise
                    // Count to 5, and the sixth carries the "Display Ad" extra and resets Count to
                    // 0. The increment after it then makes Count 1, so the next extra comes on the
                    // eleventh bet.
                    if(Count==5 ){
                        go_home.putExtra("Display Ad","Show");
                        Count=0;
                    }
                    a.startActivity(go_home);
                    Count++;

                    // When the server marks the bet as dead, its message is shown even though the
                    // response code was "0".
                    if(datdBetind.equals("Y")){
                        Context context = a.getApplicationContext();
                        CharSequence text = massaJsonmsg;
                        int duration = Toast.LENGTH_LONG;

                        Toast toast = Toast.makeText(context, text, duration);
                        toast.show();

                    }

                } else {
                    // For any code other than "0", the server's message is shown as the only
                    // feedback.
                    Toast.makeText(a.getApplicationContext(), massaJsonmsg, Toast.LENGTH_LONG).show();
                }
            }

            else{
                // A null code means no reply, or a reply that could not be parsed.
                Context context = a.getApplicationContext();
                CharSequence text = "Connection Timeout:Try again later";
                int duration = Toast.LENGTH_LONG;

                Toast toast = Toast.makeText(context, text, duration);
                toast.show();
            }
            // The dialog is closed on every path, after any navigation has been started.
            pDialog.cancel();
        }
    }
}

/*
 * Collects feedback in a non-cancelable dialog and posts it to the server. feedback builds the
 * dialog around an EditText kept in edtInput. Send checks that the text is non-empty and a
 * connection exists, then webservice starts wsFeedback. That task reads edtInput again in the
 * background, posts it with the security ID and stored app UID, and toasts the server's message or
 * a timeout notice. Because the task reads the field, feedback must run first on the same
 * instance.
 */
package com.valbeno.wc2k15.WebService;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.EditText;
import android.widget.Toast;

import com.valbeno.wc2k15.Home;
import com.valbeno.wc2k15.Modules.ConnectionDetector;
import com.valbeno.wc2k15.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackWedservice {

	/**
	 * Set by feedback and read later by the Send handler and by wsFeedback. A second feedback call
	 * on the same instance replaces it.
	 */
	EditText edtInput;
	
	public  void feedback(final Context mContex_f)
	
	{

		    
		               AlertDialog.Builder alert = new AlertDialog.Builder(mContex_f);

		       		   edtInput = new EditText(mContex_f);		  	   
		               alert.setView(edtInput);
		 		      

		 		       edtInput.setVerticalScrollBarEnabled(true); 
		 		       edtInput.setSelection(0, 0);
		 		       edtInput.setMaxLines(20);
		               
		               alert.setTitle("Feedback");
		               alert.setCancelable(false);
		 // The positive slot is labelled Cancel and the negative slot Send. AlertDialog closes the
		 // dialog after either handler runs, while setCancelable(false) blocks closing it with
		 // Back or an outside touch.
		 alert.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
		 public void onClick(DialogInterface dialog, int whichButton) 
		 {
			 dialog.cancel();
			}
		 });

		 alert.setNegativeButton("Send", new DialogInterface.OnClickListener() {
		 public void onClick(DialogInterface dialog, int whichButton) {
			 // Trimming is only for the emptiness check; the background task sends the untrimmed
			 // text.
			 String value = edtInput.getText().toString().trim();
		       
			 if (value.length() == 0) {
		  			Toast.makeText(mContex_f, "Enter Feedback",  Toast.LENGTH_LONG).show();	
			    	}
		     else
		     {
		    	 
		    	 ConnectionDetector cd = new ConnectionDetector();
		  	       if (!cd.isConnectingToInternet(mContex_f)) {
		  	        	Toast.makeText(mContex_f, "No internet connection",  Toast.LENGTH_LONG).show();	
		  	      	}
		  	       else
		  	       {
		  		         // The dialog still closes after the empty-text or no-connection toast, so
		  		         // the user has to reopen it to try again.
		  		         webservice(mContex_f);
		  		   }
		    	 
		     }
		     

		 }
		 });
		 alert.create().show();
		 }
	
	
	
	public void webservice(Context contex)
	{
		new wsFeedback(contex).execute();
	}
	  
	
	 private class wsFeedback extends AsyncTask<Void, Void, Void> {

	        String aJsonString;
	        String massaJsonmsg;
	       
	        final String SecurID="securID";
	        final String appUID="appUID";
	        final String feedback_msg="feedback_msg";
	      
	        Context mContext;
	        List<NameValuePair> Feedback;
	        /**
	         * This initializer runs when the task is constructed and needs the static
	         * Home.activity to be set; otherwise construction fails.
	         */
	        String url=Home.activity.getResources().getString(R.string.homeURL)+"/WC2K15_Feedback.php";

	                public wsFeedback(Context context)
	                {
	                	mContext=context;

	                }

	    @Override
	    protected Void doInBackground(Void... arg0) {
	       ServiceHandler sh = new ServiceHandler();
	       
	       // Falls back to an empty string when no id is stored; the request is still sent.
	       String aapuid = mContext.getSharedPreferences(
					"AppUid", Context.MODE_PRIVATE).getString(
					"android_id", "");
	  
	       // Making a request to url and getting response
	       Feedback = new ArrayList<NameValuePair>();
	       Feedback.add(new BasicNameValuePair(SecurID,"YOUR_FEEDBACK_SECURITY_ID"));
	       // The EditText is read from the background thread after the dialog has closed.
	       Feedback.add(new BasicNameValuePair(feedback_msg,edtInput.getText().toString()));
	       Feedback.add(new BasicNameValuePair(appUID, aapuid));
	       
	       String jsonStr = sh.makeServiceCall(url, ServiceHandler.POST, Feedback);

	       // A null response, or JSON that fails before response_code is read, leaves aJsonString
	       // null. onPostExecute reports that as a timeout.
	       if (jsonStr != null) {
	    	   
	       try {
	           JSONObject jsonObj = new JSONObject(jsonStr);
	           aJsonString=jsonObj.getString("response_code");
				
			   massaJsonmsg=jsonObj.getString("message");

	       } catch (JSONException e) {
	           e.printStackTrace();
			} catch (Exception e) {
				HandleNetworkError(e); 
				e.printStackTrace();
				}
	    	   
	       }
	       
	       return null;
	    }
	    
	  

	    void HandleNetworkError(Exception ex)
	    {
	        
	    }

	    @Override
	    protected void onPostExecute(Void result) {
	        super.onPostExecute(result);

	        // Code "0" and every other code both show the server's message. Only a missing code
	        // produces the timeout text.
	        if(aJsonString!=null)
	        {
	        if (aJsonString.equals("0")) {

				 Toast toast=Toast.makeText(mContext, massaJsonmsg,Toast.LENGTH_LONG);
				 toast.show();
				
			} else {
				
				Toast toast = Toast.makeText(mContext, massaJsonmsg,
						Toast.LENGTH_LONG);
				toast.show();

			}
	        }
	        else
	        {
	        	
	        	Toast toast=Toast.makeText(mContext, "Connection Timeout:Try again later", Toast.LENGTH_LONG);
	 			toast.show();
	        	
	        }

	               
	           
	    }
	 


	    }

	

}

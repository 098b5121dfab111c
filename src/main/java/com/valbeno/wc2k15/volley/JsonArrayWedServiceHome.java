/*
 * Fetches the open bets as a JSON array with Volley and turns them into the home screen's gallery,
 * list and page dots. makeJsonArrayRequest shows a progress dialog and queues the request. The
 * response listener copies up to 101 objects into parallel static lists, then builds the row maps
 * of Webservice from those lists. A non-empty result gets a HomeGridViewRow on Home.gallery and a
 * CustomAdapter_Followed on Home.listView, plus one dot per row that turns white for the selected
 * gallery item. An empty result or a parse failure shows the imghome image instead, and a network
 * error only closes the dialog.
 */
package com.valbeno.wc2k15.volley;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.valbeno.wc2k15.Home;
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

public class JsonArrayWedServiceHome
{
	/**
	 * Static row maps from the latest response; both adapters get this same list, and it is
	 * cleared at the start of each response.
	 */
	public static ArrayList<HashMap<String, String>> Webservice=new ArrayList<HashMap<String, String>>();
	private static ArrayList<String> questions=new ArrayList<String>();
	private static ArrayList<String> yfactors=new ArrayList<String>();
	private static ArrayList<String> nfactors=new ArrayList<String>();
	public static ArrayList<String> betiDs=new ArrayList<String>();
	private static ArrayList<String> max_amts=new ArrayList<String>();
	private static ArrayList<String> num_of_betss=new ArrayList<String>();
	private static ArrayList<String> yes_counts=new ArrayList<String>();
	private static ArrayList<String> no_counts=new ArrayList<String>();
	/**
	 * One dot view per row, rebuilt on each response; the selection listener indexes it by gallery
	 * position.
	 */
	private static TextView page_text[];
	public static LinearLayout count_layout;
	private static Activity maActivity;
	public static boolean Visibility=true;
	private static int count=0;
	/**
	 * The activity must have a layout with imghome and image_count, because the response code
	 * looks them up there; maActivity keeps it for the dot code and the empty-state code.
	 */
	public void makeJsonArrayRequest(final Activity activity, final Context context,String urlJsonArry)
	{
		Log.e("makeJsonArrayRequest is call","makeJsonArrayRequest is call");
		maActivity=activity;
	  // The dialog cannot be cancelled by the user, so it stays up until one of the listeners
	  // cancels it.
	  final ProgressDialog	pDialog = new ProgressDialog(activity);
	  pDialog.setMessage("Please wait...");
		pDialog.setCancelable(false);

		JsonArrayRequest req = new JsonArrayRequest(urlJsonArry,
				new Response.Listener<JSONArray>() {
					@Override
					public void onResponse(JSONArray response) {

						Log.e("JsonArray", ""+response.toString());

						try {
							Webservice.clear();
							// Clearing all eight lists first keeps index i pointing at the same
							// response entry in every list.
							for (ArrayList<String> field : Arrays.asList(questions, yfactors, nfactors, betiDs, max_amts, num_of_betss, yes_counts, no_counts)) {
								field.clear();
							}
							// Reads at most the first 101 entries
							for (int i = 0; i < response.length()
									&& i <= 100; i++) {

								// getString throws JSONException when a key is missing, which
								// jumps to the outer catch and shows the empty state; entries
								// already parsed stay in the lists.
								JSONObject Data = (JSONObject) response.get(i);
								
								// These static lists were cleared above, so index i reads the
								// current response.
								questions.add(i,Data.getString("bet_ques"));
								yfactors.add(i,Data.getString("yfactor"));
								nfactors.add(i,Data.getString("nfactor"));
								betiDs.add(i,Data.getString("bet_id"));
								max_amts.add(i,Data.getString("max_amt"));
								num_of_betss.add(i,Data.getString("num_of_bets"));
								yes_counts.add(i,Data.getString("yes_count"));
								no_counts.add(i,Data.getString("no_count"));
								

							}

							try {
								
								if (response.length() != 0 ) {
									HashMap<String,String> RowData;
									Webservice.clear();

									// Uses the same bound as the parse loop, so every get(i) has a
									// matching entry.
									for(int i=0;i<response.length() && i <= 100;i++)
									{
										RowData=new HashMap<String, String>();
										
										RowData.put("question",questions.get(i));
										RowData.put("yfactor",yfactors.get(i));
										RowData.put("nfactor", nfactors.get(i));
										RowData.put("bet_id",betiDs.get(i));
										RowData.put("max_amt",max_amts.get(i));
										RowData.put("yes_count",yes_counts.get(i));
										RowData.put("no_count", no_counts.get(i));
										
										Webservice.add(RowData);
										
									}
									Log.e("JsonArray responce ", ""+Webservice);

									// A non-empty response adds at least one row above, so the
									// else branch is not reached from here.
									if (Webservice.size() != 0)
									{
										CustomAdapter_Followed adapter=new CustomAdapter_Followed(activity,Webservice);
										HomeGridViewRow madapter=new HomeGridViewRow(activity,Webservice);										
										Home.gallery.setAdapter(madapter);
								        Home.listView.setAdapter(adapter);
								        ImageView imgview=(ImageView) activity.findViewById(R.id.imghome);
								        imgview.setVisibility(View.GONE);
									}



									else
									{
										ImageView imgview=(ImageView) activity.findViewById(R.id.imghome);
										imgview.setVisibility(View.VISIBLE);
									}
								}
								Log.e("Webservice.size",Webservice.size()+"");




								// Webservice was cleared above, so an empty response gives no rows.
								count = Webservice.size();
								
								// One page indicator dot per row
								page_text = new TextView[count];
								// Dots replace the views already in image_count.
								count_layout = (LinearLayout) maActivity.findViewById(R.id.image_count);
								count_layout.removeAllViews();
								// Example: three rows add three bold black "." views of size 45,
								// in order.
								for (int i = 0; i < page_text.length; i++) {
									page_text[i] = new TextView(maActivity);
									page_text[i].setText(".");
									page_text[i].setTextSize(45f);
									page_text[i].setTypeface(null, Typeface.BOLD);
									page_text[i].setTextColor(Color.BLACK);
									count_layout.addView(page_text[i]);
								}

								Home.gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
								{

									@Override
									public void onItemSelected(AdapterView<?> parent,
											View view, int position, long id) 
									{
										
										// Resets every dot to black before whitening the selected
										// one; count and page_text are read at selection time, so
										// they reflect the newest response.
										for (int i = 0; i < count; i++) 
										{
											page_text[i].setTextColor(Color.BLACK);
										}
										// An index equal to count would be past the end of
										// page_text.
										if (position == count) {
											return;
										}

										page_text[position].setTextColor(Color.WHITE);
									}

									@Override
									public void onNothingSelected(
											AdapterView<?> parent) {
										
									}
								});

							} 
							catch (Exception e)
							{
								ImageView imgview=(ImageView) activity.findViewById(R.id.imghome);
								imgview.setVisibility(View.VISIBLE);
							}

						} catch (JSONException e) {
							
							// A missing key in any entry lands here: the include block and the
							// list are hidden, and the empty-state image is shown.
							ImageView imgview=(ImageView) activity.findViewById(R.id.imghome);
							Home.include.setVisibility(View.GONE);
							Home.listView.setVisibility(View.GONE);
							imgview.setVisibility(View.VISIBLE);
							
							
							e.printStackTrace();
							
						}
						// Reached after both the success path and the JSONException path.
						pDialog.cancel();
						// With no rows, the list, include block and dots are hidden, the
						// empty-state image shows, and Visibility becomes false.
						if(Webservice.isEmpty())
						{
							maActivity.findViewById(R.id.imghome).setVisibility(View.VISIBLE);
							count_layout = (LinearLayout) maActivity.findViewById(R.id.image_count);
							Home.listView.setVisibility(View.GONE);
							Home.include.setVisibility(View.GONE);
							count_layout.setVisibility(View.GONE);
							
				        	Visibility=false;

						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {

						pDialog.cancel();
					}
				}) {
			// Sends the stored android_id under appUID, or an empty string when none is saved;
			// getHeaders sends the same value as a header.
			@Override
			protected Map<String, String> getParams()
			{
				String aapuid=context.getSharedPreferences("AppUid", Context.MODE_PRIVATE).getString("android_id", "");
				Map<String, String> params = new HashMap<String, String>();
				params.put("appUID",aapuid);
				Log.e("getParams", aapuid);
				return params;
			}
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError
			{
				Map<String, String> params = new HashMap<String, String>();
				String aapuid=context.getSharedPreferences("AppUid", Context.MODE_PRIVATE).getString("android_id", "");

				params.put("appUID",aapuid);
				return params;
			}
		};

		// Volley delivers the response on the main thread later, so the dialog is shown before
		// either listener can cancel it.
		VolleySingleton.getInstance(activity).addToRequestQueue(req,"JsonArrayRequest");
		pDialog.show();
		Log.e("makeJsonArrayRequest addToRequestQueue","makeJsonArrayRequest addToRequestQueue");
	}
}

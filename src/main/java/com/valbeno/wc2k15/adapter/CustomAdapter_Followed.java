/*
 * Builds betting rows for followed questions: each shows a question, its yes and no rates, an
 * amount field, a yes/no toggle and a button that places the bet. Row text comes from the caller's
 * list, but the bet id sent comes from WebServiceHome.betiDs at the same position, so both lists
 * must stay in one order. The amount field reads the user's points from the "pionts" shared
 * preferences on each change and recolours itself. The button checks the amount against those
 * points before calling PlaceBetWebservice.startWebService. Focus on the field also toggles the
 * static Home.mAdView.
 */
package com.valbeno.wc2k15.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.valbeno.wc2k15.Home;
import com.valbeno.wc2k15.R;
import com.valbeno.wc2k15.WebService.PlaceBetWebservice;
import com.valbeno.wc2k15.volley.WebServiceHome;

import java.util.ArrayList;
import java.util.HashMap;

public class CustomAdapter_Followed extends BaseAdapter {
	private Activity activity;
	private ArrayList<HashMap<String, String>> data ;
	/**
	 * Static and shared across instances; each constructor call replaces it from its own activity.
	 */
	private static LayoutInflater Inflater = null;
	String amount;

	public CustomAdapter_Followed(Activity a,ArrayList<HashMap<String, String>> map) {
		try{
			data.clear();
		}catch(NullPointerException nte){ }
		activity= a;
		data=map;
		Inflater= (LayoutInflater) activity
				.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
	}
	/**
	 * Rows are never recycled to another position, so the listeners below stay tied to the right
	 * bet.
	 */
	@Override
	public int getItemViewType(int position) {
		 return IGNORE_ITEM_VIEW_TYPE;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the row's map.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = convertView;		
		if(convertView==null){
			vi = Inflater.inflate(R.layout.list_row, parent,false);
			final ViewHolder holder = new ViewHolder();
			holder.mquestion=(TextView)vi.findViewById(R.id.question);
			holder.btnplacebet=(Button)vi.findViewById(R.id.btnproceed);
			holder.etdamound=(EditText)vi.findViewById(R.id.edtAmount);
			holder. mToggleButton=(ToggleButton)vi.findViewById(R.id.chkState);
			holder.mnfactor=(TextView)vi.findViewById(R.id.edtnfactor);
			holder.myfactor=(TextView)vi.findViewById(R.id.edtyfactor);
			
			Typeface typeFace=Typeface.createFromAsset(activity.getAssets(),"fonts/Roboto-Medium.ttf"); 
			holder.mquestion.setTypeface(typeFace);
			holder.btnplacebet.setTypeface(typeFace);
			holder.etdamound.setTypeface(typeFace);
			holder.mnfactor.setTypeface(typeFace);
			holder.myfactor.setTypeface(typeFace);
			holder.etdamound.setTypeface(typeFace);
			HashMap<String, String> contact = data.get(position);
			// Questions with magic_ind "Y" get a different text colour from the rest, which are
			// white; a missing magic_ind throws from equals.
			if(contact.get("magic_ind").equals("Y")){
				holder.mquestion.setTextColor(Color.parseColor("#B2B200"));
				holder.mquestion.setText(contact.get("question"));
			}else {
			holder.mquestion.setTextColor(Color.parseColor("#FFFFFF"));
			holder.mquestion.setText(contact.get("question"));
			}
			holder.mnfactor.setText("No "+contact.get("nfactor"));
			holder.myfactor.setText("Yes "+contact.get("yfactor"));
			// Hide the ad banner while the amount field is being edited
			holder.etdamound.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if(hasFocus){
						Home.mAdView.setVisibility(View.INVISIBLE);
					}else{
						Home.mAdView.setVisibility(View.VISIBLE);
					}
				}
			});
			
			holder.etdamound.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// Points are stored as a string under "point_bucket"; a missing key yields "",
					// whose parse throws and leaves the colour as it was.
					SharedPreferences sh = activity.getSharedPreferences("pionts", Context.MODE_PRIVATE);
					String input=s.toString();
					String inputpoints = sh.getString("point_bucket","");
					try{
					
					// With 100 points, typing 100 or 150 turns the text red and 40 turns it
					// orange; an empty or non-numeric entry throws inside the try, so the last
					// colour stays.
					if(Integer.parseInt(input)>=Integer.parseInt(inputpoints) && Integer.parseInt(input)>0){
						holder.etdamound.setTextColor(Color.parseColor("#FF0000"));
					}else{
						holder.etdamound.setTextColor(Color.parseColor("#FF9900"));
					}
					}catch(Exception e){}
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}
				
				@Override
				public void afterTextChanged(Editable s) {
				}
			});
			holder.btnplacebet.setOnClickListener(new View.OnClickListener() { 
				@Override
				public void onClick(View v) {
					String ans = null;
					// A checked toggle means NO and an unchecked one YES; the second test covers
					// every other case, so ans is always set.
					if(holder.mToggleButton.isChecked()){
						ans="NO";
					}else if(!holder.mToggleButton.isChecked()){
						ans="YES";
					}
			
					int input = 0,inputpoints=0;
					Log.e("betiDs", ""+WebServiceHome.betiDs.get(position));
					// If the amount fails to parse, the points are never read and both stay 0; if
					// only the stored points fail, inputpoints stays 0 and any positive amount
					// counts as insufficient.
					try{
						input=Integer.parseInt(holder.etdamound.getText().toString());
						SharedPreferences sh = activity.getSharedPreferences("pionts", Context.MODE_PRIVATE);
						inputpoints =Integer.parseInt(sh.getString("point_bucket",""));
					}catch(NumberFormatException e){}
				
					
					// With 100 points and an amount of 150, the field is cleared and the
					// insufficient toast shows; because the field is now empty, the check below
					// also shows the enter-amount toast.
					if(input>inputpoints){
						holder.etdamound.setText("");
						Toast toast=Toast.makeText(activity.getApplicationContext(),"Insufficient bucket points",Toast.LENGTH_LONG);
						toast.show();
						
					}
					else if(holder.etdamound.getText().toString()!="" && input>0 ){
						Log.e("PlaceBetWebservice", "PlaceBetWebservice");
						// The bet id is looked up by list position in WebServiceHome.betiDs, not
						// read from the row's map, and the amount is sent as the raw field text.
						PlaceBetWebservice.startWebService(activity, WebServiceHome.betiDs.get(position),ans, holder.etdamound.getText().toString());
						
					}else if(input==0){
						Toast toast=Toast.makeText(activity.getApplicationContext(),"0 is invalid",Toast.LENGTH_LONG);
						toast.show();
						
					}
					// A separate if, not part of the chain above, so it runs after whichever
					// branch was taken.
					if(holder.etdamound.getText().toString().equals("")){
						Toast toast=Toast.makeText(activity.getApplicationContext(),"Enter Bet Amt",Toast.LENGTH_LONG);
						toast.show();
						
					}
				}
			});
		}
	
		
		
		return vi;
	}
	public void clear() {
		try{
			data.clear();
		}catch(NullPointerException nte){ }
	}
	static class ViewHolder {
		Button btnplacebet;
		TextView mquestion,mnfactor,myfactor;
		EditText etdamound;
		ToggleButton mToggleButton;
		
	}

	
}

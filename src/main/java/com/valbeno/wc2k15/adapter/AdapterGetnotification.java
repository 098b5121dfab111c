/*
 * Shows notification entries as list rows, each row a single text view holding the entry's title
 * and message on two lines. The rows come from the static list
 * WebserviceGetNotification.Webservice, which the constructor keeps by reference. So getCount
 * follows whatever that list holds when it is called, and clear() empties that same shared list. A
 * row is inflated and filled in getView only when no convertView is passed in.
 */
package com.valbeno.wc2k15.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.valbeno.wc2k15.R;
import com.valbeno.wc2k15.volley.WebserviceGetNotification;

import java.util.ArrayList;
import java.util.HashMap;

public class AdapterGetnotification extends BaseAdapter {
	private Activity activity;
	private ArrayList<HashMap<String, String>> data ;
	/**
	 * Static, so all instances share one inflater, and each constructor call replaces it with one
	 * from its own activity.
	 */
	private static LayoutInflater Inflater = null;
	String amount;

	public AdapterGetnotification(Activity a) {
		try{
			data.clear();
		}catch(NullPointerException nte){ }
		activity= a;
		data=WebserviceGetNotification.Webservice;
		Inflater= (LayoutInflater) activity
				.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
	}
	/**
	 * Rows are never recycled, so each one is inflated for its own position; that is why rows are
	 * bound only when inflated.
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
		// Returns the boxed position rather than the row's map, so callers that want the data
		// index the list themselves.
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
			// Passing the parent with attachToRoot false lets the row's root layout parameters
			// apply inside the list without adding the row to it here.
			vi = Inflater.inflate(R.layout.list_row_history, parent,false);
			ViewHolder holder = new ViewHolder();
			holder.mquestion=(TextView)vi.findViewById(R.id.texthistory_betque);
			Typeface typeFace=Typeface.createFromAsset(activity.getAssets(),"fonts/Roboto-Medium.ttf"); 
			holder.mquestion.setTypeface(typeFace);
			HashMap<String, String> contact = data.get(position);
			// A missing key is concatenated as the text "null"; for example title "Kickoff" and
			// message "soon" show as "Kickoff" above "soon".
			holder.mquestion.setText(contact.get("title")+"\n"+contact.get("message"));
		}

		return vi;
	}
	public void clear() {
		// Swallows the NullPointerException raised when no list is held.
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

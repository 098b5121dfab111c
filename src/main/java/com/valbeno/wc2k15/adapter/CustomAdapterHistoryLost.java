/*
 * Lists lost bets, one row per map in the caller's list, showing the question, the stake after a
 * "Your bet:" label and the answer the user picked. It uses the same row layout as the won list.
 * The list is held by reference, so clear() empties the caller's own list. A row is built and
 * filled in getView only when no convertView is given.
 */
package com.valbeno.wc2k15.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valbeno.wc2k15.R;

import java.util.ArrayList;
import java.util.HashMap;

public class CustomAdapterHistoryLost extends BaseAdapter {
	private Activity activity;
	private ArrayList<HashMap<String, String>> data ;
	/**
	 * Static and shared across instances; each constructor call resets it from its activity.
	 */
	private static LayoutInflater Inflater = null;
	String amount;

	public CustomAdapterHistoryLost(Activity a,ArrayList<HashMap<String, String>> map) {
		activity= a;
		data=map;
		Inflater= (LayoutInflater) activity
				.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
	}
	/**
	 * Rows are never recycled, so each is inflated for its own position and filled once at
	 * inflation.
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
			vi = Inflater.inflate(R.layout.list_row_history, null);
			ViewHolder holder = new ViewHolder();
			holder.mquestion=(TextView)vi.findViewById(R.id.texthistory_betque);
			holder.mbetamt=(TextView)vi.findViewById(R.id.texthistory_betamt);
			holder.mbetans=(TextView)vi.findViewById(R.id.texthistory_betans);
			holder.mbetwamt=(TextView)vi.findViewById(R.id.texthistory_betwamt);
			Typeface typeFace=Typeface.createFromAsset(activity.getAssets(),"fonts/Roboto-Medium.ttf"); 
			holder.mquestion.setTypeface(typeFace);
			holder.mbetamt.setTypeface(typeFace);
			holder.mbetans.setTypeface(typeFace);
			holder.mbetwamt.setTypeface(typeFace);
			HashMap<String, String> contact = data.get(position);
			
			holder.mquestion.setText(contact.get("question"));
			// For bet_amt "50" the line reads "Your bet:50", on one line with no space, unlike the
			// won list.
			holder.mbetamt.setText("Your bet:"+contact.get("bet_amt"));
			// "Y" gives "Yes" but "N" gives upper-case "NO"; other values leave the view's default
			// text, and a missing key throws from equals.
			if(contact.get("bet_ans").equals("Y")){
				holder.mbetans.setText("Yes");
			}else if(contact.get("bet_ans").equals("N")){
				holder.mbetans.setText("NO");
				
			}
		}
		
		
		return vi;
	}
	public void clear() {
		try{
			data.clear();

		}catch(NullPointerException nte){ }
	}
	static class ViewHolder {
		TextView mquestion,mbetamt,mbetans,mbetwamt;
	}

}

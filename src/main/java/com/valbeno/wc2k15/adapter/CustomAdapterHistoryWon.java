/*
 * Lists won bets, one row per map in the caller's list. Each row shows the question, the stake,
 * the answer picked, the amount won and the rate that applied to that answer. The stake and the
 * winnings each sit on two lines under a label. The caller's list is held by reference and read at
 * bind time in getView, which fills a row only while inflating it.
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

public class CustomAdapterHistoryWon extends BaseAdapter {
	private Activity activity;
	private ArrayList<HashMap<String, String>> data ;
	/**
	 * Static and shared by every instance; the latest constructor call replaces it.
	 */
	private static LayoutInflater Inflater = null;
	String amount;

	public CustomAdapterHistoryWon(Activity a,ArrayList<HashMap<String, String>> map) {
		activity= a;
		data=map;
		Inflater= (LayoutInflater) activity
				.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
	}
	/**
	 * Rows are never recycled, so each is inflated for its own position and filled only when
	 * inflated.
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
			holder.mfactor=(TextView)vi.findViewById(R.id.texthistory_factor);
			Typeface typeFace=Typeface.createFromAsset(activity.getAssets(),"fonts/Roboto-Medium.ttf"); 
			holder.mquestion.setTypeface(typeFace);
			holder.mbetamt.setTypeface(typeFace);
			holder.mbetans.setTypeface(typeFace);
			holder.mbetwamt.setTypeface(typeFace);
			HashMap<String, String> contact = data.get(position);
			holder.mquestion.setText(contact.get("question"));
			// bet_amt "80" renders as "Your bet:" above "80".
			holder.mbetamt.setText("Your bet:\n"+contact.get("bet_amt"));
			if(contact.get("bet_ans").equals("Y")){
				holder.mbetans.setText("Yes");
			}else if(contact.get("bet_ans").equals("N")){
				holder.mbetans.setText("NO");
			}
			// bet_wamt "120" renders as "You won:" above "120".
			holder.mbetwamt.setText("You won:\n"+contact.get("bet_wamt"));
			// The rate shown follows the user's answer: for bet_ans "N" with nfactor "1.8" the
			// view reads " Rate:1.8", "Y" uses yfactor, and any other value leaves the rate view's
			// layout text.
			if(contact.get("bet_ans").equals("Y")){
				holder.mfactor.setText(" Rate:"+contact.get("yfactor"));
			}else if(contact.get("bet_ans").equals("N")){
				holder.mfactor.setText(" Rate:"+contact.get("nfactor"));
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
		TextView mquestion,mbetamt,mbetans,mbetwamt,mfactor;
	}

}

/*
 * Lists attempted bets, one row per map in the list passed to the constructor. Each row shows the
 * question, the stake, the user's answer, the yes and no rates, and the yes, no and total bet
 * counts. The adapter keeps the caller's list itself, so changes the caller makes to it, or
 * clear() here, show up once the list view next asks for counts and rows. A row is built and
 * filled in getView only when no convertView is offered.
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

public class CustomAdapterHistory extends BaseAdapter {
	private Activity activity;
	private ArrayList<HashMap<String, String>> data ;
	/**
	 * Static and shared by every instance; the latest constructor call sets it from its own
	 * activity.
	 */
	private static LayoutInflater Inflater = null;
	String amount;

	public CustomAdapterHistory(Activity a,ArrayList<HashMap<String, String>> map) {
		activity= a;
		data=map;
		Inflater= (LayoutInflater) activity
				.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
	}
	/**
	 * Rows are never recycled, so each is inflated for its own position and binding happens only
	 * at inflation.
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
			// With a null root, the layout's own root layout parameters are not applied against
			// the list.
			vi = Inflater.inflate(R.layout.activity_hostory_attampted_list_item, null);
			ViewHolder holder = new ViewHolder();
			holder.mtextquestion=(TextView)vi.findViewById(R.id.textHAque);
			holder.mtextYBet=(TextView)vi.findViewById(R.id.textHAYesBtes_ans);
			holder.textNBet=(TextView)vi.findViewById(R.id.textHANOBtes_ans);
			holder.textTotalBets=(TextView)vi.findViewById(R.id.textHATotalBtes_ans);
			holder.mtextYesRate=(TextView)vi.findViewById(R.id.textHAYrate_ans);
			holder.mtextNoRate=(TextView)vi.findViewById(R.id.textHANrateAns);
			holder.mtextans=(TextView)vi.findViewById(R.id.textHBet_ans);
			holder.mtextAmt=(TextView)vi.findViewById(R.id.textHANAmt_ans);
			Typeface typeFace=Typeface.createFromAsset(activity.getAssets(),"fonts/Roboto-Medium.ttf"); 
			holder.mtextquestion.setTypeface(typeFace);
			holder.mtextYBet.setTypeface(typeFace);
			holder.textNBet.setTypeface(typeFace);
			holder.textTotalBets.setTypeface(typeFace);
			holder.mtextYesRate.setTypeface(typeFace);
			holder.mtextNoRate.setTypeface(typeFace);
			holder.mtextans.setTypeface(typeFace);
			holder.mtextAmt.setTypeface(typeFace);
			HashMap<String, String> contact = data.get(position);
			// bet_ans "Y" shows Yes and "N" shows No; any other value leaves the layout's default
			// text, and a missing key throws NullPointerException from equals.
			if(contact.get("bet_ans").equals("Y")){
				holder.mtextans.setText("Yes");
			}else if(contact.get("bet_ans").equals("N")){
				holder.mtextans.setText("No");
			}
			holder.mtextquestion.setText(contact.get("question"));
			holder.mtextAmt.setText(contact.get("bet_amt"));
			holder.mtextYesRate.setText(contact.get("yfactor"));
			holder.mtextNoRate.setText(contact.get("nfactor"));
			// Both counts must be integer strings: yes_count "3" and no_count "5" give a total of
			// 8, while a blank or non-numeric count throws NumberFormatException out of getView.
			int totalBtes=Integer.parseInt(contact.get("yes_count"))+Integer.parseInt(contact.get("no_count"));
			holder.textTotalBets.setText(totalBtes+"");
			holder.mtextYBet.setText(contact.get("yes_count"));
			holder.textNBet.setText(contact.get("no_count"));
		}
		
		
		return vi;
	}
	public void clear() {
		try{
			data.clear();

		}catch(NullPointerException nte){ }
	}
	static class ViewHolder {
		TextView mtextquestion,mtextYBet,textNBet,textTotalBets,mtextYesRate,mtextNoRate,mtextans,mtextAmt;
	}

}

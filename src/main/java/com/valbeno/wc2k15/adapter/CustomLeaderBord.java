/*
 * Renders the leaderboard: each row shows a player's name, points, rank and number of bets, plus a
 * badge image picked from the rank. Rows come from the caller's list, held by reference, and are
 * built and filled in getView only when no convertView is supplied. StringToBitMap turns a Base64
 * string into a bitmap and uses none of the adapter's state.
 */
package com.valbeno.wc2k15.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbeno.wc2k15.R;

import java.util.ArrayList;
import java.util.HashMap;

public class CustomLeaderBord extends BaseAdapter {
	private Activity activity;
	private ArrayList<HashMap<String, String>> data ;
	/**
	 * Static and shared by every instance; the latest constructor call sets it from its own
	 * activity.
	 */
	private static LayoutInflater Inflater = null;
	public CustomLeaderBord(Activity a,ArrayList<HashMap<String, String>> map) {
		try{
			data.clear();
		}catch(NullPointerException nte){ }
		activity= a;
		data=map;
		Inflater= (LayoutInflater) activity
				.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
	}
	/**
	 * Rows are never recycled, so each is inflated for its own position and rows and badges are
	 * set only at inflation.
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
	/**
	 * Decodes with Base64.DEFAULT, then decodes the bytes as an image. Any exception during
	 * decoding yields null, and BitmapFactory also returns null for bytes it cannot read as an
	 * image, so callers must handle null.
	 */
	public  Bitmap StringToBitMap(String image){
		  try{
		    byte[] encodeByte=Base64.decode(image, Base64.DEFAULT);
		    return BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
		    }catch(Exception e){
		        e.getMessage();
		    
		    }
		    return null;
		         
		 }

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = convertView;		
		if(convertView==null){
			// A null root means the row's root layout parameters from the layout file are not
			// applied against the list.
			vi = Inflater.inflate(R.layout.list_rowleaderboard, null);
			ViewHolder holder = new ViewHolder();
			holder.mname=(TextView)vi.findViewById(R.id.textname);
			holder.point_bucket=(TextView)vi.findViewById(R.id.textpoints);
			holder.mlevel=(TextView)vi.findViewById(R.id.textlevel);
			holder.mbets=(TextView)vi.findViewById(R.id.textbests);
			holder.mImageView=(ImageView)vi.findViewById(R.id.imglbr);
			Typeface typeFace=Typeface.createFromAsset(activity.getAssets(),"fonts/Roboto-Medium.ttf"); 
			holder.mname.setTypeface(typeFace);
			holder.point_bucket.setTypeface(typeFace);
			holder.mlevel.setTypeface(typeFace);
			holder.mbets.setTypeface(typeFace);
			HashMap<String, String> contact = data.get(position);
			holder.mname.setText(contact.get("name"));
			holder. mbets.setText(contact.get("numofbets"));
			// The rank text is shown as given and also drives the badge choice below.
			holder.mlevel.setText(contact.get("rank"));
			holder.point_bucket.setText(contact.get("point_bucket"));
			
		// Badge by rank: 1 king, 2-4 lord, 5-15 knight, otherwise none
		if(contact.get("rank").equals("1")){
			holder.mImageView.setBackgroundResource(R.drawable.ic_launcherking);
		}else if(contact.get("rank").equals("2") || contact.get("rank").equals("3") || contact.get("rank").equals("4")){
			holder.mImageView.setBackgroundResource(R.drawable.ic_launcherlord);
		}else if(contact.get("rank").equals("5") || contact.get("rank").equals("6") || contact.get("rank").equals("7") ||
				 contact.get("rank").equals("8") || contact.get("rank").equals("9") || contact.get("rank").equals("10") ||
				 contact.get("rank").equals("11") || contact.get("rank").equals("12") || contact.get("rank").equals("13") ||
				 contact.get("rank").equals("14") || contact.get("rank").equals("15")){
			// Ranks match as exact strings, so "05" or " 5" get no badge; for example rank "7"
			// gets this knight image, while "16" falls to the transparent background.
			holder.mImageView.setBackgroundResource(R.drawable.ic_launcherknight);
		}else{
			// Any rank outside 1 to 15, including non-numeric text, gets a transparent background
			// instead of a badge image.
			holder.mImageView.setBackgroundColor(Color.TRANSPARENT);
		}
		}
	
		return vi;
	}
	public void clear() {
		// Empties the caller's own list; the NullPointerException raised when no list is held is
		// swallowed.
		try{
			data.clear();
		}catch(NullPointerException nte){ }
	}

	static class ViewHolder {
		TextView mname,point_bucket,mbets,mlevel;
		ImageView mImageView;
	}
	

	
}

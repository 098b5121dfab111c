/*
 * Feeds leaderboard rows to a list view from a list of string maps, one map per player. Each row
 * is inflated from list_row_new_leaderboaer and set in the Roboto Medium font. It is then filled
 * from the "name", "win_cnt", "rank" and "accuracy" keys and given a badge picked from the rank
 * text. The constructor keeps a reference to the list it is given, so the row count follows later
 * changes to that list. clear() empties that same list.
 */
package com.valbeno.wc2k15.adapter;

import android.app.Activity;
import android.content.Context;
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

public class CustomNewLeaderBord extends BaseAdapter
{
	/**
	 * Static, so every instance shares one inflater, and each constructor call replaces it with
	 * one from the newest activity.
	 */
	private static LayoutInflater Inflater=null;
	private Activity activity;
	private ArrayList<HashMap<String, String>> data;
	
	public CustomNewLeaderBord(Activity a,ArrayList<HashMap<String, String>> ard)
	{
		try
		{
		data.clear();
		}
		catch (NullPointerException ep)
		{
		}
		activity=a;
		data=ard;
		Inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public int getItemViewType(int position) {
	// Rows are never recycled, so a view is only used for the position that created it.
	return IGNORE_ITEM_VIEW_TYPE;
	}

	@Override
	public int getViewTypeCount() {
	return 1;
	}
	public int getCount()
	{
	return data.size();
	}

	/**
	 * Returns the position itself rather than the row map, so callers that want the data must read
	 * the list passed to the constructor.
	 */
	public Object getItem(int position)
	{
	return position;
	}

	public long getItemId(int position)
	{
	return position;
	}
	/**
	 * Decodes base64 text to bytes and then to a bitmap, returning null when decoding throws, for
	 * example on malformed base64; BitmapFactory also returns null for bytes it cannot read as an
	 * image.
	 */
	public Bitmap StringToBitMap(String image)
	{
		try
		{
			byte [] encodeByte=Base64.decode(image,Base64.DEFAULT);
			return BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
		}
		catch(Exception e)
		{
			e.getMessage();
			return null;
		}
	}
	static class ViewHolder
	{
		TextView mname;
        TextView mlevel;
        TextView mbets;
        TextView mtexttotalAccuracy;
        ImageView mImageView;
	}
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		View vi=convertView;
		ViewHolder holder;

		// Rows are filled only when a view is inflated. No row is recycled (IGNORE_ITEM_VIEW_TYPE), so
		// convertView is null for every position.
		if(convertView==null)
		{
		vi = Inflater.inflate(R.layout.list_row_new_leaderboaer, null);
		holder=new ViewHolder();

		holder.mname=(TextView)vi.findViewById(R.id.textnamenew);
		holder.mlevel=(TextView)vi.findViewById(R.id.textlevelnew);
		holder.mbets=(TextView)vi.findViewById(R.id.textbestsnew);
		holder.mtexttotalAccuracy=(TextView)vi.findViewById(R.id.texttotalAccuracy);
		holder.mImageView=(ImageView)vi.findViewById(R.id.imglbrnew);

		// The font is loaded from assets again for each inflated row.
		Typeface typeFace=Typeface.createFromAsset(activity.getAssets(),"fonts/Roboto-Medium.ttf");
		holder.mname.setTypeface(typeFace);
		holder.mlevel.setTypeface(typeFace);
		holder.mbets.setTypeface(typeFace);
		holder.mtexttotalAccuracy.setTypeface(typeFace);

		
		
		HashMap<String,String> contact=data.get(position);
		holder.mname.setText(contact.get("name"));
        holder.mbets.setText(contact.get("win_cnt"));
        // The same rank string fills the level text view and chooses the badge below.
        holder.mlevel.setText(contact.get("rank"));
		holder.mtexttotalAccuracy.setText(contact.get("accuracy"));
		// Badge by rank: 1 king, 2-4 lord, 5-15 knight, otherwise none
		if(contact.get("rank").equals("1"))
		{
			holder.mImageView.setBackgroundResource(R.drawable.ic_launcherking);
		}
		else if(contact.get("rank").equals("2")||contact.get("rank").equals("3")||contact.get("rank").equals("4"))
		{
			holder.mImageView.setBackgroundResource(R.drawable.ic_launcherlord);
		}
		else if(contact.get("rank").equals("5")||contact.get("rank").equals("6")||contact.get("rank").equals("7")||contact.get("rank").equals("8")||contact.get("rank").equals("9")
			||contact.get("rank").equals("10")||contact.get("rank").equals("11")||contact.get("rank").equals("12")||contact.get("rank").equals("13")||contact.get("rank").equals("14")||contact.get("rank").equals("15"))
		{
			holder.mImageView.setBackgroundResource(R.drawable.ic_launcherknight);
		}
		else
		{
			// Ranks outside 1 to 15, such as "0" or "16", get a transparent background instead of
			// an image; matching is on exact text, so "01" also lands here.
			holder.mImageView.setBackgroundColor(Color.TRANSPARENT);
		}

		}
	return vi;
	}
	/**
	 * Empties the list shared with the caller; no change notification is sent from here.
	 */
	public void clear()
	{
		try
		{
		data.clear();
		}
		catch (NullPointerException ep)
		{
		}
	}
}

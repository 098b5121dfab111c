/*
 * Shows each bet question as a row with its yes/no odds and a pie chart of votes, and wires the
 * screen's shared place-bet button to submit a bet. getView inflates a row and copies its map into
 * the contact field so that generatePieData can read the counts, then fills the chart. On every
 * call, Setonclicklisner replaces the button's click listener. A click reads the Home toggle for
 * the answer and checks the typed amount against the stored point bucket. It then sends the bet
 * through PlaceBetWebservice with the bet id of the gallery's selected item.
 */
package com.valbeno.wc2k15.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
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

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.valbeno.wc2k15.Home;
import com.valbeno.wc2k15.R;
import com.valbeno.wc2k15.WebService.PlaceBetWebservice;
import com.valbeno.wc2k15.volley.WebServiceHome;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Adapter for bet question rows, each with a yes/no pie chart. Rows are read by "question",
 * "magic_ind", "nfactor", "yfactor", "yes_count" and "no_count".
 */
public class HomeGridViewRow extends BaseAdapter
{
	/**
	 * Static and shared by all instances; each constructor call replaces it.
	 */
	private static LayoutInflater Inflater=null;
	private Activity activity;
	private ArrayList<HashMap<String, String>> data;
	/**
	 * Holds the current row's map; generatePieData reads the counts only from this field, not from
	 * a parameter.
	 */
	private HashMap<String,String> contact=new HashMap<String, String>();
	/**
	 * Static, so it points at the chart of the most recently inflated row.
	 */
	public static PieChart mChart;
	String amount;
	static int chck;
	static String ans;
	public HomeGridViewRow(Activity a,ArrayList<HashMap<String, String>> ard)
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
	/**
	 * Each position is its own view type, and the type count equals the row count, so a recycled
	 * view is only handed back for the position that made it.
	 */
	@Override
	public int getItemViewType(int position) {
	return position;
	}

	@Override
	public int getViewTypeCount() {
	return getCount();
	}
	public int getCount()
	{
	return data.size();
	}

	public Object getItem(int position)
	{
	return position;
	}

	public long getItemId(int position)
	{
	return position;
	}

	public static class ViewHolder
	{
		TextView mquestion;
        TextView mnfactor;
        TextView myfactor;
        ToggleButton mToggleButton;
	}
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		View vi=convertView;
		ViewHolder holder=new ViewHolder();
		// A recycled view is returned unchanged because it already shows its own position's data.
		if(convertView==null)
		{
		vi = Inflater.inflate(R.layout.home_grid_row,parent, false);

		holder.mquestion=(TextView)vi.findViewById(R.id.questionHR);
		holder.mnfactor=(TextView)vi.findViewById(R.id.NfactorHRHR);
		holder.myfactor=(TextView)vi.findViewById(R.id.yfactorHR);

		mChart=(PieChart)vi.findViewById(R.id.pieChart1);

		// Must be set before generatePieData below, which reads yes_count and no_count from this
		// field.
		HomeGridViewRow.this.contact=data.get(position);


		Typeface typeFace=Typeface.createFromAsset(activity.getAssets(),"fonts/Roboto-Medium.ttf");
		holder.mquestion.setTypeface(typeFace);
		holder.mnfactor.setTypeface(typeFace);
		holder.myfactor.setTypeface(typeFace);
		
		
		HashMap<String,String> contact=data.get(position);
		
		if(contact.get("magic_ind").equals("Y"))
		{
			holder.mquestion.setTextColor(Color.parseColor("#B2B200"));
			holder.mquestion.setText(contact.get("question"));
		}
		else
		{
			holder.mquestion.setTextColor(Color.parseColor("#FFFFFF"));
			holder.mquestion.setText(contact.get("question"));
		}
		holder.mnfactor.setText("No "+contact.get("nfactor"));
		holder.myfactor.setText("Yes "+contact.get("yfactor"));

		
		mChart.setDescription("");
		// Both counts must be integer text; for yes_count 3 and no_count 1 the center reads
		// Votes:4.
		int totlaBets=(Integer.parseInt(contact.get("yes_count"))+Integer.parseInt(contact.get("no_count")));
		mChart.setCenterText("Votes:"+totlaBets);
		mChart.setHoleRadius(45f);
		mChart.setTransparentCircleRadius(50f);
		mChart.setData(generatePieData(totlaBets));
		// The chart animates on both axes for 2000 ms each time a row is inflated.
		mChart.animateXY(2000, 2000);
		mChart.setTouchEnabled(false);

		Legend l = mChart.getLegend();
		l.setFormSize(15f);
		l.setTextSize(15f);
		l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);

		}
		// Runs on every getView, including recycled views. The shared place-bet button's listener
		// is replaced each time; a click bets on the gallery's selected question.
		Setonclicklisner(activity,vi,Home.btnplaceBet,Home.etdamound,position);
	return vi;
	}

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

	/**
	 * Builds two slices labelled with the raw counts and sized by percentage. With yes 3, no 1 and
	 * a total of 4, yes gets 3*100/4 = 75 and no gets 25. When the total is 0, the float division
	 * gives NaN for both slices.
	 */
	public PieData generatePieData(int totlaBets) {

		ArrayList<Entry> entries1 = new ArrayList<Entry>();
		ArrayList<String> xVals = new ArrayList<String>();

		String Yesvalue="Yes:"+contact.get("yes_count");
		
		
		xVals.add(Yesvalue);
		xVals.add("No:"+contact.get("no_count"));

		float yesper=Float.parseFloat(contact.get("yes_count"))*100/totlaBets;
		float noper=Float.parseFloat(contact.get("no_count"))*100/totlaBets;

		entries1.add(new Entry(yesper,0));
		entries1.add(new Entry(noper,1));

		PieDataSet ds1 = new PieDataSet(entries1, "");
		ds1.setColors(ColorTemplate.PASTEL_COLORS);
		ds1.setSliceSpace(2f);

		PieData d = new PieData(xVals, ds1);
		d.setValueTextSize(15f);
		return d;
	}

	/**
	 * Looks up the row's toggle into a fresh holder, then sets one click listener on btnplace. The
	 * position is captured only for logging; the bet uses the gallery's selected index.
	 */
	public static void Setonclicklisner(final Activity mactivity,View vi,final Button btnplace,final EditText etdamound, final int position)
	{
		ViewHolder holder=new ViewHolder();
		holder.mToggleButton=(ToggleButton)vi.findViewById(R.id.chkStateHR);
		btnplace.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// An unchecked Home toggle means YES and a checked one means NO; ans is static, so
				// the last click's answer stays stored.
				if(!Home.mToggleButton.isChecked())
				{
					ans="YES";
					Log.e("YES",ans+"");
				}
				else if(Home.mToggleButton.isChecked())
				{
					ans="NO";
					Log.e("NO",ans+"");
				}
					try
					{
						String input=etdamound.getText().toString();
						SharedPreferences sp = mactivity.getSharedPreferences( "pionts" , Context.MODE_PRIVATE);
						// Missing points give "", and parseInt then throws. Empty or non-numeric
						// input also throws, and the catch below asks for an amount.
						String inputpoints=sp.getString( "point_bucket" , "" );
						// Example: an amount of 50 with a bucket of 30 clears the field and shows
						// Insufficient bucket points. The empty-field check after this chain then
						// also shows Enter Bet Amt.
						if(Integer.parseInt(input)>Integer.parseInt(inputpoints))
						{
							etdamound.setText("");
							Toast toast=Toast.makeText(mactivity.getApplicationContext(), "Insufficient bucket points", Toast.LENGTH_LONG);
							toast.show();
						}
						else if(etdamound.getText().toString()!=""&&Integer.parseInt(etdamound.getText().toString())>0)
						{
							// The bet id is taken by the selected index, so betiDs must be in the same
							// order as the adapter rows.
							PlaceBetWebservice.startWebService(mactivity,  WebServiceHome.betiDs.get(Home.gallery.getSelectedItemPosition()), ans, etdamound.getText().toString());
							Log.e("position", ""+position);
						}
						else
						{
							// Reached for amounts of zero or below, such as -5 with a bucket of
							// 30.
							Toast toast=Toast.makeText(mactivity.getApplicationContext(), "0 is invalid", Toast.LENGTH_LONG);
							toast.show();
						}
						// Runs after every branch above; the field is empty here only after the
						// insufficient-points branch cleared it.
						if(etdamound.getText().toString().equals(""))
						{
							Toast toast=Toast.makeText(mactivity.getApplicationContext(), "Enter Bet Amt", Toast.LENGTH_LONG);
							toast.show();
						}
					}
				catch(Exception e)
				{
					Toast.makeText(mactivity.getApplicationContext(), "Enter Bet Amt", Toast.LENGTH_LONG).show();
				}
			}
		});
	}
}

/*
 * Activity showing the user's betting statistics. onCreate shows the stored point bucket and
 * disables the accuracy SeekBar. About 5 ms later, if a connection is available, it starts a
 * WedserviceNewProfile request with this activity. generatePieData turns won, lost and attempted
 * counts into pie percentages, writes the accuracy text and starts fillAccuracyBar. It reads the
 * static views assigned in onCreate, so it needs onCreate to have run first. Back opens Home
 * instead of closing the screen directly.
 */
package com.valbeno.wc2k15;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.SeekBar;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.valbeno.wc2k15.Modules.ConnectionDetector;
import com.valbeno.wc2k15.volley.WedserviceNewProfile;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class Stats extends Activity {
	
	/**
	 * These static fields are assigned in onCreate and read by generatePieData and
	 * fillAccuracyBar, so they refer to the views of the most recently created Stats.
	 */
	public static  PieChart mPieChart;
	private static  TextView mtextBucketPoints;
	private static TextView msetaccuracy;
	private static SeekBar maccuracyBar; 
	
	
	/**
	 * This Handler is built on the main thread when the activity is constructed. fillAccuracyBar's
	 * worker thread posts SeekBar updates through it, because views may only be changed on the UI
	 * thread.
	 */
	private Handler mHandler = new Handler();

	/**
	 * Shared by the worker thread and the posted runnables; it starts at 0 and only ever grows, in
	 * steps of 2.
	 */
	private int mProgressStatus = 0;
	
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_stats);
	        
	        mtextBucketPoints=(TextView)findViewById(R.id.textBucketpoints);        
	        // The stored string is shown as is, so an unset bucket gives just "Bucket Points:".
	        mtextBucketPoints.setText("Bucket Points:"+setBuckPoints());
	        
	       mPieChart = (PieChart)findViewById(R.id.pieChartPoints);
	       
	       
	     
	         msetaccuracy=(TextView)findViewById(R.id.txtaccuracy);
	         maccuracyBar=(SeekBar)findViewById(R.id.pbaraccuracy);
	         // Disabled so the bar cannot be dragged and only displays accuracy.
	         maccuracyBar.setEnabled(false);

	         // This local Handler shadows the field. postDelayed runs on the main looper, so the
	         // request starts only after onCreate has returned.
	         Handler mHandler = new Handler();
	         mHandler.postDelayed(new Runnable() {
	 			
	 			@Override
	 			public void run() {

	 				ConnectionDetector cd = new ConnectionDetector();
	 				if (cd.isConnectingToInternet(getApplicationContext())) {

	 				WedserviceNewProfile mWedserviceNewProfile=new WedserviceNewProfile();

	 				mWedserviceNewProfile.StratNewProfileSW(Stats.this,Stats.this);	 	

	 				}
	 			}
	 		}, 5);	         
	 }
	 
		private String setBuckPoints()
		  {
		    
				SharedPreferences getprefs=getSharedPreferences("pionts",	Activity.MODE_PRIVATE);
		        // Returns an empty string when no bucket has been stored.
		        return getprefs.getString("point_bucket", "");
		  }
	 
	 public PieData generatePieData(int totlaBets, float winBets, float lostBets,float attempt) 
	 
     {
          mPieChart.setDescription("");
          mPieChart.setHoleRadius(45f);
          mPieChart.setTransparentCircleRadius(50f);
          mPieChart.animateXY(2000, 2000);
          mPieChart.setTouchEnabled(false);

          ArrayList<Entry> entries1 = new ArrayList<Entry>();
          ArrayList<String> xVals = new ArrayList<String>();
          
          // The labels use float toString, so 5 won bets reads "Won:5.0".
          xVals.add("Won:"+winBets); 
          xVals.add("Lost:"+lostBets);
          xVals.add("Attempted:"+attempt);
        
          // Float division, so with 20 total, 5 won, 3 lost and 12 attempted the slices are 60, 25
          // and 15. A total of 0 gives NaN or Infinity instead of throwing.
          float Attemptper=(100 * attempt) / totlaBets;
          float yesper = (100 * winBets) / totlaBets;  
          float noper = (100 * lostBets) / totlaBets;
         
          
          // The x-index of each entry matches the xVals order: 0 won, 1 lost, 2 attempted.
          entries1.add(new Entry(yesper, 0));
          entries1.add(new Entry(noper, 1));
          entries1.add(new Entry(Attemptper, 2));
          
         
          
          PieDataSet ds1 = new PieDataSet(entries1, "");
          ds1.setColors(ColorTemplate.LIBERTY_COLORS);
          ds1.setSliceSpace(2f);
         

          PieData d = new PieData(xVals, ds1);
          d.setValueTextSize(12);
         
          // Same value as yesper, e.g. 5 / 20 * 100 = 25. A NaN accuracy from a zero total fails
          // the > 0 test and shows "0.00 %".
          float ansaccuracy = (winBets / totlaBets) * 100; 
         
          
         
          if (ansaccuracy > 0) {
        
             
             // The "##.##" pattern drops trailing zeros, so 25 shows "25 %" and 33.333 shows
             // "33.33 %".
             msetaccuracy.setText(new DecimalFormat("##.##").format(ansaccuracy)+" %");
             
           } else {
        	   msetaccuracy.setText("0.00 %");
      		
           }   
          
          
          mPieChart.setCenterText("Total Bets:"+totlaBets);
          fillAccuracyBar(ansaccuracy);
          return d;
     }
	
	 
		
		
		 /**
		  * Moves the bar up to the accuracy percentage. mProgressStatus is never reset, so a second
		  * call continues from where the first one stopped.
		  */
		 public  void fillAccuracyBar(final float accuracy) {

		        
		        new Thread(new Runnable() {
		            public void run() {
		                // Steps of 2 every 100 ms can overshoot by 1: an accuracy of 25 stops at
		                // 26 after 13 steps, about 1.3 seconds.
		                while (mProgressStatus <  accuracy) {

		                    mProgressStatus += 2;

		                    // Update the progress bar
		                    mHandler.post(new Runnable() {
		                        public void run() {
		                           
		                        	
		                        	// The runnable reads mProgressStatus when it runs, which may
		                        	// already be past the value it was posted for.
		                        	maccuracyBar.setProgress(mProgressStatus);
		                        }
		                    });

		                    try {
								// The pause paces the animation; an interruption is only printed
								// and the loop carries on.
								Thread.sleep(100);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
		                }
		            }
		        }).start();
		    }  
		
	 
	 @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	         
	         // Back is consumed and opens Home with CLEAR_TOP instead. If Home is already in the
	         // task, every activity above it, including this one, is closed.
	         if (keyCode == KeyEvent.KEYCODE_BACK) {
	             
	               Intent i = new Intent(this, Home.class);
	               i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	               startActivity(i);
	         }
	         // Keys other than Back get the default handling.
	         return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	     }

	
}

/*
 * Colours a bet-amount EditText as the user types. SetTextWatcher attaches a TextWatcher to the
 * field. On each text change, the watcher reads the stored "point_bucket" string from the "pionts"
 * preferences and compares it with the typed amount.
 */
package com.valbeno.wc2k15.Modules;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class BetAmount {
	
public void SetTextWatcher(final Activity mactivity,final EditText etdamound){

	TextWatcher watch = new TextWatcher() {

		public void onTextChanged(CharSequence s, int start, int before, int count) {

			SharedPreferences prefs=mactivity.getSharedPreferences("pionts", Context.MODE_PRIVATE);

		     String input=s.toString();
		    
	   	String inputpoints=prefs.getString("point_bucket", "");
	   	

					try
     			{
     			    // The text turns red when the amount is positive and at least the bucket, and
     			    // orange otherwise. With bucket "100", typing "100" gives red and "99" gives
     			    // orange. Empty or non-numeric input, or an unset bucket, makes parseInt
     			    // throw, and the catch leaves the colour unchanged.
     			    if(Integer.parseInt(input)>=Integer.parseInt(inputpoints) && Integer.parseInt(input)>0)
     			    {
     					etdamound.setTextColor(Color.parseColor("#FF0000"));
     			    }
     			    else
     			    {
     			    	etdamound.setTextColor(Color.parseColor("#FF9900"));
     			    }
     			}
     			catch (Exception e)
     			{
     				
     			}

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			

		}
	};

	etdamound.addTextChangedListener(watch);


}
}

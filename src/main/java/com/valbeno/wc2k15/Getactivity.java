/*
 * Activity that only sets the activity_getactivity layout.
 */
package com.valbeno.wc2k15;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

public class Getactivity extends ActionBarActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_getactivity);
		
	}
}

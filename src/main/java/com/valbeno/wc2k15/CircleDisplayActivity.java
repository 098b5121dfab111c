/*
 * Hosts a CircleDisplay view. steup configures whichever activity it is given that has
 * R.id.circleDisplay, and the settings are applied before the value is shown. hide removes the
 * view.
 */
package com.valbeno.wc2k15;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.support.v7.app.ActionBarActivity;

import com.valbeno.wc2k15.circledisplay.CircleDisplay;

public class CircleDisplayActivity extends ActionBarActivity {

	public CircleDisplay mCircleDisplay;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle_display);
		mCircleDisplay = (CircleDisplay) findViewById(R.id.circleDisplay);
        steup(CircleDisplayActivity.this);
       
	}

	/**
	 * The view is looked up on the passed activity, so another activity with the same layout id
	 * can be configured this way.
	 */
	public void steup(Activity mactivity){
		 mCircleDisplay = (CircleDisplay) mactivity.findViewById(R.id.circleDisplay);
		 mCircleDisplay.setAnimDuration(4000);
		    mCircleDisplay.setValueWidthPercent(5f);
		    mCircleDisplay.setFormatDigits(1);
	 	    mCircleDisplay.setDimAlpha(80);
		    mCircleDisplay.setTouchEnabled(true);
		    mCircleDisplay.setUnit("%");
		    mCircleDisplay.setStepSize(0.5f); // step size if touch is enabled 
		    mCircleDisplay.showValue(100, 100, true);
	}
	public void hide()
	{
		// GONE also frees the view's layout space, unlike INVISIBLE.
		mCircleDisplay.setVisibility(View.GONE);
	}

}

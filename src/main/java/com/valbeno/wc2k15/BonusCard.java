/*
 * Shows the bonus card layout and hands the activity to WebServiceBonusCard.StratBonusCardSW. The
 * Back key is redirected to Home.
 */
package com.valbeno.wc2k15;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.valbeno.wc2k15.volley.WebServiceBonusCard;

public class BonusCard extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bonus_card);
		// Runs after setContentView, so the activity passed in already has its layout set.
		WebServiceBonusCard mWebServiceBonusCard=new WebServiceBonusCard();
		mWebServiceBonusCard.StratBonusCardSW(BonusCard.this);
	}
	
	/**
	 * Back returns to Home with CLEAR_TOP, dropping the activities above it. Other keys get the
	 * default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent i = new Intent(BonusCard.this, Home.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);

		}
		// Returning true for Back skips super, so the default back handling does not also run.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	
	
}

/*
 * Turns Google Mobile Ads banner callbacks into short toasts shown through the static
 * Home.context, so that context has to be set before any ad event arrives.
 */
package com.valbeno.wc2k15.Modules;

import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.valbeno.wc2k15.Home;

/**
 * Banner listener of Home: a short toast for each ad event.
 */
public class ToastAdListener extends AdListener {

	@Override
	public void onAdLoaded() {
		Toast.makeText(Home.context, "Ad loaded", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		String errorReason = "";
		// Only network errors and no-fill get a name; any other code is shown by its number.
		switch (errorCode) {
		case AdRequest.ERROR_CODE_NETWORK_ERROR:
			errorReason = "Network Error";
			break;
		case AdRequest.ERROR_CODE_NO_FILL:
			errorReason = "No fill";
			break;
		default:
			errorReason = "Error " + errorCode;
			break;
		}
		Toast.makeText(Home.context, "Ad failed to load: " + errorReason, Toast.LENGTH_SHORT).show();
	}
}

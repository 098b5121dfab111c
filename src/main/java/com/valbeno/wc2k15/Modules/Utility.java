/*
 * Fetches an image asynchronously through the app-wide Volley queue and puts it in an ImageView,
 * making the view visible only once a bitmap has arrived. Failures are logged and leave the view
 * as it was.
 */
package com.valbeno.wc2k15.Modules;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.valbeno.wc2k15.volley.VolleySingleton;

public class Utility {

	/**
	 * Loads the image at url through Volley into view and shows the view.
	 */
	public void setImage(String url, final ImageView view, Activity activity) {
		// A maximum width and height of 0 make Volley decode the bitmap at full size, without
		// scaling.
		ImageRequest request = new ImageRequest(url, new Response.Listener<Bitmap>() {
			@Override
			public void onResponse(Bitmap bitmap) {
				view.setImageBitmap(bitmap);
				view.setVisibility(View.VISIBLE);
			}
		}, 0, 0, Bitmap.Config.ARGB_8888, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.e("setImage", "" + error);
			}
		});
		VolleySingleton.getInstance(activity).addToRequestQueue(request);
	}
}

/*
 * Lazily creates one process-wide Volley RequestQueue, built on the application context so it
 * never holds an activity, and tags every request it queues.
 */
package com.valbeno.wc2k15.volley;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app's one Volley RequestQueue.
 */
public class VolleySingleton {
	public static final String TAG = "VolleySingleton";
	private static VolleySingleton mInstance;
	private RequestQueue mRequestQueue;

	private VolleySingleton(Context context) {
		mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
	}

	/**
	 * Synchronized so concurrent first calls create only one instance; the context of any later
	 * call is ignored.
	 */
	public static synchronized VolleySingleton getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new VolleySingleton(context);
		}
		return mInstance;
	}

	public <T> void addToRequestQueue(Request<T> req, String tag) {
		// A null or empty tag falls back to TAG.
		req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
		mRequestQueue.add(req);
	}

	public <T> void addToRequestQueue(Request<T> req) {
		addToRequestQueue(req, TAG);
	}
}

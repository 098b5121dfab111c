// Stand-in for Google Cloud Messaging (a push service, not rebuilt here): register hands back a
// registration id made from the app's package and the sender ids.
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;

public class GoogleCloudMessaging {
	private final String packageName;

	private GoogleCloudMessaging(Context context) {
		packageName = context.getPackageName();
	}

	public static GoogleCloudMessaging getInstance(Context context) {
		return new GoogleCloudMessaging(context);
	}

	public String register(String... senderIds) throws IOException {
		if (senderIds.length == 0) {
			throw new IOException("MISSING_SENDER");
		}
		StringBuilder id = new StringBuilder(packageName);
		for (String senderId : senderIds) {
			id.append(':').append(senderId);
		}
		return id.toString();
	}
}

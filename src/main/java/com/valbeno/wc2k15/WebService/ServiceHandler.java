/*
 * Makes a blocking HTTP call with HttpURLConnection and returns the whole response body as text,
 * so it must run off the main thread, as the background tasks calling it do. Params go into the
 * URL only for GET and into a form-encoded body only for POST; any other method value sends none.
 */
package com.valbeno.wc2k15.WebService;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

public class ServiceHandler {
	public final static int GET = 1;
	public final static int POST = 2;

	/**
	 * Makes a GET (params in the query) or POST (params form-encoded) call and returns the body,
	 * or null when the call fails.
	 */
	public String makeServiceCall(String url, int method, List<NameValuePair> params) {
		HttpURLConnection connection = null;
		try {
			// Null params give an empty query, so GET adds no '?' and POST sends an empty body.
			String query = params != null ? URLEncodedUtils.format(params, "UTF-8") : "";
			if (method == GET && query.length() > 0) {
				url += "?" + query;
			}
			connection = (HttpURLConnection) new URL(url).openConnection();
			// Ten-second limits on both connecting and reading; a timeout surfaces as an
			// IOException and so as null.
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			if (method == POST) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = connection.getOutputStream();
				out.write(query.getBytes("UTF-8"));
				out.close();
			}
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					connection.getInputStream(), "UTF-8"));
			StringBuilder response = new StringBuilder();
			String line;
			// Each line gets a trailing newline, so even a one-line body comes back ending in
			// '\n'.
			while ((line = reader.readLine()) != null) {
				response.append(line).append('\n');
			}
			reader.close();
			return response.toString();
		} catch (IOException e) {
			Log.e("ServiceHandler", "" + e);
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}

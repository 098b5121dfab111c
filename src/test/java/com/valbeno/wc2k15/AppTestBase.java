/*
 * Robolectric base for app tests: each test gets a new local AppServer, reached through the JVM's
 * HTTP proxy settings, plus a fixed ANDROID_ID and helpers to seed preferences, query the server
 * directly and pump the main looper. After each test the Volley singleton's queue is stopped and
 * the instance cleared through reflection, then the server is stopped and the proxy properties
 * removed. Subclasses call signedUp before building Home so the app starts past its sign-up and
 * rules steps.
 */
package com.valbeno.wc2k15;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.provider.Settings;

import com.android.volley.RequestQueue;
import com.valbeno.wc2k15.volley.VolleySingleton;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.AppServer;

/**
 * Starts the web-server stand-in for each test and points the JVM's HTTP proxy at it, so the
 * app's own host names reach it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	/**
	 * Used both as the device's ANDROID_ID and as the appUID stored in preferences, so app
	 * requests and server records refer to the same user.
	 */
	protected static final String UID = "device-1";
	protected AppServer server;
	protected Context context;

	@Before
	public void startServer() throws Exception {
		context = RuntimeEnvironment.getApplication();
		server = new AppServer();
		// Port 0 lets the server pick a free port, which start returns.
		int port = server.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + port);
		// Code that reads the secure ANDROID_ID sees UID.
		Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, UID);
	}

	/**
	 * Robolectric drops what is left on the main looper after a test, and with it the delivery
	 * that would finish a Volley request; a later request to the same URL would wait behind it
	 * forever. So each test gets the fresh queue a new app process would have.
	 */
	@After
	public void stopServer() throws Exception {
		// Reflection is needed because both fields are private and the class offers no reset.
		Field instance = VolleySingleton.class.getDeclaredField("mInstance");
		instance.setAccessible(true);
		// A test that made no Volley request never created the instance, so there is no queue to
		// stop.
		if (instance.get(null) != null) {
			Field queue = VolleySingleton.class.getDeclaredField("mRequestQueue");
			queue.setAccessible(true);
			((RequestQueue) queue.get(instance.get(null))).stop();
			instance.set(null, null);
		}
		server.stop();
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	/** A user already signed up on the server and on this device, past the first-run rules. */
	protected void signedUp(String name) {
		// Registers the profile on the server first, so later server calls for UID find a user.
		server.answer("WC2K15_User_Profile.php", params("appUID", UID, "email_id", "a@b.com", "name", name));
		prefs("AppUid").edit().putString("android_id", UID).commit();
		prefs("Profile").edit().putString("name", name).putString("edtEmail", "a@b.com").commit();
		prefs("Rules").edit().putString("firstTmeShow", "YES").commit();
	}

	protected String call(String file, String... kv) {
		return server.answer(file, params(kv));
	}

	/**
	 * Arguments are key, value, key, value; an odd count throws ArrayIndexOutOfBoundsException
	 * when the last key has no value.
	 */
	protected static Map<String, String> params(String... kv) {
		Map<String, String> m = new HashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put(kv[i], kv[i + 1]);
		}
		return m;
	}

	protected android.content.SharedPreferences prefs(String name) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/** Runs the main looper (and its clock) until the condition holds; the web calls answer there. */
	protected void waitFor(Callable<Boolean> condition) throws Exception {
		// Fifteen seconds of wall-clock time, not looper time.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			// Each round moves the looper's clock on 50 ms and runs whatever became due, so
			// delayed posts and Volley deliveries fire.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				if (condition.call()) {
					return;
				}
			} catch (RuntimeException ignored) {
				// not there yet
			}
			if (System.currentTimeMillis() > end) {
				fail("condition not met in time");
			}
			// The sleep gives the network threads real time to answer before the next idle.
			Thread.sleep(20);
		}
	}
}

/*
 * Robolectric tests of the splash MainActivity. On creation it stores the device id under
 * android_id in the AppUid file; after a three-second delay it starts the next screen and
 * finishes. The next screen depends on the state signedUp prepares: Profile when no profile is
 * saved, and Home with the Display Ad extra set to Show when one is.
 */
package com.valbeno.wc2k15;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

public class SplashTest extends AppTestBase {

	@Test
	public void firstStartOpensProfileAfterThreeSeconds() {
		MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(UID, prefs("AppUid").getString("android_id", ""));
		// 2900 ms is just short of the delay, so nothing has started yet; 200 ms more passes it.
		ShadowLooper.idleMainLooper(2900, java.util.concurrent.TimeUnit.MILLISECONDS);
		assertEquals(null, shadowOf(splash).getNextStartedActivity());
		ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
		assertEquals(Profile.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void savedProfileOpensHomeWithTheLaunchAd() {
		signedUp("Bob");
		MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(Home.class.getName(), next.getComponent().getClassName());
		assertEquals("Show", next.getStringExtra("Display Ad"));
	}
}

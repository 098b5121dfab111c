/*
 * Builds the splash screen and advances the main looper by three seconds. It then builds whichever
 * activity the splash started, reusing that intent so its extras carry over, and prints the
 * visible text of the resulting screen. It asserts nothing; the two-second loop of looper idles
 * and short sleeps lets replies from background calls reach the main thread before the printout.
 */
package com.valbeno.wc2k15;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: runs the app under Robolectric against the web-server stand-in, follows the splash to
 * the screen it opens and prints that screen. Run with mvn -q test -Dtest=LaunchApp.
 */
public class LaunchApp extends AppTestBase {

	@Test
	@SuppressWarnings("unchecked")
	public void launch() throws Exception {
		MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Three seconds covers the splash delay; with less, getNextStartedActivity returns null
		// and the next line fails.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		Intent next = shadowOf(splash).getNextStartedActivity();
		Class<? extends Activity> screenClass = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
		Activity screen = Robolectric.buildActivity(screenClass, next).setup().get();
		long end = System.currentTimeMillis() + 2000;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			Thread.sleep(20);
		}
		System.out.println("Screen: " + screen.getClass().getSimpleName() + " (" + screen.getTitle() + ")");
		print(screen.getWindow().getDecorView());
	}

	/**
	 * Walks the view tree depth first, and an invisible or gone view skips its whole subtree. A
	 * TextView prints its text, or its hint when the text is empty; "" + a null hint gives the
	 * string "null", which is skipped, so a view with neither prints nothing.
	 */
	private void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			String shown = text.getText().length() > 0 ? text.getText().toString() : "" + text.getHint();
			if (!shown.equals("null")) {
				System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}

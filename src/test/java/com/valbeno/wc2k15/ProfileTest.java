/*
 * Robolectric tests of the sign-up screen Profile. open stores UID as android_id in the AppUid
 * file before the screen is built, and save fills both fields and presses Save. Each test is a run
 * of save calls followed by checks on field errors, toasts, the Profile prefs and the started
 * activity. The server's state, read back through call, shows whether a sign-up request actually
 * got through.
 */
package com.valbeno.wc2k15;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ProfileTest extends AppTestBase {

	private Profile open() {
		prefs("AppUid").edit().putString("android_id", UID).commit();
		return Robolectric.buildActivity(Profile.class).setup().get();
	}

	private void save(Profile profile, String name, String email) {
		((EditText) profile.findViewById(R.id.edtprofileName)).setText(name);
		((EditText) profile.findViewById(R.id.edtprofileemail)).setText(email);
		((Button) profile.findViewById(R.id.btnprofileSave)).performClick();
	}

	@Test
	public void signUpStoresTheProfileAndOpensHome() throws Exception {
		final Profile profile = open();
		save(profile, "Bob", "bob@mail.com");
		waitFor(() -> shadowOf(profile).peekNextStartedActivity() != null);
		assertEquals(Home.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
		assertEquals("Bob", prefs("Profile").getString("name", ""));
		assertEquals("bob@mail.com", prefs("Profile").getString("edtEmail", ""));
		// A new account starts with a bucket of 200 on the server.
		assertTrue(call("WC2K15_Point_Bucket.php", "appUID", UID).contains("\"200\""));
	}

	@Test
	public void badInputIsRefusedBeforeAnyCall() throws Exception {
		Profile profile = open();
		EditText name = (EditText) profile.findViewById(R.id.edtprofileName);
		EditText email = (EditText) profile.findViewById(R.id.edtprofileemail);
		save(profile, "", "bob@mail.com");
		assertEquals("Name is required!", name.getError().toString());
		save(profile, "Bob", "");
		assertEquals("Email id is required!", email.getError().toString());
		// bob@mail fails the format check; rather than setting an error, the screen clears the
		// email field and toasts an example of the expected form.
		save(profile, "Bob", "bob@mail");
		assertEquals("", email.getText().toString());
		assertEquals("like abc@xyz.com", ShadowToast.getTextOfLatestToast());
		// Abcdefghijk has 11 characters, one more than the 10 allowed, so the error is set and the
		// field is cleared.
		save(profile, "Abcdefghijk", "bob@mail.com");
		assertEquals("Do not enter more than 10 characters", name.getError().toString());
		assertEquals("", name.getText().toString());
		// After a pause for any background work, no screen has been started and the server still
		// reports Unknown user, so none of the four saves reached it.
		Thread.sleep(300);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertNull(shadowOf(profile).getNextStartedActivity());
		assertTrue(call("WC2K15_Point_Bucket.php", "appUID", UID).contains("Unknown user"));
	}

	@Test
	public void serverRefusalAndSilenceAreToasted() throws Exception {
		Profile profile = open();
		// The id is cleared after the screen was built, and the server then answers with its
		// required-fields message, so the request went out without a usable appUID; the screen
		// shows the server's message as a toast unchanged.
		prefs("AppUid").edit().clear().commit();
		save(profile, "Bob", "bob@mail.com");
		waitFor(() -> "appUID, email_id and name are required".equals(ShadowToast.getTextOfLatestToast()));
		// With the server stopped, the call times out, the Connection Timeout toast appears and no
		// screen is opened.
		server.stop();
		save(profile, "Bob", "bob@mail.com");
		waitFor(() -> "Connection Timeout:Try again later".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(profile).getNextStartedActivity());
	}
}

/*
 * Tests the Help screen opened from drawer item 4: its menu opens How to play and About us, back
 * returns to the menu, About us starts privacy-policy and mail intents, and feedback is sent only
 * when it is not blank. pick clicks a row of the menu list inside whichever fragment currently
 * fills frame_container, then drains the main looper so the fragment change or dialog is complete
 * before anything is checked.
 */
package com.valbeno.wc2k15;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class HelpTest extends AppTestBase {
	/**
	 * Set by openHelp, which every test calls first.
	 */
	private Home home;

	private void pick(int item) {
		ListView menu = (ListView) shown().getView().findViewById(R.id.menulist);
		shadowOf(menu).performItemClick(item);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Fragment shown() {
		// Home shows its screens as platform fragments in frame_container.
		return home.getFragmentManager().findFragmentById(R.id.frame_container);
	}

	private void openHelp() {
		signedUp("Bob");
		home = Robolectric.buildActivity(Home.class).setup().get();
		// Drawer item 4 opens the Help menu.
		shadowOf((ListView) home.findViewById(R.id.list_slidermenu)).performItemClick(4);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void rulesAndAboutUsOpenFromHelpAndBackReturnsToHelp() {
		openHelp();
		pick(0);
		assertEquals("How to play", ((TextView) shown().getView().findViewById(R.id.textitle)).getText().toString());
		// Back goes through Home.onKeyDown, which is expected to bring back the help menu rather
		// than close Home.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shown() instanceof HelpMenuActivity);
		pick(1);
		View about = shown().getView();
		assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.text_version)).getText().toString());
		assertEquals("WC2K15", ((TextView) about.findViewById(R.id.aboutUs_text_app_name)).getText().toString());
		about.findViewById(R.id.aboutus_btn_Privacy_Policy).performClick();
		// getNextStartedActivity consumes the intent, so the next call returns the mail chooser.
		Intent privacy = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, privacy.getAction());
		assertTrue(privacy.getDataString().endsWith("privacy_policy.html"));
		about.findViewById(R.id.aboutus_btn_contectus).performClick();
		Intent chooser = shadowOf(home).getNextStartedActivity();
		// The chooser carries the mail intent in EXTRA_INTENT.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto", mail.getData().getScheme());
	}

	@Test
	public void feedbackIsSentAndAnEmptyOneIsRefused() throws Exception {
		openHelp();
		pick(2);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Feedback", shadowOf(dialog).getTitle().toString());
		((EditText) shadowOf(dialog).getView()).setText("  ");
		// Sending is on the dialog's negative button.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Enter Feedback", ShadowToast.getTextOfLatestToast());
		// Nothing reached the server for the blank feedback.
		assertTrue(server.feedback.isEmpty());
		pick(2);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText("Great game");
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		waitFor(() -> "Thank you for your feedback".equals(ShadowToast.getTextOfLatestToast()));
		// Each feedback record holds the appUID at index 0 and the text at index 1.
		assertEquals("Great game", server.feedback.get(0)[1]);
		assertEquals(UID, server.feedback.get(0)[0]);
	}
}

/*
 * Tests betting from Home against the local server: from the gallery card, from a list row with
 * its toggle, refusals of bad amounts, refusals by the server, and the amount field's colour hint.
 * Every test starts through home(), which signs up, launches Home and waits until three questions
 * are shown and a bucket of 200 is saved, so each begins from a known balance. Outcomes are
 * checked both in the UI, through toasts and started activities, and by asking the server directly
 * for the bucket and the bet list.
 */
package com.valbeno.wc2k15;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.valbeno.wc2k15.WebService.PlaceBetWebservice;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class BetTest extends AppTestBase {

	/**
	 * Waiting on both conditions keeps the test from starting before either the gallery or the
	 * bucket has loaded.
	 */
	private Home home() throws Exception {
		signedUp("Bob");
		Home home = Robolectric.buildActivity(Home.class).setup().get();
		waitFor(() -> Home.gallery.getAdapter() != null && Home.gallery.getAdapter().getCount() == 3
				&& "200".equals(prefs("pionts").getString("point_bucket", "")));
		return home;
	}

	/**
	 * Reads the bucket straight from the server, independent of what the app stored.
	 */
	private String bucket() {
		return call("WC2K15_Point_Bucket.php", "appUID", UID);
	}

	@Test
	public void betFromTheGalleryLowersTheBucketAndReopensHome() throws Exception {
		final Home home = home();
		// Count is static and outlives earlier tests, so only its change across this test is
		// checked.
		int count = PlaceBetWebservice.Count;
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Home.etdamound.setText("50");
		Home.btnplaceBet.performClick();
		waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(Home.class.getName(), next.getComponent().getClassName());
		// A successful bet restarts Home with CLEAR_TOP set.
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		// 200 minus the 50 bet leaves 150.
		assertTrue(bucket().contains("\"150\""));
		assertTrue(call("WC2K15_Bet_List.php", "appUID", UID).contains("\"bet_id\":\"1\",\"bet_ques\":\"Will India score more than 300 runs?\",\"yfactor\":\"1.5\",\"nfactor\":\"2\",\"max_amt\":\"500\",\"num_of_bets\":\"1\",\"yes_count\":\"1\""));
		assertEquals(count + 1, PlaceBetWebservice.Count);
	}

	@Test
	public void betFromAListRowTakesTheToggledAnswer() throws Exception {
		final Home home = home();
		// Position 1 is the second question; getView builds the row fresh since no convertView is
		// given.
		View row = Home.listView.getAdapter().getView(1, null, Home.listView);
		((EditText) row.findViewById(R.id.edtAmount)).setText("30");
		((ToggleButton) row.findViewById(R.id.chkState)).setChecked(true);
		row.findViewById(R.id.btnproceed).performClick();
		waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
		// 200 minus the 30 bet leaves 170.
		assertTrue(bucket().contains("\"170\""));
		assertTrue(call("WC2K15_Bet_List.php", "appUID", UID).contains("\"bet_id\":\"2\",\"bet_ques\":\"Will the match go to a super over?\",\"yfactor\":\"4\",\"nfactor\":\"1.2\",\"max_amt\":\"200\",\"num_of_bets\":\"1\",\"yes_count\":\"0\",\"no_count\":\"1\""));
	}

	@Test
	public void amountsOverTheBucketZeroOrEmptyAreRefused() throws Exception {
		final Home home = home();
		Home.gallery.getAdapter().getView(0, null, Home.gallery);
		// 201 is one over the bucket of 200, so it is refused and the field cleared.
		Home.etdamound.setText("201");
		Home.btnplaceBet.performClick();
		assertTrue(ShadowToast.showedToast("Insufficient bucket points"));
		assertEquals("", Home.etdamound.getText().toString());
		Home.etdamound.setText("0");
		Home.btnplaceBet.performClick();
		assertEquals("0 is invalid", ShadowToast.getTextOfLatestToast());

		View row = Home.listView.getAdapter().getView(0, null, Home.listView);
		EditText amount = (EditText) row.findViewById(R.id.edtAmount);
		Button bet = (Button) row.findViewById(R.id.btnproceed);
		// 500 is over the 200 bucket.
		amount.setText("500");
		// Reset so the next check sees only toasts from this click.
		ShadowToast.reset();
		bet.performClick();
		assertTrue(ShadowToast.showedToast("Insufficient bucket points"));
		amount.setText("");
		bet.performClick();
		assertEquals("Enter Bet Amt", ShadowToast.getTextOfLatestToast());
		// Gives any request that was wrongly started time to answer before checking that no
		// activity started and the bucket is still 200.
		Thread.sleep(300);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(null, shadowOf(home).getNextStartedActivity());
		assertTrue(bucket().contains("\"200\""));
	}

	@Test
	public void aBetOnASettledQuestionOrOneTheServerRefusesIsToasted() throws Exception {
		final Home home = home();
		// Settling bet 1 on the server closes it before the bet is placed.
		call("WC2K15_Settle_Bet.php", "bet_id", "1", "bet_ans", "NO");
		Home.gallery.getAdapter().getView(0, null, Home.gallery);
		Home.etdamound.setText("20");
		Home.btnplaceBet.performClick();
		waitFor(() -> "This bet is closed".equals(ShadowToast.getTextOfLatestToast()));
		// With the stored id cleared, the app sends an empty appUID, which the server refuses.
		prefs("AppUid").edit().clear().commit();
		Home.btnplaceBet.performClick();
		waitFor(() -> "Unknown user, question or answer".equals(ShadowToast.getTextOfLatestToast()));
		// Neither refused bet took any points.
		assertTrue(bucket().contains("\"200\""));
	}

	@Test
	public void amountColourHintsAgainstTheBucket() throws Exception {
		home();
		// An amount equal to the bucket already shows red, while 199 shows orange.
		Home.etdamound.setText("200");
		assertEquals(Color.parseColor("#FF0000"), Home.etdamound.getCurrentTextColor());
		Home.etdamound.setText("199");
		assertEquals(Color.parseColor("#FF9900"), Home.etdamound.getCurrentTextColor());
		View row = Home.listView.getAdapter().getView(0, null, Home.listView);
		EditText amount = (EditText) row.findViewById(R.id.edtAmount);
		amount.setText("250");
		assertEquals(Color.parseColor("#FF0000"), amount.getCurrentTextColor());
		amount.setText("5");
		assertEquals(Color.parseColor("#FF9900"), amount.getCurrentTextColor());
	}
}

/*
 * Robolectric tests for parts of the app that are built here directly instead of being reached
 * through navigation: the notification call and its adapter, the welcome-points dialog, Rewards,
 * Schedule, Getactivity and the CircleDisplay activity. Each test builds its component by hand, so
 * a passing test shows that the component works on its own, not that the app leads to it.
 */
package com.valbeno.wc2k15;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valbeno.wc2k15.adapter.AdapterGetnotification;
import com.valbeno.wc2k15.circledisplay.CircleDisplay;
import com.valbeno.wc2k15.volley.WebserviceGetNotification;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Calls and screens the app offers but does not open yet.
 */
public class OtherScreensTest extends AppTestBase {

	@Test
	public void notificationsListTheSettledResultsNewestFirst() throws Exception {
		signedUp("Bob");
		call("WC2K15_Settle_Bet.php", "bet_id", "1", "bet_ans", "YES");
		call("WC2K15_Settle_Bet.php", "bet_id", "2", "bet_ans", "NO");
		Home home = Robolectric.buildActivity(Home.class).setup().get();
		// Webservice is static and can still hold results from earlier loads, so it is emptied
		// first or the count of 2 could be off.
		WebserviceGetNotification.Webservice.clear();
		WebserviceGetNotification.StratHomeSW(context, home);
		waitFor(() -> WebserviceGetNotification.Webservice.size() == 2);
		AdapterGetnotification adapter = new AdapterGetnotification(home);
		// Newest first: bet 2, settled after bet 1 with the answer NO, is row 0; its text is
		// Result, then the question and answer on the next line.
		View row = adapter.getView(0, null, new ListView(home));
		assertEquals("Result\nWill the match go to a super over? Answer: NO",
				((TextView) row.findViewById(R.id.texthistory_betque)).getText().toString());
	}

	@Test
	public void welcomePointsDialogShowsItsTextsUntilOk() {
		// Home is only built, without setup, which is enough to serve as the dialog's Context.
		Home home = Robolectric.buildActivity(Home.class).get();
		WelcomPointsActivity dialog = new WelcomPointsActivity(home, "Welcome", "You got 200 points");
		dialog.show();
		assertEquals("You got 200 points", ((TextView) dialog.findViewById(R.id.textwpmsg)).getText().toString());
		dialog.findViewById(R.id.btnPointsOk).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void rewardsListBothRewards() {
		Rewards rewards = Robolectric.buildActivity(Rewards.class).setup().get();
		ListView list = (ListView) rewards.findViewById(R.id.listviewreword);
		assertEquals(2, list.getAdapter().getCount());
		View invite = list.getAdapter().getView(1, null, list);
		assertEquals("Win 500 points / Friend joined", ((TextView) invite.findViewById(R.id.cur)).getText().toString());
	}

	@Test
	public void scheduleAndTheCompatScreensStart() {
		signedUp("Bob");
		Home home = Robolectric.buildActivity(Home.class).setup().get();
		// Schedule has no drawer row, so it is put into frame_container by hand.
		home.getFragmentManager().beginTransaction().replace(R.id.frame_container, new Schedule()).commit();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(home.getFragmentManager().findFragmentById(R.id.frame_container).getView() != null);
		assertTrue(Robolectric.buildActivity(Getactivity.class).setup().get().getSupportActionBar() != null);
	}

	@Test
	public void circleDisplayFillsToTheValueAndFollowsTouchInSteps() {
		CircleDisplayActivity activity = Robolectric.buildActivity(CircleDisplayActivity.class).setup().get();
		CircleDisplay circle = activity.mCircleDisplay;
		// 4100 ms lets the fill animation reach its end value, shown as 100.0 %.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4100));
		assertEquals("100.0 %", circle.getText());
		// Laid out at 200 by 200, the centre is (100, 100). A touch at (199, 100), straight to the
		// right, reads 25.0 %, and one at (100, 199), straight down, reads 50.0 %, so the value
		// follows the angle measured clockwise from the top.
		circle.layout(0, 0, 200, 200);
		long now = SystemClock.uptimeMillis();
		circle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 199, 100, 0));
		assertEquals("25.0 %", circle.getText());
		circle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 199, 0));
		assertEquals("50.0 %", circle.getText());
		activity.hide();
		assertTrue(circle.getVisibility() != View.VISIBLE);
	}
}

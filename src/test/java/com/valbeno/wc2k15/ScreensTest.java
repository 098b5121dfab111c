/*
 * Robolectric tests of the screens behind Home's drawer and of the Stats and BonusCard activities
 * used in the profile tabs. open builds a new Home, clicks a drawer row and idles the main looper
 * so the fragment transaction runs, and it keeps that Home in the home field for later lookups;
 * shown returns the fragment currently in frame_container. Server state is prepared first through
 * call, with bet and wonLostAndOpenBets as shorthands, so the numbers on screen can be traced back
 * to the bets placed.
 */
package com.valbeno.wc2k15;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TabHost;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ScreensTest extends AppTestBase {
	private Home home;

	private Fragment open(int drawerItem) {
		home = Robolectric.buildActivity(Home.class).setup().get();
		shadowOf((ListView) home.findViewById(R.id.list_slidermenu)).performItemClick(drawerItem);
		shadowOf(Looper.getMainLooper()).idle();
		return shown();
	}

	private Fragment shown() {
		return home.getFragmentManager().findFragmentById(R.id.frame_container);
	}

	private String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private void bet(String id, String answer, String amount) {
		call("WC2K15_Place_Bet.php", "appUID", UID, "bet_id", id, "bet_ans", answer, "bet_amt", amount);
	}

	/** Bob's three bets: one won (50 at 1.5), one lost (20), one still open (10). */
	private void wonLostAndOpenBets() {
		signedUp("Bob");
		bet("1", "YES", "50");
		bet("2", "YES", "20");
		bet("3", "NO", "10");
		call("WC2K15_Settle_Bet.php", "bet_id", "1", "bet_ans", "YES");
		call("WC2K15_Settle_Bet.php", "bet_id", "2", "bet_ans", "NO");
	}

	@Test
	public void profileShowsTheNameAndTheStatsAndBonusTabs() throws Exception {
		signedUp("Bob");
		final Fragment profile = open(1);
		waitFor(() -> "Bob".equals(text(profile.getView(), R.id.txtProfileName)));
		TabHost tabs = (TabHost) profile.getView().findViewById(android.R.id.tabhost);
		// Each tab's content is an intent for its activity, so only the target class is checked;
		// Stats is the tab shown first.
		assertEquals(Stats.class.getName(), shadowOf(shadowOf(tabs).getSpecByTag("Stats")).getContentAsIntent().getComponent().getClassName());
		assertEquals(BonusCard.class.getName(), shadowOf(shadowOf(tabs).getSpecByTag("Bonus card")).getContentAsIntent().getComponent().getClassName());
		assertEquals("Stats", tabs.getCurrentTabTag());
		profile.getView().findViewById(R.id.btnedtprofilepic).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shown() instanceof EditProfile);
	}

	@Test
	public void statsDrawsTheBetCountsAndAccuracy() throws Exception {
		wonLostAndOpenBets();
		final Stats stats = Robolectric.buildActivity(Stats.class, new Intent(context, Stats.class)).setup().get();
		final PieChart pie = (PieChart) stats.findViewById(R.id.pieChartPoints);
		waitFor(() -> pie.getData() != null);
		// Three bets with each outcome once: 1 won out of 3 gives 33.33 %, and the bucket is 200 −
		// 50 − 20 − 10 + 75 = 195, where 75 is the 50 won at 1.5.
		assertEquals("Total Bets:3", pie.getCenterText());
		assertEquals("[Won:1.0, Lost:1.0, Attempted:1.0]", pie.getData().getXVals().toString());
		assertEquals("33.33 %", text(stats.getWindow().getDecorView(), R.id.txtaccuracy));
		assertEquals("Bucket Points:195", text(stats.getWindow().getDecorView(), R.id.textBucketpoints));
		final SeekBar bar = (SeekBar) stats.findViewById(R.id.pbaraccuracy);
		// The bar reaches its value over time, so the test waits only for the lower bound of 33.
		waitFor(() -> bar.getProgress() >= 33);
	}

	@Test
	public void bonusCardShowsThePointsAndTheirTotal() throws Exception {
		signedUp("Bob");
		final BonusCard card = Robolectric.buildActivity(BonusCard.class, new Intent(context, BonusCard.class)).setup().get();
		final View root = card.getWindow().getDecorView();
		waitFor(() -> "Total Bonus \n200".equals(text(root, R.id.textTotalpoints)));
		assertEquals("200", text(root, R.id.textansWelcomepoints));
		assertEquals("0", text(root, R.id.textansBonuspoints));
		// A volume key is not consumed: onKeyDown returns false, leaving the key to the system.
		assertFalse(card.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
	}

	@Test
	public void editProfileSavesOnTheServerAndReturnsToTheProfile() throws Exception {
		signedUp("Bob");
		open(1).getView().findViewById(R.id.btnedtprofilepic).performClick();
		waitFor(() -> "Bob".equals(text(shown().getView(), R.id.edtProfileName)));
		final View edit = shown().getView();
		EditText name = (EditText) edit.findViewById(R.id.edtProfileName);
		// As on sign-up, an 11-character name is refused before any call; Robert, with 6
		// characters, is saved and the app returns to NewProfile.
		name.setText("Abcdefghijk");
		edit.findViewById(R.id.btnsaveprofile).performClick();
		assertEquals("Do not enter more than 10 characters", name.getError().toString());
		name.setText("Robert");
		edit.findViewById(R.id.btnsaveprofile).performClick();
		waitFor(() -> shown() instanceof NewProfile && "Robert".equals(prefs("Profile").getString("name", "")));
		// The leaderboard call confirms that the new name reached the server, not just the local
		// Profile prefs.
		assertTrue(call("WC2K15_LeaderBoard.php").contains("\"name\":\"Robert\""));
		assertEquals("Profile saved", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void leaderboardTabsRankByPointsAndByAccuracy() throws Exception {
		signedUp("Bob");
		server.answer("WC2K15_User_Profile.php", params("appUID", "other", "email_id", "c@d.com", "name", "Ann"));
		// This user stakes 100 on bet 1 and wins: 200 − 100 + 150 = 250 points, and 1 win in 1 bet
		// gives an accuracy of 100.00. The other user has no bets, so this user is row 0 on both
		// tabs.
		bet("1", "YES", "100");
		call("WC2K15_Settle_Bet.php", "bet_id", "1", "bet_ans", "YES");
		open(2);
		ActionBar bar = home.getActionBar();
		assertEquals(ActionBar.NAVIGATION_MODE_TABS, bar.getNavigationMode());
		assertEquals("Points", bar.getTabAt(0).getText());
		assertEquals("Accuracy", bar.getTabAt(1).getText());
		waitFor(() -> ((ListView) home.findViewById(R.id.list_LeaderBoard)).getAdapter().getCount() == 2);
		ListView points = (ListView) home.findViewById(R.id.list_LeaderBoard);
		View first = points.getAdapter().getView(0, null, points);
		assertEquals("Bob", text(first, R.id.textname));
		assertEquals("250", text(first, R.id.textpoints));
		assertTrue(((ImageView) first.findViewById(R.id.imglbr)).getBackground() != null);
		bar.selectTab(bar.getTabAt(1));
		waitFor(() -> ((ListView) home.findViewById(R.id.list_NewLeaderBoard)).getAdapter().getCount() == 2);
		ListView accuracy = (ListView) home.findViewById(R.id.list_NewLeaderBoard);
		View top = accuracy.getAdapter().getView(0, null, accuracy);
		assertEquals("Bob", text(top, R.id.textnamenew));
		assertEquals(String.format("%.2f", 100.0), text(top, R.id.texttotalAccuracy));
		assertEquals("1", text(top, R.id.textbestsnew));
	}

	@Test
	public void historyListsAttemptedWonAndLostBets() throws Exception {
		wonLostAndOpenBets();
		final View root = open(3).getView();
		final ListView list = (ListView) root.findViewById(R.id.listviewContainerHistory);
		// Attempted is the list shown first; only bet 3 is still open, so it has one row.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		assertEquals("Will a century be scored today?", text(list.getAdapter().getView(0, null, list), R.id.textHAque));
		root.findViewById(R.id.btnHistoryWon).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
		View won = list.getAdapter().getView(0, null, list);
		assertEquals(1, list.getAdapter().getCount());
		// Won shows the payout: 50 at 1.5 = 75.
		assertEquals("You won:\n75", text(won, R.id.texthistory_betwamt));
		root.findViewById(R.id.btnHistoryLost).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
		assertEquals("Will the match go to a super over?", text(list.getAdapter().getView(0, null, list), R.id.texthistory_betque));

		// Attempted asks the server again only when the stored bucket moved since the last look.
		bet("3", "YES", "5");
		// The bucket is set by hand to 1, which differs from the value last seen, so this
		// Attempted click reloads and finds the second bet on bet 3.
		prefs("pionts").edit().putString("point_bucket", "1").commit();
		root.findViewById(R.id.btnHistoryAttempted).performClick();
		waitFor(() -> list.getAdapter().getCount() == 2);
		// A third bet while the bucket is still 1: the click keeps the old 2 rows, and the sleep
		// and idle leave time for a reload to show up if one had been made.
		bet("3", "YES", "5");
		root.findViewById(R.id.btnHistoryAttempted).performClick();
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
		assertEquals(2, list.getAdapter().getCount());
		// Moving the bucket to 2 triggers a reload, which now has 3 rows.
		prefs("pionts").edit().putString("point_bucket", "2").commit();
		root.findViewById(R.id.btnHistoryAttempted).performClick();
		waitFor(() -> list.getAdapter().getCount() == 3);
	}

	@Test
	public void historyWithNoBetsShowsTheHintUntilABetIsMade() throws Exception {
		signedUp("Bob");
		final View root = open(3).getView();
		final ListView list = (ListView) root.findViewById(R.id.listviewContainerHistory);
		final View hint = root.findViewById(R.id.textviewNoHistory);
		// With no bets, the list has an adapter but the no-history hint is visible; after a bet
		// and a bucket change, Attempted reloads and the list takes the hint's place.
		waitFor(() -> list.getAdapter() != null && hint.getVisibility() == View.VISIBLE);
		bet("1", "YES", "5");
		prefs("pionts").edit().putString("point_bucket", "1").commit();
		root.findViewById(R.id.btnHistoryAttempted).performClick();
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(View.GONE, hint.getVisibility());
	}

	@Test
	public void offlineScreensSayNoInternetConnection() throws Exception {
		signedUp("Bob");
		Fragment history = open(3);
		// With no active network, the Won button toasts No internet connection, and the
		// Leaderboard row of the drawer leaves the History fragment in place.
		shadowOf((android.net.ConnectivityManager) context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		history.getView().findViewById(R.id.btnHistoryWon).performClick();
		assertTrue(ShadowToast.showedToast("No internet connection"));
		shadowOf((ListView) home.findViewById(R.id.list_slidermenu)).performItemClick(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(history, shown());
	}
}

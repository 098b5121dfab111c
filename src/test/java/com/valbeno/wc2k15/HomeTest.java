/*
 * Robolectric tests of the Home activity, each starting from the signed-up state that signedUp
 * prepares and setting up server state through call and server.answer before Home is built, since
 * Home loads its data while it starts. Home keeps gallery, listView and include as static fields,
 * and WebServiceHome keeps its results in the static Webservice list, so the assertions read these
 * directly once waitFor sees the background loads finish. Settings the screen writes are checked
 * through prefs, under the file and key names the app uses.
 */
package com.valbeno.wc2k15;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.ListView;

import com.valbeno.wc2k15.Modules.WsHomeConstans;
import com.valbeno.wc2k15.WebService.PlaceBetWebservice;
import com.valbeno.wc2k15.volley.WebServiceHome;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends AppTestBase {

	@Test
	public void homeListsTheOpenBetsAndTheBucket() throws Exception {
		signedUp("Bob");
		// A second user under appUID other is registered so that this user's bet counts as someone
		// else's vote: it raises no_count on the second bet (list index 1) to 1, while the first
		// bet's chart still reads Votes:0.
		server.answer("WC2K15_User_Profile.php", params("appUID", "other", "email_id", "c@d.com", "name", "Ann"));
		call("WC2K15_Place_Bet.php", "appUID", "other", "bet_id", "2", "bet_ans", "NO", "bet_amt", "10");
		final Home home = Robolectric.buildActivity(Home.class).setup().get();
		// Three bets are open, so gallery, listView and the image_count row of dots each hold
		// three entries once the load is done.
		waitFor(() -> Home.gallery.getAdapter() != null && Home.gallery.getAdapter().getCount() == 3);
		View row = Home.gallery.getAdapter().getView(0, null, Home.gallery);
		assertEquals("Will India score more than 300 runs?", ((TextView) row.findViewById(R.id.questionHR)).getText().toString());
		assertEquals("Votes:0", ((PieChart) row.findViewById(R.id.pieChart1)).getCenterText());
		assertEquals("200", WebServiceHome.Webservice.get(1).get(WsHomeConstans.max_amt));
		assertEquals("1", WebServiceHome.Webservice.get(1).get(WsHomeConstans.no_count));
		assertEquals(3, Home.listView.getAdapter().getCount());
		assertEquals(3, ((LinearLayout) home.findViewById(R.id.image_count)).getChildCount());
		// The bucket label fills separately from the gallery, so it is polled on its own; 200 is
		// the whole starting bucket, because no bets were placed, and it is also saved under
		// point_bucket in the pionts file.
		waitFor(() -> "Bucket Points:200".equals(((TextView) home.findViewById(R.id.btnhomepointbucket)).getText().toString()));
		assertEquals("200", prefs("pionts").getString("point_bucket", ""));
	}

	@Test
	public void withNoOpenBetsThePlaceholderImageShows() throws Exception {
		signedUp("Bob");
		// Settling all three bets leaves none open, which is the case where Home shows the
		// placeholder image instead of the gallery.
		for (String id : new String[] { "1", "2", "3" }) {
			call("WC2K15_Settle_Bet.php", "bet_id", id, "bet_ans", "YES");
		}
		final Home home = Robolectric.buildActivity(Home.class).setup().get();
		final ImageView image = (ImageView) home.findViewById(R.id.imghome);
		waitFor(() -> image.getVisibility() == View.VISIBLE && image.getDrawable() != null);
	}

	@Test
	public void firstRunOpensTheRulesUntilOkIsPressed() {
		signedUp("Bob");
		// Clearing the Rules file removes the firstTmeShow flag, so this start of Home counts as a
		// first run and opens Custom_Rules.
		prefs("Rules").edit().clear().commit();
		Home home = Robolectric.buildActivity(Home.class).setup().get();
		assertEquals(Custom_Rules.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		Custom_Rules rules = Robolectric.buildActivity(Custom_Rules.class).setup().get();
		rules.findViewById(R.id.btnrulesok).performClick();
		// Pressing OK stores YES under firstTmeShow and finishes the rules screen; with the flag
		// set, the next Home below starts no activity.
		assertEquals("YES", prefs("Rules").getString("firstTmeShow", ""));
		assertTrue(rules.isFinishing());
		Home again = Robolectric.buildActivity(Home.class).setup().get();
		assertEquals(null, shadowOf(again).getNextStartedActivity());
	}

	@Test
	public void menuChangesTheViewAndShares() throws Exception {
		signedUp("Bob");
		final Home home = Robolectric.buildActivity(Home.class).setup().get();
		waitFor(() -> Home.gallery.getAdapter() != null && Home.gallery.getAdapter().getCount() == 3);
		// changeViews flips ShowList between Yes and NO (note the different case) and swaps which
		// of listView and include is visible.
		assertTrue(shadowOf(home).clickMenuItem(R.id.changeViews));
		assertEquals("Yes", prefs("changeView").getString("ShowList", ""));
		assertEquals(View.VISIBLE, Home.listView.getVisibility());
		assertTrue(Home.include.getVisibility() != View.VISIBLE);
		shadowOf(home).clickMenuItem(R.id.changeViews);
		assertEquals("NO", prefs("changeView").getString("ShowList", ""));
		assertEquals(View.VISIBLE, Home.include.getVisibility());
		// Share goes through a chooser whose wrapped ACTION_SEND intent carries text containing
		// the package name.
		shadowOf(home).clickMenuItem(R.id.share);
		Intent chooser = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("com.valbeno.wc2k15"));
	}

	@Test
	public void drawerOpensTheScreensAndBackLeadsHomeOrToQuit() throws Exception {
		signedUp("Bob");
		Home home = Robolectric.buildActivity(Home.class).setup().get();
		ListView drawer = (ListView) home.findViewById(R.id.list_slidermenu);
		// Five drawer rows: row 0 goes back to Home by starting it again, which is why screens has
		// null at index 0, and row 4 is Help with an icon.
		assertEquals(5, drawer.getAdapter().getCount());
		View helpRow = drawer.getAdapter().getView(4, null, drawer);
		assertEquals("Help", ((TextView) helpRow.findViewById(R.id.title)).getText().toString());
		assertTrue(((ImageView) helpRow.findViewById(R.id.icon)).getDrawable() != null);

		// On Home's own screen, Back asks whether to quit; after the loop below has swapped in
		// another fragment, Back instead starts Home with FLAG_ACTIVITY_CLEAR_TOP.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to Quit ?", shadowOf(quit).getMessage().toString());
		quit.dismiss();

		Class<?>[] screens = { null, NewProfile.class, ContainerLeaderBoard.class, NewContainerHistory.class, HelpMenuActivity.class };
		for (int i = 1; i < screens.length; i++) {
			shadowOf(drawer).performItemClick(i);
			// Fragment transactions run on the main looper, so it is idled before the frame
			// container is read.
			shadowOf(android.os.Looper.getMainLooper()).idle();
			assertEquals(screens[i], home.getFragmentManager().findFragmentById(R.id.frame_container).getClass());
		}
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Intent back = shadowOf(home).getNextStartedActivity();
		assertEquals(Home.class.getName(), back.getComponent().getClassName());
		assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		shadowOf(drawer).performItemClick(0);
		Intent toHome = shadowOf(home).getNextStartedActivity();
		assertEquals(Home.class.getName(), toHome.getComponent().getClassName());
		assertTrue((toHome.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	@Test
	public void adsNeverFillAndTheInterstitialCountRestarts() throws Exception {
		signedUp("Bob");
		// Count is a static field of PlaceBetWebservice; with the Display Ad extra set to Show,
		// the ad fails with No fill and Count ends at 0.
		PlaceBetWebservice.Count = 3;
		Intent launch = new Intent(context, Home.class).putExtra("Display Ad", "Show");
		Robolectric.buildActivity(Home.class, launch).setup();
		waitFor(() -> ShadowToast.showedToast("Ad failed to load: No fill") && PlaceBetWebservice.Count == 0);
		// Without the extra, a Count of 4 must stay unchanged; the sleep and the 100 ms idle give
		// any ad work time to run before the check.
		PlaceBetWebservice.Count = 4;
		Robolectric.buildActivity(Home.class).setup();
		Thread.sleep(200);
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
		assertEquals(4, PlaceBetWebservice.Count);
	}

	@Test
	public void pushRegistrationIsSentOnceAndKept() throws Exception {
		signedUp("Bob");
		Robolectric.buildActivity(Home.class).setup();
		// Registration is proven by the id saved under registration_id in the GCM file.
		waitFor(() -> "com.valbeno.wc2k15:wc2k15".equals(prefs("GCM").getString("registration_id", "")));
	}
}

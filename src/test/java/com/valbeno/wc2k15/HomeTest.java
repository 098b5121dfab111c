package com.valbeno.wc2k15;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeTest extends AppTestBase {

	@Test
	public void homeListsTheOpenBetsAndTheBucket() throws Exception {
		signedUp("Bob");
		final Home home = Robolectric.buildActivity(Home.class).setup().get();
		waitFor(() -> Home.gallery.getAdapter() != null && Home.gallery.getAdapter().getCount() == 3);
		View row = Home.gallery.getAdapter().getView(0, null, Home.gallery);
		assertEquals("Will India score more than 300 runs?", ((TextView) row.findViewById(R.id.questionHR)).getText().toString());
		assertEquals("Votes:0", ((PieChart) row.findViewById(R.id.pieChart1)).getCenterText());
		assertEquals(3, Home.listView.getAdapter().getCount());
		assertEquals(3, ((LinearLayout) home.findViewById(R.id.image_count)).getChildCount());
		waitFor(() -> "Bucket Points:200".equals(((TextView) home.findViewById(R.id.btnhomepointbucket)).getText().toString()));
		assertEquals("200", prefs("pionts").getString("point_bucket", ""));
	}
}

/*
 * Builds a leaderboard screen whose layout holds an empty container, filled by whichever of two
 * action-bar tabs is selected. onCreateView styles the host's action bar, clears any tabs already
 * on it, switches it to tab mode and adds one tab per fragment. Each tab's listener swaps its own
 * fragment into leaderboard_container through the host's support FragmentManager, so the host must
 * be a FragmentActivity for the cast to hold.
 */
package com.valbeno.wc2k15;

import android.app.ActionBar;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Leaderboard with two action-bar tabs: "Points" shows LeaderBoard and "Accuracy" shows
 * NewLeaderBoardActivity, through Home's support FragmentManager.
 */
public class ContainerLeaderBoard extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity_container_leader_board, container, false);
		ActionBar actionBar = getActivity().getActionBar();
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#083b8e")));
		actionBar.setTitle("Leaderboard");
		// Clearing first stops tabs from piling up each time this view is rebuilt on the same
		// action bar.
		actionBar.removeAllTabs();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		// The first tab added to the bar becomes the selected one, which fires its listener and
		// fills the container with the Points fragment.
		addTab(actionBar, "Points", new LeaderBoard());
		addTab(actionBar, "Accuracy", new NewLeaderBoardActivity());
		return rootView;
	}

	/**
	 * Each tab keeps one fragment instance for the life of this view, so selecting it again
	 * replaces the container with that same instance; the platform transaction ft is not used.
	 */
	private void addTab(ActionBar actionBar, String title, final android.support.v4.app.Fragment fragment) {
		actionBar.addTab(actionBar.newTab().setText(title).setTabListener(new ActionBar.TabListener() {
			@Override
			public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
				((FragmentActivity) getActivity()).getSupportFragmentManager().beginTransaction()
						.replace(R.id.leaderboard_container, fragment).commit();
			}

			@Override
			public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
			}

			@Override
			public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
			}
		}));
	}
}

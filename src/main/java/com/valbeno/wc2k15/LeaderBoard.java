/*
 * A fragment that inflates the leaderboard layout, recolours the host's action bar, and 50 ms
 * later asks LeaderBoardWebservice to load data for the host activity.
 */
package com.valbeno.wc2k15;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valbeno.wc2k15.WebService.LeaderBoardWebservice;

public class LeaderBoard extends Fragment{
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity_leader_board, container, false);
		
		//Action Bar Background
		getActivity().getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#083b8e")));
		
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				// Runs after onCreateView has returned the root view, and getActivity() is read at
				// that moment rather than when the runnable was posted.
				LeaderBoardWebservice.startWebService(getActivity());		
				
			}
		}, 50);
		return rootView;
	}

}

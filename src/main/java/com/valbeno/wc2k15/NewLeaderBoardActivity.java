/*
 * Support-library fragment that inflates the leaderboard layout and colours the action bar. After
 * a 50 ms delay it hands the host activity to WedserviceNewLeaderBoard to start the leaderboard
 * request. The view is returned at once, so the layout is in place before that request begins.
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

import com.valbeno.wc2k15.volley.WedserviceNewLeaderBoard;

public class NewLeaderBoardActivity extends Fragment {
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_new_leader_board, container, false);
        getActivity().getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#083b8e")));
        Handler handler1 = new Handler();
        handler1.postDelayed(new Runnable() {
            public void run() {
                WedserviceNewLeaderBoard mWedserviceNewLeaderBoard=new WedserviceNewLeaderBoard();
                // This runs on the handler's queue after onCreateView has returned, and
                // getActivity is read at that moment rather than when the Runnable is posted.
                mWedserviceNewLeaderBoard.StratNewLeaderBoardSW(getActivity());
            }
        }, 50);
        return rootView;
    }
}

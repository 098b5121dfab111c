/*
 * Fragment that inflates the schedule layout, sets the action bar to standard navigation and gives
 * it the same blue as the other screens. No data is loaded here, so everything shown comes from
 * the layout itself.
 */
package com.valbeno.wc2k15;

import android.app.Fragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Schedule extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Standard mode clears any tab or list navigation left on the action bar by another
        // screen.
        getActivity().getActionBar().setNavigationMode(android.app.ActionBar.NAVIGATION_MODE_STANDARD);
        View rootView = inflater.inflate(R.layout.activity_schedule, container, false);
        getActivity().getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#083b8e")));
        return rootView;
    }
}

/*
 * Fragment that shows the rules layout. It sets the action bar's navigation mode, colour and
 * title. It loads Roboto-Medium from assets once and applies it to the ten heading TextViews,
 * textitle through textitle9.
 */
package com.valbeno.wc2k15;

import android.app.Fragment;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class Rules extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Uses getActivity, so it depends on the fragment already being attached when onCreateView
        // runs.
        getActivity().getActionBar().setNavigationMode(android.app.ActionBar.NAVIGATION_MODE_STANDARD);
        View rootView = inflater.inflate(R.layout.activity_rules, container, false);
        getActivity().getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#083b8e")));
        getActivity().getActionBar().setTitle("Rules");
        // One Typeface instance is shared by all ten headings. If the asset path is missing,
        // createFromAsset throws and the view is never created.
        Typeface  typeFace= Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Medium.ttf");
        TextView title=(TextView)rootView.findViewById(R.id.textitle);
        title.setTypeface(typeFace);
        TextView title1=(TextView)rootView.findViewById(R.id.textitle1);
        title1.setTypeface(typeFace);
        TextView title2=(TextView)rootView.findViewById(R.id.textitle2);
        title2.setTypeface(typeFace);
        TextView title3=(TextView)rootView.findViewById(R.id.textitle3);
        title3.setTypeface(typeFace);
        TextView title4=(TextView)rootView.findViewById(R.id.textitle4);
        title4.setTypeface(typeFace);
        TextView title5=(TextView)rootView.findViewById(R.id.textitle5);
        title5.setTypeface(typeFace);
        TextView title6=(TextView)rootView.findViewById(R.id.textitle6);
        title6.setTypeface(typeFace);
        TextView title7=(TextView)rootView.findViewById(R.id.textitle7);
        title7.setTypeface(typeFace);
        TextView title8=(TextView)rootView.findViewById(R.id.textitle8);
        title8.setTypeface(typeFace);
        // The tenth heading uses the same font; only its local variable name differs from the
        // others.
        TextView text9=(TextView)rootView.findViewById(R.id.textitle9);
        text9.setTypeface(typeFace);
        return rootView;
    }
}

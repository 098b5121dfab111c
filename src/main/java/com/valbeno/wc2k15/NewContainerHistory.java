/*
 * Shows the user's history in one list, filtered by three buttons: attempted, won and lost. On
 * creation it styles the action bar, makes this fragment the click listener for all three buttons
 * and, only when online, starts Historywedservice and marks the attempted button as selected. Each
 * click checks connectivity, updates the button backgrounds and posts a Runnable. The Runnable
 * builds an adapter over one of the static lists on Historywedservice (HistorylistAtemptd,
 * Historywon or HistorylistLost) and shows the no-history hint when that adapter is empty. This
 * class reads those lists but never fills them, so what appears depends on their contents when the
 * Runnable runs.
 */
package com.valbeno.wc2k15;

import android.app.Fragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valbeno.wc2k15.Modules.ConnectionDetector;
import com.valbeno.wc2k15.WebService.Historywedservice;
import com.valbeno.wc2k15.WebService.Point_Bucket;
import com.valbeno.wc2k15.adapter.CustomAdapterHistory;
import com.valbeno.wc2k15.adapter.CustomAdapterHistoryLost;
import com.valbeno.wc2k15.adapter.CustomAdapterHistoryWon;

public class NewContainerHistory extends Fragment implements View.OnClickListener{
    ListView HistoryLIstview;
    ImageButton btnAttempted,btnWon,btnlost;
    /**
     * Kept as a field because onClick looks up the hint TextView and the list from this inflated
     * layout after onCreateView has returned.
     */
    View rootView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
         // Must be assigned before any click arrives, since onClick reads rootView and would fail
         // on null.
         rootView = inflater.inflate(R.layout.activity_new_container_history, container, false);
        getActivity().getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#083b8e")));
        getActivity().getActionBar().setNavigationMode(android.app.ActionBar.NAVIGATION_MODE_STANDARD);
        getActivity().getActionBar().setDisplayOptions(
                android.app.ActionBar.DISPLAY_SHOW_TITLE,
                android.app.ActionBar.DISPLAY_SHOW_TITLE);
        getActivity().getActionBar().setTitle("History");
        HistoryLIstview=(ListView)rootView.findViewById(R.id.listviewContainerHistory);
        btnAttempted=(ImageButton)rootView.findViewById(R.id.btnHistoryAttempted);
        btnWon=(ImageButton)rootView.findViewById(R.id.btnHistoryWon);
        btnlost=(ImageButton)rootView.findViewById(R.id.btnHistoryLost);
        btnAttempted.setOnClickListener(this);
        btnWon.setOnClickListener(this);
        btnlost.setOnClickListener(this);
        // Without a connection only a toast appears, and the list and buttons stay as inflated
        // with no selection shown.
        ConnectionDetector cd = new ConnectionDetector();
        if (!cd.isConnectingToInternet(getActivity()
                .getApplicationContext())) {
            Toast.makeText(getActivity().getApplicationContext(),"No internet connection",Toast.LENGTH_LONG).show();
        } else {
            Historywedservice mHistorywedservice = new Historywedservice();
            // The same activity is passed for both parameters.
            mHistorywedservice.startWebService(getActivity(), getActivity());
            // Marks attempted as the starting selection, in line with the web service being
            // started here.
            btnAttempted.setBackgroundResource(R.drawable.history_attempted_selectated);
            HistoryLIstview.setVisibility(2);  
        }

        return rootView;
    }
    
    @Override
    public void onClick(View v) {
        // A new service object is made on every click, but only the attempted branch uses it.
        final Historywedservice mHistorywedservice = new Historywedservice();
        final ConnectionDetector cd = new ConnectionDetector();
        // Looked up on each click rather than cached, so it always refers to the current rootView.
        final TextView textHint=(TextView)rootView.findViewById(R.id.textviewNoHistory);
        final ListView listview=(ListView)rootView.findViewById(R.id.listviewContainerHistory);
        textHint.setVisibility(-2);
        // Only the three button ids are handled; any other id does nothing after the hint line
        // above.
        switch (v.getId()) {
        case R.id.btnHistoryAttempted:
            if (!cd.isConnectingToInternet(getActivity()
                    .getApplicationContext())) {
                Toast.makeText(getActivity().getApplicationContext(),
                        "No internet connection", Toast.LENGTH_LONG).show();
            } else {
                // The attempted branch sets the three backgrounds at once, whereas the won and
                // lost branches set them inside their posted Runnable.
                btnAttempted.setBackgroundResource(R.drawable.history_attempted_selectated);
                btnWon.setBackgroundResource(R.drawable.history_won);
                btnlost.setBackgroundResource(R.drawable.history_lost);
                Point_Bucket mPoint_Bucket = new Point_Bucket();
                // If readBucketPoints returns true, the history is fetched again through the web
                // service; otherwise the list already stored in HistorylistAtemptd is shown
                // directly.
                if(mPoint_Bucket.readBucketPoints(getActivity())){
                    Handler handler1 = new Handler();
                    // A 1 ms delay posts the work to this thread's message queue, so it runs after
                    // the current click handling has returned.
                    handler1.postDelayed(new Runnable() {
                        public void run() {
                            mHistorywedservice.startWebService(getActivity(),
                                    getActivity());
                        }
                    }, 1);
                }else{
                    Handler handler1 = new Handler();
                    handler1.postDelayed(new Runnable() {
                        public void run() {
                            // The adapter wraps the static attempted list as it is when the
                            // Runnable runs, not when the button was clicked.
                            CustomAdapterHistory adapter = new CustomAdapterHistory(getActivity(), Historywedservice.HistorylistAtemptd);
                            try {
                                listview.setAdapter(adapter);
                                listview.invalidateViews();
                                adapter.notifyDataSetChanged(); 
                                // For example, zero attempted entries make isEmpty true, which
                                // shows the hint; one or more entries hide it with GONE.
                                textHint.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
                            }catch (Exception e) {
                                // Any exception while attaching the adapter shows the no-history
                                // hint instead of the list, as an empty list does.
                                textHint.setVisibility(2);
                            }
                            
                        }
                    }, 1);
                }
                
            }
            break;
            
        case R.id.btnHistoryWon:
            if (!cd.isConnectingToInternet(getActivity()
                    .getApplicationContext())) {
                Toast.makeText(getActivity().getApplicationContext(),
                        "No internet connection", Toast.LENGTH_LONG).show();
            } else {
                Handler handler1 = new Handler();
                // All UI changes for the won tab happen inside this Runnable, so the buttons
                // change about 1 ms after the tap.
                handler1.postDelayed(new Runnable() {
                    public void run() {
                        // The won button gets its selected drawable, and the lost button goes back
                        // to its plain drawable.
                        btnWon.setBackgroundResource(R.drawable.history_won_selectated);
                        btnAttempted
                                .setBackgroundResource(R.drawable.home_sos_on);
                        btnlost.setBackgroundResource(R.drawable.history_lost);
                        HistoryLIstview.setVisibility(2);
                        try{
                            // The adapter is built inside the try, so a failure while constructing
                            // it also leads to the catch below.
                            CustomAdapterHistoryWon adapterwon=new CustomAdapterHistoryWon(getActivity(), Historywedservice.Historywon);
                            listview.setAdapter(adapterwon);
                            listview.invalidateViews();
                            adapterwon.notifyDataSetChanged(); 
                            // The hint follows the won list: an empty Historywon shows it, and any
                            // entry hides it.
                            textHint.setVisibility(adapterwon.isEmpty() ? View.VISIBLE : View.GONE);
                            }catch (Exception e) {
                                // Any exception shows the no-history hint instead of the list, in
                                // the same way as the attempted branch.
                                textHint.setVisibility(2);
                            }
                        
                    }
                }, 1);
            }
            break;
        case R.id.btnHistoryLost:
            if (!cd.isConnectingToInternet(getActivity()
                    .getApplicationContext())) {
                Toast.makeText(getActivity().getApplicationContext(),
                        "No internet connection", Toast.LENGTH_LONG).show();
            } else {
                Handler handler1 = new Handler();
                handler1.postDelayed(new Runnable() {
                    public void run() {
                        // The lost branch follows the won branch but reads HistorylistLost.
                        btnlost.setBackgroundResource(R.drawable.history_lost_selectated);
                        btnAttempted
                                .setBackgroundResource(R.drawable.home_sos_on);
                        btnWon.setBackgroundResource(R.drawable.history_won);
                        try{
                        CustomAdapterHistoryLost adapterLost=new CustomAdapterHistoryLost(getActivity(),Historywedservice.HistorylistLost);
                        listview.setAdapter(adapterLost);
                        listview.invalidateViews();
                        adapterLost.notifyDataSetChanged(); 
                        // The hint shows only when HistorylistLost holds no entries.
                        textHint.setVisibility(adapterLost.isEmpty() ? View.VISIBLE : View.GONE);
                        HistoryLIstview.setVisibility(2);
                        }catch (Exception e) {
                            textHint.setVisibility(2);
                        }
                        
                    }
                }, 1);
            }
            break;
        }

    }

}

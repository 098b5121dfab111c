/*
 * Activity that shows two fixed reward entries in a list. Title and subTitle are paired by index
 * into maps keyed "title" and "subtitle". SimpleAdapter binds those keys to the R.id.txt and
 * R.id.cur views in each row of rewards_listview_layout.
 */
package com.valbeno.wc2k15;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Rewards extends Activity {
    ListView Rewardlist;
    String[] Title = {"Welcome points", "Invite "};
    String[] subTitle = {"Get 200 points for daily Betting ",
            "Win 500 points / Friend joined"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rewards);
        List<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();
        // The bound of 2 matches both array lengths. If a title is added without a matching
        // subtitle, subTitle[i] throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < 2; i++) {
            HashMap<String, String> hm = new HashMap<String, String>();
            hm.put("title", Title[i]);
            hm.put("subtitle", subTitle[i]);
            aList.add(hm);
        }

        // The order in "from" pairs with the order in "to": title goes into R.id.txt and subtitle
        // into R.id.cur.
        String[] from = {"title", "subtitle"};
        int[] to = {R.id.txt, R.id.cur};
        SimpleAdapter adapter = new SimpleAdapter(getBaseContext(), aList,
                R.layout.rewards_listview_layout, from, to);
        ListView listView = (ListView) findViewById(R.id.listviewreword);
        listView.setAdapter(adapter);
    }
}

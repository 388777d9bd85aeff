/*
 * Shows a fixed list of five balance and SIM utilities with a banner ad, and opens the matching
 * screen when a row is tapped. An ArrayAdapter places each label into the more_text view of a
 * more_list_item row, and the tap position alone chooses the activity to start.
 */
package com.jalralor.allsimpackagespk.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jalralor.allsimpackagespk.R;
import com.jalralor.allsimpackagespk.moreoption.screen.AdvanceBalance;
import com.jalralor.allsimpackagespk.moreoption.screen.CheckBalance;
import com.jalralor.allsimpackagespk.moreoption.screen.CheckFreeMinutes;
import com.jalralor.allsimpackagespk.moreoption.screen.CheckSimNum;
import com.jalralor.allsimpackagespk.moreoption.screen.ShareBalance;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;

public class MoreFragment extends Fragment {
    private View rootView;

    ArrayList<HashMap<String, String>> productList;
    ArrayAdapter<String> adapter;
    private ListView lv;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.more_fragment, container, false);

        // The banner is requested once each time the view is created.
        AdView mAdView = rootView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        // Row order must match the switch cases below, since clicks are dispatched
        // by position alone.
        String[] products = {"Check Balance", "Check Your Free Minutes", "Check Your SIM Number",
                "Advance Balance", "Share Balance"};

        lv = rootView.findViewById(R.id.list_view);
        // ArrayAdapter puts each string's toString() into the TextView with id more_text inside
        // every inflated more_list_item row.
        adapter = new ArrayAdapter<String>(getContext(), R.layout.more_list_item, R.id.more_text, products);
        lv.setAdapter(adapter);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {

                // There is no default case, so any position outside 0 to 4 is ignored, and a row
                // added to the array without a case does nothing when tapped.
                switch (position) {
                    // Position 0 is "Check Balance", so CheckBalance opens; the other cases follow
                    // the array the same way, e.g. position 3, "Advance Balance", opens
                    // AdvanceBalance.
                    case 0 : Intent firstIntent = new Intent(getContext(),CheckBalance.class);
                            startActivity(firstIntent);
                        break;
                    case 1 : Intent secIntent = new Intent(getContext(),CheckFreeMinutes.class);
                            startActivity(secIntent);
                        break;
                    case 2 : Intent thirdIntent = new Intent(getContext(),CheckSimNum.class);
                        startActivity(thirdIntent);
                        break;
                    case 3 : Intent fourthIntent = new Intent(getContext(), AdvanceBalance.class);
                        startActivity(fourthIntent);
                        break;
                    // The last label, "Share Balance", opens ShareBalance.
                    case 4 : Intent fifthIntent = new Intent(getContext(),ShareBalance.class);
                            startActivity(fifthIntent);
                        break;
                }
            }
        });

        return rootView;
    }
}

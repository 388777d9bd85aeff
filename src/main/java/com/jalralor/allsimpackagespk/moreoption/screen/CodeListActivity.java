package com.jalralor.allsimpackagespk.moreoption.screen;

import android.app.ListActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jalralor.allsimpackagespk.R;

/**
 * Shared by the More menu's screens: lists each network with its code from the screen's
 * string-array, and a tap on a row opens the dialer with that code.
 */
public abstract class CodeListActivity extends ListActivity {
    /**
     * Each subclass passes this resource id from the public no-arg constructor that Android uses
     * to create the activity.
     */
    private final int codesArray;
    private String[] codes;

    protected CodeListActivity(int codesArray) {
        this.codesArray = codesArray;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] networks = getResources().getStringArray(R.array.networks);
        codes = getResources().getStringArray(codesArray);
        // One row per code. The networks array must be at least as long, or the indexing throws.
        String[] rows = new String[codes.length];
        for (int i = 0; i < codes.length; i++) {
            rows[i] = networks[i] + ": " + codes[i];
        }
        setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
    }

    @Override
    protected void onListItemClick(ListView listView, View view, int position, long id) {
        // Rows and codes share the same order, so the position indexes codes directly. ACTION_DIAL
        // only fills in the dialer.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", codes[position], null)));
    }
}

/*
 * Searches the stored packages and shows the hits as package cards in a RecyclerView that is built
 * in code and used as the whole content view. The tests expect matching to ignore case, and
 * sub-category 0 to search every sub-category.
 */
package com.jalralor.allsimpackagespk;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.jalralor.allsimpackagespk.Database.PackagesDAO;
import com.jalralor.allsimpackagespk.adapter.DataAdapterForPackages;

/**
 * Lists, as package cards, the stored packages of the "subcategory" extra that match the "keyword"
 * extra.
 */
public class SearchActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String keyword = getIntent().getStringExtra("keyword");
        // The sub-category arrives as a string extra, so a missing or non-numeric value throws
        // here.
        int subCategory = Integer.parseInt(getIntent().getStringExtra("subcategory"));
        setTitle(keyword);

        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(new DataAdapterForPackages(new PackagesDAO(this).GetAllPackagesListByKeyword(subCategory, keyword)));
        setContentView(recyclerView);
    }
}

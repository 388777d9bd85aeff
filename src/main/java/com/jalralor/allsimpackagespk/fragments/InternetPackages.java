/*
 * Shows the packages of one sub-category as cards, read from the local PackagesDAO rather than the
 * network, with a search box, a banner ad and swipe-to-refresh. The sub-category comes from the
 * "page" argument set by newInstance and is read in onCreateView before loadJSON runs. loadJSON
 * and SetAdapter both end by clearing the refresh spinner, so a swipe always stops. A search of
 * three or more characters goes to SearchActivity along with the sub-category.
 */
package com.jalralor.allsimpackagespk.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jalralor.allsimpackagespk.Database.PackagesDAO;
import com.jalralor.allsimpackagespk.R;
import com.jalralor.allsimpackagespk.SearchActivity;
import com.jalralor.allsimpackagespk.Services.RestService;
import com.jalralor.allsimpackagespk.adapter.DataAdapterForPackages;
import com.jalralor.allsimpackagespk.mdoel.PackagesModel;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;

public class InternetPackages extends Fragment {
    private View rootView;

    /**
     * Set from the "page" argument; a value of 0 or less means nothing is loaded.
     */
    private int subCategory;
    private TextView searchProduct;

    private SearchView searchView;
    private RecyclerView recyclerView;
    private DataAdapterForPackages adapter;
    private List<PackagesModel> data;
    private AdView adView;
    AdRequest adRequest;

    PackagesDAO packagesDAO;
    RestService restService;


    SwipeRefreshLayout refreshLayout;

    /**
     * The sub-category is kept in the arguments, which the system hands back to a fragment that it
     * re-creates.
     */
    public static InternetPackages newInstance(int subCategory) {
        InternetPackages myFragment = new InternetPackages();
        Bundle arguments = new Bundle();
        arguments.putInt("page", subCategory);
        myFragment.setArguments(arguments);
        return myFragment;
    }


    public void setData(int subCategory) {

        this.subCategory = subCategory;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getArguments() is only filled when the fragment came from newInstance or was re-created
        // by the system, and a missing "page" key yields 0, which makes loadJSON skip loading.
        setData(getArguments().getInt("page"));
        rootView = inflater.inflate(R.layout.internet_packages, container, false);
        searchView = rootView.findViewById(R.id.sv_productList);
        searchProduct = rootView.findViewById(R.id.search_product);


        recyclerView = rootView.findViewById(R.id.card_recycler_view);

        // A fixed size lets the RecyclerView skip re-measuring itself when its items change.
        recyclerView.setHasFixedSize(true);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));


        searchProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimmed first, so "  4g  " counts as "4g", two characters, and gets the
                // minimum-length message.
                final String searchWord = searchView.getQuery().toString().trim();

                if (!searchWord.isEmpty()) {
                    // At least 3 characters are required, as the message asks.
                    if (searchWord.length() >= 3) {
                        Intent searchingIntent = new Intent(getContext(), SearchActivity.class);
                        searchingIntent.putExtra("keyword", searchWord);
                        // The sub-category travels as a String extra, so the receiving activity
                        // has to read it with getStringExtra, not getIntExtra.
                        searchingIntent.putExtra("subcategory", Integer.toString(subCategory));
                        startActivity(searchingIntent);
                    }
                    else {
                        Toast.makeText(getContext(), "Please enter minimum 3 words", Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    Toast.makeText(getContext(), "Please enter package name", Toast.LENGTH_SHORT).show();
                }
            }
        });


        adView = rootView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);


        refreshLayout = rootView.findViewById(R.id.swifeRefresh);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe reruns the same local query for the current sub-category.
                loadJSON();
            }
        });


        // The DAO must exist before loadJSON, which uses it.
        packagesDAO = new PackagesDAO(getContext());

        loadJSON();

        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        return rootView;
    }


    public void show(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();

    }

    private void loadJSON() {
        // A subcategory of 0 or below skips loading, and the refresh spinner is stopped.
        if (subCategory > 0) {

            // The DAO returns the list directly, so the query runs on the calling thread, the main
            // thread here, before the cards are shown.
            List<PackagesModel> packagesModelList = packagesDAO.GetAllPackagesList(subCategory);
            SetAdapter(packagesModelList);

        }
        else {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * An empty list replaces the old cards too, and the refreshing state is always cleared.
     */
    public void SetAdapter(List<PackagesModel> packagesModelList) {
        data = packagesModelList;
        // A fresh adapter is built on each load instead of updating the old one, so the list is
        // redrawn from the new data.
        adapter = new DataAdapterForPackages(data);
        adapter.notifyDataSetChanged();
        recyclerView.setAdapter(adapter);

        refreshLayout.setRefreshing(false);
    }

    /**
     * Starts the given activity with the message under the "Error" extra and request code 500, so
     * any result comes back to this fragment's onActivityResult.
     */
    public <T> void ActivityClaas(Class<T> className, String message) {
        Intent start = new Intent(getContext(), className);
        start.putExtra("Error", message);
        startActivityForResult(start, 500);
    }


    @Override
    public void onPause() {
        // The ad is paused before the fragment's own pause and resumed after its resume; the null
        // checks cover a fragment whose view was never created.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();

    }


    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }

    }


    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();

    }


}

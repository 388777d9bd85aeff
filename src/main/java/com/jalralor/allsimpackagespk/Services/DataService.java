/*
 * Declares the Retrofit endpoints for the package catalogue: categories, packages by category, all
 * packages, search, and the ids of deleted packages and categories. Each method returns void and
 * takes a Callback, so Retrofit runs the request asynchronously and hands the parsed JSON body or
 * the error to that callback.
 */
package com.jalralor.allsimpackagespk.Services;

import com.jalralor.allsimpackagespk.mdoel.CategoryModel;
import com.jalralor.allsimpackagespk.mdoel.DeletedIds;
import com.jalralor.allsimpackagespk.mdoel.PackagesModel;

import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.QueryMap;

public interface DataService {

    @GET("/Packages/GetCategories")
    void getCategoriesList(@QueryMap Map<String, String> options,Callback<List<CategoryModel>> result);

    /**
     * The id is put into {catid} in the path, so 7 requests /Packages/GetPackagesByCatId/7.
     */
    @GET("/Packages/GetPackagesByCatId/{catid}")
    void getPackagesListByCatId(@Path("catid") Integer catId,Callback<List<PackagesModel>> result);

    @GET("/Packages/GetPackages")
    void getPackagesList(@QueryMap Map<String,String> options, Callback<List<PackagesModel>> result);

    @GET("/Packages/SearchPackages")
    void getPackagesSearchList(@QueryMap Map<String,String> options, Callback<List<PackagesModel>> result);



    @GET("/Packages/GetDeletedPackages")
    void getDeletedPackages(Callback<DeletedIds> result);

    @GET("/Packages/GetDeletedCategories")
    void getDeletedCategories(Callback<DeletedIds> result);

}

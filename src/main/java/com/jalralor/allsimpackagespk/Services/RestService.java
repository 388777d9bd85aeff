/*
 * Builds one Retrofit RestAdapter per instance and exposes a DataService proxy created from it, so
 * every call through that proxy uses the configured endpoint and full request and response
 * logging.
 */
package com.jalralor.allsimpackagespk.Services;

import retrofit.RestAdapter;

public class RestService {
    private RestAdapter restAdapter;
    private DataService packagesService;
    private static final String URL = "http://api.example/";


    public RestService() {
        restAdapter = new RestAdapter.Builder()
                // The "api.url" system property points runs and tests at another server.
                .setEndpoint(System.getProperty("api.url", URL))
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .build();
        packagesService = restAdapter.create(DataService.class);
    }

    public DataService getDataService(){
        return packagesService;
    }

}

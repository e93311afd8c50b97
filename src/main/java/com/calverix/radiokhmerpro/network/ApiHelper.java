/*
 * Supplies the news service built on a fixed base URL and holds a mutable logging flag.
 */
package com.calverix.radiokhmerpro.network;

public class ApiHelper {

    public static final String BASE_URL = "https://news-backend.example/";

    public static boolean SHOW_LOG = false;

    /**
     * Each call gets a client for BASE_URL and creates a new service proxy from it.
     */
    public static NewsService getNewsService(){
        return RetrofitClient.getClient(BASE_URL).create(NewsService.class);
    }
}

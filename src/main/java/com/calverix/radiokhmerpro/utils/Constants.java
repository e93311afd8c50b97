/*
 * Holds the string constants the app shares: keys for stored settings and JSON fields, ad setting
 * names, two action strings, an ad unit id, and request parameter names with one parameter value.
 */
package com.calverix.radiokhmerpro.utils;

public class Constants {

    public final static String KEY = "key";

    public final static String DATA = "data";

    public static final String AD_STATUS = "ad_status";
    public static final String AD_FREQUENCY = "ad_frequency";
    public static final String AD_COUNT = "ad_count";

    public static final String VERSION = "version";

    /**
     * Both action strings carry the package prefix, so they stay distinct from actions of other
     * apps.
     */
    public static final String PLAY = "com.calverix.radiokhmerpro.PLAY";
    public static final String PAUSE = "com.calverix.radiokhmerpro.PAUSE";

    public static final String GG_BANNER = "ca-app-pub-0000000000000000/0000000000";

    public static final String access_key = "access_key";
    public static final String access_key_value = "access_la_key";
    public static final String get_stations_by_type = "get_stations_by_type";
    public static final String get_types = "get_types";
    public static final String type = "type";
    public static final String id = "id";

    public static final String TYPES = "types";
    public static final String STATIONS = "stations";
    public static final String IS_LIVE = "is_live";

}

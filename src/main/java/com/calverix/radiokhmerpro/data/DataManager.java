/*
 * Singleton that fetches the app's catalogue over Retrofit and keeps the parsed results in memory
 * for screens to read afterwards. Each fetch method enqueues an asynchronous call and parses the
 * JSON body with org.json into model lists or strings held in fields. It then reports the outcome
 * through OnResponseListener.onResponded, so callers must wait for that callback before reading
 * the matching getter. The home and per-type station fetches save the raw reply in
 * AppSharedPreferences and rebuild their lists from that copy when the request or parsing fails.
 * The home reply also writes ad settings into preferences and fills the ad id pools that the ad
 * getters draw from at random.
 */
package com.calverix.radiokhmerpro.data;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.calverix.radiokhmerpro.interfaces.OnResponseListener;
import com.calverix.radiokhmerpro.models.Channel;
import com.calverix.radiokhmerpro.models.Stations;
import com.calverix.radiokhmerpro.models.Stream;
import com.calverix.radiokhmerpro.models.Token;
import com.calverix.radiokhmerpro.models.Types;
import com.calverix.radiokhmerpro.network.ApiHelper;
import com.calverix.radiokhmerpro.utils.AppSharedPreferences;
import com.calverix.radiokhmerpro.utils.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DataManager {
    public static Boolean isNewAdded = true;
    public static List<Stations> arrayList_play = new ArrayList<>();
    /**
     * Created lazily by getInstance and never cleared, so one DataManager serves the whole
     * process.
     */
    private static DataManager mInstance;
    public static int playPos;
    public static boolean isPlayed;
    /**
     * Only the application context is held; it is the handle every AppSharedPreferences read and
     * write in this class uses.
     */
    private Context mContext;
    /**
     * typesList, stationsList and mediaList are swapped for new list objects when their fetch
     * runs, so a caller that kept an earlier getter result keeps the old list and does not see the
     * refresh.
     */
    private List<Types> typesList = new ArrayList<>();
    private List<Stations> stationsList = new ArrayList<>();
    private List<Stations> liveStationsList = new ArrayList<>();
    private List<Stations> mediaList = new ArrayList<>();
    /**
     * review and version are set only by an online getHome through optInt, so they stay 0 until
     * then or when the keys are absent; the cached path does not touch them.
     */
    private int review = 0;
    /**
     * Holds the url field from the last successful getUrl(listener, station); a failed call leaves
     * the previous value in place.
     */
    private String url = "";
    /**
     * Whole raw body from the form-post getUrl overload, kept as text without parsing.
     */
    private String streamUrl = "";
    /**
     * getTVList only appends here and nothing resets it, so two successful calls leave both
     * replies' channels in the list.
     */
    private List<Channel> channelList = new ArrayList<>();
    private List<Token> tokenList = new ArrayList<>();
    /**
     * The ad pools are appended to on every successful home reply, not replaced; the random ad
     * getters pick from them and return an empty string while a pool is empty.
     */
    private List<String> interstitialAds = new ArrayList<>();
    private List<String> bannerAds = new ArrayList<>();
    private List<String> rectangleAds = new ArrayList<>();
    private List<String> fullscreenAds = new ArrayList<>();
    private List<String> nativeAds = new ArrayList<>();
    private List<String> nativeBannerAds = new ArrayList<>();
    private int version = 0;

    private DataManager(Activity activity) {
        mContext = activity.getApplicationContext();
    }

    /**
     * Only the application context of the activity passed on the first call is kept, so no
     * activity outlives its screen here; the argument is ignored on every later call.
     */
    public static DataManager getInstance(Activity activity) {
        if(mInstance == null) mInstance = new DataManager(activity);
        return mInstance;
    }

    public void getHome(OnResponseListener listener){
        // Replaced before the request is sent, because the online path appends to this list; the
        // cached path starts a list of its own, so a reply that breaks part-way leaves no half.
        typesList = new ArrayList<>();
        // The call is enqueued, so this method returns at once and getTypesList gives the fresh
        // empty list until the callback has run.
        Call<ResponseBody> call = ApiHelper.getNewsService().getHome(Constants.access_key_value,"1");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // body() is null for a non-2xx reply, so the resulting NullPointerException
                    // lands in the catch and the cached home reply is used instead.
                    String result = response.body().string();

                    JSONObject jsonObject = new JSONObject(result);
                    String ad_status = jsonObject.optString("ad_status");
                    AppSharedPreferences.getConstant(mContext).setString("ad_status", ad_status);
                    // Unlike the optX reads, getInt throws when "ad" is missing or not a number,
                    // which sends the whole reply to the cache fallback.
                    int ads = jsonObject.getInt("ad");
                    AppSharedPreferences.getConstant(mContext).setInt("ad_frequency", ads);
                    String key = jsonObject.optString("key");
                    review = jsonObject.optInt("review");
                    version = jsonObject.optInt("version");
                    AppSharedPreferences.getConstant(mContext).setString("key", key);
                    // Every element must have id, name and logo; one missing field fails the whole
                    // reply rather than skipping that element.
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for(int i=0; i<jsonArray.length(); i++){
                        JSONObject object = jsonArray.getJSONObject(i);
                        String id = object.getString("id");
                        String name = object.getString("name");
                        String logo = object.getString("logo");
                        Types types = new Types(id, name, logo);
                        typesList.add(types);
                    }

                    // Cache the raw response for offline use
                    AppSharedPreferences.getConstant(mContext).setString("data", result);

                    // The reply was cached before this point, so if reading an ads entry throws,
                    // the fallback re-parses this same reply and still reports true. Only the
                    // pools filled before the error are kept.
                    JSONObject jsonObjectAd = jsonObject.optJSONObject("ads");
                    if (jsonObjectAd != null) {
                        JSONArray ads_banner = jsonObjectAd.optJSONArray("banners");
                        if (ads_banner != null) {
                            for (int i = 0; i < ads_banner.length(); i++) {
                                bannerAds.add(ads_banner.getString(i));
                            }
                        }

                        JSONArray ads_interstitial = jsonObjectAd.optJSONArray("interstitails");
                        if (ads_interstitial != null) {
                            for (int i = 0; i < ads_interstitial.length(); i++) {
                                interstitialAds.add(ads_interstitial.getString(i));
                            }
                        }

                        JSONArray ads_rectangle = jsonObjectAd.optJSONArray("rectangles");
                        if (ads_rectangle != null) {
                            for (int i = 0; i < ads_rectangle.length(); i++) {
                                rectangleAds.add(ads_rectangle.getString(i));
                            }
                        }

                        JSONArray ads_native = jsonObjectAd.optJSONArray("natives");
                        if (ads_native != null) {
                            for (int i = 0; i < ads_native.length(); i++) {
                                nativeAds.add(ads_native.getString(i));
                            }
                        }

                        JSONArray ads_native_banner = jsonObjectAd.optJSONArray("native_banners");
                        if (ads_native_banner != null) {
                            for (int i = 0; i < ads_native_banner.length(); i++) {
                                nativeBannerAds.add(ads_native_banner.getString(i));
                            }
                        }

                        JSONArray ads_fullscreens = jsonObjectAd.optJSONArray("fullscreens");
                        if (ads_fullscreens != null) {
                            for (int i = 0; i < ads_fullscreens.length(); i++) {
                                fullscreenAds.add(ads_fullscreens.getString(i));
                            }
                        }
                    }

                    // True is reported even when there is no ads object; the pools then keep
                    // whatever they held.
                    if(listener != null) listener.onResponded(true);
                } catch (Exception e){
                    // Any read or parse failure is not reported directly; the cached copy gets a
                    // chance first.
                    getHomeFromLocal(listener);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                getHomeFromLocal(listener);
            }
        });
    }

    /**
     * Rebuilds typesList from the last cached home reply. Only ad_status and ad_frequency are
     * written back to preferences here, so key, review, version and the ad pools keep whatever
     * they already held.
     */
    private void getHomeFromLocal(OnResponseListener listener){
        typesList = new ArrayList<>();
        String dataString = AppSharedPreferences.getConstant(mContext).getString("data");
        // An empty stored string is taken to mean nothing was ever cached; false is reported and
        // typesList stays empty.
        if(dataString.equalsIgnoreCase("")){
            if(listener != null) listener.onResponded(false);
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(dataString);

            String ad_status = jsonObject.optString("ad_status");
            AppSharedPreferences.getConstant(mContext).setString("ad_status", ad_status);
            int ads = jsonObject.getInt("ad");
            AppSharedPreferences.getConstant(mContext).setInt("ad_frequency", ads);

            JSONArray jsonArray = jsonObject.getJSONArray("data");
            for(int i=0; i<jsonArray.length(); i++){
                JSONObject object = jsonArray.getJSONObject(i);
                String id = object.getString("id");
                String name = object.getString("name");
                String logo = object.getString("logo");
                Types types = new Types(id, name, logo);
                typesList.add(types);
            }
            if(listener != null) listener.onResponded(true);
        } catch (Exception e){
            // Reset again so a cache that fails mid-loop leaves no partial list of types.
            typesList = new ArrayList<>();
            if(listener != null) listener.onResponded(false);
        }
    }

    public List<Types> getTypesList() {
        return typesList;
    }



    public void getStationsByType(OnResponseListener listener, final String type){
        // Read from Firebase Remote Config on every call and passed as the first argument of the
        // service call together with the type.
        String url = FirebaseRemoteConfig.getInstance().getString("access_la_key");
        Call<ResponseBody> call = ApiHelper.getNewsService().getStationsByType(url,type);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Cleared only inside the callback, so until the reply arrives getStationsList
                    // still returns the stations from the previous type.
                    stationsList = new ArrayList<>();
                    String stringJson = response.body().string();

                    JSONObject jsonObject = new JSONObject(stringJson);
                    // Only status 1 counts as success; any other value falls back to that type's
                    // cache, as a failed request or parse does.
                    int status = jsonObject.getInt("status");
                    if(status == 1) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            Stations stations = parseStations(object);
                            // Items that parseStations rejects are dropped, so the list can be
                            // shorter than the array: 5 items, one lacking url, give 4 stations.
                            if (stations != null) stationsList.add(stations);
                        }

                        // Cached per type under "data" plus the type, e.g. type 7 is stored as
                        // data7, and only once every item has been parsed.
                        AppSharedPreferences.getConstant(mContext).setString("data"+type, stringJson);
                        if(listener != null) listener.onResponded(true);
                    } else getStationFromLocal(listener, type);

                } catch (Exception e){
                    getStationFromLocal(listener, type);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                getStationFromLocal(listener, type);
            }
        });
    }

    /**
     * Offline path for getStationsByType. It returns false when no cache exists for this type or
     * when the cached status is not 1.
     */
    private void getStationFromLocal(OnResponseListener listener, String type){
        stationsList = new ArrayList<>();
        String dataString = AppSharedPreferences.getConstant(mContext).getString("data"+type);
        if(dataString.equalsIgnoreCase("")){
            if(listener != null) listener.onResponded(false);
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(dataString);
            int status = jsonObject.getInt("status");
            if(status == 1) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);

                    Stations stations = parseStations(object);
                    if (stations != null) stationsList.add(stations);
                }
                if(listener != null) listener.onResponded(true);
            } else {
                if(listener != null) listener.onResponded(false);
            }
        } catch (Exception e){
            // Reset so a cached reply that throws part-way leaves no partial station list.
            stationsList = new ArrayList<>();
            if(listener != null) listener.onResponded(false);
        }
    }

    public List<Stations> getLiveStationsList() {
        return liveStationsList;
    }

    /**
     * id, title, image, type, url and external are read with getString, and any one missing
     * returns null. The other fields use optString and become empty strings when absent.
     */
    private Stations parseStations(JSONObject object){
        Stations stations = null;
        try {
            String id = object.getString("id");
            String title = object.getString("title");
            String category = object.optString("category");
            String subcategory = object.optString("subcategory");
            String image = object.getString("image");
            String type = object.getString("type");
            String url = object.getString("url");
            String external = object.getString("external");
            String token = object.optString("token");
            String token_link = object.optString("token_link");
            String userAgent = object.optString("agent");
            String webstie = object.optString("website");
            String content = object.optString("content");

            stations = new Stations(id, title, url, category, subcategory, image, type, external);
            stations.setToken(token);
            stations.setToken_link(token_link);
            stations.setAgent(userAgent);
            stations.setWebstie(webstie);
            stations.setContent(content);
        } catch (Exception e){
            stations = null;
        }
        return stations;
    }

    public List<Stations> getStationsList() {
        return stationsList;
    }

    public void getMedia(OnResponseListener listener, final Stations s){
        // The station's own url is the request target, so each station can point to its own media
        // list.
        Call<ResponseBody> call = ApiHelper.getNewsService().getMedias(s.getUrl());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Replaced only once a reply arrives; on onFailure the previous mediaList
                    // stays.
                    mediaList = new ArrayList<>();
                    String string = response.body().string();
                    JSONObject jsonObject = new JSONObject(string);
                    // Items are read from the array under the key Json; a missing key throws and
                    // gives false.
                    JSONArray jsonArray = jsonObject.getJSONArray("Json");
                    for(int i = 0; i<jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        Stations stations = parseMedia(object, s);
                        if (stations != null) mediaList.add(stations);
                    }

                    if(listener != null) listener.onResponded(true);
                } catch (Exception e) {
                    Log.d("Type", e.toString());
                    if (listener != null) listener.onResponded(false);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("Type", t.toString());
                if (listener != null) listener.onResponded(false);
            }
        });
    }

    /**
     * Media items carry only station_id, title and link. Name and image are copied from the parent
     * station and setMedia(true) marks the result; any missing field returns null.
     */
    private Stations parseMedia(JSONObject object, Stations parent){
        Stations stations = null;
        try {
            String id = object.getString("station_id");
            String title = object.getString("title");
            String link = object.getString("link");
            stations = new Stations(id, title, link);
            stations.setName(parent.getName());
            stations.setImage(parent.getImage());
            stations.setMedia(true);
        } catch (Exception e){
            stations = null;
        }
        return stations;
    }

    public List<Stations> getMediaList() {
        return mediaList;
    }



    public void getUrl(OnResponseListener listener, final Stations s){
        // Same service method as getMedia, with the extra argument "android"; the reply is read
        // for one url string instead of a list.
        Call<ResponseBody> call = ApiHelper.getNewsService().getMedias(s.getUrl(), "android");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String string = response.body().string();
                    JSONObject jsonObject = new JSONObject(string);
                    // getString throws when url is missing, which reports false and leaves the
                    // earlier url untouched.
                    url = jsonObject.getString("url");

                    if(listener != null) listener.onResponded(true);
                } catch (Exception e) {
                    Log.d("Type", e.toString());
                    if (listener != null) listener.onResponded(false);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("Type", t.toString());
                if (listener != null) listener.onResponded(false);
            }
        });
    }

    public String getUrl() {
        return url;
    }




    public List<Channel> getChannelList() {
        return channelList;
    }

    public void getTVList(final String type, final OnResponseListener listener){
        String api = "https://www.swiftstreamz.cc/SwiftStreamzv2.1/datav2.php";
        // The address is a fixed constant passed to the service together with the type.
        Call<ResponseBody> call = ApiHelper.getNewsService().getTVList(api, type);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String result = response.body().string();
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jsonArray = jsonObject.getJSONArray("SWIFTSTREAMZ");
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            // parseChannel throws on a channel without stream_list or with a null
                            // stream entry. That stops the loop, keeps the channels added so far
                            // and reports false.
                            channelList.add(parseChannel(obj));
                        }
                    }
                    if (listener != null) listener.onResponded(true);
                } catch (Exception e) {
                    Log.d("Type", e.toString());
                    if (listener != null) listener.onResponded(false);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (listener != null) listener.onResponded(false);
            }
        });
    }

    /**
     * All fields use optX, so missing keys become empty strings. Only stream_list must be present,
     * because optJSONArray returns null and the loop then throws.
     */
    private Channel parseChannel(JSONObject obj){
        String id = obj.optString("id");
        String catId = obj.optString("cat_id");
        String cTitle = obj.optString("c_title");
        String cThumbnail = obj.optString("c_thumbnail");
        String cId = obj.optString("c_id");
        String cName = obj.optString("c_name");
        String cType = obj.optString("c_type");
        String cImage = obj.optString("c_image");
        String cImageThumb = obj.optString("category_image_thumb");

        JSONArray jsonArray = obj.optJSONArray("stream_list");
        List<Stream> streamList = new ArrayList<>();
        for(int i = 0; i<jsonArray.length(); i++){
            streamList.add(parseStream(jsonArray.optJSONObject(i)));
        }

        return new Channel(id,catId,cTitle,streamList,cThumbnail,cId, cName, cType, cImage,cImageThumb);
    }

    /**
     * The token, agent and referer values are handed to Stream with the stream url; missing keys
     * become empty strings.
     */
    private Stream parseStream(JSONObject object){
        String streamId = object.optString("stream_id");
        String name = object.optString("name");
        String streamUrl = object.optString("stream_url");
        String token = object.optString("token");
        String userAgent = object.optString("agent");
        String referer = object.optString("referer");

        return new Stream(streamId, name, streamUrl, token, userAgent, referer);
    }

    public List<Token> getTokenList() {
        return tokenList;
    }

    public void getToken(String type, final OnResponseListener listener){
        String api = "https://www.swiftstreamz.cc/SwiftStreamzv2.1/datav2.php";
        Call<ResponseBody> call = ApiHelper.getNewsService().getToken(api, type);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Replaced when a reply arrives, so a reply that fails to parse leaves
                    // tokenList empty rather than holding the previous tokens.
                    tokenList = new ArrayList<>();
                    String result = response.body().string();
                    JSONObject jsonObject = new JSONObject(result);
                    // If optJSONObject or optJSONArray returns null, the next call throws, so a
                    // reply lacking either level gives false.
                    JSONArray jsonArray = jsonObject.optJSONObject("SWIFTSTREAMZ").optJSONArray("token_list");
                    for(int i = 0; i<jsonArray.length(); i++){
                        tokenList.add(parseToken(jsonArray.getJSONObject(i)));
                    }
                    if(listener != null) listener.onResponded(true);
                } catch (Exception e) {
                    Log.d("Type", e.toString());
                    if (listener != null) listener.onResponded(false);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (listener != null) listener.onResponded(false);
            }
        });
    }

    /**
     * Each token keeps its t_id, token_link and token_no values; missing keys become empty
     * strings.
     */
    private Token parseToken(JSONObject object){
        String id = object.optString("t_id");
        String link = object.optString("token_link");
        String token = object.optString("token_no");

        return new Token(id, link, token);
    }

    /**
     * Posts link as the single multipart form field named data to the given url and stores the
     * whole reply body as streamUrl.
     */
    public void getUrl(String url, final String link, final OnResponseListener listener){
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("data", link);

        Call<ResponseBody> call = ApiHelper.getNewsService().getUrl(url, builder.build());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A non-2xx reply has no body, so the NullPointerException reports false and
                    // leaves streamUrl as it was.
                    String result = response.body().string();
                    streamUrl = result;
                    if(listener != null) listener.onResponded(true);
                } catch (Exception e) {
                    Log.d("Type", e.toString());
                    if (listener != null) listener.onResponded(false);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (listener != null) listener.onResponded(false);
            }
        });
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    /**
     * Picks one id uniformly at random: with 3 ids nextInt(3) gives 0, 1 or 2. An empty pool makes
     * nextInt(0) throw IllegalArgumentException, which turns into an empty string; this also
     * happens before getHome has filled the pool.
     */
    public String getInterstitial() {
        try {
            Random r = new Random();
            return interstitialAds.get(r.nextInt(interstitialAds.size()));
        } catch (Exception e) {
            return "";
        }

    }

    /**
     * Same random pick over bannerAds, with an empty string when the pool is empty.
     */
    public String getBanner() {
        try {
            Random r = new Random();
            return bannerAds.get(r.nextInt(bannerAds.size()));
        } catch (Exception e) {
            return "";
        }

    }
    /**
     * Same random pick over rectangleAds; an empty pool gives an empty string.
     */
    public String getRectangle() {
        try {
            Random r = new Random();
            return rectangleAds.get(r.nextInt(rectangleAds.size()));
        } catch (Exception e) {
            return "";
        }

    }
    /**
     * Same random pick over fullscreenAds, empty string when nothing is loaded.
     */
    public String getFullScreenAd() {
        try {
            Random r = new Random();
            return fullscreenAds.get(r.nextInt(fullscreenAds.size()));
        } catch (Exception e) {
            return "";
        }

    }
    /**
     * Same random pick over nativeAds, empty string for an empty pool.
     */
    public String getNativeAd() {
        try {
            Random r = new Random();
            return nativeAds.get(r.nextInt(nativeAds.size()));
        } catch (Exception e) {
            return "";
        }

    }
    /**
     * Same random pick over nativeBannerAds, falling back to an empty string.
     */
    public String getNativeBannerAd() {
        try {
            Random r = new Random();
            return nativeBannerAds.get(r.nextInt(nativeBannerAds.size()));
        } catch (Exception e) {
            return "";
        }

    }

    /**
     * Stays 0 until an online getHome reply sets it; the cached home path never restores it.
     */
    public int getVersion() {  return version;  }

    /**
     * Like version, this comes only from an online home reply, and 0 means the reply has not
     * arrived yet or did not carry the key.
     */
    public int getReview() {  return review;  }

}

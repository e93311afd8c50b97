/*
 * Declares Retrofit endpoints that all return raw ResponseBody calls, so callers read and parse
 * the bytes themselves.
 */
package com.calverix.radiokhmerpro.network;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface NewsService {

    /**
     * Relative path resolved against the client's base URL; fields are sent form-encoded.
     */
    @FormUrlEncoded
    @POST("apis/tv/la/v2/app.php")
    Call<ResponseBody> getHome(@Field("access_key") String access_key, @Field("get_types") String get_types);

    @FormUrlEncoded
    @POST("apis/tv/la/v2/tv.php")
    Call<ResponseBody> getStationsByType(@Field("access_key") String access_key, @Field("id") String id);

    @FormUrlEncoded
    @POST
    Call<ResponseBody> getToken(@Url String url, @Field("data") String data);

    @FormUrlEncoded
    @POST
    Call<ResponseBody> getTVList(@Url String url, @Field("data") String data);

    @GET
    Call<ResponseBody> getMedias(@Url String url);

    /**
     * Same request as the one-argument overload, plus a "type" header.
     */
    @GET
    Call<ResponseBody> getMedias(@Url String url, @Header("type") String type);

    /**
     * The body is sent exactly as given, without form encoding.
     */
    @POST
    Call<ResponseBody> getUrl(@Url String url, @Body RequestBody requestBody);
}

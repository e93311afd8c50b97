/*
 * Builds a Retrofit instance for a given base url; every instance shares one OkHttpClient and
 * delivers its callbacks through the Android main looper. The client's single interceptor reads
 * the backend property on each request, so setting or clearing the property takes effect on the
 * next call without rebuilding anything.
 */
package com.calverix.radiokhmerpro.network;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;

public class RetrofitClient {

    /**
     * System property naming a backend (for example the replacement in stubs/ on this machine)
     * that receives every request instead of the host the app names; path and query are kept.
     */
    public static final String BACKEND = "radiokhmerpro.backend";

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    String backend = System.getProperty(BACKEND);
                    if (backend == null) return chain.proceed(request);
                    // HttpUrl.get throws IllegalArgumentException for a malformed value, and that
                    // fails the request.
                    HttpUrl to = HttpUrl.get(backend);
                    // Only the scheme, host and port are swapped. For example, a request over
                    // https on port 443 with a backend on plain http at port 8080 goes out over
                    // http to the backend host on port 8080.
                    HttpUrl url = request.url().newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build();
                    return chain.proceed(request.newBuilder().url(url).build());
                }
            })
            .build();

    // Callbacks run on the main thread, as Retrofit does on a device.
    private static final Executor mainThread = new Executor() {
        @Override
        public void execute(Runnable command) {
            new Handler(Looper.getMainLooper()).post(command);
        }
    };

    public static Retrofit getClient(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .callbackExecutor(mainThread)
                .build();
    }
}

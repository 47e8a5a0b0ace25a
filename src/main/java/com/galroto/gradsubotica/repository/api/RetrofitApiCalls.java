/*
 * Builds one Retrofit client for RetrofitAPI on first request and caches it in a static field.
 * Every caller then shares the same OkHttp client, Gson settings and callback thread.
 */
package com.galroto.gradsubotica.repository.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.net.Proxy;
import java.util.concurrent.Executors;

import okhttp3.Dns;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Class provides the {@link RetrofitAPI} instance used for calls to the server.
 */
public class RetrofitApiCalls {
    /**
     * Read once at class load from the serverUrl system property, falling back to the built-in
     * default.
     */
    public static final String serverUrl = System.getProperty("serverUrl", "https://www.news-portal.example");
    private static RetrofitAPI retrofitAPIInstance;
    private static final String sSetCommentURL = "https://www.news-portal.example/api/?json=respond.submit_comment";


    /**
     * Creates retrofit API for making calls to server.
     *
     * @return shared retrofit API instance
     */

    public static RetrofitAPI getRetrofitAPI() {
        // Built only on the first call; later calls return the cached instance, so changes here
        // take effect only when the class is loaded again.
        if (retrofitAPIInstance == null) {
            final HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            // BODY level logs the full headers and body of every request and response.
            logging.level(HttpLoggingInterceptor.Level.BODY);

            OkHttpClient httpClient = new OkHttpClient.Builder()
                    .addInterceptor(logging)
                    .addInterceptor(chain -> {
                        // Adds a content-type header to each outgoing request; addHeader appends
                        // rather than replacing an existing one.
                        Request original = chain.request();
                        Request request = original.newBuilder()
                                .addHeader("content-type", "application/json")
                                .build();
                        return chain.proceed(request);
                    })
                    .dns(Dns.SYSTEM)
                    .proxy(Proxy.NO_PROXY)
                    .build();
            Gson gson = new GsonBuilder()
                    .setLenient()
                    .setDateFormat("yyyy-MM-dd hh:mm:ss")
                    .create();
            // Callbacks of enqueued calls run on one background thread, not the Android main
            // thread, so UI work must be posted back.
            retrofitAPIInstance = new Retrofit.Builder()
                    .baseUrl(RetrofitApiCalls.serverUrl)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .callbackExecutor(Executors.newSingleThreadExecutor())
                    .client(httpClient)
                    .build()
                    .create(RetrofitAPI.class);
        }
        return retrofitAPIInstance;
    }

}

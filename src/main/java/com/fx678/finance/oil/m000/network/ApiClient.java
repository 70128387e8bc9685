/*
 * Lazily created singleton that builds Retrofit services with Gson conversion and RxJava call
 * adaptation over one OkHttp client with 15 s connect and 20 s read timeouts. Each Retrofit is
 * cached under its normalised base URL, and NetworkUtils sends plain requests through getClient,
 * so all traffic shares one client and one dispatcher.
 */
package com.fx678.finance.oil.m000.network;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit per base URL, all on one OkHttp client.
 */
public class ApiClient {
    private static ApiClient instance;

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build();
    private final Map<String, Retrofit> retrofits = new HashMap<>();

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public OkHttpClient getClient() {
        return client;
    }

    public synchronized <T> T create(String baseUrl, Class<T> service) {
        String url = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        Retrofit retrofit = retrofits.get(url);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            retrofits.put(url, retrofit);
        }
        return retrofit.create(service);
    }
}

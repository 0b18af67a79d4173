/*
 * Builds one shared Retrofit instance on first use and hands out API interfaces from it. OkHttp
 * carries the requests, and Gson converts bodies.
 */
package com.melbezo.pos.core.retrofit;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melbezo.pos.app.Constants;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 客户端：地址取自 Constants.BaseUrl，请求经过 JwtInterceptor，回调在主线程执行。
 */
public class RestClient {
    private final Retrofit retrofit;

    private RestClient() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new JwtInterceptor())
                .build();
        // Dates in request and response bodies are written and parsed with this pattern,
        // year-month-day then 24-hour time to the second; other formats fail to parse.
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        // Bound to the main looper, so callbacks run where views may be touched directly.
        Handler handler = new Handler(Looper.getMainLooper());
        retrofit = new Retrofit.Builder()
                .baseUrl(Constants.BaseUrl)
                .client(client)
                .callbackExecutor(handler::post)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }

    private static volatile RestClient instance;

    public static RestClient getInstance() {
        if (instance == null) {
            instance = new RestClient();
        }
        return instance;
    }

    /**
     * Retrofit creates a new proxy for the interface on each call; ReportRepository keeps its own.
     */
    public <T> T getApiService(Class<T> service) {
        return retrofit.create(service);
    }
}

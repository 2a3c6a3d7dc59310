/*
 * Builds two Retrofit instances, each with its own OkHttp client (application header interceptor
 * plus Stetho network interceptor) and Gson converter, and hands out service proxies from them.
 * Static fields initialise in source order, so each client and Gson exist before the Retrofit that
 * uses them.
 */
package io.talvilia.client.service;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.talvilia.client.util.CommonHeaderInterceptor;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds two Retrofit instances on one base URL (the system property talvilia.api.url overrides it).
 * Both have the RxJava adapter, so Call and Observable methods work through either.
 */
public class TalviliaApiServiceGenerator {
    /**
     * Fixed tag string for this class.
     */
    public static final String TAG = "TalviliaApiServiceGenerator";

    public static String locationId;


    /**
     * The application interceptor runs once per call, while the network interceptor sees each
     * request actually sent, including redirects.
     */
    private static OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .addInterceptor(new CommonHeaderInterceptor())
            .addNetworkInterceptor(new StethoInterceptor())
            .build();

    /**
     * Reads and writes Date values as date, time, then zone offset, for example "+0800".
     */
    private static Gson gson = new GsonBuilder()
            .setDateFormat("yyyy-MM-dd HH:mm:ss Z")
            .create();

    /**
     * The base URL is read once when the class loads, so setting the property later has no effect;
     * Retrofit throws IllegalArgumentException unless it ends with "/".
     */
    private static Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(System.getProperty("talvilia.api.url", "https://api-v2.service.example/api/v2/"))
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build();



    public static Retrofit getRetrofit() {
        return retrofit;
    }

    /**
     * Each call returns a new proxy, but all of them share one Retrofit and one client.
     */
    public static <S> S createService(Class<S> serviceClass) {
        return retrofit.create(serviceClass);
    }


    //支持RxJava的接口请求
    private static OkHttpClient rxOkHttpClient = new OkHttpClient.Builder()
            .addInterceptor(new CommonHeaderInterceptor())
            .addNetworkInterceptor(new StethoInterceptor())
            .build();

    private static Gson rxGson = new GsonBuilder()
            .setDateFormat("yyyy-MM-dd HH:mm:ss Z")
            .create();

    private static Retrofit rxRetrofit = new Retrofit.Builder()
            .baseUrl(System.getProperty("talvilia.api.url", "https://api-v2.service.example/api/v2/"))
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .client(rxOkHttpClient)
            .addConverterFactory(GsonConverterFactory.create(rxGson))
            .build();


    /**
     * Same as createService, but the proxy is built from the second instance.
     */
    public static <S> S createRxService(Class<S> serviceClass) {
        return rxRetrofit.create(serviceClass);
    }

}

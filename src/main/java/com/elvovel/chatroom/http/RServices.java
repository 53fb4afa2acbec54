/*
 * Builds and caches the Retrofit services the app talks to: ApiNormal and ChatRoomApi against
 * BASE_URL, plus an overload that points ApiNormal at a caller-given base. Each getter creates an
 * OkHttp client with a 15-second connect timeout and 30-second read and write timeouts on first
 * use. It keeps the result in a static field, so later calls reuse it. If building throws, the
 * exception is printed, the field stays null and null is returned, and the next call tries again.
 */
package com.elvovel.chatroom.http;

import android.content.Context;

import retrofit2.converter.gson.GsonConverterFactory;
import com.elvovel.chatroom.chatroom.api.ChatRoomApi;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.Retrofit;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.jetbrains.annotations.NotNull;

public  class RServices {
    /**
     * Read once when the class loads, so setting the api.base system property afterwards has no
     * effect.
     */
    public static final String BASE_URL = System.getProperty("api.base", "https://api.service.example:9443/");

    /**
     * A Volley URL (hosts of their own): moved onto BASE_URL when the api.base setting gives one,
     * else left as the code wrote it.
     */
    public static String volleyUrl(String url) {
        if (url == null || BASE_URL.equals("https://api.service.example:9443/")) {
            return url;
        }
        return url.replaceFirst("^https?://[^/]+/+", BASE_URL);
    }
    /**
     * Shared by both get overloads: whichever runs first decides the base URL. Once request is
     * set, get(String) returns the cached service without looking at its url.
     */
    private static ApiNormal request;
    private static ApiNormal request_down_file;
    private static ApiNormal request_upload_down;

    public static ApiNormal get(Context context) {
        if (request == null) {
            //日志显示级别
            HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.BODY;
            //新建log拦截器
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(@NotNull String message) {

                }
            });
            // BODY level is set, but the logger above drops every line, so nothing is printed.
            loggingInterceptor.setLevel(level);
            HeaderInterceptor headerInterceptor=new HeaderInterceptor();
            try {
                // Interceptors run in the order added, so the logging interceptor sees each
                // request before HeaderInterceptor changes it.
                OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(loggingInterceptor)
                        .addInterceptor(headerInterceptor)
                        .connectTimeout(15, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(30, TimeUnit.SECONDS)
                        .retryOnConnectionFailure(true)
                        .build();
                // Retrofit asks converter factories in order: CustomGsonConverterFactory gets each
                // type first, and GsonConverterFactory only handles types it declines.
                request = new Retrofit.Builder()
                        .baseUrl(BASE_URL)
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .addConverterFactory(CustomGsonConverterFactory.create())
                        .addConverterFactory(GsonConverterFactory.create())
                        .client(client)
                        .build()
                        .create(ApiNormal.class);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return request;
    }
    public static ApiNormal get(String url) {
        if (request == null) {
            LoggingInterceptor loggingInterceptor=new LoggingInterceptor();
            try {
                // This client carries LoggingInterceptor only, with no HeaderInterceptor.
                OkHttpClient client = new OkHttpClient.Builder()
                        .addInterceptor(loggingInterceptor)
                        .connectTimeout(15, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(30, TimeUnit.SECONDS)
                        .retryOnConnectionFailure(true)
                        .build();
                // baseUrl throws IllegalArgumentException for a url Retrofit cannot parse or whose
                // path lacks a trailing slash, and the catch then leaves request null.
                request = new Retrofit.Builder()
                        .baseUrl(url)
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .addConverterFactory(CustomGsonConverterFactory.create())
                        .addConverterFactory(GsonConverterFactory.create())
                        .client(client)
                        .build()
                        .create(ApiNormal.class);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return request;
    }
    /**
     * Cached separately in roomRequest, with the same client setup and interceptor order as
     * get(Context).
     */
    public static ChatRoomApi getRequest(Context context) {
        if (roomRequest == null) {
            //日志显示级别
            HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.BODY;
            //新建log拦截器
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {

                }
            });
            loggingInterceptor.setLevel(level);
            HeaderInterceptor interceptor = new HeaderInterceptor();

            try {
                OkHttpClient client = new OkHttpClient.Builder()
                        .addInterceptor(loggingInterceptor)
                        .addInterceptor(interceptor)
                        .connectTimeout(15, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(30, TimeUnit.SECONDS)
                        .retryOnConnectionFailure(true)
                        .build();
                roomRequest = new Retrofit.Builder()
                        .baseUrl(BASE_URL)
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .addConverterFactory(CustomGsonConverterFactory.create())
                        .addConverterFactory(GsonConverterFactory.create())
                        .client(client)
                        .build()
                        .create(ChatRoomApi.class);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return roomRequest;
    }
    private static ChatRoomApi roomRequest;
}

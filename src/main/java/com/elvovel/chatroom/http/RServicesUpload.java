/*
 * Builds Retrofit services for uploads and for calls to other hosts, with the same timeouts and
 * converter order as RServices and RServices.BASE_URL as the default base. get(Context) and
 * getRequest cache their ApiNormal and ChatRoomApi in static fields of this class, separate from
 * those in RServices. get(Context, String) never caches and builds a fresh client and service on
 * each call. A failed build is printed and null is returned.
 */
package com.elvovel.chatroom.http;

import android.content.Context;

import retrofit2.converter.gson.GsonConverterFactory;
import com.elvovel.chatroom.chatroom.api.ChatRoomApi;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.Retrofit;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public  class RServicesUpload {
    /**
     * Separate from RServices.request, and filled only by get(Context).
     */
    private static ApiNormal request;

    public static ApiNormal get(Context context) {
        if (request == null) {
            //日志显示级别
            HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.BODY;
            //新建log拦截器
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {

                }
            });
            loggingInterceptor.setLevel(level);
            HeaderInterceptor headerInterceptor=new HeaderInterceptor();
            try {
                // HeaderInterceptor is the only interceptor on this client.
                OkHttpClient client = new OkHttpClient.Builder()
                        .addInterceptor(headerInterceptor)
                        .connectTimeout(15, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(30, TimeUnit.SECONDS)
                        .retryOnConnectionFailure(true)
                        .build();
                // Same converter order as RServices: the custom Gson factory is tried before the
                // plain one.
                request = new Retrofit.Builder()
                        .baseUrl(RServices.BASE_URL)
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
    public static ApiNormal get(Context context,String url) {
        // This local hides the static field, so the check below always passes. A new OkHttp client
        // and Retrofit instance are made on every call, and the cached service is never touched.
        ApiNormal request = null;
        if (request == null) {
            try {
                // No interceptors at all, so requests from this service carry no HeaderInterceptor
                // headers and are not logged.
                OkHttpClient client = new OkHttpClient.Builder()
                        .connectTimeout(15, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(30, TimeUnit.SECONDS)
                        .retryOnConnectionFailure(true)
                        .build();
                // A url Retrofit rejects, such as one whose path lacks a trailing slash, makes
                // baseUrl throw, and the catch then returns null.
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
     * Lazily builds this class's own ChatRoomApi, with logging first and HeaderInterceptor second.
     */
    public static ChatRoomApi getRequest(Context context) {
        if (roomRequest == null) {
            // created but never added to the client
            Interceptor interceptor=new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request original = chain.request();
                    Request request = original.newBuilder()
                            .build();
                    return chain.proceed(request);
                }
            };
            //日志显示级别
            HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.BODY;
            //新建log拦截器
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {

                }
            });
            // BODY level is set, but the logger drops every line.
            loggingInterceptor.setLevel(level);
            HeaderInterceptor headerInterceptor=new HeaderInterceptor();
            try {
                OkHttpClient client = new OkHttpClient.Builder()
                        .addInterceptor(loggingInterceptor)
                        .addInterceptor(headerInterceptor)
                        .connectTimeout(15, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(30, TimeUnit.SECONDS)
                        .retryOnConnectionFailure(true)
                        .build();
                roomRequest = new Retrofit.Builder()
                        .baseUrl(RServices.BASE_URL)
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
    /**
     * Declared after its getter, which Java allows for fields, and independent of
     * RServices.roomRequest.
     */
    private static ChatRoomApi roomRequest;
}

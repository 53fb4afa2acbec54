/*
 * Supplies a new, empty parameter map for each request, sorted by key because it is a TreeMap. The
 * context and AES_KEY arguments are not read, so all three methods return the same kind of empty
 * map.
 */
package com.elvovel.chatroom.http;

import android.content.Context;

import java.util.Map;
import java.util.TreeMap;

public class HttpParams {

    /**
     * 获取网络请求参数
     */
    public static Map<String, String> getRequestNetHashMap(Context context){
        // Keys added by the caller iterate in ascending order, so "b", "a" come out as "a", "b".
        Map<String,String> params = new TreeMap<>();
        return params;
    }

    /**
     * 获取网络请求参数
     * @param context
     * @return
     */
    public  static Map<String, String> getRequestNetHashMap(Context context,String AES_KEY){
        Map<String,String> params = new TreeMap<>();
        return params;
    }

    /**
     * 获取网络请求参数：默认不签名，不加密
     */
    public static Map<String, String> getRequestNetArrayMap(Context context){
        Map<String, String> params = new TreeMap<>();
        return params;
    }
}

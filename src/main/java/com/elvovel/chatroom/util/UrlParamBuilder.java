/*
 * Appends URL-encoded query parameters to a base URL.
 */
package com.elvovel.chatroom.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * URL parameter builder using Map to construct query strings.
 */
public class UrlParamBuilder {

    public static String buildUrl(String baseUrl, Map<String, String> params) {
        StringBuilder urlBuilder = new StringBuilder(baseUrl);
        if (urlBuilder.indexOf("?") < 0)
            urlBuilder.append('?');
        for (String name : params.keySet()) {
            urlBuilder.append('&');
            urlBuilder.append(name);
            urlBuilder.append('=');
            try {
                urlBuilder.append(URLEncoder.encode(String.valueOf(params.get(name)), "UTF-8"));
            } catch (UnsupportedEncodingException unsupportedEncodingException) {
                urlBuilder.append(String.valueOf(params.get(name)));
            }
        }
        return urlBuilder.toString().replace("?&", "?");
    }
}

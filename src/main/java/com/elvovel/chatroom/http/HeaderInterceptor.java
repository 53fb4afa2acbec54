/*
 * Adds common headers to every outgoing OkHttp request by rebuilding it, then passes it on down
 * the chain. The headers carry app version, channel, a fixed device value, IMEI, OS version, a
 * timestamp from SignUtil and the version code, plus token and userId only when they are set. OS
 * version and IMEI are cached in a static ParamValues shared by all instances. The currentTime
 * field and its methods are not used by intercept.
 */
package com.elvovel.chatroom.http;

import android.os.Build;
import android.text.TextUtils;

import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.common.utils.ActivityUtils;
import com.elvovel.chatroom.util.ChannelUtils;
import com.elvovel.chatroom.util.SignUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @Description: http请求头拦截器
 */
public class HeaderInterceptor implements Interceptor {
    /**
     * Created on the first request and reused by all later requests and all interceptor instances.
     */
    private static ParamValues sParamValues;
    private  String currentTime;
    /**
     * 请求头中用户id的字段
     */
    public static final String HTTP_HEADER_KEY_USER_ID = "userId";

    /**
     * 请求头中用户token的字段
     */
    public static final String HTTP_HEADER_KEY_USER_TOKEN = "token";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        final Request.Builder requestBuilder = request.newBuilder();
        addHeader(requestBuilder);
        return chain.proceed(requestBuilder.build());
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    /**
     * Stores and returns whole seconds since the epoch as text; for example, 1700000000123 ms
     * gives "1700000000".
     */
    public String CurrentTime( ) {
        long currentTime=System.currentTimeMillis()/1000;
        this.currentTime=String.valueOf(currentTime);
        return this.currentTime;

    }

    /**
     * 添加通用的请求头信息
     *
     * @param builder Request.Builder
     */
    private void addHeader(Request.Builder builder) {
        if (sParamValues == null) {
            sParamValues = new ParamValues();
        }



        builder.addHeader("appVersion",ActivityUtils.getAppVersion());
        builder.addHeader("channel", ChannelUtils.getChannel(MyApplication.appContext));
        builder.addHeader("device", "2");
        builder.addHeader("imei",sParamValues.getImei());
        builder.addHeader("osVersion",sParamValues.getOsVersion());
        builder.addHeader("timestamp", SignUtil.getInstance().getTimestamp().equals("")?"":SignUtil.getInstance().getTimestamp());
        builder.addHeader("appVersionCode", String.valueOf(MyApplication.getInstance().getVersionCode()));
        // Token and userId are sent only when non-empty, so requests made before login carry
        // neither header.
        if (!TextUtils.isEmpty(MyApplication.getApiToken())) {
            builder.addHeader(HTTP_HEADER_KEY_USER_TOKEN, MyApplication.getApiToken());
        }
        if (!TextUtils.isEmpty(MyApplication.getUserUnid())) {
            builder.addHeader(HTTP_HEADER_KEY_USER_ID, MyApplication.getUserUnid());
        }



    }

    /**
     * 通用的请求参数值
     */
    private static class ParamValues {
        private String osVersion;
        private String imei;
        private String appVersionCode;
        private String appVersion;

        /**
         * Null and empty both count as unset, so an empty value is fetched again on each call.
         */
        public String getOsVersion() {
            if (TextUtils.isEmpty(osVersion)) {
                osVersion = Build.VERSION.RELEASE;
            }
            return osVersion;
        }

        /**
         * Returns the numeric version code as text, not the version name sent in the appVersion
         * header.
         */
        public String getAppVersion() {
            if (TextUtils.isEmpty(appVersion)) {
                appVersion = String.valueOf(MyApplication.getInstance().getVersionCode());
            }
            return appVersion;
        }

        public String getImei() {
            if (TextUtils.isEmpty(imei)) {
                imei =MyApplication.getImei();
            }
            return imei;
        }


    }
}

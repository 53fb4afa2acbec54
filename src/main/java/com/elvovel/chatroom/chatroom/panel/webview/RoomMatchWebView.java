/*
 * Hosts a room match web page inside a layout view and carries messages both ways between the page
 * and the app. Android calls into the page by loading javascript: URLs that pause it, resume it or
 * update its money. The page calls back through this object, which is registered as
 * "AndroidWebView" and posts a SeatMarker on EventBus. initView must run before any other method,
 * since they all use the webView it finds. loadRoom stores the room values that getParams reads,
 * and destroyWebView must be the last call.
 */
package com.elvovel.chatroom.chatroom.panel.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chatroom.k8.R;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.chatroom.event.PageMarker;
import com.elvovel.chatroom.chatroom.event.SeatMarker;
import com.elvovel.chatroom.chatroom.view.BaseLayoutView;
import com.elvovel.chatroom.common.utils.ActivityUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 界面
 */
public class RoomMatchWebView extends BaseLayoutView {

    private WebView webView;
    private ImageView hideButton;
    private ImageView reloadButton;

    private String roomId, userName, roomName;
    private CallBackFunction callback;

    public RoomMatchWebView(Context context) {
        super(context);
    }

    public RoomMatchWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoomMatchWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void initView(View root) {
        webView = root.findViewById(R.id.webview);
        int width = MyApplication.getScreenWidth(getContext());
        // The height is a 980/1080 share of the screen width, multiplied before the integer
        // division, so a width of 1080 gives 980 and a width of 720 gives 653.
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(width, width * 980 / 1080);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        webView.setLayoutParams(layoutParams);
        // This runs after webView is assigned, because clearWebCache dereferences it.
        clearWebCache();

        hideButton = root.findViewById(R.id.iv_hide);
        reloadButton = root.findViewById(R.id.tv_reload);

        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.reload();
            }
        });
        hideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page is told to pause before PageMarker is posted, so that EventBus
                // subscribers can react to the hide.
                pauseLifecycle();
                EventBus.getDefault().post(new PageMarker());
            }
        });

        webView.setWebChromeClient(new WebChromeClient());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAppCacheEnabled(false);
        // With LOAD_NO_CACHE, every load fetches from the network instead of using cached copies.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDisplayZoomControls(true);
        webSettings.setDefaultFontSize(12);
        // Page scripts reach jsCallAndroidMethod as AndroidWebView.jsCallAndroidMethod().
        webView.addJavascriptInterface(this, "AndroidWebView");
        webSettings.setDomStorageEnabled(true);
    }


    @JavascriptInterface
    public void jsCallAndroidMethod() {
        EventBus.getDefault().post(new SeatMarker());
    }

    public void loadRoom(String roomId, String roomName, String userName, String format) {
        // The fields are set first because getParams, called below, reads them.
        this.roomId = roomId;
        this.roomName = roomName;
        this.userName = userName;
        // No separator is added between format and the parameters, so format must already end
        // where the query text can continue.
        webView.loadUrl(format + getParams());
    }

    public void sendCallback() {
        callback.onCallBack("");
    }

    public void refreshMoney() {
        // The page is resumed before the money update script is sent.
        resumeLifecycle();
        webView.loadUrl("javascript:androidToUpdateMoney()");
    }

    public void resumeLifecycle() {
        webView.loadUrl("javascript:updateLifecycleonResume()");
    }

    public void pauseLifecycle() {
        webView.loadUrl("javascript:updateLifecycleonPause()");
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_room_match;
    }


    private String getParams() {
        // Each room value is URL-encoded, so spaces or & in a room name cannot break the query.
        return ActivityUtils.getBaseParams() + "&roomId=" + encode(roomId) + "&roomName=" + encode(roomName) + "&userName=" + encode(userName);
    }

    /**
     * Encodes a value for use as a URL query parameter; null is kept as the text "null".
     */
    private static String encode(String value) {
        if (value == null) {
            return "null";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // This branch is never reached in practice, because every Java platform must support
            // UTF-8.
            return value;
        }
    }

    /**
     * 销毁WebView
     */
    public void destroyWebView() {
        // After webView is set to null below, any other method of this view throws
        // NullPointerException.
        webView.clearCache(true);
        webView.stopLoading();
        webView.getSettings().setJavaScriptEnabled(false);
        webView.clearHistory();
        webView.clearView();
        webView.removeAllViews();
        webView.destroy();
        webView = null;
    }


    /**
     * 彻底的清理WebView缓存
     */
    public void clearWebCache() {
        //清理Webview缓存数据
        webView.clearCache(true);
        webView.clearHistory();
    }
}

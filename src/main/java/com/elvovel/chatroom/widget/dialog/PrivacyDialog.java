/*
 * Shows an agreement web page inside a centered dialog with cancel and confirm buttons. onCreate
 * sets the layout, then initViews configures the WebView and installs clients that keep navigation
 * inside it and stop on certificate errors. It then loads a fixed page. Either button closes the
 * dialog first and then reports the choice to the PrivacyCallback; without a callback, the buttons
 * do nothing.
 */
package com.elvovel.chatroom.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.chatroom.k8.R;

public class PrivacyDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private PrivacyCallback callback;

    private TextView cancelView;
    private TextView confirmView;
    private WebView webView;
    private int mode;
    private ImageView icon;
    private TextView titleView;
    private TextView subTitleView;
    private String content;
    private String url;


    private boolean checked = false;

    public PrivacyDialog(Context context) {
        super(context);
        this.context = context;
    }

    public PrivacyDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public PrivacyDialog(Context context, int themeResId, int mode, PrivacyCallback callback) {
        super(context, themeResId);
        this.context = context;
        this.callback = callback;
        this.mode = mode;
    }

    public PrivacyDialog(Context context, int themeResId, PrivacyCallback callback) {
        super(context, themeResId);
        this.context = context;
        this.callback = callback;
    }

    public PrivacyDialog(Context context, int themeResId, String title) {
        super(context, themeResId);
        this.context = context;
        this.url = title;
    }

    protected PrivacyDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    public PrivacyDialog setContent(String content) {
        this.content = content;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_dialog);
        // A touch outside won't close the dialog, so the user answers with one of the buttons.
        setCanceledOnTouchOutside(false);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialogWindow.setAttributes(lp);
        this.initViews();
    }

    private void initViews() {

        cancelView =  findViewById(R.id.tv_cancel);
        confirmView =  findViewById(R.id.tv_confirm);
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);

        webView = findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        //是否显示横向滚动条
        webView.setHorizontalScrollBarEnabled(false);
        //是否显示纵向滚动条
        webView.setVerticalScrollBarEnabled(false);
        //是否支持JS
        webSettings.setJavaScriptEnabled(true);
        //是否启用应用缓存
        webSettings.setAppCacheEnabled(false);
        //是否支持缩放
        webSettings.setSupportZoom(false);
        //是否显示缩放图标
        webSettings.setBuiltInZoomControls(true);
        //是否适应屏幕大小
        webSettings.setLoadWithOverviewMode(true);
        // Together with overview mode, a wide viewport lays the page out at its own width and then
        // zooms it out to fit the dialog.
        webSettings.setUseWideViewPort(true);
        //开启数据库缓存
        webSettings.setDatabaseEnabled(true);
        //开启DOM storage
        webSettings.setDomStorageEnabled(true);
        // Lets page scripts open windows without a user gesture.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // setMixedContentMode exists only from API 21, so older devices skip it. From API 21 on,
        // http resources are blocked on https pages.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();// 证书校验失败时停止加载
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps every followed link inside this
                // WebView instead of handing it to another app.
                webView.loadUrl(url);
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override//动态的获取网页加载的标题和logo
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                callback.invoke(origin, origin != null && origin.startsWith("https://"), false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
        // The page loads only after both clients are set, so its navigation and certificate errors
        // already go through them.
        webView.loadUrl("https://h5.webhost.example:9445//agreement2.html");
    }

    @Override
    public void onClick(View view) {
        // In both cases dismiss runs before the callback, so the callback sees the dialog already
        // closed.
        switch (view.getId()) {
            case R.id.tv_cancel:
                if (callback != null) {
                    dismiss();
                    callback.onCancel();
                }
                break;
            case R.id.tv_confirm:
                if (callback != null) {
                    dismiss();
                    callback.onConfirm();
                }
                break;
        }
    }

    /**
     * Receives the user's choice after the dialog has closed.
     */
    public interface PrivacyCallback {
        /**
         * 确认按钮回调
         */
        void onConfirm();

        /**
         * 取消按钮回调
         */
        void onCancel();
    }
}

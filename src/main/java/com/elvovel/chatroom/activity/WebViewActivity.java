/*
 * Sets up a WebView with JavaScript and DOM storage on, fills the header from intent extras, then
 * loads either a URL or inline HTML. A chrome client takes the title from the page only when no
 * fixed title was passed. The header back button and system back both step through the page
 * history before closing the screen.
 */
package com.elvovel.chatroom.activity;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.chatroom.k8.R;
import com.elvovel.chatroom.base.ChatroomActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows a web page: extra "webUrl" (or "url"), else the HTML in "content"; "title" for the header
 * (the page's own title when absent), "right" for the header's right-hand text, and "walletToken",
 * sent to the page as a request header.
 */
public class WebViewActivity extends ChatroomActivity {
    private WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initData() {
        final TextView title = findViewById(R.id.header_tv_text);
        TextView right = findViewById(R.id.tv_right);
        webView = findViewById(R.id.web_view);
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Captured as final so the chrome client can check it on every page title.
        final String fixedTitle = getIntent().getStringExtra("title");
        title.setText(fixedTitle);
        right.setText(getIntent().getStringExtra("right"));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                if (TextUtils.isEmpty(fixedTitle)) {
                    title.setText(pageTitle);
                }
            }
        });
        String url = getIntent().getStringExtra("webUrl");
        // An empty "webUrl" also falls back to "url"; when both are empty, the "content" HTML is
        // shown instead.
        if (TextUtils.isEmpty(url)) {
            url = getIntent().getStringExtra("url");
        }
        if (!TextUtils.isEmpty(url)) {
            Map<String, String> headers = new HashMap<>();
            String walletToken = getIntent().getStringExtra("walletToken");
            // The header goes only into this load's request; with no token the map stays empty.
            if (!TextUtils.isEmpty(walletToken)) {
                headers.put("walletToken", walletToken);
            }
            webView.loadUrl(url, headers);
        } else {
            webView.loadDataWithBaseURL(null, getIntent().getStringExtra("content"), "text/html", "utf-8", null);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}

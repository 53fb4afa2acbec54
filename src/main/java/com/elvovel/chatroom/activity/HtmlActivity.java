/*
 * Opens a page passed in the url extra inside a WebView, with two query parameters added, and
 * shows the page's own title in the header. Links with an http or https scheme load in the
 * WebView, and any other scheme is handed to the system as a view intent. The header's left arrow
 * closes the screen.
 */
package com.elvovel.chatroom.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.chatroom.k8.R;
import com.elvovel.chatroom.base.BaseActivity;
import com.elvovel.chatroom.util.UrlParamBuilder;

import java.util.HashMap;

public class HtmlActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;
    private TextView titleView;
    private WebView webView;
    private String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_html);
        String oldUrl = getIntent().getStringExtra("url");
        // A missing url, an empty one or the literal "0" closes the activity before any view is
        // set up.
        if(oldUrl==null||oldUrl.equals("")||oldUrl.equals("0")){
            finish();
            return;
        }
        // UrlParamBuilder combines the original url with app_name from resources and
        // system=android; its result is what the WebView loads.
        HashMap<String, String> buildPostParam = new HashMap<>();
        buildPostParam.put("app_name", this.getString(R.string.app_name));
        buildPostParam.put("system", "android");
        url = UrlParamBuilder.buildUrl(oldUrl, buildPostParam);
        initViews();
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.titleleft_iv);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tv_title);
        webView = (WebView) findViewById(R.id.content_wv);
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        WebChromeClient wvcc = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The header follows each title the loaded page reports, replacing the previous
                // one.
                titleView.setText(title);
            }
        };
        webView.setWebChromeClient(wvcc);
        webView.loadUrl(url);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true keeps the WebView from loading the link itself; returning false,
                // for http and https, lets it load in place.
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    try {
                        // 非 http(s) 链接交给系统处理
                        Intent intent = new Intent("android.intent.action.VIEW",
                                Uri.parse(url));
                        // Without an app for the scheme startActivity throws, and the catch turns
                        // the tap into a no-op.
                        startActivity(intent);
                    } catch (Exception e) {
                        // 防止没有安装的情况
                    }
                    return true;
                }
                return false;
            }
        });
        // From API 19 on, the WebView draws with a software layer.
        if (Build.VERSION.SDK_INT >= 19) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleleft_iv:
                finish();
                break;
            default:
                break;
        }
    }
}

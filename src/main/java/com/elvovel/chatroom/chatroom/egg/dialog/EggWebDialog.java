/*
 * Bottom-anchored dialog that shows a pool's web page in a WebView, in a full-width window with a
 * transparent background and no dimming. Callers pass the base URL and pool id through setParams
 * before the view is built. initViews then turns on JavaScript, switches off caching and loads the
 * combined URL. The window style is applied in onStart, so it runs each time the dialog becomes
 * visible.
 */
package com.elvovel.chatroom.chatroom.egg.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.chatroom.k8.R;
import com.elvovel.chatroom.base.BaseDialogFragment;
import com.elvovel.chatroom.common.utils.ActivityUtils;

public class EggWebDialog extends BaseDialogFragment {

    @BindView(R.id.web_view)
    WebView webView;
    private Context context;

    private String baseUrl, poolId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Must be called before initViews runs, because that is where both values are read into the
     * URL. A null argument ends up as the text "null" in the URL.
     */
    public void setParams(String baseUrl, String poolId) {
        this.baseUrl = baseUrl;
        this.poolId = poolId;
    }

    @Override
    protected int getLayoutId() {
        // The window animation is set here, so getDialog() must already return a dialog when the
        // base class asks for the layout id.
        getDialog().getWindow().setWindowAnimations(R.style.baseBottomAnim);
        return R.layout.dialog_web_view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Bottom gravity, full width, zero dim and a transparent background make the page look
        // like a sheet over the room, with the room still visible above it.
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.dimAmount = 0.0f;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(params);
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false keeps every link inside this WebView instead of passing it to
                // another app.
                return false;
            }
        });
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // App cache off and LOAD_NO_CACHE together make each open fetch the page from the network,
        // so pool state is never stale.
        settings.setAppCacheEnabled(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setSupportZoom(true);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setDisplayZoomControls(true);
        settings.setDefaultFontSize(12);

        // The pool id is added as the last query parameter, after whatever
        // ActivityUtils.getUrlParams() returns.
        String url = baseUrl + ActivityUtils.getUrlParams() + "&poolId=" + poolId;
        webView.loadUrl(url);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView!=null) {
            webView = null;
        }
    }

}

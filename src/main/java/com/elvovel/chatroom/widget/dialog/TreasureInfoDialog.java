/*
 * Shows the treasure box play page in a WebView inside a centered dialog with one confirm button.
 * onCreate sets the layout, then initViews configures the WebView with a transparent background
 * and installs clients that keep navigation inside it and stop on certificate errors. It then
 * loads the page with the string from ActivityUtils.getUrlParams appended. Confirm closes the
 * dialog and then calls onConfirm, but only when a callback is set; a touch outside also closes
 * the dialog.
 */
package com.elvovel.chatroom.widget.dialog;

import android.annotation.SuppressLint;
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
import com.elvovel.chatroom.common.utils.ActivityUtils;
import com.elvovel.chatroom.util.LogUtil2;

public class TreasureInfoDialog extends Dialog implements View.OnClickListener {

	private Context context;
	private TreasureInfoCallback callback;

	private TextView confirmView;
	private ImageView icon;
	private TextView titleView;
	private TextView subTitleView;
	private String content;
	private String url;
	private WebView webView;
	private TextView closeView;
	private int mode;
	private boolean agreed = false;

	public TreasureInfoDialog(Context context) {
		super(context);
		this.context = context;
	}

	public TreasureInfoDialog(Context context, int themeResId) {
		super(context, themeResId);
		this.context = context;
	}

	public TreasureInfoDialog(Context context, int themeResId, int mode, TreasureInfoCallback callback) {
		super(context, themeResId);
		this.context = context;
		this.callback = callback;
		this.mode = mode;
	}

	public TreasureInfoDialog(Context context, int themeResId, TreasureInfoCallback callback) {
		super(context, themeResId);
		this.context = context;
		this.callback = callback;
	}

	public TreasureInfoDialog(Context context, int themeResId, String title) {
		super(context, themeResId);
		this.context = context;
		this.url = title;
	}

	protected TreasureInfoDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.context = context;
	}

	public TreasureInfoDialog setContent(String content) {
		this.content = content;
		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_treasrebox_info_dialog);
		setCanceledOnTouchOutside(true);

		Window dialogWindow = getWindow();
		dialogWindow.setGravity(Gravity.CENTER);

		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

		dialogWindow.setAttributes(lp);

		this.initViews();
	}

	/**
	 * Only silences the lint warning about enabling JavaScript; it has no effect at runtime.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void initViews() {

		confirmView = (TextView) findViewById(R.id.tv_confirm);
		confirmView.setOnClickListener(this);

		webView = findViewById(R.id.webView);
		WebSettings webSettings = webView.getSettings();
		webView.setHorizontalScrollBarEnabled(false);//是否显示横向滚动条
		webView.setVerticalScrollBarEnabled(false);//是否显示纵向滚动条
		// Colour 0 is fully transparent, so the dialog's own background shows behind the page.
		webView.setBackgroundColor(0);
		webSettings.setJavaScriptEnabled(true);//是否支持JS
		webSettings.setAppCacheEnabled(false);//是否启用应用缓存
		webSettings.setSupportZoom(false);//是否支持缩放
		webSettings.setBuiltInZoomControls(true);//是否显示缩放图标
		webSettings.setLoadWithOverviewMode(true);//是否适应屏幕大小
		// With overview mode set just above, the page lays out at its own width and is then zoomed
		// out to fit.
		webSettings.setUseWideViewPort(true);

		webSettings.setDatabaseEnabled(true);//开启数据库缓存
		webSettings.setDomStorageEnabled(true);//开启DOM storage

		// Scripts on the page can open windows without a user gesture.
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		// The mixed-content setting exists only from API 21. From API 21 on, http resources are
		// blocked on the https page.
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
				// Followed links load in this WebView, and returning true stops the system from
				// handing them elsewhere.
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
		// Logs the same concatenated address that the next line loads, so the two must be changed
		// together.
		LogUtil2.d(" url is value :  " + "https://h5.webhost.example:9445//boxPlay.html" + ActivityUtils.getUrlParams());
		// The page address and the parameter string are joined by plain concatenation, with
		// nothing inserted between them.
		webView.loadUrl("https://h5.webhost.example:9445//boxPlay.html" + ActivityUtils.getUrlParams());
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			// Without a callback, the confirm button does nothing; otherwise the dialog closes
			// before onConfirm runs.
			case R.id.tv_confirm:
				if (callback != null) {
					dismiss();
					callback.onConfirm();
				}
				break;
		}
	}

	/**
	 * Notified once the user confirms, after the dialog has closed.
	 */
	public interface TreasureInfoCallback {
		void onConfirm();
	}
}

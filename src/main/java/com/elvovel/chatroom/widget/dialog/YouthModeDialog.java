/*
 * Offers to switch to youth mode in a centered dialog whose tip includes the app name. The join
 * button notifies the YouthModeCallback, if one is set, and then closes the dialog; the ok button
 * just closes it. A touch outside won't close the dialog.
 */
package com.elvovel.chatroom.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.chatroom.k8.R;

public class YouthModeDialog extends Dialog implements View.OnClickListener {

	private Context context;

	private YouthModeCallback callback;

	private TextView okView;
	private TextView joinView;
	private ImageView icon;
	private TextView titleView;
	private String content;
	private String url;
	private TextView headerView;
	private int mode;
	private boolean checked = false;

	public YouthModeDialog(Context context) {
		super(context);
		this.context = context;
	}

	public YouthModeDialog(Context context, int themeResId) {
		super(context, themeResId);
		this.context = context;
	}

	public YouthModeDialog(Context context, int themeResId, int mode, YouthModeCallback callback) {
		super(context, themeResId);
		this.context = context;
		this.callback = callback;
		this.mode = mode;
	}

	public YouthModeDialog(Context context, int themeResId, YouthModeCallback callback) {
		super(context, themeResId);
		this.context = context;
		this.callback = callback;
	}

	public YouthModeDialog(Context context, int themeResId, String title) {
		super(context, themeResId);
		this.context = context;
		this.url = title;
	}

	protected YouthModeDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.context = context;
	}

	public YouthModeDialog setContent(String content) {
		this.content = content;
		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_youth_mode_dialog);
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
		okView = (TextView) findViewById(R.id.ok_tv);
		joinView = (TextView) findViewById(R.id.join_younth_mode_tv);
		TextView younthTip = (TextView) findViewById(R.id.tv_tip);
		okView.setOnClickListener(this);
		joinView.setOnClickListener(this);

		// String.format puts the app name into the young_tip template. A template needing more
		// arguments than this single one would throw at this line.
		younthTip.setText(String.format(context.getResources().getString(R.string.young_tip), context.getResources().getString(R.string.app_name)));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			// onJoin runs before dismiss, and the dialog closes even when no callback is set.
			case R.id.join_younth_mode_tv:
				if (callback != null) {
					callback.onJoin();
				}
				dismiss();
				break;
			case R.id.ok_tv:
				dismiss();
				break;
		}
	}

	/**
	 * Receives only the join choice; the ok button reports nothing.
	 */
	public interface YouthModeCallback {
		/**
		 * 进入青少年模式回调
		 */
		void onJoin();
	}
}

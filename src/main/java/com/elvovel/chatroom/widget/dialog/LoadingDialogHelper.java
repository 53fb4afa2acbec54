/*
 * Shows a transparent, wrap-size loading dialog whose image plays a frame animation, and closes it
 * later. One lazily created helper is shared through getInstance. Each call to showLoading builds
 * a new dialog and stores it in the dialog field, so dismiss acts only on the dialog shown most
 * recently.
 */
package com.elvovel.chatroom.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.chatroom.k8.R;

public class LoadingDialogHelper {

	private static LoadingDialogHelper instance = null;
	AlertDialog dialog;
	ImageView loadingImage;

	/**
	 * Creates the shared helper on the first call and returns that same object afterwards; the
	 * context serves only as the lock.
	 */
	public static LoadingDialogHelper getInstance(Context context) {
		if (instance == null) {
			synchronized (context) {
				if (instance == null) {
					instance = new LoadingDialogHelper();
				}
			}
		}
		return instance;
	}

	/**
	 * Returns null and shows nothing when context is null; otherwise returns the dialog that is
	 * already on screen.
	 */
	public AlertDialog showLoading(Context context) {
		if (context == null) {
			return null;
		}
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
		loadingImage = view.findViewById(R.id.base_loading_img);
		AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.TransparentDialog);
		builder.setView(view);
		builder.create();
		dialog = builder.show();
		// A touch outside the window won't close the loading dialog.
		dialog.setCanceledOnTouchOutside(false);
		Window window = dialog.getWindow();
		window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
		//加载动画
		loadingImage.setBackgroundResource(R.drawable.post_loading_anim);
		AnimationDrawable anim = (AnimationDrawable) loadingImage.getBackground();//获取BG对象，需先setBackgroundResource
		anim.start();
		return dialog;
	}

	public void dismiss() {
		// Does nothing if showLoading was never called or the last dialog is already closed.
		if (dialog != null && dialog.isShowing()) {
			Context context = dialog.getContext();
			dialog.dismiss();
		}
	}
}

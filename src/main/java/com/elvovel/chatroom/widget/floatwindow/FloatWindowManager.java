/*
 * Holds a single small floating view, an InsideFloatLayout, as static state and adds it to or
 * removes it from the window manager. showFloatWindow does nothing when the overlay permission is
 * missing on API 24+ or when the view already exists. The layout params are built once, anchored
 * top-left at the right edge and mid height, with a window type chosen by API level and
 * permission. hideFloatWindow removes the view and clears the reference, so isShowing reports
 * whether the view is currently added.
 */
package com.elvovel.chatroom.widget.floatwindow;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

public class FloatWindowManager {

	/**
	 * Non-null exactly while the view is added; the show and hide methods key off it.
	 */
	private static InsideFloatLayout floatView;

	/**
	 * 浮动小窗口对象的布局参数
	 */
	private static LayoutParams layoutParams;


	/**
	 * 用于控制floatview
	 */
	private static WindowManager windowManager;

	/**
	 * 创建一个悬浮窗。初始位置为屏幕的右部中间位置。
	 */
	public static void showFloatWindow(Context context) {
		// On API 24+ without overlay permission the call returns silently and nothing is shown.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !Settings.canDrawOverlays(context)) return;
		WindowManager windowManager = getWindowManager(context);
		int screenWidth = windowManager.getDefaultDisplay().getWidth();
		int screenHeight = windowManager.getDefaultDisplay().getHeight();
		if (floatView == null) {
			floatView = new InsideFloatLayout(context);
			// The params are created once and reused by every later show, so a view that has been
			// moved and hidden comes back with the same params object.
			if (layoutParams == null) {
				layoutParams = new LayoutParams();
				layoutParams.type = LayoutParams.TYPE_PHONE;
				layoutParams.format = PixelFormat.RGBA_8888;
                layoutParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCH_MODAL; // 不获取焦点，窗口外的触摸事件交给后面的窗口

				layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
				layoutParams.width = InsideFloatLayout.smallWidth;
				layoutParams.height = InsideFloatLayout.smallHeight;
				// x is set to the full screen width and y to half the height, placing the window's
				// top-left corner at the right edge, mid screen.
				layoutParams.x = screenWidth;//此处决定窗口的出现位置
				layoutParams.y = screenHeight/2;
				// From API 26 TYPE_APPLICATION_OVERLAY is used, and from 24 to 25 TYPE_PHONE.
				// Below 24, TYPE_PHONE is used when overlay permission is granted and TYPE_TOAST
				// otherwise, with the permission checked through Settings on 23 and PackageManager
				// on older versions.
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
					if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
						layoutParams.type = LayoutParams.TYPE_APPLICATION_OVERLAY;
					}else{
						layoutParams.type = LayoutParams.TYPE_PHONE;
					}
				}else {
					String packageName = context.getPackageName();
					boolean permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
							? Settings.canDrawOverlays(context)
							: PackageManager.PERMISSION_GRANTED ==
							context.getPackageManager().checkPermission("android.permission.SYSTEM_ALERT_WINDOW",
									packageName);
					if (permission) {
						layoutParams.type = LayoutParams.TYPE_PHONE;
					} else {
						layoutParams.type = LayoutParams.TYPE_TOAST;
					}
				}
            }
			floatView.setParams(layoutParams);
			// Uses the static windowManager, which getWindowManager above has already filled.
			windowManager.addView(floatView, layoutParams);
		}

	}

	/**
	 * 将小悬浮窗从屏幕上移除。
	 */
	public static void hideFloatWindow(Context context) {
		if (floatView != null) {
			WindowManager windowManager = getWindowManager(context);
			windowManager.removeView(floatView);
			floatView = null;
		}
	}

	/**
	 * 是否有悬浮窗显示在屏幕上。
	 *
	 * @return 有悬浮窗显示在桌面上返回true，没有的话返回false。
	 */
	public static boolean isShowing() {
		return floatView != null;
	}

	/**
	 * 如果WindowManager还未创建，则创建一个新的WindowManager返回。否则返回当前已创建的WindowManager。
	 *
	 * @return WindowManager的实例，用于控制在屏幕上添加或移除悬浮窗。
	 */
	private static WindowManager getWindowManager(Context context) {
		// Always looks the service up on the application context and caches the first result
		// statically.
		Context ac = context.getApplicationContext();
		if (windowManager == null) {
			windowManager = (WindowManager) ac.getSystemService(Context.WINDOW_SERVICE);
		}
		return windowManager;
	}

}

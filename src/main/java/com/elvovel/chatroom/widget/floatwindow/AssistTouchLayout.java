/*
 * Implements a draggable small floating window that lives in a system window. Touches move it
 * through WindowManager, and a near-motionless tap opens the larger floating window and removes
 * this one. A layout-change listener re-places the window when the screen switches between
 * portrait and landscape. The owner must pass in the window's layout params with setParams before
 * the view is laid out or touched, because both the touch path and the listener write into them
 * and push them back with updateViewLayout. Screen size, navigation bar height and the status bar
 * height are read once at construction and bound every clamp. The current orientation decides
 * which of the stored width or height counts as the horizontal side.
 */
package com.elvovel.chatroom.widget.floatwindow;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chatroom.k8.R;
import com.netease.nim.uikit.GlideApp;
import com.elvovel.chatroom.MyApplication;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 小悬浮窗View的实现。
 */
public class AssistTouchLayout extends LinearLayout {

    /**
     * 记录小悬浮窗的宽度
     */
    public static int smallWidth;

    /**
     * 记录小悬浮窗的高度
     */
    public static int smallHeight;

    /**
     * 记录系统状态栏的高度
     */
    private static int cachedStatusBarHeight;

    /**
     * 用于更新小悬浮窗的位置
     */
    private WindowManager windowManager;

    /**
     * 悬浮窗可见的布局
     */
    private WindowManager.LayoutParams layoutParams;

    /**
     * 悬浮窗小图标
     */
    private ImageView iconView;
    /**
     * 记录当前手指位置在屏幕上的横坐标值
     */
    private float downRawX;

    /**
     * 记录当前手指位置在屏幕上的纵坐标值
     */
    private float downRawY;


    /**
     * 记录手指按下时在屏幕的横坐标的值
     */
    private float pressRawX;

    /**
     * 记录手指按下时在屏幕的纵坐标的值
     */
    private float pressRawY;

    /**
     * 记录手指按下时在小悬浮窗的View上的横坐标的值
     */
    private float touchOffsetX;

    /**
     * 记录手指按下时在小悬浮窗的View上的纵坐标的值
     */
    private float touchOffsetY;

    /**
     * 屏幕宽度
     */
    private int screenWidth;

    /**
     * 屏幕高度
     */
    private int screenHeight;

    private Context context;

    private boolean dragging=false;

    private WindowManager.LayoutParams bigLayoutParams;


    /**
     * landscapeSnapped is true once the window has been placed for landscape; the listener flips
     * it on each orientation change, so the default placement runs once per switch. rotatedSnapped
     * records that the rotation-90 right-edge move has already run.
     */
    private boolean landscapeSnapped=false,rotatedSnapped=false;

    public  int offsetY,offsetX;

    private String tag="AssistTouchViewLayout";

    /**
     * navBarHeight stays 0 when no navigation bar is detected, so the rotation-90 clamps then use
     * the full side length.
     */
    private int navBarHeight,statusBar;

    /**
     * Read from the application's resources when the view is created; the layout listener and
     * snapToEdge both branch on its orientation.
     */
    Configuration configuration=MyApplication.appContext.getResources().getConfiguration();
    /**
     * 悬浮窗小图标的构造函数，需要传入上下文。
     *
     * @param context
     */
    public AssistTouchLayout(Context context,int orientation) {
        super(context);
        this.context=context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater.from(context).inflate(R.layout.float_window_assist, this);
        View view = findViewById(R.id.small_window_layout);
        // These are static, so the most recently constructed instance sets the size every caller
        // sees. They come from the inflated layout params, not from a measured size.
        smallWidth = view.getLayoutParams().width;
        smallHeight = view.getLayoutParams().height;
        iconView = (ImageView) view.findViewById(R.id.iv_pic);
        String url= MyApplication.getSkinUrl();
        // The skin image is loaded only for a non-null, non-empty URL, and any exception from the
        // load is swallowed so construction still completes.
        if (url!=null&&!url.equals("")) {
            try {
                GlideApp.with(context.getApplicationContext()).load(url).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.bg_tran).into(iconView);
            }catch (Exception e){

            }
        }
        screenWidth=MyApplication.getScreenWidth(context);
        screenHeight=MyApplication.getScreenHeight(context);
        if (hasNavigationBar(context)){
            navBarHeight=getNavigationBarHeight(context);
        }
        statusBar=getStatusBarHeight();
        // Starting in landscape sets both flags, so the first layout pass does not move the
        // window. Starting in portrait leaves rotatedSnapped at its default of false.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE){
            landscapeSnapped=true;
            rotatedSnapped=true;
        }else{
            landscapeSnapped=false;
        }
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (configuration.orientation==Configuration.ORIENTATION_LANDSCAPE){

                    // At rotation 90 the window is pushed once against the right edge. For
                    // example, a 2340x1080 screen with touch offset 40 and nav bar 130 gives x =
                    // 2340 - 40 - 130 = 2170.
                    if (getDisplayRotation()==90){
                        if (!rotatedSnapped){
                            rotatedSnapped=true;
                            if (screenWidth>screenHeight){
                                layoutParams.x=screenWidth-(int)touchOffsetX-navBarHeight;
                            }else{
                                layoutParams.x=screenHeight-(int)touchOffsetX-navBarHeight;
                            }

                            windowManager.updateViewLayout(AssistTouchLayout.this, layoutParams);
                        }
                    }else if (getDisplayRotation()==270){
                        // Turning to 270 only clears the flag, so the next turn to 90 moves the
                        // window again.
                        if (rotatedSnapped){
                            rotatedSnapped=false;
                        }

                    }

                    // On the first layout in landscape after portrait, the window is parked 200 px
                    // in from the far end of the longer side and halfway along the shorter side.
                    if (!landscapeSnapped){
                        landscapeSnapped=true;
                        if (screenWidth>screenHeight){
                            layoutParams.x=screenWidth-200;
                            layoutParams.y=screenHeight/2;
                            windowManager.updateViewLayout(AssistTouchLayout.this, layoutParams);
                        }else{
                            layoutParams.x=screenHeight-200;
                            layoutParams.y=screenWidth/2;
                            windowManager.updateViewLayout(AssistTouchLayout.this, layoutParams);
                        }
                    }
                }else{
                    // Back in portrait after landscape, the same placement uses the shorter side
                    // for x and the longer side for y; for example, 1080x2340 gives x = 880 and y
                    // = 1170.
                    if (landscapeSnapped){
                        landscapeSnapped=false;
                        if (screenWidth>screenHeight){
                            layoutParams.x=screenHeight-200;
                            layoutParams.y=screenWidth/2;
                            windowManager.updateViewLayout(AssistTouchLayout.this, layoutParams);
                        }else{
                            layoutParams.x=screenWidth-200;
                            layoutParams.y=screenHeight/2;
                            windowManager.updateViewLayout(AssistTouchLayout.this, layoutParams);
                        }
                    }

                }

            }
        });
    }

    /**
     * Converts the display's Surface rotation constant into degrees; an unrecognised value is
     * logged and reported as 0.
     */
    public int getDisplayRotation() {
       Display  mDisplay=windowManager.getDefaultDisplay();
        int rotation=mDisplay.getRotation();
        int degrees=0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees=0;
                Log.d(tag,"Rotation_0");
                break;
            case Surface.ROTATION_90:
                degrees=90;
                Log.d(tag,"ROTATION_90");
                break;
            case Surface.ROTATION_180:
                degrees=180;
                Log.d(tag,"ROTATION_180");
                break;
            case Surface.ROTATION_270:
                degrees=270;
                Log.d(tag,"ROTATION_270");
                break;
            default:
                Log.d(tag,"Default Rotation!");
                break;
        }
        return degrees ;
    }



    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 手指按下时记录必要数据,纵坐标的值都需要减去状态栏高度
                touchOffsetX = event.getX();
                touchOffsetY = event.getY();
                // pressRawX/Y stay fixed for the whole gesture while downRawX/Y follow the finger,
                // and the UP test compares the two.
                pressRawX = event.getRawX();
                pressRawY = event.getRawY() - getStatusBarHeight();
                downRawX = event.getRawX();
                downRawY = event.getRawY() - getStatusBarHeight();
                break;
            case MotionEvent.ACTION_MOVE:

                downRawX = event.getRawX();
                downRawY = event.getRawY() - getStatusBarHeight();
                    snapToEdge();
                break;
            case MotionEvent.ACTION_UP:
                //手指离开时，如果相对按下时没发生移动，视为点击，打开大悬浮窗
                if (Math.abs(pressRawX-downRawX)<10&& Math.abs(pressRawY-downRawY)<10){
                    openFloatDetail();
                }
                break;
            default:
                break;
        }
        // Returning true for every action keeps this view the target of the whole gesture, so MOVE
        // and UP keep arriving after DOWN.
        return true;
    }

    public void setParams(WindowManager.LayoutParams params) {
        layoutParams = params;
    }

    public void setBigParams(WindowManager.LayoutParams p) {
        this.bigLayoutParams = p;
    }

    /**
     * 更新小悬浮窗在屏幕中的位置。
     */
    private void snapToEdge() {
        // The window's top-left is the finger position minus the point touched inside the view, so
        // the view does not jump under the finger.
        layoutParams.x = (int) (downRawX - touchOffsetX);
        layoutParams.y = (int) (downRawY - touchOffsetY);
        // Half the view width is the horizontal margin: x is clamped to [-width, side - width],
        // letting half the window slide off either edge. For example, a 120 px view on a 1080 px
        // side gives a range of -60 to 1020.
        int width=getWidth()/2;
        int height=getHeight();
        if (configuration.orientation==Configuration.ORIENTATION_LANDSCAPE){
            // In landscape, y is recomputed from the raw position with the status bar height added
            // back, so that height is not subtracted here.
            layoutParams.y = (int) (downRawY + getStatusBarHeight()- touchOffsetY);

            // The larger of the stored width and height is treated as the horizontal side in
            // landscape.
            if (screenWidth>screenHeight){
                if (getDisplayRotation()==90){
                    // At rotation 90 the right limit also subtracts navBarHeight; at 270 it does
                    // not, and at 0 or 180 x is left unclamped.
                    if (layoutParams.x>=screenWidth-width-navBarHeight) {
                        layoutParams.x=screenWidth-width-navBarHeight ;
                    }else if (layoutParams.x<=-width){
                        layoutParams.x=-width;
                    }
                } else if (getDisplayRotation()==270){
                    if (layoutParams.x>=screenWidth-width) {
                        layoutParams.x=screenWidth-width ;
                    }else if (layoutParams.x<=-width){
                        layoutParams.x=-width;
                    }
                }

                // y is kept between 0 and the shorter side minus the full view height.
                if (layoutParams.y>screenHeight-height) {
                    layoutParams.y=screenHeight-height ;
                }else if (layoutParams.y<0){
                    layoutParams.y=0;
                }
            }else {
                if (getDisplayRotation()==90){
                    if (layoutParams.x>=screenHeight-width-navBarHeight) {
                        layoutParams.x=screenHeight-width-navBarHeight ;
                    }else if (layoutParams.x<=-width){
                        layoutParams.x=-width;
                    }
                } else if (getDisplayRotation()==270){
                    if (layoutParams.x>=screenHeight-width) {
                        layoutParams.x=screenHeight-width ;
                    }else if (layoutParams.x<=-width){
                        layoutParams.x=-width;
                    }
                }

                if (layoutParams.y>screenWidth-height) {
                    layoutParams.y=screenWidth-height ;
                }else if (layoutParams.y<0){
                    layoutParams.y=0;
                }
            }


        } else {
            // In portrait, the shorter stored side bounds x and the longer one bounds y.
            if (screenWidth>screenHeight){
                if (layoutParams.x>=screenHeight-width) {
                    layoutParams.x=screenHeight-width ;
                }else if (layoutParams.x<=-width){
                    layoutParams.x=-width;
                }
                if (layoutParams.y>screenWidth-getHeight()) {
                    layoutParams.y=screenWidth-getHeight() ;
                }else if (layoutParams.y<0){
                    layoutParams.y=0;
                }


            }else {
                if (layoutParams.x>=screenWidth-width) {
                    layoutParams.x=screenWidth-width ;
                }else if (layoutParams.x<=-width){
                    layoutParams.x=-width;
                }
                if (layoutParams.y>screenHeight-getHeight()) {
                    layoutParams.y=screenHeight-getHeight() ;
                }else if (layoutParams.y<0){
                    layoutParams.y=0;
                }
            }
        }

        // Pushes the clamped params to the window manager; this needs setParams to have been
        // called first.
        windowManager.updateViewLayout(this, layoutParams);
    }

    /**
     * check if view scrolled to top
     * @param view
     * @return
     */
    public static boolean isViewAtTop(View view) {
        // A local visible rect whose top is 0 means the view's top edge is not clipped.
        Rect rect = new Rect();
        view.getLocalVisibleRect(rect);
        return rect.top == 0;
    }



    /**
     * Returns the framework navigation_bar_height dimension in pixels, or 0 when no bar is
     * detected or the resource is not found.
     */
    public static int getNavigationBarHeight(Context context) {
        int result = 0;
        if (hasNavigationBar(context)) {
            Resources res = context.getResources();
            int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = res.getDimensionPixelSize(resourceId);
            }
        }
        return result;
    }



    /**
     * A null context falls back to the application context. The framework config_showNavigationBar
     * flag decides the result unless the qemu.hw.mainkeys property overrides it: "1" means no bar,
     * "0" forces a bar, and any other value leaves the flag as it is. If that resource is absent,
     * a bar is assumed when the device has no permanent menu key.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static boolean hasNavigationBar(Context context) {
        if (context==null){
            context=MyApplication.appContext;
        }
        Resources res = context.getResources();
        int resourceId = 0;
        if (res != null) {
            resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
        }
        if (resourceId != 0) {
            boolean hasNav = res.getBoolean(resourceId);
            // check override flag
            String sNavBarOverride = getNavBarOverride();
            if ("1".equals(sNavBarOverride)) {
                hasNav = false;
            } else if ("0".equals(sNavBarOverride)) {
                hasNav = true;
            }
            return hasNav;
        } else { // fallback
            return !ViewConfiguration.get(context).hasPermanentMenuKey();
        }
    }

    /**
     * Reads the property through reflection on SystemProperties.get, only on KitKat and later. Any
     * failure returns null, which leaves the framework flag unchanged.
     */
    private static String getNavBarOverride() {
        String sNavBarOverride = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                Class c = Class.forName("android.os.SystemProperties");
                Method m = c.getDeclaredMethod("get", String.class);
                m.setAccessible(true);
                sNavBarOverride = (String) m.invoke(null, "qemu.hw.mainkeys");
            } catch (Throwable e) {
            }
        }
        return sNavBarOverride;
    }

    /**
     * 打开大悬浮窗，同时关闭小悬浮窗。
     */
    private void openFloatDetail() {
        // Records an analytics event, then shows the big window before removing this small one,
        // both through the application context.
        MobclickAgent.onEvent(MyApplication.appContext, "henpi_float","悬浮窗-点击展开");
        FloatWindowHelper.getInstance().showBigWindow(MyApplication.appContext);
        FloatWindowHelper.getInstance().removeSmallWindow(MyApplication.appContext);
    }

    /**
     * 用于获取状态栏的高度。
     *
     * @return 返回状态栏高度的像素值。
     */
    private int getStatusBarHeight() {
        // The cache is static and 0 means not yet loaded, so a failed lookup repeats the
        // reflection on every call. The id is read from the internal R.dimen field and converted
        // to pixels with this view's resources.
        if (cachedStatusBarHeight == 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object o = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = (Integer) field.get(o);
                cachedStatusBarHeight = getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cachedStatusBarHeight;
    }

}

/*
 * Base activity that builds a uniform header and runs subclass hooks in a fixed order. onCreate
 * sets the layout and lets setupHeaderViews find or create the header, back icon and title. It
 * then hands the activity to LoadingLayout.wrap and binds ButterKnife views. Only after that does
 * it call initData, then every title hook with the three header views, then the remaining init
 * hooks. Subclasses can therefore rely on the header views and bound fields being ready in every
 * hook. The class also offers EventBus registration that tolerates repeated calls, toast helpers
 * and view unbinding in onDestroy.
 */
package com.elvovel.chatroom.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.util.ToastUtils;
import com.elvovel.chatroom.widget.LoadingLayout;

/**
 * Activity with a header bar (back icon, centred title, right icon). The layout's own header
 * (rl_header_50 with header_back and header_tv_text) is used when it has one; otherwise one is
 * put above the content. Subclasses fill the header in their title hook and set up the page in
 * their init hook.
 */
public abstract class BaseActivity2 extends BaseActivity {

    /**
     * Created after setupHeaderViews, so any header added above the content already exists when
     * LoadingLayout.wrap runs.
     */
    protected LoadingLayout loadingLayout;
    /**
     * This activity, under the names the subclasses use.
     */
    protected Context activityContext;
    /**
     * Like the other three contexts, this is set to the activity itself in onCreate, not to the
     * Application.
     */
    protected Context appContext;
    protected Context mContext;
    protected Context baseContext;
    /**
     * The Application cast to MyApplication in onCreate; any other Application class would fail
     * that cast.
     */
    public MyApplication app;
    /**
     * Binding made in onCreate and released in onDestroy, kept apart from viewsUnbinder, which
     * only bindViews and unbindViews manage.
     */
    Unbinder unbinder;
    private Unbinder viewsUnbinder;

    /**
     * Never null once onCreate has set up the header: each view is taken from the layout or
     * created, so every hook receives three non-null views.
     */
    protected TextView headerTitleTv;
    protected ImageView headerBackIv;
    protected ImageView headerRightIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityContext = this;
        appContext = this;
        mContext = this;
        baseContext = this;
        app = (MyApplication) getApplication();
        // The content must be set first, because setupHeaderViews searches it for the header ids
        // and addHeaderBar may move it.
        setContentView(getLayoutId());
        setupHeaderViews();
        loadingLayout = LoadingLayout.wrap(this);
        // Binding after the header is built lets ButterKnife fields bound to the header ids find
        // views that setupHeaderViews attached.
        unbinder = ButterKnife.bind(this);

        // Each subclass overrides one of the title hooks and one of the init hooks; a title hook
        // may show what initData read (PersonStoreActivity's title), so initData comes first.
        initData();
        initTitle(headerTitleTv, headerBackIv, headerRightIv);
        initTitleBar(headerTitleTv, headerBackIv, headerRightIv);
        initHeader(headerTitleTv, headerBackIv, headerRightIv);
        setupTitle(headerTitleTv, headerBackIv, headerRightIv);
        setupTitleBar(headerTitleTv, headerBackIv, headerRightIv);
        setupHeader(headerTitleTv, headerBackIv, headerRightIv);
        setTitle(headerTitleTv, headerBackIv, headerRightIv);
        setTitleText(headerTitleTv, headerBackIv, headerRightIv);
        setHeaderTitle(headerTitleTv, headerBackIv, headerRightIv);
        setHeaderText(headerTitleTv, headerBackIv, headerRightIv);
        clearMessage(headerTitleTv, headerBackIv, headerRightIv);

        initView();
        initViews();
        init();
    }

    private void setupHeaderViews() {
        // The layout's own header is looked up by id first; a layout that has one never gets an
        // added bar, even if it lacks the back icon or the title.
        ViewGroup header = findViewById(R.id.rl_header_50);
        headerTitleTv = findViewById(R.id.header_tv_text);
        headerBackIv = findViewById(R.id.header_back);
        // When the title bar is disabled, or addHeaderBar finds no content, header stays null: the
        // views below are still created but never attached.
        if (header == null && isTitleBarEnabled()) {
            header = addHeaderBar();
        }
        // Icon widths are in dp, so 48dp becomes 48 * density pixels, for example 144px at density
        // 3.0.
        float density = getResources().getDisplayMetrics().density;
        if (headerBackIv == null) {
            headerBackIv = new ImageView(this);
            headerBackIv.setId(R.id.header_back);
            headerBackIv.setImageResource(R.drawable.icon_back_black);
            headerBackIv.setScaleType(ImageView.ScaleType.CENTER);
            addToHeader(header, headerBackIv, (int) (48 * density), RelativeLayout.ALIGN_PARENT_LEFT);
        }
        if (headerTitleTv == null) {
            headerTitleTv = new TextView(this);
            headerTitleTv.setId(R.id.header_tv_text);
            headerTitleTv.setTextColor(Color.parseColor("#333333"));
            headerTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            headerTitleTv.setGravity(Gravity.CENTER);
            headerTitleTv.setSingleLine();
            addToHeader(header, headerTitleTv, ViewGroup.LayoutParams.WRAP_CONTENT, RelativeLayout.CENTER_IN_PARENT);
        }
        // The right icon is always created anew, even when the layout has its own header, and
        // stays GONE until a subclass shows it.
        headerRightIv = new ImageView(this);
        headerRightIv.setScaleType(ImageView.ScaleType.CENTER);
        headerRightIv.setVisibility(View.GONE);
        addToHeader(header, headerRightIv, (int) (48 * density), RelativeLayout.ALIGN_PARENT_RIGHT);
        // The back icon calls onBackPressed, so a subclass that overrides onBackPressed also
        // changes what the header's back icon does.
        headerBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Puts a 50dp header above the layout's content and returns it.
     */
    private ViewGroup addHeaderBar() {
        // android.R.id.content is the frame that receives the view from setContentView; its first
        // child is the page layout.
        ViewGroup contentParent = findViewById(android.R.id.content);
        View content = contentParent.getChildAt(0);
        if (content == null) {
            return null;
        }
        float density = getResources().getDisplayMetrics().density;
        // The page must be detached before it is added to the new LinearLayout, because a view can
        // have only one parent.
        contentParent.removeView(content);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout header = new RelativeLayout(this);
        header.setId(R.id.rl_header_50);
        header.setBackgroundColor(Color.WHITE);
        int statusBarHeight = 0;
        // The system status_bar_height dimension is looked up by name; if it is absent, 0 is used
        // and no top padding is applied.
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resId);
        }
        header.setPadding(0, statusBarHeight, 0, 0);
        // The height adds the status bar height, which the top padding takes back, so the 50dp bar
        // sits below the status bar: at density 2 with a 48px status bar the header is 100 + 48 =
        // 148px tall.
        root.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (50 * density) + statusBarHeight));
        // Height 0 with weight 1 gives the page all the height left under the header.
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        contentParent.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return header;
    }

    private void addToHeader(ViewGroup header, View view, int width, int rule) {
        if (header == null) {
            return;
        }
        // Placement rules such as CENTER_IN_PARENT work only in a RelativeLayout; a layout header
        // of another type receives the view with plain params and no placement.
        if (header instanceof RelativeLayout) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.addRule(rule);
            header.addView(view, lp);
        } else {
            header.addView(view, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public boolean isEventBusRegistered(Object object) {
        return org.greenrobot.eventbus.EventBus.getDefault().isRegistered(object);
    }

    /**
     * The check makes repeated calls harmless, since EventBus throws when the same subscriber is
     * registered twice.
     */
    public void registerEventBus(Object object) {
        if (!isEventBusRegistered(object)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(object);
        }
    }

    public void unregisterEventBus(Object object) {
        if (isEventBusRegistered(object)) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(object);
        }
    }

    /**
     * Binds the views of target; a second binding after the one made in onCreate is allowed.
     */
    protected void bindViews(Activity target) {
        // Each call replaces viewsUnbinder, so unbindViews releases only the latest binding made
        // here.
        viewsUnbinder = ButterKnife.bind(target);
    }

    protected void unbindViews(Activity target) {
        // Releases only the binding made by bindViews; the binding from onCreate stays until
        // onDestroy.
        if (viewsUnbinder != null) {
            viewsUnbinder.unbind();
            viewsUnbinder = null;
        }
    }

    public void showLoading() {
        showLoadingDialog();
    }

    public void hideLoading() {
        dismissLoadingDialog();
    }

    public void showMessage(String text) {
        ToastUtils.showMessage(this, text);
    }

    public void showSuccessToast(String text) {
        ToastUtils.showMessage(this, text);
    }

    public void showError(String text) {
        // showError and showErrorMessage use the status-style toast, while showMessage and
        // showSuccessToast use the plain one.
        ToastUtils.showStatusMessage(this, text);
    }

    public void showErrorMessage(String text) {
        ToastUtils.showStatusMessage(this, text);
    }

    public String getStringById(int resId) {
        return getResources().getString(resId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
            // Cleared after unbinding so that a second pass through this code does nothing.
            unbinder = null;
        }
    }

    /**
     * The page layout; subclasses give it here or in getContentViewId.
     */
    protected int getLayoutId() {
        return getContentViewId();
    }

    /**
     * Subclasses override either this method or getLayoutId; the default value of 0 names no
     * layout resource.
     */
    protected int getContentViewId() {
        return 0;
    }

    /**
     * false: no header is added when the layout has none.
     */
    protected boolean isTitleBarEnabled() {
        return true;
    }

    // Title hooks: (title text, back icon, right icon), called once after the content is set.

    protected void initTitle(TextView title, ImageView left, ImageView right) {
    }

    protected void initTitleBar(TextView title, ImageView left, ImageView right) {
    }

    protected void initHeader(TextView title, ImageView left, ImageView right) {
    }

    protected void setupTitle(TextView title, ImageView left, ImageView right) {
    }

    protected void setupTitleBar(TextView title, ImageView left, ImageView right) {
    }

    protected void setupHeader(TextView title, ImageView left, ImageView right) {
    }

    protected void setTitle(TextView title, ImageView left, ImageView right) {
    }

    protected void setTitleText(TextView title, ImageView left, ImageView right) {
    }

    protected void setHeaderTitle(TextView title, ImageView left, ImageView right) {
    }

    protected void setHeaderText(TextView title, ImageView left, ImageView right) {
    }

    protected void clearMessage(TextView title, ImageView left, ImageView right) {
    }

    // Init hooks, called after the title hooks.

    protected void initData() {
    }

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void init() {
    }
}

/*
 * Fragment base built on LazyFragment: it stores the host activity from onAttach, marks itself
 * created in onCreate, and forwards the lazy-load hook to onLazyLoad for subclasses.
 * setUserVisibleHint reports page start and page end to the analytics SDK under the name from
 * PageNameUtils, but only after onCreate has run. The toast, error and loading-dialog helpers all
 * use the stored activity, so they are meant to be called while the fragment is attached.
 */
package com.elvovel.chatroom.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvovel.chatroom.util.PageNameUtils;
import com.elvovel.chatroom.util.ToastUtils;
import com.elvovel.chatroom.widget.dialog.LoadingDialogHelper;
import com.umeng.analytics.MobclickAgent;

/**
 * Fragment
 */
public abstract class BaseFragment extends LazyFragment {
    private LoadingDialogHelper loadingDialog;
    /**
     * 上一下文
     */
    public Activity activity;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The context is cast to Activity, so attaching to a context that is not an activity
        // throws ClassCastException.
        this.activity = (Activity) activity;
    }

    /**
     * 判断当前Fragment是否已经创建
     */
    private boolean isCreated = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here so that visibility hints arriving after creation produce analytics page events.
        this.isCreated = true;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
    }

    @Override
    protected void lazyLoad() {
        // The LazyFragment hook is forwarded to onLazyLoad, which does nothing unless a subclass
        // overrides it.
        onLazyLoad();
    }

    protected void onLazyLoad() {
    }

    /**
     * 弹出Toast
     *
     * @param text
     */
    public void showToast(String text) {
        ToastUtils.showMessage(activity, text);
    }

    /**
     * 弹出错误信息Toast
     *
     * @param text
     */
    public void showError(String text) {
        showErrorToast(text);
    }

    public void showErrorToast(String text) {
        ToastUtils.showStatusMessage(activity, text);
    }

    /**
     * 进入Fragment
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //todo 需要测试状态
        if (!isCreated) {
            // Hints delivered before onCreate are ignored, so no page event is sent for a fragment
            // that has not been created.
            return;
        }
        if (isVisibleToUser) {
            MobclickAgent.onPageStart(PageNameUtils.getPageName(this));
        } else {
            MobclickAgent.onPageEnd(PageNameUtils.getPageName(this));
        }
    }

    public void onPageShow() {

    }

    public void onPageHide() {

    }

    public void showLoadingDialog() {
        // The helper is fetched again on each call and kept, so dismissLoadingDialog can close it;
        // a dismiss before any show does nothing.
        loadingDialog = LoadingDialogHelper.getInstance(activity);
        loadingDialog.showLoading(activity);
    }

    public void showLoadingDialogWithText(String message) {
        loadingDialog = LoadingDialogHelper.getInstance(activity);
        loadingDialog.showLoading(activity);
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public String getStringById(int layoutId) {
        // Uses the attached activity's resources, so a call before onAttach throws
        // NullPointerException.
        return activity.getResources().getString(layoutId);
    }
}

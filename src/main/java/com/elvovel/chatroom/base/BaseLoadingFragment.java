/*
 * Base for fragments that inflate their layout once, keep it across view re-creation, and wrap it
 * in a LoadingLayout with loading and network-error screens. The first onCreateView builds the
 * root view, the ButterKnife bindings, the wrapper and a WeakHandler. Later calls detach the
 * cached view from its old parent and return it. onViewCreated runs initData only once per
 * instance through hasLoaded, and onDestroy drops the cached view and clears pending handler
 * messages. It also offers EventBus helpers, a reusable progress dialog and a string lookup with a
 * fallback context.
 */
package com.elvovel.chatroom.base;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.widget.LoadingLayout;

import java.lang.ref.WeakReference;

/**
 * BaseLoadingFragment
 */
public abstract class BaseLoadingFragment extends BaseFragment {
    /**
     * 判断是否已经加在过数据
     */
    public boolean hasLoaded = false;
    private Dialog progressDialog;

    private boolean isCreated = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.isCreated = true;
    }

    /**
     * RootView
     */
    private View rootView;
    /**
     * LoadingLayout
     */
    protected LoadingLayout loadingLayout;
    /**
     * 上一下文
     */
    protected Activity activity2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A cached root means an earlier onCreateView already built the view, so it is reused
        // instead of inflated again.
        if (rootView == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            rootView = inflater.inflate(getLayoutId(), container, false);
            ButterKnife.bind(this, rootView);
            // getRootView returns the field just assigned, so the wrapper covers the freshly
            // inflated layout.
            loadingLayout = LoadingLayout.wrap(getRootView());
            loadingLayout.setLoadingResource(R.layout.base_loading);
            loadingLayout.setRetryResource(R.layout.page_net_error);
            handler = new WeakHandler(this);
        } else {
            // A cached view still attached to its previous parent must be removed first, or adding
            // it to the new container throws IllegalStateException.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        //懒加载，加在数据的时候只加在一次
        if (!hasLoaded) {
            // hasLoaded outlives view re-creation, so coming back to this fragment reuses the
            // earlier data instead of requesting it again.
            hasLoaded = true;
            //请求接口数据
            initData();
        }
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 获取RootView
     *
     * @return
     */
    public View getRootView() {
        return rootView;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        this.activity2 = (Activity) activity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The cached view is dropped so it is not held after destruction. Pending messages are
        // removed so none reach onHandleMessage afterwards.
        rootView = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }


    /**
     * 提供给子类的请求数据接口
     */
    protected abstract void initData();

    /**
     * 提供给子类的布局文件
     */
    protected abstract int getLayoutId();

    public boolean isEventBusRegistered(Object object) {
        return org.greenrobot.eventbus.EventBus.getDefault().isRegistered(object);
    }

    public void registerEventBus(Object object) {
        // Checking first keeps EventBus from throwing when the same subscriber is registered
        // twice.
        if (!isEventBusRegistered(object)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(object);
        }
    }

    public void unregisterEventBus(Object object) {
        if (isEventBusRegistered(object)) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(object);
        }
    }

    @Override
    public String getStringById(int layoutId) {
        if (activity2 == null) {
            activity2 =  (Activity) MyApplication.appContext;
        }
        return activity2.getResources().getString(layoutId);
    }

    /**
     * Holds the fragment only weakly, so queued messages do not keep a destroyed fragment in
     * memory; messages handled after it is collected are dropped.
     */
    public static class WeakHandler extends Handler {
        private WeakReference<BaseLoadingFragment> fragmentRef;

        public WeakHandler(BaseLoadingFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            final BaseLoadingFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.onHandleMessage(msg);
            }
        }
    }

    protected WeakHandler handler;

    /**
     * Receives messages sent through handler; the default ignores them, and subclasses override
     * it.
     */
    protected void onHandleMessage(Message msg) {
    }

    protected void showProgressDialog() {
        if (activity2 == null) {
            activity2 = (Activity) MyApplication.appContext;
        }
        // Created once with ProgressDialog.show; later calls show the same instance again.
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(activity2, "", "正在进入房间...");
        } else {
            progressDialog.show();
        }
    }

    protected void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

}

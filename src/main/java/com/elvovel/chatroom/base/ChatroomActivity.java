/*
 * Base for chat-room screens built on BaseActivity. onCreate sets the subclass layout, wraps it in
 * a LoadingLayout and registers this activity on EventBus. It then binds ButterKnife views and
 * runs initData before looking up the global gift and notice containers. Gift broadcasts from
 * EventBus become GiftModel entries passed to a GiftManager created on first use, and a logout
 * event finishes the screen. It also wraps runtime permission requests behind one callback and
 * undoes the EventBus registration and view binding in onDestroy.
 */
package com.elvovel.chatroom.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.chatroom.event.GiftEventWrapper;
import com.elvovel.chatroom.chatroom.gift.GiftManager;
import com.elvovel.chatroom.entity.GiftModel;
import com.elvovel.chatroom.entity.chatroom.GiftEventBean;
import com.elvovel.chatroom.entity.event.LoginOutSuccessEvent;
import com.elvovel.chatroom.callback.ListResultListener;
import com.elvovel.chatroom.util.ToastUtils;
import com.elvovel.chatroom.widget.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *聊天室基类
 *
 *
 */
public abstract class ChatroomActivity extends BaseActivity {
    /**
     * 加载页面
     */
    protected LoadingLayout loadingLayout;
    /**
     * Activity上下文
     */
    protected Context activityContext;

    /**
     * 解绑Buterknife
     */
    Unbinder unbinder;

    public MyApplication app;
    public FrameLayout globalGiftLayout;
    public FrameLayout globalGiftNotice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before ButterKnife.bind and the lookups in initGlobalViews, which both
        // search the content view.
        setContentView(getLayoutId());
        /**
         * 加载loadingLayout
         */
        loadingLayout = LoadingLayout.wrap(this);

        app = (MyApplication) getApplication();
        activityContext = this;
        // Registered before initData runs, so events posted while data loads already reach this
        // activity's subscribers.
        registerEventBus(this);
        /**
         * 绑定Butterkinfe
         * 给activity加用的
         */
        unbinder = ButterKnife.bind(this);
        initPage();
    }

    private void initPage() {
        // initData runs before initGlobalViews, so globalGiftLayout and globalGiftNotice are still
        // null inside initData.
        initData();
        initGlobalViews();
    }

    public boolean isEventBusRegistered(Object object) {
        return org.greenrobot.eventbus.EventBus.getDefault().isRegistered(object);
    }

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

    @Override
    public void showToast(String text) {
        ToastUtils.showMessage(this, text);
    }

    @Override
    public void showErrorToast(String text) {
        ToastUtils.showStatusMessage(this, text);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
        // unbinder is set in onCreate; views are unbound only after EventBus has stopped
        // delivering to this activity.
        unbinder.unbind();
    }

    /**
     * Callback for the latest requestPermissionsIfNeeded call; a second request before the result
     * arrives replaces it.
     */
    public ListResultListener permissionCallback;
    /**
     * Only permissions not yet granted are requested, with request code 1, and if all are granted
     * onEmpty is called at once with no prompt. Example: asking for camera and microphone with
     * camera already granted requests only microphone.
     */
    public void requestPermissionsIfNeeded(String[] permissions, ListResultListener listener) {
        permissionCallback = listener;
        List<String> requestPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions.add(permission);
            }
        }
        if (!requestPermissions.isEmpty()) {
            ActivityCompat.requestPermissions(this, requestPermissions.toArray(new String[requestPermissions.size()]), 1);
        } else {
            listener.onEmpty();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes are ignored, and so is an empty result, which the platform delivers
        // when the request is interrupted.
        if (requestCode == 1 && grantResults.length > 0 && permissionCallback != null) {
            List<String> deniedList  = new ArrayList<>();
            for (int i = 0; i < grantResults.length; i++) {
                int grantResult = grantResults[i];
                String permission = permissions[i];
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    deniedList.add(permission);
                }
            }
            // onEmpty means every requested permission was granted; otherwise onResult receives
            // only the denied names.
            if (deniedList.isEmpty()) {
                permissionCallback.onEmpty();
            } else {
                permissionCallback.onResult(deniedList);
            }
        }
    }

    public String getStringById(int layoutId) {
        return getResources().getString(layoutId);
    }

    /**
     * 提供给子类使用的初始化布局文件方法
     */
    protected abstract int getLayoutId();

    /**
     * 提供给子类使用的方法进行数据请求
     */
    protected abstract void initData();

    /**
     * 是否启动标题栏
     * true :启用
     * false :禁用
     */
    protected boolean isTitleBarEnabled() {
        return true;
    }

    /**
     * 礼物管理器
     *
     * @return
     */
    public GiftManager getGiftManager() {
        // Built on first use with this activity and its fragment manager. It receives whatever
        // initGlobalViews found, which is null for an id missing from the layout.
        if (giftManager == null) {
            giftManager = new GiftManager(this, getSupportFragmentManager());
            giftManager.initGlobalGiftView(globalGiftLayout);
            giftManager.initGlobalNoticeView(globalGiftNotice);
        }
        return giftManager;
    }

    private GiftManager giftManager;

    private void initGlobalViews() {
        // Both ids must be in the subclass layout for broadcasts to show; when an id is missing
        // its field stays null and giftBroadCastEvent skips that kind of display.
        globalGiftLayout = findViewById(R.id.global_gift_layout);
        globalGiftNotice = findViewById(R.id.global_gift_notice);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void giftBroadCastEvent(GiftEventWrapper event) {
        GiftEventBean giftEvent = event.giftEvent;
        if (giftEvent == null || giftEvent.type == null) {
            return;
        }
        switch (giftEvent.type) {
            case "giftBroadNotification":
                // One model per recipient: a gift sent to three users queues three mode-3 models
                // that share sender, gift and count but each carry their own receiver id, name and
                // picture.
                if (globalGiftLayout != null && giftEvent.toUsers != null && giftEvent.toUsers.size() > 0) {
                    for (int i = 0; i < giftEvent.toUsers.size(); i++) {
                        GiftModel giftModel = new GiftModel();
                        giftModel.setModel(3);
                        giftModel.setSvgaUrl(giftEvent.animationUrl);
                        giftModel.setGiftPic(giftEvent.giftIcon);
                        giftModel.setHitCombo(giftEvent.preGiftSum);
                        giftModel.setGiftId(String.valueOf(giftEvent.giftId));
                        giftModel.setGiftCount(giftEvent.giftNum);
                        giftModel.setSendUserId(giftEvent.fromUsers.uid);
                        giftModel.setRoomId(giftEvent.roomId);
                        giftModel.isCombo = giftEvent.isCombo;
                        // Null nicknames and head images become empty strings, so the gift views
                        // never receive null text.
                        giftModel.setSendUserName(giftEvent.fromUsers.nickname == null ? "" : giftEvent.fromUsers.nickname);
                        giftModel.setSendUserPic(giftEvent.fromUsers.headimage == null ? "" : giftEvent.fromUsers.headimage);
                        giftModel.setGetUserId(giftEvent.toUsers.get(i).uid);
                        giftModel.setGetUserName(giftEvent.toUsers.get(i).nickname == null ? "" : giftEvent.toUsers.get(i).nickname);
                        giftModel.setGetUserPic(giftEvent.toUsers.get(i).headimage == null ? "" : giftEvent.toUsers.get(i).headimage);
                        getGiftManager().showGiftModel(giftModel);
                    }
                }
                break;
            case "prizeBroadNotification":
                String consumeAmount = MyApplication.getUserInfo().getConsumeAmount();
                //消费总额低于100时不显示该广播
                if (!TextUtils.isEmpty(consumeAmount) && Double.parseDouble(consumeAmount) < 100) {
                    return;
                }
                if (globalGiftNotice != null) {
                    GiftModel giftModel = new GiftModel();
                    // Mode 4 carries the text, room and amount of the prize notice, and it is
                    // shown only when the global notice view exists.
                    giftModel.setModel(4);
                    giftModel.setContent(giftEvent.content);
                    giftModel.setRoomId(giftEvent.roomId);
                    giftModel.setAmount(giftEvent.amount);
                    getGiftManager().showGiftModel(giftModel);
                }
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginOutEvent(LoginOutSuccessEvent event) {
        //退出成功，直接销毁该界面
        finish();
    }
}

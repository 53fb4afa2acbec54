/*
 * Shows a one-to-one chat as a dialog anchored to the bottom of the screen, hosting the chat
 * library's message fragment inside message_fragment_container. The caller stores the peer's
 * account, nickname and avatar in static fields through setPeerInfo before the dialog builds its
 * views. initViews then uses those fields to create the child fragment with its session extras and
 * to set the header title. A proximity listener, registered in onResume and removed in onPause,
 * moves audio playback to the earpiece while the sensor reads near. Activity results reach the
 * child fragment directly or as RoomPriChatEvent posts on the event bus, and checkRelation stores
 * the server's relation answer in NimUIKit.isReleation.
 */
package com.elvovel.chatroom.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chatroom.k8.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.preference.UserPreferences;
import com.netease.nim.uikit.business.session.audio.MessageAudioControl;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.impl.customization.DefaultP2PSessionCustomization;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.activity.ReportRoomActivity;
import com.elvovel.chatroom.base.BaseBottomDialog;
import com.elvovel.chatroom.entity.ImReleationInfo;
import com.elvovel.chatroom.entity.event.RoomPriChatEvent;
import com.elvovel.chatroom.http.HttpParams;
import com.elvovel.chatroom.http.HttpTask;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.util.ClickUtil;
import com.elvovel.chatroom.util.LoginChecker2;
import com.elvovel.chatroom.util.SignUtil;
import com.elvovel.chatroom.util.ToastUtils;
import com.elvovel.chatroom.widget.dialog.ClickCallback;
import com.elvovel.chatroom.widget.dialog.TwoItemDialog;

import retrofit2.Call;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PrivateMsgChatFragment extends BaseBottomDialog {

    /**
     * Copy of sessionAccount taken in initViews.
     */
    protected String account;
    @BindView(R.id.header_back)
    ImageView headerBack;
    @BindView(R.id.header_tv_text)
    TextView headerTvText;
    @BindView(R.id.more_rl)
    RelativeLayout moreRl;
    @BindView(R.id.rl_header_50)
    RelativeLayout rlHeader50;
    @BindView(R.id.message_fragment_container)
    LinearLayout messageFragmentContainer;

    /**
     * Static fields are shared by every instance and outlive a dismissed dialog. If setPeerInfo is
     * not called before initViews, the previous peer's values are used, or the defaults (null
     * account, empty nickname and avatar).
     */
    static String sessionAccount;
    static String peerNickname = "";
    static String peerAvatar = "";
    @BindView(R.id.fr_header)
    FrameLayout frHeader;

    /**
     * Only writes the static peer fields. Call it before the dialog is shown so that initViews,
     * createMessageFragment and buildSessionExtras see the new peer.
     */
    public void setPeerInfo(String account, String nickName, String headImage) {
        sessionAccount = account;
        peerNickname = nickName;
        peerAvatar = headImage;
    }

    private SensorManager sensorManager;
    private Sensor proximitySensor;
    private com.netease.nim.uikit.business.session.fragment.MessageFragment fragment;
    private SessionCustomization sessionCustomization;
    Unbinder unbinder;
    /**
     * Set in onAttach and used by the sensor listener, initSensor, toasts and showMoreDialog.
     * showMoreDialog casts it to Activity, so the host must be an Activity.
     */
    private Context context;

    /**
     * Android proximity sensors report distance in centimetres, and many report only 0 for near
     * and their maximum range for far. A reading of exactly 0 forces earpiece playback; any other
     * reading restores the user's saved earpiece preference.
     */
    private SensorEventListener proximityListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (0 == event.values[0]) {
                MessageAudioControl.getInstance(context).setEarPhoneModeEnable(true);

            } else {
                MessageAudioControl.getInstance(context).setEarPhoneModeEnable(UserPreferences.isEarPhoneModeEnable());
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.activity_private_msg;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    protected void initViews() {

        frHeader.setBackgroundDrawable(activity.getResources().getDrawable(R.color.trans));
        account = sessionAccount;
        // addFragment returns the same instance it receives, so the cast holds for the
        // PrivateChatFragment built by createMessageFragment.
        fragment = (com.netease.nim.uikit.business.session.fragment.MessageFragment) addFragment(createMessageFragment());
        // Used here only to receive forwarded activity results.
        sessionCustomization = new DefaultP2PSessionCustomization();
        // The request is asynchronous, so NimUIKit.isReleation changes some time after the views
        // appear.
        checkRelation(sessionAccount);
        // With no nickname, the header gets match-parent layout params with a 24-pixel top margin.
        // setMargins takes pixels, not dp.
        if (TextUtils.isEmpty(peerNickname)) {
            ViewGroup.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ((LinearLayout.LayoutParams) params1).setMargins(0, 24, 0, 0);
            frHeader.setLayoutParams(params1);
        }

        headerTvText.setText(peerNickname);
        initSensor();
    }

    @Override
    public void onStart() {
        super.onStart();
        window.setGravity(Gravity.BOTTOM);
        // The dialog spans the full width and a fraction of screenSize[1]; for example, 1920 / 1.3
        // = 1476.9, which truncates to 1476 pixels.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (int) (screenSize[1] / 1.3));
        // Colour 0 is fully transparent, so only the layout's own backgrounds are drawn.
        window.setBackgroundDrawable(new ColorDrawable(0));
        // onStart runs every time the dialog becomes visible, and EventBus throws if the same
        // subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * The "account" and "type" arguments select a P2P session with the stored peer. The container
     * id must point at message_fragment_container because addFragment replaces whatever is in the
     * fragment's container id.
     */
    public com.netease.nim.uikit.business.session.fragment.MessageFragment createMessageFragment() {
        Bundle arguments = new Bundle();
        arguments.putString("account", sessionAccount);
        arguments.putSerializable("type", SessionTypeEnum.P2P);
        Map<String, Object> exts = buildSessionExtras();
        PrivateChatFragment fragment = new PrivateChatFragment();
        fragment.setExtras(exts);

        fragment.setArguments(arguments);
        fragment.setContainerId(R.id.message_fragment_container);
        return fragment;
    }


    // Sender and receiver details passed along with the session
    private Map<String, Object> buildSessionExtras() {
        // Reads the logged-in user from MyApplication and the peer from the static fields, so it
        // depends on setPeerInfo having run first.
        Map<String, Object> map = new HashMap<>();
        map.put("unid", MyApplication.getUserId());
        map.put("sender_user_nikeName", MyApplication.getUserInfo().nickname);
        map.put("sender_user_avatar", MyApplication.getUserInfo().headImage);
        map.put("rUnid", sessionAccount);
        map.put("recever_user_nikeName", peerNickname);
        map.put("recever_user_avatar", peerAvatar);

        return map;
    }


    public TFragment addFragment(TFragment fragment) {
        return addFragment(fragment, false);
    }

    /**
     * replace removes any fragment already in the container. commitAllowingStateLoss avoids the
     * IllegalStateException a normal commit throws after state is saved. Any other exception is
     * swallowed, and the fragment is returned whether or not the commit happened.
     */
    protected TFragment addFragment(TFragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(fragment.getContainerId(), fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }

        try {
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {

        }

        return fragment;
    }


    /**
     * Receives events on the main thread; events whose data is null are dropped and never reach
     * onActivityResult.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendPics(RoomPriChatEvent event) {
        if (event != null && event.getData() != null)
            this.onActivityResult(event.getRequestCode(), event.getResultCode(), event.getData());

    }


    /**
     * Passes the result first to the child message fragment, then to the session customization,
     * each only when it has been created.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }

        if (sessionCustomization != null) {
            sessionCustomization.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /**
     * Passes only RESULT_OK results with request code 1001 or 1002, and only to the child
     * fragment; every other result is ignored.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 1001:
            case 1002:
                if (fragment != null) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
                break;
        }
    }

    /**
     * Devices without a proximity sensor leave proximitySensor null, so onResume and onPause skip
     * registration.
     */
    private void initSensor() {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (sensorManager != null && proximitySensor != null) {
            sensorManager.registerListener(proximityListener, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here stops sensor callbacks while the dialog is not in the foreground.
        if (sensorManager != null && proximitySensor != null) {
            sensorManager.unregisterListener(proximityListener);
        }
        // The relation is fetched again on every pause, so isReleation tracks the server while the
        // chat stays open.
        if (!TextUtils.isEmpty(sessionAccount)) {
            checkRelation(sessionAccount);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @BindView fields and the click handler through
        // PrivateMsgChatFragment_ViewBinding; onDestroyView releases the returned Unbinder.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onStart.
        EventBus.getDefault().unregister(this);
        // Clears the bound view fields; a second unbind on the same Unbinder throws
        // IllegalStateException.
        unbinder.unbind();
    }

    @OnClick({R.id.header_back, R.id.more_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.header_back:
                dismiss();
                break;
            case R.id.more_rl:
                // Rapid repeat taps and users rejected by LoginChecker2 get no menu.
                if (ClickUtil.isFastClick() || !LoginChecker2.checkLogin(context))
                    return;
                showMoreDialog();
                break;
        }

    }

    public void showMoreDialog() {


        // The first item adds the peer to the chat SDK blacklist and shows a toast for success or
        // failure; the second item opens the report screen for the peer.
        TwoItemDialog.showTwoItemDialog((Activity) context, "加入黑名单", "举报", new ClickCallback() {
            @Override
            public void onClick() {

                NIMClient.getService(FriendService.class).addToBlackList("" + sessionAccount).setCallback(new RequestCallback<Void>() {

                    @Override
                    public void onSuccess(Void param) {
                        ToastUtils.showCenterToast(context, "设置成功");

                    }

                    @Override
                    public void onFailed(int code) {
                        ToastUtils.showCenterToast(context, "设置失败");

                    }

                    @Override
                    public void onException(Throwable exception) {

                    }
                });
            }
        }, new ClickCallback() {
            @Override
            public void onClick() {
                // The report screen receives the peer's id and nickname as extras.
                startActivity(new Intent(activity, ReportRoomActivity.class).putExtra("PRI_USER_ID", sessionAccount).putExtra("PRI_USER_NICKNAME", peerNickname));

            }
        });


    }

    /**
     * Builds the base request map, adds the user id, peer id and the key "type " (trailing space
     * included), then signs the map. Entries added after sign() are not covered by the signature.
     * A failed request leaves isReleation unchanged.
     */
    private void checkRelation(String id) {
        Map<String, String> map = HttpParams.getRequestNetHashMap(activity);
        map.put("userId", MyApplication.getUserId() + "");
        map.put("uid", id + "");
        map.put("type ", "1");
        String sign = SignUtil.getInstance().sign(activity, map);
        map.put("signstr", sign);
        Call<ImReleationInfo> call = RServices.get(activity).getCheckRelation(map);
        new HttpTask<ImReleationInfo>(activity, call).handleNoBaseResponse(new HttpTask.ResponseListener<ImReleationInfo>() {
            @Override
            public void onSuccess(ImReleationInfo response) {
                handleRelation(response);
            }

            @Override
            public void onFail() {

            }
        });

    }


    private void handleRelation(ImReleationInfo bean) {

        if (bean != null && bean.getData() != null) {

            // Relation 2 sets the flag to true and any other value sets it to false; a null
            // response or null data leaves it unchanged.
            NimUIKit.isReleation = (2 == bean.getData().relation) ? true : false;
        }
    }
}

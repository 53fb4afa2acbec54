/*
 * Shows a bottom-anchored, full-width card with a chat room member's profile, and offers actions
 * that depend on the roles of the viewer and the viewed user. The caller must pass uid and roles
 * through setParams before the card is shown. initViews first blanks the name, ID and badges, then
 * requests the member's info. On success the result is stored in userBean and bindUserInfo fills
 * every view and attaches every click handler. Most actions either post an EventBus event for the
 * room screen, such as a mention, a private message, a management action or a gift, or start
 * another activity, and then dismiss the card. The fragment stays registered on EventBus from
 * onCreate to onDestroy so that SwitchState events can update the follow label.
 */
package com.elvovel.chatroom.chatroom.manger.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chatroom.k8.R;
import com.netease.nim.uikit.GlideApp;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.activity.PersonActivity;
import com.elvovel.chatroom.activity.ReportRoomActivity;
import com.elvovel.chatroom.base.BaseDialogFragment;
import com.elvovel.chatroom.chatroom.api.RoomManager;
import com.elvovel.chatroom.chatroom.event.RoomUserHolder;
import com.elvovel.chatroom.chatroom.event.RoomUserWrapper;
import com.elvovel.chatroom.chatroom.event.StringState;
import com.elvovel.chatroom.chatroom.event.SwitchState;
import com.elvovel.chatroom.entity.chatroom.RoomUserBean;
import com.elvovel.chatroom.entity.event.MangeMangerEvent;
import com.elvovel.chatroom.entity.event.MangerEvent;
import com.elvovel.chatroom.fragment.PrivateMsgChatFragment;
import com.elvovel.chatroom.http.HttpParams;
import com.elvovel.chatroom.http.HttpTask;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.util.CommonUtil;
import com.elvovel.chatroom.util.SignUtil;
import com.elvovel.chatroom.util.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 聊天室个人信息卡片
 */
public class UserCardDialog extends BaseDialogFragment {

    /**
     * Role codes compared with the server's inChatRoomPower. Any other value is treated as
     * ROLE_NORMAL and shows no badge.
     */
    public static final int ROLE_NORMAL = 0;    // 普通用户
    public static final int ROLE_MANAGER = 1;   // 管理员
    public static final int ROLE_OWNER = 3;     // 房主
    public static final int ROLE_SUPER_MANAGER = 9;     // 超级管理员

    @BindView(R.id.iv_pic)
    CircleImageView headView; //头像
    @BindView(R.id.tv_user_name)
    TextView tvName;
    @BindView(R.id.rl_donate)
    RelativeLayout donate;
    @BindView(R.id.tv_manger)
    TextView mangerView;
    @BindView(R.id.iv_cancel)
    ImageView ivCancle;
    @BindView(R.id.tv_user_desc)
    TextView tvInfo;
    @BindView(R.id.tv_attention)
    TextView tvAttention;
    @BindView(R.id.tv_fans)
    TextView tvFans;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.tv_main)
    TextView tvMain;
    @BindView(R.id.tv_chat)
    TextView tvChat;
    @BindView(R.id.tv_user_attention)
    TextView userAttention;
    @BindView(R.id.tv_user_manger)
    TextView mangerIcon;
    @BindView(R.id.tv_user_level)
    TextView userLevel;
    @BindView(R.id.tv_report)
    TextView report;
    @BindView(R.id.tv_user_code)
    TextView idCode;
    @BindView(R.id.iv_sex)
    ImageView ivSex;
    @BindView(R.id.iv_good_number)
    ImageView mLightHaoiv;
    @BindView(R.id.tv_donate)
    TextView tvDonate;
    @BindView(R.id.rl_home_page)
    RelativeLayout rlHomePage;

    PrivateMsgChatFragment chatFragment;
    private boolean isFollowing;

    private boolean isManager;
    private String uid;
    /**
     * Index passed from the caller. -1 means the card was not opened from a manager list, and
     * values of 0 or more switch the manage button to list behaviour.
     */
    private int managerIndex = -1;

    private int position;
    private int viewerRole;   // 查看者的权限
    private int userRole;     // 查看对象的权限
    private RoomUserBean userBean;

    @Override
    protected int getLayoutId() {
        // Runs while the base class asks for the layout, so getDialog() must already be non-null
        // at that point.
        getDialog().getWindow().setWindowAnimations(R.style.centerAnim);
        return R.layout.dialog_user_card;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    //传入的数据
    public void setParams(String uid, int viewerRole, boolean isManager, int managerIndex, int position) {
        this.uid = uid;
        this.viewerRole = viewerRole;
        this.isManager = isManager;
        this.managerIndex = managerIndex;
        this.position = position;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window exists by onStart, so its layout is set here: bottom gravity, no dimming,
        // full screen width, and a ColorDrawable(0) background that is fully transparent.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.dimAmount = 0.0F;
        //设置对话框的宽度为屏幕宽度
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        //背景透明
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setAttributes(params);
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        initPage();
        loadUserInfo();
    }

    /**
     * The card starts empty (the instance is reused for the next user): no name, no badge and no
     * manage button until the user's info arrives.
     */
    private void initPage() {
        tvName.setText("");
        idCode.setText("");
        tvInfo.setText("");
        mangerIcon.setVisibility(View.GONE);
        mangerView.setVisibility(View.GONE);
    }

    private void loadUserInfo() {
        // Does nothing if the fragment is detached. No request is sent and the card stays blank.
        if (getContext() != null) {
            // The signed map repeats the same roomId, userId and uid that are passed as separate
            // arguments to getRoomMemberInfo.
            Map<String, String> param = HttpParams.getRequestNetHashMap(getContext());
            param.put("roomId", MyApplication.getInstance().getSysVersion());
            param.put("userId", MyApplication.getUserId());
            param.put("uid", uid);
            new HttpTask<>(getContext(),
                    RServices.getRequest(getContext()).getRoomMemberInfo(MyApplication.getInstance().getSysVersion(), MyApplication.getUserId(), uid,
                            SignUtil.getInstance().sign(getContext(), param)))
                    .handleErroResponse(new HttpTask.ResponseErrorListener() {
                @Override
                public void onSuccess(Object o) {
                    RoomUserBean roomUserBean = (RoomUserBean) o;
                    if (roomUserBean != null) {
                        userBean = roomUserBean;
                        // Any relation value other than 0 counts as already following. The flag
                        // must be set before bindUserInfo, which styles the follow button from it.
                        isFollowing = userBean.relation != 0;
                        bindUserInfo(roomUserBean);
                    }
                }

                @Override
                public void onFail(String error) {
                    ToastUtils.showStatusMessage(getContext(), error);
                }
            });
        }
    }

    /**
     * Every click handler is attached here and nowhere else, so handlers that read userBean only
     * run after a successful load has set it.
     */
    private void bindUserInfo(final RoomUserBean user) {
        // 用户头像
        if (getContext() != null) {
            GlideApp.with(getContext()).load(user.headimage).dontAnimate()
                    .error(R.drawable.icon_avatar_default).into(headView);
        }

        tvName.setText(user.nickname);
        if (!TextUtils.isEmpty(user.strutNumber)) {
            mLightHaoiv.setVisibility(View.VISIBLE);
        } else {
            mLightHaoiv.setVisibility(View.GONE);
        }
        rlHomePage.setOnClickListener(view -> onHomePageClick(view));

        headView.setOnClickListener(view -> onHeadClick(view));

        // Reset before the switch so that an unknown power code leaves the role normal and the
        // badge hidden.
        userRole = ROLE_NORMAL;
        mangerIcon.setVisibility(View.GONE);
        switch (user.inChatRoomPower) {
            case ROLE_NORMAL:
                userRole = ROLE_NORMAL;
                break;
            case ROLE_MANAGER:  // 普通管理员
                userRole = ROLE_MANAGER;
                mangerIcon.setVisibility(View.VISIBLE);
                mangerIcon.setBackgroundResource(R.mipmap.icon_room_manger);
                mangerIcon.setText(getResources().getString(R.string.room_manager));
                break;
            case ROLE_SUPER_MANAGER:   // 超级管理员
                userRole = ROLE_SUPER_MANAGER;
                mangerIcon.setVisibility(View.VISIBLE);
                mangerIcon.setBackgroundResource(R.mipmap.icon_room_super_manger);
                mangerIcon.setText("超管");
                break;
            case ROLE_OWNER: // 房主
                userRole = ROLE_OWNER;
                mangerIcon.setVisibility(View.VISIBLE);
                mangerIcon.setBackgroundResource(R.mipmap.icon_room_owner);
                mangerIcon.setText(getResources().getString(R.string.room_owner));
                break;
        }

        // 本地显示
        if (isManager) {
            mangerIcon.setVisibility(View.VISIBLE);
            mangerIcon.setBackgroundResource(R.mipmap.icon_room_manger);
            mangerIcon.setText(getResources().getString(R.string.room_manager));
        }

        // Visibility is decided in order, and later steps override earlier ones. Example: a viewer
        // with ROLE_OWNER (3) looking at a ROLE_MANAGER (1) matches the second branch and sees the
        // button. A manager looking at another manager matches no branch, so the button stays
        // hidden.
        mangerView.setVisibility(View.GONE);
        if (viewerRole == ROLE_SUPER_MANAGER && userRole != ROLE_SUPER_MANAGER) {
            // 自己是超级管理员，查看对象不是超级管理员
            mangerView.setVisibility(View.VISIBLE);
        } else if (viewerRole == ROLE_OWNER && userRole != ROLE_OWNER) {
            // 自己是房主
            mangerView.setVisibility(View.VISIBLE);
        } else if (viewerRole == ROLE_MANAGER && (userRole != ROLE_OWNER && userRole != ROLE_MANAGER)) {
            // 自己是管理
            mangerView.setVisibility(View.VISIBLE);
        }

        // 查看超级管理员
        if (userRole == ROLE_SUPER_MANAGER) {
            mangerView.setVisibility(View.GONE);
        }

        // 不能点自己
        if (user.uid.equals(MyApplication.getUserId())) {
            mangerView.setVisibility(View.GONE);
        }

        // 修改风格， 标识踢出或者是在管理其中
        if (managerIndex >= 0 && viewerRole == ROLE_MANAGER && userRole == ROLE_MANAGER) {
            // 管理列表里面踢人
            mangerView.setVisibility(View.VISIBLE);
            mangerView.setText("管理");
        } else if (getContext() != null) {
            mangerView.setText(getContext().getResources().getString(R.string.user_card_manger));
        }
        mangerView.setOnClickListener(view -> onManagerClick(user, view));

        tvInfo.setText(user.introduction);
        idCode.setText("ID号:" + user.nuid);

        ivSex.setVisibility(View.VISIBLE);
        if (getContext() != null) {
            // A sex value of 1 selects the male icon and 0 the female icon. Any other value hides
            // the icon.
            if (user.sex == 1) {
                ivSex.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_man));
            } else if (user.sex == 0) {
                ivSex.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_woman));
            } else {
                ivSex.setVisibility(View.GONE);
            }
        } else {
            ivSex.setVisibility(View.GONE);
        }
        userLevel.setBackgroundResource(CommonUtil.getLevelIconRes(user.level));
        userLevel.setText(String.valueOf(user.level));
        tvFans.setText(String.valueOf(user.fans));
        tvAttention.setText(String.valueOf(user.attention));

        ivCancle.setOnClickListener(view -> onCancelClick(view));

        tvChat.setText("@TA");
        tvChat.setOnClickListener(view -> onChatClick(view));

        tvMain.setOnClickListener(view -> onMainClick(view));
        tvMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks messaging oneself. Otherwise the loaded user is posted as a
                // RoomUserWrapper event and the card closes.
                if (CommonUtil.isCurrentUser(user.uid)) {
                    if (getContext() != null) {
                        ToastUtils.showCenterToast(getContext(), "不可以给自己发私信哦~");
                    }
                    return;
                }
                EventBus.getDefault().post(new RoomUserWrapper(userBean));
                dismiss();
            }
        });

        // Initial follow label from isFollowing. Later changes arrive through roomAttention.
        if (isFollowing) {
            userAttention.setText("已关注");
            userAttention.setTextColor(getResources().getColor(R.color.color_666));
        } else {
            userAttention.setText("关注");
            userAttention.setTextColor(getResources().getColor(R.color.main_color));
        }
        userAttention.setOnClickListener(view -> onFollowClick(user, view));

        tvDonate.setOnClickListener(view -> onDonateClick(user, view));

        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks reporting oneself. The report screen receives the target's uid and
                // nickname plus the room id, taken from getSysVersion in the same way as the info
                // request.
                if (CommonUtil.isCurrentUser(user.uid)) {
                    if (getContext() != null) {
                        ToastUtils.showCenterToast(getContext(), "不可以举报自己哦~");
                    }
                    return;
                }

                if (getContext() != null) {
                    startActivity(new Intent(getContext(), ReportRoomActivity.class)
                            .putExtra("FROM_ROOM", true)
                            .putExtra("PRI_USER_ID", userBean.uid)
                            .putExtra("PRI_USER_NICKNAME", userBean.nickname)
                            .putExtra("ROOM_ID", MyApplication.getInstance().getSysVersion()));
                    dismiss();
                }
            }
        });
    }


    /**
     * Opens the same PersonActivity profile screen as onHeadClick and onMainClick, and closes the
     * card even when no context was available.
     */
    private void onHomePageClick(View view) {
        if (getContext() != null) {
            startActivity(new Intent(getContext(), PersonActivity.class)
                    .putExtra("OTHER_USER_ID", userBean.uid).putExtra("IS_FROM_CHAT_ROOM", true));
        }
        dismiss();
    }

    private void onHeadClick(View view) {
        if (getContext() != null) {
            startActivity(new Intent(getContext(), PersonActivity.class)
                    .putExtra("OTHER_USER_ID", userBean.uid).putExtra("IS_FROM_CHAT_ROOM", true));
        }
        dismiss();
    }

    private void onManagerClick(RoomUserBean user, View view) {
        // When uid is null or zero nothing is posted and the card stays open.
        if (!CommonUtil.isNullOrZero(uid)) {
            // Posts MangeMangerEvent only when a manager acts on another manager from a manager
            // list. Every other case posts MangerEvent with the current index, which can be -1.
            if (managerIndex >= 0) {
                if (viewerRole == ROLE_MANAGER && userRole == ROLE_MANAGER) {
                    // 管理列表里面踢人
                    EventBus.getDefault().post(new MangeMangerEvent(user, managerIndex));
                } else {
                    EventBus.getDefault().post(new MangerEvent(user, managerIndex));
                }
            } else {
                EventBus.getDefault().post(new MangerEvent(user, managerIndex));
            }
            dismiss();
        }
    }

    private void onCancelClick(View view) {
        dismiss();

    }

    private void onChatClick(View view) {
        // Posts the nickname as a StringState event; the "@TA" label marks this as a mention.
        EventBus.getDefault().post(new StringState(userBean.nickname));
        dismiss();
    }

    private void onMainClick(View view) {
        // This is the only handler that checks userBean for null before reading it.
        if (userBean == null || userBean.uid == null) {
            return;
        }

        if (getContext() != null) {
            startActivity(new Intent(getContext(), PersonActivity.class)
                    .putExtra("OTHER_USER_ID", userBean.uid).putExtra("IS_FROM_CHAT_ROOM", true));
        }
        dismiss();
    }

    private void onFollowClick(RoomUserBean user, View view) {
        if (CommonUtil.isCurrentUser(user.uid)) {
            if (getContext() != null) {
                ToastUtils.showCenterToast(getContext(), "不可以关注自己哦~");
            }
            return;
        }
        // When the user is not yet followed, passes the current user's unid and the target uid to
        // RoomManager.addToBlacklist. When the user is already followed the click does nothing;
        // the label changes only through a later SwitchState event.
        if (!isFollowing) {
            if (getContext() != null) {
                RoomManager.getInstance().addToBlacklist(getContext(), MyApplication.getUserUnid(), userBean.uid);
            }
        }
    }

    private void onDonateClick(RoomUserBean user, View view) {
        if (CommonUtil.isCurrentUser(user.uid)) {
            if (getContext() != null) {
                ToastUtils.showCenterToast(getContext(), "不可以给自己打赏哦~");
            }
            return;
        }
        // Gifting goes ahead only while the stored user password is empty. A non-empty password
        // shows the youth-mode toast and keeps the card open.
        if (MyApplication.getInstance().getUserPassword().equals("")) {
            EventBus.getDefault().post(new RoomUserHolder(userBean));
            dismiss();
        } else {
            if (getContext() != null) {
                ToastUtils.showCenterToast(getContext(), "青少年模式不可打赏");
            }
        }
    }

    /**
     * Delivered on the main thread, so it can touch views directly. It keeps both the label and
     * isFollowing in step with the switch state, and a null event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void roomAttention(SwitchState switchState) {
        if (switchState != null) {
            if (!switchState.getEnabled()) {
                userAttention.setText("关注");
                userAttention.setTextColor(getResources().getColor(R.color.main_color));
                isFollowing = false;
            } else {
                userAttention.setText("已关注");
                userAttention.setTextColor(getResources().getColor(R.color.color_666));
                isFollowing = true;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate. Without it EventBus would keep a reference to the
        // destroyed fragment and keep delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 弹出Chat框
     */
    public void openPrivateChat() {
        // Needs userBean to be loaded, because it reads the uid and nickname without a null check.
        String otherId = userBean.uid;
        String otherNickName = userBean.nickname;
        MyApplication.getUserId();
        String headImage = MyApplication.getUserInfo().headImage;
        // Returns early if the chat dialog is already showing, so repeated calls do not stack
        // dialogs.
        if (null != chatFragment && chatFragment.getDialog() != null && chatFragment.getDialog().isShowing()) {
            return;
        }
        if (null == chatFragment) {
            chatFragment = new PrivateMsgChatFragment();
        }
        chatFragment.setPeerInfo(otherId, otherNickName, headImage);
        // The fragment is reused across calls. It is shown through the child FragmentManager only
        // when it is not added, visible or being removed, because showing a fragment that is
        // already added would throw.
        if (!chatFragment.isAdded() && !chatFragment.isVisible() && !chatFragment.isRemoving()) {
            chatFragment.show(getChildFragmentManager(), "PrivateMsgChatFragment");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not RESULT_OK are dropped. Request codes 1001 and 1002 are forwarded to
        // the chat fragment, and any other code is ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 1001:
            case 1002:
                if (chatFragment != null) {
                    chatFragment.handleActivityResult(requestCode, resultCode, data);
                }
                break;
        }
    }
}

/*
 * Shows the personal center screen. It has a list of rows that open other screens, a
 * floating-window switch and a notification-permission hint. Some rows are shown or hidden by
 * login state or by a server reply: the password and bind-phone rows follow login state, and the
 * magic-box and invite-code rows follow the reply. initData starts a one-time finger hint
 * animation and asks the server which of the magic-box and invite-code rows to show. onLazyLoad,
 * onResume and the two EventBus handlers read login and user info from MyApplication again to
 * refresh the password and bind-phone rows. Every bound row sends its clicks to onViewClicked,
 * which switches on the view id, checks login where the row needs it and starts the matching
 * activity, while the floating-window flag lives in MyApplication and changes are announced with
 * StartWindowEvent.
 */
package com.elvovel.chatroom.fragment;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.activity.AchievementTask;
import com.elvovel.chatroom.activity.BindMobileActivity;
import com.elvovel.chatroom.activity.EditPassWordActivity;
import com.elvovel.chatroom.activity.EmojiPackageActivity;
import com.elvovel.chatroom.activity.FeedbackActivity;
import com.elvovel.chatroom.activity.MyGiftActivity;
import com.elvovel.chatroom.activity.SetPassWordActivity;
import com.elvovel.chatroom.activity.SkinActivity;
import com.elvovel.chatroom.activity.StrategyActivity;
import com.elvovel.chatroom.activity.WalletActivity;
import com.elvovel.chatroom.activity.WebViewActivity;
import com.elvovel.chatroom.base.BaseLoadingFragment;
import com.elvovel.chatroom.entity.MagicBoxAndInviteCodeBean;
import com.elvovel.chatroom.entity.event.LoginSuccessEvent;
import com.elvovel.chatroom.entity.event.SetPasswordSuccessEvent;
import com.elvovel.chatroom.entity.event.StartWindowEvent;
import com.elvovel.chatroom.http.BaseTask;
import com.elvovel.chatroom.http.HttpParams;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.util.LogUtil2;
import com.elvovel.chatroom.util.LoginChecker;
import com.elvovel.chatroom.util.SpUtils;
import com.elvovel.chatroom.util.SystemUtil;
import com.elvovel.chatroom.util.permission.NotificationUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressWarnings("ConstantConditions")
public class PersonalCenterFragment extends BaseLoadingFragment {
    private static final int REQUEST_CODE = 100;
    private static String DEFAULT_TYPE = "3";
    private static String APP_ID = "YOUR_APP_ID";

    /**
     * Switch image for the floating window; its image is swapped between switch_on and switch_off
     * to mirror MyApplication.isFloatWindowShown.
     */
    @BindView(R.id.iv_switch)
    ImageView mIvSwitch;
    @BindView(R.id.tv_delay_time)
    TextView mTvDelayTime;
    /**
     * Hint shown only while NotificationUtil.hasPermission reports no permission; initData,
     * onResume and the switch click each recompute it.
     */
    @BindView(R.id.tv_permission)
    TextView mTvPermission;
    @BindView(R.id.tv_pass_word)
    TextView mTvPassWord;
    /**
     * Shown only when the server reply's magic_box field equals 1, and the invite-code row
     * likewise for invite_code; see updateMagicBoxAndInviteVisibility.
     */
    @BindView(R.id.rl_magic_box)
    RelativeLayout mMyMagicBoxRL;
    @BindView(R.id.rl_invite_code)
    RelativeLayout mMyInviteCodeRL;
    @BindView(R.id.rl_bind_phone)
    RelativeLayout mBindPhoneRl;
    @BindView(R.id.rl_password)
    RelativeLayout mRlPassWord;
    /**
     * The view that fingerAnimator slides from side to side to point at the magic-box row.
     */
    @BindView(R.id.magic_box_finger_img)
    ImageView mFingerImg;
    @BindView(R.id.magic_box_finger_tv)
    TextView mFingerTv;
    @BindView(R.id.rl_mywallet)
    RelativeLayout rlMywallet;
    @BindView(R.id.rl_vivo)
    RelativeLayout rlVivo;
    /**
     * Created on the first start and reused afterwards, and kept as a field so stopFingerAnimation
     * cancels the same instance that was started.
     */
    ObjectAnimator fingerAnimator;
    /**
     * Page opened by the rl_vivo row; while it is empty, a tap on that row returns without
     * starting anything.
     */
    private String vivoUrl = "";

    @Override
    protected void initData() {
        // The hint is visible only when permission is missing; onResume repeats this check so a
        // change made while the screen was away is picked up on return.
        if (NotificationUtil.hasPermission(activity)) {

            mTvPermission.setVisibility(View.GONE);
        } else {

            mTvPermission.setVisibility(View.VISIBLE);
        }

        startFingerAnimation();
        requestMagicBoxAndInvite();
    }

    /**
     * 启动魔法箱按钮动画
     */
    private void startFingerAnimation() {
        // key_finger defaults to false and is set true by the magic-box click, after which this
        // returns before any animator is created.
        boolean show = SpUtils.getInstance().getBoolean("key_finger", false);
        if (show) {
            return;
        }
        if (fingerAnimator == null) {
            // Moves the image's horizontal offset between -15 and 15; translationX is measured in
            // pixels.
            fingerAnimator = ObjectAnimator.ofFloat(mFingerImg, "translationX", -15, 15);
        }
        fingerAnimator.setDuration(500);
        // With INFINITE repeats the animation runs until stopFingerAnimation cancels it; the
        // magic-box click and onDestroy do that.
        fingerAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        fingerAnimator.start();
    }

    /**
     * 结束魔法箱按钮动画
     */
    private void stopFingerAnimation() {
        // Null when the hint was never started because key_finger was already set; cancel stops
        // the image at whatever offset it had reached.
        if (fingerAnimator != null) {
            fingerAnimator.cancel();
        }
    }

    /**
     * 创建实例
     */
    public static PersonalCenterFragment newInstance() {
        return new PersonalCenterFragment();
    }

    @Override
    protected void onLazyLoad() {
        // Only the password row is refreshed here; the bind-phone row is refreshed in onResume.
        refreshPasswordState();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subscription lasts from onCreate to onDestroy, the fragment's lifetime rather than
        // its view's, so LoginSuccess and setPasswordSuccess are delivered during that whole span.
        registerEventBus(this);

    }

    @Override
    public void onDestroy() {
        // The animator repeats without end, so it is cancelled here, before super.onDestroy, to
        // stop it updating mFingerImg.
        stopFingerAnimation();
        super.onDestroy();
        unregisterEventBus(this);
    }


    /**
     * 请求魔法箱和邀请码
     */
    private void requestMagicBoxAndInvite() {
        // Common request parameters built from the activity; the reply carries the int flags
        // magic_box and invite_code.
        Map<String, String> params = HttpParams.getRequestNetHashMap(activity);
        new BaseTask<MagicBoxAndInviteCodeBean>(activity, RServices.get(activity).getMagicBoxAndInviteCode(params)).handleErrorResponse(new BaseTask.ResponseErrorListener<MagicBoxAndInviteCodeBean>() {
            @Override
            public void onSuccess(MagicBoxAndInviteCodeBean data) {
                // A null body, like the empty onFail below, leaves both rows with whatever
                // visibility they already have.
                if (data == null) {
                    return;
                }
                updateMagicBoxAndInviteVisibility(data.magic_box, data.invite_code);
                LogUtil2.log("magic_invite", "magic_box = " + data.magic_box + ", invite_code = " + data.invite_code);
            }

            @Override
            public void onFail(String message) {
            }
        });
    }

    /**
     * 更新魔法箱和邀请码
     */
    private void updateMagicBoxAndInviteVisibility(int showMagicBox, int showInviteCode) {
        // The null checks matter because the reply arrives asynchronously and may come after the
        // view binding's unbind has set these fields to null.
        if (mMyMagicBoxRL != null) {
            // Only the value 1 shows a row and every other value hides it; for example magic_box =
            // 1, invite_code = 0 shows the magic-box row and hides the invite-code row.
            if (1 == showMagicBox) {
                mMyMagicBoxRL.setVisibility(View.VISIBLE);
            } else {
                mMyMagicBoxRL.setVisibility(View.GONE);
            }
        }
        if (mMyInviteCodeRL != null) {
            if (1 == showInviteCode) {
                mMyInviteCodeRL.setVisibility(View.VISIBLE);
            } else {
                mMyInviteCodeRL.setVisibility(View.GONE);
            }
        }
    }

    /**
     * PersonalCenterFragment_ViewBinding attaches these through DebouncingOnClickListener, so a
     * quick second tap on any of these rows is ignored.
     */
    @OnClick({R.id.rl_mywallet, R.id.rl_invite_code, R.id.rl_magic_box,
            R.id.rl_bind_phone, R.id.rl_delay, R.id.rl_feed_back, R.id.rl_my_gift,
            R.id.iv_switch, R.id.fl_emotion_package, R.id.rl_skin,
            R.id.rl_use_way, R.id.rl_password, R.id.rl_vivo, R.id.rl_my_grade_level,
            R.id.rl_new_task, R.id.rl_about})
    public void onViewClicked(View view) {
        // Rows that need an account call LoginChecker.checkLogin and return when it fails.
        // rl_password and rl_bind_phone check MyApplication.isLoggedIn instead; their rows are
        // already hidden while logged out by refreshPasswordState and refreshBindPhoneState.
        switch (view.getId()) {
            case R.id.rl_mywallet:

                if (!LoginChecker.checkLogin(activity)) {
                    return;
                }
                startActivity(new Intent(activity, WalletActivity.class));
                // The wallet analytics event is recorded only after the login check passes and the
                // activity has been started.
                MobclickAgent.onEvent(activity, "msg_wallet", "设置点击钱包");
                break;
            case R.id.rl_feed_back:
            // rl_delay falls through to the feedback case, so both rows open FeedbackActivity and
            // log the same event.
            case R.id.rl_delay:
                MobclickAgent.onEvent(activity, "personal_feed", "意见反馈");
                startActivity(new Intent(activity, FeedbackActivity.class));
                break;
            case R.id.rl_invite_code:
                if (!LoginChecker.checkLogin(activity)) {
                    return;
                }
                //邀请码
                Intent intent1 = new Intent(activity, WebViewActivity.class);
                // The page identifies the user only through the unid query parameter taken from
                // MyApplication.
                intent1.putExtra("webUrl", "http://www.chatroom.example/wap/magicBox/FillCodes.php?unid=" + MyApplication.getUserUnid());
                startActivity(intent1);
                break;
            case R.id.rl_magic_box:
                //魔法箱参数
                if (!LoginChecker.checkLogin(activity)) {
                    return;
                }
                // Storing key_finger before stopping makes startFingerAnimation return early on
                // every later initData, so the hint stays off once the row has been tapped.
                SpUtils.getInstance().putBoolean("key_finger", true);
                stopFingerAnimation();
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("webUrl", "http://www.chatroom.example/wap/magicBox/index.php?unid=" + MyApplication.getUserUnid());

                startActivity(intent);
                break;
            case R.id.rl_my_grade_level:  //我的等级
                if (!LoginChecker.checkLogin(activity)) {
                    return;
                }
                Intent intent2 = new Intent(activity, WebViewActivity.class);
                intent2.putExtra("webUrl", "https://www.chatroom.example/wap/wealthLevel/index.html?unid=" + MyApplication.getUserUnid());
                startActivity(intent2);
                break;
            case R.id.rl_vivo:
                if (TextUtils.isEmpty(vivoUrl))
                    return;
                startActivity(new Intent(activity, WebViewActivity.class).putExtra("webUrl", vivoUrl));
                break;

            case R.id.rl_password:
                if (!MyApplication.isLoggedIn()) {
                    return;
                }
                // hasPwd must equal exactly "yes" to open the edit screen; any other value,
                // including null, opens the set-password screen, matching the label chosen in
                // refreshPasswordState.
                if ("yes".equals(MyApplication.getUserInfo().hasPwd)) {
                    startActivity(new Intent(activity, EditPassWordActivity.class));
                } else {
                    startActivity(new Intent(activity, SetPassWordActivity.class));
                }
                break;
            case R.id.rl_bind_phone:
                if (!MyApplication.isLoggedIn()) {
                    return;
                }
                startActivity(new Intent(activity, BindMobileActivity.class));
                break;
            case R.id.fl_emotion_package:
                //表情包
                MobclickAgent.onEvent(activity, "personal_emoji", "个人中心表情包");
                if (!LoginChecker.checkLogin(activity)) {
                    return;
                }
                startActivity(new Intent(activity, EmojiPackageActivity.class));
                break;
            case R.id.rl_my_gift: //我的礼物
                if (!LoginChecker.checkLogin(activity)) {
                    return;
                }
                startActivity(new Intent(activity, MyGiftActivity.class));
                break;
            case R.id.rl_use_way: //使用技巧
                activity.startActivity(new Intent(activity, StrategyActivity.class));
                break;
            case R.id.rl_skin: //皮肤
                MobclickAgent.onEvent(activity, "personal_skin", "皮肤");
                if (!LoginChecker.checkLogin(activity)) {
                    return;
                }
                startActivity(new Intent(activity, SkinActivity.class));
                break;
            case R.id.iv_switch://启动开关
                MobclickAgent.onEvent(activity, "personal_window", "个人中心悬浮窗");
                // MyApplication.isFloatWindowShown holds the switch state. Each tap flips it,
                // swaps the image and posts StartWindowEvent carrying the new state; the
                // permission hint is updated only when turning the switch on.
                boolean hasPermission = NotificationUtil.hasPermission(activity);
                if (!MyApplication.isFloatWindowShown()) {
                    if (hasPermission) {
                        mTvPermission.setVisibility(View.GONE);
                    } else {
                        mTvPermission.setVisibility(View.VISIBLE);
                    }
                    MyApplication.setFloatWindowShown(true);
                    mIvSwitch.setImageResource(R.mipmap.switch_on);
                    EventBus.getDefault().post(new StartWindowEvent(true));
                } else {
                    MyApplication.setFloatWindowShown(false);
                    mIvSwitch.setImageResource(R.mipmap.switch_off);
                    EventBus.getDefault().post(new StartWindowEvent(false));
                }
                break;
            case R.id.rl_new_task: //新手任务
                startActivity(new Intent(activity, AchievementTask.class));
                break;
            case R.id.rl_about: //关于我们
                startActivity(new Intent(activity, WebViewActivity.class).putExtra("webUrl", "https://h5.app.example:9445//aboutUs.html"));
                break;

            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginSuccess(LoginSuccessEvent event) {
        // Runs on the main thread because it touches views, so the password row appears right
        // after login without waiting for onResume.
        refreshPasswordState();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onResume() {
        super.onResume();
        // Both rows are refreshed on every resume, since the screens this fragment opens can
        // change the login, password or phone state.
        refreshPasswordState();
        refreshBindPhoneState();
        try {
        boolean hasPermission = NotificationUtil.hasPermission(activity);
        if (hasPermission) {
            mTvPermission.setVisibility(View.GONE);
        } else {
            mTvPermission.setVisibility(View.VISIBLE);
            // Before Marshmallow, missing permission forces the shared flag off, so the check
            // below draws switch_off even if the window had been turned on.
            if (!SystemUtil.isMarshmallowOrLater()) {
                mIvSwitch.setImageResource(R.mipmap.switch_off);
                MyApplication.setFloatWindowShown(false);
            }
        }
        boolean delayEnabled = MyApplication.isDelayEnabled();
        if (MyApplication.isFloatWindowShown()) {
            mIvSwitch.setImageResource(R.mipmap.switch_on);
        } else {
            mIvSwitch.setImageResource(R.mipmap.switch_off);
        }
        // For example getDelayTime() = 5 with delay enabled shows "5秒后"; with delay disabled the
        // text is "不开启".
        mTvDelayTime.setText(delayEnabled ? MyApplication.getDelayTime() + "秒后" : "不开启");
        } catch (Exception e) {
        }
    }


    /**
     * 更新密码状态
     */
    private void refreshPasswordState() {
        // Hidden while logged out; when logged in, the label follows hasPwd under the same "yes"
        // rule as the click.
        if (!MyApplication.isLoggedIn()) {
            mRlPassWord.setVisibility(View.GONE);
        } else {

            mRlPassWord.setVisibility(View.VISIBLE);
            if ("yes".equals(MyApplication.getUserInfo().hasPwd)) {
                mTvPassWord.setText(getResources().getString(R.string.modification_password));
            } else {
                mTvPassWord.setText("设置密码");
            }
        }
    }

    /**
     * 绑定手机
     */
    private void refreshBindPhoneState() {
        if (MyApplication.isLoggedIn()) {
            // An empty, null or "0" phone number counts as not bound and shows the row; for
            // example shouji = "0" shows it and any other non-empty value hides it.
            if (TextUtils.isEmpty(MyApplication.getUserInfo().shouji) || "0".equals(MyApplication.getUserInfo().shouji)) {
                mBindPhoneRl.setVisibility(View.VISIBLE);
            } else {
                mBindPhoneRl.setVisibility(View.GONE);
            }
        } else {
            mBindPhoneRl.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setPasswordSuccess(SetPasswordSuccessEvent event) {
        // Reads hasPwd from MyApplication's user info again so the row label can switch without
        // waiting for onResume.
        refreshPasswordState();
    }

    @Override
    protected int getLayoutId() {
        // Each id looked up by PersonalCenterFragment_ViewBinding must exist in this layout,
        // because it uses required lookups that throw when a view is missing.
        return R.layout.fragment_personal_conter;
    }


}

/*
 * Builds the personal-centre page. It shows level and balance, animates a finger hint toward the
 * magic-box entry, and shows or hides the magic-box and invite-code entries from a server reply.
 * It also routes taps on its rows to other screens or web pages. initData starts the hint
 * animation and the entry fetch, while onResume refreshes the delay label and asks the server
 * whether a newer app version exists. The shared preference key_finger links the parts: the hint
 * runs only while it is false, and tapping the magic-box entry sets it to true and stops the
 * animation.
 */
package com.elvovel.chatroom.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Build;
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
import com.elvovel.chatroom.activity.EmojiPackageActivity;
import com.elvovel.chatroom.activity.ManualRealNameAgreementActivity;
import com.elvovel.chatroom.activity.MineSettingActivity;
import com.elvovel.chatroom.activity.MyGiftActivity;
import com.elvovel.chatroom.activity.PropShoppingActivity;
import com.elvovel.chatroom.activity.ServiceFeedbackActivity;
import com.elvovel.chatroom.activity.WalletActivity;
import com.elvovel.chatroom.activity.WebViewActivity;
import com.elvovel.chatroom.base.BaseLoadingFragment;
import com.elvovel.chatroom.chatroom.shop.ShopActivity;
import com.elvovel.chatroom.chatroom.shop.dress.DressActivity;
import com.elvovel.chatroom.entity.MagicBoxAndInviteCodeBean;
import com.elvovel.chatroom.entity.UpdateVerInfo;
import com.elvovel.chatroom.entity.UserInfo;
import com.elvovel.chatroom.http.BaseTask;
import com.elvovel.chatroom.http.HttpParams;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.util.LogUtil2;
import com.elvovel.chatroom.util.LoginChecker;
import com.elvovel.chatroom.util.LoginChecker2;
import com.elvovel.chatroom.util.SpUtils;
import com.elvovel.chatroom.util.ClickUtil;
import com.elvovel.chatroom.util.SignUtil;

import java.util.Map;
import java.util.TreeMap;

/**
 * 个人中心
 */

public class MineCenterFragment extends BaseLoadingFragment {
    private static String pageType = "3";
    private static String appId = "YOUR_APP_ID";
    private String vivoUrl = "";
    @BindView(R.id.tv_delay_time)
    TextView mTvDelayTime;
    @BindView(R.id.rl_my_level_tv) //等级数
    TextView rl_my_level_tv;
    @BindView(R.id.user_money) //钱包 会员币
    TextView userMoney;
    @BindView(R.id.magic_box_finger_img)
    ImageView mFingerImg;
    @BindView(R.id.magic_box_finger_tv)
    TextView mFingerTv;
    @BindView(R.id.rl_mywallet) //我的钱包
    RelativeLayout rlMywallet;
    @BindView(R.id.rl_vivo) //vivo商城
    RelativeLayout rlVivo;
    @BindView(R.id.rl_magic_box)
    RelativeLayout mMyMagicBoxRL;
    @BindView(R.id.rl_invite_code) //填写邀请码
    RelativeLayout mMyInviteCodeRL;
    /**
     * Created on the first start of the hint and reused afterwards; it is null until then, which
     * stopFingerAnimation checks.
     */
    ObjectAnimator fingerAnimator;
    @BindView(R.id.tv_version)
    TextView tvUpdate;
    @Override
    protected int getLayoutId() {
        return R.layout.frag_mine_center;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void initData() {
        // The hint starts before the request, so it shows even when the fetch fails or is slow.
        startFingerAnimation();
        fetchMagicBoxInfo();
    }

    /**
     * 开始魔盒引导动画  手指平移
     */
    private void startFingerAnimation() {
        boolean finger = SpUtils.getInstance().getBoolean("key_finger", false);
        // key_finger defaults to false, so on a fresh install the hint plays until the magic-box
        // entry is tapped once.
        if (!finger) { //未点击
            if (null == fingerAnimator) {
                // The image slides along X from -15 to 15; translationX is measured in pixels, not
                // dp.
                fingerAnimator = ObjectAnimator.ofFloat(mFingerImg, "translationX", -15f, 15f);
            }
            fingerAnimator.setDuration(500);
            // With infinite repeats and the default restart mode, each 500 ms sweep jumps back to
            // -15 and runs again, so only cancel stops it.
            fingerAnimator.setRepeatCount(ValueAnimator.INFINITE);
            fingerAnimator.start();
        }
    }

    private void stopFingerAnimation() {
        if (null != fingerAnimator) {
            fingerAnimator.cancel();
        }
    }

    public static MineCenterFragment newInstance() {
        return new MineCenterFragment();
    }

    @Override
    public void onDestroy() {
        // The infinitely repeating animator would keep running on its view, so it is cancelled
        // before the fragment is destroyed.
        stopFingerAnimation();
        super.onDestroy();
    }

    private void fetchMagicBoxInfo() {
        Map<String, String> params = HttpParams.getRequestNetHashMap(activity2);
        BaseTask<MagicBoxAndInviteCodeBean> task = new BaseTask<>(activity2, RServices.get(activity2).getMagicBoxAndInviteCode(params));
        // On failure nothing is changed, so both entries keep the visibility set in the layout.
        task.handleErrorResponse(new BaseTask.ResponseErrorListener<MagicBoxAndInviteCodeBean>() {
            @Override
            public void onSuccess(MagicBoxAndInviteCodeBean response) {
                // A null response leaves the entries untouched, as a failure does.
                if (response != null) {
                    setEntryVisibility(response.magic_box, response.invite_code);
                    LogUtil2.log("magic_invite", "magic_box = " + response.magic_box + ", invite_code = " + response.invite_code);
                }

            }

            @Override
            public void onFail(String failMsg) {
            }
        });
    }

    /**
     * 展示钱包信息
     *
     * @param userInfo bean
     */
    public void showUserInfo(UserInfo userInfo) {
        // A null userInfo is ignored; otherwise level 5 and balance 120 show as "LV5" and "120".
        if (null != userInfo) {
            rl_my_level_tv.setText("LV" + userInfo.level);//设置等级
            userMoney.setText(userInfo.balance + "");//设置会员币
        }
    }

    /**
     * 设置我的功能入口
     *
     * @param state    魔盒入口状态
     * @param invState 邀请码入口状态
     */
    private void setEntryVisibility(int state, int invState) {

        // Only the value 1 shows an entry; 0 or any other number hides it with GONE, so it also
        // gives up its space. The null checks skip fields that unbind has already cleared, as when
        // the reply arrives after the view is gone.
        if (null != mMyMagicBoxRL) {//魔盒 0 不显示  1显示
            if (1 == state) {
                mMyMagicBoxRL.setVisibility(View.VISIBLE);
            } else {
                mMyMagicBoxRL.setVisibility(View.GONE);
            }
        }

        if (null != mMyInviteCodeRL) {//邀请码
            if (1 == invState) {
                mMyInviteCodeRL.setVisibility(View.VISIBLE);
            } else {
                mMyInviteCodeRL.setVisibility(View.GONE);
            }
        }
    }

    /**
     * One handler serves every listed id and branches on view.getId().
     */
    @OnClick({R.id.mine_center_works_rl, R.id.mine_center_dynamic_rl, R.id.rl_my_gift,
            R.id.rl_dress, R.id.rl_shop, R.id.rl_float, R.id.rl_magic_box, R.id.rl_my_prop_shopping_rl,
            R.id.rl_invite_code, R.id.mine_center_setting_rl, R.id.fl_emotion_package,
            R.id.rl_delay, R.id.rl_my_grade_level, R.id.rl_mywallet, R.id.rl_real_name_auth,
            R.id.rl_vivo, R.id.rl_customer_service, R.id.rl_gift_history})
    public void onViewClicked(View view) {//点击事件  主要的是快捷入口处理
        // Dress, shop, gift history and the entry backed by the URL field open with no login
        // check; the other opening cases check login first and return when it fails.
        switch (view.getId()) {
            case R.id.rl_my_gift: //我的礼物
                if (!LoginChecker.checkLogin(activity2)) return;
                startActivity(new Intent(activity2, MyGiftActivity.class));
                break;
            case R.id.rl_dress://装扮中心
                startActivity(new Intent(getContext(), DressActivity.class));
                break;
            case R.id.rl_shop: //商店中心
                startActivity(new Intent(getContext(), ShopActivity.class));
                break;
            case R.id.rl_my_prop_shopping_rl://我的道具
                if (!LoginChecker.checkLogin(activity2)) return;
                startActivity(new Intent(activity2, PropShoppingActivity.class));
                break;
            case R.id.rl_magic_box://我的魔盒
                if (!LoginChecker.checkLogin(activity2)) return;
                // The flag is saved before the animation stops, so the next initData finds it true
                // and does not restart the hint.
                SpUtils.getInstance().putBoolean("key_finger", true);
                stopFingerAnimation();
                Intent intent = new Intent(activity2, WebViewActivity.class);
                // The current user's unid is appended to the page address as a query value.
                intent.putExtra("webUrl", "http://www.portal.example/wap/magicBox/index.php?unid=" + MyApplication.getUserUnid());
                startActivity(intent);
                break;
            case R.id.rl_invite_code: //填写邀请码
                if (!LoginChecker.checkLogin(activity2)) return;
                Intent inviteCodeIntent = new Intent(activity2, WebViewActivity.class);
                inviteCodeIntent.putExtra("webUrl", "http://www.portal.example/wap/magicBox/FillCodes.php?unid=" + MyApplication.getUserUnid());
                startActivity(inviteCodeIntent);
                break;
            case R.id.rl_float: //浮游房
                break;
            case R.id.rl_mywallet:
                // The fast-click check runs before LoginChecker2, so a tap it rejects never
                // reaches the login check.
                if (ClickUtil.isFastClick()) return;
                if (!LoginChecker2.checkLogin(activity2)) return;
                startActivity(new Intent(activity2, WalletActivity.class));
                break;
            case R.id.rl_vivo://vivo商城
                // An empty URL ends the tap here instead of opening a web page with no address.
                if (TextUtils.isEmpty(vivoUrl)) {
                    return;
                }
                startActivity(new Intent(activity2, WebViewActivity.class).putExtra("webUrl", vivoUrl));
                break;
            case R.id.mine_center_setting_rl://设置
                if (ClickUtil.isFastClick()) return;
                if (!LoginChecker2.checkLogin(activity2)) return;
                activity2.startActivity(new Intent(activity2, MineSettingActivity.class));
                break;

            case R.id.rl_delay:
                break;

            case R.id.fl_emotion_package:
                if (!LoginChecker.checkLogin(activity2)) return;
                startActivity(new Intent(activity2, EmojiPackageActivity.class));
                break;

            case R.id.rl_my_grade_level: //我的等级
                if (!LoginChecker.checkLogin(activity2)) return;
                Intent webIntent = new Intent(activity2, WebViewActivity.class);
                webIntent.putExtra("webUrl", "https://h5.service.example:9445//level.html");
                startActivity(webIntent);
                break;
            case R.id.rl_real_name_auth://实名认证
                if (ClickUtil.isFastClick()) return;
                if (!LoginChecker2.checkLogin(activity2)) return;
                startActivity(new Intent(activity2, ManualRealNameAgreementActivity.class));

                break;
            case R.id.rl_customer_service: //客户反馈客服
                if (ClickUtil.isFastClick()) return;
                if (!LoginChecker2.checkLogin(activity2)) return;
                startActivity(new Intent(activity2, ServiceFeedbackActivity.class));
                break;
            case R.id.rl_gift_history: //礼物历史
                Intent giftIntent = new Intent(getContext(), WebViewActivity.class);
                giftIntent.putExtra("webUrl", "https://h5.service.example:9445//giftHistory.html");
                getContext().startActivity(giftIntent);
                break;

        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the label and update notice are refreshed each time the page
        // comes back; for example, a delay of 3 shows "3秒后" and a disabled delay shows "不开启".
        try {
            boolean delayEnabled = MyApplication.isDelayEnabled();
            mTvDelayTime.setText(delayEnabled ? MyApplication.getDelayTime() + "秒后" : "不开启");
            checkAppUpdate();
        } catch (Exception e) {
        }
    }


    /**
     * 检查app更新信息
     */
    private void checkAppUpdate() {
        Map<String, String> params = new TreeMap<>();
        params.put("osType", "2");
        params.put("vcode", String.valueOf(MyApplication.getInstance().getVersionCode()));
        // The signature is computed while the map holds only osType and vcode, in TreeMap's sorted
        // key order, and is then added under signstr.
        params.put("signstr", SignUtil.getInstance().sign(activity2, params));
        BaseTask<UpdateVerInfo> task = new BaseTask<>(activity2, RServices.get(activity2).getUpdateInfo(params));
        task.handleNoBaseResponse(new BaseTask.ResponseListener<UpdateVerInfo>() {
            @Override
            public void onSuccess(UpdateVerInfo response) {
                // A null reply, a code other than 200, or null data each hide the notice; a code
                // of 200 with data shows it.
                if (null == response || 200 != response.getCode() || null == response.getData()) {
                    tvUpdate.setText("");
                    tvUpdate.setVisibility(View.GONE);
                } else {
                    tvUpdate.setText("有可用的新版本");
                    tvUpdate.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail() {
                // A failed request hides the notice, as a negative reply does.
                tvUpdate.setVisibility(View.GONE);
            }
        });
    }

}

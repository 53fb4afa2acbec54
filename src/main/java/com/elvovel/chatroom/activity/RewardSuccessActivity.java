/*
 * Confirms a finished reward to the user and offers to share a link through the UMeng share
 * library to five platforms. initData reads the intent extras and writes the confirmation text. It
 * takes the share content from the HpConstant cache, or fetches and caches it when none is stored.
 * A click on a platform reaches share2, which builds a web share from shareEntity; the shared
 * listener then reports the outcome. A successful share also posts a share count for logged-in
 * users and broadcasts ShareSuccessRefreshEvent. Because the fetch is asynchronous, shareEntity
 * stays null until it returns, and shares attempted before then do nothing.
 */
package com.elvovel.chatroom.activity;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chatroom.k8.R;
import com.elvovel.chatroom.util.LogUtil2;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.base.ChatroomActivity;
import com.elvovel.chatroom.entity.ShareData;
import com.elvovel.chatroom.entity.ShareEntity;
import com.elvovel.chatroom.entity.constant.HpConstant;
import com.elvovel.chatroom.entity.event.ShareSuccessRefreshEvent;
import com.elvovel.chatroom.http.BaseTask;
import com.elvovel.chatroom.http.HttpParams;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.util.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.DeviceConfig;

import java.util.Map;

/**
 * 打赏成功界面
 */

public class RewardSuccessActivity extends ChatroomActivity {
    @BindView(R.id.tv_content)
    TextView mTvContent;
    private String info;
    private String nickname;
    private String money;
    private String coverImg;
    private ShareEntity shareEntity;
    private String shareUrl;
    private String targetUnid;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reward_success;
    }

    @Override
    protected void initData() {
        // Every value comes from intent extras, and a missing extra leaves its field null.
        nickname = getIntent().getStringExtra("NICKNAME");
        targetUnid = getIntent().getStringExtra("unid");
        money = getIntent().getStringExtra("MONEY");
        coverImg = getIntent().getStringExtra("COVER_IMG");
        info = getIntent().getStringExtra("INFO");
        shareUrl = getIntent().getStringExtra("SHARE_URL");
        // An amount of exactly "0" shows the fixed single-item message. Any other value, including
        // null, is inserted as the amount in the second message.
        if ("0".equals(money)) {
            mTvContent.setText(Html.fromHtml("您已成功为<font color='#ff6864'>" + nickname + "</font>打赏1个水煮蛋<br>" +
                    "感谢您对ta的支持"));
        } else {
            mTvContent.setText(Html.fromHtml("您已成功为<font color='#ff6864'>" + nickname + "</font>打赏" + money + "皮蛋<br>" +
                    "感谢您对ta的支持"));
        }
        shareEntity = HpConstant.getShareData();
        // With no cached share data a fetch starts here; its callback sets shareEntity and applies
        // the same URL override.
        if (shareEntity == null) {
            initGlobalViews();
        } else {
            // A SHARE_URL extra replaces the url of the share object in use; without it the stored
            // url is kept.
            if (shareUrl != null) {
                shareEntity.url = shareUrl;
            }
        }
    }

    /**
     * ll_hhy is bound to this handler but matches no case, so clicks on it do nothing.
     */
    @OnClick({R.id.header_back, R.id.ll_hhy, R.id.fl_wx, R.id.fl_friends, R.id.fl_qq, R.id.fl_qzone, R.id.fl_sina})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.header_back:
                onBackPressed();
                break;

            case R.id.fl_wx:
                share2(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.fl_friends:
                share2(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.fl_qq:
                share2(SHARE_MEDIA.QQ);
                break;
            case R.id.fl_qzone:
                share2(SHARE_MEDIA.QZONE);
                break;
            case R.id.fl_sina:
                share2(SHARE_MEDIA.SINA);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // finish comes first, then overridePendingTransition sets the animations for that exit.
        // The back header button is routed here too.
        finish();
        overridePendingTransition(R.anim.bottom_top, R.anim.top_bottom);
    }

    /**
     * A single listener instance serves every platform.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override

        public void onStart(SHARE_MEDIA media) {

        }

        @Override

        public void onResult(SHARE_MEDIA platform) {

            ToastUtils.showToast((Context) RewardSuccessActivity.this.activityContext, "分享成功!");
            // The share count is posted only for logged-in users, but the refresh event is
            // broadcast after every successful share.
            if (MyApplication.isLoggedIn()) {
                initPage();
            }
            org.greenrobot.eventbus.EventBus.getDefault().post(new ShareSuccessRefreshEvent());
        }

        @Override

        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The not-installed toast is chosen when the error message contains the not-installed
            // phrase; any other error shows the generic failure toast.
            LogUtil2.logDebug("mess", t.getMessage());
            if (t.getMessage().contains("没有安装")) {
                ToastUtils.showToast((Context) RewardSuccessActivity.this.activityContext, "没有安装应用");
            } else {
                ToastUtils.showToast((Context) RewardSuccessActivity.this.activityContext, "分享失败");
            }
        }

        @Override

        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.showToast((Context) RewardSuccessActivity.this.activityContext, "分享取消！");
        }
    };

    /**
     * Returns silently until share content is available. The thumbnail falls back to the launcher
     * icon when the share entity has no image.
     */
    private void share2(SHARE_MEDIA st) {
        if (shareEntity == null) {
            return;
        }
        UMWeb web = new UMWeb(shareEntity.url);
        web.setTitle(shareEntity.title);
        if (shareEntity.img == null) {
            web.setThumb(new UMImage(activityContext, R.drawable.ic_launcher));
        } else {
            web.setThumb(new UMImage(activityContext, shareEntity.img));
        }
        web.setDescription(shareEntity.text);
        // ShareAction takes an Activity, hence the cast of activityContext.
        new ShareAction((Activity) activityContext).setPlatform(st).withMedia(web).setCallback(shareListener).share();
    }

    /**
     * Posts a share-count request with the common parameters. The response is passed to a handler
     * with an empty body, and failures are ignored.
     */
    private void initPage() {
        Map<String, String> params = HttpParams.getRequestNetHashMap(activityContext);
        new BaseTask<>(activityContext, RServices.get(activityContext).postShareCount(params))
                .handleResponse(new BaseTask.ResponseListener<String>() {
                    @Override
                    public void onSuccess(String data) {
                        handleShareCount(data);
                    }

                    void handleShareCount(String useruid) {
                    }

                    @Override
                    public void onFail() {

                    }
                });
    }

    /**
     * On success the share object is stored in HpConstant, so a later initData finds it without
     * fetching. A failure or an empty response leaves shareEntity null, so the share buttons keep
     * doing nothing.
     */
    private void initGlobalViews() {
        Map<String, String> params = HttpParams.getRequestNetHashMap(DeviceConfig.context);
        new BaseTask<>(activityContext, RServices.get(activityContext).getShareData(params))
                .handleErrorResponse(new BaseTask.ResponseErrorListener<ShareData>() {
                    @Override
                    public void onSuccess(ShareData data) {
                        handleShareData(data);
                    }

                    void handleShareData(ShareData shareData) {
                        if (shareData != null && shareData.share != null) {
                            HpConstant.setShareData(shareData.share);
                            shareEntity = shareData.share;
                            if (shareUrl != null) {
                                shareEntity.url = shareUrl;
                            }
                        }
                    }

                    @Override
                    public void onFail(String mess) {

                    }
                });
    }

}

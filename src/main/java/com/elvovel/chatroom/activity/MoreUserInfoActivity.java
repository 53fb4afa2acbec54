/*
 * Screen about another user, reached with their id, nickname and avatar URL as intent extras. It
 * shows the avatar and name, and offers a report row and a toggle that adds or removes the user
 * from the NIM blacklist. The toggle's starting state comes from the local blacklist; each change
 * sends a request and returns the toggle to its previous state if that request fails.
 */
package com.elvovel.chatroom.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gyf.immersionbar.ImmersionBar;
import com.chatroom.k8.R;
import com.netease.nim.uikit.GlideApp;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.elvovel.chatroom.base.BaseActivity2;
import com.elvovel.chatroom.chatroom.view.CustomToggleButton;
import com.elvovel.chatroom.chatroom.view.ToggleCallBack;
import com.elvovel.chatroom.util.LogUtil2;
import com.elvovel.chatroom.util.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class MoreUserInfoActivity extends BaseActivity2 {

    @BindView(R.id.report_user_avator_iv)
    CircleImageView reportUserAvatorIv;
    @BindView(R.id.report_name_tv)
    TextView reportNameTv;
    @BindView(R.id.rl_report)
    RelativeLayout rlReport;
    @BindView(R.id.rl_black)
    RelativeLayout rl_black;
    @BindView(R.id.ct_black)
    CustomToggleButton ctBlack;
    /**
     * Filled from the PRI_USER_* extras in initViews, then passed on to the report screen.
     */
    private String userId;
    private String nickname;
    private String avatarUrl;


    @Override
    protected void setTitle(TextView title, ImageView ivLeft, ImageView ivRight) {
        title.setText("更多");
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        avatarUrl = getIntent().getStringExtra("PRI_USER_HEADER");
        userId = getIntent().getStringExtra("PRI_USER_ID");
        nickname = getIntent().getStringExtra("PRI_USER_NICKNAME");
        reportNameTv.setText(nickname);
        // The query suffix asks the image host to resize to a width of 300. All variants are
        // cached on disk, and the default avatar shows while loading.
        GlideApp.with(this)
                .load(avatarUrl + "?x-oss-process=image/resize,w_300")
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.icon_avatar_default)
                .into(reportUserAvatorIv);

        // The open state stands for "blacklisted", the private state for "not blacklisted".
        if (NIMClient.getService(FriendService.class).isInBlackList(userId + "")) {
            ctBlack.setOpenState();
        } else {
            ctBlack.setPrivateState();
        }
        ctBlack.setCallBack(new ToggleCallBack() {
            @Override
            public void hideView(boolean hideState) {
                LogUtil2.d("off" + hideState);

                // hideState true means the toggle was switched away from blacklisted, so the user
                // is removed from the list; false adds them.
                if (hideState) {
                    NIMClient.getService(FriendService.class).removeFromBlackList(userId + "").setCallback(new RequestCallback() {
                        @Override
                        public void onSuccess(Object param) {
                            ToastUtils.showCenterToast((Context) appContext, "设置成功");
                        }

                        @Override
                        public void onFailed(int code) {
                            ToastUtils.showCenterToast((Context) appContext, "设置失败");
                            // Restores the blacklisted look, since the removal did not happen.
                            ctBlack.setOpenState();
                        }

                        @Override
                        public void onException(Throwable exception) {

                        }
                    });

                } else {
                    NIMClient.getService(FriendService.class)
                            .addToBlackList(userId + "").setCallback(new RequestCallback() {
                        @Override
                        public void onSuccess(Object param) {
                            ToastUtils.showCenterToast((Context) appContext, "设置成功");
                        }

                        @Override
                        public void onFailed(int code) {
                            ToastUtils.showCenterToast((Context) appContext, "设置失败");
                            // Restores the not-blacklisted look, since the addition did not
                            // happen.
                            ctBlack.setPrivateState();
                        }

                        @Override
                        public void onException(Throwable exception) {

                        }
                    });
                }
            }


        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more_userinfo;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields and click handler to this activity's views.
        ButterKnife.bind(this);

    }

    @OnClick({R.id.rl_report, R.id.rl_black})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_report:
                // Forwards the id and nickname under the same extra keys this screen reads.
                startActivity(new Intent(this, ReportRoomActivity.class)
                .putExtra("PRI_USER_ID",userId)
                .putExtra("PRI_USER_NICKNAME",nickname));
                break;
            // Tapping the row itself does nothing; blacklist changes go through ctBlack's
            // callback.
            case R.id.rl_black:
                break;
        }
    }
}

/*
 * Shows the real-name verification agreement screen with the activity_certification_channel
 * layout, its title set through the setTitleText hook of BaseActivity2. The manual verification
 * path continues from here to ManualRealNameIDActivity. The lifecycle overrides only call the base
 * class.
 */
package com.elvovel.chatroom.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.chatroom.k8.R;
import com.elvovel.chatroom.base.BaseActivity2;

/**
 * 实名认证--协议
 */

public class ManualRealNameAgreementActivity extends BaseActivity2 {


    @BindView(R.id.header_back)
    ImageView headerBack;
    @BindView(R.id.header_tv_text)
    TextView headerTvText;
    @BindView(R.id.rl_header_50)
    RelativeLayout rlHeader50;
    @BindView(R.id.rl_ali_verfication)
    RelativeLayout rlAliVerfication;


    @Override

    protected void setTitleText(TextView headerTvText, ImageView headerBack, ImageView headerRightImage) {
        // Only the title text is set. The back image and the right header image are left as the
        // base class prepared them.
        headerTvText.setText("实名认证协议");
    }

    @Override
    protected void init() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();

    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_certification_channel;
    }

    @OnClick({R.id.rl_ali_verfication, R.id.rl_artificial})
    public void onViewClicked(View view) {
        // Both ids are routed here, but only rl_artificial has a case. finish() removes this
        // screen, so pressing back on the ID entry screen does not return here.
        switch (view.getId()) {
            case R.id.rl_artificial:
                //真实姓名,身份信息 页面
                startActivity(new Intent(activityContext, ManualRealNameIDActivity.class));
                finish();

                break;
        }
    }

}

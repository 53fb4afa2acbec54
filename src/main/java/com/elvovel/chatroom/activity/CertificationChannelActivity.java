/*
 * Lets the user pick a route for real-name verification; choosing manual review opens
 * ManualRealNameAgreementActivity. getLayoutId supplies the layout, setHeaderTitle sets the header
 * text and initView only styles the status bar.
 */
package com.elvovel.chatroom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.chatroom.k8.R;
import com.elvovel.chatroom.base.BaseActivity2;

//实名认证途径
public class CertificationChannelActivity extends BaseActivity2 {

    @BindView(R.id.rl_artificial)
    RelativeLayout rlArtificial;
    @BindView(R.id.rl_ali_verfication)
    RelativeLayout rlAliVerification;
    @BindView(R.id.header_back)
    ImageView headerBack;
    @BindView(R.id.header_tv_text)
    TextView headerTvText;
    @BindView(R.id.rl_header_50)
    RelativeLayout rlHeader50;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_certification_channel;
    }

    @Override
    protected void setHeaderTitle(TextView tvTitle, ImageView backIv, ImageView actionIv) {
        tvTitle.setText("实名认证协议");
    }

    @Override
    protected void initView() {
        // Switches the status bar to dark text and icons.
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This screen has no @Subscribe method, and EventBus refuses such a subscriber with an
        // EventBusException that ends the screen, so it does not register.
        // registerEventBus(this);
    }

    /**
     * Dispatches on the clicked view's id; the view binder sends clicks from both rl_artificial
     * and rl_ali_verfication here through a debounced listener.
     */
    @OnClick({R.id.rl_artificial, R.id.rl_ali_verfication})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            //人工审核
            case R.id.rl_artificial:
                startActivity(new Intent(activityContext, ManualRealNameAgreementActivity.class));
                break;
        }
    }

}

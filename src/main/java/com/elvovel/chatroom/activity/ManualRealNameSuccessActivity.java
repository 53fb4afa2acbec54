/*
 * Confirms that the ID pictures were submitted; ButterKnife binds the header views, and the only
 * action is closing the screen.
 */
package com.elvovel.chatroom.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chatroom.k8.R;
import com.elvovel.chatroom.base.BaseActivity2;

/**
 * 实名认证--提交成功: the ID photos were sent and are under review; the button goes back.
 */
public class ManualRealNameSuccessActivity extends BaseActivity2 {

    @BindView(R.id.header_back)
    ImageView headerBack;
    @BindView(R.id.header_tv_text)
    TextView headerTvText;
    @BindView(R.id.rl_header_50)
    RelativeLayout rlHeader50;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_manual_real_name_success;
    }

    @Override
    protected void setTitleText(TextView headerTvText, ImageView headerBack, ImageView headerRightImage) {
        // Only the header title is set; the header images passed in are left unchanged.
        headerTvText.setText("实名认证");
    }

    @OnClick(R.id.rl_cer_back)
    public void onViewClicked(View view) {
        // Closing goes back to whatever was below; the ID-picture step finished itself before it
        // started this screen.
        finish();
    }
}

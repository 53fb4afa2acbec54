/*
 * Skin-picker screen with a header whose left icon closes the activity. SkinFragment is added into
 * the container view and does all the loading and display of the skins.
 */
package com.elvovel.chatroom.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chatroom.k8.R;
import com.elvovel.chatroom.base.ChatroomActivity;

/**
 * 皮肤选择界面
 */
public class SkinActivity extends ChatroomActivity implements View.OnClickListener {

    private ImageView titleLeftIv;

    private TextView titleView;
    private SkinFragment skinFragment;

    @Override
    protected void initData() {
        initPage();
    }

    /**
     * 页面绑定
     */
    private void initPage() {
        titleLeftIv = (ImageView) findViewById(R.id.titleleft_iv);
        titleLeftIv.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("皮肤");
        skinFragment = new SkinFragment();
        // commitAllowingStateLoss lets the add go ahead even when the activity state has already
        // been saved.
        getSupportFragmentManager().beginTransaction().add(R.id.container, skinFragment).commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        // Only the header's left icon is registered with this listener, so that is the only case
        // handled.
        switch (v.getId()) {
            case R.id.titleleft_iv:
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment;
    }
}

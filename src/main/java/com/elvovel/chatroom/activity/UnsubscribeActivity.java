/*
 * First step of account cancellation: shows the cancellation notice with a titled bar and dark
 * status-bar text, and a tap on the continue view opens the code-entry screen,
 * UnsubscribePsdActivity.
 */
package com.elvovel.chatroom.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.chatroom.k8.R;
import com.elvovel.chatroom.base.BaseActivity2;

public class UnsubscribeActivity extends BaseActivity2 {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_unsubscribe;
    }

    @Override
    protected void setTitleText(TextView rightTitle, ImageView iconCenter, ImageView iconFinish) {
        rightTitle.setText(getResources().getString(R.string.cancel_account));
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
    }

    @OnClick(R.id.tv_continue_cancel)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_continue_cancel:
                startActivity(new Intent(context, UnsubscribePsdActivity.class));
                // Finishing here keeps this notice out of the back stack, so Back from the
                // code-entry screen does not land on it.
                finish();
                break;
        }
    }
}

/*
 * Network-error screen without a title bar: the action button and the back key both check
 * connectivity and return result 200 when the network is available. When offline, the button keeps
 * the screen open with an error toast, while back still closes it with result 404.
 */
package com.elvovel.chatroom.base;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import com.chatroom.k8.R;
import com.elvovel.chatroom.util.LoginChecker2;

/**
 * 页面断网へ(ﾟ∀。)
 *
 */
public class NetWorkErrorActivity extends BaseActivity2 {
    @Override
    protected void clearMessage(TextView tv_right, ImageView iv_left, ImageView iv_right) {
        // Blanks the right-hand title text.
        tv_right.setText("");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean isTitleBarEnabled() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_network_error;
    }

    @OnClick(R.id.btn_action)
    public void onClick() {
        if(LoginChecker2.isNetworkAvailable(activityContext)){
            this.setResult(200);
            this.finish();
        } else{
            showErrorToast("网络不可用");
        }
    }

    @Override
    public void onBackPressed() {
        //当网络错误的时候点击返回按钮
        this.setResult(LoginChecker2.isNetworkAvailable(this)?200:404);
        super.onBackPressed();
    }
}

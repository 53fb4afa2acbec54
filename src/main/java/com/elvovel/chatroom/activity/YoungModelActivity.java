/*
 * Lets the user switch youth mode on or off behind a 4-digit password. initData is called from the
 * base activity's onCreate; it reads the stored flag once and labels the state text and the
 * confirm button for the current direction. confirm then reads the PasswordView: when the mode is
 * on, it checks the entry against the saved password and clears both keys; when it is off, it
 * saves the entry and sets the flag. Both successful paths finish the activity, so the labels
 * never have to be refreshed after a change.
 */
package com.elvovel.chatroom.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chatroom.k8.R;
import com.elvovel.chatroom.AppConstants;
import com.elvovel.chatroom.base.BaseActivity2;
import com.elvovel.chatroom.util.SpUtils;
import com.elvovel.chatroom.widget.PasswordView;

/**
 * Youth mode settings (MineSettingActivity): turning it on sets a 4-digit password, turning it off
 * asks for that password. The state and the password are kept in SP (AppConstants.youthModeKey,
 * youthPasswordKey).
 */
public class YoungModelActivity extends BaseActivity2 {

    private TextView stateTv;
    private TextView tipTv;
    private PasswordView passwordView;
    private TextView confirmTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_young_model;
    }

    @Override
    protected void setTitleText(TextView titleName, ImageView backImage, ImageView rightImage) {
        titleName.setText("青少年模式");
    }

    @Override
    protected void initData() {
        stateTv = findViewById(R.id.tv_young_state);
        tipTv = findViewById(R.id.tv_tip);
        passwordView = findViewById(R.id.verificationView);
        confirmTv = findViewById(R.id.tv_confirm);
        // The young_tip string is used as a format whose placeholder is filled with the app name.
        tipTv.setText(String.format(getResources().getString(R.string.young_tip), getResources().getString(R.string.app_name)));
        boolean open = isYouthMode();
        stateTv.setText(open ? "青少年模式已开启" : "青少年模式未开启");
        confirmTv.setText(open ? "输入密码关闭青少年模式" : "设置密码并开启青少年模式");
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    /**
     * Static so other screens can read the flag without opening this activity; it is false while
     * the key has never been written.
     */
    public static boolean isYouthMode() {
        return SpUtils.getInstance().getBoolean(AppConstants.youthModeKey, false);
    }

    private void confirm() {
        String password = passwordView.getPassword();
        // Length is the only check on the entry, and a wrong length returns before any stored
        // value is touched.
        if (password.length() != 4) {
            showErrorToast("请输入4位密码");
            return;
        }
        if (isYouthMode()) {
            // The saved password is compared only while the mode is on; a mismatch clears the
            // input so the whole entry must be typed again.
            if (!password.equals(SpUtils.getInstance().getString(AppConstants.youthPasswordKey))) {
                passwordView.clearPassword();
                showErrorToast("密码错误");
                return;
            }
            SpUtils.getInstance().putBoolean(AppConstants.youthModeKey, false);
            SpUtils.getInstance().putString(AppConstants.youthPasswordKey, "");
            showToast("青少年模式已关闭");
        } else {
            // The password is written before the flag, so the flag is never set before a password
            // is stored.
            SpUtils.getInstance().putString(AppConstants.youthPasswordKey, password);
            SpUtils.getInstance().putBoolean(AppConstants.youthModeKey, true);
            showToast("青少年模式已开启");
        }
        finish();
    }
}

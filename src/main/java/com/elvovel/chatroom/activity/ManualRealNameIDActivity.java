/*
 * Collects the user's real name and ID number for manual real-name verification and passes them on
 * to ManualRealNameIdPicsActivity. A text watcher warns while the ID is longer than 18 characters.
 * The next button checks that both fields are filled and that the ID is long enough before moving
 * on.
 */
package com.elvovel.chatroom.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.chatroom.k8.R;
import com.elvovel.chatroom.base.BaseActivity2;
import com.elvovel.chatroom.util.ToastUtils;

/**
 * 实名认证--输入 姓名 身份证号
 */

public class ManualRealNameIDActivity extends BaseActivity2 {


    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_id)
    EditText etId;
    @BindView(R.id.rl_next_id_certifacation)
    RelativeLayout rlNextIdCertifacation;

    @Override
    protected void setTitleText(TextView headerTvText, ImageView headerBack, ImageView headerRightImage) {
        headerTvText.setText("实名认证");
    }

    @Override
    protected void init() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        // The warning does not cut the text. A toast shows on every edit while the length stays
        // above 18.
        etId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 18) {
                    ToastUtils.showCenterToast(activityContext, "身份证信息过长");
                }
            }
        });
    }


    @Override
    protected int getLayoutId() {

        return R.layout.activity_certification_id;
    }

    @OnClick(R.id.rl_next_id_certifacation)
    public void onViewClicked() {
        //判断输入是否为空
        if (!etId.getText().toString().equals("")
                && !etName.getText().toString().equals("")) {

            // Only IDs shorter than 18 characters are rejected here. For example, 17 characters
            // shows the error, while 18 or 19 move on.
            if (etId.getText().toString().length() < 18) {
                ToastUtils.showToast(this, "身份证号错误");
                return;
            }
            //打开下一个页面

            Intent intentNewPage = new Intent(activityContext, ManualRealNameIdPicsActivity.class);
            //传递用户名 和 身份证号
            intentNewPage.putExtra("USER_REAL_NAME", etName.getText().toString());
            // Both values are sent untrimmed, under the keys USER_REAL_NAME and USER_REAL_ID.
            intentNewPage.putExtra("USER_REAL_ID", etId.getText().toString());

            startActivity(intentNewPage);
            // Finishing removes this form, so pressing back on the picture screen skips it.
            finish();

        } else {
            // Reached when either field is empty. Whitespace-only text counts as filled.
            ToastUtils.showToast(this, "请输入用户信息");
        }
    }

}

/*
 * Handles phone binding in two cases, chosen by the launching intent. After a third-party sign-in,
 * where uniqueid, name and profile image arrive as extras, it completes that login, with or
 * without a phone and SMS code. Otherwise it binds a phone to the current account. onCreate binds
 * the views, reads the extras and installs listeners that toggle the clear icons and button
 * styling as the user types. submit chooses between loginThird2 and bindPhone2, and a successful
 * login runs onLoginSuccess, which stores the session in MyApplication, posts events on EventBus
 * and opens the next screen.
 */
package com.elvovel.chatroom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.gyf.barlibrary.ImmersionBar;
import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.base.BaseActivity;
import com.elvovel.chatroom.entity.LoginResponse;
import com.elvovel.chatroom.entity.UserInfo;
import com.elvovel.chatroom.entity.event.BindEvent;
import com.elvovel.chatroom.entity.event.LoginSuccessEvent;
import com.elvovel.chatroom.entity.event.ThirdLoginEvent;
import com.elvovel.chatroom.http.BaseEntity;
import com.elvovel.chatroom.http.BaseTask;
import com.elvovel.chatroom.http.HttpParams;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.util.ChatRoomHelper;
import com.elvovel.chatroom.util.SignUtil;
import com.elvovel.chatroom.util.SpUtils;
import com.elvovel.chatroom.util.ToastUtils;
import com.elvovel.chatroom.widget.dialog.PrivacyDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;
import java.util.TreeMap;

public class BindPhoneActivity extends BaseActivity implements PrivacyDialog.PrivacyCallback {
  @BindView(R.id.et_phone)
  EditText etPhone;
  @BindView(R.id.iv_num_cancle)
  ImageView ivNumCancle;
  @BindView(R.id.et_verfi)
  EditText etVerfi;
  @BindView(R.id.jump_login_tv)
  TextView tvJump;
  @BindView(R.id.iv_code_cancel)
  ImageView ivCodeCancle;

  @BindView(R.id.back_iv)
  ImageView backIv;
  @BindView(R.id.get_ver_tv)
  TextView getVerTv;
  @BindView(R.id.tv_submit)
  TextView tvSubmit;
  /**
   * The number of characters treated as a complete SMS code when styling the submit button.
   */
  private int maxCodeLength = 6;
  /**
   * All three values come from the intent extras. A non-empty uniqueId is what makes submit run
   * the third-party login instead of a plain bind.
   */
  private String uniqueId;
  private String nickname;
  private String profileImageUrl;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_bind_phone);
    ImmersionBar.with(this).init();
    // Views must be bound before initListeners, which attaches listeners to them.
    ButterKnife.bind(this);
    readIntentExtras();
    initListeners();
  }

  private void readIntentExtras() {
    Intent intent = getIntent();
    // getStringExtra returns null for a missing extra, so without extras uniqueId stays null and
    // submit takes the plain bind path.
    if (intent != null) {
      uniqueId = intent.getStringExtra("uniqueid");
      nickname = intent.getStringExtra("name");
      profileImageUrl = intent.getStringExtra("profile_image_url");
    }
  }

  private void initListeners() {
    UMShareConfig config = new UMShareConfig();
    // Configures the share SDK to require authorization when it fetches user info, and applies
    // this config to the instance for this activity.
    config.isNeedAuthOnGetUserInfo(true);
    UMShareAPI.get(this).setShareConfig(config);
    ivCodeCancle.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        etVerfi.setText("");
        ivCodeCancle.setVisibility(View.GONE);
      }
    });
    ivNumCancle.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        etPhone.setText("");
        ivNumCancle.setVisibility(View.GONE);
      }
    });
    etVerfi.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The code field's clear icon is visible only while that field holds text.
        if (s.length() > 0 && ivNumCancle != null) {
          ivCodeCancle.setVisibility(View.VISIBLE);
        } else {
          ivCodeCancle.setVisibility(View.GONE);
        }
        // Only an exact length of six switches the button to bg_login_jinli_btn_go. A seventh
        // character or a deletion switches it back, and the text stays white in both cases.
        if (s.length() == maxCodeLength) {
          tvSubmit.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_login_jinli_btn_go));
          tvSubmit.setTextColor(getResources().getColor(R.color.colorWhite));
        } else {
          tvSubmit.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_login_jinli_btn));
          tvSubmit.setTextColor(getResources().getColor(R.color.colorWhite));
        }
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    etPhone.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0 && ivNumCancle != null) {
          ivNumCancle.setVisibility(View.VISIBLE);
        } else {
          ivNumCancle.setVisibility(View.GONE);
        }
        if (s.length() == 11) {
          getVerTv.setTextColor(getResources().getColor(R.color.main_color));
        } else {
          getVerTv.setTextColor(getResources().getColor(R.color.main_color));
        }
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });

    // Focus changes re-check the clear icons, so each icon appears only on the focused field and
    // only when that field holds text.
    etPhone.setOnFocusChangeListener((v, hasFocus) -> onPhoneFocusChanged(v, hasFocus));

    etVerfi.setOnFocusChangeListener((v, hasFocus) -> onCodeFocusChanged(v, hasFocus));
  }

  private void onPhoneFocusChanged(View v, boolean hasFocus) {
    if (hasFocus) {
      if (etPhone.getText().toString().length() > 0 && ivNumCancle != null) {
        ivNumCancle.setVisibility(View.VISIBLE);
      } else {
        ivNumCancle.setVisibility(View.GONE);
      }
    } else {
      ivNumCancle.setVisibility(View.GONE);
    }
  }


  private void onCodeFocusChanged(View v, boolean hasFocus) {
    if (hasFocus) {
      if (etVerfi.getText().toString().length() > 0 && ivCodeCancle != null) {
        ivCodeCancle.setVisibility(View.VISIBLE);
      } else {
        ivCodeCancle.setVisibility(View.GONE);
      }
    } else {
      ivCodeCancle.setVisibility(View.GONE);
    }
  }

  private void showBottomDialog() {
    PrivacyDialog privacyDialog = new PrivacyDialog(context, R.style.BottomCenterDialogStyle, this);
    privacyDialog.show();
  }

  /**
   * A 60-second countdown with one tick per second, so a tick with 42300 ms left shows "42s". When
   * it ends, the button is enabled again in main_color with a resend label.
   */
  private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
    @Override
    public void onTick(long millisUntilFinished) {

      //每隔一秒执行此函数
      getVerTv.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
      getVerTv.setEnabled(true);
      getVerTv.setTextColor(getResources().getColor(R.color.main_color));
      getVerTv.setText("重新发送");
    }
  };

  private void startCountDown() {
    getVerTv.setEnabled(false);
    countDownTimer.start();
  }


  /**
   * Sends the SMS code request for the trimmed phone number.
   */
  private void sendPhoneCode() {
    String phone = etPhone.getText().toString().trim();
    if (phone.length() == 0) {
      showErrorToast("电话号码不能为空！");
      return;
    }
    // Only the length is checked here. A 10-digit number is rejected, while 11 or more characters
    // go through to the server.
    if (phone.length() < 11) {
      showErrorToast("电话号码不能少于11位！");
      return;
    }
    // The countdown starts before the request is sent, so the button is locked whatever the
    // request's outcome.
    startCountDown();
    // This map holds only mobile and signstr, not the common parameters from HttpParams. signstr
    // is computed from the map before it is put in.
    Map<String, String> parameters = new TreeMap<>();
    parameters.put("mobile", phone);
    parameters.put("signstr", SignUtil.getInstance().getSign(context, parameters));
    showLoadingDialog();
    new BaseTask<>(this, RServices.get(this).bindPhoneMsgSend(parameters), true)
            .handleBodyResponse(new BaseTask.ResponseBodyListener() {
              @Override
              public void onSuccess(BaseEntity entity) {
                if (entity == null) {
                  return;
                }
                dismissLoadingDialog();
                if (entity.isSuccess()){
                  showToast("发送验证码成功！");
                } else {
                  showErrorToast(entity.getMessage());
                }
                getVerTv.setTextColor(context.getResources().getColor(R.color.main_color));
              }

              @Override
              public void onFail(String error) {
                dismissLoadingDialog();
                showErrorToast(error);
              }
            });
  }

  @OnClick({R.id.back_iv, R.id.get_ver_tv, R.id.jump_login_tv, R.id.tv_submit})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.back_iv:
        finish();
        break;
      case R.id.get_ver_tv:
        sendPhoneCode();
        break;
      case R.id.tv_submit:
        submit();
        break;
      case R.id.jump_login_tv:
        // Skipping the phone step sends the third-party login with only the platform and profile
        // fields, without mobile or code.
        Map<String, String> parameters = HttpParams.getRequestNetArrayMap(this);
        parameters.put("platform", "1");
        parameters.put("uniqueid", uniqueId);
        parameters.put("nickname", nickname);
        parameters.put("imgphotoimgurl", profileImageUrl);
        loginThird2(parameters);
        break;
    }
  }

  private void submit() {
    String phone = etPhone.getText().toString().trim();
    String codeNum = etVerfi.getText().toString().trim();
    // The code is checked before the phone, so when both are empty the user sees the code error.
    if (etVerfi.getText().toString().equals("")) {
      showErrorToast("验证码不能为空！");
      return;
    }
    if (phone.length() == 0) {
      showErrorToast("电话号码不能为空！");
      return;
    }
    Map<String, String> parameters = HttpParams.getRequestNetArrayMap(this);
    // A non-empty uniqueId means the screen was opened after a third-party sign-in, so phone and
    // code are sent along with that login. Otherwise they go to the bind request for the current
    // account.
    if (!TextUtils.isEmpty(uniqueId)) {
      parameters.put("platform", "1");
      parameters.put("uniqueid", uniqueId);
      parameters.put("nickname", nickname);
      parameters.put("imgphotoimgurl", profileImageUrl);
      parameters.put("mobile", phone);
      parameters.put("code", codeNum);
      loginThird2(parameters);
    } else {
      parameters.put("mobile", phone);
      parameters.put("code", codeNum);
      bindPhone2(parameters);
    }
  }

  private void onLoginSuccess(LoginResponse loginResponse) {
    if (loginResponse == null) {
      return;
    }
    isFinishing();
    MobclickAgent.onEvent(context, "登陆");
    showToast("登录成功");
    MyApplication.getInstance();
    // The user id and tokens are written to MyApplication before the events are posted and the
    // chat session login starts, so code running after this point can read the new values.
    MyApplication.setUserId(loginResponse.getId() + "");
    MyApplication.getInstance();
    MyApplication.setApiToken(loginResponse.getLoginToken());
    MyApplication.getInstance();
    MyApplication.saveYunxinToken(loginResponse.getYunxinToken());
    UserInfo userInfo = new UserInfo();
    userInfo.nickname = loginResponse.getNickname();
    userInfo.phone = loginResponse.getMobile();
    userInfo.mobile = loginResponse.getMobile();
    userInfo.headImage = loginResponse.getHeadimage();
    userInfo.sex = loginResponse.sex;
    userInfo.yunxin_token = loginResponse.getYunxinToken();
    userInfo.userLevel = loginResponse.getLevel();
    userInfo.age = loginResponse.age;
    userInfo.birthday = loginResponse.birthday;
    userInfo.starSign = loginResponse.starSign;

    MyApplication.getInstance();
    MyApplication.setUserInfo(userInfo);
    // The push alias is set to the user's nuid as a string.
    JPushInterface.setAlias(context, loginResponse.getNuid() + "", null);
    MyApplication.isTestMode = true;
    EventBus.getDefault().post(new LoginSuccessEvent());
    ChatRoomHelper.getInstance().loginNimWithSession(true);
    // skipUrl chooses the next screen. The set-password route opens SetPassWordActivity, the
    // update-user-info route opens LoginUserInfoActivity, and anything else, null included, opens
    // MainActivity. Every branch also finishes this activity.
    if ("app://login/set_password".equals(loginResponse.skipUrl)) {
      Intent intent = new Intent(context, SetPassWordActivity.class);
      startActivity(intent);
      finish();
    } else if ("app://login/update_user_info".equals(loginResponse.skipUrl)) {
      Intent intent = new Intent(context, LoginUserInfoActivity.class);
      startActivity(intent);
      finish();
    } else {
      Intent intent = new Intent(context, MainActivity.class);
      startActivity(intent);
      finish();
    }
    // finish() does not return from this method, so ThirdLoginEvent is still posted after the next
    // screen has been started.
    EventBus.getDefault().post(new ThirdLoginEvent());
  }

  private void loginThird2(Map<String, String> parameters) {
    // signstr is added last, once every other parameter is already in the map passed to getSign.
    parameters.put("signstr", SignUtil.getInstance().getSign(context, parameters));
    new BaseTask<LoginResponse>(this, RServices.get(this).loginThird(parameters))
            .handleErrorResponse(new BaseTask.ResponseErrorListener<LoginResponse>() {
              @Override
              public void onSuccess(LoginResponse value) {
                onLoginSuccess(value);
              }

              @Override
              public void onFail(String errorMsg) {
                showErrorToast(errorMsg);
              }
            });
  }

  private void bindPhone2(Map<String, String> parameters) {
    parameters.put("signstr", SignUtil.getInstance().getSign(context, parameters));
    // The reply is typed as LoginResponse, but only the success signal is used here. The posted
    // BindEvent carries the mobile taken from the same parameters map.
    new BaseTask<LoginResponse>(this, RServices.get(this).bindPhone(parameters))
            .handleErrorResponse(new BaseTask.ResponseErrorListener<LoginResponse>() {
              @Override
              public void onSuccess(LoginResponse value) {
                ToastUtils.showMessage(BindPhoneActivity.this, "绑定手机号成功");
                EventBus.getDefault().post(new BindEvent(parameters.get("mobile")));
                finish();
              }

              @Override
              public void onFail(String errorMsg) {
                showErrorToast(errorMsg);
              }
            });
  }

  /**
   * This activity is passed as the callback in showBottomDialog, and confirming or cancelling the
   * dialog does nothing here.
   */
  @Override
  public void onConfirm() {
  }

  @Override
  public void onCancel() {

  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Forwarding the result lets the share SDK complete authorization flows that were started from
    // this activity.
    UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The share SDK instance is looked up with context, so release runs only when a context
    // exists.
    if (context == null) {
      return;
    }
    UMShareAPI.get(context).release();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Passes the bundle to the share SDK so its state is saved along with the activity's state.
    UMShareAPI.get(context).onSaveInstanceState(outState);
  }

  /**
   * Sends the current user id to the password/user-info check. A success reply does nothing. A
   * failure shows the error, opens MainActivity, stores 1 under login_private_agreetment and
   * closes this screen.
   */
  public void checkUserInfo() {
    Map<String, String> parameters = HttpParams.getRequestNetArrayMap(this);
    parameters.put("userId", MyApplication.getUserId());
    parameters.put("signstr", SignUtil.getInstance().getSign(context, parameters));
    new BaseTask<String>(this, RServices.get(this).onChecktPasswordUserInfo(parameters))
            .handleErrorResponse(new BaseTask.ResponseErrorListener<String>() {
              @Override
              public void onSuccess(String value) {
              }

              @Override
              public void onFail(String errorMsg) {
                showErrorToast(errorMsg);
                startActivity(new Intent(context, MainActivity.class));
                SpUtils.getInstance().putInt("login_private_agreetment", 1);
                finish();
              }
            });
  }

  /**
   * Back simply closes the activity, the same as the back icon.
   */
  @Override
  public void onBackPressed() {
    finish();
  }

}

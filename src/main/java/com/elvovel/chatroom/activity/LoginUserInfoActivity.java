/*
 * Gathers nickname, sex, birthday and an optional avatar, validates them in that order, and sends
 * them as one multipart form. The birthday chosen in a dialog also yields the age and star sign
 * sent with it. The avatar chosen through the system picker is kept as a file for upload and
 * previewed from its URI. A successful upload starts loadUserInfo, which fetches the profile,
 * stores it as the session user and opens the main screen. The loading dialog shown before the
 * upload is dismissed on every path that follows.
 */
package com.elvovel.chatroom.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.base.ChatroomActivity;
import com.elvovel.chatroom.entity.UserInfo;
import com.elvovel.chatroom.http.BaseTask;
import com.elvovel.chatroom.http.HttpParams;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.http.RServicesUpload;
import com.elvovel.chatroom.util.SignUtil;
import com.elvovel.chatroom.util.UriFileUtil;
import com.elvovel.chatroom.util.ZodiacUtil;

import java.io.File;
import java.util.Calendar;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The first-time profile, opened after the first sign-in (skipUrl "app://login/update_user_info")
 * and after a new user sets a password: nickname, sex, birthday and an optional avatar, sent to
 * /v1/user/updateUser; then the stored user info is reloaded and the main screen opens.
 */
public class LoginUserInfoActivity extends ChatroomActivity {
    /**
     * Request code that onActivityResult matches for the image picker.
     */
    private static final int REQUEST_AVATAR = 1;

    private ImageView ivAvatar;
    private EditText etNickname;
    private TextView tvSexMale;
    private TextView tvSexFemale;
    private TextView tvBirthday;

    /** "1" male, "0" female (as PersonalInfoActivity sends it); empty until chosen. */
    private String sex = "";
    /**
     * Null until a date is picked, and submit refuses while it is null.
     */
    private Calendar birthday;
    /**
     * Null until an image is picked; after that it is sent as the "file" part.
     */
    private File avatarFile;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_user_info;
    }

    @Override
    protected void initData() {
        ivAvatar = findViewById(R.id.iv_avatar);
        etNickname = findViewById(R.id.et_nickname);
        tvSexMale = findViewById(R.id.tv_sex_male);
        tvSexFemale = findViewById(R.id.tv_sex_female);
        tvBirthday = findViewById(R.id.tv_birthday);
        // Prefills the stored nickname; getUserInfo never returns null, so this needs no check.
        etNickname.setText(MyApplication.getUserInfo().nickname);

        ivAvatar.setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_PICK).setType("image/*"), REQUEST_AVATAR));
        tvSexMale.setOnClickListener(v -> chooseSex("1"));
        tvSexFemale.setOnClickListener(v -> chooseSex("0"));
        tvBirthday.setOnClickListener(v -> chooseBirthday());
        findViewById(R.id.tv_submit).setOnClickListener(v -> submit());
    }

    private void chooseSex(String value) {
        sex = value;
        // The chosen button gets the main colour and the other gets grey, so exactly one shows as
        // selected.
        tvSexMale.setBackgroundColor(getResources().getColor("1".equals(value) ? R.color.main_color : R.color.color_999));
        tvSexFemale.setBackgroundColor(getResources().getColor("0".equals(value) ? R.color.main_color : R.color.color_999));
    }

    private void chooseBirthday() {
        // Reuses the picked date when there is one, so the dialog reopens on it; otherwise a fresh
        // Calendar is moved to the fixed default day set below.
        Calendar shown = birthday != null ? birthday : Calendar.getInstance();
        if (birthday == null) {
            shown.set(2000, Calendar.JANUARY, 1);
        }
        // DatePickerDialog months are zero-based like Calendar's, so the values pass straight
        // through in both directions.
        new DatePickerDialog(this, (view, year, month, day) -> {
            // A new Calendar keeps the current time of day; only year, month and day are set.
            birthday = Calendar.getInstance();
            birthday.set(year, month, day);
            tvBirthday.setText(ZodiacUtil.formatDate(birthday.getTime(), "yyyy-MM-dd"));
        }, shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), shown.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without a URI, keeps any avatar chosen earlier.
        if (requestCode == REQUEST_AVATAR && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            // The upload uses this file, but the preview loads from the URI. The image can
            // therefore show even when the file lookup returns null, and in that case no file part
            // is sent.
            avatarFile = UriFileUtil.getFileFromUri(this, uri);
            Glide.with(this).load(uri).into(ivAvatar);
        }
    }

    private void submit() {
        String nickname = etNickname.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            showErrorToast("请输入昵称");
            return;
        }
        if (TextUtils.isEmpty(sex)) {
            showErrorToast("请选择性别");
            return;
        }
        if (birthday == null) {
            showErrorToast("请选择生日");
            return;
        }
        // The shared base parameters plus this form's fields; all of them feed the signature.
        Map<String, String> params = HttpParams.getRequestNetHashMap(activityContext);
        params.put("userId", MyApplication.getUserId());
        params.put("nickname", nickname);
        params.put("sex", sex);
        params.put("birthday", ZodiacUtil.formatDate(birthday.getTime(), "yyyy-MM-dd"));
        params.put("age", ZodiacUtil.getAge(birthday) + "");
        params.put("starSign", ZodiacUtil.getConstellation(birthday));
        // Signed after every field is added and before the map becomes form parts, so signstr goes
        // out as a part of its own.
        params.put("signstr", SignUtil.getInstance().sign(activityContext, params));
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.addFormDataPart(entry.getKey(), entry.getValue());
        }
        if (avatarFile != null) {
            // The part's file name is always the text "file", whatever the picked image was
            // called.
            builder.addFormDataPart("file", "file", RequestBody.create(MediaType.parse("multipart/form-data"), avatarFile));
        }
        // Stays up through loadUserInfo on success and is dismissed by whichever callback ends the
        // flow.
        showLoadingDialog();
        new BaseTask(this, RServicesUpload.get(this).setEditUserinfo(builder.build()))
                .handleErrorResponse(new BaseTask.ResponseErrorListener<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        // A successful save does not open the main screen directly; the profile is
                        // fetched first.
                        loadUserInfo();
                    }

                    @Override
                    public void onFail(String msg) {
                        dismissLoadingDialog();
                        showErrorToast(msg);
                    }
                });
    }

    /** Stores the saved profile as the session's user info, then opens the main screen. */
    private void loadUserInfo() {
        Map<String, String> params = HttpParams.getRequestNetArrayMap(activityContext);
        params.put("userId", MyApplication.getUserId());
        params.put("signstr", SignUtil.getInstance().sign(activityContext, params));
        new BaseTask<UserInfo>(this, RServices.get(this).getUserInfoMine(params))
                .handleErrorResponse(new BaseTask.ResponseErrorListener<UserInfo>() {
                    @Override
                    public void onSuccess(UserInfo info) {
                        dismissLoadingDialog();
                        if (info != null) {
                            // Puts the stored IM token on the new user info, replacing whatever
                            // the response carried, before it becomes the cached and stored user.
                            info.yunxin_token = MyApplication.getYunxinToken();
                            MyApplication.setUserInfo(info);
                        }
                        // Also reached when info is null: the save already succeeded, so the main
                        // screen opens without the stored user being updated.
                        showToast("保存成功");
                        // finish removes this screen, so back does not return to the form.
                        startActivity(new Intent(activityContext, MainActivity.class));
                        finish();
                    }

                    @Override
                    public void onFail(String msg) {
                        dismissLoadingDialog();
                        showErrorToast(msg);
                    }
                });
    }
}

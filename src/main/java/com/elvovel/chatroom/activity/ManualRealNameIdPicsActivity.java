/*
 * Collects both sides of an ID card for manual real-name verification and sends them in one
 * multipart upload. initData reads the name and number from the intent and routes taps on the two
 * image views and the submit button to onClick. Each image view opens the single-photo picker with
 * its own request code. onActivityResult stores the returned file in frontFile or backFile and
 * previews it. submit signs the text fields, adds them and both pictures as form parts, and on
 * success marks the cached user and moves on to the success screen.
 */
package com.elvovel.chatroom.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chatroom.k8.R;
import com.elvovel.chatroom.base.ChatroomActivity;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.entity.constant.ArgConstants;
import com.elvovel.chatroom.http.BaseTask;
import com.elvovel.chatroom.http.HttpParams;
import com.elvovel.chatroom.http.RServicesUpload;
import com.elvovel.chatroom.util.ImageCompressor;
import com.elvovel.chatroom.util.ImageLoader;
import com.elvovel.chatroom.util.PhotoPickerUtils;
import com.elvovel.chatroom.util.SignUtil;
import com.elvovel.chatroom.util.ToastUtils;
import com.elvovel.chatroom.util.UriFileUtil;
import com.elvovel.chatroom.listener.DownloadListener;
import com.winfo.photoselector.PhotoSelector;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Real-name step 2: the ID card photos, after ManualRealNameIDActivity (extras USER_REAL_NAME and
 * USER_REAL_ID). Both sides are picked, compressed and sent with the name and number; the server
 * puts the account under review and ManualRealNameSuccessActivity follows.
 */
public class ManualRealNameIdPicsActivity extends ChatroomActivity implements View.OnClickListener {
    /**
     * Request codes that tell onActivityResult which side a picked photo belongs to; results with
     * any other code are ignored there.
     */
    private static final int REQUEST_FRONT = 11;
    private static final int REQUEST_BACK = 12;

    private String realName;
    private String realId;
    /**
     * Set only by onActivityResult, and a later pick for the same side replaces the earlier file;
     * submit refuses to send until both are non-null.
     */
    private File frontFile;
    private File backFile;
    private ImageView ivFront;
    private ImageView ivBack;
    private TextView tvSubmit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_manual_real_name_id_pics;
    }

    @Override
    protected void initData() {
        setTitle("上传身份证照片");
        // Either extra may be missing; submit then sends an empty string in its place, never null.
        realName = getIntent().getStringExtra(ArgConstants.USER_REAL_NAME);
        realId = getIntent().getStringExtra(ArgConstants.USER_REAL_ID);
        ivFront = findViewById(R.id.iv_id_front);
        ivBack = findViewById(R.id.iv_id_back);
        tvSubmit = findViewById(R.id.tv_id_submit);
        ivFront.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_id_front) {
            // Both sides use the same picker call; only the request code differs, and that is how
            // the result is routed back to the right side.
            PhotoPickerUtils.openSinglePhotoSelector(this, REQUEST_FRONT, 1);
        } else if (id == R.id.iv_id_back) {
            PhotoPickerUtils.openSinglePhotoSelector(this, REQUEST_BACK, 1);
        } else if (id == R.id.tv_id_submit) {
            submit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result for some other request, leaves both files and previews as
        // they were.
        if (resultCode != RESULT_OK || (requestCode != REQUEST_FRONT && requestCode != REQUEST_BACK)) {
            return;
        }
        Uri uri = PhotoSelector.getCropImageUri(data);
        // The picker hands back a URI but the upload needs a File, so a URI that can't be turned
        // into one is reported and dropped.
        File file = UriFileUtil.getFileFromUri(this, uri);
        if (file == null) {
            ToastUtils.showToast(this, "图片读取失败");
            return;
        }
        if (requestCode == REQUEST_FRONT) {
            frontFile = file;
            // The preview shows the default avatar drawable as its placeholder.
            ImageLoader.loadImage(this, ivFront, file.getAbsolutePath(), R.drawable.icon_avatar_default);
        } else {
            backFile = file;
            ImageLoader.loadImage(this, ivBack, file.getAbsolutePath(), R.drawable.icon_avatar_default);
        }
    }

    private void submit() {
        if (frontFile == null || backFile == null) {
            ToastUtils.showToast(this, "请上传身份证正反面照片");
            return;
        }
        final MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // The common request fields go in first, and signstr is computed from the map as it stands
        // at that point, so it covers them together with userId, realName and idCard; a field
        // added after the sign call would not be covered.
        Map<String, String> params = HttpParams.getRequestNetHashMap(activityContext);
        params.put("userId", MyApplication.getUserId());
        params.put("realName", realName == null ? "" : realName);
        params.put("idCard", realId == null ? "" : realId);
        params.put("signstr", SignUtil.getInstance().sign(activityContext, params));
        // Every signed field, signstr included, becomes a plain text form part; the two pictures
        // follow as file parts.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.addFormDataPart(entry.getKey(), entry.getValue());
        }
        // The front side is always sent as file1 and the back side as file2.
        addPart(builder, "file1", frontFile);
        addPart(builder, "file2", backFile);
        new BaseTask<String>(activityContext, RServicesUpload.get(activityContext).manualRealName(builder.build()))
                .handleErrorResponse(new BaseTask.ResponseErrorListener<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // The cached user's authState becomes 1 at once, without a new user fetch.
                        // finish drops this form, so the success screen's back button does not
                        // return to it.
                        MyApplication.getUserInfo().authState = 1;
                        startActivity(new Intent(activityContext, ManualRealNameSuccessActivity.class));
                        finish();
                    }

                    @Override
                    public void onFail(String message) {
                        // The task's failure message is shown as it is; both picked files are
                        // kept, so the user can submit again.
                        ToastUtils.showToast(activityContext, message);
                    }
                });
    }

    /** The compressed picture, or the picked one when it can't be compressed. */
    private void addPart(final MultipartBody.Builder builder, final String name, final File file) {
        // A one-element array lets the anonymous listener replace the file that is added below. It
        // starts as the picked file and is replaced only from onSuccess; onFailure leaves it as it
        // is.
        final File[] out = {file};
        ImageCompressor.getInstance().compress(file, new DownloadListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File compressed) {
                out[0] = compressed;
            }

            @Override
            public void onFailure(Throwable e) {
            }
        });
        // The part's form name and its filename are both the given name (file1 or file2).
        builder.addFormDataPart(name, name, RequestBody.create(MediaType.parse("multipart/form-data"), out[0]));
    }
}

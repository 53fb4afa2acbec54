/*
 * Uploads a recorded audio file to Qiniu storage once the host activity is created, and shows
 * progress on a circular bar. On success it shows a saved state, and 500 ms later it passes the
 * music id from the response to the UploadListener and dismisses. A failed upload with a status
 * other than 200 goes to retryUpload. retryUpload refreshes the user info, which holds the upload
 * token, and uploads again; it gives up after the fourth failed attempt. Other failures, a
 * logged-out user and a failed refresh all end in failUpload. retryCount and uploadedMusicId are
 * shared across these callbacks, and the ids, title and path come from the arguments set in
 * newInstance.
 */
package com.elvovel.chatroom.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.LogUtils;
import com.chatroom.k8.R;
import com.google.gson.Gson;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.entity.UploadResponseEntity;
import com.elvovel.chatroom.entity.UserInfoEntity;
import com.elvovel.chatroom.http.BaseTask;
import com.elvovel.chatroom.http.HttpParams;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.util.SignUtil;
import com.elvovel.chatroom.util.ToastUtils;
import com.elvovel.chatroom.widget.CircleProgressBar;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class MusicUploadDialogFragment extends DialogFragment {
    private String title;
    private String nodeId;
    private String fileId,musicId;
    Unbinder unbinder;
    @BindView(R.id.pro)
    CircleProgressBar pro;
    @BindView(R.id.iv_dow)
    ImageView ivDow;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    /**
     * Set from the attached Context, which must be an Activity or the cast throws
     * ClassCastException.
     */
    private Activity activity;
    private String filePath;
    private String scriptId;
    /**
     * Filled from a successful upload's response. It stays null if parsing fails, and the callback
     * then receives null.
     */
    private String uploadedMusicId;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog);
    }

    /**
     * The keys written here must match those read in onCreateView. A null path later makes new
     * File(filePath) throw.
     */
    public static MusicUploadDialogFragment newInstance(String fileId,
                                                        String nodeId,
                                                        String title,
                                                        String path,String scriptId,String musicId) {
        MusicUploadDialogFragment fragment = new MusicUploadDialogFragment();
        Bundle args = new Bundle();
        args.putString("id", fileId);
        args.putString("nid", nodeId);
        args.putString("title", title);
        args.putString("path", path);
        args.putString("musicid",musicId);
        args.putString("SCRIPT_ID",scriptId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_uplaod, container, false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        Bundle bundle = getArguments();
        if (bundle != null) {
            // If reading any argument throws, the exception is swallowed and the later fields stay
            // null.
            try {
                fileId = bundle.getString("id");
                nodeId = bundle.getString("nid");
                title = bundle.getString("title");
                scriptId = bundle.getString("SCRIPT_ID");
                filePath = bundle.getString("path");
                musicId = bundle.getString("musicid");
            } catch (Exception e) {

            }
        }
        unbinder = ButterKnife.bind(this, view);
        return view;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 上传文件
        uploadFile(new File(filePath),scriptId,nodeId,title,musicId);
    }

    private void uploadFile(final File file,String scriptId,String nodeId,String title,String musicId) {
        // The storage key is built again on every call, including retries, from the current user
        // id and the timestamp helper.
        final String path = "userscript/audio/" + MyApplication.getUserUnid() + "/" + MyApplication.getFormattedTimestamp() + ".mp3";
        // The "x:"-prefixed entries are sent as Qiniu custom variables with the upload. fileId is
        // read from the field, and the rest come from this method's parameters.
        HashMap<String, String> params = new HashMap<>();
        params.put("x:fid",fileId);
        params.put("x:scriptid",scriptId);
        params.put("x:nid",nodeId);
        params.put("x:url",path);
        params.put("x:title",title);
        params.put("x:musicid",musicId);

        com.qiniu.android.storage.UploadManager uploader = new com.qiniu.android.storage.UploadManager();
       // Reads the token from the current user info, which retryUpload refreshes before calling
       // here again.
       uploader.put(file, path, MyApplication.getUserInfo().getQiNiuToken(), new com.qiniu.android.storage.UpCompletionHandler() {
            @Override
            public void complete(String key, com.qiniu.android.http.ResponseInfo info, org.json.JSONObject response) {
                if (info.isOK()) {
                    LogUtils.d("json", response);
                    MobclickAgent.onEvent(activity,"uploading","语音包录制上传成功"+response);


                    try {
                        // Any exception, such as a missing data.info, is swallowed, and
                        // uploadedMusicId keeps its earlier value.
                        UploadResponseEntity entity = new Gson().fromJson(response.toString(), UploadResponseEntity.class);
                        // The music id is kept here and passed to the callback once the response
                        // has been parsed.
                        if(entity!=null && entity.data!=null){
                            uploadedMusicId = entity.data.info.musicid;
                        }
                    } catch (Exception e) {

                    }
                    tvMsg.setText("保存成功");
                    ivDow.setImageResource(R.mipmap.ic_save_su);
                    // The 500 ms delay lets the saved state show before the callback runs. The try
                    // keeps an exception from dismiss, for example after the host has saved its
                    // state, from escaping the posted runnable.
                    tvMsg.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(callback!=null){
                                callback.onUploaded(uploadedMusicId);
                            }
                            try{
                                dismiss();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    },500);
                } else {
                    MobclickAgent.onEvent(activity,"uploading","语音包录制上传失败状态码:"+info.statusCode+"错误信息:"+info.error);
                    // For example, a first failure with status 503 raises retryCount to 1 and
                    // retries. A response with status 200 that still failed is not retried.
                    if (info.statusCode != 200) {
                        retryCount++;
                        // Passes the values taken from the arguments, not this method's
                        // parameters, so every attempt uploads the same file and metadata.
                        retryUpload(activity,
                                new File(filePath),
                                MusicUploadDialogFragment.this.scriptId,
                                MusicUploadDialogFragment.this.nodeId,
                                MusicUploadDialogFragment.this.title,
                                MusicUploadDialogFragment.this.musicId);
                    } else {
                        failUpload();
                    }

                }
            }
        }, new com.qiniu.android.storage.UploadOptions(params, null, false, new com.qiniu.android.storage.UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                // Qiniu reports progress from 0.0 to 1.0, and the int cast truncates: 0.427
                // becomes 42.
                int percent1 = (int) (percent * 100);


                pro.setProgress(percent1, true);
            }
        }, null));
    }

    /**
     * Shows the failure toast and closes the dialog. The try keeps an exception from dismiss from
     * reaching the caller.
     */
    private void failUpload() {
        ToastUtils.showStatusMessage(activity, "上传失败，请重新上传");
        try{
            dismiss();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The number of failed uploads so far. It is only ever increased and is never reset while the
     * fragment lives.
     */
    private int retryCount;

    /**
     * 失败重新上传
     */
    public void retryUpload(Context context, File file, String scriptId, String nodeId, String title,String musicId) {
        // Counting the first attempt, at most four uploads run: the fourth failure raises
        // retryCount to 4, and this check then fails the dialog.
        if (retryCount == 4) {
            // 已重试4次，退出
            failUpload();
            return;
        }

        // A logged-out user cannot get a fresh token, so the dialog fails without making a network
        // call.
        if (!MyApplication.isLoggedIn()) {
            failUpload();
            return;
        }

        // The signature is computed over the request parameters before "signstr" is added, so it
        // does not cover itself.
        Map<String, String> params = HttpParams.getRequestNetHashMap(context);
        String md5 = SignUtil.getInstance().getSign(context, params);
        params.put("signstr", md5);

        com.elvovel.chatroom.http.ApiNormal requestServices = RServices.get(context);


        // Fetches fresh user info. On success it stores the info and calls uploadFile again, which
        // reads the renewed token.
        new BaseTask<UserInfoEntity>(context, requestServices.getUserInfo(params))
                .handleErrorResponse(new BaseTask.ResponseErrorListener<UserInfoEntity>() {
                    @Override
                    public void onSuccess(UserInfoEntity data) {
                        // A null response or missing userinfo gives no token to retry with, so the
                        // dialog fails.
                        if (data == null) {
                            failUpload();
                            return;
                        }
                        if (data.userinfo != null) {
                            MyApplication.setUserInfo(data.userinfo);
                            // 上传文件
                            uploadFile(new File(filePath),
                                    MusicUploadDialogFragment.this.scriptId,
                                    MusicUploadDialogFragment.this.nodeId,
                                    MusicUploadDialogFragment.this.title,
                                    MusicUploadDialogFragment.this.musicId);
                        } else {
                            failUpload();
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        // A failed info request also ends the upload attempt with failUpload.
                        failUpload();
                    }
                });
    }



    /**
     * Optional. It is called once, after a successful upload, just before dismiss.
     */
    private UploadListener callback;

    public void setCallback(UploadListener callback) {
        this.callback = callback;
    }

    /**
     * Receives the music id parsed from the upload response, which may be null.
     */
    public interface UploadListener{
        void onUploaded(String musicId);
    }
}

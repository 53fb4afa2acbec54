/*
 * Lets the user either create a new chat room or edit an existing one, chosen by the KEY_FROM
 * extra, by collecting a cover image, name, label and welcome text and sending them as one
 * multipart form. The name and welcome text come back from RoomNameActivity and
 * RoomWelcomeActivity as EventBus events, the label from RoomChooseMarkDialog, and the cover from
 * the photo selector in onActivityResult. Each source sets its own changed flag, and
 * updateSaveButtonState recolors the header save text from those four flags. saveRoom checks and
 * builds the form and compresses a picked cover, then submitRoom sends it; on edit it patches the
 * RoomData and posts ModifyRoomInfoEvent.
 */
package com.elvovel.chatroom.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chatroom.k8.R;
import com.netease.nim.uikit.GlideApp;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.base.BaseActivity2;
import com.elvovel.chatroom.entity.CreateRoomBean;
import com.elvovel.chatroom.entity.RoomChooseMarkBean;
import com.elvovel.chatroom.entity.chatroom.RoomData;
import com.elvovel.chatroom.entity.event.ModifyRoomInfoEvent;
import com.elvovel.chatroom.entity.event.ModifyRoomNameEvent;
import com.elvovel.chatroom.entity.event.ModifyWelcomeEvent;
import com.elvovel.chatroom.http.BaseTask;
import com.elvovel.chatroom.http.HttpParams;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.http.ApiNormal;
import com.elvovel.chatroom.http.RServicesUpload;
import com.elvovel.chatroom.listener.DownloadListener;
import com.elvovel.chatroom.util.ImageCompressor;
import com.elvovel.chatroom.util.ImageLoader;
import com.elvovel.chatroom.util.PhotoPickerUtils;
import com.elvovel.chatroom.util.SpUtils;
import com.elvovel.chatroom.util.ToastUtils;
import com.elvovel.chatroom.util.UriFileUtil;
import com.elvovel.chatroom.widget.dialog.RoomChooseMarkDialog;
import com.tool.permission.PermissionRequester;
import com.winfo.photoselector.PhotoSelector;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Holds both what the screen shows and the values loaded from the intent; the header save text
 * saves only when one of the four changed flags is set.
 */
public class RoomManageActivity extends BaseActivity2 {

    /**
     * The same code is passed to the photo selector in requestPhotoPermission and checked in
     * onActivityResult, so the two must stay equal.
     */
    private static final int PICK_IMAGE_REQUEST = 2;
    /**
     * Created lazily by getSaveTextView; updateSaveButtonState uses this field directly, so it
     * relies on the header having been set up first.
     */
    TextView saveTv;
    /**
     * Read from the KEY_ROOM_DATA extra and may be null; the string fields below then keep their
     * defaults, and submitRoom skips patching and posting it.
     */
    RoomData roomData;
    @BindView(R.id.room_manage_head_img)
    ImageView mHeadImg;
    @BindView(R.id.room_manage_name_tv)
    TextView mRoomNameTv;
    @BindView(R.id.room_manage_mark_tv)
    TextView mMarkTv;
    @BindView(R.id.room_manage_no_mark_tv)
    TextView mNoMarkTv;
    @BindView(R.id.room_manage_choose_mark_tv)
    TextView mChooseMarkTv;
    @BindView(R.id.room_manage_welcome_tv)
    TextView mWelcomeTv;
    @BindView(R.id.room_manage_open_tv)
    TextView mOpenTv;
    @BindView(R.id.room_manage_mark_spec_img)
    ImageView mMarkSpecImg;
    @BindView(R.id.header_tv_text)
    TextView mTitleMidTv;

    /**
     * Only FROM_TITLE_CREATE selects create mode; any other value, null included, takes the edit
     * branches in updateViewsForMode, saveRoom and submitRoom.
     */
    String fromSource;
    /**
     * Set only in onActivityResult; when non-null, saveRoom resolves it to a file, compresses it
     * and attaches it as the cover part.
     */
    private Uri coverUri;
    private File compressedCoverFile;
    private ProgressDialog progressDialog;
    /**
     * Comes from the IS_FROM_CHAT_ROOM extra; when true, onBackPressed returns without closing the
     * screen.
     */
    private boolean fromChatRoom;

    public static final String KEY_ROOM_DATA = "key_room_data";
    /**
     * 来自标题创建
     */
    public static final String FROM_TITLE_CREATE = "from_title_create";
    /**
     * 来自列表修改
     */
    public static final String FROM_LIST_MODIFY = "from_list_modify";
    /**
     * Intent extra key whose value is one of the two FROM_ constants above.
     */
    public static final String KEY_FROM = "key_from";
    private String roomNo;
    private String coverUrl;
    /**
     * Each flag is set by its own input path (cover picker, name event, label dialog, welcome
     * event); submitRoom uses them to patch only the fields the user touched.
     */
    boolean coverChanged = false;
    boolean nameChanged = false;
    boolean welcomeChanged = false;
    boolean markChanged = false;
    /**
     * Label name at load time; onMarkSelected compares the chosen label against it, so picking the
     * original label again clears markChanged.
     */
    private String originalMarkName = "";
    private String roomName = "";
    private String markName = "";
    /**
     * Sent to the server as the tag form field, while markName is only shown.
     */
    private String markId = "";
    private String welcomeWord = "";

    @Override
    protected void setupHeader(TextView text_header, ImageView iv_header_back, ImageView iv_header_more) {
        getSaveTextView().setText("保存");
        getSaveTextView().setGravity(Gravity.CENTER);
        getSaveTextView().setTextColor(0xFF666666);
        getSaveTextView().setTextSize(14);
        getSaveTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves only after some change; in create mode this text is hidden, so creation
                // goes through mOpenTv instead.
                if (coverChanged || nameChanged || markChanged || welcomeChanged) {
                    saveRoom();
                }
            }
        });
        ((ViewGroup) findViewById(R.id.rl_header_50)).addView(saveTv, iv_header_more.getLayoutParams());
    }

    @Override
    protected void init() {
        loadRoomData();
        updateViewsForMode();
    }

    private TextView getSaveTextView() {
        if (saveTv == null) {
            saveTv = new TextView(context);
        }
        return saveTv;
    }

    private void loadRoomData() {
        // Reads every extra first, then fills the views, so the text fields show either the room's
        // values or empty strings.
        fromChatRoom = getIntent().getBooleanExtra("IS_FROM_CHAT_ROOM", false);
        fromSource = getIntent().getStringExtra(KEY_FROM);
        roomData = (RoomData) getIntent().getSerializableExtra(KEY_ROOM_DATA);
        if (roomData != null) {
            // String concatenation turns roomNo into the text that edit mode sends as the roomNo
            // field.
            roomNo = roomData.roomNo + "";
            roomName = roomData.name;
            welcomeWord = roomData.welcomeWord;
            coverUrl = roomData.cover;
            if (roomData.label != null) {
                markName = roomData.label.name;
                markId = roomData.label.id;
                originalMarkName = markName;
            }
        }
        mRoomNameTv.setText(roomName);
        mMarkTv.setText(markName);
        mWelcomeTv.setText(welcomeWord);

        ImageLoader.loadImage(context, mHeadImg, coverUrl, R.drawable.icon_avatar_default);
        // 加载中 进度条
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("上传中...请稍候~");
        progressDialog.setCancelable(false);
    }

    private void updateViewsForMode() {
        if (FROM_TITLE_CREATE.equals(fromSource)) {
            mTitleMidTv.setText(getResources().getString(R.string.room_manage_1));
            getSaveTextView().setVisibility(View.GONE);
            mMarkTv.setVisibility(View.GONE);
            mNoMarkTv.setVisibility(View.VISIBLE);
            mChooseMarkTv.setVisibility(View.VISIBLE);
            mOpenTv.setVisibility(View.VISIBLE);
            mMarkSpecImg.setVisibility(View.VISIBLE);
            // The label hint image shows only on the first visit to create mode, because the flag
            // is stored as soon as it is shown.
            if (!SpUtils.getInstance().getBoolean("key_create_room_tips", false)) {
                mMarkSpecImg.setVisibility(View.VISIBLE);
                SpUtils.getInstance().putBoolean("key_create_room_tips", true);
            } else {
                mMarkSpecImg.setVisibility(View.INVISIBLE);
            }
            ImageLoader.loadImage(context, mHeadImg, MyApplication.getCurrentUser().headImage, R.drawable.icon_avatar_default);
            // Default name for a new room; a nickname abc becomes abc的房间, and saveRoom sends
            // whatever this view holds.
            mRoomNameTv.setText(MyApplication.getCurrentUser().nickname + "的房间");
        } else {
            mTitleMidTv.setText(getResources().getString(R.string.room_manage_2));
            getSaveTextView().setVisibility(View.VISIBLE);
            mMarkTv.setVisibility(View.VISIBLE);
            mNoMarkTv.setVisibility(View.GONE);
            mChooseMarkTv.setVisibility(View.INVISIBLE);
            mOpenTv.setVisibility(View.INVISIBLE);
            mMarkSpecImg.setVisibility(View.INVISIBLE);
        }
    }

    private void saveRoom() {

        // The name and a label are required before anything is sent, while the welcome text is
        // optional and is added only when non-empty.
        if (mRoomNameTv.getText() == null || TextUtils.isEmpty(mRoomNameTv.getText().toString())) {
            ToastUtils.showStatusMessage(context, "请填写房间名字~");
            return;
        }
        // Reads the label view even in create mode, where it is hidden but still receives the
        // chosen label's text in onMarkSelected.
        if (TextUtils.isEmpty(mMarkTv.getText().toString())) {
            ToastUtils.showStatusMessage(context, "请选择一个标签~");
            return;
        }
        if (progressDialog != null) {
            progressDialog.show();
        }
        // Starts from the request map HttpParams supplies and adds the room fields on top.
        Map<String, String> params = HttpParams.getRequestNetHashMap(context);
        params.put("name", mRoomNameTv.getText().toString().trim());
        params.put("tag", markId);
        if (!(mWelcomeTv.getText() == null || TextUtils.isEmpty(mWelcomeTv.getText().toString()))) {
            params.put("welcomeWord", mWelcomeTv.getText().toString());
        }
        //判断是创建|修改
        if (FROM_TITLE_CREATE.equals(fromSource)) {
            params.put("action", "create");
        } else {
            params.put("roomNo", roomNo);
            params.put("action", "edit");
        }
        // Every map entry becomes a text part; the builder is captured by the compression
        // callback, so a cover part, when present, is added last.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        for (Map.Entry<String, String> entity : params.entrySet()) {
            builder.addFormDataPart(entity.getKey(), entity.getValue());
        }
        builder.setType(MultipartBody.FORM);

        // All three paths end in submitRoom: with the compressed cover, without a cover when
        // compression fails, or without one when the Uri gives no file.
        if (coverUri != null) {
            compressedCoverFile = UriFileUtil.getFileFromUri(baseContext, coverUri);
            if (compressedCoverFile != null){
                ImageCompressor.getInstance().compress(compressedCoverFile, new DownloadListener() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File f) {
                        // The compressed file goes in the cover part under its own file name.
                        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), f);
                        builder.addFormDataPart("cover", f.getName(), requestBody);
                        MultipartBody request = builder.build();
                        submitRoom(request);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // 压缩失败时不带封面提交
                        MultipartBody request = builder.build();
                        submitRoom(request);
                    }
                });
            }else {
                MultipartBody request = builder.build();
                submitRoom(request);
            }
        } else {
            MultipartBody request = builder.build();
            submitRoom(request);
        }
    }

    private void submitRoom(MultipartBody request) {
        // Uses the upload service, not RServices, since the body is multipart.
        ApiNormal service = RServicesUpload.get(baseContext);
        new BaseTask<>(baseContext, service.createOrEditRoom(request))
                .handleErrorResponse(new BaseTask.ResponseErrorListener<CreateRoomBean>() {
            @Override
            public void onFail(String message) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                showError(message);
            }

            @Override
            public void onSuccess(CreateRoomBean resultBean) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // After a create, looks up the new room by the number in the response, then closes
                // this screen.
                if (FROM_TITLE_CREATE.equals(fromSource)) {
                    fetchRoomByNo("" + resultBean.getData().getRoomNo());
                    finish();
                } else {
                    // Only changed fields are copied into roomData, so untouched ones keep their
                    // loaded values; the cover takes the server's URL, not the local Uri.
                    if (roomData != null) {
                        if (coverChanged && resultBean.data != null) {
                            roomData.cover = resultBean.data.getCover();
                        }
                        if (nameChanged) {
                            roomData.name = mRoomNameTv.getText().toString().trim();
                        }
                        if (markChanged) {
                            // A room that had no label gets one here.
                            if (roomData.label == null) {
                                roomData.label = new RoomData.LabelBean();
                            }
                            roomData.label.name = markName;
                            roomData.label.id = markId;
                        }
                        if (welcomeChanged) {
                            roomData.welcomeWord = welcomeWord;
                        }
                        // Hands the patched RoomData to EventBus subscribers so they can refresh.
                        EventBus.getDefault().post(new ModifyRoomInfoEvent(roomData));
                    }
                    // Result code 200 tells the caller that an edit succeeded.
                    setResult(200);
                    showMessage("修改成功");
                    // Leaves through onBackPressed, which keeps the screen open when it was
                    // entered from a chat room.
                    onBackPressed();
                }
                onBackPressed();
            }
        });
    }

    /**
     * Queries the room by number under the roomno key; only a failure produces visible output, as
     * an error message.
     */
    private void fetchRoomByNo(String roomNo) {
        Map params = HttpParams.getRequestNetArrayMap(context);
        params.put("roomno", roomNo);
        new BaseTask<>(context, RServices.get(context).getInRoom(params))
                .handleErrorResponse(new BaseTask.ResponseErrorListener<RoomData>() {
            @Override
            public void onFail(String message) {
                showError(message);
            }

            @Override
            public void onSuccess(RoomData resultBean) {
            }
        });
    }

    @OnClick({R.id.room_manage_head_rl, R.id.room_manage_room_name_rl, R.id.room_manage_mark_rl, R.id.room_manage_welcome_rl, R.id.room_manage_open_tv})
    public void onViewClicked(View view) {
        // One handler for the five bound click targets, dispatched on the view id.
        switch (view.getId()) {
            case R.id.room_manage_head_rl:
                requestPhotoPermission();
                break;
            case R.id.room_manage_room_name_rl:
                try {
                    // Passes the current name to the editor; the new one returns as a
                    // ModifyRoomNameEvent handled by modifyRoomName.
                    Intent intent = new Intent(RoomManageActivity.this, RoomNameActivity.class);
                    if (mWelcomeTv.getText() != null) {
                        intent.putExtra(RoomNameActivity.KEY_NAME, mRoomNameTv.getText().toString());
                    }
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.room_manage_mark_rl:
                // Hides the first-visit label hint once the label row is tapped.
                mMarkSpecImg.setVisibility(View.INVISIBLE);
                RoomChooseMarkDialog dialog = new RoomChooseMarkDialog();
                // Preselects the current label in the dialog.
                dialog.setSelection(markName, markId);
                dialog.setMarkListener(new RoomChooseMarkDialog.OnMarkSelectedListener() {
                    @Override
                    public void onMarkSelected(RoomChooseMarkBean bean) {
                        // Compares with the loaded label: with an original of Music, choosing Game
                        // sets markChanged and choosing Music again clears it.
                        if (!bean.contentStr.equals(originalMarkName)) {
                            markChanged = true;
                            updateSaveButtonState();
                        } else {
                            markChanged = false;
                            updateSaveButtonState();
                        }
                        mMarkTv.setText(bean.contentStr);
                        markName = bean.contentStr;
                        // Stored as a string because it is sent as the tag form field.
                        markId = bean.id + "";
                        // Swaps the no-label placeholder for the chosen label's text, which
                        // matters in create mode, where the placeholder starts visible.
                        mMarkTv.setVisibility(View.VISIBLE);
                        mNoMarkTv.setVisibility(View.GONE);
                    }
                });
                dialog.show(getSupportFragmentManager(), null);
                break;
            case R.id.room_manage_welcome_rl:
                try {
                    // The edited text returns as a ModifyWelcomeEvent handled by modifyWelcome.
                    Intent intent = new Intent(RoomManageActivity.this, RoomWelcomeActivity.class);
                    if (mWelcomeTv.getText() != null) {
                        intent.putExtra("key_welcome", mWelcomeTv.getText().toString());
                    }
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.room_manage_open_tv:
                // The create button saves directly, with no change-flag check, and saveRoom then
                // checks that a name and a label are set.
                saveRoom();
                break;
        }
    }

    private void updateSaveButtonState() {
        // Highlight color while any field differs, otherwise the same default color setupHeader
        // applies.
        if (coverChanged || nameChanged || markChanged || welcomeChanged) {
            saveTv.setTextColor(0xFFEE424F);
        } else {
            saveTv.setTextColor(0xFF666666);
        }
    }

    @Override
    public void onBackPressed() {
        // 从聊天室进入时屏蔽返回
        if(fromChatRoom){
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled picks and results with no data.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == PICK_IMAGE_REQUEST) {
                Uri uri = PhotoSelector.getCropImageUri(data);
                if (uri != null) {
                    // Only the Uri is kept here; the file is read and compressed later in
                    // saveRoom.
                    coverUri = uri;
                    coverChanged = true;
                    updateSaveButtonState();
                    try {
                        // Shows the picked image as a preview, using the default avatar if loading
                        // fails.
                        GlideApp.with(context).load(coverUri).error(R.drawable.icon_avatar_default).into(mHeadImg);
                    } catch (Exception e) {

                    }
                }
            }
        }
    }

    /**
     * Asks for storage and camera permission and opens the single-photo selector under
     * PICK_IMAGE_REQUEST when the result is true, otherwise shows an error.
     */
    public void requestPhotoPermission() {
        PermissionRequester permissionUtils = new PermissionRequester(this);
        permissionUtils.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(new Observer<Boolean>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            PhotoPickerUtils.openSinglePhotoSelector(RoomManageActivity.this, PICK_IMAGE_REQUEST, 1);
                        } else {
                            showError("请确认权限通过");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_room_manage;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Binds the annotated views after super.onCreate has run.
        ButterKnife.bind(this);
        // Registration lets modifyWelcome and modifyRoomName receive events from the editor
        // screens; it is undone in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modifyWelcome(ModifyWelcomeEvent modifyWelcomeEvent){
        // Sets the flag on every event, even when the text equals the loaded welcome text.
        welcomeChanged = true;
        mWelcomeTv.setText(modifyWelcomeEvent.welcomeStr);
        welcomeWord = modifyWelcomeEvent.welcomeStr;
        updateSaveButtonState();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modifyRoomName(ModifyRoomNameEvent modifyRoomNameEvent){
        // Like modifyWelcome, any event sets the flag, whether or not the name actually differs.
        nameChanged = true;
        mRoomNameTv.setText(modifyRoomNameEvent.roomName);
        roomName = modifyRoomNameEvent.roomName;
        updateSaveButtonState();
    }
}

/*
 * Runs the room settings screen, which either creates a new room or edits the current one, chosen
 * by the "fromWay" intent extra. In edit mode, initData fetches the room with loadRoomInfo, and
 * bindRoomData copies it into the views and into the state fields: micMode, lockState,
 * closeChatFlag, recommendState, openBox, topicId and announcement. Toggle callbacks, the mic
 * buttons, the image picker and the topic screen then update those fields. A save or create click
 * checks the input and hands the fields to saveRoom, which signs them, builds a multipart form,
 * may compress and attach the cover, and submits it through submitRoom.
 */
package com.elvovel.chatroom.chatroom.Activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.chatroom.k8.R;
import com.netease.nim.uikit.GlideApp;
import com.netease.nim.uikit.common.media.picker.PickImageHelper;
import com.netease.nim.uikit.common.util.storage.StorageType;
import com.netease.nim.uikit.common.util.storage.StorageUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.activity.ChatRoomTopicActivity;
import com.elvovel.chatroom.activity.RecordingRoomActivity;
import com.elvovel.chatroom.activity.WebViewActivity;
import com.elvovel.chatroom.base.ChatroomActivity;
import com.elvovel.chatroom.chatroom.api.RoomManager;
import com.elvovel.chatroom.chatroom.manger.dialog.RoomBackgroundDialog;
import com.elvovel.chatroom.chatroom.manger.dialog.PasswordDialog;
import com.elvovel.chatroom.chatroom.view.CustomToggleButton;
import com.elvovel.chatroom.chatroom.view.RoundImageView;
import com.elvovel.chatroom.chatroom.view.ToggleCallBack;
import com.elvovel.chatroom.listener.DownloadListener;
import com.elvovel.chatroom.entity.chatroom.ChatRoomData;
import com.elvovel.chatroom.common.utils.ActivityUtils;
import com.elvovel.chatroom.http.HttpParams;
import com.elvovel.chatroom.http.HttpTask;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.http.RServicesUpload;
import com.elvovel.chatroom.util.ImageCompressor;
import com.elvovel.chatroom.util.LoginChecker2;
import com.elvovel.chatroom.util.ToastUtils;
import com.elvovel.chatroom.util.ChannelUtils;
import com.elvovel.chatroom.util.ClickUtil;
import com.elvovel.chatroom.util.SignUtil;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 房间管理页面
 */
public class RoomSettingActivity extends ChatroomActivity {

    private static final int DEFAULT_FLAG = 1;
    /**
     * Extension given to the temporary cover file that createCoverPath names.
     */
    public static final String JPG_SUFFIX = ".jpg";
    /**
     * Width and height, in pixels, of the square crop the image picker produces for the cover.
     */
    private static final int CROP_SIZE = 720;

    @BindView(R.id.tv_mic)
    TextView tvMic;

    @BindView(R.id.tv_free)
    TextView tvFree;

    @BindView(R.id.room_pic)
    RoundImageView roomPic;

    @BindView(R.id.et_title)
    EditText title;

    @BindView(R.id.room_lock)
    CustomToggleButton lockBtn;

    @BindView(R.id.close_chat)
    CustomToggleButton closeBtn;

    @BindView(R.id.room_recomend)
    CustomToggleButton recomBtn;

    @BindView(R.id.tv_save)
    TextView tvSave;

    @BindView(R.id.rl_add_room)
    RelativeLayout rlAddRoom;

    @BindView(R.id.cb_check)
    CheckBox checkBox;

    @BindView(R.id.close_treasure_cb)
    CustomToggleButton closeTreasureCb;

    @BindView(R.id.pic_tag)
    ImageView picTag;

    //房间封面路径
    private String coverPath = "";

    //麦位模式 1 自由  2 排麦
    private int micMode = 1;

    //话题标题
    private String topicId = "";

    //公告
    private String announcement = "";

    //关闭聊天 0开启聊天1：关闭聊天
    private int closeChatFlag = 0;

    //是否推荐
    private int recommendState = 0;

    //是否加密房间。0：不加密 1：加密
    private int lockState = 0;

    /**
     * Stays null in create mode and until loadRoomInfo succeeds; the cover click treats null as
     * permission to pick an image.
     */
    private ChatRoomData roomData;

    //1为从首页点击进馆，0为从房间管理界面进入
    private int fromWay;

    //房间密码
    private String roomPwd = "";

    //是否裁剪图片
    private boolean cropImage = true;

    /**
     * Created on first use by showRoomBackgroundDialog and then reused for later clicks.
     */
    private RoomBackgroundDialog backgroundDialog;

    //话题
    @BindView(R.id.room_topic)
    TextView roomTopic;

    //频谱选择
    @BindView(R.id.layout_voice)
    LinearLayout layoutVoice;


    //游戏设置
    @BindView(R.id.layout_game)
    LinearLayout layoutGame;

    //房间背景
    @BindView(R.id.layout_room_bg)
    LinearLayout layoutRoomBg;



    /**
     * 1 means the treasure box is enabled. It is set by the treasure toggle and by bindRoomData,
     * and when it is 1 an empty boxGrade blocks saving.
     */
    public int openBox = 0;
    /**
     * Sent to the server as "boxId" and passed on to RecordingRoomActivity; it must be non-empty
     * whenever openBox is 1.
     */
    public String boxGrade = "";

    @Override
    protected int getLayoutId() {
        // Layout inflated by the base activity; the @BindView fields refer to views in it.
        return R.layout.activity_room_setting;
    }

    @Override
    protected void initData() {

        // Gives the status bar and the navigation bar the page background colour.
        ImmersionBar.with(this).navigationBarColor(R.color.new_bg_color).statusBarColor(R.color.new_bg_color).init();
        // Any value other than 1, including the -1 default used when the extra is missing, takes
        // the edit branch. In saveRoom, only 0 sends a room id; 1 and -1 send an empty one.
        fromWay = getIntent().getIntExtra("fromWay", -1);
        if (fromWay == 1) { //初始化房间信息
            // Create-mode defaults: not locked, recommended (recommendState is set to 1 to match
            // the toggle), chat open. "Open state" shows an option as on, and "private state"
            // shows it as off.
            lockBtn.setPrivateState();
            recomBtn.setOpenState();
            recommendState = 1;
            // In create mode the recommend callback is attached at once, because no room data will
            // arrive.
            recomBtn.setCallBack(RoomSettingActivity.this::onRecommendChanged);
            closeBtn.setPrivateState();
            // Create mode hides the save button and shows the create panel; edit mode does the
            // reverse.
            tvSave.setVisibility(View.INVISIBLE);
            rlAddRoom.setVisibility(View.VISIBLE);
        } else {
            tvSave.setVisibility(View.VISIBLE);
            rlAddRoom.setVisibility(View.INVISIBLE);
            loadRoomInfo();  //从接口获取房间信息进行初始化
        }
        // The lock and close-chat callbacks are attached in both modes, before any room data
        // loads.
        lockBtn.setCallBack(RoomSettingActivity.this::onLockChanged);
        closeBtn.setCallBack(RoomSettingActivity.this::onCloseChatChanged);
        // Selects queue mode (2): this button gets the highlighted style and tvFree the grey one.
        // The null checks guard against unbound views.
        tvMic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(tvMic!=null){
                    tvMic.setBackgroundResource(R.drawable.shape_mic_pattern);
                    tvMic.setTextColor(getResources().getColor(R.color.colorWhite));
                }
                if(tvFree!=null){
                    tvFree.setBackgroundResource(R.drawable.bg_gift_list_no);
                    tvFree.setTextColor(getResources().getColor(R.color.cl_616568));
                }
                micMode=2;
            }
        });
        // Mirror of the tvMic handler: selects free mode (1) and swaps the two button styles.
        tvFree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(tvMic!=null) {
                    tvMic.setBackgroundResource(R.drawable.bg_gift_list_no);
                    tvMic.setTextColor(getResources().getColor(R.color.cl_616568));
                }
                if(tvFree!=null){
                    tvFree.setBackgroundResource(R.drawable.shape_mic_pattern);
                    tvFree.setTextColor(getResources().getColor(R.color.colorWhite));
                }
                micMode=1;
            }
        });

        // Follows the same convention as the other toggles: isSelect false means the box is being
        // switched on, so openBox becomes 1; otherwise it becomes 0.
        this.closeTreasureCb.setCallBack(new ToggleCallBack() {
            @Override
            public void hideView(boolean isSelect) {
                if (!isSelect) {
                    RoomSettingActivity.this.openBox = 1;
                } else {
                    RoomSettingActivity.this.openBox = 0;
                }
            }
        });
    }

    /**
     * 是否加密房间
     */
    private void onLockChanged(boolean isSelect) {
        // isSelect false is the branch that turns encryption on. lockState changes only after the
        // password dialog is submitted.
        if (!isSelect) { //加密
            final PasswordDialog pwdDialog = new PasswordDialog(RoomSettingActivity.this);
            pwdDialog.setListener(new PasswordDialog.PasswordListener() {
                @Override
                public void onCancel() {
                    if (lockBtn != null) {
                        // Cancelling puts the toggle back to the unlocked look. lockState is not
                        // touched, so it keeps its previous value.
                        lockBtn.setPrivateState();
                    }
                }

                @Override
                public void onSubmit(String password) {
                    // The password is stored and later sent as "roomPwd" by saveRoom, and the room
                    // is marked as locked.
                    roomPwd = password;
                    lockState = 1;
                }
            });
            pwdDialog.show();
        } else { //不加密
            // Turning the lock off only resets lockState; the dialog is not shown.
            lockState = 0;
        }
    }

    /**
     * 是否关闭聊天
     */
    private void onCloseChatChanged(boolean isSelect) {
        if (!isSelect) { //关闭
            // Sent as "closeChat": 1 turns room chat off, 0 leaves it on.
            closeChatFlag = 1;
        } else { //不关闭
            closeChatFlag = 0;
        }
    }

    //获取房间信息
    private void loadRoomInfo() {
        // Builds the common request parameters and adds roomId before signing, so the signature
        // covers it. The same id is passed as the first argument of searchRoom, together with the
        // signature.
        Map<String, String> map = HttpParams.getRequestNetHashMap(activityContext);
        map.put("roomId", MyApplication.getInstance().getSysVersion());
        // HttpTask runs the request. Success goes to onRoomLoaded; onFail shows the error text as
        // a toast.
        new HttpTask<ChatRoomData>(activityContext, RServices.getRequest(activityContext).searchRoom(MyApplication.getInstance().getSysVersion(), SignUtil.getInstance().sign(activityContext, map))).handleErroResponse(new HttpTask.ResponseErrorListener<ChatRoomData>() {
            @Override
            public void onSuccess(ChatRoomData response) {
                onRoomLoaded(response);
            }

            public void onRoomLoaded(ChatRoomData data) {
                // A null response keeps the defaults, and the recommend toggle then gets no
                // callback.
                if (data != null) {
                    roomData = data;
                    bindRoomData();
                }
            }

            @Override
            public void onFail(String error) {
                ToastUtils.showStatusMessage(activityContext, error);
            }
        });
    }

    /**
     * 绑定房间基本设置content
     * micModel 1:自由麦 2:排麦
     */


    private void bindRoomData() {
        // An empty room name leaves the title field as it is. The view null checks in this method
        // guard against unbound views.
        if (!TextUtils.isEmpty(roomData.getRoomName()) && title != null) {
            title.setText(roomData.getRoomName());
        }
        // Topic and announcement are replaced only when the server sends non-null values;
        // otherwise they stay as empty strings.
        if (roomData.topicTitle != null) {
            topicId = roomData.topicTitle;
        }
        if (roomData.getAnnouncement() != null) {
            announcement = roomData.getAnnouncement();
        }
        //micMode
        micMode = roomData.getMicModel();
        if(micMode==1){
            if(tvMic!=null) {
                tvMic.setBackgroundResource(R.drawable.bg_gift_list_no);
                tvMic.setTextColor(getResources().getColor(R.color.cl_616568));
            }
            if(tvFree!=null) {
                tvFree.setBackgroundResource(R.drawable.shape_mic_pattern);
                tvFree.setTextColor(getResources().getColor(R.color.colorWhite));
            }
        }else{
            if(tvMic!=null) {
                tvMic.setBackgroundResource(R.drawable.shape_mic_pattern);
                tvMic.setTextColor(getResources().getColor(R.color.colorWhite));
            }
            if(tvFree!=null) {
                tvFree.setBackgroundResource(R.drawable.bg_gift_list_no);
                tvFree.setTextColor(getResources().getColor(R.color.cl_616568));
            }
        }
        // isLock 1 shows the toggle as on. lockState is copied below, so saving without touching
        // the toggle sends back the server's value.
        if (roomData.isLock == 1) {  //加密
            if(lockBtn!=null) {
                lockBtn.setOpenState();
            }
        } else {  //不加密
            if(lockBtn!=null) {
                lockBtn.setPrivateState();
            }
        }
        lockState = roomData.isLock;

        // Same pattern for recommendation: the toggle shows the server flag, and recommendState
        // copies it before the callback is attached.
        if (roomData.getIsRecommend() == 1) {
            if(recomBtn!=null) {
                recomBtn.setOpenState();
            }
        } else {
            if(recomBtn!=null) {
                recomBtn.setPrivateState();
            }
        }
        recommendState = roomData.getIsRecommend();
        if(recomBtn!=null) {
            // When editing, the recommend callback is attached here, after room info has loaded. Until then
            // recommendState keeps its initial 0.
            recomBtn.setCallBack(RoomSettingActivity.this::onRecommendChanged);
        }
        // closeChat 1 shows the toggle as on, and closeChatFlag mirrors the server value.
        if (roomData.closeChat == 1) { //关闭
            if(closeBtn!=null) {
                closeBtn.setOpenState();
            }
        } else { //不关闭
            if(closeBtn!=null) {
                closeBtn.setPrivateState();
            }
        }
        closeChatFlag = roomData.closeChat;

        if (picTag != null) {
            // coverState 1 hides the tag; any other state shows it. The same value of 1 is what
            // onViewClicked requires before it lets the user pick a new cover.
            if (roomData.coverState == 1) {
                picTag.setVisibility(View.GONE);
            } else {
                picTag.setVisibility(View.VISIBLE);
            }
        }

        // Loads the remote cover into roomPic without animation and falls back to the default
        // avatar when loading fails.
        if (roomData.getCover() != null) {
            GlideApp.with(activityContext)
                    .load(roomData.getCover())
                    .dontAnimate()
                    .error(R.drawable.icon_avatar_default)
                    .into(roomPic);
        }
        // openBox is normalised to 0 or 1: any server value other than 1 becomes 0 and shows the
        // toggle as off.
        if (roomData != null && 1 == roomData.openBox) {
            openBox = 1;
            if(closeTreasureCb!=null) {
                closeTreasureCb.setOpenState();
            }
        } else {
            if(closeTreasureCb!=null) {
                closeTreasureCb.setPrivateState();
            }
            openBox = 0;
        }
    }

    /**
     * 是否推荐房间
     */
    private void onRecommendChanged(boolean isSelect) {
        // Same inverted convention: isSelect false sets recommendState to 1, which saveRoom sends
        // as "isRecommend".
        if (!isSelect) {
            recommendState = 1;
        } else {
            recommendState = 0;
        }
    }

    /**
     * 选择封面照片
     */
    private void pickCoverImage(boolean isTakePhoto) {
        // Single-image pick. When cropImage is true, the picker crops the image to a 720 by 720
        // square and writes it to a fresh temporary file.
        PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
        option.titleResId = R.string.msg_type_image;
        option.multiSelect = false;
        option.multiSelectMaxCount = 1;
        option.crop = cropImage;
        option.cropOutputImageWidth = CROP_SIZE;
        option.cropOutputImageHeight = CROP_SIZE;
        option.outputPath = createCoverPath();

        // 1001 is also the request code used for the topic screen. Topic results are recognised by
        // resultCode 300, not by request code.
        PickImageHelper.pickImage(RoomSettingActivity.this, 1001, option, isTakePhoto);
    }

    /**
     * Each call makes a new name from a 32-character UUID plus ".jpg" in temporary storage, so
     * every pick writes its own file.
     */
    private String createCoverPath() {
        return StorageUtil.getWritePath(StringUtil.get32UUID() + JPG_SUFFIX, StorageType.TYPE_TEMP);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // The picker returns the file path in "file_path". It becomes coverPath, and the
            // preview is drawn unless the activity has already been destroyed, which guards the
            // Glide call.
            if (requestCode == 1001) { //图库
                coverPath = data.getStringExtra("file_path");
                if (!ActivityUtils.isActivityDestroyed((Activity) activityContext))
                    GlideApp.with(activityContext).load(coverPath).dontAnimate().error(R.drawable.icon_avatar_default).into(roomPic);
            }
        } else if (resultCode == 300 && data != null) { // ChatRoomTopicActivity's answer
            // Takes the title and content sent back by the topic screen; saveRoom later sends them
            // as "topicTitle" and "announcement".
            topicId = data.getStringExtra("TOPIC_TITLE");
            announcement = data.getStringExtra("TOPIC_CONTENT");
        }
    }

    /**
     * 保存房间基础设置
     */
    public void saveRoom(int bind, int closeChat, int recommend, int lock, String avatar, String name, int openBox, String score) {
        // The bind argument is the mic mode. For example, queue mode with chat closed and not
        // recommended gives micModel "2", closeChat "1" and isRecommend "0".
        Map<String, String> map = HttpParams.getRequestNetHashMap(activityContext);
        map.put("userId", MyApplication.getUserUnid());
        if (fromWay == 0) {
            map.put("roomId", MyApplication.getInstance().getSysVersion());
        } else {
            map.put("roomId", "");
        }
        map.put("micModel", String.valueOf(bind));
        map.put("roomName", name);
        map.put("topicTitle", topicId);
        map.put("isLock", String.valueOf(lock));
        map.put("announcement", announcement);
        map.put("closeChat", String.valueOf(closeChat));
        map.put("isRecommend", String.valueOf(recommend));
        map.put("roomPwd", roomPwd);
        map.put("boxId", "" + score);
        map.put("openBox", String.valueOf(openBox));
        // The player count is always sent as "2".
        map.put("playerNumber", "2");
        // The signature is computed over every field put before this line. Any field added after
        // it would not be covered.
        map.put("signstr", SignUtil.getInstance().sign(activityContext, map));
        // Each map entry, signstr included, becomes a text part of the multipart form.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            builder.addFormDataPart(entry.getKey(), entry.getValue());
        }
        builder.setType(MultipartBody.FORM);
        File file = new File(avatar);
        // A non-empty cover path goes through compression first; an empty one is submitted at once
        // without a file part.
        if (!TextUtils.isEmpty(avatar)) {
            // 压缩后再上传封面，压缩失败时不带图片提交
            ImageCompressor.getInstance().compress(file, new DownloadListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(File file) {
                    // The compressed file is attached under the form field "file". The shared
                    // builder is built only in whichever callback fires.
                    RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    builder.addFormDataPart("file", "file", fileBody);
                    MultipartBody requestBody = builder.build();
                    submitRoom(requestBody);
                }

                @Override
                public void onFailure(Throwable e) {
                    MultipartBody requestBody = builder.build();
                    submitRoom(requestBody);
                }
            });
        } else {
            MultipartBody requestBody = builder.build();
            submitRoom(requestBody);
        }
    }

    private void submitRoom(MultipartBody requestBody) {
        // Posts the form through the upload service's updateRoom call; HttpTask sends the result
        // to the listener below.
        new HttpTask<ChatRoomData>(activityContext, RServicesUpload.getRequest(activityContext).updateRoom(requestBody)).handleErroResponse(new HttpTask.ResponseErrorListener<ChatRoomData>() {
            @Override
            @RequiresApi(api = 5)
            public void onSuccess(ChatRoomData response) {
                onRoomSaved(response);
            }

            @RequiresApi(api = 5)
            public void onRoomSaved(ChatRoomData data) {
                // Gives the caller result code 200 and shows a success toast. In create mode it
                // then joins the new room, using the id the server returned, an empty password and
                // a source tag, before the screen closes.
                setResult(200);
                showToast("修改成功");
                if (fromWay == 1) {
                    RoomManager.getInstance().joinRoomWithPasswordPrompt(activityContext, data.getId(), "", "RoomSettingActivity");
                }
                finish();
            }

            @Override
            public void onFail(String error) {
                // On failure the screen stays open, so the user can change the fields and save
                // again.
                showErrorToast(error);
            }
        });
    }

    /**
     * Receives clicks from the views bound by the annotation. The switch matches on the view id,
     * and any id without a case falls through to default and does nothing.
     */
    @OnClick({2131297078, 2131297084, 2131297092, 2131297952, 2131298115, 2131296766, 2131297091, 2131297667, 2131298040, 2131298145})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.header_back:
                finish();
                break;
            case R.id.room_pic: //房间封面
                // Picking is allowed when no room data exists (create mode, or edit data not
                // loaded yet) or the cover review is finished (coverState 1). isTakePhoto is
                // passed as false.
                if (roomData == null || roomData.coverState == 1) {
                    pickCoverImage(false);
                } else {
                    ToastUtils.showToast(this, "封面审核中");
                }
                break;
            case R.id.tv_save:  //保存房间信息
                // Ignores a rapid repeat click so the room is not submitted twice.
                if (ClickUtil.isFastClick()) {
                    return;
                }
                //检测登录
                if (!LoginChecker2.checkLogin(activityContext)) {
                    return;
                }
                if (title.getText().toString().isEmpty()) {
                    ToastUtils.showToast(this, "请输入房间标题");
                    return;
                }
                // An enabled treasure box needs a grade before the room can be saved.
                if (1 == this.openBox && "".equals(this.boxGrade)) {
                    ToastUtils.showToast(this, "请设置参档位");
                    return;
                }
                saveRoom(micMode, closeChatFlag, recommendState, lockState, coverPath, title.getText().toString(), openBox, this.boxGrade);
                break;
            case R.id.tv_use_agreement: //服务条约
                // Opens the agreement page in WebViewActivity, adding the app channel as a query
                // parameter.
                startActivity(new Intent(activityContext, WebViewActivity.class).putExtra("webUrl", "https://h5.voiceroom.example:9445//service_agreement.html?channel=" + ChannelUtils.getChannel(MyApplication.appContext)));
                break;
            case R.id.tv_live_agreement: //直播协议
                startActivity(new Intent(activityContext, WebViewActivity.class).putExtra("webUrl", "https://h5.voiceroom.example:9445//broadcastAgreement.html?channel=" + ChannelUtils.getChannel(MyApplication.appContext)));
                break;
            // Creation repeats the save checks, and also requires a cover image and a ticked
            // agreement box.
            case R.id.tv_add: //创建房间
                if (ClickUtil.isFastClick()) {
                    return;
                }
                //检测登录
                if (!LoginChecker2.checkLogin(activityContext)) {
                    return;
                }
                if (title.getText().toString().isEmpty()) {
                    ToastUtils.showToast(this, "请输入房间标题");
                    return;
                }
                if (1 == this.openBox && "".equals(this.boxGrade)) {
                    ToastUtils.showToast(this, "请设置参档位");
                    return;
                }
                if (TextUtils.isEmpty(coverPath)) {
                    ToastUtils.showToast(this, "请上传图片");
                    return;
                }
                if (checkBox.isChecked()) { //同意
                    saveRoom(micMode, closeChatFlag, recommendState, lockState, coverPath, title.getText().toString(), openBox, this.boxGrade);
                } else {
                    ToastUtils.showToast(this, "请勾选直播协议");
                }
                break;
            case R.id.layout_voice:
                if (ClickUtil.isFastClick()) {
                    return;
                }
                if (!LoginChecker2.checkLogin(activityContext)) {
                    return;
                }
                // Passes the current, unsaved settings to RecordingRoomActivity without waiting
                // for a result. voiceurl is empty when no room data has loaded or the room has no
                // voice URL.
                activityContext.startActivity(new Intent(activityContext, RecordingRoomActivity.class)
                        .putExtra("isMode", micMode)
                        .putExtra("closeChat", closeChatFlag)
                        .putExtra("isRecommend", recommendState)
                        .putExtra("isLock", lockState)
                        .putExtra("closeChat", closeChatFlag)
                        .putExtra("filePath", coverPath)
                        .putExtra("title", title.getText().toString())
                        .putExtra("openBox", openBox)
                        .putExtra("treasureDanweiEt", 2)
                        .putExtra("boxGrade", boxGrade)
                        .putExtra("topic", topicId)
                        .putExtra("content", announcement)
                        .putExtra("roomPwd", roomPwd)
                        .putExtra("voiceurl", roomData == null || roomData.voiceUrl == null ? "" : roomData.voiceUrl));

                break;
            case R.id.layout_room_bg://房间背景
                showRoomBackgroundDialog();
                break;
            case R.id.layout_topic:
                // Opens the topic editor with the current topic and announcement. Its answer is
                // recognised in onActivityResult by resultCode 300.
                Intent intent = new Intent(this, ChatRoomTopicActivity.class);
                intent.putExtra("ROOM_ID", MyApplication.getInstance().getSysVersion());
                intent.putExtra("TOPIC_TITLE", topicId);
                intent.putExtra("TOPIC_CONTENT", announcement);
                startActivityForResult(intent, 1001);
                break;
            default:
                break;
        }
    }


    /**
     * Reuses one dialog fragment. Any instance that is showing is dismissed first, and show() runs
     * only when the fragment is not already added, visible or being removed, so the same fragment
     * is never added twice.
     */
    public void showRoomBackgroundDialog() {
        if (backgroundDialog == null) {
            backgroundDialog = new RoomBackgroundDialog();
        }
        if (backgroundDialog.getDialog() != null && backgroundDialog.getDialog().isShowing()) {
            backgroundDialog.dismiss();
        }
        if (backgroundDialog != null) {
            if (backgroundDialog.getDialog() != null && backgroundDialog.getDialog().isShowing()) {
                backgroundDialog.getDialog().dismiss();
            }
        }
        if (!backgroundDialog.isAdded() && !backgroundDialog.isVisible() && !backgroundDialog.isRemoving()) {
            backgroundDialog.show(getSupportFragmentManager(), null);
        }
    }

}

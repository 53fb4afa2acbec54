/*
 * Android screen that shows the signed-in user's profile and lets the user edit its nickname,
 * signature, birthday, gender, location, interests, avatar and a grid of up to four pictures. The
 * cached profile from MyApplication fills the views first. On each resume, loadUserInfo fetches
 * the profile from the server, caches it, rewrites every view and rebuilds the picture grid from
 * picList. Each edit builds a parameter map with userId, signs it with SignUtil, adds the result
 * as "signstr" and sends it through BaseTask. The avatar and pictures are compressed first and
 * then posted as multipart forms. picItems is the list behind the grid adapter, and the upload,
 * delete and reload code all change it.
 */
package com.elvovel.chatroom.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.KeyboardUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chatroom.k8.R;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.netease.nim.uikit.GlideApp;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.adapter.FeedBackAdapter;
import com.elvovel.chatroom.base.BaseActivity2;
import com.elvovel.chatroom.common.utils.ActivityUtils;
import com.elvovel.chatroom.entity.PicsUserInfoBean;
import com.elvovel.chatroom.entity.PublishingDynamicBean;
import com.elvovel.chatroom.entity.UserInfo;
import com.elvovel.chatroom.entity.UserInfoEntity;
import com.elvovel.chatroom.entity.event.AttenEvent;
import com.elvovel.chatroom.http.BaseTask;
import com.elvovel.chatroom.http.HttpParams;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.http.RServicesUpload;
import com.elvovel.chatroom.listener.DownloadListener;
import com.elvovel.chatroom.listener.OnCountListener;
import com.elvovel.chatroom.util.ChatRoomHelper;
import com.elvovel.chatroom.util.ImageCompressor;
import com.elvovel.chatroom.util.ImageLoader;
import com.elvovel.chatroom.util.PhotoPickerUtils;
import com.elvovel.chatroom.util.SignUtil;
import com.elvovel.chatroom.util.ToastUtils;
import com.elvovel.chatroom.util.UriFileUtil;
import com.elvovel.chatroom.util.ZodiacUtil;
import com.elvovel.chatroom.widget.dialog.CancelAttenDialogFragment;
import com.elvovel.chatroom.widget.dialog.ClickCallback;
import com.elvovel.chatroom.widget.dialog.TwoItemDialog;
import com.zhihu.matisse.Matisse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Desc: 用户信息编辑界面
 */
public class PersonalInfoActivity extends BaseActivity2 {
    /**
     * Request code for ProvinceListActivity; its result is read in onActivityResult, where city
     * and two_name become the profile's provinces and cities.
     */
    private static final int REQUEST_LOCATION = 5;
    @BindView(R.id.header_tv_text)
    TextView headerTvText;
    @BindView(R.id.iv_pic)
    ImageView mIvPic;
    @BindView(R.id.et_name)
    TextView mEtName;
    @BindView(R.id.et_signature)
    TextView mEtSignature;
    @BindView(R.id.tv_gender)
    TextView mTvGender;
    @BindView(R.id.tv_loc)
    TextView mTvLoc;
    @BindView(R.id.tv_count)
    TextView mTvCount;
    @BindView(R.id.user_info_recycle_pic)
    RecyclerView recycler;
    @BindView(R.id.et_signature_tv)
    TextView et_signature_tv;
    @BindView(R.id.tv_brith)
    TextView tv_brith;
    @BindView(R.id.tv_love)
    TextView tv_love;
    @BindView(R.id.rl_nc)
    RelativeLayout rlNc;
    /**
     * Uri of the avatar picked in Matisse, set in onActivityResult before uploadAvatar reads it.
     */
    private Uri avatarUri;
    /**
     * Request codes for the avatar picker and the multi-picture selector; onActivityResult uses
     * them to tell the two results apart.
     */
    private int REQUEST_AVATAR = 2;
    private int REQUEST_PICS = 3;
    private FeedBackAdapter picAdapter;
    /**
     * Cap on profile pictures; it matches the grid's four columns. The "add" placeholder is
     * offered only while fewer pictures exist, and the picker is asked for the remaining slots.
     */
    private static final int MAX_PIC_COUNT = 4;
    private File avatarFile;
    /**
     * Star sign from the birthday picker, sent by updateBirthday together with birthday and age.
     */
    private String starSign;//星座
    private int REQUEST_HOBBY= 100;

    /**
     * Local Uris from the latest picture selection; its size is the number of successful
     * compressions addPicPart waits for before uploading.
     */
    private List<Uri> picUris = new ArrayList<>(); //本地图片

    /**
     * Backing list for picAdapter: type 1 entries carry a server picUrl, type 0 is the single "add
     * picture" placeholder kept at the end.
     */
    List<PublishingDynamicBean> picItems = new ArrayList<>();
    /**
     * After loadPicItems this holds the same list object as userInfo.picList, not a copy.
     */
    List<String> picUrls = new ArrayList<>();
    private ProgressDialog uploadDialog;
    /**
     * Birthday as "yyyy-MM-dd" and age in years, both set by the time picker before updateBirthday
     * sends them.
     */
    private String birthday;
    private int age = 0;
    /**
     * Replaced by the cached profile in bindViews and by each successful loadUserInfo reply.
     */
    UserInfo userInfo = new UserInfo();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_info;
    }

    @Override
    protected void setupTitleBar(TextView titleText, ImageView titleImage, ImageView titleImage2) {
        // The base class may pass no title view, so the text is only set when one exists.
        if (titleText != null) {
            titleText.setText("个人信息");
            titleText.setTextColor(getResources().getColor(R.color.alpha_70_white));
        }
    }

    @Override
    protected void initView() {
        // Dark status bar icons, so they stay readable on a light header.
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        headerTvText.setText(getResources().getString(R.string.personal_details));
        bindViews();
    }

    private void bindViews() {
        // Shows the cached profile at once; onResume then overwrites it with the server's copy.
        userInfo = MyApplication.getUserInfo();
        if(mEtName!=null){
            mEtName.setText(userInfo.nickname);
        }
        if(et_signature_tv!=null){
            et_signature_tv.setText(userInfo.introduction);
        }
        if(tv_brith!=null){
            // With age "25" and star sign S this shows "25周岁     S"; with no age only the spaces
            // and the star sign are shown.
            tv_brith.setText(userInfo.age != null ?userInfo.age+"周岁"+"     "+userInfo.starSign:"     "+userInfo.starSign);
        }
        if(mTvGender!=null){
            // A sex of 1 shows 男; any other value shows 女.
            mTvGender.setText(userInfo.sex==1?"男":"女");
        }

        // Interests are only shown when the text holds ";", each ";" becoming two spaces, so
        // "music;games" shows "music  games"; a single entry without ";" leaves the label as laid
        // out.
        if (userInfo.interest != null && !"".equals(userInfo.interest) && userInfo.interest.contains(";")){
            if (null != tv_love){
                tv_love.setText(userInfo.interest.replaceAll(";", "  "));
            }
        }
        if(mEtSignature!=null){
            mEtSignature.setText(userInfo.introduces);
        }

        // Non-cancelable progress dialog; the sendAvatarUpdate callbacks dismiss it.
        uploadDialog = new ProgressDialog(activityContext);
        uploadDialog.setMessage("上传中...请稍候~");
        uploadDialog.setCancelable(false);
        // The picker is built once here; the birthday row only shows it when it exists.
        initTimePicker();
        recycler.setLayoutManager(new GridLayoutManager(activityContext, 4));
        // The adapter is given picItems itself, so any change to picItems needs a
        // notifyDataSetChanged call to reach the grid.
        picAdapter = new FeedBackAdapter(R.layout.item_feedback, picItems);
        picAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PublishingDynamicBean item = (PublishingDynamicBean) picAdapter.getItem(position);
                // getItem can return null for a position outside the data, so such clicks do
                // nothing.
                if (item == null) {
                    return;
                }

                // type 0 is the "add picture" placeholder
                if (position < picItems.size() && item.type == 0) {
                    // The picker limit is the free slots: with 3 uploaded pictures it is 4 − 3 =
                    // 1. With no profile or picture list it is the full 4.
                    if(userInfo!=null && userInfo.picList!=null){
                        pickPics(MAX_PIC_COUNT - userInfo.picList.size(), REQUEST_PICS);
                    }else {
                        pickPics(MAX_PIC_COUNT, REQUEST_PICS);
                    }

                }
            }
        });

        // The adapter reports a position through onCount; the URL at that index in picItems is
        // deleted on the server.
        picAdapter.setListener(new OnCountListener() {
            @Override
            public void onCount(int count) {

                deletePic(picItems.get(count).picUrl, count);
                // This refresh runs before the server replies; picItems itself only shrinks in
                // deletePic's success callback.
                picAdapter.notifyDataSetChanged();
            }
        });
        recycler.setAdapter(picAdapter);
    }

    TimePickerView timePicker;

    private void initTimePicker() {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        // Calendar months start at zero, so the range runs from 23 February 1955 to 28 March 2069.
        startDate.set(1955, 1, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2069, 2, 28);
        //时间选择器 ，自定义布局
        timePicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                Calendar calendar = Calendar.getInstance();
                // The Calendar form of the date is needed by ZodiacUtil's age and star sign
                // helpers.
                calendar.setTime(date);


                // All three fields are set before updateBirthday runs, because it reads them
                // rather than taking arguments.
                birthday = ZodiacUtil.formatDate(date, "yyyy-MM-dd");
                age = ZodiacUtil.getAge(calendar);
                starSign = ZodiacUtil.getConstellation(calendar);
                if (tv_brith != null) {
                    tv_brith.setText(age + "周岁"+"     "+ZodiacUtil.getConstellation(calendar));
                }
                // The birthday is saved as soon as a date is confirmed; there is no separate save
                // step.
                updateBirthday();
            }
        }).setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_birth, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                        final TextView ivCancle = (TextView) v.findViewById(R.id.iv_cancel);

                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData passes the wheels' current date to onTimeSelect,
                                // which saves it; cancel only dismisses the picker.
                                timePicker.returnData();
                                timePicker.dismiss();
                            }
                        });
                        ivCancle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                timePicker.dismiss();
                            }
                        });

                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(false)
                .setDividerColor(Color.WHITE)
                .build();


    }



    /**
     * Adds one type 1 item per URL in userInfo.picList and then lets refreshPicItems add the
     * placeholder and refresh the grid. It never clears picItems, so the caller must clear it
     * first or pictures appear twice.
     */
    public void loadPicItems() {
        if (userInfo == null) return;
        // Reference assignment: from here on picUrls and userInfo.picList are the same list.
        picUrls = userInfo.picList;

            if (picUrls != null && picUrls.size() > 0) {
                for (int i = 0; i < picUrls.size(); i++) {
                    PublishingDynamicBean item = new PublishingDynamicBean();
                    item.picUrl = picUrls.get(i);
                    item.type = 1;
                    picItems.add(item);
                }
            }

            refreshPicItems();
    }

    /**
     * Builds a signed form, adds every parameter as a text part, then compresses the chosen avatar
     * and adds it as the "file" part before sending. With no Uri, no resolvable file or a failed
     * compression, the form is sent without a file part.
     */
    public void uploadAvatar() {
        Map<String, String> params = HttpParams.getRequestNetHashMap(activityContext);
        params.put("userId", MyApplication.getUserId());
        // The signature covers the parameters only; signstr is added after signing, so it is not
        // part of the signed data.
        String signstr = SignUtil.getInstance().sign(activityContext, params);
        params.put("signstr", signstr);
        final MultipartBody.Builder builder = new MultipartBody.Builder();

        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.addFormDataPart(entry.getKey(), entry.getValue());
        }
        // FORM gives the body the multipart/form-data content type the upload endpoint reads.
        builder.setType(MultipartBody.FORM);

        if (avatarUri != null) {
            avatarFile = UriFileUtil.getFileFromUri(activity, avatarUri);
            if (avatarFile != null) {
                ImageCompressor.getInstance().compress(avatarFile, new DownloadListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        RequestBody responseBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                        builder.addFormDataPart("file", "file", responseBody);
                        MultipartBody body = builder.build();
                        sendAvatarUpdate(body);

                    }

                    @Override
                    public void onFailure(Throwable e) {

                        // A failed compression still sends the request, just without the image.
                        MultipartBody body = builder.build();
                        sendAvatarUpdate(body);
                    }
                });
            } else {
                MultipartBody body = builder.build();
                sendAvatarUpdate(body);
            }
        } else {
            MultipartBody body = builder.build();
            sendAvatarUpdate(body);
        }
    }


    /**
     * Runs once every picked picture has been compressed and added. It appends the signed
     * parameters to the shared multipartBuilder, posts everything in one request and, on success,
     * reloads the profile so the grid shows the server's list.
     */
    private void uploadPics() {
        Map<String, String> params = HttpParams.getRequestNetArrayMap(activityContext);
        params.put("userId", MyApplication.getUserId());

        String signstr = SignUtil.getInstance().sign(activityContext, params);
        params.put("signstr", signstr);
        // Relies on multipartBuilder already holding the file parts added by addPicPart for this
        // batch.
        MultipartBody body = buildRequestBody(params);
        new BaseTask<PicsUserInfoBean>(activity, RServicesUpload.get(activity).onPostUserPics(body))
                .handleNoBaseResponse(new BaseTask.ResponseListener<PicsUserInfoBean>() {
                    @Override
                    public void onSuccess(PicsUserInfoBean result) {
                        handlePicsResult(result);
                    }

                    public void handlePicsResult(PicsUserInfoBean result) {
                        dismissLoadingDialog();
                        loadUserInfo();
                    }

                    @Override
                    public void onFail() {
                        dismissLoadingDialog();
                        ToastUtils.showCenterToast(activityContext, "上传图片失败");
                    }
                });
    }

    /**
     * Adds each non-null parameter to the shared multipartBuilder as a text part; parameters whose
     * value is null are left out of the body.
     */
    private MultipartBody buildRequestBody(Map<String, String> paramsMap) {
        for (Map.Entry<String, String> param : paramsMap.entrySet()) {

            if (param.getValue() != null) {
               multipartBuilder.addFormDataPart(param.getKey(), param.getValue() + "");
            }
        }
        multipartBuilder.setType(MultipartBody.FORM);
        MultipartBody requestBody = multipartBuilder
                .build();
        return requestBody;
    }

    /**
     * A new builder is made for each picture selection in onActivityResult; the addPicPart
     * callbacks add to it and buildRequestBody builds it.
     */
    MultipartBody.Builder multipartBuilder;

    /**
     * Holds the body of the most recently compressed picture; each compression callback overwrites
     * it.
     */
    RequestBody fileRequestBody;

    /**
     * Counts successful picture compressions; when it equals picUris.size(), uploadPics is called.
     */
    int uploadedCount = 0;

    /**
     * Turns one picked Uri into a file, compresses it and adds it as part "file" plus (index + 1),
     * so indexes 0, 1 and 2 become file1, file2 and file3. Inside the callback, multipartBuilder
     * is this parameter, which hides the field of the same name.
     */
    public void addPicPart(Uri uri, int index, MultipartBody.Builder multipartBuilder) {
        uploadedCount = 0;

        File file = UriFileUtil.getFileFromUri(activity, uri);
        // An unresolvable Uri adds no part and never counts toward the upload.
        if (file == null) {
            return;
        }
        ImageCompressor.getInstance().compress(file, new DownloadListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(File file) {
                uploadedCount++;
                int i = index+1;


                fileRequestBody = RequestBody.create(MediaType.parse("multipart/form-data;charset=utf-8"), file);
                String fileName = "file" + i;
                multipartBuilder.addFormDataPart(fileName, fileName, fileRequestBody);

                // With 3 pictures picked, the upload starts after the third successful
                // compression; a failed compression is not counted.
                if (uploadedCount == picUris.size()) {
                    uploadPics();

                }
            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }


    /**
     * Deletes one profile picture on the server by URL, with a loading dialog shown meanwhile. On
     * success it removes the grid item at the clicked position, reloads the profile, shows the
     * server message and posts an AttenEvent on EventBus for other subscribers.
     */
    public void deletePic(String url, final int position) {

        Map<String, String> params = HttpParams.getRequestNetArrayMap(activityContext);
        params.put("userId", MyApplication.getUserId());
        params.put("picUrl", url);
        String signstr = SignUtil.getInstance().sign(activityContext, params);
        params.put("signstr", signstr);
        showLoadingDialog();
        new BaseTask<String>(activityContext, RServices.get(activityContext).deleteUserPics(params))
                .handleErrorResponse(new BaseTask.ResponseErrorListener<String>() {
                    @Override
                    public void onSuccess(String result) {
                        handleDeleteResult(result);
                    }

                    public void handleDeleteResult(String result) {
                        dismissLoadingDialog();
                        if (picItems != null && picItems.size() > 0) {
                            if (picAdapter != null) {
                                // Removes by the position captured at click time, then
                                // loadUserInfo rebuilds the grid from the server's list.
                                picItems.remove(position);
                                loadUserInfo();
                            }
                        }
                        showToast(result);
                        AttenEvent e = new AttenEvent();
                        EventBus.getDefault().post(e);
                    }

                    @Override
                    public void onFail(String msg) {
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Posts the avatar form. On success it sets result code 200 for the activity that started this
     * one; on failure it shows the server message.
     */
    private void sendAvatarUpdate(MultipartBody body) {
        new BaseTask<UserInfoEntity>(activity, RServicesUpload.get(activity).updateUserInfoAvator(body))
                .handleErrorResponse(new BaseTask.ResponseErrorListener<UserInfoEntity>() {
                    @Override
                    public void onSuccess(UserInfoEntity result) {
                        handleAvatarResult(result);
                    }

                    public void handleAvatarResult(UserInfoEntity entity) {
                        if (uploadDialog != null) uploadDialog.dismiss();
                        // The caller receives 200 when this activity finishes, unless a later
                        // setResult replaces it, as logout does with 300.
                        setResult(200);
                        showToast("修改成功");
                    }

                    @Override
                    public void onFail(String msg) {
                        if (uploadDialog != null) uploadDialog.dismiss();
                        showErrorToast(msg);
                    }
                });
    }


    @OnClick({R.id.iv_pic, R.id.rl_pic,R.id.rl_nc, R.id.rl_birth, R.id.rl_gender, R.id.rl_loc, R.id.rl_logout, R.id.rl_love, R.id.et_signature_tv})
    public void onViewClicked(View view) {
        // Each clickable row either opens another screen, shows a picker or dialog, or starts the
        // logout confirmation.
        switch (view.getId()) {

            case R.id.rl_nc:
                // Opened without a result; the new nickname appears through loadUserInfo when
                // onResume runs again.
                Intent intent = new Intent(activityContext, EditNameActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_birth:
                // The soft keyboard is hidden first so it does not cover the picker.
                KeyboardUtils.hideSoftInput(mEtName);
                if (timePicker != null) {
                    timePicker.show();
                }
                break;
            case R.id.rl_gender:
                KeyboardUtils.hideSoftInput(mEtName);
                TwoItemDialog.showTwoItemDialog(
                        (Activity) activityContext,
                        "男",
                        "女",
                        new ClickCallback() {
                            @Override
                            public void onClick() {
                                // "1" means male and "0" female, matching the sex == 1 check used
                                // for display.
                                updateSex("1");
                            }
                        },
                        new ClickCallback() {
                            @Override
                            public void onClick() {
                                updateSex("0");
                            }

                        });

                break;
            case R.id.rl_loc:
                KeyboardUtils.hideSoftInput(mEtName);
                startActivityForResult(new Intent(activityContext, ProvinceListActivity.class), REQUEST_LOCATION);
                break;
            case R.id.et_signature_tv:
                Intent intent1 = new Intent(activityContext, EditSignatureActivity.class);
                startActivity(intent1);
                break;
            case R.id.rl_logout:
                KeyboardUtils.hideSoftInput(mEtName);
                // Logout asks for confirmation first; only onConfirm logs out.
                final CancelAttenDialogFragment dialog = CancelAttenDialogFragment.newInstanceWithMessage("确定退出登录吗？");
                FragmentTransaction fragmentTransaction1 = getSupportFragmentManager().beginTransaction();
                fragmentTransaction1.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                dialog.setListener(new CancelAttenDialogFragment.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        //退出登录操作
                        ChatRoomHelper.getInstance().logoutAll();

                        setResult(300);
                        finish();
                    }
                });
                dialog.show(fragmentTransaction1, "exitlogon");
                break;

            case R.id.iv_pic:
                // Matisse in single-selection mode; the chosen Uri comes back under
                // REQUEST_AVATAR.
                PhotoPickerUtils.openMatisse(this, REQUEST_AVATAR, 1);
                break;
            case R.id.rl_pic:
                Intent intentAl= new Intent(this, PersonaIlluminationActivity.class);
                startActivity(intentAl);
                break;
            case R.id.rl_love:
                Intent intent3 = new Intent(this, HobbyActivity.class);
                // HobbyActivity returns the new interests as the ";"-separated "internestStr"
                // extra.
                startActivityForResult(intent3,REQUEST_HOBBY);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        // The keyboard is hidden after the default back handling runs.
        KeyboardUtils.hideSoftInput(mEtName);
        finish();
    }

    /**
     * Fetches the current user's profile with both userId and uid set to the signed-in id. On
     * success it caches the reply in MyApplication, replaces userInfo, rebuilds the picture grid
     * and rewrites every label and the avatar; failures are ignored.
     */
    private void loadUserInfo() {
        Map<String, String> params = HttpParams.getRequestNetArrayMap(activityContext);
        params.put("userId", MyApplication.getUserId());
        params.put("uid", MyApplication.getUserId());
        String signstr = SignUtil.getInstance().sign(activityContext, params);
        params.put("signstr", signstr);
        new BaseTask<UserInfo>(activityContext, RServices.get(activityContext).getUserInfo(params))
                .handleErrorResponse(new BaseTask.ResponseErrorListener<UserInfo>() {
                    @Override
                    public void onSuccess(UserInfo result) {
                        handleUserInfoResult(result);
                    }

                    public void handleUserInfoResult(UserInfo data) {
                        // A null reply leaves the cache and views unchanged.
                        if (data == null) return;
                        MyApplication.setUserInfo(data);

                        userInfo = data;
                        // Clears the previous picture list and grid items so loadPicItems starts
                        // from an empty grid.
                        if(picUrls!=null){
                            picUrls.clear();
                            picItems.clear();
                        }
                        // The adapter's own data list is emptied as well before the rebuild.
                        if (picAdapter != null && picAdapter.getData().size() > 0) {
                            List<PublishingDynamicBean> data1 = picAdapter.getData();
                            data1.clear();
                        }
                       loadPicItems();
                        if(et_signature_tv!=null){
                            et_signature_tv.setText(data.introduction!=null?""+data.introduction:"");
                        }
                        if(mEtName!=null){
                            mEtName.setText(data.nickname);
                        }
                        if(tv_brith!=null){
                            // With an empty age, the age text and star sign are joined without the
                            // "周岁" suffix and spacing.
                            if(data.age == null || data.age.equals("")){
                                tv_brith.setText(data.age+userInfo.starSign);
                            }else {
                                tv_brith.setText(data.age+"周岁"+"     "+userInfo.starSign);
                            }
                        }
                        // A pending audited head image takes priority over the current one; the
                        // default avatar drawable is used while loading or on error.
                        if(data.auditHeadImage!=null&&!data.auditHeadImage.equals("")){
                            ImageLoader.loadImage(activityContext,mIvPic,userInfo.auditHeadImage,R.drawable.icon_avatar_default);
                        }else {
                            ImageLoader.loadImage(activityContext,mIvPic,userInfo.headImage,R.drawable.icon_avatar_default);
                        }

                        if (data.interest != null && !"".equals(data.interest) && data.interest.contains(";")){
                            if (null != tv_love){
                                tv_love.setText(data.interest.replaceAll(";", "  "));
                            }
                        }
                        if(mTvGender!=null){
                            mTvGender.setText(data.sex==1?"男":"女");
                        }
                        // The location is shown as "provinces·cities" only when cities is
                        // non-empty.
                        if(mTvLoc!=null && data.cities!=null && !"".equals(data.cities)){
                            mTvLoc.setText(data.provinces+"·"+data.cities);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                    }
                });
    }

    // Appends the "add picture" placeholder (type 0) unless one is already present
    private void addPlaceholderItem() {
        boolean placeHolderExist = false;
        // The scan guarantees at most one placeholder, however often the grid is refreshed.
        for (int i = 0; i < picItems.size(); i++) {
            if (picItems.get(i).type == 0) {
                placeHolderExist = true;
                break;
            }
        }
        if (!placeHolderExist) {
            PublishingDynamicBean item = new PublishingDynamicBean();
            item.type = 0;
            picItems.add(item);
        }
    }

    /**
     * With picUrls null or holding fewer than 4 entries, the placeholder is added, so 2 pictures
     * give 3 cells; at 4 there is no placeholder and no more can be added. The adapter is
     * refreshed either way.
     */
    private void refreshPicItems() {
        if (picUrls != null && picUrls.size() < MAX_PIC_COUNT) {
            addPlaceholderItem();
        } else if (picUrls ==null){
            addPlaceholderItem();
        }
        picAdapter.notifyDataSetChanged();
    }

    public void pickPics(int remainCount, final int requestCode) {
        // RxPermissions emits one combined Boolean, true only when both storage and camera are
        // granted.
        new RxPermissions(this).request("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA")
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean grant) {
                        handlePermissionResult(grant);
                    }

                    public void handlePermissionResult(Boolean grant) {
                        if (grant) {
                            // remainCount caps the selection; the chosen paths come back in the
                            // "select_result" extra handled in onActivityResult.
                            PhotoPickerUtils.openMultiPhotoSelector(PersonalInfoActivity.this, requestCode, remainCount);
                        } else {
                            showErrorToast("请确认权限通过");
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


    /**
     * Sends the new sex as the "Sex" parameter. On success it shows the server message and sets
     * the label from the value sent, without fetching the profile again.
     */
    private void updateSex(final String sex) {
        Map<String, String> params = HttpParams.getRequestNetArrayMap(activityContext);

        params.put("userId", MyApplication.getUserId());
        params.put("Sex", sex);
        String signstr = SignUtil.getInstance().sign(activityContext, params);
        params.put("signstr", signstr);
        new BaseTask<String>(activityContext, RServices.get(activityContext).updateUserSex(params))
                .handleErrorResponse(new BaseTask.ResponseErrorListener<String>() {
                    @Override
                    public void onSuccess(String result) {
                        handleSexResult(result);
                    }

                    public void handleSexResult(String data) {

                        ToastUtils.showCenterToast(activityContext, data);
                        if(mTvGender!=null){
                            if("1".equals(sex)){
                                mTvGender.setText("男");
                            }else {
                                mTvGender.setText("女");
                            }
                        }

                    }

                    @Override
                    public void onFail(String msg) {
                    }
                });

    }

    /**
     * Sends the birthday, star sign and age set by the time picker, with age as a decimal string
     * such as "25".
     */
    private void updateBirthday() {
        Map<String, String> params = HttpParams.getRequestNetArrayMap(activityContext);

        params.put("userId", MyApplication.getUserId());
        params.put("birthday", birthday);
        params.put("starSign", starSign);
        params.put("age", age + "");
        String signstr = SignUtil.getInstance().sign(activityContext, params);
        params.put("signstr", signstr);
        new BaseTask<String>(activityContext, RServices.get(activityContext).updateSexBirth(params))
                .handleErrorResponse(new BaseTask.ResponseErrorListener<String>() {
                    @Override
                    public void onSuccess(String result) {
                        handleBirthResult(result);
                    }

                    public void handleBirthResult(String data) {
                        ToastUtils.showCenterToast(activityContext, data);
                    }

                    @Override
                    public void onFail(String msg) {
                    }
                });

    }

    private void updateLocation(String province, String city) {
        Map<String, String> params = HttpParams.getRequestNetArrayMap(activityContext);
        params.put("userId", MyApplication.getUserId());
        params.put("provinces", province);
        params.put("cities", city);
        // The signature is computed before signstr is put into the map, so it covers only the
        // location parameters.
        params.put("signstr", SignUtil.getInstance().sign(activityContext, params));
        new BaseTask<String>(activityContext, RServices.get(activityContext).updateUserInfo(params))
                .handleErrorResponse(new BaseTask.ResponseErrorListener<String>() {
                    @Override
                    public void onSuccess(String result) {
                        ToastUtils.showCenterToast(activityContext, result);
                    }

                    @Override
                    public void onFail(String msg) {
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and after every return from an editor screen, so changes made
        // there appear here.
        loadUserInfo();
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers and editors are ignored; only RESULT_OK results are handled.
        if (resultCode == Activity.RESULT_OK) {
            if(requestCode==REQUEST_LOCATION){
                if(data!=null){
                    // The chosen place is shown as the city, then "·", then the second-level name,
                    // and saved as the profile's province and city.
                    String city = data.getStringExtra("city");
                    String two_name = data.getStringExtra("two_name");
                    if(mTvLoc!=null){
                        mTvLoc.setText(city+"·"+two_name);
                    }
                    updateLocation(city, two_name);

                }
            }
            if (requestCode == REQUEST_AVATAR) {
                // Only the first Uri is used, since the avatar picker is opened for a single
                // image.
                List<Uri> result = Matisse.obtainResult(data);
                if (result != null && result.size() > 0) {
                    avatarUri = result.get(0);
                    // The upload starts before the local preview is loaded, so a preview failure
                    // does not stop it.
                    uploadAvatar();
                    try {
                        GlideApp.with(activityContext).load(avatarUri).error(R.drawable.icon_avatar_default).into(mIvPic);

                    } catch (Exception e) {
                        // preview failure is ignored; the upload already started
                    }

                }

            }
            if (requestCode == REQUEST_PICS) {
                // The previous batch is cleared so the completion count in addPicPart matches only
                // this selection.
                picUris.clear();
                ArrayList<String> select = data.getStringArrayListExtra("select_result");
                // Each selected path is turned into a Uri at the same index, keeping the selection
                // order for the file1, file2… part names.
                for (int kk = 0; kk < select.size(); kk++) {

                    picUris.add(kk, ActivityUtils.getFileFromPath(activityContext, select.get(kk)));
                }
                // A fresh builder per batch keeps parts from an earlier upload out of this one.
                multipartBuilder = new MultipartBody.Builder();
                for (int i = 0; i < picUris.size(); i++) {
                    addPicPart(picUris.get(i), i, multipartBuilder);
                }
            }

            if (requestCode == REQUEST_HOBBY && data != null) {
                // The label is updated here, and the onResume that follows this result also
                // reloads the profile from the server.
                String internestStr = data.getStringExtra("internestStr");


                    // As in bindViews, only text containing ";" is shown, with each ";" replaced
                    // by two spaces.
                    if (internestStr != null && !"".equals(internestStr) && internestStr.contains(";")){
                        if (null != tv_love){
                            tv_love.setText(internestStr.replaceAll(";", "  "));
                        }
                    }

            }
        }

    }


}

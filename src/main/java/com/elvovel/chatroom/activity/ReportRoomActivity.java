/*
 * Lets the user report either a room or another user by picking exactly one report type, writing a
 * description and attaching optional pictures, then sends everything as one multipart form
 * request. Intent extras decide the target: a room id with no user id reports the room, and
 * anything else reports the user. Report types come from a network call into `typeAdapter`, and
 * pictures live in `picAdapter` with a trailing add tile of type 0. On confirm, each picture is
 * compressed and added to a shared `MultipartBody.Builder`, and the handler then runs
 * `submitReport`, which appends the signed text fields to that same builder and posts it.
 */
package com.elvovel.chatroom.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.adapter.ReportPicAdapter;
import com.elvovel.chatroom.base.CZBaseQucikAdapter;
import com.elvovel.chatroom.base.ChatroomActivity;
import com.elvovel.chatroom.chatroom.Activity.RoomActivity;
import com.elvovel.chatroom.common.utils.ActivityUtils;
import com.elvovel.chatroom.entity.PicSelectEntity;
import com.elvovel.chatroom.entity.ReportInfo;
import com.elvovel.chatroom.http.BaseEntity;
import com.elvovel.chatroom.http.BaseTask;
import com.elvovel.chatroom.http.HttpParams;
import com.elvovel.chatroom.http.HttpTask;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.http.RServicesUpload;
import com.elvovel.chatroom.listener.DownloadListener;
import com.elvovel.chatroom.util.ClickUtil;
import com.elvovel.chatroom.util.ImageCompressor;
import com.elvovel.chatroom.util.LogUtil2;
import com.elvovel.chatroom.util.PhotoPickerUtils;
import com.elvovel.chatroom.util.SignUtil;
import com.elvovel.chatroom.util.TextInputFilter;
import com.elvovel.chatroom.util.UriFileUtil;
import com.elvovel.chatroom.widget.dialog.LoadingDialogHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ReportRoomActivity extends ChatroomActivity {

    /** 选择图片*/
    private static final int REQUEST_CODE_PICK = 2;
    /**
     * Fetched in `submitReport` when the request starts and dismissed in either callback.
     */
    private LoadingDialogHelper loadingDialog ;

    @BindView(R.id.et_contract)
    EditText mEtContract;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.recycler_room)
    RecyclerView mRecyclerRoom;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    @BindView(R.id.report_title)
    TextView tvTitle;
    @BindView(R.id.total_sum_tv)
    TextView total_sum_tv;
    @BindView(R.id.name_tv)
    TextView name_tv;

    /**
     * Read from intent extras in `initData`; `roomId` and `userId` together choose between a room
     * report and a user report.
     */
    private  String userNickname;
    private String  userId;
    private String  roomId;
    private String  roomName;

    /**
     * When true, backing out relaunches `RoomActivity` before this screen finishes.
     */
    private boolean fromRoom = false;

    private ReportPicAdapter picAdapter;

    /**
     * Raw paths returned by the picker; `selectedUris` is cleared and rebuilt from them on each
     * pick result.
     */
    private   ArrayList<String>  selectedPaths ;
    List<Uri> selectedUris = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_room;
    }

    private ReportTypeAdapter typeAdapter;
    /**
     * Backing list for `typeAdapter`; it starts empty and is replaced once the report-type request
     * succeeds.
     */
    ArrayList<ReportInfo.DataBean> reportTypes = new ArrayList<>();

    /**
     * Message `what == 1` triggers the final submit. Confirm posts it after 100 ms when there are
     * no pictures, and `uploadImage` posts it once the last compressed picture has been added.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(){
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1){
                submitReport();
            }
        }
    };
    /**
     * Reads the target from the intent, starts the type request, and sets up both lists, the item
     * listeners and the content counter.
     */
    @Override
    protected void initData() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        userNickname = getIntent().getStringExtra("PRI_USER_NICKNAME");
        userId = getIntent().getStringExtra("PRI_USER_ID");
        roomId = getIntent().getStringExtra("ROOM_ID");
        roomName = getIntent().getStringExtra("room_name");
        initPage();
        fromRoom = getIntent().getBooleanExtra("FROM_ROOM", false);

        // Room mode needs a room id and no user id. Any other mix, including both empty, shows the
        // user title, and the nickname is set only when present.
        if (!TextUtils.isEmpty(roomId) && TextUtils.isEmpty(userId)){
            tvTitle.setText("举报房间");
            name_tv.setText(roomName);
        }else{
            tvTitle.setText("举报用户");
            if (!TextUtils.isEmpty(userNickname))  name_tv.setText(userNickname);
        }

         // Report types are laid out three per row.
         mRecycler.setLayoutManager(new GridLayoutManager(activityContext,3));
         typeAdapter = new ReportTypeAdapter(R.layout.item_report_room,reportTypes);
         mRecycler.setAdapter(typeAdapter);

         mEtContent.setFilters(new InputFilter[]{new TextInputFilter()});
         mEtContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
         mEtContract.setFilters(new InputFilter[]{new TextInputFilter()});

          typeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
              @Override
              public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                  // 选中 点击时选中
                  List<ReportInfo.DataBean> beans = typeAdapter.getData();
                  // Single-select toggle: the tapped item flips and every other item is cleared.
                  // Tapping an already checked item therefore leaves nothing checked.
                  boolean  isSelect = beans.get(position).isChecked;
                  for (int i =  0 ; i < beans.size() ; i++){
                      if (i == position){
                          beans.get(i).isChecked  = !isSelect;
                      }else{
                          beans.get(i).isChecked = false;
                      }
                  }
                  typeAdapter.notifyDataSetChanged();

                  initGlobalViews();
              }
          });

         mRecyclerRoom.setLayoutManager(new LinearLayoutManager(activityContext,LinearLayoutManager.HORIZONTAL,false));
         // The list starts with one type-0 entry, which is the add tile whose `add` child opens
         // the picker.
         picAdapter = new ReportPicAdapter(null);
         ArrayList<PicSelectEntity> s = new ArrayList<>();
         PicSelectEntity pic = new PicSelectEntity();
         pic.type = 0;
         s.add(pic);
         mRecyclerRoom.setAdapter(picAdapter);
         picAdapter.setNewData(s);

         picAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
             @Override
             public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                  switch (view.getId()){
                      case  R.id.add:
                          openPicker();
                          break;

                      case  R.id.iv_close:
                          // After a removal, the add tile is restored: it is added back if the
                          // list is empty, or appended if the last item is a picture. For example,
                          // [pic, pic, pic] minus one becomes [pic, pic, add].
                          picAdapter.remove(position);
                          if (picAdapter.getData().size() == 0){
                              PicSelectEntity picTop = new PicSelectEntity();
                              picTop.type = 0;
                              picAdapter.addData(picTop);
                          }else{
                              int  type = picAdapter.getData().get(picAdapter.getData().size() -1).type;
                              if (type != 0){
                                  PicSelectEntity pic =new PicSelectEntity();
                                  pic.type = 0;
                                  picAdapter.addData(pic);
                              }
                          }
                          break;
                  }
             }
         });


         mEtContent.addTextChangedListener(new TextWatcher() {
             @Override
             public void beforeTextChanged(CharSequence s, int start, int count, int after) {

             }

             @Override
             public void onTextChanged(CharSequence s, int start, int before, int count) {

             }

             @Override
             public void afterTextChanged(Editable s) {
                  // Above ten characters the confirm styling is refreshed. Submitting separately
                  // requires at least ten characters after trimming.
                  if (s.length() > 10){
                      // 设置深色
                      initGlobalViews();
                      contentOverTen = true;
                  }else{
                      contentOverTen = false;
                  }
               // Shows the live length against the 200-character cap, e.g. "37/200".
               total_sum_tv.setText(s.length()+"/200");
             }
         });
    }

    /**
     * 接口
     */
    public void  initPage(){
        // The signature is computed over the base parameters before `signstr` is put in, so the
        // signature itself is not part of what is signed.
        Map<String , String> maps = HttpParams.getRequestNetArrayMap(activityContext);
        String signStr = SignUtil.getInstance().getSignStr(activityContext, maps);
        maps.put("signstr", signStr);

        new HttpTask<>(activityContext, RServices.get(activityContext).getReportTypeList(maps)).handleNoBaseResponse(new HttpTask.ResponseListener() {
            @Override
            public void onSuccess(Object result) {
                  onSuccess((ReportInfo) result);
            }

            public void onSuccess(ReportInfo result) {

                // Only a code of 200 with a non-empty list replaces the placeholder data.
                // Otherwise the type list stays as it was, possibly empty.
                if (result != null  && result.getCode() == 200){
                    if (result.getData() != null && result.getData() != null && result.getData().size() > 0){
                        typeAdapter.replaceData(result.getData());
                        typeAdapter.notifyDataSetChanged();
                        LogUtil2.d("onSuccess");
                    }

                }

            }

            @Override
            public void onFail() {
                LogUtil2.d("onFail");
            }
        });
    }



    /**
     * Shows each report type with a checked or unchecked icon and a matching text color, driven by
     * the bean's `isChecked` flag.
     */
    private class ReportTypeAdapter extends CZBaseQucikAdapter<ReportInfo.DataBean, BaseViewHolder> {


        public ReportTypeAdapter(int layoutResId, ArrayList<ReportInfo.DataBean> reportTypes) {
            super(layoutResId, reportTypes);
        }
        @Override
        protected void convert(BaseViewHolder baseViewHolder, ReportInfo.DataBean item) {
              baseViewHolder.setText(R.id.tv_name,item.getName())
                            .setImageResource(R.id.iv,item.isChecked ?  R.mipmap.icon_check_report  :   R.mipmap.icon_check_nor)
                            .setTextColor(R.id.tv_name,item.isChecked ? mContext.getResources().getColor(R.color.main_color) :mContext.getResources().getColor(R.color.color_666) );
        }
    }

boolean  contentOverTen = false;

    /**
     * Re-applies the main-color background to the confirm button. It is called when a type is
     * tapped and when the content passes ten characters.
     */
    public void  initGlobalViews(){

          List<ReportInfo.DataBean> beans = typeAdapter.getData();
          boolean isCanClick = true;
        for (int i = 0 ; i < beans.size() ; i++){
               if (beans.get(i).isChecked){
                   isCanClick = true;
                   break;
               }else{
                   isCanClick = false;
               }
        }

            mTvConfirm.setBackground(getResources().getDrawable(R.drawable.shape_main_color_8_bg));


    }
    /**
     * Plays the close animation and finishes, first reopening the room screen when the activity
     * was started from a room.
     */
    @Override
    public void onBackPressed() {
        if (fromRoom) {
            startActivity(new Intent(activityContext, RoomActivity.class));
        }
        overridePendingTransition(R.anim.anim_close_enter, R.anim.anim_slide_out);
        finish();
    }

    /**
     * "-1" means no type is selected. It is overwritten with the checked type's id on confirm, and
     * the check below stops submission while it stays "-1".
     */
    String  classifyId = "-1";
    String  content = "";
    /**
     * `uploadCount` is the number of pictures expected. `uploadedCount` counts compressions that
     * have finished and is compared against it to decide when to submit.
     */
    int  uploadedCount = 0 ;
    private int  uploadCount;
    RequestBody fileBody;

    /**
     * Cancel behaves like back. Confirm validates type and content, counts the pictures, then
     * either uploads them or schedules the submit directly.
     */
    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.tv_cancel:
                onBackPressed();
                break;
            case R.id.tv_confirm:
                // Rapid repeat taps are ignored.
                if (ClickUtil.isFastClick())  return;

                List<ReportInfo.DataBean> beans = typeAdapter.getData();

                // Because selection is single-select, at most one bean is checked, so this leaves
                // that bean's id in `classifyId`.
                for (int i = 0 ; i < beans.size() ; i++){
                    if (beans.get(i).isChecked) classifyId = beans.get(i).getId();
                }

                if (classifyId.equals("-1")){
                     showErrorToast("请选择举报类型！");
                     return;
                }

                content = mEtContent.getText().toString().trim();

                if (TextUtils.isEmpty(content)){
                    showErrorToast("请输入举报内容");
                    return;
                }

                if (content.toString().length() < 10 ){
                    showErrorToast("举报内容少于10字符");
                    return;
                }

                showToast("举报中...");
                // A fresh builder per submission, so file parts from an earlier attempt are not
                // carried over.
                multipartBuilder = new MultipartBody.Builder();
                // Counts pictures before the add tile. For [pic, pic, add], i=2 hits type 0 and
                // gives 2. For a full [pic, pic, pic], the last index is reached and gives 2+1=3.
                for (int i = 0 ; i < picAdapter.getData().size() ; i++){
                   if ( picAdapter.getData().get(i).getItemType() == 0)  {
                        uploadCount = i;
                        break;
                   }else if (i ==  picAdapter.getData().size() - 1){
                        uploadCount = i + 1;
                        break;
                   }
                }

                // A single item is the add tile alone, so with no pictures the text-only report is
                // scheduled straight away.
                if (picAdapter.getData().size() > 1){
                    for (int i = 0 ; i < picAdapter.getData().size() ; i++){
                        uploadImage(picAdapter.getData().get(i).url, i, multipartBuilder);
                    }
                }else{
                    handler.sendEmptyMessageDelayed(1,100);
                }
            default:
        }
    }


    MultipartBody.Builder multipartBuilder;
    /**
     * Adds every non-null parameter as a text part to the builder that already holds the file
     * parts, so fields and pictures go out in one form body. A null value, such as a missing
     * `appellee`, is simply left out.
     */
    private MultipartBody buildRequestBody(Map<String, String> params) {
        Set<Map.Entry<String, String>> set = params.entrySet();
        Iterator<Map.Entry<String, String>> it = set.iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            if (entry.getValue() != null) {
                multipartBuilder.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }
        multipartBuilder.setType(MultipartBody.FORM);
        return multipartBuilder.build();
    }

    private void openPicker() {
        // Asks for storage and camera permissions. The picker opens only when RxPermissions emits
        // `true`, meaning all were granted; otherwise an error toast is shown.
        new com.tbruyelle.rxpermissions2.RxPermissions(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object o) {
                        a((Boolean)o);
                    }

                    public void a(Boolean isAllow) {
                        if (isAllow) {
                              PhotoPickerUtils.openMultiPhotoSelector(ReportRoomActivity.this,REQUEST_CODE_PICK,3);
                        } else {
                                showErrorToast("请确定权限通过！");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only a successful result from this screen's picker request.
        if (requestCode == REQUEST_CODE_PICK && resultCode == RESULT_OK) {
            selectedPaths = data.getStringArrayListExtra("select_result");
            if(selectedUris!=null){
                selectedUris.clear();
            }

            for (int i =0; i<selectedPaths.size();i++){
                // Converts each returned path into a Uri, keeping the picker's order.
                selectedUris.add(i,ActivityUtils.getUri(activityContext,selectedPaths.get(i)));
            }

            if (null != selectedUris && selectedUris.size() > 0) {
                 ArrayList<PicSelectEntity> sdDatas = new ArrayList<>();
                 for (int i = 0 ; i < selectedUris.size(); i++){
                      PicSelectEntity bean = new PicSelectEntity();
                      bean.type = 1;
                      bean.url = selectedUris.get(i);
                      sdDatas.add(bean);
                 }
                List<PicSelectEntity> pics = picAdapter.getData();
                // Drops the trailing add tile before appending the new pictures, then adds it back
                // only while the list is below three items. For example, [add] plus two picks
                // gives [pic, pic, add], and plus three picks gives [pic, pic, pic].
                int type = pics.get(pics.size() -1).type;
                if (type == 0){
                    pics.remove(pics.size()-1);
                    picAdapter.notifyDataSetChanged();
                }
               picAdapter.addData(sdDatas);

               if (picAdapter.getData().size() < 3){
                   PicSelectEntity pic = new PicSelectEntity();
                   pic.type = 0;
                   picAdapter.addData(pic);
               }

            }
        }
      }

    /**
     * Builds and signs the report fields, then posts them together with any file parts already in
     * `multipartBuilder`, showing a loading dialog until either callback fires.
     */
    public void  submitReport(){

        Map<String,String > maps =  HttpParams.getRequestNetArrayMap(activityContext);
        // `roomId` is sent only for a room report, while `appellee` is always put with whatever
        // `userId` holds.
        if (!TextUtils.isEmpty(roomId) && TextUtils.isEmpty(userId))  maps.put("roomId",roomId);
        maps.put("classify",classifyId);
        maps.put("creator", MyApplication.getUserId());
        maps.put("appellee",userId);
        maps.put("content",content);
        String signStr = SignUtil.getInstance().getSignStr(activityContext, maps);
        maps.put("signstr", signStr);

        loadingDialog = LoadingDialogHelper.getInstance(activityContext);
        loadingDialog.showLoading(activityContext);
        // Goes through the upload service, because the body is multipart.
        new BaseTask<>(activityContext, RServicesUpload.get(activityContext).reportRoom(buildRequestBody(maps)),true).handleBodyResponse(new BaseTask.ResponseBodyListener() {
                @Override
                public void onSuccess(BaseEntity result) {

                    if (loadingDialog != null ) loadingDialog.dismiss();

                    if (result == null) return;

                    // The code here is a string, unlike the integer code checked for the type
                    // list. On success the screen closes with the close animation; otherwise the
                    // server message is shown.
                    if (result.getCode().equals("200")){
                        showToast("举报成功...");
                        overridePendingTransition(R.anim.anim_close_enter, R.anim.anim_slide_out);
                        finish();
                    }else{
                        showErrorToast(result.getMessage());
                    }

                }
                @Override
                public void onFail(String  msg) {
                    if (loadingDialog != null ) loadingDialog.dismiss();
                    showErrorToast(msg);
                }
            });
    }

    /**
     * Compresses one picture and adds it as a form part. When the running count reaches
     * `uploadCount`, the delayed submit is posted.
     */
    public void  uploadImage(Uri  uri ,int index,MultipartBody.Builder multipartBuilder){

           uploadedCount = 0;

         File  file =  UriFileUtil.getFile(activity,  uri);
         // The add tile has no Uri, so it is skipped and adds no part and no count.
         if (uri != null) {
             ImageCompressor.getInstance().compress(file, new DownloadListener() {
                 @Override
                 public void onStart() {

                 }

                 @Override
                 public void onSuccess(File result) {
                     uploadedCount++;
                     // Part names follow the list position plus one, so the first picture becomes
                     // "file1".
                     int fileIndex = index + 1;
                     fileBody = RequestBody.create(MediaType.parse("multipart/form-data;charset=utf-8"), result);
                     multipartBuilder.addFormDataPart("file" + fileIndex, "file" + fileIndex, fileBody);
                     if (uploadedCount == uploadCount){
                         handler.sendEmptyMessageDelayed(1,100);
                     }
                 }

                 @Override
                 public void onFailure(Throwable e) {

                 }


             });
         }
     }

     @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending submit message so it cannot run after the activity is gone.
        if (handler != null)  handler.removeCallbacksAndMessages(null);
    }
}

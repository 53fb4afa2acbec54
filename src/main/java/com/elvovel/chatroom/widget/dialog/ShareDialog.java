/*
 * Shows a bottom-anchored share sheet that sends a web link to WeChat, WeChat Moments, QQ or Qzone
 * through the Umeng share SDK, or opens the room report screen. Callers fill url, title,
 * description, image and roomId through the setters before the dialog is shown, and shareTo reads
 * them when a tile is tapped. A single listener handles the SDK's outcome. On success it reports
 * the share to the server when a user is logged in and posts a refresh event. On error or cancel
 * it only shows a toast.
 */
package com.elvovel.chatroom.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.OnClick;

import com.chatroom.k8.R;
import com.elvovel.chatroom.util.LogUtil2;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.activity.ReportRoomActivity;
import com.elvovel.chatroom.base.BaseDialogFragment;
import com.elvovel.chatroom.entity.event.ShareSuccessRefreshEvent;
import com.elvovel.chatroom.http.BaseTask;
import com.elvovel.chatroom.http.HttpParams;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.util.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

public class ShareDialog extends BaseDialogFragment {

  /**
   * Share fields are plain values set by the caller; any left unset reach shareTo as null.
   */
  private String url;
  private String title;
  private String description;
  private String image;
  private String roomId;
  /**
   * Set in onAttach and used for toasts, for requests and as the Activity that hosts the share
   * action.
   */
  Context context;

  public void setDesc(String desc) {
    description = desc;
  }

  public void setImg(String img) {
    image = img;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setRoomId(String id) {
    this.roomId = id;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.context = context;
  }

  @Override
  protected int getLayoutId() {
    // Sets the window animation as a side effect, so this relies on getDialog() already returning
    // the dialog when the layout id is requested.
    getDialog().getWindow().setWindowAnimations(R.style.baseBottomAnim);
    return R.layout.dialog_share;
  }

  @Override
  protected void initViews(@Nullable Bundle savedInstanceState) {

  }

  @Override
  public void onStart() {
    super.onStart();
    // Runs on every start so the sheet stays pinned to the bottom at full width, with a
    // transparent window background that lets the layout draw its own shape.
    Window window = getDialog().getWindow();
    WindowManager.LayoutParams wlp = window.getAttributes();
    wlp.gravity = Gravity.BOTTOM;
    wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
    window.setAttributes(wlp);
    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

  }


  @OnClick({R.id.fl_wx, R.id.fl_friends, R.id.fl_qq, R.id.fl_qzone, R.id.tv_cancel, R.id.ll_report})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.fl_wx:
        shareTo(SHARE_MEDIA.WEIXIN);
        dismiss();
        break;
      case R.id.fl_friends:
        shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
        dismiss();
        break;
      case R.id.fl_qq:
        shareTo(SHARE_MEDIA.QQ);
        dismiss();
        break;
      case R.id.fl_qzone:
        shareTo(SHARE_MEDIA.QZONE);
        dismiss();
        break;
      case R.id.tv_cancel:
        dismiss();
        break;
      case R.id.ll_report:
        // The report screen receives the room id, the description as its room name, and an empty
        // private user id.
        Intent it =new Intent(context, ReportRoomActivity.class).putExtra("ROOM_ID",roomId);
        it.putExtra("room_name",description);
        it.putExtra("PRI_USER_ID", "");
        startActivity(it);
        dismiss();
        break;
    }
  }

  /**
   * Builds a web card from the stored fields and hands it to the SDK. The context is cast to
   * Activity, so the dialog must be attached to an Activity host.
   */
  private void shareTo(SHARE_MEDIA platform) {
    UMWeb web = new UMWeb(url);
    web.setTitle(title);
    web.setThumb(new UMImage(context, image));
    web.setDescription(description);
    new ShareAction((Activity) context).setPlatform(platform)
            .withMedia(web)
            .setCallback(shareListener)
            .share();
  }

  private UMShareListener shareListener = new UMShareListener() {
    @Override
    public void onResult(SHARE_MEDIA share_media) {
      // The share count is posted only for logged-in users, while the refresh event goes out for
      // every successful share.
      if (MyApplication.isLoggedIn()) {
        reportShare();
      }
      EventBus.getDefault().post(new ShareSuccessRefreshEvent());

    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
      LogUtil2.logDebug("mess", throwable.getMessage());
      // A message containing the Chinese phrase for "not installed" gets the app-missing toast; a
      // null or any other message gets the generic failure toast.
      if (throwable.getMessage() != null && throwable.getMessage().contains("没有安装")) {
        ToastUtils.showCenterToast(context, "没有安装应用");
      } else {
        ToastUtils.showCenterToast(context, "分享失败");
      }
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
      ToastUtils.showCenterToast(context, "分享取消！");
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }
  };

  private void reportShare() {
    // Fire-and-forget: both callbacks are empty, so the outcome of the count report is ignored.
    Map<String, String> params = HttpParams.getRequestNetHashMap(context);
    new BaseTask<String>(context, RServices.get(context).postShareCount(params))
            .handleResponse(new BaseTask.ResponseListener<String>() {
              @Override
              public void onSuccess(String data) {

              }

              @Override
              public void onFail() {

              }
            });
  }
}

/*
 * Shows a bottom share sheet that also previews a music track and hosts an ad container; a
 * successful share can be recorded against a lock id. Share content comes from a cached
 * ShareEntity or from a network fetch, and any values passed through the setters override its
 * fields. initViews reads the fragment arguments, loads the cover, binds the ad and prepares a
 * MediaPlayer. The play button and the prepared callback cooperate through two flags, so playback
 * starts whenever the later of the two happens. The share listener reports the share, records the
 * lock and posts a typed refresh event, and onDestroy stops and releases the player.
 */
package com.elvovel.chatroom.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.request.RequestOptions;
import com.chatroom.k8.R;
import com.netease.nim.uikit.GlideApp;
import com.elvovel.chatroom.util.LogUtil2;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.base.BaseDialogFragment;
import com.elvovel.chatroom.entity.ShareData;
import com.elvovel.chatroom.entity.ShareEntity;
import com.elvovel.chatroom.entity.constant.HpConstant;
import com.elvovel.chatroom.entity.event.ShareSuccessRefreshEvent;
import com.elvovel.chatroom.http.BaseTask;
import com.elvovel.chatroom.http.HttpParams;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.util.ChatRoomHelper;
import com.elvovel.chatroom.util.RoundedCornersTransformation;
import com.elvovel.chatroom.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.Map;

import pl.droidsonroids.gif.GifImageView;

public class ShareLockDialog extends BaseDialogFragment {

  @BindView(R.id.iv_img)
  ImageView mIvImg;
  @BindView(R.id.iv_play)
  GifImageView mIvPlay;
  @BindView(R.id.ll_music)
  LinearLayout mLlMusic;
  @BindView(R.id.music_detail_ad_container_fl)
  FrameLayout mADMobFL;
  Unbinder unbinder;
  /**
   * Optional overrides from the setters; a null value leaves the matching ShareEntity field as it
   * was fetched.
   */
  private String text;
  private String title;
  private String img;
  private String url;
  Context context;
  /**
   * Null until the cache or the fetch supplies it; while it is null, shareTo does nothing.
   */
  private ShareEntity shareEntity;
  private String type;
  private String musicUrl;
  private MediaPlayer player;
  /**
   * prepared is set by the player's prepared callback, and startWhenPrepared is set by a play tap
   * that arrived before that callback. Together they let an early tap take effect once preparation
   * ends.
   */
  private boolean prepared;
  private boolean startWhenPrepared;
  /**
   * "-1" means there is no lock to record, and the success listener skips addShareRecord for it.
   */
  private String lockId = "-1";
  private static final String TAG = "ADMobGen_Log";

  public void setText(String desc) {
    text = desc;
  }

  public void setImg(String img) {
    this.img = img;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.context = context;
  }

  @Override
  protected int getLayoutId() {
    getDialog().getWindow().setWindowAnimations(R.style.baseBottomAnim);
    return R.layout.layout_share_lock_dialog;
  }

  @Override
  protected void initViews(@Nullable Bundle savedInstanceState) {
    // Uses cached share data first. Otherwise a request starts; it completes asynchronously and
    // applies the same overrides when it returns.
    shareEntity = HpConstant.getShareData();
    if (shareEntity == null) {
      fetchShareData();
    }

    //设置时优先使用传入的分享参数
    if (shareEntity != null) {
      applyShareOverrides();
    }

    // Arguments carry TYPE (passed on in the refresh event), MUSIC_URL, the lock id, IS_SHOW_MUSIC
    // and COVER_IMG. IS_SHOW_MUSIC defaults to true, so the music row stays visible when the
    // argument is absent.
    Bundle arg = getArguments();
    type = arg.getString("TYPE");
    musicUrl = arg.getString("MUSIC_URL");
    lockId =  arg.getString("id");
    boolean isShowMusic = arg.getBoolean("IS_SHOW_MUSIC", true);
    if (!isShowMusic) {
      mLlMusic.setVisibility(View.GONE);
    }

    //封面图片加载
    String imgUrl = arg.getString("COVER_IMG");
    GlideApp.with(context).load(imgUrl).placeholder(R.mipmap.empty_fav)
            .apply(new RequestOptions().optionalTransform(
                    new com.elvovel.chatroom.widget.RoundedCornersTransformation(context, 20.0F)))
            .transform(new RoundedCornersTransformation(context, 10))
            .into(mIvImg);

    //广告
    ChatRoomHelper.getInstance().bindRoomLayout(getActivity(), "ADMobGenSDK_ShareLockDialog", mADMobFL);

    // Runs after the ad container has been handed to ChatRoomHelper under this dialog's placement
    // key. Preparation therefore starts when the dialog opens, before any play tap is possible.
    playMusic();
  }

  private void playMusic() {
    try {
      player = new MediaPlayer();
      player.setAudioStreamType(AudioManager.STREAM_MUSIC);
    } catch (Exception e) {
    }
    player.reset();
    // A null musicUrl leaves the player unprepared. The play handler separately guards against
    // null before starting.
    if (musicUrl == null) {
      return;
    }
    try {
      // The prepared listener is registered before prepareAsync so the callback cannot be missed.
      // It starts playback only if a tap has already set startWhenPrepared.
      player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
          prepared = true;
          if (startWhenPrepared) {
            mp.start();
          }
        }
      });
      player.setDataSource(musicUrl);
      player.prepareAsync();
      // When the preview ends, the icon returns to the play image. prepared stays true, so a later
      // tap restarts playback directly.
      player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
          mIvPlay.setImageResource(R.mipmap.share_play);
        }
      });
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * Runs asynchronously. On success the entity is cached in HpConstant, kept here and given the
   * setter overrides. A failure or an empty reply leaves shareEntity null.
   */
  private void fetchShareData() {
    Map<String, String> params = HttpParams.getRequestNetHashMap(context);
    new BaseTask<ShareData>(context, RServices.get(context).getShareData(params))
            .handleErrorResponse(new BaseTask.ResponseErrorListener<ShareData>() {
              @Override
              public void onSuccess(ShareData data) {
                if (data != null && data.share != null) {
                  HpConstant.setShareData(data.share);
                  shareEntity = data.share;
                  applyShareOverrides();
                }
              }

              @Override
              public void onFail(String err) {

              }
            });
  }

  /**
   * Each non-null setter value replaces the matching field. For example, if only setTitle was
   * called, the title changes while img, url and text keep their fetched values.
   */
  private void applyShareOverrides() {
    if (title != null) {
      shareEntity.title = this.title;
    }
    if (img != null) {
      shareEntity.img = this.img;
    }
    if (url != null) {
      shareEntity.url = this.url;
    }
    if (text != null) {
      shareEntity.text = this.text;
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    Window window = getDialog().getWindow();
    WindowManager.LayoutParams wlp = window.getAttributes();
    wlp.gravity = Gravity.BOTTOM;
    wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
    window.setAttributes(wlp);
    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
  }

  @OnClick({R.id.fl_wx, R.id.fl_friends, R.id.fl_qq, R.id.fl_qzone, R.id.fl_sina, R.id.tv_cancel, R.id.rl_play, 2131297051})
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
      case R.id.fl_sina:
        shareTo(SHARE_MEDIA.SINA);
        dismiss();
        break;
      case R.id.rl_play:
        if (musicUrl == null) {
          return;
        }
        // A tap while audio is playing is ignored, so repeated taps neither restart the track nor
        // log another analytics event.
        if (player != null && player.isPlaying()) {
          return;
        }
        MobclickAgent.onEvent(context, "share_lock_music", "看激励视频解锁-试听点击");
        // The icon switches to the playing animation at once, even if the player is still
        // preparing.
        mIvPlay.setImageResource(R.drawable.share_playing);
        // A tap before preparation completes starts playback once the player is prepared.
        if (prepared) {
          player.start();
        } else {
          startWhenPrepared = true;
        }
        break;
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Stops the preview when the dialog is destroyed, so audio does not outlive it, and releases
    // the player.
    if (player != null && player.isPlaying()) {
      player.stop();
    }
    if (player != null) {
      player.release();
      player = null;
    }
  }

  private void shareTo(SHARE_MEDIA platform) {
    // If no share data has arrived yet, a platform tap only dismisses the dialog without sharing.
    if (shareEntity != null) {
      UMWeb web = new UMWeb(shareEntity.url);
      web.setTitle(shareEntity.title);
      // Falls back to the app launcher icon as the thumbnail when no image URL is set.
      if (shareEntity.img == null)
        web.setThumb(new UMImage(context, R.drawable.ic_launcher));
      else
        web.setThumb(new UMImage(context, shareEntity.img));
      web.setDescription(shareEntity.text);
      new ShareAction((Activity) context).setPlatform(platform)
              .withMedia(web)
              .setCallback(shareListener)
              .share();
    }
  }

  private UMShareListener shareListener = new UMShareListener() {
    @Override
    public void onResult(SHARE_MEDIA share_media) {
      // A successful share shows a toast, reports the count for logged-in users and records the
      // lock id unless it is "-1". It then posts the refresh event carrying this dialog's type.
      ToastUtils.showCenterToast(context, "分享成功!");
      if (MyApplication.isLoggedIn()) {
        reportShare();
      }
      if (!lockId.equals("-1")) {
        MyApplication.addShareRecord(lockId);
      }

      EventBus.getDefault().post(new ShareSuccessRefreshEvent(type));
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
      LogUtil2.logDebug("mess", throwable.getMessage());
      // A message containing the Chinese phrase for "not installed" gets the app-missing toast;
      // any other or null message gets the generic failure toast.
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

  /**
   * The count request's result is ignored in both callbacks.
   */
  private void reportShare() {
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

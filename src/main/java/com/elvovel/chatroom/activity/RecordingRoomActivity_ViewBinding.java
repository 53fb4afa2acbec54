/*
 * Connects the activity's view fields to the views in its layout by resource id, and routes clicks
 * on the top tip, the play icon and the send icon to onViewClicked through debouncing listeners.
 * Views with listeners are kept in fields so unbind can detach them; unbind nulls every bound
 * field and throws IllegalStateException if called a second time.
 */
package com.elvovel.chatroom.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chatroom.k8.R;
import com.netease.nim.uikit.common.CircularProgressView;

public class RecordingRoomActivity_ViewBinding implements Unbinder {
  private RecordingRoomActivity target;

  private View recordingTipTopTvView;

  private View voicePlayerView;

  private View voiceSendView;

  @UiThread
  public RecordingRoomActivity_ViewBinding(RecordingRoomActivity target) {
    // Looks up views from the window's decor view, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordingRoomActivity_ViewBinding(final RecordingRoomActivity target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field in its message, if the id is missing or the
    // view has the wrong type.
    target.headerBack = Utils.findRequiredViewAsType(source, R.id.header_back, "field 'headerBack'", ImageView.class);
    target.headerTvText = Utils.findRequiredViewAsType(source, R.id.header_tv_text, "field 'headerTvText'", TextView.class);
    View view;
    // Views that also get a click handler are fetched, then cast, then kept so unbind can remove
    // the listener.
    view = Utils.findRequiredView(source, R.id.recording_tip_top_tv, "field 'recordingTipTopTv' and method 'onViewClicked'");
    target.recordingTipTopTv = Utils.castView(view, R.id.recording_tip_top_tv, "field 'recordingTipTopTv'", TextView.class);
    recordingTipTopTvView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so only the first of a
    // rapid pair reaches onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recordingTimeTv = Utils.findRequiredViewAsType(source, R.id.recording_time_tv, "field 'recordingTimeTv'", Chronometer.class);
    target.recordingCenterTipFl = Utils.findRequiredViewAsType(source, R.id.recording_center_tip_fl, "field 'recordingCenterTipFl'", FrameLayout.class);
    target.voiceProgressView = Utils.findRequiredViewAsType(source, R.id.voice_progress_view, "field 'voiceProgressView'", CircularProgressView.class);
    target.recordingPayerIv = Utils.findRequiredViewAsType(source, R.id.recording_payer_iv, "field 'recordingPayerIv'", Button.class);
    target.voiceOpenLuFl = Utils.findRequiredViewAsType(source, R.id.voice_open_lu_fl, "field 'voiceOpenLuFl'", FrameLayout.class);
    target.recordingTipBottomTv = Utils.findRequiredViewAsType(source, R.id.recording_tip_bottom_tv, "field 'recordingTipBottomTv'", TextView.class);
    target.send_tv = Utils.findRequiredViewAsType(source, R.id.send_tv, "field 'send_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.voice_player, "field 'voicePlayer' and method 'onViewClicked'");
    target.voicePlayer = Utils.castView(view, R.id.voice_player, "field 'voicePlayer'", ImageView.class);
    voicePlayerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.voice_send, "field 'voiceSend' and method 'onViewClicked'");
    target.voiceSend = Utils.castView(view, R.id.voice_send, "field 'voiceSend'", ImageView.class);
    voiceSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.voicePlayerLr = Utils.findRequiredViewAsType(source, R.id.voice_player_lr, "field 'voicePlayerLr'", LinearLayout.class);
    target.voiceSendLr = Utils.findRequiredViewAsType(source, R.id.voice_send_lr, "field 'voiceSendLr'", LinearLayout.class);
    target.recordingControlRl = Utils.findRequiredViewAsType(source, R.id.recording_control_rl, "field 'recordingControlRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordingRoomActivity target = this.target;
    // target is nulled before the fields are cleared, so a second unbind fails here instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerBack = null;
    target.headerTvText = null;
    target.recordingTipTopTv = null;
    target.recordingTimeTv = null;
    target.recordingCenterTipFl = null;
    target.voiceProgressView = null;
    target.recordingPayerIv = null;
    target.voiceOpenLuFl = null;
    target.recordingTipBottomTv = null;
    target.send_tv = null;
    target.voicePlayer = null;
    target.voiceSend = null;
    target.voicePlayerLr = null;
    target.voiceSendLr = null;
    target.recordingControlRl = null;

    // Removing the listeners releases the references they hold to the activity.
    recordingTipTopTvView.setOnClickListener(null);
    recordingTipTopTvView = null;
    voicePlayerView.setOnClickListener(null);
    voicePlayerView = null;
    voiceSendView.setOnClickListener(null);
    voiceSendView = null;
  }
}

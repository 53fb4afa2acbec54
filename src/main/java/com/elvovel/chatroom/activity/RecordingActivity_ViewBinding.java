/*
 * Connects RecordingActivity's annotated fields to views in its layout and routes clicks on six of
 * those views to onViewClicked. The constructor looks up each view by id in the given root and
 * casts it to the field's type. It keeps the clickable views so that unbind can later detach their
 * listeners. unbind clears all those fields and listeners once, and a second call throws
 * IllegalStateException.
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

public class RecordingActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private RecordingActivity target;

  /**
   * This field and the five like it hold the views that received click listeners, so unbind can
   * remove those listeners.
   */
  private View view2131297500;

  private View view2131297506;

  private View view2131297497;

  private View view2131297505;

  private View view2131298248;

  private View view2131298251;

  @UiThread
  public RecordingActivity_ViewBinding(RecordingActivity target) {
    // Without an explicit root, views are searched in the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordingActivity_ViewBinding(final RecordingActivity target, View source) {
    this.target = target;

    View view;
    // Views without click handlers are looked up and cast in one step; the string names the field
    // in the error raised when the view is absent or of the wrong type.
    target.headerBack = Utils.findRequiredViewAsType(source, R.id.header_back, "field 'headerBack'", ImageView.class);
    target.headerTvText = Utils.findRequiredViewAsType(source, R.id.header_tv_text, "field 'headerTvText'", TextView.class);
    target.rlHeader50 = Utils.findRequiredViewAsType(source, R.id.rl_header_50, "field 'rlHeader50'", RelativeLayout.class);
    // Each clickable view is found first as a plain View, then cast to the field type, then given
    // a DebouncingOnClickListener that forwards the clicked view to onViewClicked, which switches
    // on its id.
    view = Utils.findRequiredView(source, R.id.recording_exchage_tv, "field 'recordingExchageTv' and method 'onViewClicked'");
    target.recordingExchageTv = Utils.castView(view, R.id.recording_exchage_tv, "field 'recordingExchageTv'", TextView.class);
    view2131297500 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.recording_troduction_tv, "field 'recordingTroductionTv' and method 'onViewClicked'");
    target.recordingTroductionTv = Utils.castView(view, R.id.recording_troduction_tv, "field 'recordingTroductionTv'", TextView.class);
    view2131297506 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.recording_bg_lr, "field 'recordingBgLr' and method 'onViewClicked'");
    target.recordingBgLr = Utils.castView(view, R.id.recording_bg_lr, "field 'recordingBgLr'", LinearLayout.class);
    view2131297497 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.recording_tip_top_tv, "field 'recordingTipTopTv' and method 'onViewClicked'");
    target.recordingTipTopTv = Utils.castView(view, R.id.recording_tip_top_tv, "field 'recordingTipTopTv'", TextView.class);
    view2131297505 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // These views are only assigned to fields and get no click handling here.
    target.recordingTimeTv = Utils.findRequiredViewAsType(source, R.id.recording_time_tv, "field 'recordingTimeTv'", Chronometer.class);
    target.recordingCenterTipFl = Utils.findRequiredViewAsType(source, R.id.recording_center_tip_fl, "field 'recordingCenterTipFl'", FrameLayout.class);
    target.voiceProgressView = Utils.findRequiredViewAsType(source, R.id.voice_progress_view, "field 'voiceProgressView'", CircularProgressView.class);
    target.recordingPayerIv = Utils.findRequiredViewAsType(source, R.id.recording_payer_iv, "field 'recordingPayerIv'", Button.class);
    target.voiceOpenLuFl = Utils.findRequiredViewAsType(source, R.id.voice_open_lu_fl, "field 'voiceOpenLuFl'", FrameLayout.class);
    target.recordingTipBottomTv = Utils.findRequiredViewAsType(source, R.id.recording_tip_bottom_tv, "field 'recordingTipBottomTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.voice_player, "field 'voicePlayer' and method 'onViewClicked'");
    target.voicePlayer = Utils.castView(view, R.id.voice_player, "field 'voicePlayer'", ImageView.class);
    view2131298248 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.voice_send, "field 'voiceSend' and method 'onViewClicked'");
    target.voiceSend = Utils.castView(view, R.id.voice_send, "field 'voiceSend'", ImageView.class);
    view2131298251 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.recordingControlRl = Utils.findRequiredViewAsType(source, R.id.recording_control_rl, "field 'recordingControlRl'", RelativeLayout.class);
  }

  /**
   * Undoes the binding in two steps: the activity fields first, then the stored click listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    RecordingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes the check above reject any further call.
    this.target = null;

    target.headerBack = null;
    target.headerTvText = null;
    target.rlHeader50 = null;
    target.recordingExchageTv = null;
    target.recordingTroductionTv = null;
    target.recordingBgLr = null;
    target.recordingTipTopTv = null;
    target.recordingTimeTv = null;
    target.recordingCenterTipFl = null;
    target.voiceProgressView = null;
    target.recordingPayerIv = null;
    target.voiceOpenLuFl = null;
    target.recordingTipBottomTv = null;
    target.voicePlayer = null;
    target.voiceSend = null;
    target.recordingControlRl = null;

    // Detaching each listener drops the reference from that view back to the activity.
    view2131297500.setOnClickListener(null);
    view2131297500 = null;
    view2131297506.setOnClickListener(null);
    view2131297506 = null;
    view2131297497.setOnClickListener(null);
    view2131297497 = null;
    view2131297505.setOnClickListener(null);
    view2131297505 = null;
    view2131298248.setOnClickListener(null);
    view2131298248 = null;
    view2131298251.setOnClickListener(null);
    view2131298251 = null;
  }
}

/*
 * Looks up the room settings views inside a root view, stores them in the activity's fields, and
 * hooks ten of them to the activity's single click handler through ButterKnife's debouncing
 * listener. All binding happens once, in the constructor, and every lookup is required, so it
 * fails on a missing or mistyped view. The clickable views are also kept here so that unbind can
 * detach their listeners, while unbind clears the activity's fields. A binding is used once: a
 * second unbind throws.
 */
package com.elvovel.chatroom.chatroom.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chatroom.k8.R;
import com.elvovel.chatroom.chatroom.view.CustomToggleButton;
import com.elvovel.chatroom.chatroom.view.RoundImageView;

/**
 * Binds the room settings views and routes the clicks of its @OnClick list (the cover, save,
 * create, back, topic, voice intro, background, game and the two agreements) to onViewClicked.
 */
public class RoomSettingActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it is null after unbind, which is how a repeated unbind is detected.
   */
  private RoomSettingActivity target;
  /**
   * Views that carry a click listener, kept only so unbind can remove it; five of them (add, back,
   * topic and the two agreements) have no field on the activity at all.
   */
  private View layoutGameView;
  private View layoutRoomBgView;
  private View layoutVoiceView;
  private View tvAddView;
  private View tvSaveView;
  private View headerBackView;
  private View layoutTopicView;
  private View roomPicView;
  private View tvLiveAgreementView;
  private View tvUseAgreementView;

  @UiThread
  public RoomSettingActivity_ViewBinding(RoomSettingActivity target) {
    // Uses the window's decor view as the search root, so every id must already be in the
    // activity's content when this runs, that is, after its layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoomSettingActivity_ViewBinding(final RoomSettingActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the field when the id is absent,
    // and the cast variants also throw when the view is of another class, so a layout change shows
    // up here rather than as a later NullPointerException.
    target.tvMic = Utils.findRequiredViewAsType(source, R.id.tv_mic, "field 'tvMic'", TextView.class);
    target.tvFree = Utils.findRequiredViewAsType(source, R.id.tv_free, "field 'tvFree'", TextView.class);
    // A view that is both a field and a click target is found once as a plain View, then cast for
    // the field and kept uncast for unbind.
    view = Utils.findRequiredView(source, R.id.room_pic, "field 'roomPic' and method 'onViewClicked'");
    target.roomPic = Utils.castView(view, R.id.room_pic, "field 'roomPic'", RoundImageView.class);
    roomPicView = view;
    // ButterKnife's debouncing listener drops a click that arrives before the reset from the
    // previous accepted click has run on the main thread, and that flag is shared by all such
    // listeners, so two quick taps on different views give one onViewClicked call; the handler
    // tells views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'title'", EditText.class);
    target.lockBtn = Utils.findRequiredViewAsType(source, R.id.room_lock, "field 'lockBtn'", CustomToggleButton.class);
    target.closeBtn = Utils.findRequiredViewAsType(source, R.id.close_chat, "field 'closeBtn'", CustomToggleButton.class);
    target.recomBtn = Utils.findRequiredViewAsType(source, R.id.room_recomend, "field 'recomBtn'", CustomToggleButton.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlAddRoom = Utils.findRequiredViewAsType(source, R.id.rl_add_room, "field 'rlAddRoom'", RelativeLayout.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'checkBox'", CheckBox.class);
    target.closeTreasureCb = Utils.findRequiredViewAsType(source, R.id.close_treasure_cb, "field 'closeTreasureCb'", CustomToggleButton.class);
    target.picTag = Utils.findRequiredViewAsType(source, R.id.pic_tag, "field 'picTag'", ImageView.class);
    target.roomTopic = Utils.findRequiredViewAsType(source, R.id.room_topic, "field 'roomTopic'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_voice, "field 'layoutVoice' and method 'onViewClicked'");
    target.layoutVoice = Utils.castView(view, R.id.layout_voice, "field 'layoutVoice'", LinearLayout.class);
    layoutVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_game, "field 'layoutGame' and method 'onViewClicked'");
    target.layoutGame = Utils.castView(view, R.id.layout_game, "field 'layoutGame'", LinearLayout.class);
    layoutGameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_room_bg, "field 'layoutRoomBg' and method 'onViewClicked'");
    target.layoutRoomBg = Utils.castView(view, R.id.layout_room_bg, "field 'layoutRoomBg'", LinearLayout.class);
    layoutRoomBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Click-only view: it is bound for the listener and never stored on the activity.
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'onViewClicked'");
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.header_back, "method 'onViewClicked'");
    headerBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_topic, "method 'onViewClicked'");
    layoutTopicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_live_agreement, "method 'onViewClicked'");
    tvLiveAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_use_agreement, "method 'onViewClicked'");
    tvUseAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The reference is read and cleared before any other step, so a second call hits the check
    // below and throws instead of touching already nulled fields.
    RoomSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the view tree be released even while the activity
    // object is still referenced.
    target.tvMic = null;
    target.tvFree = null;
    target.roomPic = null;
    target.title = null;
    target.lockBtn = null;
    target.closeBtn = null;
    target.recomBtn = null;
    target.tvSave = null;
    target.rlAddRoom = null;
    target.checkBox = null;
    target.closeTreasureCb = null;
    target.picTag = null;
    target.roomTopic = null;
    target.layoutVoice = null;
    target.layoutGame = null;
    target.layoutRoomBg = null;

    // Each listener captures the activity, so it is removed before the view reference is dropped;
    // otherwise a view that outlives the binding would keep the activity reachable and could still
    // deliver clicks into it.
    layoutGameView.setOnClickListener(null);
    layoutGameView = null;
    layoutRoomBgView.setOnClickListener(null);
    layoutRoomBgView = null;
    layoutVoiceView.setOnClickListener(null);
    layoutVoiceView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    headerBackView.setOnClickListener(null);
    headerBackView = null;
    layoutTopicView.setOnClickListener(null);
    layoutTopicView = null;
    roomPicView.setOnClickListener(null);
    roomPicView = null;
    tvLiveAgreementView.setOnClickListener(null);
    tvLiveAgreementView = null;
    tvUseAgreementView.setOnClickListener(null);
    tvUseAgreementView = null;
  }
}

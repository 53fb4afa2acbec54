/*
 * Connects the views in a ChatRoomHotMessageFragment's layout to that fragment's fields, and later
 * releases them. The constructor looks up each view by id under the given root and fails at once
 * if a view is missing or has another type. It also hooks the toutiao_iv image to the fragment's
 * onViewClicked(View) through a debouncing listener. unbind undoes the constructor exactly once:
 * it nulls the fields, detaches the listener, and throws on any later call.
 */
package com.elvovel.chatroom.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chatroom.k8.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChatRoomHotMessageFragment_ViewBinding implements Unbinder {
  private ChatRoomHotMessageFragment target;

  /**
   * Keeps the clickable image so unbind can still remove its listener after the fragment's own
   * toutiaoIv field has been nulled.
   */
  private View toutiaoIvView;

  @UiThread
  public ChatRoomHotMessageFragment_ViewBinding(final ChatRoomHotMessageFragment target, View source) {
    this.target = target;

    View view;
    target.toutiaoMessagetAvator = Utils.findRequiredViewAsType(source, R.id.toutiao_messaget_avator, "field 'toutiaoMessagetAvator'", CircleImageView.class);
    target.toutiaoName = Utils.findRequiredViewAsType(source, R.id.toutiao_name, "field 'toutiaoName'", TextView.class);
    target.toutiaoContex = Utils.findRequiredViewAsType(source, R.id.toutiao_contex, "field 'toutiaoContex'", TextView.class);
    target.toutiao_price = Utils.findRequiredViewAsType(source, R.id.toutiao_price, "field 'toutiao_price'", TextView.class);
    target.level_tv_grade = Utils.findRequiredViewAsType(source, R.id.level_tv_grade, "field 'level_tv_grade'", TextView.class);
    target.iv_sex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'iv_sex'", ImageView.class);
    // toutiao_iv is both a field and a click source, so it is found once as a plain View and then
    // cast. The failure message names both uses.
    view = Utils.findRequiredView(source, R.id.toutiao_iv, "field 'toutiaoIv' and method 'onViewClicked'");
    target.toutiaoIv = Utils.castView(view, R.id.toutiao_iv, "field 'toutiaoIv'", ImageView.class);
    toutiaoIvView = view;
    // Butter Knife's DebouncingOnClickListener ignores taps that arrive before the previous tap
    // has been handled on the main thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mSendHotPrice = Utils.findRequiredViewAsType(source, R.id.send_hot_price, "field 'mSendHotPrice'", TextView.class);
    target.hotChatFl = Utils.findRequiredViewAsType(source, R.id.hot_chat_fl, "field 'hotChatFl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRoomHotMessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields is what makes a repeated unbind throw instead of
    // running again.
    this.target = null;

    target.toutiaoMessagetAvator = null;
    target.toutiaoName = null;
    target.toutiaoContex = null;
    target.toutiao_price = null;
    target.level_tv_grade = null;
    target.iv_sex = null;
    target.toutiaoIv = null;
    target.mSendHotPrice = null;
    target.hotChatFl = null;

    toutiaoIvView.setOnClickListener(null);
    toutiaoIvView = null;
  }
}

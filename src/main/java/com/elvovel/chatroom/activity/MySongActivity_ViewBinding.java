/*
 * Looks up each view MySongActivity needs under a root view and assigns it to the activity's
 * fields, using Utils lookups that throw when an id is missing. Nine clickable views get
 * DebouncingOnClickListener wrappers that all forward to target.onViewClicked, which branches on
 * the view id. References to those clickable views are kept so unbind can detach their listeners
 * later. unbind nulls the activity's view fields and these references, and uses a null target to
 * reject a second call.
 */
package com.elvovel.chatroom.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chatroom.k8.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class MySongActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which marks the binding as already cleared.
   */
  private MySongActivity target;

  /**
   * The clickable views are kept only so unbind can remove their click listeners.
   */
  private View addView;
  private View clearView;
  private View musicBackView;
  private View musicFrontView;
  private View patternView;
  private View soundView;
  private View playView;
  private View titleAddView;
  private View titleBackView;

  @UiThread
  public MySongActivity_ViewBinding(MySongActivity target) {
    // Searches under the window's decor view, so the activity's layout must already be set when
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MySongActivity_ViewBinding(MySongActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view has a different type; the message names the field.
    target.mContentParentRl = Utils.findRequiredViewAsType(source, R.id.my_song_content_rl, "field 'mContentParentRl'", RelativeLayout.class);
    target.mNoDataParentRl = Utils.findRequiredViewAsType(source, R.id.my_song_nodata_rl, "field 'mNoDataParentRl'", RelativeLayout.class);
    // A view that is both a field and a click target is found once, then cast, stored in the field
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.my_song_title_add_img, "field 'mTitleAddImg' and method 'onViewClicked'");
    target.mTitleAddImg = Utils.castView(view, R.id.my_song_title_add_img, "field 'mTitleAddImg'", ImageView.class);
    titleAddView = view;
    // Repeated taps in quick succession are ignored; the click goes to onViewClicked, which
    // switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSongTotalTv = Utils.findRequiredViewAsType(source, R.id.my_song_total_num_tv, "field 'mSongTotalTv'", TextView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.my_song_smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.my_song_recycler, "field 'mRecycler'", RecyclerView.class);
    target.mHeadImg = Utils.findRequiredViewAsType(source, R.id.my_song_music_head_img, "field 'mHeadImg'", CircleImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.my_song_music_name_tv, "field 'mNameTv'", TextView.class);
    target.mAuthorTv = Utils.findRequiredViewAsType(source, R.id.my_song_music_author_tv, "field 'mAuthorTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.my_song_music_pattern_img, "field 'mPatternImg' and method 'onViewClicked'");
    target.mPatternImg = Utils.castView(view, R.id.my_song_music_pattern_img, "field 'mPatternImg'", ImageView.class);
    patternView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_song_music_sound_img, "field 'mSoundImg' and method 'onViewClicked'");
    target.mSoundImg = Utils.castView(view, R.id.my_song_music_sound_img, "field 'mSoundImg'", ImageView.class);
    soundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_song_music_play_img, "field 'mPlayImg' and method 'onViewClicked'");
    target.mPlayImg = Utils.castView(view, R.id.my_song_music_play_img, "field 'mPlayImg'", ImageView.class);
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.my_song_music_seekbar, "field 'mSeekBar'", SeekBar.class);
    // The back button has no field in the activity, only a click handler.
    view = Utils.findRequiredView(source, R.id.my_song_title_back_img, "method 'onViewClicked'");
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_song_add_tv, "method 'onViewClicked'");
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_song_clear_tv, "method 'onViewClicked'");
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_song_music_back_img, "method 'onViewClicked'");
    musicBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_song_music_front_img, "method 'onViewClicked'");
    musicFrontView = view;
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
    MySongActivity target = this.target;
    // A second unbind call fails here instead of running against views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the activity's view references so the layout can be collected after unbinding.
    target.mContentParentRl = null;
    target.mNoDataParentRl = null;
    target.mTitleAddImg = null;
    target.mSongTotalTv = null;
    target.mSmartRefreshLayout = null;
    target.mRecycler = null;
    target.mHeadImg = null;
    target.mNameTv = null;
    target.mAuthorTv = null;
    target.mPatternImg = null;
    target.mSoundImg = null;
    target.mPlayImg = null;
    target.mSeekBar = null;

    // Removes each listener so the views no longer call into the activity once unbound.
    titleAddView.setOnClickListener(null);
    titleAddView = null;
    patternView.setOnClickListener(null);
    patternView = null;
    soundView.setOnClickListener(null);
    soundView = null;
    playView.setOnClickListener(null);
    playView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    addView.setOnClickListener(null);
    addView = null;
    clearView.setOnClickListener(null);
    clearView = null;
    musicBackView.setOnClickListener(null);
    musicBackView = null;
    musicFrontView.setOnClickListener(null);
    musicFrontView = null;
  }
}

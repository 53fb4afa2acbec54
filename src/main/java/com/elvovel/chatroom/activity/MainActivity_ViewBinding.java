/*
 * Binds twelve views from MainActivity's layout into the activity's fields, and unbind releases
 * them again. The one-argument constructor searches under the window's decor view, and the
 * two-argument one searches under any given root. Each lookup must find its id, and
 * findRequiredViewAsType also checks the view's class, so a missing id or a wrong type fails when
 * binding happens rather than later. unbind may run only once, and afterwards every bound field on
 * the activity is null.
 */
package com.elvovel.chatroom.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chatroom.k8.R;
import com.elvovel.chatroom.chatroom.view.SmallRoomView;
import com.elvovel.chatroom.widget.bottombar.BottomBarLayout;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and held only until unbind. A null value marks the binding as already
   * cleared.
   */
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The decor view is the root of the whole window, so any view placed there through
    // setContentView can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mGuideBottomBgLL = Utils.findRequiredViewAsType(source, R.id.new_guide_small_ll, "field 'mGuideBottomBgLL'", LinearLayout.class);
    // This view is fetched as a plain View with no class check, so its field accepts any View
    // subclass.
    target.mGuideBottomAddBgView = Utils.findRequiredView(source, R.id.new_guide_add_view, "field 'mGuideBottomAddBgView'");
    target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.bottomBar, "field 'mBottomBar'", BottomBarLayout.class);
    target.dragLayout = Utils.findRequiredViewAsType(source, R.id.chat_room_small_icon_drag, "field 'dragLayout'", RelativeLayout.class);
    target.mSmallRoomRL = Utils.findRequiredViewAsType(source, R.id.chat_room_small_parent_rl, "field 'mSmallRoomRL'", SmallRoomView.class);
    target.mSmallRoomHeadIMg = Utils.findRequiredViewAsType(source, R.id.main_room_small_head_img, "field 'mSmallRoomHeadIMg'", ImageView.class);
    target.mSmallRoomNameTv = Utils.findRequiredViewAsType(source, R.id.main_room_small_name_tv, "field 'mSmallRoomNameTv'", TextView.class);
    target.mSmallRoomIdTv = Utils.findRequiredViewAsType(source, R.id.main_room_small_id_tv, "field 'mSmallRoomIdTv'", TextView.class);
    target.mRoomCloseImg = Utils.findRequiredViewAsType(source, R.id.chat_room_small_icon_img, "field 'mRoomCloseImg'", ImageView.class);
    target.mRoomAnimImg = Utils.findRequiredViewAsType(source, R.id.main_room_small_anim_img, "field 'mRoomAnimImg'", ImageView.class);
    target.mIvAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'mIvAdd'", ImageView.class);
    target.ivSpeak = Utils.findRequiredViewAsType(source, R.id.iv_speak, "field 'ivSpeak'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second call to unbind fails here instead of doing nothing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's hold on its views, so any later use of them from the
    // activity hits null.
    target.mGuideBottomBgLL = null;
    target.mGuideBottomAddBgView = null;
    target.mBottomBar = null;
    target.dragLayout = null;
    target.mSmallRoomRL = null;
    target.mSmallRoomHeadIMg = null;
    target.mSmallRoomNameTv = null;
    target.mSmallRoomIdTv = null;
    target.mRoomCloseImg = null;
    target.mRoomAnimImg = null;
    target.mIvAdd = null;
    target.ivSpeak = null;
  }
}

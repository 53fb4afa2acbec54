/*
 * Fills the action banner view's banner and dot container fields from views found by id, and nulls
 * them on unbind. The one-argument constructor uses the view itself as the search root. A missing
 * id or a wrong type throws, and calling unbind twice throws because the target is already gone.
 */
package com.elvovel.chatroom.chatroom.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chatroom.k8.R;
import com.youth.banner.Banner;

public class GameActView_ViewBinding implements Unbinder {
  private GameActView target;

  @UiThread
  public GameActView_ViewBinding(GameActView target) {
    this(target, target);
  }

  @UiThread
  public GameActView_ViewBinding(GameActView target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.indicatorInside = Utils.findRequiredViewAsType(source, R.id.buble_dot_container, "field 'indicatorInside'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameActView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.indicatorInside = null;
  }
}

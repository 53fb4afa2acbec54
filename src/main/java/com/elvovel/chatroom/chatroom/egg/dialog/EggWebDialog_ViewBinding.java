/*
 * Butter Knife binding for EggWebDialog. The constructor finds the required web_view in the
 * inflated layout and stores it in the dialog's field. unbind clears that field and can run only
 * once.
 */
package com.elvovel.chatroom.chatroom.egg.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chatroom.k8.R;

public class EggWebDialog_ViewBinding implements Unbinder {
  private EggWebDialog target;

  @UiThread
  public EggWebDialog_ViewBinding(EggWebDialog target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EggWebDialog target = this.target;
    // target is set to null before the field is cleared, so a second unbind throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}

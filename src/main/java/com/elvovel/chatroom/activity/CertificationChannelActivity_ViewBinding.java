/*
 * Binds the certification-route screen's header views and its two option rows to the activity's
 * fields, and routes clicks on both rows to onViewClicked. The rows' views are also kept in this
 * binder, so unbind can detach their listeners after the activity's fields have been nulled.
 * Construction runs on the UI thread after the content view is set, and unbind may run only once.
 */
package com.elvovel.chatroom.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chatroom.k8.R;

public class CertificationChannelActivity_ViewBinding implements Unbinder {
  private CertificationChannelActivity target;

  private View rlAliVerificationView;

  private View rlArtificialView;

  @UiThread
  public CertificationChannelActivity_ViewBinding(CertificationChannelActivity target) {
    // The decor view roots the search, so it covers the whole window's view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CertificationChannelActivity_ViewBinding(final CertificationChannelActivity target,
      View source) {
    this.target = target;

    View view;
    target.headerBack = Utils.findRequiredViewAsType(source, R.id.header_back, "field 'headerBack'", ImageView.class);
    target.headerTvText = Utils.findRequiredViewAsType(source, R.id.header_tv_text, "field 'headerTvText'", TextView.class);
    target.rlHeader50 = Utils.findRequiredViewAsType(source, R.id.rl_header_50, "field 'rlHeader50'", RelativeLayout.class);
    // The two rows share one handler that tells them apart by view id; each lookup throws
    // IllegalStateException if its id is absent or the view is not a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rl_ali_verfication, "field 'rlAliVerification' and method 'onViewClicked'");
    target.rlAliVerification = Utils.castView(view, R.id.rl_ali_verfication, "field 'rlAliVerification'", RelativeLayout.class);
    rlAliVerificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_artificial, "field 'rlArtificial' and method 'onViewClicked'");
    target.rlArtificial = Utils.castView(view, R.id.rl_artificial, "field 'rlArtificial'", RelativeLayout.class);
    rlArtificialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CertificationChannelActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran, so a second call throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.headerBack = null;
    target.headerTvText = null;
    target.rlHeader50 = null;
    target.rlAliVerification = null;
    target.rlArtificial = null;

    rlAliVerificationView.setOnClickListener(null);
    rlAliVerificationView = null;
    rlArtificialView.setOnClickListener(null);
    rlArtificialView = null;
  }
}

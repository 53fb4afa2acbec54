/*
 * Wires the personal-info screen's layout into its activity through ButterKnife's helpers. Each
 * required view is found under the given root, cast to its field type and assigned. Nine views get
 * a debouncing click listener that forwards to the activity's onViewClicked. The binding keeps its
 * own reference to every clicked view so that unbind can detach their listeners, and its activity
 * reference serves as the "still bound" marker. It must be constructed after the activity's
 * content view exists, because every lookup is required and fails on a missing id.
 */
package com.elvovel.chatroom.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chatroom.k8.R;

/**
 * Binds the views of PersonalInfoActivity's layout to its fields and sends eight clickable rows and
 * the avatar to the one onViewClicked handler. unbind() undoes every assignment and may run only
 * once.
 */
public class PersonalInfoActivity_ViewBinding implements Unbinder {
    /**
     * Target of all assignments; unbind sets it to null and reads null on a later call to detect
     * that bindings were already cleared.
     */
    private PersonalInfoActivity activity;
    /**
     * References to views that carry click listeners are kept here rather than read back from the
     * activity, because rl_pic, rl_loc, rl_logout, rl_gender, rl_birth and rl_love have no field
     * on the activity at all.
     */
    private View etSignatureTvView;
    private View rlNcView;
    private View rlPicView;
    private View rlLocView;
    private View rlLogoutView;
    private View rlGenderView;
    private View rlBirthView;
    private View rlLoveView;
    private View ivPicView;

    @UiThread
    public PersonalInfoActivity_ViewBinding(PersonalInfoActivity activity) {
        // Searches the whole window hierarchy from the decor view, so the activity's content view
        // must already be set.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
        this.activity = target;

        // The description string only feeds the exception message thrown when the id is absent;
        // "field ... and method" marks a view that is both assigned and clickable.
        View avatarView = Utils.findRequiredView(source, R.id.iv_pic, "field 'mIvPic' and method 'onViewClicked'");
        // castView throws if the view found under iv_pic is not an ImageView, so a layout change
        // of type fails here at bind time.
        target.mIvPic = Utils.castView(avatarView, R.id.iv_pic, "field 'mIvPic'", ImageView.class);
        this.ivPicView = avatarView;
        // A debouncing listener drops further clicks, across all such listeners, until its posted
        // reset runs, so a fast double tap reaches onViewClicked once; the handler must tell
        // sources apart by v.getId().
        avatarView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views with no click handler use findRequiredViewAsType, which finds and casts in one
        // call.
        target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", TextView.class);
        target.mTvLoc = Utils.findRequiredViewAsType(source, R.id.tv_loc, "field 'mTvLoc'", TextView.class);
        target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
        target.mEtSignature = Utils.findRequiredViewAsType(source, R.id.et_signature, "field 'mEtSignature'", TextView.class);
        // et_signature_tv is a different view from et_signature above; only this one is clickable.
        View signatureView = Utils.findRequiredView(source, R.id.et_signature_tv, "field 'et_signature_tv' and method 'onViewClicked'");
        target.et_signature_tv = Utils.castView(signatureView, R.id.et_signature_tv, "field 'et_signature_tv'", TextView.class);
        this.etSignatureTvView = signatureView;
        signatureView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'mTvGender'", TextView.class);
        target.tv_brith = Utils.findRequiredViewAsType(source, R.id.tv_brith, "field 'tv_brith'", TextView.class);
        target.tv_love = Utils.findRequiredViewAsType(source, R.id.tv_love, "field 'tv_love'", TextView.class);
        View nicknameView = Utils.findRequiredView(source, R.id.rl_nc, "field 'rlNc' and method 'onViewClicked'");
        target.rlNc = Utils.castView(nicknameView, R.id.rl_nc, "field 'rlNc'", RelativeLayout.class);
        this.rlNcView = nicknameView;
        nicknameView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.recycler = Utils.findRequiredViewAsType(source, R.id.user_info_recycle_pic, "field 'recycler'", RecyclerView.class);
        target.headerTvText = Utils.findRequiredViewAsType(source, R.id.header_tv_text, "field 'headerTvText'", TextView.class);
        // From here on, the rows are bound only for clicks, so the binding's own fields are their
        // sole holders.
        View picView = Utils.findRequiredView(source, R.id.rl_pic, "method 'onViewClicked'");
        this.rlPicView = picView;
        picView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View locView = Utils.findRequiredView(source, R.id.rl_loc, "method 'onViewClicked'");
        this.rlLocView = locView;
        locView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View logoutView = Utils.findRequiredView(source, R.id.rl_logout, "method 'onViewClicked'");
        this.rlLogoutView = logoutView;
        logoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View genderView = Utils.findRequiredView(source, R.id.rl_gender, "method 'onViewClicked'");
        this.rlGenderView = genderView;
        genderView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View birthView = Utils.findRequiredView(source, R.id.rl_birth, "method 'onViewClicked'");
        this.rlBirthView = birthView;
        birthView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View loveView = Utils.findRequiredView(source, R.id.rl_love, "method 'onViewClicked'");
        this.rlLoveView = loveView;
        loveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local before the field is cleared so that the activity's fields can still be
        // reset below.
        PersonalInfoActivity target = this.activity;
        // A second unbind throws IllegalStateException instead of returning quietly.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.activity = null;
        // Nulling the activity's fields means any access to them after unbind sees null, not a
        // detached view.
        target.mIvPic = null;
        target.mEtName = null;
        target.mTvLoc = null;
        target.mTvCount = null;
        target.mEtSignature = null;
        target.et_signature_tv = null;
        target.mTvGender = null;
        target.tv_brith = null;
        target.tv_love = null;
        target.rlNc = null;
        target.recycler = null;
        target.headerTvText = null;
        // Listeners are removed before the references are dropped, because each anonymous listener
        // captures the activity and would otherwise keep it reachable from the views.
        this.etSignatureTvView.setOnClickListener(null);
        this.etSignatureTvView = null;
        this.rlNcView.setOnClickListener(null);
        this.rlNcView = null;
        this.rlPicView.setOnClickListener(null);
        this.rlPicView = null;
        this.rlLocView.setOnClickListener(null);
        this.rlLocView = null;
        this.rlLogoutView.setOnClickListener(null);
        this.rlLogoutView = null;
        this.rlGenderView.setOnClickListener(null);
        this.rlGenderView = null;
        this.rlBirthView.setOnClickListener(null);
        this.rlBirthView = null;
        this.rlLoveView.setOnClickListener(null);
        this.rlLoveView = null;
        this.ivPicView.setOnClickListener(null);
        this.ivPicView = null;
    }
}

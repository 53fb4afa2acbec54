/*
 * Presents a bottom sheet of admin action rows (top, good, delete, banned, like), whose labels and
 * visibility come from the fragment arguments. Callers open it through show2, which stores the
 * click listener before showing. Each action row passes its view to that listener and then
 * dismisses, so the caller tells the actions apart by view id. Views are bound in onCreateView and
 * unbound in onDestroyView through the stored Unbinder. onStart turns the window into a
 * full-width, bottom-anchored panel with a transparent background.
 */
package com.elvovel.chatroom.widget.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chatroom.k8.R;
import com.elvovel.chatroom.base.BaseDialogFragment;

/**
 * 管理员对话框
 */

public class AdministratorDialog extends BaseDialogFragment {

    @BindView(R.id.tv_top)
    TextView mTvTop;
    @BindView(R.id.iv_top)
    ImageView mIvTop;
    @BindView(R.id.fl_top)
    FrameLayout mFlTop;
    @BindView(R.id.tv_good)
    TextView mTvGood;
    @BindView(R.id.fl_good)
    FrameLayout mFlGood;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    /**
     * Set in onCreateView; onDestroyView relies on it being non-null.
     */
    Unbinder unbinder;
    @BindView(R.id.fl_del)
    FrameLayout flDel;
    @BindView(R.id.fl_banned)
    FrameLayout flBanned;
    @BindView(R.id.fl_like)
    FrameLayout flLike;

    /**
     * Held only in this field, not in the arguments; when it is null, action rows just dismiss.
     */
    private View.OnClickListener clickListener;

    @Override
    protected int getLayoutId() {
        // Sets the slide animation as a side effect, so getDialog() must be non-null when this
        // runs or it throws NullPointerException.
        getDialog().getWindow().setWindowAnimations(R.style.baseBottomAnim);
        return R.layout.dialog_admin;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        // Arguments are required, since a null bundle throws here. The string flags count as set
        // only when they equal "yes"; null or any other value gives the unset label and icon.
        String stringTop = getArguments().getString("is_top");
        boolean isHid = getArguments().getBoolean("is_hid");
        boolean iscomment = getArguments().getBoolean("iscomment");
        String good = getArguments().getString("IS_GOOD");
        mTvTop.setText("yes".equals(good) ? "取消加精" : "加精");
        if ("yes".equals(stringTop)) {
            mTvTop.setText("取消置顶");
            mIvTop.setImageResource(R.mipmap.icon_untop);
        } else {
            mTvTop.setText("置顶");
            mIvTop.setImageResource(R.mipmap.icon_to_top);
        }
        // Comment mode hides the top and good rows; delete, banned and like are not affected by
        // it.
        mFlTop.setVisibility(iscomment ? View.GONE : View.VISIBLE);
        mFlGood.setVisibility(iscomment ? View.GONE : View.VISIBLE);
        mTvGood.setText("yes".equals(good) ? "取消加精" : "加精");
        // The like row shows only when is_hid is true, and a missing key reads as false.
        setLikeVisible(isHid);
    }

    /**
     * Public so a caller can toggle the like row after showing; flLike must already be bound.
     */
    public void setLikeVisible(boolean visible) {
        flLike.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.fl_good, R.id.fl_top, R.id.fl_banned, R.id.fl_del, R.id.tv_cancel, R.id.fl_like})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Every action case calls the listener with the tapped view before dismissing;
            // tv_cancel skips the listener, and an unlisted id does nothing.
            case R.id.fl_top:
                if (clickListener != null) {
                    clickListener.onClick(view);
                }
                dismiss();
                break;
            case R.id.fl_good:
                if (clickListener != null) {
                    clickListener.onClick(view);
                }
                dismiss();
                break;
            case R.id.fl_del:
                if (clickListener != null) {
                    clickListener.onClick(view);
                }
                dismiss();
                break;
            case R.id.fl_banned:
                if (clickListener != null) {
                    clickListener.onClick(view);
                }
                dismiss();
                break;
            case R.id.fl_like:
                if (clickListener != null) {
                    clickListener.onClick(view);
                }
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Bottom gravity with MATCH_PARENT width gives a full-width sheet, and the transparent
        // background lets the layout's own background show.
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void show2(FragmentManager manager, String tag, View.OnClickListener listner) {
        // The listener is stored before show, so it is in place before any click can arrive.
        this.clickListener = listner;
        super.show(manager, tag);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Binds to the view the base class returned; the Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the references to the destroyed views; calling it twice would throw
        // IllegalStateException.
        unbinder.unbind();
    }
}

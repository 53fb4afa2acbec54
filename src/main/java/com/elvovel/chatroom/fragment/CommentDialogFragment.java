/*
 * Presents a bottom sheet holding a list and a content text view. The sheet is built in
 * setupDialog instead of onCreateView. setupDialog inflates the layout and binds the views, then
 * looks up the BottomSheetBehavior attached to the content's parent so the sheet's collapsed
 * height can follow the laid-out content. Taps on the close, content, add-picture and face views
 * all arrive at one onViewClicked, which tells them apart by id.
 */
package com.elvovel.chatroom.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.CrashUtils;
import com.chatroom.k8.R;

/**
 * 评论的dialogfragment
 */

@SuppressLint("ValidFragment")
public class CommentDialogFragment extends BottomSheetDialogFragment {
    /**
     * Set only by the one-argument constructor. The no-argument constructor leaves it null, and
     * that is the constructor Android uses when it recreates the fragment.
     */
    private Context context;
    BottomSheetBehavior bottomSheetBehavior;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.tv_content)
    TextView mTvContent;

    @SuppressLint("ValidFragment")
    public CommentDialogFragment(Context context) {
        this.context = context;
    }

    public CommentDialogFragment() {
    }


    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        final View contentView = View.inflate(getContext(), R.layout.fragment_comment_dialog, null);
        dialog.setContentView(contentView);
        // Binding here, right after inflating, is what fills mRecycler and mTvContent from
        // contentView.
        ButterKnife.bind(this, contentView);
        CrashUtils.init();

        // This relies on the content's parent having CoordinatorLayout params; with any other
        // params the cast throws.
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams()).getBehavior();
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            this.bottomSheetBehavior = (BottomSheetBehavior) behavior;
            bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {

                }
            });
            // Once laid out, let the sheet open to the full content height
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself before doing anything, so the peek height comes
                    // from the first layout pass only and later passes leave it unchanged.
                    contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    int height = contentView.getMeasuredHeight();
                    bottomSheetBehavior.setPeekHeight(height);
                }
            });
        }
    }


    @OnClick({R.id.iv_close, R.id.tv_content, R.id.iv_add_pic, R.id.iv_face})
    public void onViewClicked(View view) {
        // Each bound id has its own case, but no case does anything, so a tap on any of these
        // views has no visible effect.
        switch (view.getId()) {
            case R.id.iv_close:
                break;
            case R.id.tv_content:
                break;
            case R.id.iv_add_pic:
                break;
            case R.id.iv_face:
                break;
        }
    }
}

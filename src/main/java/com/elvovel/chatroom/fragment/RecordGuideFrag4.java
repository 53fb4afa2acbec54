/*
 * The fourth guide page shows the frag_record_guide_4 layout. Unlike the other pages, a TextView
 * (record_wish_tv) triggers the close: tapping it asks the parent RecordGuideDialogFragment to
 * close the guide. It needs no arguments.
 */
package com.elvovel.chatroom.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chatroom.k8.R;
import com.elvovel.chatroom.base.BaseLoadingFragment;
import com.elvovel.chatroom.widget.dialog.RecordGuideDialogFragment;

/**
 * 引导第四页
 */

public class RecordGuideFrag4 extends BaseLoadingFragment {

    @BindView(R.id.record_wish_tv)
    TextView mWishTv;

    /**
     * Returns a page without arguments; the page reads none.
     */
    public static RecordGuideFrag4 newInstance() {
        RecordGuideFrag4 frag = new RecordGuideFrag4();
        return frag;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_record_guide_4;
    }

    /**
     * Empty: the page adds nothing beyond its layout and the text tap.
     */
    @Override
    protected void initData() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The tap closes the guide only while the parent is a RecordGuideDialogFragment; under any
     * other parent, or none, it does nothing.
     */
    @OnClick({R.id.record_wish_tv})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.record_wish_tv) {
            if (getParentFragment() instanceof RecordGuideDialogFragment) {
                RecordGuideDialogFragment fragment = (RecordGuideDialogFragment) getParentFragment();
                if (fragment != null) {
                    fragment.closeGuide();
                }
            }
        }
    }
}

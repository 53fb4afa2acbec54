/*
 * A guide page that shows the frag_record_guide_3 layout; tapping its close image asks the parent
 * RecordGuideDialogFragment to close the guide, and nothing else happens on this page. It needs no
 * arguments.
 */
package com.elvovel.chatroom.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chatroom.k8.R;
import com.elvovel.chatroom.base.BaseLoadingFragment;
import com.elvovel.chatroom.widget.dialog.RecordGuideDialogFragment;

/**
 * 引导第三页
 */

public class RecordGuideFrag3 extends BaseLoadingFragment {

    @BindView(R.id.guide_close_3_img)
    ImageView mCloseImg;

    /**
     * Builds the page with no argument bundle, since none is read.
     */
    public static RecordGuideFrag3 newInstance() {
        RecordGuideFrag3 frag = new RecordGuideFrag3();
        return frag;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_record_guide_3;
    }

    /**
     * No data to load; the page is just its layout plus the close action.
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
     * Closing works only when this page sits inside a RecordGuideDialogFragment; otherwise the tap
     * is dropped. A null parent fails instanceof before the null check is reached.
     */
    @OnClick({R.id.guide_close_3_img})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.guide_close_3_img) {
            if (getParentFragment() instanceof RecordGuideDialogFragment) {
                RecordGuideDialogFragment fragment = (RecordGuideDialogFragment) getParentFragment();
                if (fragment != null) {
                    fragment.closeGuide();
                }
            }
        }
    }
}

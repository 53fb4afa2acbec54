/*
 * A guide page that shows the frag_record_guide_2 layout; its only behavior is that tapping its
 * close image asks the parent RecordGuideDialogFragment to close the whole guide. The page takes
 * no arguments and loads no data.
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
 * 引导第二页
 */

public class RecordGuideFrag2 extends BaseLoadingFragment {

    @BindView(R.id.guide_close_2_img)
    ImageView mCloseImg;

    /**
     * Creates the page without arguments; nothing is read back from a bundle.
     */
    public static RecordGuideFrag2 newInstance() {
        RecordGuideFrag2 frag = new RecordGuideFrag2();
        return frag;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_record_guide_2;
    }

    /**
     * Empty on purpose: everything the page shows comes from its layout.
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
     * The click only has an effect while the parent is a RecordGuideDialogFragment. Under any
     * other host, or none, it is ignored, since instanceof already rejects null.
     */
    @OnClick({R.id.guide_close_2_img})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.guide_close_2_img) {
            if (getParentFragment() instanceof RecordGuideDialogFragment) {
                RecordGuideDialogFragment fragment = (RecordGuideDialogFragment) getParentFragment();
                if (fragment != null) {
                    fragment.closeGuide();
                }
            }
        }
    }
}

/*
 * Shows a four-page guide in a ViewPager inside a dialog. The pages are built in onStart rather
 * than initViews, which is left empty. closeGuide gives other code a public way to dismiss the
 * dialog.
 */
package com.elvovel.chatroom.widget.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.chatroom.k8.R;
import com.elvovel.chatroom.adapter.ArrayFragmentPagerAdapter;
import com.elvovel.chatroom.base.BaseDialogFragment;
import com.elvovel.chatroom.fragment.RecordGuideFrag1;
import com.elvovel.chatroom.fragment.RecordGuideFrag2;
import com.elvovel.chatroom.fragment.RecordGuideFrag3;
import com.elvovel.chatroom.fragment.RecordGuideFrag4;

import java.util.ArrayList;

/**
 * 录制引导页弹框
 */
public class RecordGuideDialogFragment extends BaseDialogFragment  {

    @BindView(R.id.dialog_record_guide_vp)
    ViewPager mViewPager;

    /**
     * The list is reused across setups and cleared before each fill, so pages never pile up.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();

    public void closeGuide() {
        dismiss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_record_guide;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {

    }

    /**
     * The four guide pages are created the first time the dialog starts, after the pager view is bound.
     */
    @Override
    public void onStart() {
        super.onStart();
        // onStart runs every time the dialog becomes visible again. An adapter already present
        // means setup happened for this pager view, so the pages are not rebuilt.
        if (mViewPager.getAdapter() != null) {
            return;
        }
        fragments.clear();
        fragments.add(new RecordGuideFrag1());
        fragments.add(new RecordGuideFrag2());
        fragments.add(new RecordGuideFrag3());
        fragments.add(new RecordGuideFrag4());

        try {
            // A limit equal to the page count keeps all four pages alive. The furthest page is
            // only three steps away, so none is ever destroyed while swiping.
            mViewPager.setOffscreenPageLimit(fragments.size());
            mViewPager.setAdapter(new ArrayFragmentPagerAdapter(getChildFragmentManager(), fragments));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}

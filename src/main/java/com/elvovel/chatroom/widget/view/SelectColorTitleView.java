/*
 * A tab title built on the library's SimplePagerTitleView that blends its text colour by scroll
 * progress: from selected to normal while leaving, and from normal to selected while entering. The
 * select and deselect callbacks are empty, so no colour is snapped at the end of a scroll.
 */
package com.elvovel.chatroom.widget.view;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class SelectColorTitleView extends SimplePagerTitleView {

    public SelectColorTitleView(Context context) {
        super(context);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        setTextColor(ArgbEvaluatorHolder.eval(leavePercent, mSelectedColor, mNormalColor));
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        setTextColor(ArgbEvaluatorHolder.eval(enterPercent, mNormalColor,  mSelectedColor));
    }

    @Override
    public void onDeselected(int i, int i1) {

    }

    @Override
    public void onSelected(int i, int i1) {

    }
}

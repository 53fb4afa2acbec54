/*
 * A tab title that blends its text colour between the selected and normal colours as the pager
 * scrolls. Leaving moves from selected to normal by leavePercent, and entering moves from normal
 * to selected by enterPercent. onSelected and onDeselected do nothing, so the colour comes only
 * from scroll progress.
 */
package com.elvovel.chatroom.widget.view;

import android.content.Context;

import com.elvovel.chatroom.widget.ColorPagerTitleView;

import net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder;

public class ColorSwitchTitleView extends ColorPagerTitleView {

    public ColorSwitchTitleView(Context context) {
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
    public void onDeselected(int index, int totalCount) {

    }

    @Override
    public void onSelected(int index, int totalCount) {

    }
}
